/*
 * Builds a one-page A4 PDF offer from an invoice record and a block of customer address text, then
 * saves it under the offer folder from the settings. createAngebot opens one document and one
 * content stream. It draws the optional logo, a sender line and six easytable tables (header,
 * address, title and date, items with totals, offer text, footer) at fixed distances below the
 * page top. The small row builders below feed those tables. Settings and hotel data come from
 * Selects. The content stream is closed before the document is saved. On any error the method logs
 * it, shows a dialog and returns null.
 */
package seltelix.documentcreation;

import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.DBTranslation;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentType;
import interfaces.zsoftinterface.offlinebackup.data.ETranslationType;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Paths;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.vandeseer.easytable.TableDrawer;
import org.vandeseer.easytable.settings.HorizontalAlignment;
import org.vandeseer.easytable.structure.Row;
import org.vandeseer.easytable.structure.Table;
import org.vandeseer.easytable.structure.cell.TextCell;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

public class CreateAngebot {

	/**
	 * Returns the saved file path, or null when anything inside the outer try fails; the error is
	 * then logged and shown in a dialog rather than thrown. The first CRLF-separated line of
	 * customerString becomes the anrede and the remaining lines form the address block.
	 */
	public String createAngebot(DBInvoice invoice, String customerString) throws IOException {
		Logger.log("Create invoice start");

		// Only "\r\n" separates lines here. A text joined with plain "\n" stays in one piece,
		// lands in rest, and leaves anrede empty.
		String[] splitted = customerString.split("\r\n");
	
		String anrede = "";
		String rest = "";
		if (splitted.length > 1) {
			anrede = splitted[0];
			// Each remaining line gets a trailing CRLF back, so "A\r\nB\r\nC" yields anrede "A"
			// and rest "B\r\nC\r\n".
			for (int i = 1; i < splitted.length; i++) {
				rest += splitted[i] + "\r\n";
			}

		} else {
			rest = customerString;
		}
		// try-with-resources closes the document after saving, and also when an exception jumps to
		// the catch below.
		try (PDDocument document = new PDDocument()) {
			PDPage page = new PDPage(PDRectangle.A4);
			document.addPage(page);

			DBSettings settings = Selects.getSettings();
			DBHotel hotel = Selects.getHotel();


			try (PDPageContentStream contentStream = new PDPageContentStream(document, page)) {
				// The logo is optional; without image bytes in the settings the page starts
				// directly with the header table.
				if (settings.invoiceImage != null) {
					PDImageXObject pdImage = PDImageXObject.createFromByteArray(document, settings.invoiceImage, "logo");
					float pageHeight = page.getMediaBox().getHeight();

					int logoHeight = pdImage.getHeight();
					int logoWidht = pdImage.getWidth();
					// scale is height over width, so dividing the target height by it restores the
					// original aspect ratio. A 400×200 image gives scale 0.5, and a 20 mm
					// logoHeight (56.69 pt) is drawn 113.39 pt wide.
					float scale = (float) logoHeight / (float) logoWidht;

					float imHeight = mm2pt(settings.logoHeight);

					// PDF coordinates grow upward from the bottom-left corner, so subtracting the
					// image height and the top margin from the page height puts the image's top
					// edge printFromTop millimetres below the page top.
					contentStream.drawImage(pdImage, mm2pt(settings.printFromLeft), pageHeight - imHeight - mm2pt(settings.printFromTop), imHeight / scale, imHeight);

				}	
				
				// Entries are looked up by invoice.Invoice, not by invoice.id; the same list feeds
				// the item rows, the total and the per-rate tax lines.
				List<DBInvoiceEntry> invoiceDetails = Selects.getInvoiceDetails(invoice.Invoice);

				// Every table starts at a fixed distance below the page top (20, 150, 270, 380,
				// 600, 800 pt), except that the offer text moves down when the item table ends lower.
				TableDrawer tableDrawer = TableDrawer.builder().contentStream(contentStream).startX(60).startY(page.getMediaBox().getUpperRightY() - 20).table(createHeader(settings)).build();
				tableDrawer.draw();
				createHeader(settings);

				// Each non-empty hotel field is followed by its separator, so name "H", street
				// "S", zip "1" and city "C" give "H - S - 1 C ". The name is only checked for
				// null, so an empty name still adds " - ".
				StringBuilder absender = new StringBuilder("");
				if (hotel.name != null) {
					absender.append(hotel.name + " - ");
				}
				if (hotel.street != null && !hotel.street.isEmpty()) {
					absender.append(hotel.street + " - ");
				}

				if (hotel.zip != null && !hotel.zip.isEmpty()) {
					absender.append(hotel.zip + " ");
				}
				if (hotel.city != null && !hotel.city.isEmpty()) {
					absender.append(hotel.city + " ");
				}

				// The sender line is printed in 6 pt Helvetica 139 pt below the top and underlined
				// 1 pt below its baseline. It uses the same string and font, so the underline
				// matches the text width.
				printText(contentStream, absender.toString(), new PDType1Font(FontName.HELVETICA), 6, 64, page.getMediaBox().getUpperRightY() - 139);
				drawLine(contentStream, absender.toString(), new PDType1Font(FontName.HELVETICA), 6, 0.5f, 64, page.getMediaBox().getUpperRightY() - 139, -1);

				// This table starts at x 58 instead of 60, two points left of the neighbouring
				// tables.
				tableDrawer = TableDrawer.builder().contentStream(contentStream).startX(58).startY(page.getMediaBox().getUpperRightY() - 150).table(createAdress(rest, anrede, settings)).build();
				tableDrawer.draw();

				tableDrawer = TableDrawer.builder().contentStream(contentStream).startX(60).startY(page.getMediaBox().getUpperRightY() - 270).table(createAngebotsData(invoice)).build();
				tableDrawer.draw();

				tableDrawer = TableDrawer.builder().contentStream(contentStream).startX(60).startY(page.getMediaBox().getUpperRightY() - 380).table(createInvoiceItems(invoiceDetails, invoice)).build();
				tableDrawer.draw();

				// tableDrawer still holds the item table here, so getFinalY is where that table
				// ended. On A4 (841.89 pt high) the fixed position is 241.89. An item table ending
				// at 200 moves the offer text down to 200, while one ending at 300 leaves it at
				// 241.89.
				tableDrawer = TableDrawer.builder().contentStream(contentStream).startX(60).startY(Math.min(page.getMediaBox().getUpperRightY() - 600, tableDrawer.getFinalY())).table(crateAngebotsZusatz()).build();
				tableDrawer.draw();

				// The footer starts at x 20 and 800 pt below the top, about 42 pt above the bottom
				// edge of an A4 page.
				tableDrawer = TableDrawer.builder().contentStream(contentStream).startX(20).startY(page.getMediaBox().getUpperRightY() - 800).table(createFinalTable(hotel.iban, settings)).build();
				tableDrawer.draw();
			}

			// The id part is left out when it is 0; the file goes into the offer folder.
			String datiPfad = Paths.get(settings.angebotsPfad, "Angebot_" + (invoice.id != null && invoice.id != 0 ? invoice.id : "") + TimeHelper.getZSDate(new Date()) + ".pdf").toString();

			Logger.log("Drucke Rechnung " + datiPfad);

			// Saving only happens after the inner try has closed the content stream, so all
			// drawing operations are already written into the page.
			document.save(datiPfad);
			return datiPfad;

		} catch (Exception e) {
			Logger.printStackTrace(e);
			JOptionPane.showMessageDialog(null, e.getMessage());
			return null;
		}
	}

