/*
 * Works each hotel window from the test thread through DialogDriver. Buttons that open a modal
 * dialog are pressed with pressLater, and the dialog or save chooser is then taken with showing or
 * answered with save. All tests share one database in one temporary folder, so invoices, customers
 * and rooms one test writes are seen by later ones. CSV exports are read back by polling rows
 * until the expected line count appears.
 */
package seltelix.windowelements;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seltelix.windowelements.DialogDriver.customer;
import static seltelix.windowelements.DialogDriver.invoice;
import static seltelix.windowelements.DialogDriver.messages;
import static seltelix.windowelements.DialogDriver.onEdt;
import static seltelix.windowelements.DialogDriver.open;
import static seltelix.windowelements.DialogDriver.press;
import static seltelix.windowelements.DialogDriver.pressLater;
import static seltelix.windowelements.DialogDriver.reservation;
import static seltelix.windowelements.DialogDriver.save;
import static seltelix.windowelements.DialogDriver.showing;
import static seltelix.windowelements.DialogDriver.waitUntil;
import static seltelix.windowelements.ResultPanelsTest.all;
import static seltelix.windowelements.ResultPanelsTest.column;
import static seltelix.windowelements.ResultPanelsTest.find;

import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.data.ETranslationType;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.TimeHelper;

import seltelix.windowelements.elements.EditLine;
import seltelix.windowelements.elements.PriceTypeLine;

/**
 * Invoice search export, cash book, rooms, room categories, settings and the licence key entry,
 * each worked through its window on a fresh database.
 */
class HotelDialogsTest {

	/**
	 * Static, so the folder and the database in it last for the whole class.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void database() throws Exception {
		DialogDriver.database(dir);
	}

	/**
	 * Disposing every window after each test keeps showing from finding a dialog left by an
	 * earlier test.
	 */
	@AfterEach
	void closeWindows() throws Exception {
		DialogDriver.closeAll();
	}

	@Test
	void invoiceSearchExportsItsInvoicesWithTaxColumns() throws Exception {
		// Day 410 is April 10 of the current year in MMdd, so the stay runs to day 413.
		DBReservation res = reservation(201L, customer(21L, "Gustav", "Kern"), 410);
		// Lines come in fours of amount, text, cents and tax rate in hundredths of a percent:
		// 18000 plus 1190 cents gives the 191.90 total, split into the 7.00% and 19.00% columns.
		invoice(res, 700, 2, "Zimmer", 18000, 700, 1, "Minibar", 1190, 1900);
		// A credit of -180.00 with only a 7% line, so its 19% column stays empty.
		invoice(res, 701, -2, "Zimmer", -18000, 700);
		InvoiceSearch search = new InvoiceSearch(null);
		onEdt(() -> all(search, JComboBox.class).get(1).setSelectedItem("4"));
		File csv = dir.resolve("Rechnungen.csv").toFile();
		// Export opens a modal save dialog, so the press returns at once and save answers the
		// chooser.
		pressLater(search, "Exportieren");
		save(csv);
		// A header plus one row per invoice; rows gives nothing until the file can be read.
		waitUntil(() -> rows(csv).size() == 3);
		String stay = "\"" + TimeHelper.printZSDate(res.checkin_daycode) + "\",\"" + TimeHelper.printZSDate(res.checkout_daycode) + "\"";
		String room = "\"" + Selects.getRoom(res.Room).name + "\",\"1\",";
		// Each row holds the number, date, customer key with name, total, payment kind, room and
		// occupancy, the two tax columns and the stay dates.
		assertEquals(List.of(
				"\"Re_Nummer\",\"Re_Datum\",\"Re_Empfänger\",\"Re_Betrag\",\"Zahlungsart\",\"Zimmer\",\"Belegung\",\"St. 7.00%\",\"St. 19.00%\",\"Anreise\",\"Abreise\"",
				"\"700\",\"" + TimeHelper.printZSDate(res.checkin_daycode) + "\",\"21 Gustav Kern\",\"191.90\",\"Unbekannt\"," + room + "\"180.00\",\"11.90\"," + stay,
				"\"701\",\"" + TimeHelper.printZSDate(res.checkin_daycode) + "\",\"21 Gustav Kern\",\"-180.00\",\"Unbekannt\"," + room + "\"-180.00\",," + stay),
				rows(csv));
	}

