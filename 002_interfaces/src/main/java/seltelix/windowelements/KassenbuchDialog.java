/*
 * Shows a modal cash book window where cash entries are added, the running cash balance is shown
 * and a date range of entries is written to a CSV file. The constructor places the entry panel on
 * top, then drawResults appends the result list, the export row and the close buttons. drawResults
 * rebuilds those three panels after every added entry. Adding an entry validates the form, may get
 * a TSE signature, inserts the entry and recomputes the balance from all stored entries. The
 * export rereads every entry, works out an opening balance and tax columns, then writes one row
 * per entry and a sum row. showDialog blocks until the dialog closes, then returns the result
 * field.
 */
package seltelix.windowelements;

import com.toedter.calendar.JDateChooser;

import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.offlinebackup.TSEHelperSingleTon;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

import seltelix.windowelements.elements.KassenBuchType;

public class KassenbuchDialog extends JDialog{
	
	
	/**
	 * Dialog size in pixels, also used by the constructor to center the window on the screen.
	 */
	private static final int HEIGHT = 500;
	private static final int WIDTH = 900;
	private static final Color backGroundColor = new Color(240,240,240);
	private static final Color evenBackGroundColor = new Color(210,210,240);
	private static final Color unevenBackGroundColor = new Color(253,253,253);
	/**
	 * Fixed height for single-line labels, date choosers and buttons. It is set as minimum,
	 * preferred and maximum size so BoxLayout does not stretch them.
	 */
	private static final int singleLineHeight = 20;
	private static final int multilineHeigt = 50;
	
	int lineSpace = 3;
	
	private KassenbuchResult resultPanel;
	private JPanel completePanel;
	private JPanel endPanel;
	private JPanel exportPanel;

	private JScrollPane resultScrollPane;
	
	private DBCustomer customer;
	private DBCustomer company;
	
	private DBInvoice invoice;
	
	private JComboBox<String> invoiceSelection;
	
	private JDateChooser exportVon;
	private JDateChooser exportBis;
	
	public KassenBuchType kassenBuchType;
	public JLabel kassenStand;
	
	/**
	 * Value returned by showDialog. It starts at 0, the Abbrechen button sets it to null and the
	 * Ende button leaves it unchanged.
	 */
	public Long result = 0L;
	
	/**
	 * The search panel must be added before drawResults, because drawResults only appends below
	 * it. Centering uses the fixed size, so on a screen smaller than 900 by 500 the offsets are
	 * negative.
	 */
	public KassenbuchDialog(DBCustomer customer, DBCustomer company, DBInvoice invoice) {
		super((Frame) null, "Kassenbuch", true);
		this.customer = customer;
		this.company = company;
		this.invoice = invoice;
		setSize(WIDTH, HEIGHT);
		completePanel = new JPanel();
		completePanel.setLayout(new BoxLayout(completePanel, BoxLayout.PAGE_AXIS));
		JPanel search = createSearchPanel();
		completePanel.add(search);
		add(completePanel);
		drawResults();
		Toolkit toolkit =  Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		setLocation(x, y);
	}
	
	/**
	 * The dialog is modal, so setVisible blocks until one of the end buttons calls dispose. result
	 * is therefore read only after the user has closed the window.
	 */
	public Long showDialog() {
		setVisible(true);
		return result;
	}

