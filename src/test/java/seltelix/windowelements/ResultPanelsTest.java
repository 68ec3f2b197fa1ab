/*
 * Fills a database in a JUnit temporary folder once with two customers, two reservations, numbered
 * and id 0 invoices and three cash book entries. Each test then opens one search panel or dialog
 * on that data and checks the rows of its table. The helpers invoice, link and cash write rows
 * through Inserts. The helpers find and all walk the Swing component tree, column reads a model
 * column, and press clicks a header to sort.
 */
package seltelix.windowelements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static seltelix.windowelements.DialogDriver.customer;
import static seltelix.windowelements.ReservationsAndGuestsTest.reservation;

import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.EMeals;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Init;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.sqlite.ZSBackupDataBase;

/**
 * Each result panel is built by its own window on a fresh database filled through Inserts.
 */
public class ResultPanelsTest {

	/**
	 * As a static field, the folder is shared by the whole class, so database can switch to it
	 * before any test runs.
	 */
	@TempDir
	static Path dir;
	/**
	 * Day codes below are YEAR * 10000 plus four digits, for example plus 310 giving the year
	 * followed by 0310, so values of one year compare by those digits.
	 */
	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
	static Long room;
	static Long draft1, draft2, current;

	@BeforeAll
	static void database() throws Exception {
		// Switched with its own name, the database in the temporary folder stays writable.
		ZSBackupDataBase.getInstance().changeDataBase(dir.toString(), ZSBackupDataBase.dbName);
		Init.legacyDataBaseUpdate();
		Init.updateDBVersion();
		// Takes whichever room key the map yields first; next() throws NoSuchElementException when
		// there are no rooms.
		room = Selects.getRooms().keySet().iterator().next();

		customer(11L, "Carl", "Zander");
		customer(12L, "Anna", "Berg");
		// 5002 starts at 0301 and 5001 at 0310, which is why sorting by Anreise puts 5002 first.
		reservation(101L, 5001L, 11L, room, YEAR * 10000 + 310, YEAR * 10000 + 313, EReservationStatus.booked, EMeals.noBreakFast);
		reservation(102L, 5002L, 12L, room, YEAR * 10000 + 301, YEAR * 10000 + 304, EReservationStatus.booked, EMeals.noBreakFast);
		// Only these two invoices carry numbers, 7 with 12000 and 8 with 5000, so sorting by
		// Betrag lists 8 before 7.
		link(invoice(11L, 7, YEAR * 10000 + 305, 12000), 101L, 5001L);
		link(invoice(12L, 8, YEAR * 10000 + 302, 5000), 102L, 5002L);
		// Id 0 invoices: draft1 (0320) and draft2 (0315) are the ones of customer 11 that the add
		// dialog for current must list.
		draft1 = invoice(11L, 0, YEAR * 10000 + 320, 300);
		draft2 = invoice(11L, 0, YEAR * 10000 + 315, 100);
		invoice(12L, 0, YEAR * 10000 + 316, 200);
		current = invoice(11L, 0, YEAR * 10000 + 321, 0);
		// The running balance expected in column 6 is 5000, then 5000 - 1190 = 3810, then 3810 +
		// 2000 = 5810.
		cash("Einlage", 5000, 0, 301);
		cash("Büromaterial", -1190, 1900, 302);
		cash("Zimmer bar", 2000, 700, 303);
	}

	@Test
	void reservationSearchListsSortsAndFilters() {
		ReservationSearch search = new ReservationSearch(null, null);
		JTable table = find(search, JTable.class);
		assertEquals(List.of(5001L, 5002L), column(table, 0));
		assertEquals("Carl Zander", table.getModel().getValueAt(0, 1));
		// The first click sorts ascending by arrival; the second reverses it and restores 5001,
		// 5002.
		press(table, "Anreise");
		assertEquals(List.of(5002L, 5001L), column(table, 0));
		// Model column 8 holds the DBReservation itself, so its id shows which reservation sits in
		// row 0.
		assertEquals(5002L, ((DBReservation) table.getModel().getValueAt(0, 8)).id);
		press(table, "Anreise");
		assertEquals(List.of(5001L, 5002L), column(table, 0));

		JTextField text = find(search, JTextField.class);
		text.setText("zander");
		// The table is looked up again, so the check holds whether filtering refills the table or
		// replaces it; "zander" matches regardless of case.
		assertEquals(List.of(5001L), column(find(search, JTable.class), 0));
		text.setText("5002");
		assertEquals(List.of(5002L), column(find(search, JTable.class), 0));
	}

