/*
 * Drives the invoice window of the hotel program against a temporary database that is set up once
 * for the class, with two extra prices registered: a per-guest tax and a percentage of the net
 * stay. Each test seeds a customer and a reservation, and usually an invoice. It opens
 * InvoiceDialog through DialogDriver.open and presses buttons by their labels. It then checks the
 * stored rows through Selects, the PDFs written under the temporary folder, the mail file, or the
 * generated XML. The helpers at the end fill the line editor, read invoice lines, find a single
 * file by prefix, and pull text out of PDFs and XML.
 */
package seltelix.windowelements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seltelix.windowelements.DialogDriver.YEAR;
import static seltelix.windowelements.DialogDriver.customer;
import static seltelix.windowelements.DialogDriver.invoice;
import static seltelix.windowelements.DialogDriver.messages;
import static seltelix.windowelements.DialogDriver.onEdt;
import static seltelix.windowelements.DialogDriver.open;
import static seltelix.windowelements.DialogDriver.press;
import static seltelix.windowelements.DialogDriver.pressLater;
import static seltelix.windowelements.DialogDriver.reservation;
import static seltelix.windowelements.DialogDriver.showing;
import static seltelix.windowelements.DialogDriver.waitUntil;
import static seltelix.windowelements.ResultPanelsTest.find;

import interfaces.zsoftinterface.electronicinvoice.InvoiceGenerator;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentType;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import seltelix.windowelements.elements.PriceTypeLine;

/**
 * The invoice window worked as a user works it, on a fresh database: lines, finalising, payment
 * and cancellation, documents, e-mail and e-invoice.
 */
class InvoiceDialogTest {

	/**
	 * Static, so JUnit creates one folder for all tests in the class; the database and the
	 * Rechnungen, Angebote, Buchungen and E-Rechnungen folders the tests read from lie under it.
	 */
	@TempDir
	static Path dir;

	@BeforeAll
	static void database() throws Exception {
		DialogDriver.database(dir);
		// Money is in cents throughout, so 250 is 2,50 € per guest; it is registered before any
		// test runs, so a recalculated stay picks it up.
		DialogDriver.additionalPrice(EPriceTypes.euroProGast, 250, "Kurtaxe");
		// 5 % of the stay without its 7 % tax
		DialogDriver.additionalPrice(EPriceTypes.percentLogiNetto, 500, "Kulturförderabgabe");
	}

	@AfterEach
	void closeWindows() throws Exception {
		DialogDriver.closeAll();
	}

