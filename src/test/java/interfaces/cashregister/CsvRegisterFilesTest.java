/*
 * Runs the Bonit and TIPOS cash-register handlers against files in a JUnit temp directory and a
 * local Endpoint from CashRegTestSupport. Each import case builds the module from a single
 * config.json entry whose Occupations path points into that directory, then checks the returned
 * booking ids and the written file. Each export case writes a register CSV, hands it to the
 * handler with the Endpoint URL, and checks the JSON bodies the Endpoint recorded.
 */
package interfaces.cashregister;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces.cashregister.bonit.BonitExportHandler;
import interfaces.cashregister.bonit.BonitImportHandler;
import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.cashregister.tipos.TiposExportHandler;
import interfaces.zsoftinterface.data.config.EZSModuleType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Bonit and TIPOS CSV files: the Bonit room file, and the register CSV read line by line where a line that loadCSV refuses is left out. */
class CsvRegisterFilesTest {

	/**
	 * JUnit gives each test method a new, empty directory, so rooms.csv and bonit.csv never carry
	 * over from another case.
	 */
	@TempDir
	Path dir;

	@Test
	void bonitBookingsGoToTheRoomFileAndAreConfirmed() throws Exception {
		BonitImportHandler handler = new BonitImportHandler(module(EZSModuleType.bonit, "{\"InterfaceId\":9,\"Type\":\"bn\",\"Occupations\":\"" + dir.resolve("rooms.csv") + "\"}"));
		// The confirmed ids come back in the order the bookings were passed, 1 then 2.
		assertEquals(List.of(1, 2), handler.handleUpdate(List.of(booking(1, "101", "Anna Berg", "i"), booking(2, "102", "Max Kern", "i"))).bookingIds);
		// Each booking is written as its quoted id, room and description joined by semicolons and
		// ended with a plain \n; status and dates are not written.
		assertEquals("\"1\";\"101\";\"Anna Berg\"\n\"2\";\"102\";\"Max Kern\"\n", Files.readString(dir.resolve("rooms.csv")));
	}

	@Test
	void bonitBookingsAreNotConfirmedWhenTheRoomFileCannotBeWritten() throws Exception {
		// The subdirectory missing is never created, so writing the room file fails; the handler
		// is expected to throw a RuntimeException instead of returning ids to confirm.
		BonitImportHandler handler = new BonitImportHandler(module(EZSModuleType.bonit, "{\"InterfaceId\":9,\"Type\":\"bn\",\"Occupations\":\"" + dir.resolve("missing/rooms.csv") + "\"}"));
		assertThrows(RuntimeException.class, () -> handler.handleUpdate(List.of(booking(1, "101", "Anna Berg", "i"))));
	}

	@Test
	void bonitSendsALineWithAnEmptyWaiter() throws Exception {
		// The last field, the waiter, is empty after the final semicolon, and the line is still
		// expected to become one item.
		Path file = Files.writeString(dir.resolve("bonit.csv"), "\"7\";\"12\";\"01.01.2025\";\"12:00\";\"1\";\"A2\";\"Wein\";\"19\";\"8,00\";\"8,00\";\"EUR\";\"3\";\n");
		try (Endpoint zs = new Endpoint()) {
			assertTrue(new BonitExportHandler(zs.url(), "u", "p").handleFileUpdate(file.toFile()));
			assertEquals(1, zs.requests.get(0).getAsJsonArray("Item").size());
		}
	}

	@Test
	void bonitSendsTheItemsAroundABlankLine() throws Exception {
		// Lines end in \r\n, and an empty line sits between the two item lines; both lines start
		// with 7, and one request with Id 7 holding both items is expected.
		Path file = Files.writeString(dir.resolve("bonit.csv"), "\"7\";\"12\";\"01.01.2025\";\"12:00\";\"2\";\"A1\";\"Suppe\";\"7\";\"4,50\";\"9,00\";\"EUR\";\"3\";\"Max\"\r\n"
				+ "\r\n\"7\";\"12\";\"01.01.2025\";\"12:00\";\"1\";\"A2\";\"Wein\";\"19\";\"8,00\";\"8,00\";\"EUR\";\"3\";\"Max\"\r\n");
		try (Endpoint zs = new Endpoint()) {
			assertTrue(new BonitExportHandler(zs.url(), "u", "p").handleFileUpdate(file.toFile()));
			assertEquals(7, zs.requests.get(0).get("Id").getAsInt());
			assertEquals(2, zs.requests.get(0).getAsJsonArray("Item").size());
		}
	}

	@Test
	void tiposSendsTheItemsAroundABlankLine() throws Exception {
		// Unquoted TIPOS lines with a blank line between them; both lines are expected to land in
		// a single request with Id 7 and two items.
		Path file = Files.writeString(dir.resolve("ums1.csv"), "01.01.2025;1;3;10;Suppe;4,50;7;0;0;0;;1;7;4;0;Max Kern;55;0\n\n"
				+ "01.01.2025;1;3;20;Wein;8,00;19;0;0;0;;1;7;4;0;Max Kern;56;0\n");
		try (Endpoint zs = new Endpoint()) {
			// Unlike the Bonit export, the return value is not checked here; only the posted
			// request is.
			new TiposExportHandler(zs.url(), "u", "p").handleFileUpdate(file.toFile());
			assertEquals(7, zs.requests.get(0).get("Id").getAsInt());
			assertEquals(2, zs.requests.get(0).getAsJsonArray("Item").size());
		}
	}
}
