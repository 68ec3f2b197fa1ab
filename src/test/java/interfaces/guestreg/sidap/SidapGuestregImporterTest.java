/*
 * Checks that the guest-registration writer fetches guests from a stub endpoint, writes them as
 * one semicolon-separated file into the configured folder and then confirms the guest IDs. The
 * stub answers requests in queue order, and the test inspects both the written file and the
 * recorded requests.
 */
package interfaces.guestreg.sidap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces.cashregister.CashRegTestSupport;
import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.EZSModuleType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lanrotro.threads.SidapFileWriterThread;

class SidapGuestregImporterTest {

	@Test
	void guestsAreWrittenIntoTheFolderAndConfirmed(@TempDir Path dir) throws Exception {
		try (Endpoint zs = new Endpoint()) {
			// The second guest's surname holds a semicolon, the same character that separates
			// fields in the output.
			zs.answers.add("{\"Guestreg\":[{\"ID\":41,\"GivenName\":\"Anna\",\"Name\":\"Berg\",\"Gender\":\"f\",\"Nationality\":\"DE\",\"Birthday\":\"19800512\"},"
					+ "{\"ID\":42,\"GivenName\":\"Jörg\",\"Name\":\"Müller;Schmidt\",\"Gender\":\"m\",\"Nationality\":\"AT\",\"Birthday\":\"19751231\"}]}");
			// Answer to the second request, which carries the confirmation.
			zs.answers.add("{}");
			Path folder = Files.createDirectory(dir.resolve("sidap"));
			new SidapFileWriterThread("sidap", CashRegTestSupport.module(EZSModuleType.sidap, "{\"InterfaceId\":7,\"Type\":\"sid\",\"Path\":\"" + folder
					+ "\",\"HotelId\":4711}"), zs.url(), "u", "p", 0).work();

			List<Path> files = Files.list(folder).toList();
			assertEquals(1, files.size());
			// The name is the HotelId 4711, then eight digits and four digits.
			assertTrue(files.get(0).getFileName().toString().matches("4711_\\d{8}_\\d{4}_GEN_ZIM\\.csv"), files.toString());
			// The file is read as ISO-8859-1 so that "ö" and "ü" decode as single bytes.
			List<String> lines = Files.readAllLines(files.get(0), StandardCharsets.ISO_8859_1);
			assertEquals(3, lines.size());
			assertEquals(23, lines.get(0).split(";").length);
			// Gender "f" is written as "w", and birthday 19800512 becomes 12.05.1980.
			assertTrue(lines.get(1).endsWith(";Berg;Anna;12.05.1980;w;;;DE;;;;;;;;;;;;;;;"), lines.get(1));
			// The semicolon is dropped from "Müller;Schmidt" so the name does not open an extra
			// column.
			assertTrue(lines.get(2).endsWith(";MüllerSchmidt;Jörg;31.12.1975;m;;;AT;;;;;;;;;;;;;;;"), lines.get(2));
			// The second request confirms both guests, 41 and 42, together under InterfaceId 7.
			assertEquals("[{\"Guestreg\":[41,42],\"InterfaceId\":7}]", zs.requests.get(1).get("Confirm").toString());
		}
	}
}
