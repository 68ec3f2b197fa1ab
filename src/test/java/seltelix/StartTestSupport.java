package seltelix;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A fresh working folder (the test JVM's own, see the pom) and a local endpoint that records what it
 * is sent and answers each body with the given text.
 */
class StartTestSupport {

	final List<String> requests = new CopyOnWriteArrayList<>();
	final HttpServer server;

	StartTestSupport(String answer) throws Exception {
		for (String name : new String[] { "config.json", "zsbackup.db", "tse.db" })
			Files.deleteIfExists(Path.of(name));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			requests.add(ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	void start(String config) throws Exception {
		Files.writeString(new File("config.json").toPath(), config);
		SelteLixMain.main(new String[0]);
	}
}
