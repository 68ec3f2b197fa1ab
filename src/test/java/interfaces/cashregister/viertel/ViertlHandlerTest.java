/*
 * Checks the Viertl EDV handlers, which use Protel-style lines in .dat files. The import writes
 * inhouse.dat from the bookings, and the export posts bookings.dat to a local Endpoint. The export
 * is expected to add the tip from the T line as an extra item.
 */
package interfaces.cashregister.viertel;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSViertlModule;
import interfaces.zsoftinterface.data.responses.Booking;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViertlHandlerTest {

	@TempDir
	Path dir;

	/**
	 * PathIn is where the import writes inhouse.dat and PathOut is the file the export reads;
	 * OnlyValidBookings is switched on.
	 */
	private ZSViertlModule config() throws Exception {
		return module(EZSModuleType.viertelEDV, "{\"InterfaceId\":6,\"Type\":\"ve\",\"PathIn\":\"" + dir.resolve("inhouse.dat")
				+ "\",\"PathOut\":\"" + dir.resolve("bookings.dat") + "\",\"TaxGroups\":{\"1\":700},\"OnlyValidBookings\":true}");
	}

	@Test
	void onlyCheckedInBookingsGoToInhousedatAndAllAreConfirmed() throws Exception {
		Booking in = booking(1, "101", "Anna Berg", "i");
		// A late departure keeps booking 1 current; booking 2, with status "b", is expected to be
		// confirmed but not written.
		in.departure = 20991231L;
		assertEquals(List.of(1, 2), new ViertlImportHandler(config()).handleUpdate(List.of(in, booking(2, "102", "Max Kern", "b"))).bookingIds);
		// Only booking 1's line is in the file, with the changed departure.
		assertEquals("{G|1|101|Anna Berg|20250101|20991231}\n", Files.readString(dir.resolve("inhouse.dat")));
	}

	@Test
	void bookingsdatIsSentWithItsTip() throws Exception {
		// R 13.50 equals 4.50 + 8.00 + 1.00; both G lines use article 10 but stay separate items.
		Path out = Files.writeString(dir.resolve("bookings.dat"),
				"{R|9|102|13.50}\r\n{T|5|78|1|3|01.01.2025|12:00|1.00}\r\n{G|10|1|4.50|Suppe}\r\n{G|10|1|8.00|Braten}\r\n");
		try (Endpoint zs = new Endpoint()) {
			assertTrue(new ViertlExportHandler(zs.url(), "u", "p", config()).handleFileUpdate(out.toFile()));
			assertEquals(9, zs.requests.get(0).get("Id").getAsInt());
			JsonArray items = zs.requests.get(0).getAsJsonArray("Item");
			assertEquals(3, items.size());
			assertEquals("Braten", items.get(1).getAsJsonObject().get("Article").getAsString());
			// The T line's trailing 1.00 becomes a third item, Trinkgeld, with 100.
			assertEquals("Trinkgeld", items.get(2).getAsJsonObject().get("Article").getAsString());
			assertEquals(100, items.get(2).getAsJsonObject().get("TotalAmount").getAsLong());
		}
	}
}
