/*
 * Shows a fixed-size modal dialog in which a new guest is entered and saved. The constructor
 * stacks a gap, a form built by createCustomerPanel, vertical glue and a cancel/add button row,
 * then centres the dialog and shows it. createCustomerPanel creates one labelled input per
 * customer attribute and keeps each in an instance field. createNewCustomer later reads those
 * fields into a fresh DBCustomer, fills in hotel, uid and timestamp through Selects, stores it
 * through Inserts and reloads the customer singleton. Because the dialog is modal, the constructor
 * does not return until either button disposes it.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.EGender;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CustomerCreate extends JDialog {
	/**
	 * Dialog size in pixels, used both by setSize and by the centring arithmetic in the
	 * constructor, so changing a value resizes and recentres together.
	 */
	private final static int HEIGHT = 500;
	private final static int WIDTH = 800;
	
	/**
	 * Breite der Beschriftungen für Kundendaten auf Bildschirm
	 */
	private final static int CUSTOMERLABELWIDTH = 90;
	/**
	 * Textbreite für Kundendaten auf Bildschirm
	 */
	private final static int CUSTOMERTEXTWIDTH = 250;
	/**
	 * Input components are kept in fields because createCustomerPanel creates them and
	 * createNewCustomer, run later from the add button, reads them; they stay null until the
	 * constructor has called createCustomerPanel.
	 */
	private JComboBox anredeBox;
	private JTextField vornameField;
	private JTextField nameField;
	private JTextField streetField;
	private JTextField ortField;
	private JTextField plzField;
	private JTextField documentField;
	private JTextField occupancyField;
	private JTextField emailField;
	private JTextField emailCompanyField;
	private JTextField phoneField;
	private JTextArea commentArea;
	
	public CustomerCreate(JFrame owner) {
		// Modal with the given owner frame, so input to the owner is blocked while the guest is
		// entered.
		super(owner,"Neuer Gast",true);
		setResizable(false);
		
		// BoxLayout must be given the container it lays out; JDialog forwards setLayout to its
		// content pane, so the content pane is passed here, not the dialog itself, which BoxLayout
		// would reject as shared at layout time.
		setLayout(new BoxLayout(getContentPane(),BoxLayout.PAGE_AXIS));
		
		
		//creates intervall
		add(Box.createRigidArea(new Dimension(0, 5)));
		
		
		//creates panel holding the customer panel
		JPanel combinePanel = new JPanel();
		// Top alignment keeps the customer panel at the top of this horizontal row instead of
		// centring it vertically.
		combinePanel.setLayout(new BoxLayout(combinePanel, BoxLayout.LINE_AXIS));
		combinePanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		 
		// This empty customer only seeds the initial field values and receives the gender from the
		// salutation listener; the record actually saved is built separately in createNewCustomer.
		DBCustomer customer= new DBCustomer();
		JPanel customerPanel=createCustomerPanel(customer);
		customerPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		combinePanel.add(customerPanel);
		
		
		add(combinePanel);
		// Glue takes the spare height of the fixed 500-pixel dialog, pushing the button row to the
		// bottom.
		add(Box.createVerticalGlue());
		
		
		//Buttons for Cancel and Add Customer
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JButton b=new JButton("Abbrechen");
		// Inside the anonymous listener "this" would be the listener, so the dialog is captured in
		// a final local to be disposed from there.
		final CustomerCreate guestDialog=this;
		b.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// dispose ends the modal wait, so the setVisible call in the constructor returns
				// to whoever opened the dialog; nothing is saved on this path.
				guestDialog.dispose();
				
			}
		});
		
		buttonPanel.add(b);
		// A 40-pixel gap separates cancel from add so the two are not clicked by mistake side by
		// side.
		buttonPanel.add(Box.createRigidArea(new Dimension(40, 0)));
		
		JButton addCustomer=new JButton("Hinzufügen");
		addCustomer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reading, saving and closing all happen in createNewCustomer; if it throws before
				// its dispose call, the dialog stays open.
				createNewCustomer();
			}
		});
		buttonPanel.add(addCustomer);
		
		add(buttonPanel);
		
		add(Box.createRigidArea(new Dimension(0, 10)));
		
		setSize(WIDTH,HEIGHT);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the dialog: on a 1920x1080 screen x = (1920-800)/2 = 560 and y = (1080-500)/2 =
		// 290; a screen smaller than the dialog gives negative coordinates.
		final int x = (screenSize.width - WIDTH) / 2;
		final int y = (screenSize.height - HEIGHT) / 2;
		setLocation(x, y);
		
		// Must stay last: for a modal dialog setVisible blocks until the dialog is disposed, so
		// any setup placed after it would only run after closing.
		setVisible(true);
	}
	/**
	 * Erzeugt einen Datums-String vom Format Tag.Monat.Jahr aus einem Datum der Form JJJJMMTT
	 */
	private String createDateString(Integer date){
		// The null test must come first because date == 0 unboxes the Integer; null or zero yields
		// an empty string instead of "0.0.0".
		if(date == null || date == 0){
			return "";
		}
		// Splits the number arithmetically: dividing by 10000 drops the last four digits to leave
		// the year, modulo 100 keeps the last two as the day, and dividing by 100 then modulo 100
		// keeps the middle two as the month; no zero padding is added, so a day or month below 10
		// prints as one digit.
		Integer year = date/10000;
		Integer day = date%100;
		Integer month = (date/100)%100;
		return day+ "." + month + "." + year;
	}
	/**
	 * Erzeugt das Panel mit den Informatione über den Kunden
	 * @param customer - Der Kunde für den die Angezeigt werden sollen
	 * @return Panel mit allen Werten
	 */
	private JPanel createCustomerPanel(final DBCustomer customer) {
		// Vertical stack of rows, each shaped the same: a 5-pixel gap, a bold right-aligned label
		// CUSTOMERLABELWIDTH wide, another 5-pixel gap and an input CUSTOMERTEXTWIDTH wide, so the
		// inputs line up in one column.
		JPanel customerPanel = new JPanel();
		customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.PAGE_AXIS));
		
		//creates intervall
		customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		JPanel anredePanel= new JPanel();
		anredePanel.setLayout(new BoxLayout(anredePanel, BoxLayout.LINE_AXIS));
		
		//creates intervall
		anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel anredeLabel=new JLabel("Anrede");
		anredeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		// Equal minimum, preferred and maximum sizes fix the width under BoxLayout, which would
		// otherwise stretch or shrink components to the row's space; the inputs below use the same
		// trick.
		anredeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		anredeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		anredeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		anredeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		anredePanel.add(anredeLabel);
		
		//creates intervall
		anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		// Items are the EGender display names in declaration order; a JComboBox selects the first
		// item added, so a salutation is chosen even if the user never touches the box.
		anredeBox=new JComboBox();
		for(EGender gen : EGender.values()){
			anredeBox.addItem(gen.getName());
		}
		
		anredeBox.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		anredeBox.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		anredeBox.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		anredePanel.add(anredeBox);
		
		anredeBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox)e.getSource();
				String anrede = (String)cb.getSelectedItem();
				// The selected display name is mapped back to its EGender, whose shortcut is the
				// value the customer record stores.
				EGender gender = EGender.getGenderByName(anrede);
				// Writes to the customer passed into this method, which is the object created in
				// the constructor.
				customer.gender = gender.getShortcut();
			}
		});
		
		customerPanel.add(anredePanel);
		
		JPanel vornamePanel= new JPanel();
		vornamePanel.setLayout(new BoxLayout(vornamePanel, BoxLayout.LINE_AXIS));
		//creates intervall
		vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		
		JLabel vornNameLabel=new JLabel("Vorname");
		vornNameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		vornNameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		vornNameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		vornNameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		vornNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		vornamePanel.add(vornNameLabel);
		
		//creates intervall
		vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		
		// Each text field starts with the matching DBCustomer attribute; createNewCustomer copies
		// the same attribute back from the field.
		vornameField = new JTextField(customer.given_name);
		vornameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		vornameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		vornameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		vornameField.setEditable(true);
		vornamePanel.add(vornameField);
		customerPanel.add(vornamePanel);
		
		JPanel namePanel= new JPanel();
		namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.LINE_AXIS));
		//creates intervall
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		
		JLabel nameLabel=new JLabel("Name");
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		nameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		nameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		nameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		namePanel.add(nameLabel);
		
		//creates intervall
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		nameField = new JTextField(customer.name);
		nameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		nameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		nameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		nameField.setEditable(true);
		namePanel.add(nameField);
		customerPanel.add(namePanel);
		
		JPanel streetPanel= new JPanel();
		streetPanel.setLayout(new BoxLayout(streetPanel, BoxLayout.LINE_AXIS));
		//creates intervall
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		
		JLabel streetLabel=new JLabel("Straße");
		streetLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		streetLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		streetLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		streetLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		streetPanel.add(streetLabel);
		
		//creates intervall
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		streetField = new JTextField(customer.street);
		streetField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		streetField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		streetField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		streetField.setEditable(true);
		streetPanel.add(streetField);
		customerPanel.add(streetPanel);
		
		JPanel ortPanel = new JPanel();
		ortPanel.setLayout(new BoxLayout(ortPanel, BoxLayout.LINE_AXIS));
		//creates intervall
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel ortLabel=new JLabel("Ort");
		ortLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		ortLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		ortLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		ortLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ortPanel.add(ortLabel);
		
		//creates intervall
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		ortField = new JTextField(customer.city);
		ortField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		ortField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		ortField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		ortField.setEditable(true);
		ortPanel.add(ortField);
		customerPanel.add(ortPanel);
		
		JPanel plzPanel = new JPanel();
		plzPanel.setLayout(new BoxLayout(plzPanel, BoxLayout.LINE_AXIS));
		//creates intervall
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel plzLabel=new JLabel("Postleitzahl");
		plzLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		plzLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		plzLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		plzLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		plzLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		plzPanel.add(plzLabel);
		
		//creates intervall
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		plzField = new JTextField(customer.zip);
		plzField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		plzField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		plzField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		plzField.setEditable(true);
		plzPanel.add(plzField);
		customerPanel.add(plzPanel);
		
		JPanel docuemntPanel = new JPanel();
		docuemntPanel.setLayout(new BoxLayout(docuemntPanel, BoxLayout.LINE_AXIS));
		//creates intervall
		docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel documentLabel=new JLabel("Dokument");
		documentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		documentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		documentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		documentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		documentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		docuemntPanel.add(documentLabel);
		
		//creates intervall
		docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		
		
		documentField = new JTextField(customer.document_id);
		documentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		documentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		documentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		documentField.setEditable(true);
		docuemntPanel.add(documentField);
		customerPanel.add(docuemntPanel);
		
		JPanel occupancyPanel = new JPanel();
		occupancyPanel.setLayout(new BoxLayout(occupancyPanel, BoxLayout.LINE_AXIS));
		//creates intervall
		occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel occupancyLabel=new JLabel("Beruf");
		occupancyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		occupancyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		occupancyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		occupancyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		occupancyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		occupancyPanel.add(occupancyLabel);
		//creates intervall
		occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		occupancyField = new JTextField(customer.occupation);
		occupancyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		occupancyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		occupancyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		occupancyField.setEditable(true);
		occupancyPanel.add(occupancyField);
		customerPanel.add(occupancyPanel);
		
		
		JPanel emailPanel = new JPanel();
		emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.LINE_AXIS));
		//creates intervall
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel emailLabel=new JLabel("Mail");
		emailLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		emailLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailPanel.add(emailLabel);
		//creates intervall
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		emailField = new JTextField(customer.email);
		emailField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailField.setEditable(true);
		emailPanel.add(emailField);
		customerPanel.add(emailPanel);
		
		JPanel emailCompany = new JPanel();
		emailCompany.setLayout(new BoxLayout(emailCompany, BoxLayout.LINE_AXIS));
		//creates intervall
		emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel emailCompanyLabel=new JLabel("Mail-Firma");
		emailCompanyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		emailCompanyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailCompanyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailCompanyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailCompanyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailCompany.add(emailCompanyLabel);
		//creates intervall
		emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));
		
		emailCompanyField = new JTextField(customer.email_cpny);
		emailCompanyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailCompanyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailCompanyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailCompanyField.setEditable(true);
		emailCompany.add(emailCompanyField);
		customerPanel.add(emailCompany);
		
		JPanel phonePanel = new JPanel();
		phonePanel.setLayout(new BoxLayout(phonePanel, BoxLayout.LINE_AXIS));
		//creates intervall
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel phoneLabel=new JLabel("Telefon");
		phoneLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		phoneLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		phoneLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		phoneLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		phonePanel.add(phoneLabel);
		//creates intervall
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		phoneField = new JTextField(customer.phone);
		phoneField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		phoneField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		phoneField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		phoneField.setEditable(true);
		phonePanel.add(phoneField);
		customerPanel.add(phonePanel);
		
		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.LINE_AXIS));
		//creates intervall
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		JLabel commentLabel=new JLabel("Kommentar");
		commentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		commentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		commentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		commentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		commentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		commentPanel.add(commentLabel);
		//creates intervall
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		
		// Unlike the one-line fields, the comment is a multi-line area 60 pixels high that wraps
		// at word boundaries.
		commentArea = new JTextArea(customer.comment);
		commentArea.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentArea.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentArea.setLineWrap(true);
		commentArea.setOpaque(true);
		commentArea.setFocusable(true);
		// The look-and-feel label font and a light grey one-pixel line border make the area
		// resemble the text fields, since a bare JTextArea draws no border.
		commentArea.setFont(UIManager.getFont( "Label.font" ));
		commentArea.setAlignmentY(JLabel.CENTER_ALIGNMENT);
		commentArea.setAlignmentX(2.0F);
		commentArea.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		commentArea.setWrapStyleWord(true);
		commentArea.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		commentArea.setEditable(true);
		commentPanel.add(commentArea);
		customerPanel.add(commentPanel);
		
		return customerPanel;
	}

	/**
	 * Builds a new customer from the current inputs, saves it and closes the dialog; the order
	 * matters because the singleton reload must see the inserted record and dispose ends the modal
	 * wait.
	 */
	private void createNewCustomer() {
		DBCustomer customer = new DBCustomer();

		String anrede = (String)anredeBox.getSelectedItem();
		// The gender is read from the combo box again here, so the saved record gets the
		// salutation shown at the moment of saving.
		EGender gender = EGender.getGenderByName(anrede);
		customer.gender = gender.getShortcut();

		customer.given_name = vornameField.getText();
		customer.name = nameField.getText();
		customer.street = streetField.getText();
		customer.city = ortField.getText();
		customer.zip = plzField.getText();
		customer.document_id = documentField.getText();
		customer.occupation = occupancyField.getText();
		customer.email = emailField.getText();
		customer.email_cpny = emailCompanyField.getText();
		customer.phone = phoneField.getText();
		customer.comment = commentArea.getText();
		// The hotel key is taken from the hotel returned by Selects, tying the new customer to
		// that hotel.
		customer.Hotel = Selects.getHotel().Hotel;
		// The new uid is one more than the last uid reported by Selects, e.g. a last uid of 41
		// gives 42.
		customer.uid = Selects.getLastCustomerUid() + 1;
		// Last-change time is the current time in milliseconds since the epoch.
		customer.tm_lastUnix = Calendar.getInstance().getTimeInMillis();

		Inserts.insertNewCustomer(customer);
		// Reloads the customers held by the singleton so that data read from it afterwards
		// includes the new record.
		CustomerDataBaseSingleton.getInstance().LoadCustomers();
		dispose();	
		
	}
	
}
