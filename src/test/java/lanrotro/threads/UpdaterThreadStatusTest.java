/*
 * Runs one UpdaterThread work cycle against a local endpoint that holds two queued answers: an
 * update with two bookings for interface 2 plus a GetStatus command, then a short reply. The test
 * checks that the second request confirms both booking ids and carries a status naming a guest. It
 * also checks that a Rooms.csv listing room 102 is written to the module folder.
 */
package lanrotro.threads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdaterThreadStatusTest {

	@Test
	void tiposBookingsAreWrittenConfirmedAndReportedOnGetStatus(@TempDir Path dir) throws Exception {
		try (Endpoint zs = new Endpoint()) {
			zs.answers.add("{\"Update\":[{\"InterfaceId\":2,\"Booking\":[{\"Id\":1,\"Room\":\"101\",\"Description\":\"Anna Berg\",\"Status\":\"i\"},"
					+ "{\"Id\":2,\"Room\":\"102\",\"Description\":\"Max Kern\",\"Status\":\"i\"}]}],\"Cmd\":\"GetStatus\"}");
			zs.answers.add("{\"e\":1}");
			ZSJSONInterfaceConfig json = new Gson().fromJson("{\"Endpoint\":\"" + zs.url() + "\",\"User\":\"u\",\"pw\":\"p\",\"Modules\":[{\"InterfaceId\":2,"
					+ "\"Type\":\"tp\",\"PathIn\":\"" + dir + "/\",\"PathOut\":\"" + dir + "/\"}]}", ZSJSONInterfaceConfig.class);
			// work() runs on the test thread, so the whole cycle has finished before the
			// assertions run.
			new UpdaterThread(1000, new ZSInterfaceConfig(json), null, null, null).work();

			assertEquals(2, zs.requests.size());
			JsonObject answer = zs.requests.get(1);
			assertEquals("[1,2]", answer.getAsJsonArray("Confirm").get(0).getAsJsonObject().get("Booking").toString());
			assertTrue(answer.get("Status").getAsString().contains("Max Kern"));
			assertTrue(Files.readString(dir.resolve("Rooms.csv")).contains("102"));
		}
	}
}
