/*
 * Drives the reservation and guest windows on a shared temporary database. Windows are built
 * directly or opened through DialogDriver.open, their private fields are filled by reflection
 * through field(), and their buttons are pressed. Results are checked with raw SQL through row(),
 * with chart contents, or with the text files the list buttons write. The class setup stores three
 * rooms, two guests, a stay for each and a paid invoice linked to Zander's stay. All dates come
 * from day(), which counts from this week's Monday, so the data moves with the current date. Each
 * test adds reservations under its own keys and dates.
 */
package seltelix.windowelements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seltelix.windowelements.DialogDriver.button;
import static seltelix.windowelements.DialogDriver.customer;
import static seltelix.windowelements.DialogDriver.onEdt;
import static seltelix.windowelements.DialogDriver.open;
import static seltelix.windowelements.DialogDriver.pressLater;
import static seltelix.windowelements.DialogDriver.showing;
import static seltelix.windowelements.DialogDriver.waitUntil;
import static seltelix.windowelements.ResultPanelsTest.all;
import static seltelix.windowelements.ResultPanelsTest.find;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.EMeals;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.toedter.calendar.JDateChooser;

import util.TimeHelper;
import util.sqlite.ZSBackupDataBase;

/**
 * Hotel 6.0 reservations and guests: the occupancy chart, new and edited bookings, the meal and
 * cleaning lists, the reservation search and the guest list, each built and pressed in code on a
 * fresh database. Modal dialogs are opened on the event thread and driven from the test thread.
 */
class ReservationsAndGuestsTest {

	@TempDir
	static Path dir;
	/**
	 * The first three room keys in the order getRooms returns them; the database must hold at
	 * least three rooms.
	 */
	static Long room1, room2, room3;

	@BeforeAll
	static void database() throws Exception {
		DialogDriver.database(dir);
		List<Long> rooms = new ArrayList<>(Selects.getRooms().keySet());
		room1 = rooms.get(0);
		room2 = rooms.get(1);
		room3 = rooms.get(2);
		customer(11L, "Carl", "Zander");
		customer(12L, "Anna", "Berg");
		// Zander stays inside the four weeks shown, paid; Berg's stay covers the whole span.
		reservation(201L, 6001L, 11L, room1, day(2), day(5), EReservationStatus.booked, EMeals.breakFast);
		// Running from 10 days before to 40 days after Monday, this stay covers the whole
		// four-week page of the chart.
		reservation(202L, 6002L, 12L, room2, day(-10), day(40), EReservationStatus.checkedIn, EMeals.halfPension);
		// A paid invoice (status_paid 2) linked below to Zander's reservation; it is what the
		// chart greys once the check box is ticked.
		DBInvoice invoice = new DBInvoice();
		invoice.Customer = 11L;
		invoice.Hotel = Selects.getHotel().Hotel;
		invoice.id = 9;
		invoice.status_paid = 2;
		invoice.daycode = invoice.dc_deadline = day(0);
		invoice.money = 60000;
		DBInvoiceForReservation link = new DBInvoiceForReservation();
		// insertInvoice returns the new key, which the link row needs.
		link.Invoice = Inserts.insertInvoice(invoice);
		link.Reservation = 201L;
		link.Reservation_id = 6001L;
		Inserts.insertInvoiceForReservation(link);
		// 5 % of the net stay; with a flat 250,00 at 7 %, the share is 5 % of 233,64, which is
		// 11,68.
		DialogDriver.additionalPrice(EPriceTypes.percentLogiNetto, 500, "Kulturförderabgabe");
	}

	@AfterEach
	void closeWindows() throws Exception {
		DialogDriver.closeAll();
	}