	/**
	 * On the first call resultPanel is null and nothing is removed. Later calls remove the three
	 * lower panels and build new ones, which also resets both export dates to today. The end panel
	 * is built before the export panel but added after it, so the export row sits above the
	 * buttons.
	 */
	public void drawResults() {
		if(resultPanel!= null) {
			completePanel.remove(resultPanel);
			completePanel.remove(exportPanel);
			completePanel.remove(endPanel);
		}
		resultPanel = new KassenbuchResult(this);
        completePanel.add(resultPanel);
        endPanel = createEndPanel();
        exportPanel = createExportPanel();
        completePanel.add(exportPanel);
        completePanel.add(endPanel);		
	}
	/**
	 * Builds the row with the two export date choosers, both preset to the current date, and the
	 * button that writes the CSV file.
	 */
	private JPanel createExportPanel() {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));
		result.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel vonLabel = new JLabel("Export Start");
		vonLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		vonLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		vonLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		vonLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		result.add(vonLabel);
		result.add(Box.createRigidArea(new Dimension(5, 0)));
		exportVon = new JDateChooser();
		exportVon.setLocale(Locale.GERMANY);
		exportVon.setPreferredSize(new Dimension(80, singleLineHeight));
		exportVon.setMaximumSize(new Dimension(80, singleLineHeight));
		exportVon.setMinimumSize(new Dimension(80, singleLineHeight));
		exportVon.setDate(new Date());
		result.add(exportVon);
		result.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel bisLabel = new JLabel("Export Ende");
		bisLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		bisLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		bisLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		bisLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		result.add(bisLabel);
		result.add(Box.createRigidArea(new Dimension(5, 0)));
		exportBis = new JDateChooser();
		exportBis.setLocale(Locale.GERMANY);
		exportBis.setPreferredSize(new Dimension(80, singleLineHeight));
		exportBis.setMaximumSize(new Dimension(80, singleLineHeight));
		exportBis.setMinimumSize(new Dimension(80, singleLineHeight));
		exportBis.setDate(new Date());
		result.add(exportBis);
		result.add(Box.createRigidArea(new Dimension(20, 0)));
		final KassenbuchDialog that =this;
		JButton b = new JButton("Exportieren");
		b.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both dates are turned into the integer date form stored on each entry, so the
				// range checks below are plain integer comparisons. Both bounds are inclusive.
				Date from = that.exportVon.getDate();
				Date to = that.exportBis.getDate();
				Integer toInt = TimeHelper.getZSDate(to);
				Integer fromInt = TimeHelper.getZSDate(from);
				
				JFileChooser fileChooser = new JFileChooser();
				// The suggested file name holds both dates, and the chooser lets the user change
				// it before saving.
				fileChooser.setSelectedFile(new File("Kassenbuch Export " +TimeHelper.printTIPOSDate(from) +" - "+TimeHelper.printTIPOSDate(to)+".csv"));
				int result = fileChooser.showSaveDialog(that);
				if (result == JFileChooser.APPROVE_OPTION) {
					// Entries are loaded only after the user confirms a file, so cancelling the
					// chooser reads nothing from the database.
					Collection<DBKassenbuch> kassenBuch = Selects.getKassenbuch();
					File selectedFile = fileChooser.getSelectedFile();
					try {
						Logger.log(selectedFile.getAbsolutePath());
						selectedFile.createNewFile();
						PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(selectedFile), StandardCharsets.UTF_8), true);
						DBHotel hotel = Selects.getHotel();
						DBSettings settings = Selects.getSettings();
						// totalAmount first collects the opening balance in cents. It then
						// continues as the running balance printed on each exported row.
						Integer totalAmount = 0;
						HashMap<Integer, Integer> taxToColumn = new HashMap<Integer, Integer>();
						HashMap<Integer, Integer> columntToTax = new HashMap<Integer, Integer>();
						// First pass: entries before the range add to the opening balance, and
						// entries inside it get tax columns in order of first appearance. For
						// example, rates 1900 then 700 get columns 0 and 1. The break at the first
						// later entry relies on the collection coming in ascending date order.
						for(DBKassenbuch eintrag : kassenBuch) {
							if(eintrag.date <fromInt) {
								totalAmount+=eintrag.amount;
								continue;
							}
							if(eintrag.date > toInt) {
								break;
							}
							Integer col = taxToColumn.get(eintrag.taxRate);
							if(col == null) {
								// The next column index is the current map size, so columns stay
								// numbered 0, 1, 2 with no gaps. columntToTax holds the same pairs
								// reversed so they can be read back by index.
								int column = taxToColumn.size();
								taxToColumn.put(eintrag.taxRate, column);
								columntToTax.put(column, eintrag.taxRate);
							}
						}
						// Two title rows: first the hotel name with its tax number, then the
						// export range with the opening balance in the fifth cell.
						writer.println("\""+ "Hotel "+ hotel.name + "  Steuernummer:"+ settings.taxnumber+"\"");
						writer.println("\""+ "Kassenbuch Export von "+TimeHelper.printTIPOSDate(from) +" bis "+ TimeHelper.printTIPOSDate(to)+ "\",,,,Kassenstand davor: " + Utilities.centToDecizmalString(totalAmount)+" \u20AC");
						StringBuilder headerRow = new StringBuilder("\"Datum\",\"Beleg\",\"Beschreibung\"");
						// One header cell per tax column, in column order. The rate goes through
						// the cent formatter because it is stored in hundredths of a percent.
						for(int i =0; i<columntToTax.size(); i++) {
							headerRow.append(",\"St. "+Utilities.centToDecizmalString(columntToTax.get(i))+"%\"");
						}
						headerRow.append(",\"Einnahme\",\"Ausgabe\",\"Kassenbestand\"");
						writer.println(headerRow.toString());
						// Sum of the computed tax shares per rate, filled in the second pass and
						// read for the sum row.
						HashMap<Integer, Integer> taxToSum = new HashMap<Integer,Integer>();
						headerRow = new StringBuilder();
						Integer einnahmen =0;
						Integer ausgaben =0;
						// Second pass: writes in-range entries and uses continue instead of break,
						// so every entry is scanned. Each row holds date, entry id, description,
						// one cell per tax column, income, expense and running balance.
						for(DBKassenbuch eintrag : kassenBuch) {
							if(eintrag.date <fromInt) {
								continue;
							}
							if(eintrag.date > toInt) {
								continue;
							}
							totalAmount+=eintrag.amount;
							
							StringBuilder entryRow = new StringBuilder("\""+TimeHelper.printZSDate(eintrag.date)+"\",\""+ eintrag.id+"\",");
							// Embedded quotes are doubled so the description stays one quoted CSV
							// cell.
							entryRow.append("\"" +String.valueOf(eintrag.description).replace("\"", "\"\"")+ "\"");
							for(int i =0; i<columntToTax.size(); i++) {
								Integer columntTaxRate = columntToTax.get(i);
								// Only the column matching the entry's rate gets a value; every
								// other tax column gets an empty cell.
								if(columntTaxRate.equals(eintrag.taxRate)) {
									// tax share of the gross amount; the rate is stored in hundredths of a percent
									BigDecimal bdAmount = new BigDecimal(eintrag.amount);
									bdAmount = bdAmount.divide(new BigDecimal(100));
									BigDecimal bdTaxBig = new BigDecimal(eintrag.taxRate);
									BigDecimal bdTax = bdTaxBig.divide(new BigDecimal(10000));
									bdTax = bdTax.add(BigDecimal.ONE);
									// Worked example: an amount of 1190 cents at rate 1900 gives
									// 11.90 divided by 1.19 = 10.00, the net share. So tax = 1.90
									// and taxInt = 190. Rounding to two places makes the times-100
									// value a whole number, so intValue loses nothing. A negative
									// amount gives a negative tax, and rate 0 gives a divisor of 1
									// and a tax of 0.
									BigDecimal brutto = bdAmount.divide(bdTax,  2,RoundingMode.HALF_UP);
									BigDecimal tax = bdAmount.subtract(brutto);
									BigDecimal taxBig = tax.multiply(new BigDecimal(100));
									Integer taxInt = taxBig.intValue();
									entryRow.append(",\""+Utilities.centToDecizmalString(taxInt)+"\"");
									Integer oldSum = taxToSum.get(eintrag.taxRate);
									if(oldSum == null) {
										taxToSum.put(eintrag.taxRate, taxInt);										
									}else {
										taxToSum.put(eintrag.taxRate, oldSum+taxInt);
									}
								}else {
									entryRow.append(",");
								}
							}
							// Zero counts as income. An income row leaves the expense cell empty
							// through the trailing comma. An expense row leaves income empty and
							// prints the amount as positive, while ausgaben keeps the negative
							// sum.
							if(eintrag.amount>=0) {
								entryRow.append(",\""+Utilities.centToDecizmalString(eintrag.amount)+"\",");
								einnahmen +=eintrag.amount;
							}else {
								entryRow.append(",,\""+Utilities.centToDecizmalString(eintrag.amount*-1)+"\"");
								ausgaben+=eintrag.amount;
							}
							
							// The balance cell shows the running total after this entry, starting
							// from the opening balance.
							entryRow.append(",\""+Utilities.centToDecizmalString(totalAmount)+"\"");
							writer.println(entryRow.toString());
						}
						// Sum row: the two empty cells after Summen line the totals up under the
						// tax columns. Then come the income total and the expense total turned
						// positive, and the balance column stays empty.
						StringBuilder sumRow = new StringBuilder("\"Summen\",,");
						for(int i =0; i<columntToTax.size(); i++) {
							Integer tax = columntToTax.get(i);
							Integer sum = taxToSum.get(tax);
							sumRow.append(",\""+Utilities.centToDecizmalString(sum)+" \u20AC\"");
						}
						sumRow.append(",\""+Utilities.centToDecizmalString(einnahmen)+" \u20AC\"");
						sumRow.append(",\""+Utilities.centToDecizmalString(ausgaben*-1)+" \u20AC\"");	
						writer.println(sumRow.toString());						
						// The writer is closed before Desktop.edit hands the file to the system's
						// associated editor.
						writer.close();
						Desktop.getDesktop().edit(selectedFile); 
					} catch (Exception e2) {
						Logger.printStackTrace(e2);
						JOptionPane.showMessageDialog(that, "Fehler beim Export, die Datei ist m\u00F6glicherweise unvollst\u00E4ndig: " + e2.getMessage());
					}


					
				}
			}			
		});		
		result.add(b);
		result.add(Box.createHorizontalGlue());
		return result;
	}
	
	/**
	 * Builds the bottom row. Abbrechen sets result to null before closing, and Ende closes and
	 * keeps result, so a caller can tell cancel from finish by a null return.
	 */
	private JPanel createEndPanel() {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.LINE_AXIS));
		result.add(Box.createRigidArea(new Dimension(20, 0)));
		JButton cancel = new JButton("Abbrechen");
		final KassenbuchDialog that = this;
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				that.result = null;
				that.dispose();
			}			
		});
		result.add(cancel);
		result.add(Box.createHorizontalGlue());
		JButton ok = new JButton("Ende");
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				that.dispose();
			}			
		});
		result.add(ok);		
		result.add(Box.createRigidArea(new Dimension(20, 0)));
		
		return result;
	}

	private JPanel createResultPanel(String[] search) {
		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.PAGE_AXIS));
		if(search == null || search.length<=0) {
			return result;
		}
		Collection<DBCustomer> customerResult = CustomerDataBaseSingleton.getInstance().searchForCustomers(search);
		DBCustomer company= null;
		boolean isEven = false;
		for(DBCustomer customer: customerResult) {
			if(customer.Company!= null) {
				company= CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);				
			}
			Color color;
			if(isEven) {
				color = evenBackGroundColor;
			}else {
				color = unevenBackGroundColor;
			}
            isEven = ! isEven;
		}
		return result;
	}
	
	
	
	private JPanel createSearchPanel() {
		JPanel result = new JPanel();
        result.setLayout(new BoxLayout(result, BoxLayout.PAGE_AXIS));
        result.add(Box.createVerticalStrut(3));
        
        JPanel beschreibung = new JPanel();
        beschreibung.setLayout(new BoxLayout(beschreibung, BoxLayout.LINE_AXIS));
        result.add(beschreibung);
		beschreibung.add(Box.createHorizontalStrut(30));
		      
		JLabel anzahlLabel = new JLabel("Ein/Ausgang");
		anzahlLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		anzahlLabel.setMaximumSize(new Dimension(80, singleLineHeight));
		anzahlLabel.setPreferredSize(new Dimension(80, singleLineHeight));
		anzahlLabel.setMinimumSize(new Dimension(80, singleLineHeight));
		anzahlLabel.setVerticalAlignment(JLabel.CENTER);
		beschreibung.add(anzahlLabel);
		beschreibung.add(Box.createHorizontalStrut(100));
		JLabel beschreibungLabel = new JLabel("Beschreibung");
		beschreibungLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		beschreibungLabel.setMaximumSize(new Dimension(150, singleLineHeight));
		beschreibungLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		beschreibungLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		beschreibungLabel.setVerticalAlignment(JLabel.CENTER);
		beschreibung.add(beschreibungLabel);
		beschreibung.add(Box.createHorizontalStrut(20));
		
		JLabel steuerLabel = new JLabel("Steuer");
		steuerLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		steuerLabel.setMaximumSize(new Dimension(50, singleLineHeight));
		steuerLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		steuerLabel.setMinimumSize(new Dimension(50, singleLineHeight));
		steuerLabel.setVerticalAlignment(JLabel.CENTER);
		beschreibung.add(steuerLabel);
		beschreibung.add(Box.createHorizontalStrut(4));
		
		JLabel preisLabel = new JLabel("Betrag");
		preisLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		preisLabel.setMaximumSize(new Dimension(50, singleLineHeight));
		preisLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		preisLabel.setMinimumSize(new Dimension(50, singleLineHeight));
		preisLabel.setVerticalAlignment(JLabel.CENTER);
		beschreibung.add(preisLabel);
		beschreibung.add(Box.createHorizontalGlue());

		JLabel kassenStandLabel = new JLabel("Kassenstand");
		kassenStandLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		kassenStandLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		kassenStandLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		kassenStandLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		kassenStandLabel.setVerticalAlignment(JLabel.CENTER);
		beschreibung.add(kassenStandLabel);
		beschreibung.add(Box.createHorizontalStrut(20));
		
		
        result.add(Box.createVerticalStrut(5));

        JPanel search = new JPanel();
        search.setBackground(backGroundColor);
        search.setOpaque(true);
        search.setLayout(new BoxLayout(search, BoxLayout.LINE_AXIS));
        search.add(Box.createRigidArea(new Dimension(20, 0)));
    	// Entry form for the new cash book item; the add button below validates it and reads the
    	// item from it.
    	kassenBuchType = new KassenBuchType(null, null, null, true);
    	search.add(kassenBuchType);
        search.add(Box.createRigidArea(new Dimension(10, 0)));
		final KassenbuchDialog that =this;
		JButton hinzu = new JButton("Hinzuf\u00FCgen");
		hinzu.setPreferredSize(new Dimension(150, singleLineHeight));
		hinzu.setMaximumSize(new Dimension(150, singleLineHeight));
		hinzu.setMinimumSize(new Dimension(150, singleLineHeight));
		hinzu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// validateInput returns an error text or null. On an error the message is shown
				// and nothing is stored.
				String errorString = kassenBuchType.validateInput();
				if(errorString != null) {
					JOptionPane.showMessageDialog(null, errorString);
					return;
				}
				DBKassenbuch itemToAdd = kassenBuchType.getItem();
				// The entry date is always set to today, whatever the form holds.
				itemToAdd.date = TimeHelper.getCurrentZSDate();
				DBSettings settings = Selects.getSettings();
				// With TSE enabled the update must be signed before it is stored. If no signature
				// comes back, the entry is dropped without an insert. Otherwise the signature id
				// is kept on the entry.
				if(settings.useTSE.intValue() != 0) {
					PaymentSignature ps = TSEHelperSingleTon.getInstance().handleKassenBuchupdate(itemToAdd);
					if(ps == null) {
						JOptionPane.showMessageDialog(null, "Fehler TSE nicht erreichbar");
						return;
					}
					itemToAdd.CashUpdateSignatures = ps.id;
				}
				Inserts.insertKassenbuch(itemToAdd);
				// The balance is recomputed from the database, then the lower panels are rebuilt.
				// revalidate and repaint are needed because components change while the dialog is
				// showing.
				calculateKassenStand();
				if(resultScrollPane != null) {
					remove(resultScrollPane);
					
				}
				drawResults();
				revalidate();
				repaint();
			}			
		});
        search.add(hinzu);		
        search.add(Box.createHorizontalGlue());

        kassenStand = new JLabel("");
        kassenStand.setFont(new Font("Tahoma", Font.BOLD, 12));
        kassenStand.setMaximumSize(new Dimension(80, singleLineHeight));
        kassenStand.setPreferredSize(new Dimension(80, singleLineHeight));
        kassenStand.setMinimumSize(new Dimension(80, singleLineHeight));
        kassenStand.setVerticalAlignment(JLabel.CENTER);
        search.add(kassenStand);
        // Must run after kassenStand is created above, because calculateKassenStand writes into
        // that label.
        calculateKassenStand();
        search.add(Box.createHorizontalStrut(20));

        Border blackline = BorderFactory.createLineBorder(Color.black, 2);
        result.setBorder(blackline);
        result.add(search);	
        result.add(Box.createVerticalStrut(3));
		return result;
	}
	/**
	 * Sums the cent amounts of every stored entry, whatever its date, and shows the total in
	 * euros. For example, entries of 5000 and -1250 give 3750 cents. It needs kassenStand to
	 * exist, so it works only once createSearchPanel has built the label.
	 */
	public void calculateKassenStand() {
		Collection<DBKassenbuch> entries = Selects.getKassenbuch();
		Integer amount = 0;
		for(DBKassenbuch entry :entries) {
			amount +=entry.amount;
		}
		kassenStand.setText(Utilities.centToBigDecimal(amount) + " \u20AC");
	}
	/**
	 * A read-only, non-focusable text pane used as a label whose text wraps and is centered. The
	 * two constructors differ only in the background, which is either given or white, and both can
	 * add a thin black border.
	 */
	public static class JMultilineLabel extends JTextPane {
        private static final long serialVersionUID = 1L;

		public JMultilineLabel(String text, Color c, boolean border) {
            setEditable( false );
            setCursor( null );
            setFocusable( false );
            setText(text);
            setFont(UIManager.getFont( "Label.font" ));
            setBackground( c );
            StyledDocument doc = getStyledDocument();
            SimpleAttributeSet center = new SimpleAttributeSet();
            StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
            // The centered alignment is applied to the text set above, from offset 0 to its
            // current length.
            doc.setParagraphAttributes(0, doc.getLength(), center, false);
            setAlignmentY(CENTER_ALIGNMENT);
            if(border) {
            	setBorder(BorderFactory.createLineBorder(Color.black, 1));            	
            }
          }
        public JMultilineLabel(String text, boolean border) {
            setEditable( false );
            setCursor( null );
            setFocusable( false );
            setText(text);
            setFont(UIManager.getFont( "Label.font" ));
            setBackground( Color.white );
            StyledDocument doc = getStyledDocument();
            SimpleAttributeSet center = new SimpleAttributeSet();
            StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
            doc.setParagraphAttributes(0, doc.getLength(), center, false);
            setAlignmentY(CENTER_ALIGNMENT);
            if(border) {
            	setBorder(BorderFactory.createLineBorder(Color.black, 1));            	
            }
          }
	}

}
