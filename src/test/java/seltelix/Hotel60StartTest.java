/*
 * Starts the program once on a fresh working folder with a hotel module whose registration
 * endpoint answers with a hotel id, and both tests share that start. The first test checks the
 * registration request, the stored hotel and seed customer, the demo title and the reservation
 * search years. The second moves the demo start back and checks the recomputed title.
 */
package seltelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Frame;

import javax.swing.JComboBox;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import seltelix.windowelements.ReservationSearch;
import seltelix.windowelements.ResultPanelsTest;

class Hotel60StartTest {

	static StartTestSupport start;

	@BeforeAll
	static void startOnAFreshFolder() throws Exception {
		start = new StartTestSupport("{\"hotel_id\":\"H42\"}");
		start.start("{\"InitEndpoint\":\"" + start.url() + "\",\"Modules\":[{\"InterfaceId\":1,\"Type\":\"hotel\"}]}");
	}

	static String title() {
		return Frame.getFrames()[0].getTitle();
	}

	@Test
	void createsTheDatabaseRegistersAndShowsTheDemoTitle() {
		assertTrue(start.requests.get(0).contains("\"license_status\":\"i\""), start.requests.get(0));
		assertEquals("H42", Selects.getHotel().id);
		assertEquals("Mustermann", CustomerDataBaseSingleton.getInstance().getAllCustomers().iterator().next().name);
		assertEquals("Hotel 6.0 - Demoversion 59 Tage verbleibend", title());
		// with no reservation yet, the reservation search offers the years back to 2025
		JComboBox<?> years = ResultPanelsTest.all(new ReservationSearch(null, null), JComboBox.class).get(0);
		assertEquals("2025", years.getItemAt(years.getItemCount() - 1));
	}

	@Test
	void demoDaysCountFromADemoStartOnTheFirstOfAMonth() {
		DateTime first = new DateTime().minusMonths(1).withDayOfMonth(1);
		DBSettings settings = Selects.getSettings();
		settings.demoStart = Long.parseLong(first.toString("yyyyMMdd"));
		Inserts.insertSettings(settings);

		// The title follows the changed demo start, so the new settings are read here.
		SelteLixMain.setTitle(false);

		// Days count from the day before the demo start, so the start day itself is used up: if
		// that day lies 45 days back, the title says 15 remain.
		int days = Days.daysBetween(first.minusDays(1), new DateTime()).getDays();
		assertEquals("Hotel 6.0 - Demoversion " + (60 - days) + " Tage verbleibend", title());
	}
}