	@Test
	void cashBookTakesInAndOutgoingsWithBalanceListAndExport() throws Exception {
		KassenbuchDialog book = new KassenbuchDialog(null, null, null);
		messages.clear();
		cash(book, "Eingang", "Einlage", 0, "50");
		// "50" is accepted, while "abc" and ",50" are each refused with one message, as the two
		// equal entries below show.
		cash(book, "Eingang", "Trinkgeld", 0, "abc");
		cash(book, "Eingang", "Wechselgeld", 0, ",50");
		assertEquals(List.of("Ungültiger Betrag", "Ungültiger Betrag"), messages);
		// An outgoing 12,50 with 19% tax takes the balance from 50 to 37.5.
		cash(book, "Ausgang", "Büromaterial", 19, "12,50");
		assertEquals("37.5 €", book.kassenStand.getText());
		JTable table = find(book.getContentPane(), JTable.class);
		assertEquals(List.of("Einlage", "Büromaterial"), column(table, 2));
		// Column 6 holds the running balance in cents: 5000, then 3750.
		assertEquals(List.of(5000, 3750), column(table, 6));

		File csv = dir.resolve("Kassenbuch.csv").toFile();
		pressLater(book, "Exportieren");
		save(csv);
		// Six lines in all; the checks skip the first two and look at the header, both entries and
		// the sums.
		waitUntil(() -> rows(csv).size() == 6);
		String today = "\"" + TimeHelper.printZSDate(TimeHelper.getCurrentZSDate()) + "\"";
		// The 19% tax in the outgoing 12.50 is 12.50 × 19 / 119 ≈ 1.996, shown as -2.00 for the
		// outgoing entry.
		assertEquals(List.of("\"Datum\",\"Beleg\",\"Beschreibung\",\"St. 0.00%\",\"St. 19.00%\",\"Einnahme\",\"Ausgabe\",\"Kassenbestand\"",
				today + ",\"1\",\"Einlage\",\"0.00\",,\"50.00\",,\"50.00\"",
				today + ",\"2\",\"Büromaterial\",,\"-2.00\",,\"12.50\",\"37.50\"",
				"\"Summen\",,,\"0.00 €\",\"-2.00 €\",\"50.00 €\",\"12.50 €\""), rows(csv).subList(2, 6));
		onEdt(book::dispose);
	}

	@Test
	void roomsAreCreatedEditedAndDeleted() throws Exception {
		// The overview is handed to the room dialog, so its labels show whether a room was added
		// or removed.
		BookingOverview overview = new BookingOverview(null);
		ZimmerDialog rooms = open(ZimmerDialog.class, () -> new ZimmerDialog(null, overview));
		pressLater(rooms, "Neues Zimmer");
		SingleZimmerDialog room = showing(SingleZimmerDialog.class);
		onEdt(() -> {
			// The first edit line takes the name, the second the comment.
			lines(room).get(0).setValue("Turm");
			lines(room).get(1).setValue("Blick auf den See");
		});
		press(room, "Zimmer Anlegen");
		DBRoom created = Selects.getRoom("Turm");
		assertEquals("Blick auf den See", created.comment);
		assertTrue(roomLabels(overview).contains("Turm"));

		JTable table = find(rooms.getContentPane(), JTable.class);
		int row = column(table, 0).indexOf("Turm");
		// Selecting a row opens the modal edit dialog, so it runs through invokeLater and the
		// dialog is taken with showing.
		SwingUtilities.invokeLater(() -> table.setRowSelectionInterval(row, row));
		SingleZimmerDialog edit = showing(SingleZimmerDialog.class);
		onEdt(() -> lines(edit).get(1).setValue("Seeblick"));
		press(edit, "Übernehmen");
		assertEquals("Seeblick", Selects.getRoom("Turm").comment);

		JTable again = find(rooms.getContentPane(), JTable.class);
		SwingUtilities.invokeLater(() -> again.setRowSelectionInterval(row, row));
		press(showing(SingleZimmerDialog.class), "Zimmer löschen");
		// After the delete, getRoom still returns an object, but one with no key.
		assertNull(Selects.getRoom("Turm").Room);
		assertFalse(roomLabels(overview).contains("Turm"));
		onEdt(rooms::dispose);
	}