	@Test
	void occupancyChartShowsTheStaysPagesAndGreysPaidOnes() throws Exception {
		BookingOverview overview = new BookingOverview(null);
		assertEquals(List.of("Zander", "Berg"), guests(overview).subList(0, 2));
		List<ReservationItem> items = all(overview, ReservationItem.class);
		assertTrue(!items.get(0).getBackground().equals(new Color(150, 150, 150)));

		// The check box writes printedInvoices = 1 to the settings and redraws, after which only
		// the paid stay is grey.
		find(overview, JCheckBox.class).doClick();
		assertEquals(1, Selects.getSettings().printedInvoices);
		items = all(overview, ReservationItem.class);
		assertEquals(new Color(150, 150, 150), items.get(0).getBackground());
		assertTrue(!items.get(1).getBackground().equals(new Color(150, 150, 150)));

		// Moving forward a page drops Zander's stay (days 2 to 5) but keeps Berg's, which runs to
		// day 40.
		button(overview, ">>").doClick();
		assertEquals(List.of("Berg"), guests(overview));
		button(overview, "<<").doClick();
		assertEquals(List.of("Zander", "Berg"), guests(overview).subList(0, 2));

		// each week is labelled with the week of its own Monday, on into the next year
		Calendar monday = Calendar.getInstance();
		// Both this loop and the chart start on Monday of the current week, under the same
		// calendar settings.
		monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		for (int page = 0; page < 53; page++) {
			List<String> weeks = new ArrayList<>();
			for (int i = 0; i < 4; i++, monday.add(Calendar.DATE, 7))
				weeks.add("KW " + monday.get(Calendar.WEEK_OF_YEAR));
			// Four steps of 7 days leave the calendar 28 days on; going back 21 leaves it one week
			// later, which matches one press of ">". Fifty-three pages cross at least one year
			// end.
			monday.add(Calendar.DATE, -21);
			assertEquals(weeks, texts(overview, "KW \\d+"));
			button(overview, ">").doClick();
		}

		// German weeks: 1.1.2027 lies in KW 53 of 2026, so "Januar 27" opens on Monday 28.12.2026
		Locale locale = Locale.getDefault();
		// The German locale numbers weeks from Monday and puts 1 January 2027 in week 53 of 2026.
		Locale.setDefault(Locale.GERMANY);
		try {
			BookingOverview german = new BookingOverview(null);
			// The last shown month button is pressed to move forward while the current year is
			// before 2027, otherwise the first one to move back, until "Januar 27" appears.
			while (texts(german, "Januar 27").isEmpty()) {
				List<String> months = texts(german, "[A-Z][a-zä]+ \\d\\d");
				button(german, months.get(Calendar.getInstance().get(Calendar.YEAR) < 2027 ? 11 : 0)).doClick();
			}
			button(german, "Januar 27").doClick();
			assertEquals(List.of("KW 53", "KW 1", "KW 2", "KW 3"), texts(german, "KW \\d+"));
			assertEquals("28.12.2026", texts(german, "\\d+\\.\\d+\\.\\d{4}").get(0));
		} finally {
			// The default locale is restored so that later tests see week numbers under the
			// original locale.
			Locale.setDefault(locale);
		}
	}

	/** Distinct texts of the labels and buttons that match, in the order they are laid out. */
	private static List<String> texts(Container c, String regex) {
		// Label texts come before button texts in the result; distinct keeps only the first of
		// repeated texts.
		return Stream.concat(all(c, JLabel.class).stream().map(JLabel::getText), all(c, JButton.class).stream().map(JButton::getText))
				.filter(t -> t != null && t.matches(regex)).distinct().toList();
	}

	@Test
	void aStayCoveringTheWholeSpanIsSelectedForTheChart() {
		// The day codes are passed as strings; Berg's stay begins before and ends after the span,
		// so neither end falls inside it.
		List<Long> ids = Selects.getReservationForCurrentMonth(day(0) + "", day(28) + "").stream().map(r -> r.id).collect(Collectors.toList());
		assertTrue(ids.contains(6002L), ids.toString());
	}