	@Test
	void linesAreAddedEditedDeletedRecalculatedMergedAndDeleted() throws Exception {
		DBCustomer guest = customer(11L, "Carl", "Zander");
		DBReservation res = reservation(101L, guest, 310);
		// A second open invoice of the same guest, holding one Fahrrad line of 40,00 at 19 %; it
		// is merged in later. The arguments after the invoice number repeat as amount,
		// description, line total and tax rate in hundredths of a percent.
		Long other = invoice(reservation(102L, guest, 320), 0, 1, "Fahrrad", 4000, 1900);
		// With -1 as invoice key the window starts without an invoice, so the test later finds the
		// one it created through the reservation.
		InvoiceDialog dialog = open(InvoiceDialog.class, () -> new InvoiceDialog(null, -1L, guest.Customer, "Rechnung neu", res));
		messages.clear();
		// The malformed price is refused with a message, so only the two valid lines below get
		// stored.
		addLine(dialog, "2", "Minibar", "7,5x");
		assertEquals(List.of("Ungültiger Preis"), messages);
		addLine(dialog, "2", "Minibar", "7,50");
		addLine(dialog, "1", "Gutschein", "-2,50");
		Long invoice = Selects.getInvoicesForReservation(res.Reservation).get(0).Invoice;
		// A new line takes the meals tax rate unless another is chosen.
		assertEquals(List.of(1900, 1900), lines(invoice).stream().map(e -> e.taxrate).toList());
		// The price field holds the line total, not a unit price: 7,50 + (−2,50) = 5,00, stored as
		// 500 cents.
		assertEquals(500, Selects.getInvoice(invoice).money);

		// Selecting a table row loads that line into the editor below; row 1 is the Gutschein
		// line.
		onEdt(() -> find(dialog.getContentPane(), JTable.class).setRowSelectionInterval(1, 1));
		PriceTypeLine editor = find(dialog.getContentPane(), PriceTypeLine.class);
		assertEquals("-2,50", all(editor).get(2).getText());
		onEdt(() -> editor.setPrice("-3"));
		press(editor, "Übernehmen");
		// After the edit the total is 7,50 − 3,00 = 4,50.
		assertEquals(450, Selects.getInvoice(invoice).money);
		// Row 0 is the Minibar line, so deleting it leaves only the Gutschein.
		onEdt(() -> find(dialog.getContentPane(), JTable.class).setRowSelectionInterval(0, 0));
		press(find(dialog.getContentPane(), PriceTypeLine.class), "Löschen");
		assertEquals(List.of("Gutschein"), lines(invoice).stream().map(e -> e.description).toList());

		// Neu Berechnen replaces the lines by the stay at the chosen nightly price, the guest tax and
		// 5 % of 224,30 (240,00 without 7 % tax).
		pressLater(dialog, "Neu Berechnen");
		// The price dialog is modal, so it was opened without blocking and is now awaited from the
		// test thread.
		PreisauswahlDialog price = showing(PreisauswahlDialog.class);
		onEdt(() -> find(price.getContentPane(), JTextField.class).setText("80"));
		press(price, "Preis Akzeptieren und Buchen");
		// The total is written once the modal price dialog returns, so the test polls. 240,00 +
		// 2,50 + 11,21 = 253,71, with the 5 % share of 11,215 kept as 11,21.
		waitUntil(() -> Selects.getInvoice(invoice).money == 25371);
		assertEquals(3, lines(invoice).size());

		// Zusammenfassen takes over the lines of the other open invoice of the guest.
		pressLater(dialog, "<html>Rechnungen<br>Zusammenfassen</html>");
		InvoiceAddDialog add = showing(InvoiceAddDialog.class);
		onEdt(() -> find(add.getContentPane(), JTable.class).setRowSelectionInterval(0, 0));
		press(add, "Hinzufügen");
		// 253,71 plus the merged Fahrrad line of 40,00 gives 293,71, and the emptied source
		// invoice is removed.
		waitUntil(() -> Selects.getInvoice(invoice).money == 29371);
		assertNull(Selects.getInvoice(other));
		assertEquals(4, lines(invoice).size());

		press(dialog, "<html>Lösche<br>Rechnung</html>");
		assertNull(Selects.getInvoice(invoice));
		assertTrue(Selects.getInvoicesForReservation(res.Reservation).isEmpty());
	}

	@Test
	void finalisingNumbersPaysAndCancelsKeepingWhatTheWindowDoesNotShow() throws Exception {
		DBCustomer guest = customer(12L, "Berta", "Lang");
		DBReservation res = reservation(103L, guest, 410);
		// Two lines: 2 Zimmer for 180,00 at 7 % and 4 Frühstück for 60,00 at 19 %, 240,00 in all;
		// invoice number 0 leaves it unnumbered until finalised.
		Long invoice = invoice(res, 0, 2, "Zimmer", 18000, 700, 4, "Frühstück", 6000, 1900);
		int next = Selects.getSettings().nextInvoiceNumber;
		InvoiceDialog dialog = open(InvoiceDialog.class, () -> new InvoiceDialog(null, invoice, guest.Customer, "Rechnung neu", res));
		// Finalising takes the next number from the settings and advances the counter by one.
		press(dialog, "Rechnung anlegen");
		assertEquals(next, Selects.getInvoice(invoice).id);
		assertEquals(next + 1, Selects.getSettings().nextInvoiceNumber);

		// The check box and combo box are changed on the event thread before Übernehmen stores
		// them.
		onEdt(() -> {
			find(dialog.getContentPane(), JCheckBox.class).setSelected(true);
			find(dialog.getContentPane(), JComboBox.class).setSelectedItem(EPaymentType.cash);
		});
		press(dialog, "Übernehmen");
		DBInvoice paid = Selects.getInvoice(invoice);
		assertEquals(List.of(2, EPaymentType.cash.getValue()), List.of(paid.status_paid, paid.pay_type));

		// Cancelling writes a counter invoice with the next number, negated amounts and total
		// −(180,00 + 60,00), and links it through the cancel field.
		press(dialog, "Rechnung stornieren");
		DBInvoice cancelled = Selects.getInvoice(invoice);
		DBInvoice storno = Selects.getInvoice(cancelled.cancel);
		assertEquals(List.of(next + 1, -24000), List.of(storno.id, storno.money));
		assertEquals(List.of(-2, -4), lines(storno.Invoice).stream().map(e -> e.amount).toList());
		assertEquals(next + 2, Selects.getSettings().nextInvoiceNumber);
		// Written back whole after each step, the invoice keeps its comment and due date.
		assertEquals(Arrays.asList("Firmenzahler", res.checkin_daycode), Arrays.asList(cancelled.comment, cancelled.dc_deadline));
		onEdt(dialog::dispose);
	}