	@Test
	void invoiceSearchListsNumberedInvoicesWithTheirReservation() {
		JTable table = find(new InvoiceSearch(null), JTable.class);
		assertEquals(List.of(7, 8), column(table, 0));
		assertEquals(List.of("11 Carl Zander", Selects.getRoom(room).name), List.of(table.getModel().getValueAt(0, 2), table.getModel().getValueAt(0, 5)));
		press(table, "Betrag");
		assertEquals(List.of(8, 7), column(table, 0));
	}

	@Test
	void invoiceAddOffersTheDraftsOfTheCustomerOrOfAll() {
		InvoiceAddDialog dialog = new InvoiceAddDialog(CustomerDataBaseSingleton.getInstance().getCustomer(11L), null, Selects.getInvoice(current));
		JTable table = find(dialog.getContentPane(), JTable.class);
		assertEquals(List.of(draft1, draft2), column(table, 6));
		press(table, "Datum");
		assertEquals(List.of(draft2, draft1), column(table, 6));
		// The second combo entry widens the list to all customers: draft1, draft2 and customer
		// 12's invoice, 3 rows, still without current.
		find(dialog.getContentPane(), JComboBox.class).setSelectedIndex(1);
		assertEquals(3, find(dialog.getContentPane(), JTable.class).getRowCount());
		dialog.dispose();
	}

	@Test
	void cashBookShowsEntriesWithRunningBalance() {
		KassenbuchDialog dialog = new KassenbuchDialog(null, null, null);
		JTable table = find(dialog.getContentPane(), JTable.class);
		assertEquals(List.of("Einlage", "Büromaterial", "Zimmer bar"), column(table, 2));
		assertEquals(List.of(5000, 3810, 5810), column(table, 6));
		// The outgoing of -1190 appears as the positive 1190 in model column 5.
		assertEquals(1190, table.getModel().getValueAt(1, 5));
		// Sorted by balance, 3810 comes before 5000 and 5810.
		press(table, "Kassenbestand");
		assertEquals(List.of("Büromaterial", "Einlage", "Zimmer bar"), column(table, 2));
		// Drawn again after a new entry, the dialog keeps one export row.
		dialog.drawResults();
		assertEquals(1, all(dialog.getContentPane(), JButton.class).stream().filter(b -> b.getText().equals("Exportieren")).count());
		dialog.dispose();
	}

	static Long invoice(Long customer, int id, int daycode, int money) throws Exception {
		DBInvoice invoice = new DBInvoice();
		invoice.Customer = customer;
		invoice.Hotel = Selects.getHotel().Hotel;
		invoice.id = id;
		// The same day code serves as both date and deadline.
		invoice.daycode = invoice.dc_deadline = daycode;
		invoice.money = money;
		return Inserts.insertInvoice(invoice);
	}

	static void link(Long invoice, Long reservation, Long reservationId) {
		DBInvoiceForReservation link = new DBInvoiceForReservation();
		link.Invoice = invoice;
		link.Reservation = reservation;
		link.Reservation_id = reservationId;
		Inserts.insertInvoiceForReservation(link);
	}

	static void cash(String description, int amount, int taxRate, int day) {
		DBKassenbuch entry = new DBKassenbuch();
		entry.description = description;
		entry.amount = amount;
		entry.taxRate = taxRate;
		entry.date = (long) (YEAR * 10000 + day);
		Inserts.insertKassenbuch(entry);
	}

	/**
	 * Returns the first match in depth-first order; throws IndexOutOfBoundsException when nothing
	 * matches.
	 */
	static <T> T find(Container container, Class<T> type) {
		return all(container, type).get(0);
	}

	public static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		// A matching container is taken as is and not searched further.
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			else if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/**
	 * Reads the model, not the view, so the order checks only pass when sorting reorders the model
	 * rows.
	 */
	static List<Object> column(JTable table, int modelColumn) {
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++)
			values.add(table.getModel().getValueAt(row, modelColumn));
		return values;
	}

	static void press(JTable table, String columnName) {
		JTableHeader header = table.getTableHeader();
		Rectangle r = header.getHeaderRect(table.getColumnModel().getColumnIndex(columnName));
		// Presses two pixels inside the named column's header cell; getColumnIndex throws
		// IllegalArgumentException for an unknown name.
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 2, 2, 1, false, MouseEvent.BUTTON1));
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 2, 2, 1, false, MouseEvent.BUTTON1));
	}
}
