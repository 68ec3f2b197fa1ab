/*
 * Builds a one-page A4 invoice PDF with PDFBox and easytable, saves it in the configured invoice
 * folder and returns the saved path. createInvoice splits the customer text into a salutation and
 * address lines, then loads settings, hotel data, invoice entries and any payment signature
 * through Selects. It draws an optional logo, a small underlined sender line and a stack of
 * tables, each placed at a fixed offset below the page top. The private builders each return one
 * Table or Row, and createInvoiceItems adds up entry amounts in cents, both overall and per tax
 * rate.
 */
package seltelix.documentcreation;

import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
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
import java.util.Map.Entry;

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
import org.vandeseer.easytable.structure.Table.TableBuilder;
import org.vandeseer.easytable.structure.cell.TextCell;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

/**
 * Holds no fields, so each createInvoice call builds and saves a new document, and one instance
 * can be reused.
 */
public class CreateInvoice 
	{
	/**
	 * Returns the path of the saved PDF, or null if anything inside the outer try throws.
	 * customerString must be non-null because it is split before that try.
	 */
	public String createInvoice(DBInvoice invoice, String customerString) throws IOException
		{
		Logger.log("Create invoice start");
		// Splits only on CRLF. For "A\r\nB\r\nC" the salutation becomes "A" and rest becomes
		// "B\r\nC\r\n". With a single line, or with text separated only by "\n", the salutation
		// stays empty and rest is the whole string.
		String[] splitted = customerString.split("\r\n");
		String anrede = "";
		String rest = "";
		if (splitted.length > 1)
			{
			anrede = splitted[0];
			for (int i = 1; i < splitted.length; i++)
				{
				rest += splitted[i] + "\r\n";
				}
			}
		else
			{
			rest = (customerString);
			}
		// The document is closed by try-with-resources after save, so saving has to happen inside
		// this block.
		try (PDDocument document = new PDDocument())
			{
			PDPage page = new PDPage(PDRectangle.A4);
			document.addPage(page);
			
			DBSettings settings = Selects.getSettings();
			
			DBHotel hotel = Selects.getHotel();
			
			// The content stream is closed when this inner block ends, before document.save runs
			// below; PDFBox needs page content streams closed before the document is written.
			try (PDPageContentStream contentStream = new PDPageContentStream(document, page)) 
				{
				PDImageXObject pdImage = null;
				// The logo is drawn only when the settings hold image bytes.
				if (settings.invoiceImage != null)
					{
					pdImage = PDImageXObject.createFromByteArray(document, settings.invoiceImage,
							"logo");
					float pageHeight = page.getMediaBox().getHeight();
					int logoHeight = pdImage.getHeight();
					int logoWidht = pdImage.getWidth();
					// scale is the height-to-width ratio, and the drawn width imHeight / scale
					// keeps the aspect ratio. A 400x200 pixel image gives scale 0.5, and
					// logoHeight 20 mm gives imHeight of about 56.69 pt and a width of about
					// 113.39 pt.
					float scale = logoHeight / (float) logoWidht;
					float imHeight = mm2pt(settings.logoHeight);

					// PDF y runs upward from the bottom, so subtracting the image height and the
					// top margin puts the logo's top edge printFromTop millimetres below the page
					// top.
					contentStream.drawImage(pdImage, mm2pt(settings.printFromLeft),
							pageHeight - imHeight - mm2pt(settings.printFromTop),
							(imHeight / scale), (imHeight));
					}
				// Entries are loaded here and are only used by the item table drawn further down.
				List<DBInvoiceEntry> invoiceDetails = Selects.getInvoiceDetails(invoice.Invoice);

				// startY is the top edge of each table. Every table below uses its own fixed
				// offset, which is not derived from the height of the table above, so content
				// growth in one table does not move the next.
				TableDrawer tableDrawer = TableDrawer.builder().contentStream(contentStream)
						.startX(60).startY(page.getMediaBox().getUpperRightY() - 20).table(createHeader(settings)).build();
				tableDrawer.draw();
				
				createHeader(settings);
				
				// Each part of the sender line is added only when present; the name is checked
				// only for null. Name "H", street "S", zip "1" and city "C" give "H - S - 1 C ".
				StringBuilder absender = new StringBuilder("");
				if (hotel.name != null)
					{
					absender.append(hotel.name + " - ");
					}
				if (hotel.street != null && !hotel.street.isEmpty())
					{
					absender.append(hotel.street + " - ");
					}
				if (hotel.zip != null && !hotel.zip.isEmpty())
					{
					absender.append(hotel.zip + " ");
					}
				if (hotel.city != null && !hotel.city.isEmpty())
					{
					absender.append(hotel.city + " ");
					}
				
				// Prints the sender line in 6 pt type, 139 pt below the page top.
				printText(contentStream, absender.toString(), new PDType1Font(FontName.HELVETICA), 6, 64,
						(page.getMediaBox().getUpperRightY() - 139));
				// Uses the same text, font and size as the line just printed, so the 0.5 pt line
				// matches the text width; linePosition -1 puts it 1 pt below the baseline, which
				// acts as an underline.
				drawLine(contentStream, absender.toString(),new PDType1Font(FontName.HELVETICA), 6, 0.5f ,64,
						(page.getMediaBox().getUpperRightY() - 139),-1);

				// Passes the address lines as the first argument and the salutation as the second.
				tableDrawer = TableDrawer.builder().contentStream(contentStream)
						.startX(58).startY(page.getMediaBox().getUpperRightY() - 150)
						.table(createAdress(rest, anrede, settings)).build();
				tableDrawer.draw();

				// Table with the invoice number or preview label, the current date and the invoice
				// addition text.
				tableDrawer = TableDrawer.builder().contentStream(contentStream)
						.startX(60).startY(page.getMediaBox().getUpperRightY() - 270)
						.table(createInvoiceData(invoice)).build();
				tableDrawer.draw(); 
				
				// Item table with the total, per-rate tax lines and an optional payment line.
				tableDrawer = TableDrawer.builder().contentStream(contentStream)
						.startX(60).startY(page.getMediaBox().getUpperRightY() - 380)
						.table(createInvoiceItems(invoiceDetails, invoice)).build();
				tableDrawer.draw();
				
				// A signature is looked up only when a cash-book record exists for this invoice
				// and its invoice field is set; without one, the TSE block is not drawn.
				DBKassenbuch dbKas = Selects.getKassenbuchForInvoice(invoice.Invoice);
				PaymentSignature ps = null;
				if(dbKas != null && dbKas.invoice != null)
					{
					ps = Selects.getPaymentSignature(dbKas.CashUpdateSignatures);
					}
				if(ps != null)
					{
					tableDrawer = TableDrawer.builder().contentStream(contentStream)
							.startX(40).startY(page.getMediaBox().getUpperRightY() - 740)
							.table(createTSETable(ps))
							.build();
					tableDrawer.draw(); 
					}
				
				// Footer 800 pt below the top; an A4 page is about 842 pt high, so this row sits
				// near the bottom edge.
				tableDrawer = TableDrawer.builder().contentStream(contentStream)
						.startX(20).startY(page.getMediaBox().getUpperRightY() - 800)
						.table(createFinalTable(hotel.iban, settings))
						.build();
				tableDrawer.draw(); 

				
				}
			// The file name uses the invoice id when it is non-zero and "Vorschau_" otherwise,
			// followed by the current date, inside the invoice folder.
			String datiPfad = Paths.get(settings.rechnungsPfad, "Rechnung_"
					+ (invoice.id != null && invoice.id != 0 ? invoice.id : "Vorschau_")
					+ TimeHelper.getZSDate(new Date()) + ".pdf").toString();
			Logger.log("Drucke Rechnung " + datiPfad);
			document.save(datiPfad);
			// The caller receives the full file path built above.
			return datiPfad;
			}
		catch (Exception e)
			{
			// Any failure is logged and shown in a modal dialog with no parent window, which
			// blocks until it is dismissed; null is returned, so callers must check for it.
			Logger.printStackTrace(e);
			JOptionPane.showMessageDialog(null, e.getMessage());
			return null;
			}
		}

	/**
	 * Three columns of 200, 100 and 220 pt. Only the first column carries text: the hotel name in
	 * bold 20 pt and settings.additional in bold 14 pt. The other cells are empty and keep the
	 * column layout.
	 */
	private Table createHeader(DBSettings settings)
		{
		DBHotel hotel = Selects.getHotel();
		TableBuilder tableBuilder = Table.builder().addColumnsOfWidth(200f, 100f, 220f)
				.font(new PDType1Font(FontName.HELVETICA)).fontSize(12).borderWidth(0)
				.addRow(createHeaderRow(hotel)).addRow(createAdditionalRow(settings));
		return tableBuilder.build();
		}


	/**
	 * Street, zip, city and email are always listed, while phone and homepage appear only when
	 * non-empty.
	 */
	private Table createAdress(String hotel, String customer, DBSettings settings)
		{
		// The company block lists street, "zip city" and email on separate CRLF-terminated lines.
		DBHotel hotelData = Selects.getHotel();
		String companyAdress = hotelData.street + "\r\n" + hotelData.zip + " " + hotelData.city + "\r\n"
				+ hotelData.email + "\r\n";
		// phone and homepage must be non-null here because isEmpty is called on them directly,
		// unlike the null checks on the sender line.
		if (!hotelData.phone.isEmpty())
			{
			companyAdress += hotelData.phone + "\r\n";
			}
		if (!settings.homepage.isEmpty())
			{
			companyAdress += settings.homepage + "\r\n";
			}
		
		// First row: second parameter on the left, hotel name on the right. Second row: first
		// parameter on the left, company block on the right. Third row: empty.
		TableBuilder tableBuilder = Table.builder().addColumnsOfWidth(200f, 100f, 220f)
				.font(new PDType1Font(FontName.HELVETICA)).fontSize(11)
				.borderColor(Color.white)
				.addRow(createFirstAdressRow(hotelData, customer))
				.addRow(createSecondAdressRow(companyAdress, hotel))
				.addRow(createThirdAdressRow());
			return tableBuilder.build();
		}
	

	/**
	 * Cells without their own font use the row's bold 20 pt, and the two empty cells keep all
	 * three columns filled.
	 */
	private Row createHeaderRow(DBHotel hotel)
		{
		return Row.builder().add(
				TextCell.builder().borderWidth(0).padding(6f).text(hotel.name).horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.add(TextCell.builder().borderWidth(0).padding(6f).text("").build())
				.add(TextCell.builder().borderWidth(0).padding(6f).text("").horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA_BOLD)).fontSize(20)
				.horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	private Row createAdditionalRow(DBSettings settings)
		{
		return Row.builder().add(
				TextCell.builder().borderWidth(0).padding(6f).text(settings.additional).horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.add(TextCell.builder().borderWidth(0).padding(6f).text("").build())
				.add(TextCell.builder().borderWidth(0).padding(6f).text("").horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA_BOLD)).fontSize(14)
				.horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	/**
	 * The left cell sets its own Helvetica 10 pt, while the hotel name falls back to the row's
	 * bold 12 pt. Padding is 1 pt except 6 pt on the left.
	 */
	private Row createFirstAdressRow(DBHotel hotel, String customer)
		{
		return Row.builder().add(
				TextCell.builder().borderWidth(0).padding(1f).paddingLeft(6f).text(customer).horizontalAlignment(HorizontalAlignment.LEFT)
						.font(FontName.HELVETICA).fontSize(10).build())
				.add(TextCell.builder().borderWidth(0).padding(1f).paddingLeft(6f).text("").build())
				.add(TextCell.builder().borderWidth(0).padding(1f).paddingLeft(6f).text(hotel.name).horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA_BOLD)).fontSize(12)
				.horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	/**
	 * The parameter named hotel goes into the third column and customer into the first. The row
	 * alignment is RIGHT, but both text cells set LEFT explicitly.
	 */
	private Row createSecondAdressRow(String hotel, String customer)
		{
		return Row.builder().add(
				TextCell.builder().borderWidth(0).padding(6f).text(customer).horizontalAlignment(HorizontalAlignment.LEFT)
						.font(FontName.HELVETICA).fontSize(10).build())
				.add(TextCell.builder().borderWidth(0).padding(6f).text("").build())
				.add(TextCell.builder().borderWidth(0).padding(6f).text(hotel).horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA)).fontSize(11)
				.horizontalAlignment(HorizontalAlignment.RIGHT).build();
		}
	
	/**
	 * Three empty cells at font size 0, so the row carries no text.
	 */
	private Row createThirdAdressRow()
		{
		return Row.builder().add(
				TextCell.builder().borderWidth(0).text("").horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.add(TextCell.builder().borderWidth(0).text("").build())
				.add(TextCell.builder().borderWidth(0).text("").horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA)).fontSize(0)
				.horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	private Table createFinalTable(String iban, DBSettings settings) 
		{
		DBInvoice dbInv = new DBInvoice();
		dbInv.id = 133;
		dbInv.daycode = 20240625;
		TimeHelper.printZSDate(dbInv.daycode);
		// Three columns of 195, 150 and 195 pt (540 pt wide), drawn from x = 20.
		TableBuilder tableBuilder = Table.builder().addColumnsOfWidth(195f,150f,195f).fontSize(12)
				.font(new PDType1Font(FontName.HELVETICA)).borderColor(Color.white)
				.addRow(createFinalRow(iban, settings));
			return tableBuilder.build();
		}
	
	/**
	 * One 550 pt column, drawn from x = 40.
	 */
	private Table createTSETable(PaymentSignature ps) 
		{
		TableBuilder tableBuilder = Table.builder().addColumnsOfWidth(550f).fontSize(12)
				.font(new PDType1Font(FontName.HELVETICA)).borderColor(Color.white)
				.addRow(createTSERow(ps));
			return tableBuilder.build();
		}
	
	/**
	 * All signature fields are joined into one semicolon-separated text in a single bordered cell.
	 * The row font is 5 pt, and both times are formatted with TimeHelper.getTSETimeString.
	 */
	private Row createTSERow(PaymentSignature ps)
		{
		return Row.builder().add(TextCell.builder().borderWidth(1).padding(3f).
				text("TSE-Transaktion: " + 
					ps.transactionNumber + "; TSE-Start: " 
					+ TimeHelper.getTSETimeString(ps.startTime) + "; TSE-Stop: " 
					+ TimeHelper.getTSETimeString(ps.endTime) + "; TSE-Seriennummer: " 
					+ ps.serialNumber + "; TSE-Signatur: " 
					+ ps.signatureBase64 + "; TSE-ZeitFormat: "
					+ ps.timeFormat + ";  TSE-Hashalgorithmus: "
					+ ps.hashAlgorithmus + "; TSE-PublicKey: "
					+ ps.publicKeyBase64 + "; KassenID: " + ps.clientId)
						.horizontalAlignment(HorizontalAlignment.LEFT)
						.build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0))
				.font(new PDType1Font(FontName.HELVETICA)).fontSize(5).horizontalAlignment(HorizontalAlignment.CENTER)
				.build();
		}
	
	/**
	 * The page label is the fixed text "Seite 1/1", which matches createInvoice adding exactly one
	 * page.
	 */
	private Row createFinalRow(String iban, DBSettings settings)
		{
		return Row.builder().add(TextCell.builder().borderWidth(1).padding(3f).
				text("Bankverbindung "+iban).horizontalAlignment(HorizontalAlignment.LEFT).build())
				.add(TextCell.builder().borderWidth(1).padding(3f).text("Seite 1/1").build())
				.add(TextCell.builder().borderWidth(1).padding(3f).text("Steuernummer "+settings.taxnumber).horizontalAlignment(HorizontalAlignment.RIGHT).build())
						
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0))
				.font(new PDType1Font(FontName.HELVETICA)).fontSize(8).horizontalAlignment(HorizontalAlignment.CENTER)
				.build();
		}
	
	/**
	 * Returns null for a null, unknown or open payment type, and for any unpaid type other than
	 * bank transfer. Only status_paid == 2 counts as paid. Bank transfer always gets a line, paid
	 * or not. A paid cash invoice gets the thanks text, and any other paid type gets "Zahlungsart
	 * " plus the enum's toString. status_paid must be non-null, which createInvoiceItems checks
	 * before calling.
	 */
	private Row createPaymentLine(DBInvoice invoiceData)
		{
		String text = "";
		EPaymentType paymentType = EPaymentType.getTypeByValue(invoiceData.pay_type);
		if (paymentType != null && paymentType != EPaymentType.unknown && paymentType != EPaymentType.open)
			{
			if (paymentType == EPaymentType.bankTransfer)
				{
				if (invoiceData.status_paid == 2)
					{
					text = "Diese Rechnung wurde per Überweisung bezahlt";
					}
				else
					{
					text = "Betrag zahlbar bei Rechnungserhalt";
					}
				}
			else
				{
				if (invoiceData.status_paid == 2)
					{
					if (paymentType == EPaymentType.cash)
						{
						text = "Betrag dankend erhalten";
						}
					else
						{
						text = "Zahlungsart " + paymentType.toString();
						}
					}
				else
					{
					return null;
					}
				}
			
			// One cell spans all three item columns, with a black top border.
			return Row.builder()
					.add(TextCell.builder().borderWidth(1).padding(6f).borderColorTop(Color.BLACK).colSpan(3)
							.text(text).horizontalAlignment(HorizontalAlignment.LEFT).build())
					.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0))
					.font(new PDType1Font(FontName.HELVETICA_BOLD)).fontSize(10)
					.horizontalAlignment(HorizontalAlignment.CENTER).build();
			}
		return null;
		}
	
	/**
	 * Uses the German invoiceAddition translation, which must exist. An id that is null, zero or
	 * negative gives the preview label. The date shown is today's date.
	 */
	private Table createInvoiceData(DBInvoice invoice)
		{
		DBTranslation dbTranslation = Selects.getTranslation(ETranslationType.invoiceAddition, "de");
		TableBuilder tableBuilder = Table.builder().addColumnsOfWidth(220f,160f,160f).fontSize(10)
				.font(new PDType1Font(FontName.HELVETICA)).borderColor(Color.white)
				.addRow(createFirstInvoiceDataRow(
						(invoice.id != null && invoice.id > 0) ? "Rechnungsnummer: " + invoice.id : "Rechnungsvorschau",
								TimeHelper.printTIPOSDate(new Date())))
				.addRow(createSecondInvoiceDataRow(dbTranslation.text));
			return tableBuilder.build();
		}
	
	/**
	 * Rows in order: the column headings, a rule, one row per entry, the total, a rule, one tax
	 * line per distinct rate and an optional payment line. Amounts are int cents, so sums hold up
	 * to 2,147,483,647 cents.
	 */
	private Table createInvoiceItems(List<DBInvoiceEntry> items,	DBInvoice invoice) 
		{
		TableBuilder tableBuilder = Table.builder().addColumnsOfWidth(330f,80f,80f).fontSize(10)
				.font(new PDType1Font(FontName.HELVETICA)).borderColor(Color.white)
				.addRow(createFirstItemRow())
				.addRow(createSecpmdItemRow())
				;
		Integer rechnungsbetrag = 0;
		// Tax lines follow HashMap iteration order, not entry order. Entries of 1000 and 200 at
		// rate 700 plus 500 at rate 1900 give {700=1200, 1900=500}.
		Map<Integer, Integer> taxToAmount = new HashMap<>();//taxrate to sumamount
		for (DBInvoiceEntry item : items)
			{
			tableBuilder.addRow(createItemRow(item));
			// item.money is auto-unboxed, so it must be non-null.
			rechnungsbetrag += item.money;
			Integer oldMoney = taxToAmount.get(item.taxrate);
			if(oldMoney == null)
				{
				taxToAmount.put(item.taxrate, item.money);
				}
			else
				{
				oldMoney += item.money;
				taxToAmount.put(item.taxrate, oldMoney);
				}
			}
			
		tableBuilder.addRow(createFinalSum(rechnungsbetrag));
		
		tableBuilder.addRow(createSecpmdItemRow());
		for (Entry<Integer, Integer> entry : taxToAmount.entrySet())
			{
			tableBuilder.addRow(createTax(entry.getValue(), entry.getKey()));
			}
		// A null status skips the payment line entirely, and a null result from createPaymentLine
		// adds nothing.
		if(invoice.status_paid != null)
			{
			Row paymentLine = createPaymentLine(invoice);
			if(paymentLine != null)
				tableBuilder.addRow(paymentLine);
			}
		return tableBuilder.build();
		}
		
	/**
	 * The spaces in the label are part of the printed text, and the right-aligned cell spans all
	 * three columns.
	 */
	private Row createFinalSum(Integer rechnungsbetrag)
		{
		String summe = "Rechnungsbetrag       " + Utilities.centToNiceString(rechnungsbetrag) + " €";
		return Row.builder()
				.add(TextCell.builder().borderWidth(1).padding(3f).borderColorTop(Color.BLACK).colSpan(3)
						.text(summe).horizontalAlignment(HorizontalAlignment.RIGHT).build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0))
				.font(new PDType1Font(FontName.HELVETICA_BOLD)).fontSize(10)
				.horizontalAlignment(HorizontalAlignment.CENTER).build();
		}

	/**
	 * Works back from a gross amount to net and VAT. Taking centToBigDecimal as division by 100,
	 * money 11900 and tax 1900 give 119.00 / 1.19 = 100.00 net and 19.00 VAT, so the line shows
	 * net 10000 and VAT 1900 in cents.
	 */
	private Row createTax(Integer money, Integer tax)
		{
		BigDecimal hundret = new BigDecimal(100);
		BigDecimal bdtax = Utilities.centToBigDecimal(tax);
		BigDecimal bdSum = Utilities.centToBigDecimal(money);
		bdtax = bdtax.add(hundret);
		// Dividing by 100 always terminates, so this exact divide without a scale cannot throw.
		bdtax = bdtax.divide(hundret);
		BigDecimal netto = bdSum.divide(bdtax, 2, RoundingMode.HALF_UP);
		// netto has scale 2, so multiplying by 100 gives a whole number and intValue drops
		// nothing.
		Integer nettoInt = netto.multiply(hundret).intValue();
		// VAT is the gross minus the rounded net, so net plus VAT always equals the gross exactly.
		BigDecimal mwst = bdSum.subtract(netto);
		Integer mwstInt = mwst.multiply(hundret).intValue();
		String summe = Utilities.centToNiceString(money) + "€ zu " + Utilities.centToBigDecimal(tax) + "%" + " Netto " + Utilities.centToNiceString(nettoInt) + "€ MwSt. " + Utilities.centToNiceString(mwstInt) + "€";
		return Row.builder()
				.add(TextCell.builder().borderWidth(1).padding(6f).colSpan(3).text(summe).horizontalAlignment(HorizontalAlignment.LEFT).build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0))
				.font(new PDType1Font(FontName.TIMES_ITALIC)).fontSize(8)
				.horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
		
	/**
	 * Removes <b> and </b>, turns <br> into a newline and &thinsp; into a space, and leaves any
	 * other markup in place. The description must be non-null. Amount 2 with
	 * "<b>Room</b><br>Night" becomes "2 Room\nNight".
	 */
	private Row createItemRow(DBInvoiceEntry item)
		{
		String neu = item.description.replace("<b>", "");
		neu = neu.replace("</b>", "");
		neu = neu.replace("<br>", "\n");
		neu = neu.replace("&thinsp;", " ");
		return Row.builder().
				add(TextCell.builder().borderWidth(1).padding(3f).text(item.amount +" " + neu).horizontalAlignment(HorizontalAlignment.LEFT).build())
				.add(TextCell.builder().borderWidth(1).padding(3f).text(Utilities.centToBigDecimal(item.taxrate) + " %").horizontalAlignment(HorizontalAlignment.RIGHT).build())
				.add(TextCell.builder().borderWidth(1).padding(3f).text(Utilities.centToNiceString(item.money) + " €").horizontalAlignment(HorizontalAlignment.RIGHT).build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA))
				.fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	/**
	 * Column headings with a black bottom border, in bold.
	 */
	private Row createFirstItemRow()
		{
		return Row.builder().
				add(TextCell.builder().borderWidth(1).padding(3f).borderColorBottom(Color.BLACK).text("Bezeichnung").horizontalAlignment(HorizontalAlignment.LEFT).build())
				.add(TextCell.builder().borderWidth(1).padding(3f).borderColorBottom(Color.BLACK).text("MwSt.").horizontalAlignment(HorizontalAlignment.RIGHT).build())
				.add(TextCell.builder().borderWidth(1).padding(3f).borderColorBottom(Color.BLACK).text("Preis").horizontalAlignment(HorizontalAlignment.RIGHT).build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA_BOLD))
				.fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	/**
	 * An empty cell spanning all columns at font size 0 with a black top border, used after the
	 * headings and after the total.
	 */
	private Row createSecpmdItemRow()
		{
		return Row.builder().
				add(TextCell.builder().borderWidth(1).padding(3f).borderColorTop(Color.BLACK).colSpan(3).text("").horizontalAlignment(HorizontalAlignment.LEFT).build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA_BOLD))
				.fontSize(0).horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	/**
	 * Invoice label on the left, "Datum " plus the date in the third column, all in bold.
	 */
	private Row createFirstInvoiceDataRow(String invoice, String datum)
		{
		return Row.builder().
				add(TextCell.builder().borderWidth(1).padding(6f).text(invoice).horizontalAlignment(HorizontalAlignment.LEFT).build())
				.add(TextCell.builder().borderWidth(1).padding(6f).text("").build())
				.add(TextCell.builder().borderWidth(1).padding(6f).text("Datum " + datum).horizontalAlignment(HorizontalAlignment.LEFT).build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.HELVETICA_BOLD))
				.fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	/**
	 * Addition text in Times italic, left column only.
	 */
	private Row createSecondInvoiceDataRow(String zusatz)
		{
		return Row.builder().
				add(TextCell.builder().borderWidth(1).padding(4f).text(zusatz).horizontalAlignment(HorizontalAlignment.LEFT).build())
				.add(TextCell.builder().borderWidth(1).padding(4f).text("").build())
				.add(TextCell.builder().borderWidth(1).padding(4f).text("").horizontalAlignment(HorizontalAlignment.LEFT).build())
				.backgroundColor(Color.WHITE).textColor(new Color(0, 0, 0)).font(new PDType1Font(FontName.TIMES_ITALIC))
				.fontSize(10).horizontalAlignment(HorizontalAlignment.CENTER).build();
		}
	
	/**
	 * Draws one line of black text with its baseline start at the absolute point (x, y). Only
	 * IOException is caught and logged, so drawing goes on without the text; other exceptions
	 * reach the caller.
	 */
	public void printText(PDPageContentStream stream, String text, PDType1Font font,
			float fontSize, float x, float y) 
		{
		try
			{
			stream.beginText();
			stream.setFont(font, fontSize);
			stream.setNonStrokingColor(Color.black);
			stream.newLineAtOffset(x, y);
			stream.showText(text);
			stream.endText();
			}
		catch (IOException e)
			{
			Logger.printStackTrace(e);
			}
		}
	
	/**
	 * Unlike printText, this lets IOException propagate. A negative linePosition moves the line
	 * below sy, and a positive one moves it above.
	 */
	public void drawLine(PDPageContentStream contentStream,
            String           text,
            PDFont           font,
            float            fontsize,
            float            lineWidth,
            float            sx, float sy,
            float			linePosition) throws IOException
		{
		 // line is as long as the rendered text
        float stringWidth = fontsize * font.getStringWidth(text) / 1000;
        float lineEndPoint = sx + stringWidth;
        // set parameters
        contentStream.setLineWidth(lineWidth);

        // The line runs horizontally from sx to sx plus the text width, at the shifted height.
        contentStream.moveTo(sx, sy + linePosition);
        contentStream.lineTo(lineEndPoint, sy+ linePosition);
        contentStream.stroke();
		}
	
	/**
	 * 72 points per inch and 25.4 mm per inch, so 72 pt gives 25.4 mm.
	 */
	public float pt2mm(float pt)
		{
		return pt * 25.4f / 72f;
		}
	
	/**
	 * Inverse of pt2mm: 10 mm gives about 28.35 pt.
	 */
	public float mm2pt(float mm)
	{
		return mm / 25.4f * 72f;
	}
	}
