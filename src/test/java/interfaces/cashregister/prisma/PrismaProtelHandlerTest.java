/*
 * Checks the Prisma Protel import and export handlers against files in a per-test temp directory.
 * The import keeps an in-house text file of bookings, and the export posts a register file to a
 * local Endpoint as CashregAddItems. config() builds the module with both paths and the tax
 * groups.
 */
package interfaces.cashregister.prisma;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSPrismaProtelModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrismaProtelHandlerTest {

	/**
	 * A new directory for each test, which config() resolves its paths against.
	 */
	@TempDir
	Path dir;

	/**
	 * Each call parses a new module from config.json, with group 1 mapped to 700 and group 2 to
	 * 1900.
	 */
	private ZSPrismaProtelModule config() throws Exception {
		return module(EZSModuleType.prisma, "{\"InterfaceId\":4,\"Type\":\"pr\",\"Occupations\":\"" + dir.resolve("inhouse.txt")
				+ "\",\"PathOut\":\"" + dir.resolve("out.txt") + "\",\"TaxGroups\":{\"1\":700,\"2\":1900}}");
	}

	@Test
	void bookingsGoToTheInhouseFileAndAreConfirmed() throws Exception {
		PrismaProtelImportHandler handler = new PrismaProtelImportHandler(config());
		// Booking 2 has status "b" and is still confirmed and written.
		assertEquals(List.of(1, 2), handler.handleUpdate(List.of(booking(1, "101", "Anna Berg", "i"), booking(2, "102", "Max Kern", "b"))).bookingIds);
		assertEquals("{G|1|101|Anna Berg|20250101|20250105}\n{G|2|102|Max Kern|20250101|20250105}\n",
				Files.readString(dir.resolve("inhouse.txt")));
		// a checked-out booking leaves the file
		handler.handleUpdate(List.of(booking(1, "101", "Anna Berg", "o")));
		// Booking 2 from the first call is still in the file after the second call, so an update
		// removes checked-out lines from the existing content instead of rewriting it from the new
		// list only.
		assertEquals("{G|2|102|Max Kern|20250101|20250105}\n", Files.readString(dir.resolve("inhouse.txt")));
	}

	@Test
	void registerFileIsSentAsCashRegAddItems() throws Exception {
		// R 12.50 equals 4.50 + 8.00; the T line ends in 0.00, and only the two G lines are
		// expected as items.
		Path out = Files.writeString(dir.resolve("out.txt"),
				"{R|7|101|12.50}\r\n{T|5|77|1|3|01.01.2025|12:00|0.00}\r\n{G|10|1|4.50|Suppe}\r\n{G|20|2|8.00|Wein}\r\n");
		try (Endpoint zs = new Endpoint()) {
			assertTrue(new PrismaProtelExportHandler(zs.url(), "u", "p", config()).handleFileUpdate(out.toFile()));
			assertEquals(1, zs.requests.size());
			assertEquals("CashregAddItems", zs.requests.get(0).get("c").getAsString());
			assertEquals(7, zs.requests.get(0).get("Id").getAsInt());
			JsonArray items = zs.requests.get(0).getAsJsonArray("Item");
			assertEquals(2, items.size());
			assertEquals("Suppe", items.get(0).getAsJsonObject().get("Article").getAsString());
			// Suppe's single price of 4.50 arrives as 450.
			assertEquals(450, items.get(0).getAsJsonObject().get("SingleAmount").getAsLong());
			// Wein is in group 2, which maps to 1900.
			assertEquals(1900, items.get(1).getAsJsonObject().get("Taxrate").getAsLong());
		}
	}
}
