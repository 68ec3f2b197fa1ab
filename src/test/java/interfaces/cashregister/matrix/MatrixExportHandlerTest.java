/*
 * Checks the Matrix export and import handlers, which both work on Protel-style XML. The export
 * reads a postings file and posts its order lines to a local Endpoint under the reservation
 * number. The import writes one GS element per booking into an in-house XML file.
 */
package interfaces.cashregister.matrix;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.EZSModuleType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MatrixExportHandlerTest {

	@Test
	void postingsWithTwoOrdersAreSentUnderThePaymentsReservation(@TempDir Path dir) throws Exception {
		// RN 42 is expected as the request Id, and TA 17.00 equals 2 × 4.50 + 8.00; IN, TB and RM
		// are not asserted.
		Path postings = Files.writeString(dir.resolve("postings.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<protel><TBS><TH><TB>4</TB><IN>118</IN>"
				+ "<AT><CN>2</CN><PG>10</PG><PT>Suppe</PT><AM>4.50</AM><TXRATE>7</TXRATE></AT>"
				+ "<AT><CN>1</CN><PG>20</PG><PT>Wein</PT><AM>8.00</AM><TXRATE>19</TXRATE></AT>"
				+ "<PH><TA>17.00</TA><RM>101</RM><RN>42</RN></PH></TH></TBS></protel>");
		try (Endpoint zs = new Endpoint()) {
			// The module has no Occupations path; the export only gets the id and type.
			assertTrue(new MatrixExportHandler(zs.url(), "u", "p",
					module(EZSModuleType.matrix, "{\"InterfaceId\":8,\"Type\":\"mx\"}")).handleFileUpdate(postings.toFile()));
			assertEquals(42, zs.requests.get(0).get("Id").getAsInt());
			JsonArray items = zs.requests.get(0).getAsJsonArray("Item");
			assertEquals(2, items.size());
			assertEquals("Suppe", items.get(0).getAsJsonObject().get("Article").getAsString());
			assertEquals(2, items.get(0).getAsJsonObject().get("Quantity").getAsLong());
			// CN 2 times AM 4.50 gives 9.00, which is expected as 900, so AM is taken as the
			// single price.
			assertEquals(900, items.get(0).getAsJsonObject().get("TotalAmount").getAsLong());
			// TXRATE 19 is expected as 1900.
			assertEquals(1900, items.get(1).getAsJsonObject().get("Taxrate").getAsLong());
		}
	}

	@Test
	void inhouseFileHoldsOneGsElementPerBookingInsideGts(@TempDir Path dir) throws Exception {
		MatrixImportHandler handler = new MatrixImportHandler(module(EZSModuleType.matrix, "{\"InterfaceId\":8,\"Type\":\"mx\",\"Occupations\":\"" + dir.resolve("inhouse.xml") + "\"}"));
		assertEquals(List.of(1, 2), handler.handleUpdate(List.of(booking(1, "101", "Anna Berg", "i"), booking(2, "102", "Max Kern", "i"))).bookingIds);
		// All whitespace is removed, so the checks do not depend on any indentation or line breaks
		// the writer adds.
		String inhouse = Files.readString(dir.resolve("inhouse.xml")).replaceAll("\\s", "");
		// For booking 1, HN and RN both hold the id 1 and RM holds room 101, all inside GTS under
		// the protel root.
		assertTrue(inhouse.contains("<protel><GTS><GS><HN>1</HN><RM>101</RM><RN>1</RN>"));
		// With limit -1, the piece count minus one is the number of <GS> tags, one for each of the
		// two bookings.
		assertEquals(2, inhouse.split("<GS>", -1).length - 1);
	}
}
