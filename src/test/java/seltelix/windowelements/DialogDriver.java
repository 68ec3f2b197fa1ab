package seltelix.windowelements;

import static seltelix.windowelements.ResultPanelsTest.all;

import interfaces.zsoftinterface.offlinebackup.data.DBAdditionalPrices;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Init;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import util.sqlite.ZSBackupDataBase;

/**
 * Works the modal dialogs from the test thread: they are opened on the event thread, buttons are
 * pressed there, and every message box the program shows is closed with its text kept.
 */
final class DialogDriver {

	static final List<String> messages = new CopyOnWriteArrayList<>();
	private static Timer closer;

	static synchronized void closeMessages() {
		if (closer != null)
			return;
		closer = new Timer(50, e -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog d && !all(d.getContentPane(), JOptionPane.class).isEmpty()) {
					messages.add(String.valueOf(all(d.getContentPane(), JOptionPane.class).get(0).getMessage()));
					d.dispose();
				}
		});
		closer.start();
	}

	/** Closes what a test left open, so the next test finds only its own windows. */
	static void closeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** Runs the opener on the event thread and returns the dialog of that type once it shows. */
	static <T extends Window> T open(Class<T> type, Runnable opener) throws Exception {
		SwingUtilities.invokeLater(opener);
		return showing(type);
	}

	static <T extends Window> T showing(Class<T> type) throws Exception {
		waitUntil(() -> shown(type) != null);
		return shown(type);
	}

	private static <T extends Window> T shown(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Presses the button and returns when its action is done (message boxes are closed on the way). */
	static void press(Container c, String text) throws Exception {
		JButton b = button(c, text);
		onEdt(b::doClick);
	}

	/** Presses a button that opens another modal dialog; returns at once. */
	static void pressLater(Container c, String text) {
		SwingUtilities.invokeLater(button(c, text)::doClick);
	}

	static JButton button(Container c, String text) {
		return all(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow(() -> new AssertionError("no button " + text));
	}

	/** Answers the save dialog the program opens with the given file. */
	static void save(java.io.File file) throws Exception {
		waitUntil(() -> chooser() != null);
		JFileChooser chooser = chooser();
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	private static JFileChooser chooser() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JDialog d && !all(d.getContentPane(), JFileChooser.class).isEmpty())
				return all(d.getContentPane(), JFileChooser.class).get(0);
		return null;
	}

	static void waitUntil(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(50);
		}
		onEdt(() -> {
		});
	}

	static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	/**
	 * A fresh hotel database in the folder, the hotel data saved as the settings page saves it, and
	 * the document folders below the folder.
	 */
	static void database(Path dir) throws Exception {
		ZSBackupDataBase.getInstance().changeDataBase(dir.toString(), ZSBackupDataBase.dbName);
		Init.legacyDataBaseUpdate();
		Init.updateDBVersion();
		DBHotel hotel = Selects.getHotel();
		hotel.name = "Hotel Seeblick";
		hotel.street = "Uferweg 3";
		hotel.city = "Lindau";
		hotel.zip = "88131";
		hotel.email = "info@seeblick.example";
		Inserts.insertHotel(hotel);
		DBSettings settings = Selects.getSettings();
		settings.rechnungsPfad = Files.createDirectories(dir.resolve("Rechnungen")).toString();
		settings.eRechnungsPfad = Files.createDirectories(dir.resolve("E-Rechnungen")).toString();
		settings.buchungsBestPfad = Files.createDirectories(dir.resolve("Buchungen")).toString();
		settings.angebotsPfad = Files.createDirectories(dir.resolve("Angebote")).toString();
		settings.backupPath = dir.toString();
		settings.nextInvoiceNumber = 100;
		Inserts.insertSettings(settings);
		closeMessages();
	}

	static DBCustomer customer(Long key, String givenName, String name) {
		DBCustomer cus = new DBCustomer();
		cus.Customer = cus.uid = key;
		cus.given_name = givenName;
		cus.name = name;
		cus.gender = "m";
		cus.email = givenName.toLowerCase() + "@example.org";
		cus.street = "Hafenstr. 1";
		cus.city = "Bregenz";
		cus.zip = "6900";
		cus.Hotel = Selects.getHotel().Hotel;
		Inserts.insertNewCustomer(cus);
		CustomerDataBaseSingleton.getInstance().LoadCustomers();
		return CustomerDataBaseSingleton.getInstance().getCustomer(key);
	}

	/** An additional price without tax, as the settings page saves it. */
	static void additionalPrice(EPriceTypes type, int value, String description) throws Exception {
		DBAdditionalPrices price = new DBAdditionalPrices();
		price.type = type.getValue();
		price.taxRate = 0;
		price.value = value;
		price.description = description;
		Inserts.insertAdditionalPrice(price);
	}

	/** A booked stay of three nights for one guest in the first room, from the day (MMdd) on. */
	static DBReservation reservation(Long key, DBCustomer guest, int day) throws Exception {
		DBReservation res = new DBReservation();
		res.Reservation = key;
		res.id = key + 5000;
		res.Customer = guest.Customer;
		res.Hotel = Selects.getHotel().Hotel;
		res.Room = Selects.getRooms().keySet().iterator().next();
		res.checkin_daycode = YEAR * 10000 + day;
		res.checkout_daycode = YEAR * 10000 + day + 3;
		res.occupancy = 1;
		res.meals_included = 0;
		res.status = EReservationStatus.booked.getValue();
		Inserts.insertReservation(res);
		return res;
	}

	/** An invoice of the reservation (id 0 is a draft) with lines given as amount, text, cents, tax. */
	static Long invoice(DBReservation res, int id, Object... lines) throws Exception {
		DBInvoice invoice = new DBInvoice();
		invoice.Customer = res.Customer;
		invoice.Hotel = res.Hotel;
		invoice.id = id;
		invoice.daycode = invoice.dc_deadline = res.checkin_daycode;
		invoice.comment = "Firmenzahler";
		for (int i = 2; i < lines.length; i += 4)
			invoice.money += (Integer) lines[i];
		Long key = Inserts.insertInvoice(invoice);
		DBInvoiceForReservation link = new DBInvoiceForReservation();
		link.Invoice = key;
		link.Reservation = res.Reservation;
		link.Reservation_id = res.id;
		Inserts.insertInvoiceForReservation(link);
		for (int i = 0; i < lines.length; i += 4) {
			DBInvoiceEntry entry = new DBInvoiceEntry();
			entry.amount = (Integer) lines[i];
			entry.description = (String) lines[i + 1];
			entry.money = (Integer) lines[i + 2];
			entry.taxrate = (Integer) lines[i + 3];
			entry.Invoice = key;
			entry.Hotel = res.Hotel;
			entry.Reservation = res.Reservation;
			entry.Room = res.Room;
			Inserts.insertNewInvoiceEntry(entry);
		}
		return key;
	}
}
