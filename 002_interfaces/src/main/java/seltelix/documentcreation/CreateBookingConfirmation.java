/*
 * Builds a one-page A4 booking confirmation PDF for an invoice with PDFBox and easytable, saves it
 * into the configured folder and returns the file path. The public entry method splits the
 * customer text into a salutation and an address, then loads settings, hotel data, invoice lines
 * and the reservation through Selects. It then draws an optional logo, an underlined sender line
 * and a series of tables, each placed at a fixed distance below the top of the page. Each table
 * comes from a private builder that assembles rows from smaller row helpers. The item table sums
 * amounts in integer cents and groups them by tax rate, and the tax helper splits each gross group
 * into net and VAT.
 */
package seltelix.documentcreation;

import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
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
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.vandeseer.easytable.TableDrawer;
import org.vandeseer.easytable.settings.HorizontalAlignment;
import org.vandeseer.easytable.structure.Row;
import org.vandeseer.easytable.structure.Table;
import org.vandeseer.easytable.structure.cell.TextCell;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

/**
 * Holds no fields; every method works only on its arguments and on data fetched through Selects,
 * so one instance can build any number of confirmations.
 */
public class CreateBookingConfirmation {

	public CreateBookingConfirmation() {

	}

	/**
	 * Returns the saved path, or null when anything inside the outer try fails. The customer text
	 * is split on CRLF: with two or more lines the first becomes the salutation and the rest the
	 * address, so "A\r\nB\r\nC" gives salutation "A" and address "B\r\nC\r\n".
	 */
	public String createBookingConfirmation(DBInvoice invoice,String customer) throws IOException {
		Logger.log("Create invoice start");
        // The split runs before the outer try, so a null customer throws a NullPointerException
        // straight to the caller instead of producing the dialog. Only CRLF separates lines here;
        // text joined with a bare "\n" counts as one line.
        String[]splitted = customer.split("\r\n");
		String anrede="";
		String rest = "";
		// With a single line the salutation stays empty and the whole text is used as the address.
		if (splitted.length > 1)
		{
			anrede = splitted[0];
			for (int num = 1;num < splitted.length;num++)
			{
				// Every address line gets CRLF appended, including the last, so the address always
				// ends with a line break.
				rest=rest+splitted[num]+"\r\n";
			}
		}
		else
		{
			rest = customer;
		}
		
		// This outer try catches every Exception, including failures while closing the document.
		// Errors inside it therefore reach the caller only as a null return, despite the throws
		// clause.
		try {
		// The document is closed by try-with-resources after it has been saved and the path
		// returned.
		try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            // Settings and hotel are read once here and reused for the logo, the sender line, the
            // footer and the output folder.
            DBSettings settings = Selects.getSettings();
    		DBHotel hotel = Selects.getHotel();
            // The inner block closes the content stream before the document is saved below; all
            // drawing has to happen inside it.
            try (PDPageContentStream contentStream = new PDPageContentStream(document, page);) {
            	
            	// Logo

            	if (settings.invoiceImage != null)
            	{
            		PDImageXObject pdImage = PDImageXObject.createFromByteArray(document, settings.invoiceImage, "logo");
            		float pageheight = page.getMediaBox().getHeight(); 
            		int logoheight =pdImage.getHeight();
            		int logowidht = pdImage.getWidth();
            		// scale is the image's height divided by its width, so im_height / scale keeps
            		// the aspect ratio. A 400x200 pixel image gives scale 0.5; a configured height
            		// of 20 mm gives about 56.69 pt high and 113.39 pt wide. The y value subtracts
            		// from the page height because PDF coordinates start at the bottom left.
            		float scale = (float)logoheight / (float)logowidht;
            		float im_height = mm2pt(settings.logoHeight);
            	    contentStream.drawImage(pdImage,mm2pt(settings.printFromLeft), pageheight-im_height-mm2pt(settings.printFromTop), im_height/scale, im_height);
            	}
            		
                // Invoice lines are loaded before drawing and passed to the item table builder.
                List<DBInvoiceEntry>list = Selects.getInvoiceDetails(invoice.Invoice);
                
            	// Each table is drawn from its own start point, measured down from the top edge of
            	// the page. The tables' heights are not measured, so each one starts at its own
            	// offset whatever the size of the table above it.
            	TableDrawer tableDrawer = TableDrawer.builder()
                		.contentStream(contentStream)
                		.startX(60)
                		.startY(page.getMediaBox().getUpperRightY()-20)
                		.table(createHeader(settings))
                		.build();
                tableDrawer.draw();
                createHeader(settings);
    			// The sender line adds each hotel part with its separator. The name is only
    			// checked for null, and the trailing separator stays, so name "H", street "S", zip
    			// "1" and city "C" give "H - S - 1 C ".
    			StringBuilder absender = new StringBuilder("");
    			if (hotel.name != null) absender.append(hotel.name + " - ");
    			if (hotel.street != null && !hotel.street.isEmpty()) absender.append(hotel.street + " - ");
    			if (hotel.zip != null && !hotel.zip.isEmpty()) absender.append(hotel.zip+" ");
    			if (hotel.city != null && !hotel.city.isEmpty()) absender.append(hotel.city + " ");
    			
    			// The sender text is printed at 6 pt, 139 pt below the top, just above the address
    			// table that starts at 150.
    			printText(contentStream,absender.toString(),new PDType1Font(Standard14Fonts.FontName.HELVETICA),6,64,page.getMediaBox().getUpperRightY()-139);
    			// The underline uses the same text, font and size as printText, so its length
    			// matches the printed width. It sits 1 pt below the baseline.
    			drawLine(contentStream,absender.toString(), new PDType1Font(Standard14Fonts.FontName.HELVETICA), 6,0.5f, 64, page.getMediaBox().getUpperRightY()-139, -1);
                // Address block: salutation and customer address on the left, hotel contact data
                // in the right column.
                tableDrawer = TableDrawer.builder()
                		.contentStream(contentStream)
                		.startX(58)
                		.startY(page.getMediaBox().getUpperRightY()-150)
                		.table(createAdress(rest,anrede,settings))
                		.build();
                
                tableDrawer.draw();

                // Title row with today's date.
                tableDrawer = TableDrawer.builder()
                		.contentStream(contentStream)
                		.startX(60)
                		.startY(page.getMediaBox().getUpperRightY()-270)
                		.table(createBuchungsbestätigung(invoice))
                		.build();

                tableDrawer.draw();
				// Item table with lines, total, tax breakdown and an optional payment note.
				tableDrawer = TableDrawer.builder()
                		.contentStream(contentStream)
                		.startX(60)
                		.startY(page.getMediaBox().getUpperRightY()-380)
                		.table(createInvoiceItems(list,invoice))
                		.build();

                tableDrawer.draw();

                // Free text for the booking confirmation, loaded from the translations.
                tableDrawer = TableDrawer.builder()
                		.contentStream(contentStream)
                		.startX(60)
                		.startY(page.getMediaBox().getUpperRightY()-600)
                		.table(createBuchungsZusatz())
                		.build();

                tableDrawer.draw();
                
				// The footer starts at x=20 with 540 pt of columns, ending at 560. On A4 (841.89
				// pt high) its top lies about 42 pt above the bottom edge.
				tableDrawer = TableDrawer.builder()
                		.contentStream(contentStream)
                		.startX(20)
                		.startY(page.getMediaBox().getUpperRightY()-800)
                		.table(createFinalTable(hotel.iban,settings))
                		.build();

                tableDrawer.draw();
            }
            // The reservation is looked up only to build the file name.
            DBInvoiceForReservation res = Selects.getReservationForInvoice(invoice.Invoice);
            // The file goes into the booking confirmation folder.
            String datiPfad = Paths.get(settings.buchungsBestPfad, "Buchungsbest_"+res.Reservation_id+TimeHelper.getZSDate(new Date())+".pdf").toString();
            // The file name joins "Buchungsbest_", the reservation id and the TimeHelper date
            // string with no separator, inside settings.buchungsBestPfad.
            Logger.log("Drucke Buchungsbestätigung "+datiPfad);
            document.save(datiPfad);
            return datiPfad;
        } 
		} catch (Exception e) {
			// The error is logged and then shown in a modal dialog with no parent window. This
			// blocks the calling thread until the dialog is closed, and callers must handle the
			// null return.
			Logger.printStackTrace(e);
		    JOptionPane.showMessageDialog(null, e.getMessage());		
		    return null;
		}
	}
	/**
	 * Two header rows: the hotel name in 20 pt bold, then settings.additional in 14 pt bold, both
	 * in the 200 pt first column. The other two columns stay empty. The hotel is fetched again
	 * here rather than passed in.
	 */
	private Table createHeader(DBSettings settings)
	{
		DBHotel hotel = Selects.getHotel();
		
		Table.TableBuilder tableBuilder = Table.builder()
				.addColumnsOfWidth(200, 100,220)
				.font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
				.fontSize(12)
				.borderWidth(0)
				.addRow(createHeaderRow(hotel))
                .addRow(createAdditionalRow(settings));
		return tableBuilder.build();
	}
	/**
	 * customer is the address without the salutation. Street, zip, city and email are concatenated
	 * without checks, so a null value prints as the text "null". Phone and homepage are tested
	 * with isEmpty, so a null in either throws; the outer catch then turns that into a dialog.
	 */
	private Table createAdress(String customer,String anrede, DBSettings settings)
	{
		DBHotel hotel = Selects.getHotel();
		
		String companyAdress = hotel.street+"\r\n"+hotel.zip+" "+hotel.city+"\r\n"+hotel.email+"\r\n";
		if (!hotel.phone.isEmpty())companyAdress+=hotel.phone+"\r\n";
		if (!settings.homepage.isEmpty()) companyAdress+=settings.homepage+"\r\n";
		
		Table.TableBuilder tableBuilder = Table.builder()
				.addColumnsOfWidth(200, 100,220)
				.font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
				.fontSize(11)
				.borderColor(Color.white)
                .addRow(createFirstAdressRow(hotel,anrede))
                .addRow(createSecondAdressRow(companyAdress,customer))
                .addRow(createThirdAdressRow());
		return tableBuilder.build();
	}
	/**
	 * The cells set no font of their own, so every cell takes the row's 20 pt bold Helvetica. The
	 * row's CENTER alignment only applies to the middle cell, which is empty.
	 */
	private Row createHeaderRow(DBHotel hotel) {

		return Row.builder()
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text(hotel.name)
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text("")
                		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text("")
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                		.build())
                .textColor(new Color(0x00, 0x00, 0x00))
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
                .fontSize(20)
                .horizontalAlignment(HorizontalAlignment.CENTER)
                .build();
				
	}
	
	/**
	 * Same three-cell layout as the hotel name row, at 14 pt, carrying the extra header line from
	 * settings.
	 */
	private Row createAdditionalRow(DBSettings settings) {

		return Row.builder()
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text(settings.additional)
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text("")
                		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text("")
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                		.build())
                .textColor(new Color(0x00, 0x00, 0x00))
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
                .fontSize(14)
                .horizontalAlignment(HorizontalAlignment.CENTER)
                .build();
				
	}
	
	/**
	 * The salutation cell overrides the row font with regular 10 pt. The hotel name cell inherits
	 * bold 12 pt. A padding of 1 with 6 on the left keeps this row tight above the address lines.
	 */
	private Row createFirstAdressRow(DBHotel hotel,String anrede) {

		return Row.builder()
		        .add(TextCell.builder()
		        		.borderWidth(0)
		        		.padding(1)
		        		.paddingLeft(6)
		                .text(anrede)
		                .horizontalAlignment(HorizontalAlignment.LEFT)
		        		.font(Standard14Fonts.FontName.HELVETICA)
		        		.fontSize(10)
		        		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(1)
                		.paddingLeft(6)
                		.text("")
                		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(1)
                        .paddingLeft(6)
                		.text(hotel.name)
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                		.build())
                .textColor(new Color(0x00, 0x00, 0x00))
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
                .fontSize(12)
                .horizontalAlignment(HorizontalAlignment.CENTER)
                .build();
				
	}
	/**
	 * The parameter named hotel carries the composed contact text from createAdress. The customer
	 * cell overrides with 10 pt. The contact cell inherits 11 pt, and its own LEFT alignment takes
	 * precedence over the row's RIGHT.
	 */
	private Row createSecondAdressRow(String hotel,String customer) {

		return Row.builder()
		        .add(TextCell.builder()
		        		.borderWidth(0)
		        		.padding(6)
		                .text(customer)
		                .horizontalAlignment(HorizontalAlignment.LEFT)
		        		.font(Standard14Fonts.FontName.HELVETICA)
		        		.fontSize(10)
		        		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text("")
                		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                        .padding(6)
                		.text(hotel)
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                		.build())
                .textColor(new Color(0x00, 0x00, 0x00))
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                .fontSize(11)
                .horizontalAlignment(HorizontalAlignment.RIGHT)
                .build();
				
	}

	/**
	 * Spacer row of three empty cells at font size 0, closing the address table without visible
	 * text.
	 */
	private Row createThirdAdressRow() {

		return Row.builder()
		        .add(TextCell.builder()
		        		.borderWidth(0)
		                .text("")
		                .horizontalAlignment(HorizontalAlignment.LEFT)
		        		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                		.text("")
                		.build())
                .add(TextCell.builder()
                		.borderWidth(0)
                		.text("")
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                		.build())
                .textColor(new Color(0x00, 0x00, 0x00))
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                .fontSize(0)
                .horizontalAlignment(HorizontalAlignment.CENTER)
                .build();
				
	}

	/**
	 * The table holds only the footer row, over columns of 195, 150 and 195 pt.
	 */
	private Table createFinalTable(String iban,DBSettings settings)
	{
		
        DBInvoice invoice = new DBInvoice();
        invoice.id = 133;
        invoice.daycode=20240625;
        TimeHelper.printZSDate(invoice.daycode);
        
		

		Table.TableBuilder tableBuilder = Table.builder()
				.addColumnsOfWidth(195,150,195)
				.fontSize(12)
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                .borderColor(Color.white)

                .addRow(createFinalRow(iban,settings))
                ;
		
        return tableBuilder.build();
	}


	/**
	 * Wraps the TSE data row in a single 550 pt column.
	 */
	private Table createTSETable(PaymentSignature ps)
	{
		Table.TableBuilder tableBuilder = Table.builder()
				.addColumnsOfWidth(550)
				.fontSize(12)
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                .borderColor(Color.white)
                .addRow(createTSERow(ps));
        return tableBuilder.build();
	}
	

	/**
	 * All signature fields are joined into one cell in a fixed order, separated by semicolons. The
	 * cell uses 5 pt text so that the long Base64 signature and key wrap inside it. Start and stop
	 * times are formatted by TimeHelper.getTSETimeString.
	 */
	private Row createTSERow(PaymentSignature ps)
	{
		return Row.builder()
                .add(TextCell.builder()
            		   .borderWidth(1)
            		   .padding(3)
            		   .text(
           		                "TSE-Transaktion: "+ps.transactionNumber
           		            	+"; "+
           		                "TSE-Start: "+TimeHelper.getTSETimeString(ps.startTime)
           		            	+"; "+
           		                "TSE-Stop: "+TimeHelper.getTSETimeString(ps.endTime)
           		            	+"; "+
           		                "TSE-Seriennummer: "+ps.serialNumber
           		            	+"; "+
           		                "TSE-Signatur: "+ps.signatureBase64
           		            	+"; "+
           		                "TSE-ZeitFormat: "+ps.timeFormat
           		            	+";  "+
           		                "TSE-Hashalgorithmus: "+ps.hashAlgorithmus
           		            	+"; "+
           		                "TSE-PublicKey: "+ps.publicKeyBase64
           		            	+"; "+
           		                "KassenID: "+ps.clientId
           		                
           		            	)
           		   .horizontalAlignment(HorizontalAlignment.LEFT)
                   .build())
				   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                   .fontSize(5)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}
	/**
	 * Footer with the bank account on the left, a fixed "Seite 1/1" in the middle and the tax
	 * number on the right, all in 8 pt. The page label is fixed because only one page is created.
	 * The middle cell sets no alignment, so it takes the row's CENTER.
	 */
	private Row createFinalRow(String iban,DBSettings settings)
	{
		
		return Row.builder()
                .add(TextCell.builder()
            		   .borderWidth(1)
            		   .padding(3)
            		   .text("Bankverbindung "+iban)
            		   .horizontalAlignment(HorizontalAlignment.LEFT)
                       .build())
                .add(TextCell.builder()
                		.borderWidth(1)
                        .padding(3)
                        .text("Seite 1/1")
                        .build())
				.add(TextCell.builder()
		    		   .borderWidth(1)
		    		   .padding(3)
		    		   .text("Steuernummer "+settings.taxnumber)
		    		   .horizontalAlignment(HorizontalAlignment.RIGHT)
		               .build())
				   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                   .fontSize(8)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}
	
	
	 /**
	  * Returns null when no note should appear: the payment type is missing, unknown or open, or
	  * it is a non-transfer type with status_paid other than 2. For bank transfers status 2
	  * selects the paid wording and any other status the payable-on-receipt wording. For other
	  * types with status 2, cash gets its own text and the rest print the enum name. status_paid
	  * is unboxed here, so callers must check it for null first, as createInvoiceItems does.
	  */
	 private Row createPaymentLine(DBInvoice invoiceData)
	    {
	    	String text = "";
	    	EPaymentType paymentType = EPaymentType.getTypeByValue(invoiceData.pay_type);
	    	if (paymentType == null || paymentType  == EPaymentType.unknown || paymentType == EPaymentType.open)
	    		return null;
	    	else
	    	{
	    		if (paymentType == EPaymentType.bankTransfer)
	    		{
	    			if (invoiceData.status_paid == 2)
	    				text = "Diese Rechnung wurde per Überweisung bezahlt";
	    			else
	    				text = "Betrag zahlbar bei Rechnungserhalt";
	    		}
	    		else 
	    		{
	    			if (invoiceData.status_paid != 2) return null;
	    			else if (paymentType ==EPaymentType.cash) text = "Betrag dankend erhalten";
	    			else text = "Zahlungsart "+paymentType.toString();
	    		}
	    	}
	    	
	    	
			return Row.builder()
					.add(TextCell.builder()
			    		    	   .borderWidth(1)
			    		    	   .padding(6)
			    		    	   .borderColorTop(Color.BLACK)
			    		    	   .colSpan(3)
			    		           .text(text)
			    		           .horizontalAlignment(HorizontalAlignment.LEFT)
					               .build()
			    		   )
					   .backgroundColor(Color.WHITE)
                       .textColor(new Color(0x00, 0x00, 0x00))
		                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
		                   .fontSize(10)
		                   .horizontalAlignment(HorizontalAlignment.CENTER)
		                   .build();
					   
				
	    }
	 
	/**
	 * Title "Buchungsbestätigung" in 18 pt regular, overriding the row's 10 pt bold, with today's
	 * date from printTIPOSDate in the third column. The columns sum to 540 pt.
	 */
	private Table createBuchungsbestätigung(DBInvoice invoice)
	{
		Table.TableBuilder tableBuilder = Table.builder()
				.addColumnsOfWidth(220,160,160)
				.fontSize(10)
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                .borderColor(Color.white)
                .addRow(createFirstInvoiceDataRow("Buchungsbestätigung",TimeHelper.printTIPOSDate(new Date())))
                ;
		return tableBuilder.build();
	}
	/**
	 * Loads the German bookingConfirmationText translation on every call and prints its text in
	 * one 500 pt cell.
	 */
	private Table createBuchungsZusatz()
	{
		DBTranslation dbTranslation =Selects.getTranslation(ETranslationType.bookingConfirmationText, "de");
		
		Table.TableBuilder tableBuilder = Table.builder()
				.addColumnsOfWidth(500)
				.fontSize(10)
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                .borderColor(Color.white)
                .addRow(createBuchungsBestRow(dbTranslation.text));
		return tableBuilder.build();
	}


	/**
	 * Row order: column titles, spacer, one row per entry, total, spacer, one tax row per rate,
	 * then the optional payment line. All sums stay in integer cents. Entries of 10000 and 2000 at
	 * rate 700 and 5000 at rate 1900 give a total of 17000 and the groups {700: 12000, 1900:
	 * 5000}.
	 */
	private Table createInvoiceItems(List<DBInvoiceEntry>entries,DBInvoice invoice)
	{
		Table.TableBuilder tableBuilder = Table.builder()
				.addColumnsOfWidth(330,80,80)
				.fontSize(10)
                .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                .borderColor(Color.white)
                .addRow(createFirstItemRow())
                .addRow(createSecpmdItemRow());
		
		Integer rechnungsbetrag = 0;
		
		Map<Integer,Integer>taxToAmount = new HashMap<Integer, Integer>();
		
		for(DBInvoiceEntry entry:entries)
		{
			tableBuilder.addRow(createItemRow(entry));
			rechnungsbetrag+=entry.money;
			
			// Sums are grouped by the entry's rate value exactly as stored, so equal rates merge
			// into one tax row. HashMap order is unspecified, so the tax rows may appear in any
			// order.
			Integer oldMoney = taxToAmount.get(entry.taxrate);
			if (oldMoney == null)
			{
				taxToAmount.put(entry.taxrate, entry.money);
			}
			else
			{
				oldMoney+=entry.money;
				taxToAmount.put(entry.taxrate, oldMoney);
			}
		}

		tableBuilder.addRow(createFinalSum(rechnungsbetrag));
		tableBuilder.addRow(createSecpmdItemRow());
		for(Map.Entry<Integer, Integer> taxEntry: taxToAmount.entrySet())
		{
			tableBuilder.addRow(createTax(taxEntry.getValue(),taxEntry.getKey()));
		}
		// Checked here because createPaymentLine unboxes status_paid; a null status adds no
		// payment row.
		if (invoice.status_paid != null)
		{
			Row payment = createPaymentLine(invoice);
			if (payment != null) tableBuilder.addRow(payment);
		}
		return tableBuilder.build();
	}

	/**
	 * One right-aligned cell across all three columns, with a black top border over the total. The
	 * label and amount are separated by fixed spaces.
	 */
	private Row createFinalSum(Integer sum)
	{

        String summe = "Gesamtbetrag"+"       "+Utilities.centToNiceString(sum)+" €";
		return Row.builder()
		          .add(TextCell.builder()
		    		   .borderWidth(1)
		    		   .padding(3)
		               .borderColorTop(Color.BLACK)
		               .colSpan(3)
		               .text(summe)
		               .horizontalAlignment(HorizontalAlignment.RIGHT)
		               .build()
                   )
                   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
                   .fontSize(10)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}
	
	/**
	 * Splits a gross group into net and VAT: net = gross / (1 + rate/100), rounded HALF_UP to two
	 * decimals, and VAT = gross - net, so the two always add up to the gross. When
	 * centToBigDecimal yields 119.00 and 19.00, the factor is 1.19, net is 100.00 and VAT is
	 * 19.00, printed from 10000 and 1900 cents.
	 */
	private Row createTax(Integer sum,Integer tax)
	{
		BigDecimal hundret = new BigDecimal(100);
		BigDecimal bdtax = Utilities.centToBigDecimal(tax);
		BigDecimal bdSum= Utilities.centToBigDecimal(sum);
		bdtax = bdtax.add(hundret);
		// Dividing by 100 always terminates, so this divide needs no scale and cannot throw.
		bdtax=bdtax.divide(hundret);
		
		// The scale and rounding mode are required here, because a factor such as 1.07 gives a
		// non-terminating quotient that an unscaled divide would reject.
		BigDecimal netto = bdSum.divide(bdtax,2,RoundingMode.HALF_UP);
		// netto has scale 2, so multiplying by 100 yields a whole number and intValue drops
		// nothing.
		Integer nettoInt = netto.multiply(hundret).intValue();
		BigDecimal mwst = bdSum.subtract(netto);
		Integer mwstInt =  mwst.multiply(hundret).intValue();
		
        String summe = Utilities.centToNiceString(sum)+"€ zu "+Utilities.centToBigDecimal(tax) +"%"+" Netto "+Utilities.centToNiceString(nettoInt)+"€ MwSt. "+Utilities.centToNiceString(mwstInt)+"€";
		return Row.builder()
		          .add(TextCell.builder()
		    		   .borderWidth(1)
		    		   .padding(6)
		    		   .colSpan(3)
		               .text(summe)
		               .horizontalAlignment(HorizontalAlignment.LEFT)
		               .build()
                   )
                   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.TIMES_ITALIC))
                   .fontSize(8)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}

	/**
	 * Builds one item row whose cells line up with the column titles. The first cell holds the
	 * quantity followed by the cleaned description. The tax rate goes through centToBigDecimal
	 * with " %", and the money through centToNiceString with " €".
	 */
	private Row createItemRow(DBInvoiceEntry entry)
	{
    	 // The description may carry simple HTML. Bold tags are dropped, <br> becomes a line break
    	 // and &thinsp; a space, because the cell prints plain text. Any other tags are printed as
    	 // they are. A null description fails here.
 	    String neu = entry.description.replace("<b>", "");
 	    neu = neu.replace("</b>","");
 	    neu = neu.replace("<br>","\n");
 	    neu = neu.replace("&thinsp;"," ");


		
		return Row.builder()
                .add(TextCell.builder()
            		   .borderWidth(1)
            		   .padding(3)
            		   .text(entry.amount+" "+neu)
            		   .horizontalAlignment(HorizontalAlignment.LEFT)
                       .build())
                .add(TextCell.builder()
		            		   .borderWidth(1)
		            		   .padding(3)
		            		   .text(Utilities.centToBigDecimal(entry.taxrate)+" %")
		            		   .horizontalAlignment(HorizontalAlignment.RIGHT)
		                       .build())
                .add(TextCell.builder()
	            		   .borderWidth(1)
	            		   .padding(3)
	            		   .text(Utilities.centToNiceString(entry.money) + " €")
	            		   .horizontalAlignment(HorizontalAlignment.RIGHT)
	                       .build())
				   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                   .fontSize(10)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}
	
	
	/**
	 * Column titles in bold, with black bottom borders that separate them from the item rows.
	 */
	private Row createFirstItemRow()
	{
		return Row.builder()
                .add(TextCell.builder()
            		   .borderWidth(1)
            		   .padding(3)
                	   .borderColorBottom(Color.BLACK)
                       .text("Bezeichnung")
                       .horizontalAlignment(HorizontalAlignment.LEFT)
                       .build())
                .add(TextCell.builder()
                		.borderWidth(1)
                		.padding(3)
	            		.borderColorBottom(Color.BLACK)
	                    .text("MwSt.")
	                    .horizontalAlignment(HorizontalAlignment.RIGHT)
                        .build())
                .add(TextCell.builder()
            		    .borderWidth(1)
            		    .padding(3)
                		.borderColorBottom(Color.BLACK)
                        .text("Preis")
                        .horizontalAlignment(HorizontalAlignment.RIGHT)
                        .build())
				   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
                   .fontSize(10)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}


	/**
	 * Empty row spanning all three columns, with a black top border and font size 0. It is used as
	 * a separator after the titles and after the total.
	 */
	private Row createSecpmdItemRow()
	{
		return Row.builder()
		          .add(TextCell.builder()
		                       .borderWidth(1)
		                       .padding(3)
		                       .borderColorTop(Color.BLACK)
		                       .colSpan(3)
		                       .text("")
		                       .horizontalAlignment(HorizontalAlignment.LEFT)
		                       .build())
				   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
                   .fontSize(0)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}

	
	/**
	 * First cell: the title in 18 pt regular Helvetica. Third cell: the date, inheriting 10 pt
	 * bold. The middle cell stays empty.
	 */
	private Row createFirstInvoiceDataRow(String angebot,String date)
	{
		return Row.builder()
                .add(TextCell.builder()
            		   .borderWidth(1)
            		   .padding(6)
            		   .text(angebot)
            		   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
            		   .fontSize(18)
            		   .horizontalAlignment(HorizontalAlignment.LEFT)
                       .build())
                .add(TextCell.builder()
            		   .borderWidth(1)
            		   .padding(6)
            		   .text("")
                       .build())
                .add(TextCell.builder()
                		.borderWidth(1)
                		.padding(6)
                		.text(date)
                		.horizontalAlignment(HorizontalAlignment.LEFT)
                        .build())
				   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD))
                   .fontSize(10)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}

	
	/**
	 * One cell holding the whole text, which wraps within the table's single 500 pt column.
	 */
	private Row createBuchungsBestRow(String zusatz)
	{
		return Row.builder()
                .add(TextCell.builder()
            		   .borderWidth(1)
            		   .padding(4)
                       .text(zusatz)
                       .horizontalAlignment(HorizontalAlignment.LEFT)
                       .build())
				   .backgroundColor(Color.WHITE)
                   .textColor(new Color(0x00, 0x00, 0x00))
                   .font(new PDType1Font(Standard14Fonts.FontName.HELVETICA))
                   .fontSize(10)
                   .horizontalAlignment(HorizontalAlignment.CENTER)
                   .build();
	}


    /**
     * Draws one line of text with its baseline starting at x, y in black. An IOException is only
     * logged, so drawing continues after a failed write. A character the font cannot encode makes
     * showText throw an IllegalArgumentException, which is not caught here.
     */
    public void printText(PDPageContentStream stream,String text,PDType1Font font, float fontSize, float x, float y) {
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
    
    /**
	 * Zeichnet einen Strich unter einen String, welcher die gleiche Länge hat
	 * 
	 * @param contentStream ContentStream, welcher benutzt wird
	 * @param text Text, bis wohin der Strich gezeichnet werden soll
	 * @param font Font des Textes
	 * @param fontsize Fontsize in Punkten
	 * @param lineWidth Linienbreite
	 * @param sx Start der Zeile (x)
	 * @param sy Start der Zeile (y)
	 * @param linePosition vertikaler Versatz des Strichs zu sy
	 * @throws IOException Stream Exception
	 */
    public void drawLine(PDPageContentStream contentStream,String text,PDFont font, float fontsize, float lineWidth,float sx,float sy, float linePosition) throws IOException {

		float stringWidth = fontsize * font.getStringWidth(text) / 1000;

		float lineEndPoint = sx + stringWidth;

		contentStream.setLineWidth(lineWidth);
		contentStream.moveTo(sx, sy + linePosition);
		contentStream.lineTo(lineEndPoint, sy +linePosition);
		contentStream.stroke();
    }
    
    /**
     * Points to millimetres at 72 points per inch: 72 pt gives 25.4 mm.
     */
    public float pt2mm(float pt)
    {
        return pt*25.4f/72;
    }
    /**
     * Millimetres to points: 25.4 mm gives 72 pt, and 10 mm gives about 28.35 pt.
     */
    public float mm2pt(float mm)
    {
        return mm/25.4f * 72;
    }


}
