/*
 * Builds a reservation search view: a top bar with year, month and status selectors and a
 * free-text field, and below it a scrollable ReservationResult built from the current filter
 * values. Changing a selector or the text calls drawResults. drawResults removes the previous
 * scroll pane, turns the selections into a from/to date string pair and a status, and adds a fresh
 * result panel. The listener that called it then revalidates and repaints. The constructor must
 * build the search bar before the first drawResults call, because drawResults reads the combo
 * boxes and text field created there.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import seltelix.windowelements.elements.EditLine;
import seltelix.windowelements.elements.FixedJComboBox;

public class ReservationSearch extends JPanel {
 
	private static final Color backGroundColor = new Color(240, 240, 240);
	/**
	 * Row colors used alternately by createResultPanel, so neighbouring rows can be told apart.
	 */
	private static final Color evenBackGroundColor = new Color(210, 210, 240);  
	private static final Color unevenBackGroundColor = new Color(253, 253, 253);
	 
	/**
	 * Used as minimum, preferred and maximum height of the bar's labels and combo boxes, so the
	 * BoxLayout cannot stretch them vertically.
	 */
	private static final int singleLineHeight = 20;
	private static final int multilineHeigt = 50;
 	
	int lineSpace = 3;
	/**
	 * Both replaced on every drawResults call; the scroll pane reference is kept so the old one
	 * can be removed before the new one is added.
	 */
	private JPanel resultPanel;
	private JScrollPane resultScrollPane;
	private ReservationSearch that = this;
	private JFrame frame;
	
	private JComboBox<String> yearSelect;
	private JComboBox<String> monatsSelect;
	private JComboBox<String> bookingState;
	BookingOverview bookingOverview;
 	
	private EditLine searchField;
 	
	
	/**
	 * With a null or empty search array this returns an empty vertical panel without querying.
	 * Otherwise it fetches matching customers and walks them, looking up the linked company record
	 * when Company is set and toggling the row color.
	 */
	private JPanel createResultPanel(String[] search)
	{
		JPanel resultPanel = new JPanel();
  		
		resultPanel.setLayout(new BoxLayout(resultPanel,BoxLayout.PAGE_AXIS));

		if(search != null && search.length > 0)
		{
			Collection<DBCustomer> customerResult = CustomerDataBaseSingleton.getInstance().searchForCustomers(search);
  
			DBCustomer company = null;
			DBCustomer customer;
			boolean isEven = false;
			for(Iterator<DBCustomer> it = customerResult.iterator() ; it.hasNext();)
			{
				customer = it.next();

				if(customer.Company != null)
					company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
				
				Color color;
				if(isEven)
					color = evenBackGroundColor;
				else
					color = unevenBackGroundColor;

				// The first row gets the uneven color: rows 1, 2, 3 become uneven, even, uneven.
				isEven = !isEven;
			}
			
			return resultPanel;
		}
   			
		return resultPanel;
		
	}
	

	private void showAll()
	{
	   
	
	}
	
 
	/**
	 * Rebuilds the result area from the current state of all four inputs; callers must revalidate
	 * and repaint afterwards for the change to show.
	 */
	private void drawResults()
	{
		// Null only on the first call from the constructor; removing first keeps a single result
		// pane in the vertical layout.
		if(resultScrollPane != null)
			this.remove(resultScrollPane);

		
		String selectedYear = (String) yearSelect.getSelectedItem();
		
		String from = null;
		String to = null;
		
		// "-" means no date filter, so from and to stay null.
		if(!"-".equals(selectedYear))
		{
			from = selectedYear;
			to = selectedYear;
			
			String monat = (String) monatsSelect.getSelectedItem();
			
			// Whole year: "2023" gives from 20230101 and to 20231231.
			if("-".equals(monat))
			{
				from += "0101";
				to += "1231";
			}
			else
			{
				// Month items are unpadded "1".."12", so one-digit months get a leading zero. Year
				// 2023 with month 3 gives from 20230301 and to 20230331. Day 31 is the end for
				// every month, so February gives 20230231.
				if(monat.length() < 2)
				{
					from+="0";
					to+="0";
				}
					
				from = from+monat+"01";
				to = to+monat+"31";
			}
		}
		
		
		String bookingString = (String) bookingState.getSelectedItem();
		EReservationStatus status = null;
		
		// Maps the shown name back to the enum by comparing it with getName of the six offered
		// statuses; an unmatched name leaves status null, the same as "-".
		if(!"-".equals(bookingString))
		{
			
			if(bookingString.equals(EReservationStatus.neu.getName()))
				status = EReservationStatus.neu;
			else if(bookingString.equals(EReservationStatus.request.getName()))
				status = EReservationStatus.request;
			else if(bookingString.equals(EReservationStatus.booked.getName()))
				status = EReservationStatus.booked;
			else if(bookingString.equals(EReservationStatus.checkedIn.getName()))
				status = EReservationStatus.checkedIn;
			else if(bookingString.equals(EReservationStatus.checkedOut.getName()))
				status = EReservationStatus.checkedOut;
			else if(bookingString.equals(EReservationStatus.closed.getName()))
				status = EReservationStatus.closed;
		}
		
		
		
		resultPanel = new ReservationResult(frame, status, from, to, bookingOverview, searchField.getValue());
		resultScrollPane = new JScrollPane(resultPanel);
		this.add(resultScrollPane);
		

	}
	
	
 	/**
 	 * Lays out the filter controls left to right and wires each of them to drawResults; it must
 	 * run before drawResults because it creates yearSelect, monatsSelect, bookingState and
 	 * searchField.
 	 */
 	private JPanel createSearchPanel()
	{
		JPanel search = new JPanel();
		search.setBackground(backGroundColor);
		search.setOpaque(true);
 		search.setLayout(new BoxLayout(search, BoxLayout.LINE_AXIS));
		search.add(Box.createRigidArea(new Dimension(20,0)));
		
		
		Integer minDate = Selects.getReservationMinDate();
		Calendar currentDate = Calendar.getInstance();
		
		JLabel jahrLabel = new JLabel("Jahr");
		jahrLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		jahrLabel.setMaximumSize(new Dimension(30, singleLineHeight));
		jahrLabel.setPreferredSize(new Dimension(30, singleLineHeight));
		jahrLabel.setMinimumSize(new Dimension(30, singleLineHeight));
		
		search.add(jahrLabel);
		search.add(Box.createRigidArea(new Dimension(5,0)));
		
		Integer minYear;
		// The min date divided by 10000 gives its year, e.g. 20190315 becomes 2019. With no min
		// date only the current year is offered.
		if(minDate != null)
			minYear = minDate/10000;
		else
			minYear = currentDate.get(Calendar.YEAR);
		
		yearSelect = new FixedJComboBox<String>(); 
		yearSelect.addItem("-");
		// Years are listed newest first down to minYear; if minYear is later than the current
		// year, only "-" appears.
		for(int i = currentDate.get(Calendar.YEAR) ; i >= minYear; i--)
			yearSelect.addItem(""+i); 
		yearSelect.setPreferredSize(new Dimension(60, singleLineHeight));
		yearSelect.setMaximumSize(new Dimension(60, singleLineHeight));
		yearSelect.setMinimumSize(new Dimension(60, singleLineHeight));
		yearSelect.addActionListener(new ActionListener() {
 			@Override
			public void actionPerformed(ActionEvent arg0) { 
 			    drawResults();
  			    ReservationSearch.this.revalidate();
 				ReservationSearch.this.repaint();
 			}
		});
		
		search.add(yearSelect); 
		
		search.add(Box.createRigidArea(new Dimension(10,0)));
		
		
		JLabel monatLabel = new JLabel("Monat");
		monatLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		monatLabel.setMaximumSize(new Dimension(40, singleLineHeight));
		monatLabel.setPreferredSize(new Dimension(40, singleLineHeight));
		monatLabel.setMinimumSize(new Dimension(40, singleLineHeight));
		search.add(monatLabel);
		search.add(Box.createRigidArea(new Dimension(5,0)));
		
		
		monatsSelect = new FixedJComboBox<String>(); 
		monatsSelect.addItem("-");
		for(int i = 1 ; i <= 12; i++)
			monatsSelect.addItem(""+i); 
		monatsSelect.setPreferredSize(new Dimension(50, singleLineHeight));
		monatsSelect.setMaximumSize(new Dimension(50, singleLineHeight));
		monatsSelect.setMinimumSize(new Dimension(50, singleLineHeight));
		monatsSelect.addActionListener(new ActionListener() {
 			@Override
			public void actionPerformed(ActionEvent arg0) {
 				// Removes the current result pane itself before calling drawResults, which also
 				// removes it.
 				if(resultScrollPane != null)
 					ReservationSearch.this.remove(resultScrollPane);
  				
 				drawResults();
  			    ReservationSearch.this.revalidate();
 				ReservationSearch.this.repaint();
 			}
		});
		
		search.add(monatsSelect);

		search.add(Box.createRigidArea(new Dimension(10,0)));
		
		
		JLabel paymentTypeLabel = new JLabel("Status");
		paymentTypeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		paymentTypeLabel.setMaximumSize(paymentTypeLabel.getPreferredSize());
		paymentTypeLabel.setPreferredSize(paymentTypeLabel.getPreferredSize());
		paymentTypeLabel.setMinimumSize(paymentTypeLabel.getPreferredSize());
		
		search.add(paymentTypeLabel);
		search.add(Box.createRigidArea(new Dimension(5,0)));
		
		bookingState = new FixedJComboBox<String>(); 
		bookingState.addItem("-");
		
		// Only the six statuses named in the switch become choices; any other enum constant is
		// skipped because there is no default branch.
		for(EReservationStatus status : EReservationStatus.values())
		{
			switch(status){
			
				case request:
				case neu:
				case booked:
				case checkedIn:
				case checkedOut:
				case closed:
					bookingState.addItem(status.getName()); 
			}
		}
		
		bookingState.setPreferredSize(new Dimension(150, singleLineHeight));
		bookingState.setMaximumSize(new Dimension(150, singleLineHeight));
		bookingState.setMinimumSize(new Dimension(150, singleLineHeight));
		bookingState.addActionListener(new ActionListener() {
 			@Override
			public void actionPerformed(ActionEvent arg0) {  
 				drawResults();
  			    ReservationSearch.this.revalidate();
 				ReservationSearch.this.repaint();
 			}
		});
		
		search.add(bookingState);
		search.add(Box.createRigidArea(new Dimension(10,0)));
		
		
		searchField = new EditLine("Kunden/Buchungssuche", "", 150, 200);
		
		search.add(searchField);
		
		// Every edit to the search text, including each keystroke and deletion, rebuilds the whole
		// result panel.
		searchField.getTextField().getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e) {
		   		drawResults();
 	 			ReservationSearch.this.revalidate();
				ReservationSearch.this.repaint();
				
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				drawResults();
 				ReservationSearch.this.revalidate();
				ReservationSearch.this.repaint();
				
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				drawResults();
 				ReservationSearch.this.revalidate();
				ReservationSearch.this.repaint();
				
			}
		});
		
		
		search.add(Box.createRigidArea(new Dimension(10,0)));
		// Glue takes up the leftover width so the controls stay packed on the left.
		search.add(Box.createHorizontalGlue());
		 
		
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		search.setBorder(blackline);
		
		return search;
	}
	
	

	
	/**
	 * Hover effect plus click action for one result row. Entering swaps in a thick dark-gray
	 * border, and leaving restores the border passed to the constructor. A press opens a
	 * GuestDialog for the row's customer at the pointer position.
	 */
	public static class HighlightJPanelsChildMouseListeners implements MouseListener {

		private Border grayBorder = BorderFactory.createLineBorder(Color.darkGray, 3);
		private DBCustomer customer;
		private JFrame frame;
		private Border defaultBorder;

		
		private JPanel panel;
		
		
		
		public HighlightJPanelsChildMouseListeners(JFrame frame, JPanel panel, DBCustomer customer, Border defaultBoarder) {
			this.customer = customer;
			this.frame = frame;
			this.defaultBorder = defaultBoarder;
			this.panel = panel;

		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
 			panel.setBorder(grayBorder);
 			panel.revalidate();
		}

		@Override
		public void mouseExited(MouseEvent e) {
 			panel.setBorder(defaultBorder);
 			panel.revalidate();
		}

		@Override
		public void mousePressed(MouseEvent e) {
			Point xyCoord = e.getPoint();
			// getPoint is relative to the clicked component; converting it to screen coordinates
			// lets the dialog be placed where the user clicked.
			SwingUtilities.convertPointToScreen(xyCoord, (Component) e.getSource());
			new GuestDialog(frame, customer, xyCoord);
		}

		
		@Override
		public void mouseReleased(MouseEvent e) {
			
		}

		@Override
		public void mouseClicked(MouseEvent e) {}

	}
	
	
	/**
	 * Read-only, unfocusable JTextPane used as a label that can wrap and center several lines. The
	 * two constructors differ only in background: the given color, or white.
	 */
	public static class JMultilineLabel extends JTextPane 
	  {
	      private static final long serialVersionUID = 1L;
	     
	      public JMultilineLabel(String text, Color color, boolean border) {
	        super();

	         setEditable(false);
	        // A null cursor makes the pane show its parent's cursor instead of the text caret
	        // cursor.
	        setCursor(null);
	        setFocusable(false);
	        setText(text);
	        setFont(UIManager.getFont("Label.font"));
	        setBackground(color);
	        StyledDocument documentStyle = this.getStyledDocument();
	        SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
	        StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
	        // Center alignment is applied over the range of the text already set, which is why
	        // setText comes before it.
	        documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);
	        setAlignmentY(Component.CENTER_ALIGNMENT);
	        if(border)
	        	this.setBorder(BorderFactory.createLineBorder(Color.black, 1));
	      }
	      
	      
	      public JMultilineLabel(String text, boolean border) {
		        super();

		        setEditable(false);
		        setCursor(null);
		        setFocusable(false);
		        setText(text);
		        setFont(UIManager.getFont("Label.font"));
		        setBackground(Color.white);
		        StyledDocument documentStyle = this.getStyledDocument();
		        SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
		        StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
		        documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);
		        setAlignmentY(Component.CENTER_ALIGNMENT);
		        if(border)
		        	this.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		    }
	  }
	
	
	
	/**
	 * The search bar is added first and the results below it, matching the vertical BoxLayout
	 * order.
	 */
	public ReservationSearch(JFrame frame, BookingOverview bookingOverview)
	{ 
		super();
		this.frame = frame;
 		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		this.bookingOverview = bookingOverview;
		JPanel search = createSearchPanel();
		add(search);
		
		// Initial fill with every selector on "-", so no date or status filter applies.
		drawResults();
		
  	}
}
