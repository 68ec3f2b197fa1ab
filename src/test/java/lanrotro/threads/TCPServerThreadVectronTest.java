package lanrotro.threads;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.cashregister.vectron.VectronImportHandler;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSVectronModule;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TCPServerThreadVectronTest {

	private static String send(int port, String json) throws Exception {
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				s.getOutputStream().write(("\u0002" + json + "\u0003").getBytes(StandardCharsets.ISO_8859_1));
				InputStream in = s.getInputStream();
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				for (int b; (b = in.read()) != 0x03; )
					if (b != 0x02) answer.write(b);
				return answer.toString(StandardCharsets.ISO_8859_1);
			} catch (java.net.ConnectException e) {
				if (i > 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	void registerFindsTheGuestAndBooksTwoItemsOnHisBooking() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ZSVectronModule config = module(EZSModuleType.vectron, "{\"InterfaceId\":5,\"Type\":\"vc\",\"Port\":" + port + "}");
		VectronImportHandler bookings = new VectronImportHandler(config);
		assertEquals(List.of(1, 2), bookings.handleUpdate(List.of(booking(1, "101", "Jörg Müller", "i"), booking(2, "102", "Max Kern", "i"))).bookingIds);
		try (Endpoint zs = new Endpoint()) {
			TCPServerThreadVectron server = new TCPServerThreadVectron(port, bookings, zs.url(), "u", "p", Map.of());
			server.setDaemon(true);
			server.start();

			assertTrue(send(port, "{\"ClassName\":\"GuestSearch\",\"Name\":\"müller\"}").contains("\"Name\":\"Jörg Müller\",\"RoomNo\":\"101\""));
			assertTrue(send(port, "{\"ClassName\":\"Information\",\"TransNo\":\"7\",\"Type\":\"139\",\"InfoType\":\"1\",\"InfoData\":\"101\"}").contains("\"ErrorCode\":\"0\""));
			send(port, "{\"ClassName\":\"Details\",\"TransNo\":\"7\",\"Type\":\"139\",\"PLUs\":[{\"No\":\"10\",\"Name\":\"Käse\",\"Quantity\":\"1\",\"Price\":\"4,50\",\"Taxrate\":[7]},"
					+ "{\"No\":\"20\",\"Name\":\"Wein\",\"Quantity\":\"1\",\"Price\":\"8,00\",\"Taxrate\":[19]}]}");
			JsonObject items = zs.requests.get(0);
			assertEquals(1, items.get("Id").getAsInt());
			assertEquals("Käse", items.getAsJsonArray("Item").get(0).getAsJsonObject().get("Text").getAsString());
			assertEquals(800, items.getAsJsonArray("Item").get(1).getAsJsonObject().get("TotalAmount").getAsLong());

			zs.answers.add("{\"e\":1,\"l\":\"Booking closed\"}");
			assertTrue(send(port, "{\"ClassName\":\"Details\",\"TransNo\":\"7\",\"Type\":\"139\",\"PLUs\":[{\"No\":\"20\",\"Name\":\"Wein\",\"Quantity\":\"1\",\"Price\":\"8,00\",\"Taxrate\":[19]}]}")
					.contains("\"ErrorCode\":\"90\""));

			String invVoid = "{\"ClassName\":\"InvVoid\",\"TransNo\":\"7\",\"PLUs\":[{\"No\":\"10\",\"Name\":\"Käse\",\"Quantity\":\"1\",\"Price\":\"4,50\",\"Taxrate\":[7]}]}";
			assertTrue(send(port, invVoid).contains("\"ErrorCode\":\"0\""));
			assertEquals(-450, zs.requests.get(2).getAsJsonArray("Item").get(0).getAsJsonObject().get("TotalAmount").getAsLong());
			assertTrue(send(port, invVoid).contains("\"ErrorCode\":\"9\""));
			assertEquals(3, zs.requests.size());
		}
	}
}
