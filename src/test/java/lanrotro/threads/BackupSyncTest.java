/*
 * Checks that the backup thread and the hotel thread page through queries on a stub server and
 * store the rows in a temporary SQLite database. Both threads loop and pause between passes, so
 * each runs on its own thread until enough requests arrive and it sleeps, then it is interrupted.
 * A third test sends the same reservation as an update through the updater thread and checks it is
 * stored and confirmed. The database is a singleton that is pointed at a temp folder before each
 * test and back afterwards.
 */
package lanrotro.threads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import interfaces.cashregister.CashRegTestSupport;
import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import seltelix.MainWindow;
import seltelix.WindowSingleton;
import util.sqlite.ZSBackupDataBase;
import util.threads.UnlimitedThread;

/** The backup and hotel modes fill a fresh database from what the interface server hands out. */
class BackupSyncTest {

	/**
	 * The row is keyed "0", and Invoices "9001,9002" links two invoices to reservation 7001.
	 */
	static final String RESERVATION = "{\"QueryResult\":{\"0\":{\"Reservation\":7001,\"Hotel\":1,\"id\":501,\"Customer\":3001,\"Room\":11,"
			+ "\"checkin_daycode\":20261216,\"checkout_daycode\":20261220,\"status\":105,\"tm_lastUnix\":1765360800,\"Invoices\":\"9001,9002\"}}}";

	@BeforeEach
	void database(@TempDir Path dir) {
		// Each test gets a fresh database file in its own temp folder.
		ZSBackupDataBase.getInstance().changeDataBase(dir.toString(), ZSBackupDataBase.dbName);
	}

	@AfterEach
	void workingFolderDatabase() {
		// Resets the singleton to the working-folder database so later tests do not write into a
		// deleted folder.
		ZSBackupDataBase.getInstance().changeDataBase("", ZSBackupDataBase.dbName);
	}

	/** One pass of the thread's loop: it asks page after page, stores, and is stopped in its pause. */
	static void onePass(UnlimitedThread thread, Endpoint zs, int requests) throws Exception {
		// work() loops until it is interrupted, so it runs off the test thread.
		Thread runner = new Thread(() -> {
			try {
				thread.work();
			} catch (InterruptedException stopped) {
			}
		});
		runner.start();
		// Waits until at least the given number of requests has arrived and the thread sleeps in
		// its pause, or until the thread has ended early.
		while (runner.isAlive() && (zs.requests.size() < requests || runner.getState() != Thread.State.TIMED_WAITING))
			Thread.sleep(20);
		// The interrupt ends the pause, and the runner ignores the InterruptedException.
		runner.interrupt();
		runner.join();
	}

	@Test
	void backupThreadStoresTheServedRows() throws Exception {
		try (Endpoint zs = new Endpoint()) {
			// test query, reservations, customers, invoices, invoice entries, rooms, room categories, hotel
			zs.answers.addAll(List.of("{}", RESERVATION, "{}",
					"{\"QueryResult\":{\"0\":{\"Customer\":3001,\"Hotel\":1,\"uid\":101,\"given_name\":\"Anna\",\"name\":\"Berg\",\"tm_lastUnix\":5}}}", "{}",
					"{\"QueryResult\":{\"0\":{\"Invoice\":9001,\"Hotel\":1,\"id\":1,\"Customer\":3001,\"daycode\":20261220,\"money\":24000}}}", "{}", "{}",
					"{\"QueryResult\":{\"0\":{\"Room\":11,\"name\":\"101\",\"Roomcategory\":21,\"tm_lastUnix\":5}}}", "{}",
					"{\"QueryResult\":{\"0\":{\"Hotel\":1,\"name\":\"Pension Am See\",\"city\":\"Seedorf\",\"globnum_login\":42}}}"));
			// There are eleven queued answers, so the wait is for eleven requests.
			onePass(new BackupHandlerThread(CashRegTestSupport.module(EZSModuleType.offlineBackup, "{\"InterfaceId\":5,\"Type\":\"bac\"}"),
					new ZSInterfaceHandler(zs.url(), "u", "p")), zs, 11);

			assertEquals(3001L, Selects.getReservaion("7001").Customer);
			// Both invoice IDs from the reservation row are found, even though only 9001 was
			// served as an invoice.
			assertEquals(2, Selects.getInvoicesForReservation(7001L).size());
			assertEquals("Berg", Selects.getCustomer("3001").name);
			assertEquals(24000, Selects.getInvoice(9001L).money);
			assertEquals("101", Selects.getRoom(11L).name);
			assertEquals("", Selects.getRoom(11L).comment, "a room served without comment gets none, not the text null");
			assertEquals("Pension Am See", Selects.getHotel().name);
			assertTrue(Selects.getSettings().synchronizationTime > 0, "the pass is noted in the settings");
		}
	}

	@Test
	void offlineBackupUpdateIsStoredAndConfirmed() throws Exception {
		try (Endpoint zs = new Endpoint()) {
			zs.answers.add("{}");
			// Gson turns the reservation text into a quoted JSON string, so QueryResult arrives as
			// a string value.
			zs.answers.add("{\"Update\":[{\"InterfaceId\":5,\"QueryResult\":" + new Gson().toJson(RESERVATION) + "}]}");
			// Answer to the third request, which carries the confirmation checked below.
			zs.answers.add("{\"e\":1}");
			ZSInterfaceConfig config = new ZSInterfaceConfig(new Gson().fromJson("{\"Endpoint\":\"" + zs.url()
					+ "\",\"User\":\"u\",\"pw\":\"p\",\"Modules\":[{\"InterfaceId\":5,\"Type\":\"bac\",\"NoUpdate\":1}]}", ZSJSONInterfaceConfig.class));
			// The main window singleton is set before the updater runs.
			WindowSingleton.getInstance().setMainWindow(new MainWindow(config));
			new UpdaterThread(1000, config, null, null, null).work();

			assertEquals(3001L, Selects.getReservaion("7001").Customer);
			// The third request confirms the update for InterfaceId 5.
			assertEquals("[{\"InterfaceId\":5}]", zs.requests.get(2).get("Confirm").toString());
		}
	}

	@Test
	void hotelSyncStoresReservationAndRoomCategory() throws Exception {
		try (Endpoint zs = new Endpoint()) {
			zs.answers.addAll(List.of("{}", RESERVATION, "{}", "{}", "{}", "{}", "{}",
					"{\"QueryResult\":{\"0\":{\"Roomcategory\":21,\"name\":\"Doppelzimmer\",\"abbr\":\"DZ\",\"beds\":2,\"beds_max\":2,\"tm_lastUnix\":5}}}", "{}"));
			// Nine answers are queued, and the wait is for nine requests.
			onePass(new HotelUpdaterThread(CashRegTestSupport.module(EZSModuleType.hotel60, "{\"InterfaceId\":1,\"Type\":\"hotel\"}"),
					new ZSInterfaceHandler(zs.url(), "u", "p")), zs, 9);

			assertEquals(20261220, Selects.getReservaion("7001").checkout_daycode);
			// Room categories are looked up by ID, here 21.
			assertEquals("DZ", Selects.getRoomCategories().get(21L).abbr);
			assertTrue(Selects.getSettings().synchronizationTime > 0, "the pass is noted in the settings");
		}
	}
}