	@Test
	void newReservationWritesGuestReservationAndDraftInvoice() throws Exception {
		BookingOverview overview = new BookingOverview(null);
		// Opened through DialogDriver.open because the dialog is modal and would otherwise block
		// the test thread.
		NewReservationDialog dialog = open(NewReservationDialog.class, () -> new NewReservationDialog(null, overview));
		onEdt(() -> {
			this.<JComboBox<Integer>>field(dialog, "anzahlGastField").setSelectedItem(2);
			this.<JDateChooser>field(dialog, "ankunftChooser").setDate(TimeHelper.parseZSDate(day(24) + ""));
			this.<JDateChooser>field(dialog, "abreiseChooser").setDate(TimeHelper.parseZSDate(day(26) + ""));
			this.<JComboBox<String>>field(dialog, "zimmerBox").setSelectedItem(Selects.getRoom(room3).name);
			this.<JTextField>field(dialog, "vornameField").setText("Nina");
			this.<JTextField>field(dialog, "nameField").setText("Neumann");
		});
		pressLater(dialog.getContentPane(), "Hinzufügen");
		PreisauswahlDialog price = showing(PreisauswahlDialog.class);
		onEdt(() -> {
			this.<JTextField>field(price, "endPreis").setText("250,00");
			this.<JComboBox<?>>field(price, "verrechnet").setSelectedIndex(1);
		});
		pressLater(price.getContentPane(), "Preis Akzeptieren und Buchen");
		waitUntil(() -> !dialog.isShowing());

		// Two guests in the three-bed room for two nights at a flat price of 250,00, and 5 % of the
		// price without its 7 % tax (233,64).
		String stay = "Aufenthalt " + TimeHelper.printZSDate(day(24)) + " bis " + TimeHelper.printZSDate(day(26)) + " 2 Nächte, Pauschalpreis";
		// 250,00 / 1,07 = 233,64, and 5 % of that is 11,68, stored as 1168.
		assertEquals(List.of("1168"), row("SELECT e.money FROM Invoiceentry e JOIN InvoiceForReservation f ON f.Invoice = e.Invoice"
				+ " JOIN Reservation r ON r.Reservation = f.Reservation WHERE e.description = 'Kulturförderabgabe' AND r.Room = " + room3));
		// The reservation and its draft invoice (number 0) both total 250,00 + 11,68 = 261,68;
		// row() compares only the first row the join returns.
		assertEquals(strings(day(24), day(26), 2, room3, 26168, 26168, 0, stay),
				row("SELECT r.checkin_daycode, r.checkout_daycode, r.occupancy, r.Room, r.money_money, i.money, i.id, e.description"
						+ " FROM Reservation r JOIN Customer c ON c.Customer = r.Customer"
						+ " JOIN InvoiceForReservation f ON f.Reservation = r.Reservation JOIN Invoice i ON i.Invoice = f.Invoice"
						+ " JOIN Invoiceentry e ON e.Invoice = i.Invoice WHERE c.name = 'Neumann' AND c.given_name = 'Nina'"));

		// Opened from the chart and saved, the booking keeps its total.
		ReservationItem item = all(overview, ReservationItem.class).stream().filter(i -> i.getToolTipText().startsWith("Neumann")).findFirst().orElseThrow();
		MouseEvent press = new MouseEvent(item, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
		// Calls the item's press listener directly, inside open, so that the booking dialog it
		// shows is awaited.
		BookingDialog booking = DialogDriver.open(BookingDialog.class, () -> java.util.Arrays.stream(item.getMouseListeners())
				.filter(l -> l instanceof ReservationItem.HighlightJPanelsChildMouseListeners).findFirst().orElseThrow().mousePressed(press));
		pressLater(booking.getContentPane(), "Übernehmen");
		waitUntil(() -> !booking.isShowing());
		// Saving unchanged keeps the stored total rather than recalculating it.
		assertEquals(List.of("26168"), row("SELECT money_money FROM Reservation WHERE Room = " + room3));
	}

	@Test
	void aGuestPickedFromTheSearchKeepsTheStoredComment() throws Exception {
		DBCustomer guest = customer(13L, "Dora", "Kaiser");
		guest.comment = "Allergie: Nüsse";
		Inserts.insertNewCustomer(guest);
		// The customer search reads the in-memory cache, so it is reloaded after the direct
		// insert.
		CustomerDataBaseSingleton.getInstance().LoadCustomers();
		NewReservationDialog dialog = open(NewReservationDialog.class, () -> new NewReservationDialog(null, new BookingOverview(null)));
		// Typing a surname into the search panel's field fills the result cells that are searched
		// below.
		onEdt(() -> find(this.<Container>field(dialog, "customerSearchPanel"), JTextField.class).setText("Kaiser"));
		CustomerSearch.JMultilineLabel cell = all(dialog.getContentPane(), CustomerSearch.JMultilineLabel.class).stream().filter(l -> "Kaiser".equals(l.getText())).findFirst().orElseThrow();
		MouseEvent press = new MouseEvent(cell, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
		onEdt(() -> {
			// Pressing the cell picks the stored guest, whose comment must survive into the
			// booking.
			java.util.Arrays.stream(cell.getMouseListeners()).filter(l -> l instanceof NewReservationDialog.HighlightJPanelsChildMouseListeners)
					.findFirst().orElseThrow().mousePressed(press);
			this.<JComboBox<Integer>>field(dialog, "anzahlGastField").setSelectedItem(2);
			this.<JDateChooser>field(dialog, "ankunftChooser").setDate(TimeHelper.parseZSDate(day(60) + ""));
			this.<JDateChooser>field(dialog, "abreiseChooser").setDate(TimeHelper.parseZSDate(day(61) + ""));
			this.<JComboBox<String>>field(dialog, "zimmerBox").setSelectedItem(Selects.getRoom(room1).name);
		});
		pressLater(dialog.getContentPane(), "Hinzufügen");
		PreisauswahlDialog price = showing(PreisauswahlDialog.class);
		onEdt(() -> this.<JTextField>field(price, "endPreis").setText("90,00"));
		pressLater(price.getContentPane(), "Preis Akzeptieren und Buchen");
		waitUntil(() -> !dialog.isShowing());
		// Exactly one reservation now belongs to the guest with uid 13, and the comment is
		// unchanged.
		assertEquals(List.of("Allergie: Nüsse", "1"), row("SELECT c.comment, COUNT(*) FROM Reservation r JOIN Customer c ON c.Customer = r.Customer WHERE c.uid = 13"));
	}

	@Test
	void bookingDialogSavesStatusDatesMealMarkAndKeyCode() throws Exception {
		DBReservation res = reservation(203L, 6003L, 11L, room1, day(80), day(82), EReservationStatus.booked, EMeals.breakFast);
		BookingDialog dialog = openBooking(res, CustomerDataBaseSingleton.getInstance().getCustomer(11L));
		onEdt(() -> {
			this.<JComboBox<?>>field(dialog, "statusBox").setSelectedItem(EReservationStatus.checkedOut);
			this.<JDateChooser>field(dialog, "abreiseChooser").setDate(TimeHelper.parseZSDate(day(83) + ""));
			this.<JComboBox<?>>field(dialog, "mealBox").setSelectedItem(EMeals.halfPension);
			this.<JTextField>field(dialog, "reservationMarkField").setText("VIP");
			this.<JTextField>field(dialog, "keyField").setText("4711");
		});
		pressLater(dialog.getContentPane(), "Übernehmen");
		waitUntil(() -> !dialog.isShowing());
		// The status and meal enums are stored as 117 for checkedOut and 2 for halfPension; the
		// customer stays 11.
		assertEquals(strings(117, day(80), day(83), 2, "VIP", "4711", 11),
				row("SELECT status, checkin_daycode, checkout_daycode, meals_included, mark, keycode, Customer FROM Reservation WHERE Reservation = 203"));
	}

	@Test
	void aNewGuestAndANewCompanyFromTheBookingAreSavedAndLinked() throws Exception {
		// Customer 0 together with a null guest gives the booking window no guest, so the names
		// typed below create new customers.
		DBReservation res = reservation(204L, 6004L, 0L, room1, day(90), day(92), EReservationStatus.booked, EMeals.breakFast);
		BookingDialog dialog = openBooking(res, null);
		onEdt(() -> {
			this.<JTextComponent>field(dialog, "vornameField").setText("Olga");
			this.<JTextComponent>field(dialog, "nameField").setText("Ostermann");
			this.<JTextComponent>field(dialog, "companyNameField").setText("Acme GmbH");
		});
		pressLater(dialog.getContentPane(), "Übernehmen");
		waitUntil(() -> !dialog.isShowing());
		// The company is stored as a customer row with an empty given name, linked from the
		// guest's Company column.
		assertEquals(List.of("Ostermann", "Acme GmbH", ""),
				row("SELECT g.name, f.name, f.given_name FROM Reservation r JOIN Customer g ON g.Customer = r.Customer"
						+ " JOIN Customer f ON f.Customer = g.Company WHERE r.Reservation = 204"));
	}

	@Test
	void aNewCompanyAloneFromTheBookingBecomesItsCustomer() throws Exception {
		DBReservation res = reservation(205L, 6005L, 0L, room1, day(95), day(97), EReservationStatus.booked, EMeals.breakFast);
		BookingDialog dialog = openBooking(res, null);
		onEdt(() -> this.<JTextComponent>field(dialog, "companyNameField").setText("Solo AG"));
		pressLater(dialog.getContentPane(), "Übernehmen");
		waitUntil(() -> !dialog.isShowing());
		// With only a company name entered, that company row becomes the reservation's customer.
		assertEquals(List.of("Solo AG"), row("SELECT c.name FROM Reservation r JOIN Customer c ON c.Customer = r.Customer WHERE r.Reservation = 205"));
	}

	@Test
	void movingABookingOntoAnotherStayInItsRoomIsRefused() throws Exception {
		DBReservation res = reservation(206L, 6006L, 11L, room1, day(110), day(112), EReservationStatus.booked, EMeals.breakFast);
		// The same room is booked from day 113, so moving the first stay's departure to day 114
		// overlaps it.
		reservation(207L, 6007L, 12L, room1, day(113), day(115), EReservationStatus.booked, EMeals.breakFast);
		BookingDialog dialog = openBooking(res, CustomerDataBaseSingleton.getInstance().getCustomer(11L));
		DialogDriver.messages.clear();
		onEdt(() -> this.<JDateChooser>field(dialog, "abreiseChooser").setDate(TimeHelper.parseZSDate(day(114) + "")));
		pressLater(dialog.getContentPane(), "Übernehmen");
		// Waits for either a message or a closed window, so that the test ends whichever way the
		// dialog reacts.
		waitUntil(() -> !DialogDriver.messages.isEmpty() || !dialog.isShowing());
		assertEquals(List.of("Zimmer im Zeitraum belegt"), DialogDriver.messages);
		// The refused change leaves the stored departure at day 112.
		assertEquals(strings(day(112)), row("SELECT checkout_daycode FROM Reservation WHERE Reservation = 206"));
	}

	@Test
	void aCustomerWithoutCompanyIsInsertedThroughInsertNewCustomer3() {
		DBCustomer cus = new DBCustomer();
		cus.gender = "w";
		cus.name = "Ohnefirma";
		cus.Hotel = Selects.getHotel().Hotel;
		// A fresh uid one above the highest stored, with no Company set.
		cus.uid = Selects.getLastCustomerUid() + 1;
		cus.tm_lastUnix = 1L;
		assertNotNull(Inserts.insertNewCustomer3(cus));
	}

	@Test
	void breakfastMonthlyMealAndCleaningListsNameTheGuestsAndRooms() throws Exception {
		BookingOverview overview = new BookingOverview(null);
		String r1 = Selects.getRoom(room1).name, r2 = Selects.getRoom(room2).name;
		// On day 3 both stays have 2 persons, giving 4 breakfasts in all; the separator lines
		// starting with "---" are dropped before comparing.
		assertEquals(List.of("Gesamt 4 Frühstücke", "Zimmer\t" + r1 + "\tPersonen 2 Frühstück", "Zimmer\t" + r2 + "\tPersonen 2 Halbpension"),
				list(overview, "Früstücksliste", "Frühstück.txt", day(3)).subList(1, 5).stream().filter(l -> !l.startsWith("---")).collect(Collectors.toList()));
		List<String> month = list(overview, "Verpflegungsliste Monat", "SpeisenMonat.txt", day(3));
		assertTrue(month.get(3).endsWith("\t2\t\t2\t\t0\t\t0"), month.get(3));
		List<String> cleaning = list(overview, "Reiningungsliste", "Reinigungsplan.txt", day(2));
		assertTrue(cleaning.contains(r1 + " Zander Carl") && cleaning.contains(r2 + " Berg Anna"), cleaning.toString());
		assertTrue(cleaning.indexOf(r1 + " Zander Carl") < cleaning.indexOf("Abreise"), cleaning.toString());
		assertTrue(cleaning.indexOf(r2 + " Berg Anna") > cleaning.indexOf("Gast bleibt"), cleaning.toString());
		// A stay without a guest still gets its room cleaned.
		reservation(208L, 6008L, 0L, room2, day(200), day(202), EReservationStatus.booked, EMeals.noBreakFast);
		cleaning = list(overview, "Reiningungsliste", "Reinigungsplan.txt", day(200));
		assertTrue(cleaning.stream().anyMatch(l -> l.startsWith(r2 + " ")), cleaning.toString());
	}

	@Test
	void reservationSearchFiltersByStatusAndAClickOpensTheBooking() throws Exception {
		ReservationSearch search = new ReservationSearch(null, new BookingOverview(null));
		List<JComboBox> boxes = all(search, JComboBox.class);
		// The third combo box filters by status; only Berg's stay (id 6002) is checked in.
		boxes.get(2).setSelectedItem(EReservationStatus.checkedIn.getName());
		JTable table = find(search, JTable.class);
		assertEquals(List.of(6002L), ResultPanelsTest.column(table, 0));
		// A click at x 5 and half a row's height hits the first row; it is dispatched later
		// because it opens a modal dialog.
		MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, table.getRowHeight() / 2, 1, false, MouseEvent.BUTTON1);
		SwingUtilities.invokeLater(() -> table.dispatchEvent(click));
		BookingDialog dialog = showing(BookingDialog.class);
		// The title shows the reservation key 202, not the id 6002 listed in the table.
		assertEquals("Buchung: 202", dialog.getTitle());
		pressLater(dialog.getContentPane(), "Schließen");
		waitUntil(() -> !dialog.isShowing());
	}

	@Test
	void guestListSearchesShowsAGuestAndCreatesCustomers() throws Exception {
		CustomerSearch search = new CustomerSearch(null);
		find(search, JTextField.class).setText("Zander");
		List<String> texts = all(search, CustomerSearch.JMultilineLabel.class).stream().map(l -> l.getText()).collect(Collectors.toList());
		assertTrue(texts.contains("Zander") && !texts.contains("Berg"), texts.toString());
		CustomerSearch.JMultilineLabel cell = all(search, CustomerSearch.JMultilineLabel.class).get(texts.indexOf("Zander"));
		MouseEvent press = new MouseEvent(cell, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1);
		SwingUtilities.invokeLater(() -> cell.getMouseListeners()[cell.getMouseListeners().length - 1].mousePressed(press));
		GuestDialog guest = showing(GuestDialog.class);
		assertTrue(all(guest.getContentPane(), JTextField.class).stream().anyMatch(f -> f.getText().equals("Carl")));
		pressLater(guest.getContentPane(), "Schließen");
		waitUntil(() -> !guest.isShowing());

		// Two customers made one after the other are both kept, in the hotel of this database.
		for (String name : List.of("Erster", "Zweiter")) {
			CustomerCreate create = open(CustomerCreate.class, button(search, "Erstelle Kunde")::doClick);
			onEdt(() -> this.<JTextField>field(create, "nameField").setText(name));
			pressLater(create.getContentPane(), "Hinzufügen");
			waitUntil(() -> !create.isShowing());
		}
		// Both new customers exist and carry this database's hotel key.
		assertEquals(strings(2, Selects.getHotel().Hotel, Selects.getHotel().Hotel),
				row("SELECT COUNT(*), MIN(Hotel), MAX(Hotel) FROM Customer WHERE name IN ('Erster', 'Zweiter')"));
	}

	/**
	 * Moves to Monday of the current week, adds the offset in days, and returns the date as an
	 * integer day code; day(0) is that Monday.
	 */
	static int day(int offset) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.add(Calendar.DATE, offset);
		return Integer.parseInt(TimeHelper.getZSDate(cal));
	}

