/*
 * Works with PC Cash dBase files through javadbf: the import writes hotelin.dbf, the export reads
 * a hotel-out DBF or a pair of RMS article and payment DBFs, and posts the result to a local
 * Endpoint. The field and write helpers build DBFs whose fields come from the column enums, so
 * each row array must follow that enum order. The second case also runs FileCheckerThreadPCCash
 * once against a port nothing listens on and checks the working copies it leaves.
 */
package interfaces.cashregister.pccash;

import static interfaces.cashregister.CashRegTestSupport.booking;
import static interfaces.cashregister.CashRegTestSupport.module;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;
import com.linuxense.javadbf.DBFWriter;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.cashregister.pccash.data.EHotelOutColumns;
import interfaces.cashregister.pccash.data.ERMSArtColumns;
import interfaces.cashregister.pccash.data.ERMSFinColumns;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSPcCashModule;
import lanrotro.threads.FileCheckerThreadPCCash;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PCCashRmsFilesTest {

	/**
	 * Picks the DBFField constructor from what is given: no length means name and type only; a
	 * length without decimals adds the length; both add the decimal count.
	 */
	private static DBFField field(String name, DBFDataType type, Integer length, Integer decimals) {
		return length == null ? new DBFField(name, type) : decimals == null ? new DBFField(name, type, length) : new DBFField(name, type, length, decimals);
	}

	/**
	 * The fields are set before any record, then rows are added in order; close finishes the file.
	 */
	private static void write(Path file, DBFField[] fields, Object[]... rows) {
		DBFWriter writer = new DBFWriter(file.toFile());
		writer.setFields(fields);
		for (Object[] row : rows)
			writer.addRecord(row);
		writer.close();
	}

	/** One hotel-out row: a row without article number opens the guest's group. */
	private static Object[] outRow(long guest, String article, String name, String price, int count, String total) {
		// Price and total are parsed as BigDecimal and each is placed in two positions; the guest
		// id also fills two positions, and the other fixed values are the same in every row.
		BigDecimal p = new BigDecimal(price), t = new BigDecimal(total);
		return new Object[] { 1, guest, guest, article, name, p, p, count, t, t, 0, 1, 7, 10, "Speisen", 0, 0, 0, new Date(), "12:00", 3, "Max", 1 };
	}

	@Test
	void bookingsGoToHotelInByRoomAndHotelOutIsSentPerGuest(@TempDir Path dir) throws Exception {
		// Only PathIn is set, so the import writes hotelin.dbf there.
		ZSPcCashModule config = module(EZSModuleType.pcCash, "{\"InterfaceId\":1,\"Type\":\"pc\",\"PathIn\":\"" + dir.resolve("hotelin.dbf") + "\"}");
		// The bookings are passed as 2 then 1 and confirmed in that order, yet the first DBF row
		// read below is room 101, so rows are written by room, not by input order.
		assertEquals(List.of(2, 1), new PCCashImportHandler(config)
				.handleUpdate(List.of(booking(2, "102", "Max Kern", "i"), booking(1, "101", "Anna Berg", "i"))).bookingIds);
		try (DBFReader in = new DBFReader(new FileInputStream(dir.resolve("hotelin.dbf").toFile()))) {
			assertEquals(2, in.getRecordCount());
			DBFRow first = in.nextRow();
			// The room string "101" is read back as the integer 101 from ZIMMER.
			assertEquals(101, first.getInt("ZIMMER"));
			assertEquals("Anna Berg", first.getString("NAME"));
		}

		// Three rows for guest 5: the one without an article opens the group, followed by Suppe 2
		// × 4.50 = 9.00 and Wein 1 × 8.00.
		write(dir.resolve("hotelout.dbf"), Arrays.stream(EHotelOutColumns.values())
				.map(c -> field(c.getName(), c.getType(), c.getLength(), c.getDecimalCount())).toArray(DBFField[]::new),
				outRow(5, null, null, "0", 0, "0"), outRow(5, "10", "Suppe", "4.50", 2, "9.00"), outRow(5, "20", "Wein", "8.00", 1, "8.00"));
		try (Endpoint zs = new Endpoint()) {
			// The path is passed as a String here, and no return value is checked.
			new PCCashExportHandler(zs.url(), "u", "p", config).handleFileUpdate(dir.resolve("hotelout.dbf").toString());
			// All rows of guest 5 go into one request, with CustomerId "5" as a string; the
			// opening row adds no item, so two items are expected.
			assertEquals(1, zs.requests.size());
			assertEquals("5", zs.requests.get(0).get("CustomerId").getAsString());
			assertEquals(2, zs.requests.get(0).getAsJsonArray("Item").size());
			JsonObject soup = zs.requests.get(0).getAsJsonArray("Item").get(0).getAsJsonObject();
			// The soup total of 9.00 arrives as 900, with the tax rate 700.
			assertEquals(900, soup.get("TotalAmount").getAsLong());
			assertEquals(700, soup.get("Taxrate").getAsLong());
		}
	}

	@Test
	void rmsFilesWrittenAsTheColumnsDeclareAreSentAsItemsAndPayment(@TempDir Path dir) throws Exception {
		// Two article rows: Suppe with 2 × 4.50 = 9.00 and Wein with 1 × 8.00.
		write(dir.resolve("art.dbf"), Arrays.stream(ERMSArtColumns.values())
				.map(c -> field(c.getName(), c.getType(), c.getLength(), c.getDecimalCount())).toArray(DBFField[]::new),
				new Object[] { 1, "Speisen", 0, "", 0, "", 101, "Suppe", 2, new BigDecimal("4.50"), new BigDecimal("9.00"), 1, 7 },
				new Object[] { 2, "Getraenke", 0, "", 0, "", 202, "Wein", 1, new BigDecimal("8.00"), new BigDecimal("8.00"), 1, 7 });
		// One payment row of 17.00, which is the sum of both articles, with payment type 1.
		write(dir.resolve("fin.dbf"), Arrays.stream(ERMSFinColumns.values())
				.map(c -> field(c.getName(), c.getType(), c.getLength(), c.getDecimalCount())).toArray(DBFField[]::new),
				new Object[] { 1, "Bar", "BA", 1, new BigDecimal("17.00") });
		try (Endpoint zs = new Endpoint()) {
			// PaymentTypes maps payment type 1 to CASH.
			new PCCashExportHandler(zs.url(), "u", "p", module(EZSModuleType.pcCash, "{\"InterfaceId\":1,\"Type\":\"pc\",\"PaymentTypes\":{\"1\":\"CASH\"}}"))
					.handleAdvancedUpdate(dir.resolve("art.dbf").toString(), dir.resolve("fin.dbf").toString());
			// The items go out in the first request and the payment in the second, so the export
			// posts them in that order.
			JsonObject items = zs.requests.get(0);
			assertEquals(2, items.getAsJsonArray("Item").size());
			assertEquals(900, items.getAsJsonArray("Item").get(0).getAsJsonObject().get("TotalAmount").getAsLong());
			JsonObject paid = zs.requests.get(1).getAsJsonArray("Invoice").get(0).getAsJsonObject();
			// 17.00 is expected as 1700.
			assertEquals(1700, paid.get("Paid").getAsLong());
			assertEquals("CASH", paid.get("PayType").getAsString());
		}

		// The checker thread keeps the working files when the server can't be reached.
		Files.copy(dir.resolve("art.dbf"), dir.resolve("rmsart.dbf"));
		// The checker reads copies, so the files above stay as they are.
		Files.copy(dir.resolve("fin.dbf"), dir.resolve("rmsfin.dbf"));
		int closedPort;
		// A ServerSocket on port 0 obtains a free port and is closed straight away, so nothing
		// listens there and the checker's post cannot connect.
		try (ServerSocket free = new ServerSocket(0)) {
			closedPort = free.getLocalPort();
		}
		// work() is called directly on the current thread, so the checks below see the state after
		// one pass.
		new FileCheckerThreadPCCash("pc", module(EZSModuleType.pcCash, "{\"InterfaceId\":1,\"Type\":\"pc\",\"PathOut\":\"" + dir.resolve("out.dbf")
				+ "\",\"RmsArtPath\":\"" + dir.resolve("rmsart.dbf") + "\",\"RmsFinPath\":\"" + dir.resolve("rmsfin.dbf") + "\"}"),
				"http://127.0.0.1:" + closedPort + "/", "u", "p", 0).work();
		// After the failed send, files named like the configured RMS paths with .WORKING appended
		// are expected to exist.
		assertTrue(Files.exists(dir.resolve("rmsart.dbf.WORKING")));
		assertTrue(Files.exists(dir.resolve("rmsfin.dbf.WORKING")));
	}
}
