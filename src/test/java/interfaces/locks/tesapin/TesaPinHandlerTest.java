/*
 * Checks that booking updates go to a local HTTP stub as one SOAP commonPinsSet call. Only locks
 * already saved get a room name and PIN in that call, and the configured general PIN is always
 * added. Both bookings are still confirmed, and the saved lock's view shows the new PIN. The main
 * window and the saved locks are singletons, so they are set up before the handler runs.
 */
package interfaces.locks.tesapin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import interfaces.locks.tesapin.data.SavedLocks;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSTesaPinModule;
import interfaces.zsoftinterface.data.requests.GetUpdateTesaPinConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import seltelix.MainWindow;
import seltelix.WindowSingleton;

class TesaPinHandlerTest {

	/**
	 * Builds a checked-in booking ("i") that started an hour ago and checks out 86400 seconds
	 * later.
	 */
	static Booking booking(int id, String lock, String code) {
		Booking b = new Booking();
		b.id = id;
		b.status = "i";
		b.description = "Guest " + id;
		b.lockId = lock;
		b.keyCode = code;
		b.tsCheckedIn = Instant.now().getEpochSecond() - 3600;
		b.tsCheckedOut = b.tsCheckedIn + 86400;
		return b;
	}

	@Test
	void bookingsAreSentAsCommonPinsSetAndShownPerLock() throws Exception {
		// The stub's handler thread adds to this list while the test thread reads it, so a
		// copy-on-write list is used.
		List<String> posts = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, which is read back for the config.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/TesaHotelPlatform/SystemConfigWebService", ex -> {
			posts.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// A length of -1 sends the 200 status with no response body.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		try {
			// Locks 3 and 4 map to rooms 103 and 104, and general PIN slot 10 holds 4711.
			ZSInterfaceConfig config = new ZSInterfaceConfig(new Gson().fromJson("{\"Modules\":[{\"InterfaceId\":8,\"Type\":\"koc\",\"Host\":\"http://127.0.0.1\",\"Port\":"
					+ server.getAddress().getPort() + ",\"Username\":\"op\",\"Password\":\"pw\",\"LockIdToRoomName\":{\"3\":\"103\",\"4\":\"104\"},\"GeneralPins\":{\"10\":\"4711\"}}]}",
					ZSJSONInterfaceConfig.class));
			ZSTesaPinModule module = (ZSTesaPinModule) config.getConfig(EZSModuleType.koch);
			MainWindow window = new MainWindow(config);
			window.addPinCodes();
			WindowSingleton.getInstance().setMainWindow(window);
			// Only lock 3 is saved, which is why the booking on lock 4 gets no pin4 element in the
			// SOAP body.
			SavedLocks.getInstance().addLock(3, "103");

			GetUpdateTesaPinConfirmation confirm = new TesaPinHandler(module).handleUpdate(List.of(booking(1, "3", "1234"), booking(2, "4", "1234")));

			// Booking 2 is confirmed as well, even though its lock was left out of the call.
			assertEquals(List.of(1, 2), List.copyOf(confirm.bookingIds));
			assertEquals(201, confirm.error);
			String soap = posts.get(0);
			assertTrue(soap.contains("<soap:commonPinsSet>") && soap.contains("<operatorName>op</operatorName>"), soap);
			assertTrue(soap.contains("<pinName3>103</pinName3>") && soap.contains("<pin3>1234</pin3>") && soap.contains("<pin10>4711</pin10>"), soap);
			assertFalse(soap.contains("<pin4>1234</pin4>"), soap);
			// The first entry in the saved-lock view belongs to lock 3 and now shows the booking's
			// code.
			assertEquals("1234", SavedLocks.getInstance().getPinCodeView().get(0).pinCodeField.getText());
		} finally {
			server.stop(0);
		}
	}
}
