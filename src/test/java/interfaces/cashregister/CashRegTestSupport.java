package interfaces.cashregister;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;
import interfaces.zsoftinterface.data.responses.Booking;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/** Shared by the cash-register tests: the module as config.json gives it, bookings, and a local interface endpoint. */
public class CashRegTestSupport {

	/** The module of the given type from a config.json with this one module entry. */
	@SuppressWarnings("unchecked")
	public static <T> T module(EZSModuleType type, String moduleJson) throws Exception {
		ZSJSONInterfaceConfig json = new Gson().fromJson("{\"Modules\":[" + moduleJson + "]}", ZSJSONInterfaceConfig.class);
		return (T) new ZSInterfaceConfig(json).getConfig(type);
	}

	public static Booking booking(int id, String room, String name, String status) {
		Booking b = new Booking();
		b.id = id;
		b.room = room;
		b.description = name;
		b.status = status;
		b.arrival = 20250101L;
		b.departure = 20250105L;
		return b;
	}

	/** Listens on 127.0.0.1, keeps every posted body and answers with the queued answers, then with an invoice id. */
	public static class Endpoint implements AutoCloseable {
		public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
		public final Queue<String> answers = new ConcurrentLinkedQueue<>();
		private final HttpServer server;

		public Endpoint() throws Exception {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				requests.add(new Gson().fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class));
				String queued = answers.poll();
				byte[] answer = (queued != null ? queued : "{\"Invoice\":{\"Id\":1}}").getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, answer.length);
				ex.getResponseBody().write(answer);
				ex.close();
			});
			server.start();
		}

		public String url() {
			return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}

		@Override
		public void close() {
			server.stop(0);
		}
	}
}