	@Test
	void invoiceOfferAndConfirmationPdfsLandInTheirFolders() throws Exception {
		DBCustomer guest = customer(13L, "Dora", "Ried");
		DBReservation res = reservation(104L, guest, 510);
		// 3 Zimmer for 270,00 and a voucher of −12,50 give the 257,50 the PDF must show.
		Long invoice = invoice(res, 500, 3, "Zimmer", 27000, 700, 1, "Gutschein", -1250, 1900);
		InvoiceDialog dialog = open(InvoiceDialog.class, () -> new InvoiceDialog(null, invoice, guest.Customer, "Rechnung 500", res));
		// Each button writes one PDF into its own folder; only() then requires exactly one match
		// per prefix.
		press(dialog, "Drucke Rechnung");
		press(dialog, "Angebot");
		press(dialog, "Buchungsbestätigung");
		onEdt(dialog::dispose);

		String pdf = text(only(dir.resolve("Rechnungen"), "Rechnung_500"));
		assertTrue(pdf.contains("Rechnungsnummer: 500") && pdf.contains("Dora Ried"), pdf);
		assertTrue(pdf.contains("-12,50 €") && pdf.contains("257,50 €"), pdf);
		assertTrue(text(only(dir.resolve("Angebote"), "Angebot_500")).contains("Zimmer"));
		// The booking confirmation is named after the reservation's id, not after an invoice
		// number.
		assertTrue(text(only(dir.resolve("Buchungen"), "Buchungsbest_" + res.id)).contains("Zimmer"));
	}