	/**
	 * Builds and inserts a reservation for 2 persons in this database's hotel, with status and
	 * meals stored as their enum values.
	 */
	static DBReservation reservation(Long key, Long id, Long customer, Long room, int checkin, int checkout, EReservationStatus status, EMeals meals)
			throws Exception {
		DBReservation res = new DBReservation();
		res.Reservation = key;
		res.id = id;
		res.Customer = customer;
		res.Hotel = Selects.getHotel().Hotel;
		res.Room = room;
		res.checkin_daycode = checkin;
		res.checkout_daycode = checkout;
		res.occupancy = 2;
		res.meals_included = meals.getValue();
		res.status = status.getValue();
		Inserts.insertReservation(res);
		return res;
	}

	/**
	 * The first word of each chart item's tooltip is the guest's surname.
	 */
	static List<String> guests(Container overview) {
		return all(overview, ReservationItem.class).stream().map(i -> i.getToolTipText().split(" ")[0]).collect(Collectors.toList());
	}

	/**
	 * The booking window is opened with the room's name and null for its last two arguments.
	 */
	static BookingDialog openBooking(DBReservation res, DBCustomer guest) throws Exception {
		return DialogDriver.open(BookingDialog.class, () -> new BookingDialog(null, res, guest, Selects.getRoom(res.Room).name, null, null));
	}

