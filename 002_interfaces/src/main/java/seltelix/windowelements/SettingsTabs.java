/*
 * Builds a four-tab settings panel shown inside a dialog: Offline Backup (daily backup switch,
 * output directories, maximum backup size), Stammdaten (hotel master data, invoice logo, print
 * positions), Rechnungsvorgaben (tax rates, next invoice number, default meal, invoice flags, list
 * of additional prices) and Textvorgaben (German greeting, mail and PDF texts). paint() loads the
 * settings record into openSettings and then builds the tabs in that fixed order, so the
 * "Übernehmen" handlers can return to a tab by index 1, 2 or 3. The Offline Backup rows and the
 * logo buttons write the shared openSettings record as soon as something changes. The other tabs
 * keep their widgets in fields, and their confirm buttons read a fresh record from Selects, copy
 * the widget values into it and store it through Inserts. Several of those handlers then remove
 * the tab pane, call paint() again and reselect a tab before closing the owner dialog.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBAdditionalPrices;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.DBTranslation;
import interfaces.zsoftinterface.offlinebackup.data.EMeals;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.data.ETranslationType;
import interfaces.zsoftinterface.offlinebackup.db.Deletes;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import util.Utilities;
import util.logger.Logger;

import seltelix.windowelements.elements.EditLine;
import seltelix.windowelements.elements.GenericSelectLine;
import seltelix.windowelements.elements.IntegerLine;
import seltelix.windowelements.elements.PriceTypeLine;
import seltelix.windowelements.elements.TextBlock;
import seltelix.windowelements.elements.TextLine;

import lanrotro.db.DBException;

/**
 * A panel with a 1x1 GridLayout, so the single tab pane added by paint() fills the whole panel;
 * rebuilding means removing that pane and adding a new one.
 */
public class SettingsTabs extends JPanel {

	/**
	 * Fixed pixel widths for labels and edit fields, passed as preferred, minimum and maximum
	 * sizes so the BoxLayout rows line up.
	 */
	private static final int PATHLABELWIDTH = 200;
	private static final int CUSTOMERLABELWIDTH = 140;
	private static final int CUSTOMERTEXTWIDTH = 150;
	
	private static final int TAXLABELWITDTH = 200;
	private static final int TAXEDITWIDTH = 50;

	private static final int TEXTLABELWITH = 200;
	private static final int TEXTEDITWITH = 500;
	
	private static final int STDVERPFLABELWIDTH = 150;
	private static final int STDVERSELECTIONWIDTH = 100;
	
	private static final int HOTELNAMELABELWIDTH = 100;
	private static final int HOTELNAMETEXTWIDTH = 200;
	
	private static final int HOTELCITYLABELWIDTH = 60;
	private static final int HOTELCITYTEXTWIDTH = 90;
	
	private static final int HOTELPLZLABELWIDTH = 100;
	private static final int HOTELPLZTEXTWIDTH = 40;
	
	private static final int IMAGEWIDHT = 300;
	private static final int IMAGEHEIGHT = 150;
	
	/**
	 * Given to the constructor; the shown code does not read it.
	 */
	private Integer windowHeight;
	
	/**
	 * Width of the dialog, used as the fixed width of the Stammdaten button bar so the bar spans
	 * the window.
	 */
	private Integer windowWidth;
	
	/**
	 * Tax rates shown as whole percent; the store holds them multiplied by 100, see
	 * createTaxSettings and the Rechnungsvorgaben confirm button.
	 */
	IntegerLine taxRoom;
	IntegerLine taxMeals;
	IntegerLine taxOther;
	
	/**
	 * Next invoice number; the confirm button rejects it when it is not an integer or is already
	 * used by a stored invoice.
	 */
	IntegerLine rechnungsNummer;
	
	/**
	 * Widgets of the Textvorgaben tab, each created with its stored German text; the Textvorgaben
	 * confirm button reads them back through getValue().
	 */
	TextLine greetingsMen;
	TextLine greetingsWoman;
	TextLine greetingsFam;
	TextLine greetingsCompany;
	TextBlock emailInvoiceBody;
	TextBlock buchungsMail;
	TextBlock buchungsText;
	TextBlock angebotsMail;
	TextBlock angebotsText;
	
	TextLine invoiceAddition;
	
	/**
	 * The tab pane currently shown. paint() replaces it, so handlers must read this field at click
	 * time and not keep an older reference.
	 */
	JTabbedPane tabbedPane;
	
	/**
	 * Master data widgets; hotelName, strasse, hotelplz, hotelcity, iban, bic, vat, email and
	 * phone are written to the hotel record, and zusatz, steuer and homepage to the settings
	 * record.
	 */
	EditLine hotelName;
	EditLine strasse;
	EditLine hotelplz;
	EditLine hotelcity;
	EditLine iban;	
	EditLine bic;	
	EditLine vat;
	EditLine email;
	EditLine zusatz;
	EditLine steuer;
	EditLine phone;
	EditLine homepage;
	
	/**
	 * Logo print position and height in millimetres, shown as text and read back with
	 * getIntValue() on confirm.
	 */
	EditLine printFromLeft;
	EditLine printFromTop;
	EditLine logoHeight;
	
	/**
	 * Dialog that holds this panel; every cancel and confirm button disposes it.
	 */
	JDialog owner;

	/**
	 * Default meal choice; it offers every EMeals value except automatic.
	 */
	GenericSelectLine<EMeals> defaultMeal;
	JCheckBox addDailyPrice;
	JCheckBox markerSecondRow;
	JCheckBox useTSE;
	
	/**
	 * Set while the Rechnungsvorgaben tab is built, to the wrapper panel and the bordered price
	 * list inside it.
	 */
	JPanel outer;
	JPanel innerBillPanel;

	/**
	 * The one settings record that the Offline Backup tab and the logo buttons save at once, so a
	 * path chosen after a logo does not write the old image back, nor a logo the old path.
	 */
	DBSettings openSettings;
	
	/**
	 * The size and owner are stored before paint() runs because building the Stammdaten tab reads
	 * windowWidth for its button bar.
	 */
	public SettingsTabs(JDialog owner, Integer width, Integer height) {
		super(new GridLayout(1, 1));
		this.windowWidth = width;
		this.windowHeight = height;
		this.owner = owner;
		paint();
	}

	/**
	 * Must be called only after any previous tab pane has been removed, because it adds a new pane
	 * to this panel. The local tabbedPane is copied into the field only at the end, so handlers
	 * that call paint() and then setSelectedIndex get the new pane.
	 */
	public void paint() {
		// Reloaded on every rebuild, so the backup paths and the logo always show the stored
		// record after a confirm has changed it.
		openSettings = Selects.getSettings();
		JTabbedPane tabbedPane = new JTabbedPane();
		JComponent panel1 = createOfflineBackup("Offline Backup");
		tabbedPane.addTab("Offline Backup", null, panel1,"Offline Backup");
        
		JComponent panel2 = createStammdaten("Stammdaten");
		tabbedPane.addTab("Stammdaten", null, panel2, "Stammdaten");
		
		JComponent panel3 = createRechnungsvorgaben("Rechnungsvorgaben");
		tabbedPane.addTab("Rechnungsvorgaben", null, panel3,
                "Rechnungsvorgaben");
        
		JComponent panel4 = createTexte("Textvorgaben");
		tabbedPane.addTab("Textvorgaben", null, panel4,
                "Textvorgaben");
		add(tabbedPane);
		// With scrolling tab layout the four tabs stay in one row, with arrows when the dialog is
		// too narrow.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		this.tabbedPane = tabbedPane;
		
	}

