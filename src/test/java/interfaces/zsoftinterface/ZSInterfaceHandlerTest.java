/*
 * Checks the HTTP client against a local stub that records the raw query and body, then replies
 * with one update and a command. Login fields must arrive form-encoded in the query, and the
 * confirmation and command name must arrive in the JSON body. A second test shows that a port with
 * no listener gives a null result instead of an exception.
 */
package interfaces.zsoftinterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import interfaces.zsoftinterface.data.requests.GetUpdate;
import interfaces.zsoftinterface.data.requests.GetUpdatePCCashConfirmation;
import interfaces.zsoftinterface.data.responses.GetUpdateResponse;
import interfaces.zsoftinterface.data.responses.GetUpdateUpdate;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class ZSInterfaceHandlerTest {

	@Test
	void getUpdatesSendsTheConfirmationAndParsesTheUpdate() throws Exception {
		// The stub's handler runs on the server's thread, so the captured request is passed back
		// through an atomic reference.
		AtomicReference<String> request = new AtomicReference<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The query and body are joined with one space, which is where the prefix check below
			// ends.
			request.set(ex.getRequestURI().getRawQuery() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = "{\"Update\":[{\"InterfaceId\":3,\"Key\":{\"Id\":17,\"Room\":\"101\"}}],\"Cmd\":\"GetLog\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		server.start();
		try {
			// The user name holds a space and the password holds "&", which tests the encoding:
			// they must arrive as "+" and "%26".
			ZSInterfaceHandler handler = new ZSInterfaceHandler("http://127.0.0.1:" + server.getAddress().getPort() + "/", "hotel user", "p&w");
			GetUpdate update = new GetUpdate();
			GetUpdatePCCashConfirmation confirmation = new GetUpdatePCCashConfirmation(3);
			confirmation.init = true;
			update.confirmations.add(confirmation);

			GetUpdateResponse response = handler.getUpdates(update, true);

			assertTrue(request.get().startsWith("u=hotel+user&p=p%26w "), request.get());
			// An init confirmation with no bookings still sends an empty Booking array.
			assertTrue(request.get().contains("\"Confirm\":[{\"Init\":true,\"Booking\":[],\"InterfaceId\":3}]"), request.get());
			assertTrue(request.get().contains("\"c\":\"GetUpdates\""), request.get());
			GetUpdateUpdate got = response.updates.iterator().next();
			assertEquals(3, got.interfaceId);
			// The update's Key "Id" maps to bookingId.
			assertEquals(17, got.key.bookingId);
			assertEquals("101", got.key.room);
			assertEquals("GetLog", response.command);
		} finally {
			server.stop(0);
		}
	}

	@Test
	void noServerListeningGivesNull() throws Exception {
		int port;
		// The socket is bound to a free port and closed at once, so the port is known to have no
		// listener.
		try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		ZSInterfaceHandler handler = new ZSInterfaceHandler("http://127.0.0.1:" + port + "/", "u", "p");
		assertNull(handler.getUpdates(new GetUpdate(), false));
	}
}
