package seltelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import seltelix.windowelements.ReservationSearch;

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
	}

	@Test
	void demoDaysCountFromADemoStartOnTheFirstOfAMonth() {
		DateTime first = new DateTime().minusMonths(1).withDayOfMonth(1);
		DBSettings settings = Selects.getSettings();
		settings.demoStart = Long.parseLong(first.toString("yyyyMMdd"));
		Inserts.insertSettings(settings);

		SelteLixMain.setTitle(false);

		int days = Days.daysBetween(first.minusDays(1), new DateTime()).getDays();
		assertEquals("Hotel 6.0 - Demoversion " + (60 - days) + " Tage verbleibend", title());
	}

	@Test
	void theReservationListShowsBookingsMadeSinceTheStart() throws Exception {
		DBReservation res = new DBReservation();
		res.Reservation = res.id = 77L;
		res.Customer = 1L;
		res.Hotel = Selects.getHotel().Hotel;
		res.Room = Selects.getRooms().keySet().iterator().next();
		res.checkin_daycode = 20300101;
		res.checkout_daycode = 20300103;
		res.status = 105;
		Inserts.insertReservation(res);

		JFrame frame = (JFrame) Frame.getFrames()[0];
		SwingUtilities.invokeAndWait(() -> frame.getJMenuBar().getMenu(0).getItem(1).doClick());
		assertEquals("Reservierungen", frame.getJMenuBar().getMenu(0).getItem(1).getText());
		JTable table = find(find(frame.getContentPane(), ReservationSearch.class), JTable.class);
		assertEquals(77L, table.getModel().getValueAt(0, 0));
	}

	static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			Object found = type.isInstance(child) ? child : child instanceof Container ? find((Container) child, type) : null;
			if (found != null)
				return type.cast(found);
		}
		return null;
	}
}