	/**
	 * Stacks the tax and invoice settings over vertical glue, so the cancel and confirm buttons
	 * stay at the bottom of the tab.
	 */
	protected JComponent createRechnungsvorgaben(String text) {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(Box.createVerticalStrut(10));
		mainPanel.add(createTaxAndBillsettings());
		mainPanel.add(Box.createVerticalGlue());
		mainPanel.add(createEndButtons());
		
		return mainPanel;
	}
	
	
	/**
	 * Same layout as the Rechnungsvorgaben tab: a top strut, the text fields, glue, and the text
	 * tab's own buttons.
	 */
	protected JComponent createTexte(String text) {
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(Box.createVerticalStrut(10));
		mainPanel.add(createTexte());
		mainPanel.add(Box.createVerticalGlue());
		mainPanel.add(createTextEndButtons());
		
		return mainPanel;
	}
	
	/**
	 * Puts the text settings block into a horizontal row with a 10-pixel left margin and glue on
	 * the right, so the fixed-size block stays at the left.
	 */
	private JPanel createTexte() {
		DBSettings settings = Selects.getSettings();
		
		JPanel textSettings = new JPanel();
		textSettings.setLayout(new BoxLayout(textSettings, BoxLayout.X_AXIS));
		textSettings.add(Box.createHorizontalStrut(10));
		
		// TextSettings
		textSettings.add(createTextSettings(settings));
		textSettings.add(Box.createHorizontalGlue());
		return textSettings;
	}
	
