/*
 * Builds a Swing panel that filters invoices by year, month, payment type and payment status,
 * shows the matches in a scrolling InvoiceResult, and exports them to a CSV file. The constructor
 * builds the filter bar first and then calls drawResults. drawResults turns the four combo
 * selections into a yyyyMMdd date range and nullable enum filters. Every combo change calls
 * drawResults again to swap in a fresh result panel. The export button filters the same way
 * through getSelectedInvoices, then looks up each invoice's entries, customer, reservation and
 * room to write one row per invoice. The two static nested helper classes share no state with the
 * search panel.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentStatus;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentType;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

import seltelix.windowelements.elements.FixedJComboBox;

public class InvoiceSearch extends JPanel {

	/**
	 * Fill colour of the filter bar built in createSearchPanel.
	 */
	private static final Color backGroundColor = new Color(240,240,240);
	private static final Color evenBackGroundColor = new Color(210,210,240);
	private static final Color unevenBackGroundColor = new Color(253, 253, 253);

	/**
	 * Fixed height in pixels given to every fixed-size label and combo box in the filter bar.
	 */
	private static final int singleLineHeight = 20;
	private static final int multilineHeigt = 50;

	int lineSpace = 3;

	/**
	 * Rebuilt on every filter change; drawResults replaces both this panel and the scroll pane
	 * that wraps it.
	 */
	private JPanel resultPanel;
	private JScrollPane resultScrollPane;

	/**
	 * Alias of this, so the anonymous listeners can remove the scroll pane and revalidate this
	 * panel.
	 */
	private InvoiceSearch that = this;

	/**
	 * Passed on to each new InvoiceResult.
	 */
	private JFrame frame;
	
	private FixedJComboBox<Integer> yearSelect;
	private FixedJComboBox<String> monatsSelect;

	private FixedJComboBox<String> paymentType;

	private FixedJComboBox<String> paymentStatus;

	/**
	 * Order matters: drawResults reads all four combo boxes, so it can only run after
	 * createSearchPanel has created them.
	 */
	public InvoiceSearch(final JFrame frame) {
		this.frame = frame;
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		JPanel search = createSearchPanel();
		this.add(search);
		
		
		drawResults();

	}

	/**
	 * Rebuilds the result area from the current filter selection. Detaching the old scroll pane
	 * first keeps exactly one result pane in the vertical BoxLayout, below the filter bar.
	 */
	public void drawResults() {
		if(resultScrollPane!=null){
			this.remove(resultScrollPane);
		}
		// The range bounds are compared as yyyyMMdd strings; for example, year 2023 with month "3"
		// yields from "20230301" and to "20230331".
		String from = yearSelect.getSelectedItem() + "";
		String to = from;
		String monat = (String) monatsSelect.getSelectedItem();
		// "alle" covers the whole year, 0101 through 1231.
		if("alle".equals(monat)){
			from += "0101";
			to+="1231";
		}else{
			// Single-digit months get a leading zero so the string keeps eight characters.
			if(monat.length()==1){
				from += "0";
				to +="0";
			}
			from += monat + "01";
			// Day 31 is used as the upper bound for every month.
			to += monat + "31";
		}

		// Index 0 is the "alle" entry and leaves the filter null. Any other index selects the
		// EPaymentType constant at that same position in values().
		Integer paymentIndex = paymentType.getSelectedIndex();
		EPaymentType paymentType = null;
		if (paymentIndex != 0)
			paymentType = EPaymentType.values()[paymentIndex];
			
		// Same rule as the payment type: index 0 means no status filter, and other indexes map
		// positionally onto EPaymentStatus.values().
		EPaymentStatus status = null;
		Integer paymentStatusIndex = paymentStatus.getSelectedIndex();
		if (paymentStatusIndex != 0)
			status = EPaymentStatus.values()[paymentStatusIndex];
			

		
		// InvoiceResult receives this panel as well as the filters and the date range.
		resultPanel = new InvoiceResult(frame,paymentType,status,from,to, this);
		resultScrollPane = new JScrollPane(resultPanel);
		this.add(resultScrollPane);
	}

	/**
	 * Builds the horizontal filter bar: year, month, payment type, status, then glue that pushes
	 * the export button to the right edge. Each combo gets an ActionListener that rebuilds the
	 * results and then revalidates and repaints, so the new scroll pane is laid out and shown.
	 */
	private JPanel createSearchPanel() {
		JPanel search = new JPanel();
		search.setBackground(backGroundColor);
		search.setOpaque(true);
		search.setLayout(new BoxLayout(search, BoxLayout.LINE_AXIS));
		search.add(Box.createRigidArea(new Dimension(20,0)));

		// ################
		// # Jahr
		// ################
		Integer minDate = Selects.getMinInvoiceDate();
		// The earliest invoice date comes back as a yyyyMMdd integer, or null.
		Calendar currentDate = Calendar.getInstance();
		JLabel jahrLabel = new JLabel("Jahr");
		jahrLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		jahrLabel.setMaximumSize(new Dimension(30,singleLineHeight));
		jahrLabel.setPreferredSize(new Dimension(30,singleLineHeight));
		jahrLabel.setMinimumSize(new Dimension(30,singleLineHeight));
		search.add(jahrLabel);
		search.add(Box.createRigidArea(new Dimension(5,0)));

		// Integer division drops month and day; for example, 20190315 / 10000 = 2019. With no
		// invoices, only the current year is offered.
		Integer minYear;
		if(minDate != null)
			minYear = minDate/10000;
		else
			minYear = currentDate.get(Calendar.YEAR);

		yearSelect = new FixedJComboBox<Integer>();
		// Years are listed newest first, so the default selection is the current year.
		for(int i = currentDate.get(Calendar.YEAR);i>=minYear;i--){
			yearSelect.addItem(i);
		}
		yearSelect.setPreferredSize(new Dimension(100, singleLineHeight));
		yearSelect.setMaximumSize(new Dimension(100, singleLineHeight));
		yearSelect.setMinimumSize(new Dimension(100, singleLineHeight));
		yearSelect.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if(resultScrollPane!=null)
					that.remove(resultScrollPane);
				drawResults();
				that.revalidate();
				that.repaint();
			}
		});
		search.add(yearSelect);
		search.add(Box.createRigidArea(new Dimension(10,0)));
		

		// ################
		// # Monat
		// ################
		
	
		JLabel monatLabel = new JLabel("Monat");
		monatLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		monatLabel.setMaximumSize(new Dimension(40,singleLineHeight));
		monatLabel.setPreferredSize(new Dimension(40,singleLineHeight));
		monatLabel.setMinimumSize(new Dimension(40,singleLineHeight));
		search.add(monatLabel);
		search.add(Box.createRigidArea(new Dimension(5,0)));

		
		monatsSelect = new FixedJComboBox<String>();
		// Month items are the strings "1" to "12" without padding; drawResults and the export add
		// the zero.
		monatsSelect.addItem("alle");
		for(int i = 1; i <=12;i++){
			monatsSelect.addItem(i+"");
		}
		monatsSelect.setPreferredSize(new Dimension(50, singleLineHeight));
		monatsSelect.setMaximumSize(new Dimension(50, singleLineHeight));
		monatsSelect.setMinimumSize(new Dimension(50, singleLineHeight));
		monatsSelect.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if(resultScrollPane!=null)
					that.remove(resultScrollPane);
				drawResults();
				that.revalidate();
				that.repaint();
			}
		});
		search.add(monatsSelect);
		search.add(Box.createRigidArea(new Dimension(10,0)));
		
		// ################
		// #  Bezahlart
		// ################
		JLabel paymentTypeLabel = new JLabel("Bezahlart");
		paymentTypeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		paymentTypeLabel.setMaximumSize(paymentTypeLabel.getPreferredSize());
		paymentTypeLabel.setPreferredSize(paymentTypeLabel.getPreferredSize());
		paymentTypeLabel.setMinimumSize(paymentTypeLabel.getPreferredSize());
		search.add(paymentTypeLabel);
		search.add(Box.createRigidArea(new Dimension(5,0)));

		
		paymentType = new FixedJComboBox<String>();
		paymentType.addItem("alle");
		// Every constant except unknown is listed, after the "alle" entry at index 0.
		for(EPaymentType type : EPaymentType.values()){
			if(type != EPaymentType.unknown)
				paymentType.addItem(type.getPaymentName());
		}
		paymentType.setPreferredSize(new Dimension(150, singleLineHeight));
		paymentType.setMaximumSize(new Dimension(150, singleLineHeight));
		paymentType.setMinimumSize(new Dimension(150, singleLineHeight));
		paymentType.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if(resultScrollPane!=null)
					that.remove(resultScrollPane);
				drawResults();
				that.revalidate();
				that.repaint();
			}
		});
		search.add(paymentType);
		search.add(Box.createRigidArea(new Dimension(10,0)));

		// ################
		// #  Bezahlstatus
		// ################
		JLabel paymentStateLabel = new JLabel("Status");
		paymentStateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		paymentStateLabel.setMaximumSize(paymentStateLabel.getPreferredSize());
		paymentStateLabel.setPreferredSize(paymentStateLabel.getPreferredSize());
		paymentStateLabel.setMinimumSize(paymentStateLabel.getPreferredSize());
		search.add(paymentStateLabel);
		search.add(Box.createRigidArea(new Dimension(5,0)));
		
		paymentStatus = new FixedJComboBox<String>();
		paymentStatus.addItem("alle");
		
		// Statuses are listed like payment types: every constant except unknown, after "alle" at
		// index 0.
		for(EPaymentStatus status : EPaymentStatus.values()){
			if(status != EPaymentStatus.unknown)
				paymentStatus.addItem(status.getBezeichnung());
		}
		paymentStatus.setPreferredSize(new Dimension(100, singleLineHeight));
		paymentStatus.setMaximumSize(new Dimension(100, singleLineHeight));
		paymentStatus.setMinimumSize(new Dimension(100, singleLineHeight));
		paymentStatus.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if(resultScrollPane!=null)
					that.remove(resultScrollPane);
				drawResults();
				that.revalidate();
				that.repaint();
			}
		});
		search.add(paymentStatus);
		
		
		 search.add(Box.createHorizontalGlue());
		// ################
		// #  Export button
		// ################
		JButton exportButton = new JButton("Exportieren");
		// Shadows the field of the same name, but both refer to this panel.
		final InvoiceSearch that = this;
		exportButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fileChooser = new JFileChooser();
				
				String jahr = yearSelect.getSelectedItem()+"";
				String monat = (String) monatsSelect.getSelectedItem();
				// Pads the month for the file name; "alle" is four characters long and stays
				// unchanged.
				if(monat.length() == 1)
					monat = "0" + monat;
				// For example, this gives "Rechnungsdaten Export 2023 03.csv" for March, or
				// "Rechnungsdaten Export 2023.csv" when the month is "alle".
				String filename = "Rechnungsdaten Export " + jahr;
				if(!"alle".equals(monat)){
					filename += " " + monat;
				}
				filename += ".csv";
				
				fileChooser.setSelectedFile(new File(filename));
			    int rVal = fileChooser.showSaveDialog(that);
			    // Nothing is written unless the user confirms the save dialog.
			    if (rVal == JFileChooser.APPROVE_OPTION) {
			    	// The query runs at export time, with the filters as they stand when the
			    	// dialog is confirmed.
			    	List<DBInvoice> selectedInvoices = getSelectedInvoices();
			    	File selectedFile = fileChooser.getSelectedFile();
			    	try {
			    		
			    		Logger.log(selectedFile.getAbsolutePath());
			    		selectedFile.createNewFile();
			    		// The writer encodes in UTF-8 and auto-flushes on each println, so rows
			    		// written before a failure stay in the file.
			    		PrintWriter writer =new PrintWriter(
			                    new OutputStreamWriter(
			                       new FileOutputStream(selectedFile), StandardCharsets.UTF_8), true);
			    		
			    		
			    		// First pass over all entries of all selected invoices: each distinct tax
			    		// rate gets the next free column number in order of first appearance. The
			    		// two maps are inverses of each other.
			    		HashMap<Integer,Integer> taxToColumn= new HashMap<Integer,Integer>();
			    		HashMap<Integer,Integer> columntToTax= new HashMap<Integer,Integer>();
			    		
			    		for(DBInvoice invoice : selectedInvoices){
					    	List<DBInvoiceEntry> entries = Selects.getInvoiceDetails(invoice.Invoice);
					    	for(DBInvoiceEntry entry : entries){
					    		Integer col;
					    		if( (col = taxToColumn.get(entry.taxrate)) == null){
					    			// The map size before the put is the next free index, so
					    			// columns run 0..n-1 with no gaps; for example, rates seen as
					    			// 1900, 700, 1900 get columns 0 and 1.
					    			int column = taxToColumn.size();
					    			taxToColumn.put(entry.taxrate, column);
					    			columntToTax.put(column, entry.taxrate);
					    			
					    		}
					    	}
					    }
			    		
				    
			    		
				    	// The header has seven fixed columns, one "St." column per tax rate in
				    	// column order, then arrival and departure, which matches the layout of
				    	// every data row.
				    	StringBuilder firstRow = new StringBuilder("\"Re_Nummer\",\"Re_Datum\",\"Re_Empfänger\",\"Re_Betrag\",\"Zahlungsart\",\"Zimmer\",\"Belegung\"");
				    	for(int i = 0; i <columntToTax.size();i++){
				    		firstRow.append(",\"St. " + Utilities.centToDecizmalString(columntToTax.get(i)) + "%\"");
				    	}
				    	firstRow.append(",\"Anreise\",\"Abreise\"");
				    	writer.println(firstRow.toString());
				    	
				    
				    	// Second pass: one CSV row per invoice. The entries are queried again
				    	// here.
				    	for(DBInvoice invoice : selectedInvoices){
				    		
				    		List<DBInvoiceEntry> entries = Selects.getInvoiceDetails(invoice.Invoice);	
				    		// Sums the entry amounts per tax rate for this invoice only; for
				    		// example, entries of 1000 and 500 at the same rate give 1500.
				    		HashMap<Integer,Integer> taxToSum= new HashMap<Integer,Integer>();
				    		StringBuilder entryRow = new StringBuilder();
				    		Integer amount;
						    for(DBInvoiceEntry entry : entries){
						    	if( (amount = taxToSum.get(entry.taxrate)) == null){
						    		taxToSum.put(entry.taxrate, entry.money);
						    	}else{
						    		taxToSum.put(entry.taxrate, amount+entry.money);
						    	}
							   
						    }
						    
						    entryRow.append("\"" + invoice.id + "\",");
						    entryRow.append("\"" + TimeHelper.printZSDate(invoice.daycode) + "\",");
						    // An unknown customer id produces "Unbekannt". Otherwise the field is
						    // the uid followed by whichever name parts are non-null.
						    DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(invoice.Customer);
						    if(customer == null){
						    	entryRow.append("\"Unbekannt\"," );
						    }else{
						    	entryRow.append("\"");
						    	entryRow.append(customer.uid  + " ");
						    	if(customer.given_name != null)
						    		entryRow.append(customer.given_name + " ");
						    	if(customer.name != null)
						    		entryRow.append(customer.name);
						    	entryRow.append("\"," );
						    }
						    // Money amounts and tax rates are formatted through the same Utilities
						    // helper.
						    entryRow.append("\"" + Utilities.centToDecizmalString(invoice.money) + "\",");
						    entryRow.append("\"" + EPaymentType.getTypeByValue(invoice.pay_type).getPaymentName() + "\",");
						    
						    // The room is found through the chain invoice to reservation link to
						    // reservation to room; each lookup runs only if the step before it
						    // found something.
						    DBInvoiceForReservation ir = Selects.getReservationForInvoice(invoice.Invoice);
						    DBReservation res = null;
						    DBRoom room = null;
						    if(ir != null)
						    	res = Selects.getReservaionById(ir.Reservation_id);
						    if(res != null)
						    	room = Selects.getRoom(res.Room);
						    if(room != null)
						    	entryRow.append("\"" + room.name + "\"," );
						    else
						    	entryRow.append("\"Unbekannt\"," );
						    if(res != null)
						    	entryRow.append("\"" +res.occupancy + "\",");
						    else
						    	entryRow.append("\"Unbekannt\"," );
						    
						   
						    
						    // Emits one cell per tax column in header order. A rate this invoice
						    // lacks yields an empty unquoted cell, so the column count still
						    // matches the header.
						    for(int i = 0; i < columntToTax.size(); i++){
						    	Integer currentTax = columntToTax.get(i);
						    	Integer currentamount = taxToSum.get(currentTax);
						    	if(currentamount != null)
						    		entryRow.append("\"" + Utilities.centToDecizmalString(currentamount) + "\",");
						    	else
						    		entryRow.append(",");
						    }
						    
						    // Arrival and departure dates come from the reservation; without one,
						    // both cells read "Unbekannt".
						    if(res != null){
						    	entryRow.append("\"" + TimeHelper.printZSDate(res.checkin_daycode) + "\"," );
						    	entryRow.append("\"" + TimeHelper.printZSDate(res.checkout_daycode) + "\"" );
						    }else{
						    	entryRow.append("\"Unbekannt\"," );
						    	entryRow.append("\"Unbekannt\"" );
						    }
						   
						    
						    		
						    // The same row is also written to the log.
						    writer.println(entryRow.toString());
						    Logger.log(entryRow.toString());
				    	}
				    	writer.close();
				    	
				    }catch(Exception ex){
				    	Logger.printStackTrace(ex);
				    	// Any exception while writing ends the export; the rows already written
				    	// stay in the file, which the message reports as incomplete.
				    	JOptionPane.showMessageDialog(that, "Der Export ist fehlgeschlagen, die Datei ist unvollständig.", "Fehler", JOptionPane.ERROR_MESSAGE);
				    	
				    }
			    }
			}});
		
		
		search.add(exportButton);
		search.add(Box.createRigidArea(new Dimension(40,0)));
		
		
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		search.setBorder(blackline);
		return search;
	}

	/**
	 * Repeats the range and enum mapping of drawResults, but returns the invoice list from
	 * Selects.getInvoices instead of building a result panel.
	 */
	private List<DBInvoice> getSelectedInvoices() {
		String from = yearSelect.getSelectedItem() + "";
		String to = from;
		String monat = (String) monatsSelect.getSelectedItem();
		if("alle".equals(monat)){
			from += "0101";
			to+="1231";
		}else{
			if(monat.length()==1){
				from += "0";
				to +="0";
			}
			from += monat + "01";
			to += monat + "31";
		}

		Integer paymentIndex = paymentType.getSelectedIndex();
		EPaymentType paymentType = null;
		if (paymentIndex != 0)
			paymentType = EPaymentType.values()[paymentIndex];
			
		EPaymentStatus status = null;
		Integer paymentStatusIndex = paymentStatus.getSelectedIndex();
		if (paymentStatusIndex != 0)
			status = EPaymentStatus.values()[paymentStatusIndex];
		
		
		LinkedList<DBInvoice> invoices = Selects.getInvoices(paymentType,status,from,to);
		return invoices;
		
	}

	/**
	 * A read-only, non-focusable text pane used as a label whose text can span several lines,
	 * centered with the platform label font.
	 */
	public static class JMultilineLabel extends JTextPane
	{
		private static final long serialVersionUID = 1L;

	public JMultilineLabel(String text,Color color,boolean border)
	  {
	    // Clearing the cursor and turning off editing and focus make the pane behave like a plain
	    // label.
	    setEditable(false);
	    setCursor(null);
	    setFocusable(false);
	    setText(text);
	    setFont(UIManager.getFont("Label.font"));
	    
	    

	    
	    setBackground(color);
	    
	    StyledDocument doc = getStyledDocument();
	    SimpleAttributeSet center = new SimpleAttributeSet();
	    StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
	    // Alignment is applied after setText, so the range 0..length covers the text just
	    // inserted; a later setText call would not be centered by this step.
	    doc.setParagraphAttributes(0, doc.getLength(), center, false);
	    
	    setAlignmentY(0.5f);
	    
	    if(border)
	    	this.setBorder(BorderFactory.createLineBorder(Color.black,1));
	  }
	  
	 /**
	  * Same as the other constructor, but the background is always white.
	  */
	 public JMultilineLabel(String text,boolean border){
		 
		 setEditable(false);
		 setCursor(null);
		 setFocusable(false);
		 setText(text);
		 setFont(UIManager.getFont("Label.font"));
		    
		    

		    
		 setBackground(Color.white);
		    
		 StyledDocument doc = getStyledDocument();
		  SimpleAttributeSet center = new SimpleAttributeSet();
		  StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		  doc.setParagraphAttributes(0, doc.getLength(), center, false);
		    
		  setAlignmentY(0.5f);
		  
		  if(border)
		    this.setBorder(BorderFactory.createLineBorder(Color.black,1));
		  
	 }
	  
	 
	 
	  
	}
	
	/**
	 * Highlights a panel while the mouse is over the component this listener is attached to, and
	 * opens a GuestDialog for its customer when pressed.
	 */
	public static class HighlightJPanelsChildMouseListeners implements MouseListener{
		/**
		 * The dark grey 3-pixel border shown while hovering.
		 */
		private Border grayBorder= BorderFactory.createLineBorder(Color.darkGray, 3);
		private DBCustomer customer;
		private JFrame frame;
		private JPanel panel;
		/**
		 * The border restored on exit, supplied by the caller because the panel's own border is
		 * replaced on entry.
		 */
		private Border defaultBorder;
		
		public HighlightJPanelsChildMouseListeners(JFrame frame, JPanel panel, DBCustomer customer, Border defaultBoarder){
			this.customer = customer;
			this.frame = frame;
			this.defaultBorder = defaultBoarder;
			this.panel = panel;
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {
			
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			// Revalidating lets the layout react to the thicker border's changed insets.
			this.panel.setBorder(grayBorder);
			this.panel.revalidate();
		}

		@Override
		public void mouseExited(MouseEvent e) {
			this.panel.setBorder(defaultBorder);
			this.panel.revalidate();
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// The event point is relative to the source component, so it is converted to screen
			// coordinates before being passed on.
			Point xyCoord = e.getPoint();
			SwingUtilities.convertPointToScreen(xyCoord, (Component) e.getSource());
			 // A new GuestDialog is built on every press, with the owning frame, the customer and
			 // the screen point.
			 new GuestDialog(frame,customer,xyCoord);
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}
		
	}




}
