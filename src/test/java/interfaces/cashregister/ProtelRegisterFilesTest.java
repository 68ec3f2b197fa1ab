/*
 * Runs one parameterised case for each of the three modules that use the Protel text format. The
 * modules method supplies the module type, its Type code and two lambdas that wrap that module's
 * own import and export handlers. Each run builds one module from config.json, writes the in-house
 * file through the importer, then posts a register file through the exporter to a local Endpoint
 * and checks the single CashregAddItems request.
 */
package interfaces.cashregister;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.cashregister.naramisprotel.NaramisProtelExportHandler;
import interfaces.cashregister.naramisprotel.NaramisProtelImportHandler;
import interfaces.cashregister.novacom.NovacomExportHandler;
import interfaces.cashregister.novacom.NovacomImportHandler;
import interfaces.cashregister.tipos.TiposProtelExportHandler;
import interfaces.cashregister.tipos.TiposProtelImportHandler;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSNaramisProtelModule;
import interfaces.zsoftinterface.data.config.ZSNovacomModule;
import interfaces.zsoftinterface.data.config.ZSTiposProtelModule;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/** Naramis Protel, TIPOS Protel and Novacom share the Protel in-house and register file format; each runs through its own handler pair. */
class ProtelRegisterFilesTest {

	/**
	 * Lets every module's import handler be called the same way; it returns the booking ids the
	 * handler confirms.
	 */
	interface Import { Collection<Integer> run(Object config, List<Booking> bookings); }
	/**
	 * Builds the export handler with the Endpoint URL and the fixed credentials "u" and "p", and
	 * returns what handleFileUpdate returns.
	 */
	interface Export { boolean run(String url, Object config, File file) throws Exception; }

	/**
	 * The casts inside the lambdas require CashRegTestSupport.module to return the module class
	 * that matches the type in the same argument set; a mismatched pair would fail with a
	 * ClassCastException.
	 */
	static Stream<Arguments> modules() {
		return Stream.of(
				Arguments.of(EZSModuleType.naramisProtel, "np",
						(Import) (c, b) -> new NaramisProtelImportHandler((ZSNaramisProtelModule) c).handleUpdate(b).bookingIds,
						(Export) (url, c, f) -> new NaramisProtelExportHandler(url, "u", "p", (ZSNaramisProtelModule) c).handleFileUpdate(f)),
				Arguments.of(EZSModuleType.tiposProtel, "ti",
						(Import) (c, b) -> new TiposProtelImportHandler((ZSTiposProtelModule) c).handleUpdate(b).bookingIds,
						(Export) (url, c, f) -> new TiposProtelExportHandler(url, "u", "p", (ZSTiposProtelModule) c).handleFileUpdate(f)),
				Arguments.of(EZSModuleType.novacom, "nco",
						(Import) (c, b) -> new NovacomImportHandler((ZSNovacomModule) c).handleUpdate(b).bookingIds,
						(Export) (url, c, f) -> new NovacomExportHandler(url, "u", "p", (ZSNovacomModule) c).handleFileUpdate(f)));
	}

	/**
	 * The display name {1} labels each run with its Type code: np, ti or nco.
	 */
	@ParameterizedTest(name = "{1}")
	@MethodSource("modules")
	void bookingsGoToTheInhouseFileAndTheRegisterFileIsSent(EZSModuleType type, String code, Import importer, Export exporter, @TempDir Path dir) throws Exception {
		// TaxGroups maps group 1 to 700 and group 2 to 1900; the second value is the Taxrate
		// expected back for Wein.
		Object config = module(type, "{\"InterfaceId\":7,\"Type\":\"" + code + "\",\"Occupations\":\"" + dir.resolve("inhouse.txt")
				+ "\",\"PathOut\":\"" + dir.resolve("out.txt") + "\",\"TaxGroups\":{\"1\":700,\"2\":1900}}");
		// List.copyOf turns the returned Collection into a List, so equals also checks the order
		// 1, 2.
		assertEquals(List.of(1, 2), List.copyOf(importer.run(config, List.of(booking(1, "101", "Anna Berg", "i"), booking(2, "102", "Max Kern", "i")))));
		// Each booking becomes {G|id|room|description|arrival|departure} followed by \n.
		assertEquals("{G|1|101|Anna Berg|20250101|20250105}\n{G|2|102|Max Kern|20250101|20250105}\n", Files.readString(dir.resolve("inhouse.txt")));

		// The R line names reservation 2 with a total of 14.50; the T line ends in 2.00; the two G
		// lines are Suppe at 4.50 in group 1 and Wein at 8.00 in group 2.
		Path out = Files.writeString(dir.resolve("out.txt"),
				"{R|2|102|14.50}\r\n{T|5|77|1|3|01.01.2025|12:00|2.00}\r\n{G|10|1|4.50|Suppe}\r\n{G|20|2|8.00|Wein}\r\n");
		try (Endpoint zs = new Endpoint()) {
			assertTrue(exporter.run(zs.url(), config, out.toFile()));
			assertEquals(1, zs.requests.size());
			// The command is carried in the field "c".
			assertEquals("CashregAddItems", zs.requests.get(0).get("c").getAsString());
			assertEquals(2, zs.requests.get(0).get("Id").getAsInt());
			JsonArray items = zs.requests.get(0).getAsJsonArray("Item");
			assertEquals(3, items.size());
			assertEquals("Wein", items.get(1).getAsJsonObject().get("Article").getAsString());
			// Wein is in tax group 2, which the config maps to 1900.
			assertEquals(1900, items.get(1).getAsJsonObject().get("Taxrate").getAsLong());
			// The third item carries the T line's trailing 2.00 as 200; 4.50 + 8.00 + 2.00 give
			// the R line's 14.50.
			assertEquals(200, items.get(2).getAsJsonObject().get("TotalAmount").getAsLong());
		}
	}
}