	/** Presses a list button, picks the date in its date dialog and returns the written file's lines. */
	static List<String> list(Container overview, String buttonText, String fileName, int date) throws Exception {
		File file = new File(fileName);
		file.delete();
		DatePickerDialog picker = open(DatePickerDialog.class, button(overview, buttonText)::doClick);
		onEdt(() -> picker.chooser.setDate(TimeHelper.parseZSDate(date + "")));
		pressLater(picker.getContentPane(), "OK");
		waitUntil(() -> file.length() > 0);
		return Files.readAllLines(file.toPath());
	}

	/**
	 * Returns the columns of the first result row as strings, or an empty list when the query
	 * finds no row.
	 */
	static List<String> row(String query) throws Exception {
		ResultSet rs = ZSBackupDataBase.getInstance().doQuery(query);
		List<String> values = new ArrayList<>();
		if (rs.next())
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				values.add(rs.getString(i));
		return values;
	}

	/**
	 * Turns each value into a string with String.valueOf, so numbers compare with the strings from
	 * row().
	 */
	static List<String> strings(Object... values) {
		return java.util.Arrays.stream(values).map(String::valueOf).collect(Collectors.toList());
	}

	/**
	 * Reads a private field declared on the owner's own class (not its superclasses) by name; a
	 * missing name becomes an IllegalStateException, and the unchecked cast fails only where the
	 * caller uses the value.
	 */
	@SuppressWarnings("unchecked")
	<T> T field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