	/**
	 * Cancel only closes the dialog and stores nothing. Confirm stores every text, selects the
	 * Textvorgaben tab and closes, without rebuilding the panel.
	 */
	private JPanel createTextEndButtons() {
		JPanel endPanel = new JPanel();
		endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.X_AXIS));
		endPanel.add(Box.createHorizontalGlue());
		
		SettingsTabs that = this;
		JButton cancel = new JButton("Abbrechen");
		endPanel.add(cancel);
		cancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				that.owner.dispose();
			}
		});
		
		endPanel.add(Box.createHorizontalStrut(10));
		JButton ok = new JButton("Übernehmen");
		endPanel.add(ok);
		ok.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each text is stored by loading its German translation record, replacing only its
				// text and writing the whole record back, so the other fields of each record keep
				// their stored values.
				DBTranslation dbMen = Selects.getTranslation(ETranslationType.greetingsMale, "de");
				dbMen.text = greetingsMen.getValue();
				DBTranslation dbWoman= Selects.getTranslation(ETranslationType.greetingsFemale, "de");
				dbWoman.text = greetingsWoman.getValue();
				DBTranslation dbFam= Selects.getTranslation(ETranslationType.greetingsFam, "de");
				dbFam.text = greetingsFam.getValue();
				DBTranslation dbComp = Selects.getTranslation(ETranslationType.greetingsCompany, "de");
				dbComp.text = greetingsCompany.getValue();
				
				DBTranslation dbEmailBody = Selects.getTranslation(ETranslationType.invoiceText, "de");
				dbEmailBody.text = emailInvoiceBody.getValue();
				
				DBTranslation dbInvcoieAddition = Selects.getTranslation(ETranslationType.invoiceAddition, "de");
				dbInvcoieAddition.text = invoiceAddition.getValue();
				
				DBTranslation dbBuchungsText = Selects.getTranslation(ETranslationType.bookingConfirmationText, "de");
				dbBuchungsText.text = buchungsText.getValue();
				DBTranslation dbBuchungsMail = Selects.getTranslation(ETranslationType.bookingConfirmationEmail, "de");
				dbBuchungsMail.text = buchungsMail.getValue();
				
				DBTranslation dbAngebotText = Selects.getTranslation(ETranslationType.angebotsText, "de");
				dbAngebotText.text = angebotsText.getValue();
				DBTranslation dbAngebotEmail = Selects.getTranslation(ETranslationType.angebotsEmail, "de");
				dbAngebotEmail.text = angebotsMail.getValue();
				
				// Ten translation records are written one after another, all with no error check,
				// so each write stands on its own.
				Inserts.insertTranslation(dbMen);
				Inserts.insertTranslation(dbWoman);
				Inserts.insertTranslation(dbFam);
				Inserts.insertTranslation(dbComp);
				Inserts.insertTranslation(dbEmailBody);
				Inserts.insertTranslation(dbInvcoieAddition);
				Inserts.insertTranslation(dbBuchungsText);
				Inserts.insertTranslation(dbBuchungsMail);
				Inserts.insertTranslation(dbAngebotText);
				Inserts.insertTranslation(dbAngebotEmail);
				tabbedPane.setSelectedIndex(3);
				that.owner.dispose();
			}
		});
		endPanel.add(Box.createHorizontalStrut(10));
		return endPanel;
		
	}
	
	/**
	 * Cancel closes the dialog without storing. Confirm copies the tax rates, next invoice number,
	 * default meal and the three flags into a fresh settings record, and writes it only if the
	 * invoice number passes its checks.
	 */
	private JPanel createEndButtons() {
		JPanel endPanel = new JPanel();
		endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.X_AXIS));
		endPanel.add(Box.createHorizontalGlue());
		
		SettingsTabs that = this;
		JButton cancel = new JButton("Abbrechen");
		endPanel.add(cancel);
		cancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				that.owner.dispose();
			}
		});
		
		endPanel.add(Box.createHorizontalStrut(10));
		JButton ok = new JButton("Übernehmen");
		endPanel.add(ok);
		ok.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The confirm handler reads a fresh record instead of openSettings and changes
				// only the fields of this tab; the other fields keep whatever the store holds at
				// this moment.
				DBSettings settings = Selects.getSettings();
				// The field shows whole percent and the store holds hundredths: entering 19 stores
				// 1900, and an empty or non-numeric field stores null.
				Integer roomTax = taxRoom.getIntValue();
				if (roomTax != null) {
					roomTax = 100 *roomTax;
				}
				
				settings.taxRateRooms = roomTax;
				Integer mealTax = taxMeals.getIntValue();
				if (mealTax != null) {
					mealTax = 100 *mealTax;
				}
				settings.taxRateMeals = mealTax;
				Integer taxOther = that.taxOther.getIntValue();
				if (taxOther != null) {
					taxOther = 100 *taxOther;
				}
				settings.taxRate2 = taxOther;
				// The number is turned into a string to look up an existing invoice; a match that
				// has an id means the number is already taken.
				Integer invoiceNumber = that.rechnungsNummer.getIntValue();
				DBInvoice invoice = Selects.getInvoice(""+invoiceNumber);
				// Both rejections return before the record is written, so nothing of this tab is
				// stored when the invoice number is refused.
				if (invoiceNumber == null) {
					JOptionPane.showMessageDialog(null, "Ungültige Rechnungsnummer");
					return;
				}
				if (invoice != null && invoice.id != null) {
					JOptionPane.showMessageDialog(null, "Rechnungsnummer bereits vergeben");
					return;
				}
				
				// The enum's numeric value is stored; createTaxSettings turns it back with
				// EMeals.getMealByNumber.
				settings.defaultMeal = defaultMeal.getSelectedItem().getValue();
				settings.nextInvoiceNumber = invoiceNumber;
				// The three flags are stored as 1 for checked and 0 for unchecked; when the tab is
				// built, only a stored 1 shows as checked.
				if (addDailyPrice.isSelected()) {
					settings.addDailyPrice = 1;
				} else {
					settings.addDailyPrice = 0;
				}
				if (markerSecondRow.isSelected()) {
					settings.markerSecondRow = 1;
				} else {
					settings.markerSecondRow = 0;
				}
				if (useTSE.isSelected()) {
					settings.useTSE = 1;
				} else {
					settings.useTSE = 0;
				}

				// After the write, the pane is rebuilt so every tab shows the stored values; tab
				// 2, Rechnungsvorgaben, is selected on the new pane before the dialog closes.
				Inserts.insertSettings(settings);
				remove(tabbedPane);
				paint();
				tabbedPane.setSelectedIndex(2);
				that.owner.dispose();
			}
		});
		endPanel.add(Box.createHorizontalStrut(10));
		return endPanel;
		
	}

	
	/**
	 * Builds the tax block and the additional price list side by side from a settings record read
	 * separately from openSettings.
	 */
	private JPanel createTaxAndBillsettings() {
		DBSettings settings = Selects.getSettings();
		JPanel taxAndBillSettings = new JPanel();
		taxAndBillSettings.setLayout(new BoxLayout(taxAndBillSettings, BoxLayout.X_AXIS));
		// TaxSettings
		taxAndBillSettings.add(createTaxSettings(settings));
		taxAndBillSettings.add(Box.createHorizontalStrut(10));
		// BillSettings
		taxAndBillSettings.add(createBillSettings(settings));
		taxAndBillSettings.add(Box.createHorizontalStrut(10));
		return taxAndBillSettings;
				
	}
	
	/**
	 * Keeps the wrapper and the price list in fields; the list sits on top, with glue below taking
	 * up spare height.
	 */
	private JPanel createBillSettings(DBSettings settings) {
		JPanel outerPanel = new JPanel();
		outer = outerPanel;
		
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));
		innerBillPanel = createInnerBill();
		outerPanel.add(innerBillPanel);
		outerPanel.add(Box.createVerticalGlue());
		return outerPanel;
	}
	
	/**
	 * Lists every stored additional price as a PriceTypeLine with its own remove button, then adds
	 * one blank line with an add button. The list has a border and a fixed size of 540 by 350
	 * pixels.
	 */
	private JPanel createInnerBill() {
		JPanel billPanel = new JPanel();
		billPanel.setLayout(new BoxLayout(billPanel, BoxLayout.Y_AXIS));
		billPanel.add(Box.createVerticalStrut(10));
		
		billPanel.add(createDescription());
		
		LinkedList<DBAdditionalPrices> prices = Selects.getAllAdditionalPrices();
		SettingsTabs that = this;
		for (DBAdditionalPrices additional : prices) {
			// The stored numeric type is turned back into an EPriceTypes value for display.
			PriceTypeLine newLine = new PriceTypeLine(EPriceTypes.getByValue(additional.type),
													   additional.description,
													   additional.taxRate,
													   additional.value,
													   additional,
													   false, true);
			JButton entfernen = new JButton("entfernen");
			// Each remove button keeps the record of its own row, so a click deletes exactly that
			// price. The pane is then rebuilt and tab 2 is reselected, so the list shows the
			// stored prices again.
			entfernen.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					Deletes.deleteAddionalPrice(additional);
					that.remove(tabbedPane);
					paint();
					tabbedPane.setSelectedIndex(2);
				}
			});
			newLine.add(entfernen);
			newLine.add(Box.createHorizontalGlue());
			billPanel.add(newLine);
			billPanel.add(Box.createVerticalStrut(2));
		}
		
		// The blank line starts with no type, description, rate, value or record; its first flag
		// differs from that of the stored rows.
		PriceTypeLine emptyLine = new PriceTypeLine(null,
				   null,
				   null,
				   null,
				   null,
				   true, true);
		JButton button = new JButton("hinzufügen");
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent avt) {
				DBAdditionalPrices newItem = new DBAdditionalPrices();
				// validateInput() returns an error text, or null when the input can be saved; the
				// text is shown and nothing is stored.
				String veryString = emptyLine.validateInput();
				if(veryString != null) {
					JOptionPane.showMessageDialog(null, veryString);
					return;
				}
				newItem = emptyLine.getItem();
				// A failed insert is only logged; the rebuild still runs, so the list shows what
				// the store actually holds.
				try {
					Inserts.insertAdditionalPrice(newItem);
				} catch (DBException e) {
					Logger.printStackTrace(e);
				}
				that.remove(tabbedPane);
				paint();
				tabbedPane.setSelectedIndex(2);
				
			}
		});
		emptyLine.add(button);
		emptyLine.add(Box.createHorizontalGlue());
		billPanel.add(emptyLine);
		billPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		// Minimum, preferred and maximum are all set to 540 by 350, so BoxLayout keeps this size
		// at any dialog size.
		billPanel.setMaximumSize(new Dimension(540, 350));
		billPanel.setMinimumSize(new Dimension(540, 350));
		billPanel.setPreferredSize(new Dimension(540, 350));
		return billPanel;
	}

	/**
	 * Column headings for the price list; each heading takes the width of the matching
	 * PriceTypeLine column, so it sits centred above that column.
	 */
	private JPanel createDescription() {
		JPanel description = new JPanel();
		description.setLayout(new BoxLayout(description, BoxLayout.X_AXIS));
		
		JLabel typ = new JLabel("Typ");
		typ.setMaximumSize(new Dimension(PriceTypeLine.pricetypeWidth, 20));
		typ.setMinimumSize(new Dimension(PriceTypeLine.pricetypeWidth, 20));
		typ.setPreferredSize(new Dimension(PriceTypeLine.pricetypeWidth, 20));
		typ.setHorizontalAlignment(SwingConstants.CENTER);
		typ.setFont(new Font("Tahoma", Font.PLAIN, 10));
		description.add(typ);
		
		JLabel descritpion = new JLabel("Beschreibung");
		descritpion.setMaximumSize(new Dimension(PriceTypeLine.descriptionWidht, 20));
		descritpion.setMinimumSize(new Dimension(PriceTypeLine.descriptionWidht, 20));
		descritpion.setPreferredSize(new Dimension(PriceTypeLine.descriptionWidht, 20));
		descritpion.setHorizontalAlignment(SwingConstants.CENTER);
		descritpion.setFont(new Font("Tahoma", Font.PLAIN, 10));
		description.add(descritpion);
		
		JLabel mswst = new JLabel("MwSt");
		mswst.setMaximumSize(new Dimension(PriceTypeLine.taxWidth, 20));
		mswst.setMinimumSize(new Dimension(PriceTypeLine.taxWidth, 20));
		mswst.setPreferredSize(new Dimension(PriceTypeLine.taxWidth, 20));
		mswst.setHorizontalAlignment(SwingConstants.CENTER);
		mswst.setFont(new Font("Tahoma", Font.PLAIN, 10));
		description.add(mswst);
		
		JLabel price = new JLabel("Preis");
		price.setMaximumSize(new Dimension(PriceTypeLine.valueWidth, 20));
		price.setMinimumSize(new Dimension(PriceTypeLine.valueWidth, 20));
		price.setPreferredSize(new Dimension(PriceTypeLine.valueWidth, 20));
		price.setHorizontalAlignment(SwingConstants.CENTER);
		price.setFont(new Font("Tahoma", Font.PLAIN, 10));
		description.add(price);
		
		description.add(Box.createHorizontalGlue());
		return description;
	}

	/**
	 * Loads ten German translation texts and puts them into single-line TextLine fields
	 * (greetings, invoice addition) and multi-line TextBlock fields (mail and PDF texts). The
	 * fields are assigned anew on each build, and the block has a fixed size of 720 by 480 with a
	 * border.
	 */
	private JPanel createTextSettings(DBSettings settings) {
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));
		JPanel taxPanel = new JPanel();
		taxPanel.setLayout(new BoxLayout(taxPanel, BoxLayout.Y_AXIS));
		
		
		// Each text comes from the "de" translation of its type; the Textvorgaben confirm button
		// writes to the same type and language.
		DBTranslation translation = Selects.getTranslation(ETranslationType.greetingsMale, "de");
		String greetingsMen = translation.text;
		
		translation = Selects.getTranslation(ETranslationType.greetingsFemale, "de");
		String greetingsWoman= translation.text;
		
		translation = Selects.getTranslation(ETranslationType.greetingsFam, "de");
		String greetingsFam= translation.text;
		
		translation = Selects.getTranslation(ETranslationType.greetingsCompany, "de");
		String greetingsComp= translation.text;
		
		translation = Selects.getTranslation(ETranslationType.invoiceText, "de");
		String emailBody= translation.text;
		translation = Selects.getTranslation(ETranslationType.invoiceAddition, "de");
		String invoiceAddition= translation.text;
		
		translation = Selects.getTranslation(ETranslationType.bookingConfirmationText, "de");
		String buchungsText= translation.text;
		translation = Selects.getTranslation(ETranslationType.bookingConfirmationEmail, "de");
		String buchungsMail= translation.text;
		
		translation = Selects.getTranslation(ETranslationType.angebotsText, "de");
		String angebotsText= translation.text;
		translation = Selects.getTranslation(ETranslationType.angebotsEmail, "de");
		String angebotsMail= translation.text;
		
		// Each line gets a 10-pixel strut on its right so the edit field does not touch the
		// border.
		this.greetingsMen = new TextLine("Begrüßung Mann", greetingsMen, TEXTLABELWITH, TEXTEDITWITH, "bMann", JTextField.LEFT);
		this.greetingsMen.add(Box.createHorizontalStrut(10));
		
		this.greetingsWoman = new TextLine("Begrüßung Frau", greetingsWoman, TEXTLABELWITH, TEXTEDITWITH, "bFrau", JTextField.LEFT);
		this.greetingsWoman.add(Box.createHorizontalStrut(10));
		
		this.greetingsFam = new TextLine("Begrüßung Familie", greetingsFam, TEXTLABELWITH, TEXTEDITWITH, "bFam", JTextField.LEFT);
		this.greetingsFam.add(Box.createHorizontalStrut(10));
		
		greetingsCompany = new TextLine("Begrüßung Firma", greetingsComp, TEXTLABELWITH, TEXTEDITWITH,"bComp", JTextField.LEFT);
		greetingsCompany.add(Box.createHorizontalStrut(10));
		
		emailInvoiceBody= new TextBlock("Rechnungs Email", emailBody, TEXTLABELWITH, TEXTEDITWITH,50, "emailBody");
		emailInvoiceBody.add(Box.createHorizontalStrut(10));
		
		this.invoiceAddition = new TextLine("Rechnungstextvorgabe", invoiceAddition, TEXTLABELWITH, TEXTEDITWITH,"invoiceAddition", JTextField.LEFT);
		this.invoiceAddition.add(Box.createHorizontalStrut(10));
		
		this.buchungsMail= new TextBlock("Buchungsbestätigung Email", buchungsMail, TEXTLABELWITH, TEXTEDITWITH,50, "emailBody");
		this.buchungsMail.add(Box.createHorizontalStrut(10));
		
		this.buchungsText= new TextBlock("Buchungsbestätigung PDF-Text", buchungsText, TEXTLABELWITH, TEXTEDITWITH,50, "emailBody");
		this.buchungsText.add(Box.createHorizontalStrut(10));
		
		this.angebotsMail= new TextBlock("Angebot Email", angebotsMail, TEXTLABELWITH, TEXTEDITWITH,50, "emailBody");
		this.angebotsMail.add(Box.createHorizontalStrut(10));
		
		this.angebotsText= new TextBlock("Angebot PDF-Text", angebotsText, TEXTLABELWITH, TEXTEDITWITH,50, "emailBody");
		this.angebotsText.add(Box.createHorizontalStrut(10));
		
		
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.greetingsMen);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.greetingsWoman);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.greetingsFam);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(greetingsCompany);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(emailInvoiceBody);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.invoiceAddition);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.buchungsMail);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.buchungsText);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.angebotsMail);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.add(this.angebotsText);
		taxPanel.add(Box.createVerticalStrut(6));
		taxPanel.setMaximumSize(new Dimension(720, 480));
		taxPanel.setMinimumSize(new Dimension(720, 480));
		taxPanel.setPreferredSize(new Dimension(720, 480));
		taxPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		outerPanel.add(taxPanel);
		outerPanel.add(Box.createVerticalStrut(6));
		outerPanel.add(Box.createVerticalGlue());
		return  outerPanel;
	
	}
	
	
	/**
	 * Shows the three tax rates in a bordered 270 by 100 box, followed by the next invoice number,
	 * the default meal and three checkboxes, all taken from the given settings record.
	 */
	private JPanel createTaxSettings(DBSettings settings) {
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));
		JPanel taxPanel = new JPanel();
		taxPanel.setLayout(new BoxLayout(taxPanel, BoxLayout.Y_AXIS));
		// Stored hundredths are shown as whole percent by integer division: 1900 shows 19, and
		// 1950 also shows 19.
		taxRoom = new IntegerLine("Steuer Logi", 
													settings.taxRateRooms/100, TAXLABELWITDTH, TAXEDITWIDTH, "Steuer Logis");
		taxRoom.add(Box.createHorizontalStrut(10));
		
		taxMeals = new IntegerLine("Steuersatz 1", 
				settings.taxRateMeals /100, TAXLABELWITDTH, TAXEDITWIDTH, "Steuersatz 1");
		taxMeals.add(Box.createHorizontalStrut(10));
		
		taxOther = new IntegerLine("Steuersatz 2", 
				settings.taxRate2 /100, TAXLABELWITDTH, TAXEDITWIDTH, "Steuersatz 2");
		taxOther.add(Box.createHorizontalStrut(10));
		
		taxPanel.add(Box.createVerticalStrut(10));
		taxPanel.add(taxRoom);
		taxPanel.add(Box.createVerticalStrut(10));
		taxPanel.add(taxMeals);
		taxPanel.add(Box.createVerticalStrut(10));
		taxPanel.add(taxOther);
		taxPanel.add(Box.createVerticalStrut(10));
		taxPanel.setMaximumSize(new Dimension(270, 100));
		taxPanel.setMinimumSize(new Dimension(270, 100));
		taxPanel.setPreferredSize(new Dimension(270, 100));
		taxPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		outerPanel.add(taxPanel);
		outerPanel.add(Box.createVerticalStrut(10));
		// The next invoice number is shown as stored, with no scaling.
		rechnungsNummer = new IntegerLine("Nächste Rechnungsnummer", 
				settings.nextInvoiceNumber, TAXLABELWITDTH, TAXEDITWIDTH, "Nächste Rechnungsnummer");
		outerPanel.add(rechnungsNummer);
		outerPanel.add(Box.createVerticalStrut(10));
		
		// automatic is left out, so it can never be chosen as the default meal.
		List<EMeals> mealAuswahl = new LinkedList<EMeals>();
		for (EMeals meal : EMeals.values()) {
			if (meal != EMeals.automatic) {
				mealAuswahl.add(meal);
			}
		}
		defaultMeal = new GenericSelectLine<EMeals>("Standardverpflegung", 
				 EMeals.getMealByNumber(settings.defaultMeal), mealAuswahl, STDVERPFLABELWIDTH, STDVERSELECTIONWIDTH);
		defaultMeal.add(Box.createRigidArea(new Dimension(5, 0)));
		outerPanel.add(defaultMeal);
		// Checked only when the stored value equals 1; any other stored value shows unchecked.
		addDailyPrice = new JCheckBox("Tagespreis auf Rechnung", settings.addDailyPrice.equals(1));
		addDailyPrice.setFont(new Font("Tahoma", Font.BOLD, 12));
		addDailyPrice.setHorizontalAlignment(SwingConstants.LEFT);
		outerPanel.add(Box.createVerticalStrut(10));
		outerPanel.add(addDailyPrice);
		
		markerSecondRow = new JCheckBox("Markierung zweiter Zeile", settings.markerSecondRow.equals(1));
		markerSecondRow.setFont(new Font("Tahoma", Font.BOLD, 12));
		outerPanel.add(Box.createVerticalStrut(10));
		outerPanel.add(markerSecondRow);
		
		useTSE = new JCheckBox("TSE aktivieren", settings.useTSE.equals(1));
		useTSE.setFont(new Font("Tahoma", Font.BOLD, 12));
		outerPanel.add(Box.createVerticalStrut(10));
		outerPanel.add(useTSE);
		outerPanel.add(Box.createVerticalGlue());
		return  outerPanel;
	
	}
	

	/**
	 * Each row shows a stored value and changes it directly: a read-only path field with a
	 * directory chooser, a daily backup checkbox, and a size field with its own confirm button.
	 * Every change writes the whole shared settings record at once.
	 */
	protected JComponent createOfflineBackup(String text) {
		JPanel panel = new JPanel(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		// add a row with a checkbox to en/disable backups
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		// Every listener in this tab shares this one settings object with the logo buttons, read
		// when the tabs were built. Each change writes the whole record at once, and the tab has no
		// confirm button.
		DBSettings settings = openSettings;
		
		JPanel isEnabledPanel = new JPanel();
		isEnabledPanel.setLayout(new BoxLayout(isEnabledPanel, BoxLayout.LINE_AXIS));
		JCheckBox checkbox1 = new JCheckBox("Tägliches Backup aktivieren");
		checkbox1.setFont(new Font("Tahoma", Font.BOLD, 12));
		// The stored flag uses 1 for on; any other value shows the box unchecked.
		checkbox1.setSelected(settings.enableBackup == 1);
		isEnabledPanel.add(checkbox1);
		panel.add(isEnabledPanel);
		// add empty space
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		// add a panel with a textfield that shows the current path to the backup directory
		// and a button to select the path
		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel backupPfadLabel = new JLabel("Backuppfad");
		backupPfadLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		backupPfadLabel.setMaximumSize(new Dimension(PATHLABELWIDTH, 20));
		backupPfadLabel.setPreferredSize(new Dimension(PATHLABELWIDTH, 20));
		backupPfadLabel.setMinimumSize(new Dimension(PATHLABELWIDTH, 20));
		backupPfadLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(backupPfadLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField backupPfadField = new JTextField(settings.backupPath);
		backupPfadField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		backupPfadField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH * 3, 20));
		backupPfadField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		// Read-only, so the path changes only through the chooser, which always sets an absolute
		// directory path.
		backupPfadField.setEditable(false);
		zeroRow.add(backupPfadField);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton backupPfadButton = new JButton("Wähle Pfad");
		JPanel test = this;
		backupPfadButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only directories can be chosen. On approval the path is stored in the record,
				// shown in the field and written; a cancel only logs and changes nothing.
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(test);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            settings.backupPath = file.getAbsolutePath();
		            backupPfadField.setText(settings.backupPath);
		            Inserts.insertSettings(settings);
		        } else {
		            Logger.log("Open command cancelled by user.");
		        }
			}
		});
		zeroRow.add(backupPfadButton);
		panel.add(zeroRow);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		// Maps the checkbox state to 1 or 0 in the shared record and writes it at once.
		checkbox1.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					settings.enableBackup = 1;
				} else {
					settings.enableBackup = 0;
				}
				Inserts.insertSettings(settings);
				
			}
		});
		
		// The invoice, e-invoice, booking confirmation, offer and guest sheet rows repeat the
		// backup path row: read-only field, directory chooser, immediate write of the whole shared
		// record. Unlike the backup row, a cancel is not logged.
		JPanel rechnungsRow = new JPanel();
		rechnungsRow.setLayout(new BoxLayout(rechnungsRow, BoxLayout.LINE_AXIS));
		rechnungsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel rechnungsPfadLabel = new JLabel("Rechnungspfad");
		rechnungsPfadLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		rechnungsPfadLabel.setMaximumSize(new Dimension(PATHLABELWIDTH, 20));
		rechnungsPfadLabel.setPreferredSize(new Dimension(PATHLABELWIDTH, 20));
		rechnungsPfadLabel.setMinimumSize(new Dimension(PATHLABELWIDTH, 20));
		rechnungsPfadLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		rechnungsRow.add(rechnungsPfadLabel);
		rechnungsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField rechnungsPfadField = new JTextField(settings.rechnungsPfad);
		rechnungsPfadField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		rechnungsPfadField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH * 3, 20));
		rechnungsPfadField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		rechnungsPfadField.setEditable(false);
		rechnungsRow.add(rechnungsPfadField);
		rechnungsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton rechnungsPfadButton = new JButton("Wähle Pfad");
		rechnungsPfadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(test);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            settings.rechnungsPfad = file.getAbsolutePath();
		            rechnungsPfadField.setText(settings.rechnungsPfad);
		            Inserts.insertSettings(settings);
		        }
			}
		});
		rechnungsRow.add(rechnungsPfadButton);
		panel.add(rechnungsRow);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		
		JPanel eRechnungsRow = new JPanel();
		eRechnungsRow.setLayout(new BoxLayout(eRechnungsRow, BoxLayout.LINE_AXIS));
		eRechnungsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel eRechnungsLabel = new JLabel("E-Rechnungspfad");
		eRechnungsLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		eRechnungsLabel.setMaximumSize(new Dimension(PATHLABELWIDTH, 20));
		eRechnungsLabel.setPreferredSize(new Dimension(PATHLABELWIDTH, 20));
		eRechnungsLabel.setMinimumSize(new Dimension(PATHLABELWIDTH, 20));
		eRechnungsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		eRechnungsRow.add(eRechnungsLabel);
		eRechnungsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField eRechnungsPfadField = new JTextField(settings.eRechnungsPfad);
		eRechnungsPfadField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		eRechnungsPfadField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH * 3, 20));
		eRechnungsPfadField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		eRechnungsPfadField.setEditable(false);
		eRechnungsRow.add(eRechnungsPfadField);
		eRechnungsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton eRechnungsPfadButton = new JButton("Wähle Pfad");
		eRechnungsPfadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(test);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            settings.eRechnungsPfad = file.getAbsolutePath();
		            eRechnungsPfadField.setText(settings.eRechnungsPfad);
		            Inserts.insertSettings(settings);
		        }
			}
		});
		eRechnungsRow.add(eRechnungsPfadButton);
		panel.add(eRechnungsRow);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		JPanel buchungsBestRow = new JPanel();
		buchungsBestRow.setLayout(new BoxLayout(buchungsBestRow, BoxLayout.LINE_AXIS));
		buchungsBestRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel buchugsBestLabel = new JLabel("Buchungsbestägigungspfad");
		buchugsBestLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		buchugsBestLabel.setMaximumSize(new Dimension(PATHLABELWIDTH, 20));
		buchugsBestLabel.setPreferredSize(new Dimension(PATHLABELWIDTH, 20));
		buchugsBestLabel.setMinimumSize(new Dimension(PATHLABELWIDTH, 20));
		buchugsBestLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		buchungsBestRow.add(buchugsBestLabel);
		buchungsBestRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField buchungsBestField = new JTextField(settings.buchungsBestPfad);
		buchungsBestField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		buchungsBestField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH * 3, 20));
		buchungsBestField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		buchungsBestField.setEditable(false);
		buchungsBestRow.add(buchungsBestField);
		buchungsBestRow.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton buchungsBestButton = new JButton("Wähle Pfad");
		buchungsBestButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(test);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            settings.buchungsBestPfad = file.getAbsolutePath();
		            buchungsBestField.setText(settings.buchungsBestPfad);
		            Inserts.insertSettings(settings);
		        }
			}
		});
		buchungsBestRow.add(buchungsBestButton);
		panel.add(buchungsBestRow);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		JPanel angebotsRow = new JPanel();
		angebotsRow.setLayout(new BoxLayout(angebotsRow, BoxLayout.LINE_AXIS));
		angebotsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel angebotsLabel = new JLabel("Angebotspfad");
		angebotsLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		angebotsLabel.setMaximumSize(new Dimension(PATHLABELWIDTH, 20));
		angebotsLabel.setPreferredSize(new Dimension(PATHLABELWIDTH, 20));
		angebotsLabel.setMinimumSize(new Dimension(PATHLABELWIDTH, 20));
		angebotsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		angebotsRow.add(angebotsLabel);
		angebotsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField angebotsField = new JTextField(settings.angebotsPfad);
		angebotsField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		angebotsField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH * 3, 20));
		angebotsField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		angebotsField.setEditable(false);
		angebotsRow.add(angebotsField);
		angebotsRow.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton angebotsButton = new JButton("Wähle Pfad");
		angebotsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(test);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            settings.angebotsPfad = file.getAbsolutePath();
		            angebotsField.setText(settings.angebotsPfad);
		            Inserts.insertSettings(settings);
		        }
			}
		});
		angebotsRow.add(angebotsButton);
		panel.add(angebotsRow);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		
		JPanel guestSheetRow = new JPanel();
		guestSheetRow.setLayout(new BoxLayout(guestSheetRow, BoxLayout.LINE_AXIS));
		guestSheetRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel geustSheetLabel = new JLabel("Gästeblattpfad");
		geustSheetLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		geustSheetLabel.setMaximumSize(new Dimension(PATHLABELWIDTH, 20));
		geustSheetLabel.setPreferredSize(new Dimension(PATHLABELWIDTH, 20));
		geustSheetLabel.setMinimumSize(new Dimension(PATHLABELWIDTH, 20));
		geustSheetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		guestSheetRow.add(geustSheetLabel);
		guestSheetRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField geustSheetField = new JTextField(settings.guestBlattPfad);
		geustSheetField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		geustSheetField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH * 3, 20));
		geustSheetField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		geustSheetField.setEditable(false);
		guestSheetRow.add(geustSheetField);
		guestSheetRow.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton guestSheetButton = new JButton("Wähle Pfad");
		guestSheetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(test);
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            settings.guestBlattPfad = file.getAbsolutePath();
		            geustSheetField.setText(settings.guestBlattPfad);
		            Inserts.insertSettings(settings);
		        }
			}
		});
		guestSheetRow.add(guestSheetButton);
		panel.add(guestSheetRow);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		checkbox1.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					settings.enableBackup = 1;
				} else {
					settings.enableBackup = 0;
				}
				Inserts.insertSettings(settings);
				
			}
			
		});
		
		// Maximum backup size in GB, entered as a whole number and stored only when its own button
		// is pressed.
		JPanel backupSizePanel = new JPanel();
		backupSizePanel.setLayout(new BoxLayout(backupSizePanel, BoxLayout.LINE_AXIS));
		backupSizePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel backupSizeLabel = new JLabel("Backup Größe");
		backupSizeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		backupSizeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		backupSizeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		backupSizeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		backupSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		backupSizePanel.add(backupSizeLabel);
		backupSizePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField backupSizeField = new JTextField(""+settings.maxBackupSize);
		backupSizeField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH/3, 20));
		backupSizeField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH/3, 20));
		backupSizeField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH/3, 20));
		backupSizeField.setEditable(true);
		
		backupSizePanel.add(backupSizeField);
		backupSizePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel backupDescriptionLabel = new JLabel("GB");
		backupDescriptionLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		backupDescriptionLabel.setMaximumSize(new Dimension(18, 20));
		backupDescriptionLabel.setPreferredSize(new Dimension(18, 20));
		backupDescriptionLabel.setMinimumSize(new Dimension(18, 20));
		backupDescriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		backupSizePanel.add(backupDescriptionLabel);
		backupSizePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton backupSizeButton = new JButton("Übernehmen");
		backupSizeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Values below 1 are raised to 1, so "0" or "-5" stores 1. Input that saveParse
				// cannot turn into an integer stores nothing, and the field shows the stored value
				// again.
				Integer newSize = Utilities.saveParse(backupSizeField.getText()) ;
				if (newSize != null) {
					if (newSize < 1) {
						newSize = 1;
					}
					settings.maxBackupSize = newSize;
					Inserts.insertSettings(settings);
					backupSizeField.setText(""+settings.maxBackupSize);
				} else {
					backupSizeField.setText(""+settings.maxBackupSize);
				}
			}
		});
		backupSizePanel.add(backupSizeButton);
		panel.add(backupSizePanel);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		JPanel allowEditing=new JPanel();
		allowEditing.setLayout(new BoxLayout(allowEditing, BoxLayout.LINE_AXIS));
		panel.add(allowEditing);
		return panel;
	}

	/**
	 * Master data on the left and the logo settings on the right, both taken from the hotel record
	 * and the shared openSettings, with the cancel and confirm buttons below.
	 */
	protected JComponent createStammdaten(String text) {
		DBHotel hotel = Selects.getHotel();
		DBSettings settings = openSettings;
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));
		outerPanel.add(Box.createVerticalStrut(10));
		JPanel combiner = new JPanel();
		combiner.setLayout(new BoxLayout(combiner, BoxLayout.X_AXIS));
		
		JPanel stammlines = createStammdatenLines(hotel, settings);
		combiner.add(stammlines);
		
		combiner.add(createStammDatenSecondLines(settings));
		
		outerPanel.add(combiner);
		outerPanel.add(Box.createVerticalGlue());
		outerPanel.add(createStammdatenEndbuttons());
		outerPanel.add(Box.createVerticalStrut(0));
		return outerPanel;
	}

	/**
	 * Builds the logo controls, a fixed 300 by 150 preview row, and the print position and logo
	 * height fields, inside a fixed 350 by 400 column.
	 */
	private JPanel createStammDatenSecondLines(DBSettings settings) {
		JPanel outPanel = new JPanel();
		outPanel.setLayout(new BoxLayout(outPanel, BoxLayout.Y_AXIS));
		outPanel.add(Box.createVerticalStrut(10));
		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
		
		JLabel backupPfadLabel = new JLabel("Rechnungs Grafik");
		backupPfadLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		backupPfadLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH-5, 20));
		backupPfadLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH-5, 20));
		backupPfadLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH-5, 20));
		backupPfadLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(backupPfadLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JPanel bildRow = new JPanel();
		bildRow.add(Box.createHorizontalStrut(10));
		bildRow.setLayout(new BoxLayout(bildRow, BoxLayout.LINE_AXIS));
		
		bildRow.setMaximumSize(new Dimension(IMAGEWIDHT, IMAGEHEIGHT));
		bildRow.setPreferredSize(new Dimension(IMAGEWIDHT, IMAGEHEIGHT));
		bildRow.setMinimumSize(new Dimension(IMAGEWIDHT, IMAGEHEIGHT));
		// The preview is built only when image bytes are stored. If they cannot be decoded, the
		// error is logged and the row stays without a picture.
		if (settings.invoiceImage != null) {
			
            InputStream in;
			
				in = new ByteArrayInputStream(settings.invoiceImage);
				try {
					bildRow.add(createImagePreview(in));
				} catch (IOException e) {
					Logger.printStackTrace(e);
				}
		}
		
		JButton addBildButton = new JButton("Bild auswählen");
		JPanel test = this;
		addBildButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				// Directories can be chosen as well as files, so the isFile() check below makes a
				// chosen directory do nothing.
				fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				fc.addChoosableFileFilter(new FileFilter() {
					
					@Override
					public String getDescription() {
						
						return "JPEG GIF BMP";
					}
					
					@Override
					public boolean accept(File f) {
					
						// Directories pass so the user can move through folders. File endings are
						// compared in upper case, so photo.jpg and PHOTO.JPG both pass.
						if (f != null) {
							if (f.isDirectory()) {
								return true;
							}
							if (f.getName().toUpperCase().endsWith(".JPG")) {
								return true;
							}
							if (f.getName().toUpperCase().endsWith(".JPEG")) {
								return true;
							}
							if (f.getName().toUpperCase().endsWith(".GIF")) {
								return true;
							}
							if (f.getName().toUpperCase().endsWith(".BMP")) {
								return true;
							}
						}
						return false;
					}
				});
				// With the accept-all filter turned off, the JPEG GIF BMP filter is the only one
				// offered.
				fc.setAcceptAllFileFilterUsed(false);
				int returnVal = fc.showOpenDialog(test);
				
		        if (returnVal == JFileChooser.APPROVE_OPTION) {
		            File file = fc.getSelectedFile();
		            if (file.isFile()) { 
		            	try {
		            		// The file is read and decoded before the row is cleared. If reading
		            		// or decoding fails, the row and the stored image stay as they were.
		            		// The raw file bytes are stored unchanged and decoded only for the
		            		// preview.
		            		byte[] imageBytes = Files.readAllBytes(file.toPath());
		            		InputStream in = new ByteArrayInputStream(imageBytes);
		            		JLabel picLabel = createImagePreview(in);
		            		bildRow.removeAll();
		            		settings.invoiceImage = imageBytes;
							bildRow.add(picLabel);
							// The panel is invalidated and repainted so the new preview replaces
							// the old one on screen.
							test.invalidate();
							test.repaint();
			                Inserts.insertSettings(settings);
				               
		            		
		            	} catch (IOException e1) {
		            		Logger.printStackTrace(e1);
		            	}	             
		            }
		        } else {
		            Logger.log("Open command cancelled by user.");
		        }
			}
		});
		
		// Clears the preview and writes the shared record with no image straight away; no confirm
		// is needed.
		JButton removeBildButton = new JButton("Bild entfernen");
		removeBildButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				bildRow.removeAll();
				// Only the image of the shared settings record is cleared before it is written back.
				DBSettings setIng =  settings;
				setIng.invoiceImage = null;
				Inserts.insertSettings(setIng);
				test.invalidate();
				test.repaint();
			}
		});
		zeroRow.add(addBildButton);
		zeroRow.add(Box.createRigidArea(new Dimension(10, 0)));
		zeroRow.add(removeBildButton);
		
		outPanel.add(zeroRow);
		outPanel.add(bildRow);
		outPanel.setMaximumSize(new Dimension(350, 400));
		outPanel.setPreferredSize(new Dimension(350, 400));
		outPanel.setMinimumSize(new Dimension(350, 400));
		
		// The stored millimetre values are shown as text; a stored null shows as the text "null".
		printFromLeft = new EditLine("Druckposition von links", settings.printFromLeft+"", 200, 40);
		JLabel milimeter = new JLabel("mm");
		milimeter.setFont(new Font("Tahoma", Font.BOLD, 12));
		milimeter.setMaximumSize(new Dimension(PATHLABELWIDTH/5, 20));
		milimeter.setPreferredSize(new Dimension(PATHLABELWIDTH/5, 20));
		milimeter.setMinimumSize(new Dimension(PATHLABELWIDTH/5, 20));

		printFromLeft.add(Box.createRigidArea(new Dimension(3, 0)));
		printFromLeft.add(milimeter);
		outPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		outPanel.add(printFromLeft);
		
		printFromTop = new EditLine("Druckposition von oben", settings.printFromTop+"", 200, 40);
		JLabel milimeter2 = new JLabel("mm");
		milimeter2.setFont(new Font("Tahoma", Font.BOLD, 12));
		milimeter2.setMaximumSize(new Dimension(PATHLABELWIDTH/5, 20));
		milimeter2.setPreferredSize(new Dimension(PATHLABELWIDTH/5, 20));
		milimeter2.setMinimumSize(new Dimension(PATHLABELWIDTH/5, 20));

		printFromTop.add(Box.createRigidArea(new Dimension(3, 0)));
		printFromTop.add(milimeter2);
		outPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		outPanel.add(printFromTop);
		
		logoHeight = new EditLine("Bildhöhe", settings.logoHeight + "", 200, 40);
		JLabel milimeter3 = new JLabel("mm");
		milimeter3.setFont(new Font("Tahoma", Font.BOLD, 12));
		milimeter3.setMaximumSize(new Dimension(PATHLABELWIDTH/5, 20));
		milimeter3.setPreferredSize(new Dimension(PATHLABELWIDTH/5, 20));
		milimeter3.setMinimumSize(new Dimension(PATHLABELWIDTH/5, 20));

		logoHeight.add(Box.createRigidArea(new Dimension(3, 0)));
		logoHeight.add(milimeter3);
		outPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		outPanel.add(logoHeight);
		
		outPanel.add(Box.createVerticalGlue());
		return outPanel;
	}

	/**
	 * The invoice image as a preview label. Images smaller than the row keep their size; larger
	 * ones are divided by one ratio on both sides, so the aspect holds and the preview fits within
	 * 288 wide and the row height: 576x200 becomes 288x100. Throws when the bytes are no readable
	 * image.
	 */
	private static JLabel createImagePreview(InputStream in) throws IOException {
		BufferedImage myPicture = ImageIO.read(in);
		if (myPicture == null) {
			throw new IOException("Rechnungs Grafik nicht lesbar");
		}
		int imageHeight = myPicture.getHeight();
		int imageWidth = myPicture.getWidth();
		int labelWidth = 288;
		// The larger of the two overshoot ratios is used for both sides, and never less than 1: a
		// 900x150 image gives max(3.125, 1) = 3.125, so 288x48.
		double scale = Math.max(1, Math.max((double) imageWidth / labelWidth, (double) imageHeight / IMAGEHEIGHT));
		// At least 1 pixel per side, so a very thin image still gives a valid scaled size for
		// getScaledInstance.
		int scaledWidth = Math.max(1, (int) (imageWidth / scale));
		int scaledHeight = Math.max(1, (int) (imageHeight / scale));
		Image scaled = myPicture.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);
		JLabel picLabel = new JLabel(new ImageIcon(scaled));
		picLabel.setMaximumSize(new Dimension(scaledWidth, scaledHeight));
		picLabel.setPreferredSize(new Dimension(scaledWidth, scaledHeight));
		picLabel.setMinimumSize(new Dimension(scaledWidth, scaledHeight));
		return picLabel;
	}

	/**
	 * Left column of master data. Name, street, zip, city, phone, email, IBAN, BIC and VAT come
	 * from the hotel record; Zusatz, Homepage and Steuernummer come from the settings record.
	 */
	private JPanel createStammdatenLines(DBHotel hotel, DBSettings settings) {
		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.Y_AXIS));
		outerPanel.add(Box.createVerticalStrut(10));
		
		hotelName = new EditLine("Hotelname",
				hotel.name, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(hotelName);
		outerPanel.add(Box.createVerticalStrut(10));
		
		zusatz = new EditLine("Zusatz",
				settings.additional, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(zusatz);
		outerPanel.add(Box.createVerticalStrut(10));
		
		strasse = new EditLine("Strasse",
				hotel.street, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(strasse);
		outerPanel.add(Box.createVerticalStrut(10));
		
		// Zip and city share one row, each with its own narrower label and field widths.
		JPanel cityCombo = new JPanel();
		cityCombo.setLayout(new BoxLayout(cityCombo, BoxLayout.X_AXIS));
		hotelplz = new EditLine("PLZ",
				hotel.zip, HOTELPLZLABELWIDTH, HOTELPLZTEXTWIDTH);
		cityCombo.add(hotelplz);
		
		hotelcity = new EditLine("Stadt",
				hotel.city, HOTELCITYLABELWIDTH, HOTELCITYTEXTWIDTH);
		cityCombo.add(hotelcity);

		outerPanel.add(cityCombo);
		outerPanel.add(Box.createVerticalStrut(10));
		
		phone = new EditLine("Telefon",
				hotel.phone, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(phone);
		outerPanel.add(Box.createVerticalStrut(10));
		
		homepage = new EditLine("Homepage",
				settings.homepage, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(homepage);
		outerPanel.add(Box.createVerticalStrut(10));
		
		email = new EditLine("EMail",
				hotel.email, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(email);
		outerPanel.add(Box.createVerticalStrut(10));
		
		iban = new EditLine("IBAN",
				hotel.iban, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(iban);
		outerPanel.add(Box.createVerticalStrut(10));
		
		bic = new EditLine("BIC",
				hotel.bic, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(bic);
		outerPanel.add(Box.createVerticalStrut(10));
		
		vat = new EditLine("VAT",
				hotel.vatid, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(vat);
		outerPanel.add(Box.createVerticalStrut(10));
		
		steuer = new EditLine("Steuernummer",
				settings.taxnumber, HOTELNAMELABELWIDTH, HOTELNAMETEXTWIDTH);
		outerPanel.add(steuer);
		
		// Fixed 400 by 400, so the master data column keeps its width next to the logo column.
		outerPanel.setMaximumSize(new Dimension(400, 400));
		outerPanel.setPreferredSize(new Dimension(400, 400));
		outerPanel.setMinimumSize(new Dimension(400, 400));
		return outerPanel;
	}
	
	/**
	 * Cancel closes without storing. Confirm writes the hotel record and then the settings record,
	 * rebuilds the pane, selects tab 1 (Stammdaten) and closes the dialog.
	 */
	private JPanel createStammdatenEndbuttons() {
		JPanel endPanel = new JPanel();
		// The bar is fixed to the dialog width and 60 pixels high; the glue before the buttons
		// pushes them to the right.
		endPanel.setPreferredSize(new Dimension(windowWidth, 60));
		endPanel.setMinimumSize(new Dimension(windowWidth, 60));
		endPanel.setMaximumSize(new Dimension(windowWidth, 60));
		endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.X_AXIS));
		endPanel.add(Box.createHorizontalGlue());
		
		SettingsTabs that = this;
		JButton cancel = new JButton("Abbrechen");
		endPanel.add(cancel);
		cancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				that.owner.dispose();
			}
		});
		
		endPanel.add(Box.createHorizontalStrut(10));
		JButton ok = new JButton("Übernehmen");
		endPanel.add(ok);
		ok.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A fresh hotel record is read so fields this tab does not show keep their stored
				// values.
				DBHotel hotel = Selects.getHotel();
				hotel.name = hotelName.getValue();
				hotel.street = strasse.getValue();
				hotel.city = hotelcity.getValue();
				hotel.zip = hotelplz.getValue();
				hotel.iban = iban.getValue();
				hotel.bic = bic.getValue();
				hotel.vatid = vat.getValue();
				// A null value is replaced with 0 before the hotel record is written; a stored
				// value is kept.
				if (hotel.globnum_login == null) {
					hotel.globnum_login = 0;
				}
				hotel.email = email.getValue();
				hotel.phone = phone.getValue();
				Inserts.insertHotel(hotel);
				
				// A fresh settings record is read and only the master data, print position and
				// logo height fields are replaced. The logo already stored by the image buttons
				// stays unchanged.
				DBSettings settings = Selects.getSettings();
				settings.additional = zusatz.getValue();
				settings.taxnumber = steuer.getValue();
				settings.homepage = homepage.getValue();
				// getIntValue() turns the millimetre fields back into integers for the record.
				settings.printFromLeft = printFromLeft.getIntValue();
				settings.printFromTop = printFromTop.getIntValue();
				settings.logoHeight = logoHeight.getIntValue();
				Inserts.insertSettings(settings);
				
				// The rebuild reloads openSettings and the hotel record, so the reselected tab
				// shows what was just written.
				remove(tabbedPane);
				paint();
				
				tabbedPane.setSelectedIndex(1);
				that.owner.dispose();
				
			}
		});
		endPanel.add(Box.createHorizontalStrut(10));
		return endPanel;
	}

	private static void createAndShowGUI() {
	}

}