	@Test
	void invoiceIsMailedWithItsPdf() throws Exception {
		DBCustomer guest = customer(14L, "Emil", "Hart");
		DBReservation res = reservation(105L, guest, 610);
		Long invoice = invoice(res, 501, 1, "Zimmer", 9000, 700, 1, "Minibar", 1190, 1900);
		// The message is read back from mail.eml in the working directory; any file already there
		// is saved here and restored in finally.
		Path mail = Path.of("mail.eml");
		byte[] saved = Files.exists(mail) ? Files.readAllBytes(mail) : null;
		try {
			InvoiceDialog dialog = open(InvoiceDialog.class, () -> new InvoiceDialog(null, invoice, guest.Customer, "Rechnung 501", res));
			press(dialog, "EMail Pdf");
			onEdt(dialog::dispose);
			try (InputStream in = Files.newInputStream(mail)) {
				MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), in);
				assertEquals("emil@example.org", message.getRecipients(Message.RecipientType.TO)[0].toString());
				// Part 0 is the body text naming the guest; part 1 is the attached invoice PDF.
				MimeMultipart parts = (MimeMultipart) message.getContent();
				assertTrue(parts.getBodyPart(0).getContent().toString().contains("Emil Hart"));
				assertTrue(parts.getBodyPart(1).getFileName().startsWith("Rechnung_501"));
				try (PDDocument doc = Loader.loadPDF(parts.getBodyPart(1).getInputStream().readAllBytes())) {
					assertTrue(new PDFTextStripper().getText(doc).contains("Rechnungsnummer: 501"));
				}
			}
		} finally {
			if (saved != null)
				Files.write(mail, saved);
			else
				Files.deleteIfExists(mail);
		}
	}

	@Test
	void eInvoiceHoldsHotelRecipientLinesAndTaxTotals() throws Exception {
		DBCustomer guest = customer(15L, "Frida", "Moos");
		DBReservation res = reservation(106L, guest, 710);
		// A line with amount 0 is written with its net as unit price.
		Long invoice = invoice(res, 502, 2, "Zimmer", 18000, 700, 1, "Minibar", 1190, 1900, 0, "Parken", 0, 1900);
		// Net of 180,00 at 7 % is 168,22 (tax 11,78); net of 11,90 at 19 % is 10,00 (tax 1,90).
		// The total tax is therefore 13,68, and 84,11 is the unit net for two rooms.
		InvoiceDialog dialog = open(InvoiceDialog.class, () -> new InvoiceDialog(null, invoice, guest.Customer, "Rechnung 502", res));
		messages.clear();
		press(dialog, "Erstelle E-Rechnung");
		onEdt(dialog::dispose);
		File xml = dir.resolve("E-Rechnungen").resolve("ERechnung_Rechnungsnummer_502.xml").toFile();
		// The only message expected is the success notice, which names the path of the written XML
		// file.
		assertEquals(List.of("E-Rechnung erstellt unter " + xml), messages);

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals(List.of("Hotel Seeblick", "Moos"), texts(doc, "cbc:RegistrationName"));
		assertEquals(List.of("Uferweg 3", "Hafenstr. 1"), texts(doc, "cbc:StreetName"));
		assertEquals(3, doc.getElementsByTagName("cac:InvoiceLine").getLength());
		// The invoice-wide tax total comes first, followed by one subtotal for each rate.
		assertEquals(List.of(13.68, 11.78, 1.90), numbers(doc, "cbc:TaxAmount"));
		assertEquals(List.of(191.90), numbers(doc, "cbc:PayableAmount"));
		assertEquals(List.of(84.11, 10.0, 0.0), numbers(doc, "cbc:PriceAmount"));
	}

	@Test
	void eInvoiceNetOfARateWithAThirdDecimalUsesTheWholeRate() throws Exception {
		// 105,50 at 5,50 % has a net of exactly 100,00; cutting the rate to 5 % or 6 % would give
		// 100,48 or 99,53 instead.
		Long invoice = invoice(reservation(107L, customer(16L, "Greta", "Nord"), 720), 503, 1, "Frühstück", 10550, 550);
		String xml = new InvoiceGenerator().createXML(invoice);
		assertTrue(xml.contains("<cbc:TaxableAmount currencyID=\"EUR\">100.00</cbc:TaxableAmount>"), xml);
	}

	/**
	 * Fills amount, description and price on the event thread, then presses the editor's own
	 * Hinzufügen button.
	 */
	static void addLine(InvoiceDialog dialog, String amount, String description, String price) throws Exception {
		PriceTypeLine editor = find(dialog.getContentPane(), PriceTypeLine.class);
		onEdt(() -> {
			editor.setAmount(amount);
			editor.setDescription(description);
			editor.setPrice(price);
		});
		press(editor, "Hinzufügen");
	}

	static List<JTextField> all(PriceTypeLine editor) {
		return ResultPanelsTest.all(editor, JTextField.class);
	}

	static List<DBInvoiceEntry> lines(Long invoice) {
		return Selects.getInvoiceDetails(invoice);
	}

	/**
	 * Fails, listing the folder and its matches, unless exactly one file name starts with the
	 * prefix; the listing stream is closed by the try.
	 */
	static File only(Path folder, String prefix) throws Exception {
		try (var files = Files.list(folder)) {
			List<Path> found = files.filter(f -> f.getFileName().toString().startsWith(prefix)).toList();
			assertEquals(1, found.size(), folder + " " + found);
			return found.get(0).toFile();
		}
	}

	static String text(File pdf) throws Exception {
		try (PDDocument doc = Loader.loadPDF(pdf)) {
			return new PDFTextStripper().getText(doc);
		}
	}

	/**
	 * The values are parsed as doubles, so an XML "10.00" compares equal to 10.0.
	 */
	static List<Double> numbers(Document doc, String tag) {
		return texts(doc, tag).stream().map(Double::valueOf).toList();
	}

	/**
	 * Returns the text of every element with the tag, in document order.
	 */
	static List<String> texts(Document doc, String tag) {
		var nodes = doc.getElementsByTagName(tag);
		return java.util.stream.IntStream.range(0, nodes.getLength()).mapToObj(i -> nodes.item(i).getTextContent()).toList();
	}
}