	/**
	 * Creates the table header.
	 *
	 */
	private Table createHeader(DBSettings settings) {
		// The hotel is read again here rather than passed in from createAngebot.
		DBHotel hotel = Selects.getHotel();
	
		Table.TableBuilder tableBuilder;
		// The three column widths add up to 520 pt. The hotel name and the additional settings
		// text each sit in the left column of their own row.
		tableBuilder = Table.builder().
				addColumnsOfWidth(200, 100, 220).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(12).
				borderWidth(0f).
				addRow(createHeaderRow(hotel)).
				addRow(createAdditionalRow(settings));

		return tableBuilder.build();
	}

	/**
	 * customerString is the address block without the anrede. It goes into the left column, and
	 * the hotel's contact lines go into the right one.
	 */
	private Table createAdress(String customerString, String anrede, DBSettings settings) {	
		
		DBHotel hotel = Selects.getHotel();
		
		// hotel.phone and settings.homepage must be non-null because isEmpty is called on them;
		// street, zip, city and email are joined as they are.
		String companyAdress = hotel.street + "\r\n" + hotel.zip + " " + hotel.city + "\r\n" + hotel.email + "\r\n";
		if (!hotel.phone.isEmpty()) {
			companyAdress += hotel.phone + "\r\n";
		}
		if (!settings.homepage.isEmpty()) {
			companyAdress += settings.homepage + "\r\n";
		}
		
		Table.TableBuilder tableBuilder;
		// A white border colour keeps the address table visually borderless even where cells keep
		// a border width.
		tableBuilder = Table.builder().
				addColumnsOfWidth(200, 100, 220).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(11).
				borderColor(Color.WHITE).
				addRow(createFirstAdressRow(hotel, anrede)).
				addRow(createSecondAdressRow(companyAdress, customerString)).
				addRow(createThirdAdressRow());
		return tableBuilder.build();
	}