	@Test
	void roomCategoriesAreCreatedWithPricesAndDeleted() throws Exception {
		ZimmerKategorienDialog categories = open(ZimmerKategorienDialog.class, () -> new ZimmerKategorienDialog(null));
		pressLater(categories, "Neue Kategorie");
		SingleZimmerKategorieDialog category = showing(SingleZimmerKategorieDialog.class);
		onEdt(() -> {
			List<EditLine> lines = lines(category);
			lines.get(0).setValue("Suite");
			lines.get(1).setValue("SU");
			lines.get(4).setValue("120");
			lines.get(5).setValue("150,5");
		});
		press(category, "Anlegen");
		DBRoomcategory suite = Selects.getRoomCategories().values().stream().filter(c -> "Suite".equals(c.name)).findFirst().get();
		assertEquals(List.of(12000, 15050), List.of(Selects.getRoomPrice(suite.Roomcategory).Price1, Selects.getRoomPrice(suite.Roomcategory).Price2));

		JTextPane label = all(categories.getContentPane(), JTextPane.class).stream().filter(l -> "Suite".equals(l.getText())).findFirst().get();
		// A single press at (2, 2) on the category label opens its edit dialog.
		SwingUtilities.invokeLater(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
		press(showing(SingleZimmerKategorieDialog.class), "Zimmerkategorie löschen");
		assertNull(Selects.getRoomCategorie(suite.Roomcategory).Roomcategory);
		onEdt(categories::dispose);
	}

	@Test
	void settingsAreSavedAndReadBack() throws Exception {
		SettingsTabs tabs = settings();
		onEdt(() -> {
			tabs.hotelName.setValue("Hotel Alpenblick");
			tabs.steuer.setValue("12/345/67890");
		});
		// Pressing Übernehmen on tab 1 saves the hotel name and the tax number.
		press(tab(tabs, 1), "Übernehmen");
		assertEquals("Hotel Alpenblick", Selects.getHotel().name);
		assertEquals("12/345/67890", Selects.getSettings().taxnumber);

		// A next invoice number that is taken already is refused.
		DBReservation res = reservation(202L, customer(22L, "Hanna", "Berg"), 510);
		// Invoice number 300 is now in use.
		invoice(res, 300, 1, "Zimmer", 9000, 700);
		SettingsTabs bills = settings();
		messages.clear();
		onEdt(() -> {
			// A room tax of 10 is stored as 1000, as the check below shows.
			find(bills.taxRoom, JTextField.class).setText("10");
			find(bills.rechnungsNummer, JTextField.class).setText("300");
		});
		press(tab(bills, 2), "Übernehmen");
		assertEquals(List.of("Rechnungsnummer bereits vergeben"), messages);
		// Only the number changes; the room tax entered before is still in its field.
		onEdt(() -> find(bills.rechnungsNummer, JTextField.class).setText("301"));
		press(tab(bills, 2), "Übernehmen");
		DBSettings saved = Selects.getSettings();
		assertEquals(List.of(1000, 301), List.of(saved.taxRateRooms, saved.nextInvoiceNumber));

		SettingsTabs more = settings();
		// The first price line of tab 2 is filled and added as a daily price.
		PriceTypeLine extra = all(tab(more, 2), PriceTypeLine.class).get(0);
		onEdt(() -> {
			find(extra, JComboBox.class).setSelectedItem(EPriceTypes.euroProTag);
			extra.setDescription("Parkplatz");
			extra.setTax(19);
			extra.setPrice("5");
		});
		press(tab(more, 2), "hinzufügen");
		// The new price is the last of all additional prices.
		assertEquals("Parkplatz", Selects.getAllAdditionalPrices().getLast().description);
		onEdt(() -> find(more.greetingsMen, JTextField.class).setText("Lieber Herr"));
		File logo = dir.resolve("logo.jpg").toFile();
		// A plain 40 by 20 JPEG written here serves as a readable logo.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", logo);
		pressLater(tab(more, 1), "Bild auswählen");
		save(logo);
		// Choosing an image stores it without pressing Übernehmen, so the test waits for the
		// stored bytes.
		waitUntil(() -> Selects.getSettings().invoiceImage != null);
		// A picked file that is no readable image leaves the logo as it was.
		File broken = dir.resolve("kaputt.jpg").toFile();
		Files.writeString(broken.toPath(), "kein Bild");
		pressLater(tab(more, 1), "Bild auswählen");
		save(broken);
		// A path chosen after the logo keeps the logo.
		File backup = Files.createDirectories(dir.resolve("Sicherung")).toFile();
		pressLater(tab(more, 0), "Wähle Pfad");
		save(backup);
		// The backup path is likewise stored as soon as it is chosen.
		waitUntil(() -> backup.getPath().equals(Selects.getSettings().backupPath));
		press(tab(more, 3), "Übernehmen");
		assertEquals("Lieber Herr", Selects.getTranslation(ETranslationType.greetingsMale, "de").text);
		// The stored logo still equals the first file after both the broken image and the path
		// choice.
		assertArrayEquals(Files.readAllBytes(logo.toPath()), Selects.getSettings().invoiceImage);
	}

	@Test
	void aWrongLicenceKeyIsRefused() throws Exception {
		// The stored key is kept to show that the refusal leaves it untouched.
		String before = Selects.getSettings().lKey;
		InfoDialog info = open(InfoDialog.class, () -> new InfoDialog(null));
		messages.clear();
		onEdt(() -> find(info.getContentPane(), JTextField.class).setText("ABCDEF-123456"));
		press(info, "Registrieren");
		assertEquals(List.of("Seriennummer ungültig"), messages);
		assertEquals(before, Selects.getSettings().lKey);
		onEdt(info::dispose);
	}

	/**
	 * Fills the cash book's entry row and adds it: the first box takes the direction, the second
	 * the tax rate as an Integer, then the description and amount fields are set.
	 */
	static void cash(KassenbuchDialog book, String direction, String description, int tax, String amount) throws Exception {
		onEdt(() -> {
			List<JComboBox> boxes = all(book.kassenBuchType, JComboBox.class);
			boxes.get(0).setSelectedItem(direction);
			boxes.get(1).setSelectedItem(tax);
			all(book.kassenBuchType, JTextField.class).get(0).setText(description);
			all(book.kassenBuchType, JTextField.class).get(1).setText(amount);
		});
		press(book, "Hinzuf\u00FCgen");
	}

	/**
	 * Opens a new settings dialog on each call and returns its tab panel.
	 */
	static SettingsTabs settings() throws Exception {
		return find(open(SettingsDialog.class, () -> new SettingsDialog(null)).getContentPane(), SettingsTabs.class);
	}

	/**
	 * The tab's component is where that tab's buttons and lines are searched.
	 */
	static Container tab(SettingsTabs tabs, int index) {
		return (Container) tabs.tabbedPane.getComponentAt(index);
	}

	static List<String> roomLabels(BookingOverview overview) {
		return all(overview, JLabel.class).stream().map(JLabel::getText).toList();
	}

	static List<EditLine> lines(Container dialog) {
		return all(dialog, EditLine.class);
	}

	/**
	 * Returns an empty list while the file is missing or unreadable, so waitUntil can poll before
	 * the export has written it.
	 */
	static List<String> rows(File csv) {
		try {
			return Files.readAllLines(csv.toPath());
		} catch (Exception e) {
			return List.of();
		}
	}
}
