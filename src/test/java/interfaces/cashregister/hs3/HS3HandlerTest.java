/*
 * Checks the HS3 import and export handlers together in one case. The import writes an occupations
 * XML and a guests XML from two bookings. The export reads a receipts XML and posts its positions
 * to a local Endpoint.
 */
package interfaces.cashregister.hs3;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSHS3Module;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HS3HandlerTest {

	@Test
	void bookingsGoToOccupationsAndOneGuestElementEachAndReceiptsAreSent(@TempDir Path dir) throws Exception {
		// The module names two output files: Occupations for occ.xml and Guests for guests.xml.
		ZSHS3Module config = module(EZSModuleType.hs3, "{\"InterfaceId\":3,\"Type\":\"ns\",\"Occupations\":\"" + dir.resolve("occ.xml")
				+ "\",\"Guests\":\"" + dir.resolve("guests.xml") + "\"}");
		// Booking 2 has status "b" and is still confirmed and written, as the next check on
		// occupation 2 shows.
		assertEquals(List.of(1, 2), new HS3ImportHandler(config).handleUpdate(List.of(booking(1, "101", "Anna Berg", "i"), booking(2, "102", "Max Kern", "b"))).bookingIds);
		assertTrue(Files.readString(dir.resolve("occ.xml")).contains("<occupationid>2</occupationid><objectnr>102</objectnr>"));
		// split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of <guest> tags, which should be 2.
		assertEquals(2, Files.readString(dir.resolve("guests.xml")).split("<guest>", -1).length - 1);

		// One receipt for occupation 2 with two positions: 2 × Suppe at 4.50, summing to 9.00, and
		// 1 × Wein at 8.00.
		Path receipts = Files.writeString(dir.resolve("receipts.xml"), "<receipts><receipt><occupationid>2</occupationid>"
				+ "<receiptposition><article_quantity>2</article_quantity><articleid>10</articleid><articlename>Suppe</articlename><vatpercent>7</vatpercent><unit_price>4.50</unit_price><sum_price>9.00</sum_price></receiptposition>"
				+ "<receiptposition><article_quantity>1</article_quantity><articleid>20</articleid><articlename>Wein</articlename><vatpercent>19</vatpercent><unit_price>8.00</unit_price><sum_price>8.00</sum_price></receiptposition>"
				+ "</receipt></receipts>");
		try (Endpoint zs = new Endpoint()) {
			// This handler takes the file path as a String, not a File.
			assertTrue(new HS3ExportHandler(zs.url(), "u", "p").handleFileUpdate(receipts.toString()));
			assertEquals(2, zs.requests.get(0).get("Id").getAsInt());
			assertEquals(2, zs.requests.get(0).getAsJsonArray("Item").size());
			// The first position's sum_price of 9.00 arrives as 900.
			assertEquals(900, zs.requests.get(0).getAsJsonArray("Item").get(0).getAsJsonObject().get("TotalAmount").getAsLong());
		}
	}
}