	/**
	 * Creates the header row.
	 *
	 * @return the first header row
	 */
	private Row createHeaderRow(DBHotel hotel) {
		// The 20 pt bold row font applies to the hotel name because that cell sets no font of its
		// own. The two empty cells only keep the column layout.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text(hotel.name).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text("").
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text("").
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(20).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();

	}

	private Row createAdditionalRow(DBSettings settings) {
		// settings.additional is shown under the hotel name in 14 pt bold. The other two cells
		// stay empty.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text(settings.additional).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text("").
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text("").
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(14).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}	

	private Row createFirstAdressRow(DBHotel hotel, String anrede) {
		// The anrede cell sets its own 10 pt Helvetica, overriding the row's 12 pt bold that the
		// hotel name in the right column keeps. Padding 1 keeps this row close to the address row
		// below.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(0).
						padding(1).
						paddingLeft(6).
						text(anrede).
						horizontalAlignment(HorizontalAlignment.LEFT).
						font(FontName.HELVETICA).
						fontSize(10).
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(1).
						paddingLeft(6).
						text("").
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(1).
						paddingLeft(6).
						text(hotel.name).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(12).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}
	
	private Row createSecondAdressRow(String hotel, String customer) {
		// The parameter named hotel carries the joined company address lines. The customer text
		// sits on the left in 10 pt, and the company lines on the right use the row's 11 pt
		// Helvetica.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text(customer).
						horizontalAlignment(HorizontalAlignment.LEFT).
						font(FontName.HELVETICA).
						fontSize(10).
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text("").
						build()).
				add(TextCell.builder().
						borderWidth(0).
						padding(6).
						text(hotel).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(11).
				horizontalAlignment(HorizontalAlignment.RIGHT).
				build();
	}

