/*
 * Builds a Swing panel that searches the customer database and lists the matching customers as
 * clickable rows under a fixed header row. Typing in the search field or pressing the show-all
 * button removes the current scroll pane. It then builds a new result panel from
 * CustomerDataBaseSingleton, adds it at the bottom, and revalidates and repaints. Each row comes
 * from createCustomerPanel and gets one HighlightJPanelsChildMouseListeners, which tints the row
 * while the pointer is over it and opens a GuestDialog on a press. The fields resultPanel and
 * resultScrollPane hold the current result so the next refresh can remove it first.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import util.logger.Logger;

public class CustomerSearch extends JPanel 
{
	/**
	 * backGroundColor fills the search bar; evenBackGroundColor and unevenBackGroundColor
	 * alternate between result rows, with the first row always uneven.
	 */
	private static final Color backGroundColor = new Color(240, 240, 240);
	private static final Color evenBackGroundColor = new Color(210, 210, 240);
	private static final Color unevenBackGroundColor = new Color(253, 253, 253);
	
	private static final int singleLineHeight = 20;
	/**
	 * 20 * 2 + 10 = 50 pixels, used as the maximum cell height so a wrapped cell can grow to
	 * roughly two lines inside a row.
	 */
	private static final int multilineHeigt = singleLineHeight*2 + 10;
	
	/**
	 * Height of the rigid areas placed between row cells; their width is 0, so in a LINE_AXIS box
	 * they add no horizontal gap.
	 */
	int lineSpace = 3;
	
	private JPanel resultPanel;
	private JScrollPane resultScrollPane;
	

	/**
	 * Lets the anonymous listeners below call remove, revalidate and repaint on this panel.
	 */
	private CustomerSearch that = this;
	/**
	 * Owner window handed to each row listener, which passes it to GuestDialog, and to
	 * CustomerCreate.
	 */
	private JFrame frame;
	
	/**
	 * Components are appended in order: search bar, then header row; result scroll panes are added
	 * later and so always appear below the header.
	 */
	public CustomerSearch(JFrame frame)
	{
		super();
		this.frame = frame;
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		JPanel search = createSearchPanel();
		this.add(search);
		
		this.add(createSignPanel());
	}
	
	/**
	 * Only adds a new scroll pane; callers remove the previous one first and revalidate
	 * afterwards, otherwise old result lists would stay stacked below the new one.
	 */
	private void drawResults(String[] search)
	{
		resultPanel = createResultPanel(search);
		resultScrollPane = new JScrollPane(resultPanel);
		this.add(resultScrollPane);
	}

	/**
	 * Builds one row per search hit, alternating the row colors and looking up each customer's
	 * company record.
	 */
	private JPanel createResultPanel(String[] search)
	{
		JPanel resultPanel = new JPanel();
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.PAGE_AXIS));
		
		// A null or empty array yields an empty panel without querying; for example a field
		// holding only spaces gives " ".split(" ") == [], so the list is cleared.
		if (search == null || search.length <= 0)
		{
			return resultPanel;
		}
		
		Collection<DBCustomer> customerResult = CustomerDataBaseSingleton.getInstance().searchForCustomers(search);
		DBCustomer company = null;
		boolean isEven = false;
		for (DBCustomer customer : customerResult)
		{
			company = null;
			if (customer.Company != null)
			{
				// One extra lookup per customer whose Company reference is set; a customer without
				// one gets empty company cells.
				company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
			}
			Color color;
			// Rows alternate uneven, even, uneven…: row 1 gets (253,253,253), row 2 gets
			// (210,210,240).
			if (isEven)
			{
				color = evenBackGroundColor;
			}
			else
			{
				color = unevenBackGroundColor;
			}
			isEven = !isEven;
			resultPanel.add(this.createCustomerPanel(customer, company, color));
		}
		return resultPanel;
	}
	
	/**
	 * Lists customers from getAllCustomers with the same row building and coloring as
	 * createResultPanel, so changes to either loop should be mirrored in the other.
	 */
	private void showAll()
	{
		this.resultPanel = new JPanel();
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.PAGE_AXIS));
		Collection<DBCustomer> customerResult = CustomerDataBaseSingleton.getInstance().getAllCustomers();
		DBCustomer company = null;
		boolean isEven = false;
		int count = 0;
		for (DBCustomer customer : customerResult)
		{
			company = null;
			if (customer.Company != null)
			{
				company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
			}
			Color color;
			if (isEven)
			{
				color = evenBackGroundColor;
			}
			else
			{
				color = unevenBackGroundColor;
			}
			isEven = !isEven;
			resultPanel.add(this.createCustomerPanel(customer, company, color));
			
			count++;
			// Logs progress at 500 and 1000 rows.
			if (count % 500 == 0)
			{
				Logger.log(count +"");
			}
			// The check runs after the row is added, so at most 1001 rows are shown: count reaches
			// 1001 on that row and the loop stops.
			if (count > 1000)
			{
				break;
			}
		}
		resultScrollPane = new JScrollPane(resultPanel);
		this.add(resultScrollPane);
	}
	
	/**
	 * Lays out nine cells left to right: uid, given name, name, country, address, email, phone,
	 * company country, company name. The header in createSignPanel uses the same widths.
	 */
	private JPanel createCustomerPanel(DBCustomer customer, DBCustomer company, Color backGroundColor)
	{
		JPanel customerPanel = new JPanel();

		Border blackline = BorderFactory.createLineBorder(Color.black, 1);
		customerPanel.setBorder(blackline);
        
		customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.LINE_AXIS));
		customerPanel.setBackground(backGroundColor);
		
		String vorname = customer.given_name;
		String name = customer.name;
		String staat = customer.country;
		// String concatenation turns a null street, zip or city into the text "null".
		String adresse = "" + customer.street + " " + customer.zip + " " + customer.city;
		String email =  customer.email;
		String telefon =  customer.phone;
		String uuid = "" + customer.uid;
		String companyStaat = "";
		String companyName = "";
		
		// One listener instance serves the panel and every cell, so the hover color and the dialog
		// refer to this row's panel and customer.
		HighlightJPanelsChildMouseListeners listener = new HighlightJPanelsChildMouseListeners(this.frame, customerPanel, customer, backGroundColor);
		
		if (company != null)
		{
			companyStaat = company.country;
			companyName = company.name;
		}
		

		// Cells are transparent (setOpaque(false)) so the row's background, including the hover
		// color, shows through them.
		JMultilineLabel uuidLabel = new JMultilineLabel(uuid, backGroundColor, true);
		uuidLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		uuidLabel.setMaximumSize(new Dimension(50, multilineHeigt));
		// The first three cells have a minimum height of 50, while the later cells use 20 as their
		// minimum.
		uuidLabel.setMinimumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setText(uuid);
		// The listener is attached to each cell as well as to the panel, so hovering or pressing
		// over a cell reaches it, not only the gaps around the cells.
		uuidLabel.addMouseListener(listener);
		uuidLabel.setOpaque(false);
		customerPanel.add(uuidLabel);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel vorNameLabel = new JMultilineLabel(vorname, backGroundColor, true);
		vorNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		vorNameLabel.setMaximumSize(new Dimension(90, multilineHeigt));
		vorNameLabel.setMinimumSize(new Dimension(90, multilineHeigt));
		vorNameLabel.setOpaque(false);
		vorNameLabel.addMouseListener(listener);
		customerPanel.add(vorNameLabel);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel nachNameLabel = new JMultilineLabel(name, backGroundColor, true);
		nachNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		nachNameLabel.setMaximumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.setMinimumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.setOpaque(false);
		nachNameLabel.addMouseListener(listener);
		customerPanel.add(nachNameLabel);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel staatLabel = new JMultilineLabel(staat, backGroundColor, true);
		staatLabel.setPreferredSize(new Dimension(20, singleLineHeight));
		staatLabel.setMaximumSize(new Dimension(20, multilineHeigt));
		staatLabel.setMinimumSize(new Dimension(20, singleLineHeight));
		staatLabel.setOpaque(false);
		staatLabel.addMouseListener(listener);
		customerPanel.add(staatLabel);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel adresseLabel = new JMultilineLabel(adresse, backGroundColor, true);
		adresseLabel.setPreferredSize(new Dimension(240, singleLineHeight));
		adresseLabel.setMaximumSize(new Dimension(240, multilineHeigt));
		adresseLabel.setMinimumSize(new Dimension(240, singleLineHeight));
		adresseLabel.setOpaque(false);
		adresseLabel.addMouseListener(listener);
		customerPanel.add(adresseLabel);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel emailLabel = new JMultilineLabel(email, backGroundColor, true);
		emailLabel.setPreferredSize(new Dimension(200, singleLineHeight));
		emailLabel.setMaximumSize(new Dimension(200, multilineHeigt));
		emailLabel.setMinimumSize(new Dimension(200, singleLineHeight));
		emailLabel.setOpaque(false);
		emailLabel.addMouseListener(listener);
		customerPanel.add(emailLabel);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel telefonLabel = new JMultilineLabel(telefon, backGroundColor, true);
		telefonLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		telefonLabel.setMaximumSize(new Dimension(100, multilineHeigt));
		telefonLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		telefonLabel.setOpaque(false);
		telefonLabel.addMouseListener(listener);
		customerPanel.add(telefonLabel);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		
		JMultilineLabel staatLabelFirma = new JMultilineLabel(companyStaat, backGroundColor, true);
		staatLabelFirma.setPreferredSize(new Dimension(20, singleLineHeight));
		staatLabelFirma.setMaximumSize(new Dimension(20, multilineHeigt));
		staatLabelFirma.setMinimumSize(new Dimension(20, singleLineHeight));
		staatLabelFirma.setOpaque(false);
		staatLabelFirma.addMouseListener(listener);
		customerPanel.add(staatLabelFirma);
		customerPanel.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel companyLabel = new JMultilineLabel(companyName, backGroundColor, true);
		companyLabel.setPreferredSize(new Dimension(250, singleLineHeight));
		companyLabel.setMaximumSize(new Dimension(250, multilineHeigt));
		companyLabel.setMinimumSize(new Dimension(250, singleLineHeight));
		companyLabel.setOpaque(false);
		companyLabel.addMouseListener(listener);
		customerPanel.add(companyLabel);
		
		// The glue takes up any extra width so the fixed-width cells stay packed to the left.
		customerPanel.add(Box.createHorizontalGlue());
		customerPanel.addMouseListener(listener);
		return customerPanel;
	}
	
	
	private JPanel createSearchPanel()
	{
		JPanel search = new JPanel();

		search.setBackground(backGroundColor);
		search.setOpaque(true);
		search.setLayout(new BoxLayout(search, BoxLayout.LINE_AXIS));
        
		search.add(Box.createRigidArea(new Dimension(20,0)));
		JMultilineLabel searchLabel = new JMultilineLabel("Suche:", backGroundColor, false);
		searchLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		searchLabel.setMaximumSize(new Dimension(50, singleLineHeight));
		searchLabel.setMinimumSize(new Dimension(50, singleLineHeight));
		searchLabel.setFont(UIManager.getFont("Label.font"));
		searchLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		searchLabel.setOpaque(true);
		search.add(searchLabel);
		
		JTextField searchField = new JTextField();
		// All three callbacks rebuild the whole result from the field's full text on every edit,
		// so each keystroke triggers a new database search. Splitting on a single space keeps
		// empty tokens between repeated spaces: "a  b" becomes ["a", "", "b"].
		searchField.getDocument().addDocumentListener(new DocumentListener() {
	        public void removeUpdate(DocumentEvent e) 
	        {
	        	if (resultScrollPane != null)
	        	{
	        		that.remove(resultScrollPane);
	        	}
	        	// An empty field gives "".split(" ") == [""], a one-element array, so
	        	// searchForCustomers is still called, with an empty term.
	        	drawResults((searchField.getText().split(" ")));
	        	that.revalidate();
	        	that.repaint();
	        }
	        public void insertUpdate(DocumentEvent e) 
	        {
	        	if (resultScrollPane != null)
	        	{
	        		that.remove(resultScrollPane);
	        	}
	        	drawResults((searchField.getText().split(" ")));
	        	that.revalidate();
	        	that.repaint();
	        }	
			@Override
			public void changedUpdate(DocumentEvent e) 
			{
				if (resultScrollPane != null)
	        	{
	        		that.remove(resultScrollPane);
	        	}
				drawResults((searchField.getText().split(" ")));
			    that.revalidate();
			    that.repaint();	
			    Logger.log(searchField.getText());
			}     
	    });
		searchField.setPreferredSize(new Dimension(200, singleLineHeight));
		searchField.setMaximumSize(new Dimension(200, singleLineHeight));
		searchField.setMinimumSize(new Dimension(200, singleLineHeight));
		search.add(searchField);
		search.add(Box.createHorizontalGlue());
		
		JButton showAllButton = new JButton("Kunden");
		showAllButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				// The old pane is removed before showAll adds its own; otherwise both result lists
				// would be shown.
				if (resultScrollPane != null)
	        	{
	        		that.remove(resultScrollPane);
	        	}
				showAll();
				that.revalidate();
	        	that.repaint();
			}
		});
		search.add(showAllButton);
		
		search.add(Box.createRigidArea(new Dimension(5,0)));
		// Settings are read once, when the panel is built; the create button exists only when
		// allowEditing equals 1.
		DBSettings settings = Selects.getSettings();
		if (settings.allowEditing == 1)
		{
			JButton createCustomerButton = new JButton("Erstelle Kunde");
			createCustomerButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e)
				{
					new CustomerCreate(frame);
				}
			});
			search.add(createCustomerButton);
		}
		
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		search.setBorder(blackline);
		
		return search;
	}
	
	/**
	 * Builds the white header row whose column widths match the row cells in createCustomerPanel.
	 */
	private JPanel createSignPanel()
	{
		// The local lineSpace shadows the field and is 2 larger (5 by default).
		int lineSpace = this.lineSpace+2;
		
		JPanel sign = new JPanel();
		sign.setBackground(Color.white);
		sign.setOpaque(true);
		sign.setLayout(new BoxLayout(sign, BoxLayout.LINE_AXIS));
        
		JMultilineLabel idLabel = new JMultilineLabel("ID", false);
		// Header widths follow the row column widths in createCustomerPanel (50, 90, 90, 20, 240,
		// 200, 100, 20, 250) so the headings line up. Change both together.
		idLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		idLabel.setMaximumSize(new Dimension(50, singleLineHeight));
		idLabel.setMinimumSize(new Dimension(50, singleLineHeight));
		idLabel.setFont(UIManager.getFont("Label.font"));
		idLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		idLabel.setOpaque(true);
		sign.add(idLabel);
		sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel vorNameLabel = new JMultilineLabel("Vorname", false);
		vorNameLabel.setFont(UIManager.getFont("Label.font"));
		vorNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		vorNameLabel.setMaximumSize(new Dimension(90, singleLineHeight));
		vorNameLabel.setMinimumSize(new Dimension(90, singleLineHeight));
		vorNameLabel.setOpaque(true);
		sign.add(vorNameLabel);
		sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel nameLabel = new JMultilineLabel("Nachname", false);
		nameLabel.setFont(UIManager.getFont("Label.font"));
		nameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		nameLabel.setMaximumSize(new Dimension(90, singleLineHeight));
		nameLabel.setMinimumSize(new Dimension(90, singleLineHeight));
		nameLabel.setOpaque(true);
		sign.add(nameLabel);
		
		JMultilineLabel stateLabel = new JMultilineLabel("Staat", false);
		stateLabel.setFont(UIManager.getFont("Label.font"));
		stateLabel.setPreferredSize(new Dimension(20, singleLineHeight));
		stateLabel.setMaximumSize(new Dimension(20, singleLineHeight));
		stateLabel.setMinimumSize(new Dimension(20, singleLineHeight));
		stateLabel.setOpaque(true);
		sign.add(stateLabel);
		
		JMultilineLabel adressLabel = new JMultilineLabel("Adresse", false);
		adressLabel.setFont(UIManager.getFont("Label.font"));
		adressLabel.setPreferredSize(new Dimension(240, singleLineHeight));
		adressLabel.setMaximumSize(new Dimension(240, singleLineHeight));
		adressLabel.setMinimumSize(new Dimension(240, singleLineHeight));
		sign.add(adressLabel);
		sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel emailLabel = new JMultilineLabel("E-Mail", false);
		emailLabel.setFont(UIManager.getFont("Label.font"));
		emailLabel.setPreferredSize(new Dimension(200, singleLineHeight));
		emailLabel.setMaximumSize(new Dimension(200, singleLineHeight));
		emailLabel.setMinimumSize(new Dimension(200, singleLineHeight));
		sign.add(emailLabel);
		sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel phoneLabel = new JMultilineLabel("Telefon", false);
		phoneLabel.setFont(UIManager.getFont("Label.font"));
		phoneLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		phoneLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		phoneLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		sign.add(phoneLabel);
		sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel companyStateLabel = new JMultilineLabel("Staat", false);
		companyStateLabel.setFont(UIManager.getFont("Label.font"));
		companyStateLabel.setPreferredSize(new Dimension(20, singleLineHeight));
		companyStateLabel.setMaximumSize(new Dimension(20, singleLineHeight));
		companyStateLabel.setMinimumSize(new Dimension(20, singleLineHeight));
		sign.add(companyStateLabel);
		sign.add(Box.createRigidArea(new Dimension(0,lineSpace)));
		
		JMultilineLabel companyLabel = new JMultilineLabel("Firma", false);
		companyLabel.setFont(UIManager.getFont("Label.font"));
		companyLabel.setPreferredSize(new Dimension(250, singleLineHeight));
		companyLabel.setMaximumSize(new Dimension(250, singleLineHeight));
		companyLabel.setMinimumSize(new Dimension(250, singleLineHeight));
		sign.add(companyLabel);
		
		sign.add(Box.createHorizontalGlue());
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		sign.setBorder(blackline);
		
		return sign;
	}
	
	/**
	 * A read-only, non-focusable JTextPane used as a label that can wrap its text. The text is set
	 * before the center alignment is applied, because setParagraphAttributes covers only the
	 * document length that exists at that moment.
	 */
	public static class JMultilineLabel extends JTextPane
	{
		private static final long serialVersionUID = 1L;
		
		public JMultilineLabel(String text, Color color, boolean border)
		{
			super();
			this.setEditable(false);
			this.setCursor(null);
			this.setFocusable(false);
			this.setText(text);
			this.setFont(UIManager.getFont("Label.font"));
			this.setBackground(color);
			StyledDocument documentStyle = this.getStyledDocument();
			SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
			StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
			documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);
			this.setAlignmentY(Component.CENTER_ALIGNMENT);
			
			if (border)
			{
				this.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			}
		}
		
		/**
		 * Same as the other constructor but with a white background; the header cells are built
		 * with this one.
		 */
		public JMultilineLabel(String text, boolean border)
		{
			super();
			this.setEditable(false);
			this.setCursor(null);
			this.setFocusable(false);
			this.setText(text);
			this.setFont(UIManager.getFont("Label.font"));
			this.setBackground(Color.white);
			StyledDocument documentStyle = this.getStyledDocument();
			SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
			StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
			documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);
			this.setAlignmentY(Component.CENTER_ALIGNMENT);
			
			if (border)
			{
				this.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			}
		}
	}
	
	/**
	 * Keeps the row panel and its normal color so mouseEntered can set the hover color and
	 * mouseExited can restore the row's alternating color.
	 */
	public static class HighlightJPanelsChildMouseListeners implements MouseListener
	{
		private Border grayBorder = BorderFactory.createLineBorder(Color.darkGray, 3);
		
		private DBCustomer customer;
		private JFrame frame;
		
		private Color defaultColor;
		private JPanel panel;
		
		private static Color hoverColor = new Color(150, 150, 230);
		         
		public HighlightJPanelsChildMouseListeners(JFrame frame, JPanel panel, DBCustomer customer, Color defaultColor)
		{
			this.customer = customer;
			this.frame = frame;
			this.defaultColor = defaultColor;
			this.panel = panel;
		}
		
		public void mouseClicked(MouseEvent e) 
		{
			
		}
		
		public void mouseEntered(MouseEvent e) 
		{
			panel.setBackground(hoverColor);
			panel.revalidate();
		}
		
		public void mouseExited(MouseEvent e) 
		{
			panel.setBackground(defaultColor);
			panel.revalidate();
		}
		
		/**
		 * Opens the dialog on press rather than on click. The point is converted from the source
		 * component's coordinates to screen coordinates, so the dialog opens at the pointer no
		 * matter which cell received the event.
		 */
		public void mousePressed(MouseEvent e) 
		{
			Point xyCoord = e.getPoint();
			SwingUtilities.convertPointToScreen(xyCoord, (Component)e.getSource());
			GuestDialog dialog = new GuestDialog(frame, customer, xyCoord);
			
		}
		public void mouseReleased(MouseEvent e) 
		{
			
		}
	}
}
