package interfaces.cashregister.pccash;

import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.cashregister.pccash.data.ERMSArtColumns;
import interfaces.cashregister.pccash.data.ERMSFinColumns;
import interfaces.zsoftinterface.data.config.EZSModuleType;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PCCashRmsFilesTest {

	private static DBFField field(String name, DBFDataType type, int length, Integer decimals) {
		return decimals == null ? new DBFField(name, type, length) : new DBFField(name, type, length, decimals);
	}

	private static void write(Path file, DBFField[] fields, Object[]... rows) {
		DBFWriter writer = new DBFWriter(file.toFile());
		writer.setFields(fields);
		for (Object[] row : rows)
			writer.addRecord(row);
		writer.close();
	}

	@Test
	void rmsFilesWrittenAsTheColumnsDeclareAreSentAsItemsAndPayment(@TempDir Path dir) throws Exception {
		write(dir.resolve("art.dbf"), Arrays.stream(ERMSArtColumns.values())
				.map(c -> field(c.getName(), c.getType(), c.getLength(), c.getDecimalCount())).toArray(DBFField[]::new),
				new Object[] { 1, "Speisen", 0, "", 0, "", 101, "Suppe", 2, new BigDecimal("4.50"), new BigDecimal("9.00"), 1, 7 },
				new Object[] { 2, "Getraenke", 0, "", 0, "", 202, "Wein", 1, new BigDecimal("8.00"), new BigDecimal("8.00"), 1, 7 });
		write(dir.resolve("fin.dbf"), Arrays.stream(ERMSFinColumns.values())
				.map(c -> field(c.getName(), c.getType(), c.getLength(), c.getDecimalCount())).toArray(DBFField[]::new),
				new Object[] { 1, "Bar", "BA", 1, new BigDecimal("17.00") });
		try (Endpoint zs = new Endpoint()) {
			new PCCashExportHandler(zs.url(), "u", "p", module(EZSModuleType.pcCash, "{\"InterfaceId\":1,\"Type\":\"pc\",\"PaymentTypes\":{\"1\":\"CASH\"}}"))
					.handleAdvancedUpdate(dir.resolve("art.dbf").toString(), dir.resolve("fin.dbf").toString());
			JsonObject items = zs.requests.get(0);
			assertEquals(2, items.getAsJsonArray("Item").size());
			assertEquals(900, items.getAsJsonArray("Item").get(0).getAsJsonObject().get("TotalAmount").getAsLong());
			JsonObject paid = zs.requests.get(1).getAsJsonArray("Invoice").get(0).getAsJsonObject();
			assertEquals(1700, paid.get("Paid").getAsLong());
			assertEquals("CASH", paid.get("PayType").getAsString());
		}
	}
}