	private Row createThirdAdressRow() {
		// A row of three empty cells at font size 0 closes the address table.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(0).						
						text("").						
						horizontalAlignment(HorizontalAlignment.LEFT).						
						build()).
				add(TextCell.builder().
						borderWidth(0).						
						text("").						
						build()).
				add(TextCell.builder().
						borderWidth(0).						
						text("").						
						horizontalAlignment(HorizontalAlignment.LEFT).						
						build()).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(0).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}

	private Table createFinalTable(String iban, DBSettings settings) {

		DBInvoice invoice = new DBInvoice();
		invoice.id = 133;
		invoice.daycode = 20240625;
		TimeHelper.printZSDate(invoice.daycode);
		Table.TableBuilder tableBuilder;
		// The footer columns add up to 540 pt and hold a single row built by createFinalRow.
		tableBuilder = Table.builder().
				addColumnsOfWidth(195, 150, 195).
				fontSize(12).
				font(new PDType1Font(FontName.HELVETICA)).
				borderColor(Color.WHITE).
				addRow(createFinalRow(iban, settings));
		return tableBuilder.build();

	}
	
	private Table createTSETable(PaymentSignature ps) {

		Table.TableBuilder tableBuilder;
		// One 550 pt column holds a single row with the signature data from createTSERow.
		tableBuilder = Table.builder().
				addColumnsOfWidth(550).
				fontSize(12).
				font(new PDType1Font(FontName.HELVETICA)).
				borderColor(Color.WHITE).
				addRow(createTSERow(ps));
		return tableBuilder.build();

	}
	
	

	private Row createTSERow(PaymentSignature ps) {		
		
		// startTime and endTime must be non-null because longValue is called on them. All other
		// fields are concatenated as they are, so a null field prints as "null". The 5 pt size
		// lets the long Base64 values wrap inside the one cell.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						text("TSE-Transaktion: " + ps.transactionNumber + "; TSE-Start: " +TimeHelper.getTSETimeString(ps.startTime.longValue()) + "; TSE-Stop: " +TimeHelper.getTSETimeString(ps.endTime.longValue()) + "; TSE-Seriennummer: " + ps.serialNumber + "; TSE-Signatur: " + ps.signatureBase64 + "; TSE-ZeitFormat: " + ps.timeFormat + ";  TSE-Hashalgorithmus: " + ps.hashAlgorithmus + "; TSE-PublicKey: "  + ps.publicKeyBase64 + "; KassenID: " + ps.clientId).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(5).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}
	
	private Row createFinalRow(String iban, DBSettings settings) {
		// The page label is fixed text, matching the single page that createAngebot adds. The IBAN
		// and the tax number are appended as they are.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						text("Bankverbindung " + iban).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						text("Seite 1/1").
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						text("Steuernummer " + settings.taxnumber).
						horizontalAlignment(HorizontalAlignment.RIGHT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(8).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}

	/**
	 * Returns null when no payment line should appear: for an unknown, open or unrecognised pay
	 * type, and for any type other than bank transfer while status_paid is not 2. The caller must
	 * ensure status_paid is non-null, since it is unboxed in the comparisons.
	 */
	private Row createPaymentLine(DBInvoice invoiceData) {
		String text = "";
		EPaymentType paymentType = EPaymentType.getTypeByValue(invoiceData.pay_type);
		if (paymentType == null || paymentType == EPaymentType.unknown || paymentType == EPaymentType.open)
			return null;

		// Bank transfer is the only type that also gets a line while unpaid. A status_paid of 2
		// selects the paid wording; any other value selects the payable-on-receipt wording.
		if (paymentType == EPaymentType.bankTransfer) {
			if (invoiceData.status_paid == 2) {
				text = "Diese Rechnung wurde per Überweisung bezahlt";
			} else {
				text = "Betrag zahlbar bei Rechnungserhalt";
			}
		} else {
			if (invoiceData.status_paid == 2) {
				if (paymentType == EPaymentType.cash) {
					text = "Betrag dankend erhalten";
				} else {
					// Other paid types print the enum constant's toString after "Zahlungsart".
					text = "Zahlungsart " + paymentType.toString();
				}
			} else {
				return null;
			}
		}

		// colSpan 3 stretches the single cell across all three item-table columns, with a black
		// top border separating it from the tax lines.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(6).
						borderColorTop(Color.BLACK).
						colSpan(3).
						text(text).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(10).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}



	private Table createAngebotsData(DBInvoice invoice) {
		Selects.getTranslation(ETranslationType.invoiceAddition, "de");

		Table.TableBuilder tableBuilder;
		// The columns add up to 540 pt. The single row carries the fixed title and today's date
		// formatted by printTIPOSDate; the invoice argument is not read for it.
		tableBuilder = Table.builder().
				addColumnsOfWidth(220, 160, 160).
				fontSize(10).
				font(new PDType1Font(FontName.HELVETICA)).
				borderColor(Color.WHITE).
				addRow(createFirstInvoiceDataRow("Angebot", TimeHelper.printTIPOSDate(new Date())));
		return tableBuilder.build();

	}

	private Row createFirstInvoiceDataRow(String angebot, String date) {
		// The title cell sets its own 18 pt Helvetica, while the date in the right column uses the
		// row's 10 pt bold.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(6).
						text(angebot).
						font(new PDType1Font(FontName.HELVETICA)).
						fontSize(18).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(6).
						text("").
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(6).
						text(date).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(10).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}


	private Table crateAngebotsZusatz() {

		// The offer text is always taken from the German translation entry, which must exist
		// because its text field is read directly.
		DBTranslation dbTranslation = Selects.getTranslation(ETranslationType.angebotsText, "de");
		Table.TableBuilder tableBuilder;
		tableBuilder = Table.builder().
				addColumnsOfWidth(500).
				fontSize(10).
				font(new PDType1Font(FontName.HELVETICA)).
				borderColor(Color.WHITE).
				addRow(createAngebotsRow(dbTranslation.text));

		return tableBuilder.build();
	}

	private Row createAngebotsRow(String zusatz) {
		// The translated text fills one 500 pt column in 10 pt Helvetica.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(4).
						text(zusatz).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(10).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}

	
	/**
	 * Rows are added in a fixed sequence: column headings, separator, one row per entry, grand
	 * total, separator, one line per tax rate, and an optional payment line. All amounts are
	 * Integer cents, so a total beyond Integer.MAX_VALUE wraps around.
	 */
	private Table createInvoiceItems(List<DBInvoiceEntry> entries, DBInvoice invoice) {

		Table.TableBuilder tableBuilder;
		tableBuilder = Table.builder().
				addColumnsOfWidth(330, 80, 80).
				fontSize(10).
				font(new PDType1Font(FontName.HELVETICA)).
				borderColor(Color.WHITE).
				addRow(createFirstItemRow()).
				addRow(createSecpmdItemRow());

		Integer rechnungsbetrag = 0;
		// Gross cents are grouped by tax rate. Entries of 1190 and 1000 at one rate plus 535 at
		// another give a total of 2725 and two tax lines of 2190 and 535. HashMap iteration leaves
		// the order of the tax lines unspecified.
		Map<Integer,Integer> taxToAmount = new HashMap<>();
		for (DBInvoiceEntry entry : entries) {
			tableBuilder.addRow(createItemRow(entry));
			rechnungsbetrag += entry.money;
			Integer oldMoney = taxToAmount.get(entry.taxrate);
			if (oldMoney == null) {
				taxToAmount.put(entry.taxrate, entry.money);
			} else {
				// Integer is immutable, so the new sum must be put back into the map; the += alone
				// would not change the stored value.
				oldMoney += entry.money;
				taxToAmount.put(entry.taxrate, oldMoney);
			}
		}
		
		tableBuilder.addRow(createFinalSum(rechnungsbetrag));

		tableBuilder.addRow(createSecpmdItemRow());

		for (Map.Entry<Integer,Integer> taxEntry : taxToAmount.entrySet()) {
			tableBuilder.addRow(createTax(taxEntry.getValue(), taxEntry.getKey()));
		}

		// The null check keeps createPaymentLine from unboxing a null status_paid.
		if (invoice.status_paid != null) {
			Row paymentRow = createPaymentLine(invoice);
			if (paymentRow != null) 			
				tableBuilder.addRow(paymentRow);
		}
		return tableBuilder.build();
	}

	private Row createFinalSum(Integer sum) {
		// The amount is converted by centToNiceString and followed by the euro sign. The spaces in
		// the label are part of the printed text.
		String summe = "Gesamtbetrag       " + Utilities.centToNiceString(Integer.valueOf(sum)) + " €";

		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						borderColorTop(Color.BLACK).
						colSpan(3).
						text(summe).
						horizontalAlignment(HorizontalAlignment.RIGHT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(10).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}

	private Row createTax(Integer sum, Integer tax) {

		// Splits a gross amount into net and VAT. For a sum that converts to 119.00 and a rate
		// that converts to 19, bdtax becomes 1.19, netto becomes 100.00, and mwst becomes 19.00.
		// These are printed as 10000 and 1900 cents.
		BigDecimal hundret = new BigDecimal(100);
		BigDecimal bdtax = Utilities.centToBigDecimal(tax);
		BigDecimal bdSum = Utilities.centToBigDecimal(sum);
		
		bdtax = bdtax.add(hundret);
		// Dividing by 100 always gives a terminating decimal, so this divide without a scale
		// cannot throw.
		bdtax = bdtax.divide(hundret);
		// netto is rounded HALF_UP to two places. mwst is then taken as the remainder, so net plus
		// VAT always equals the gross sum exactly.
		BigDecimal netto = bdSum.divide(bdtax, 2, RoundingMode.HALF_UP);
		// intValue truncates. Because netto and mwst have at most two decimals, multiplying by 100
		// gives whole cents and nothing is lost.
		Integer nettoInt = netto.multiply(hundret).intValue();
		BigDecimal mwst =bdSum.subtract(netto);
		Integer mwstInt = mwst.multiply(hundret).intValue();

		String summe = Utilities.centToNiceString(Integer.valueOf(sum)) + "€ zu "+ Utilities.centToBigDecimal(Integer.valueOf(tax))+"%" +  " Netto "+ Utilities.centToNiceString(Integer.valueOf(nettoInt))  + "€ MwSt. "+ Utilities.centToNiceString(Integer.valueOf(mwstInt)) + "€";
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(6).
						colSpan(3).
						text(summe).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.TIMES_ITALIC)).
				fontSize(8).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}

	/**
	 * Only <b>, </b>, <br> and &thinsp; are converted; any other markup in the description is
	 * printed literally.
	 */
	private Row createItemRow(DBInvoiceEntry entry) {
		// ersetzen
		String neu = entry.description.replace("<b>","");
		neu = neu.replace("</b>", "");
		// Each <br> becomes a line break inside the description cell.
		neu = neu.replace("<br>", "\n");
		neu = neu.replace("&thinsp;", " ");
		// The columns follow the heading row: description, tax rate (via centToBigDecimal, with "
		// %"), and the price in euros.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						text(entry.amount + " " + neu).
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						text(Utilities.centToBigDecimal(entry.taxrate) + " %").
						horizontalAlignment(HorizontalAlignment.RIGHT).
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						text(Utilities.centToNiceString(Integer.valueOf(entry.money)) + " €").
						horizontalAlignment(HorizontalAlignment.RIGHT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA)).
				fontSize(10).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}

	private Row createFirstItemRow() {
		// The heading order (Bezeichnung, MwSt., Preis) must stay in step with the cell order in
		// createItemRow.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						borderColorBottom(Color.BLACK).
						text("Bezeichnung").
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						borderColorBottom(Color.BLACK).
						text("MwSt.").
						horizontalAlignment(HorizontalAlignment.RIGHT).
						build()).
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						borderColorBottom(Color.BLACK).
						text("Preis").
						horizontalAlignment(HorizontalAlignment.RIGHT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(10).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}

	private Row createSecpmdItemRow() {
		// An empty full-width row at font size 0 whose black top border draws a rule across the
		// table. It is used both after the headings and after the total.
		return Row.builder().
				add(TextCell.builder().
						borderWidth(1).
						padding(3).
						borderColorTop(Color.BLACK).
						colSpan(3).
						text("").
						horizontalAlignment(HorizontalAlignment.LEFT).
						build()).
				backgroundColor(Color.WHITE).
				textColor(new Color(0, 0, 0)).
				font(new PDType1Font(FontName.HELVETICA_BOLD)).
				fontSize(0).
				horizontalAlignment(HorizontalAlignment.CENTER).
				build();
	}


	public void printText(PDPageContentStream stream, String text, PDType1Font font, float fontSize,
			float x, float y) {
		// An IOException is only logged here, so the caller continues with the rest of the page.
		// drawLine instead passes its IOException on.
		try {
			stream.beginText();
			stream.setFont(font, fontSize);
			stream.setNonStrokingColor(Color.black);
			stream.newLineAtOffset(x, y);
			stream.showText(text);
			stream.endText();
		} catch (IOException e) {
			Logger.printStackTrace(e);
		}
	}

	public void drawLine(PDPageContentStream contentStream, String text, PDFont font, float fontsize,
			float lineWidth, float sx, float sy, float linePosition) throws IOException {
		// Font widths are given in thousandths of the font size. A string measuring 50000 units at
		// 6 pt is 300 pt wide.
		float stringWidth = fontsize * font.getStringWidth(text) / 1000;
		float lineEndPoint = sx + stringWidth;

		// underline as wide as the text, shifted by linePosition from the baseline
		contentStream.setLineWidth(lineWidth);
		contentStream.moveTo(sx, sy + linePosition);
		contentStream.lineTo(lineEndPoint, sy + linePosition);
		contentStream.stroke();
	}

	public float pt2mm(float pt) {
		// 72 points make one inch and 25.4 mm make one inch, so 72 pt converts to 25.4 mm.
		return (pt * 25.4f) / 72f;
	}

	public float mm2pt(float mm) {
		// This is the inverse of pt2mm; the A4 width of 210 mm converts to about 595.28 pt.
		return (mm / 25.4f) * 72f;
	}

}
