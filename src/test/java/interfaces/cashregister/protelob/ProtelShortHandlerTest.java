/*
 * Checks the Protel short-format handlers. In this format a G line carries no article name, so the
 * export takes the name from the ArticleGroups map by the line's first field. The import writes
 * the same in-house line format as the other Protel modules.
 */
package interfaces.cashregister.protelob;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSProtelShortModule;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProtelShortHandlerTest {

	@TempDir
	Path dir;

	/**
	 * ArticleGroups maps the numbers 10 and 20 to the names that the export puts in Article.
	 */
	private ZSProtelShortModule config() throws Exception {
		return module(EZSModuleType.protelShort, "{\"InterfaceId\":5,\"Type\":\"pts\",\"Occupations\":\"" + dir.resolve("inhouse.txt")
				+ "\",\"PathOut\":\"" + dir.resolve("out.txt") + "\",\"TaxGroups\":{\"1\":700,\"2\":1900},"
				+ "\"ArticleGroups\":{\"10\":\"Speisen\",\"20\":\"Getraenke\"}}");
	}

	@Test
	void bookingsGoToTheInhouseFileAndAreConfirmed() throws Exception {
		// The ids come back in the order 1, 2, matching the bookings passed.
		assertEquals(List.of(1, 2), new ProtelShortImportHandler(config())
				.handleUpdate(List.of(booking(1, "101", "Anna Berg", "i"), booking(2, "102", "Max Kern", "i"))).bookingIds);
		assertEquals("{G|1|101|Anna Berg|20250101|20250105}\n{G|2|102|Max Kern|20250101|20250105}\n",
				Files.readString(dir.resolve("inhouse.txt")));
	}

	@Test
	void orderLinesGetTheirArticleGroupNames() throws Exception {
		// The G lines hold only article number, tax group and price; R 7.50 equals 4.50 + 3.00,
		// and the T line's 0.00 adds no item.
		Path out = Files.writeString(dir.resolve("out.txt"),
				"{R|3|101|7.50}\r\n{T|5|79|1|3|01.01.2025|12:00|0.00}\r\n{G|10|1|4.50}\r\n{G|20|2|3.00}\r\n");
		try (Endpoint zs = new Endpoint()) {
			ProtelShortExportHandler handler = new ProtelShortExportHandler(zs.url(), "u", "p", config());
			assertTrue(handler.handleFileUpdate(out.toFile()));
			JsonArray items = zs.requests.get(0).getAsJsonArray("Item");
			assertEquals(2, items.size());
			// The first G line starts with 10, which ArticleGroups names Speisen; the second
			// starts with 20, named Getraenke.
			assertEquals("Speisen", items.get(0).getAsJsonObject().get("Article").getAsString());
			assertEquals("Getraenke", items.get(1).getAsJsonObject().get("Article").getAsString());
			// 3.00 arrives as 300.
			assertEquals(300, items.get(1).getAsJsonObject().get("SingleAmount").getAsLong());
			// a tax group without a configured rate refuses the file as the caller's exception
			Files.writeString(out, "{R|3|101|4.50}\r\n{T|5|80|1|3|01.01.2025|12:00|0.00}\r\n{G|10|9|4.50}\r\n");
			// Tax group 9 has no entry in TaxGroups, and the handler throws ProtelShortException
			// instead of returning false.
			assertThrows(ProtelShortException.class, () -> handler.handleFileUpdate(out.toFile()));
			// Still only the first request: the refused file posted nothing.
			assertEquals(1, zs.requests.size());
		}
	}
}
