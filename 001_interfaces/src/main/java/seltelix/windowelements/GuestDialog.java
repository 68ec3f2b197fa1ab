/*
 * Shows a modal, read-only dialog with one customer record and, if that record links to a company,
 * a second panel with the company's record beside it. The constructor builds a vertical frame and
 * asks createCustomerPanel for each panel. It loads the linked company through
 * CustomerDataBaseSingleton, then adds a close button and centers the window on the screen.
 * createCustomerPanel picks its rows from the gender code, where "c" marks a company and drops the
 * person-only rows. Because the dialog is modal and made visible inside the constructor, the
 * constructor returns only after the dialog has been closed.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class GuestDialog extends JDialog {
	/**
	 * Used both by setSize and by the centering arithmetic, so changing it keeps the window
	 * centered.
	 */
	private static final int HEIGHT = 500;
	private static final int WIDTH = 800;
	/**
	 * Width of every row label, set as minimum, preferred and maximum size so BoxLayout neither
	 * stretches nor shrinks it and every value field starts at the same x in every row and in both
	 * panels.
	 */
	private static final int CUSTOMERLABELWIDTH = 90;
	/**
	 * Width of every value field, fixed the same way so all values line up in one column.
	 */
	private static final int CUSTOMERTEXTWIDTH = 150;

	public GuestDialog(JFrame owner, DBCustomer customer, Point location) {
		// The title shows the customer's uid, and the true flag makes the dialog modal, so input
		// to the owner frame is blocked until the dialog is disposed.
		super(owner, "Gast: " + customer.uid, true);
		setResizable(false);
		// The content pane stacks its children top to bottom: a 5-pixel gap, the side-by-side
		// customer and company panels, vertical glue, the close button and a 10-pixel bottom gap.
		setLayout(new javax.swing.BoxLayout(getContentPane(),
                javax.swing.BoxLayout.PAGE_AXIS));
		add(Box.createRigidArea(new Dimension(0, 5)));
		JPanel combinePanel = new JPanel();
		// Lays the customer panel and the optional company panel out left to right.
		combinePanel.setLayout(new javax.swing.BoxLayout(combinePanel,
				javax.swing.BoxLayout.LINE_AXIS));
		combinePanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		JPanel customerPanel = createCustomerPanel(customer);
		// On a LINE_AXIS BoxLayout children are aligned by their Y alignment; setting TOP on both
		// panels keeps the company panel, which has fewer rows, level with the top of the customer
		// panel instead of centered beside it.
		customerPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		combinePanel.add(customerPanel);
		// A null or non-positive Company value means no linked company, so only one panel is
		// shown; a value of 42 loads customer record 42 and shows it as the second panel.
		if (customer.Company!=null&&customer.Company>0) {
			DBCustomer company = CustomerDataBaseSingleton.getInstance().getCustomer(
					customer.Company);
			JPanel companyPanel = createCustomerPanel(company);
			companyPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
			combinePanel.add(companyPanel);
		}
		add(combinePanel);
		// The glue takes up the rest of the 500-pixel height, pushing the close button to the
		// bottom of the window.
		add(Box.createVerticalGlue());
		JButton b = new JButton("Schließen");
		// Inside the anonymous listener, this refers to the listener itself, so the dialog is
		// captured in a final local for the dispose call.
		final GuestDialog guestDialog = this;
		b.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disposing the modal dialog closes it and lets the blocked setVisible call at the
				// end of the constructor return.
				guestDialog.dispose();
			}
		});
		add(b);
		add(Box.createRigidArea(new Dimension(0, 10)));
		setSize(WIDTH, HEIGHT);
		// Centers on the default screen size: on a 1920 by 1080 screen x = (1920 - 800) / 2 = 560
		// and y = (1080 - 500) / 2 = 290. A screen smaller than the window gives negative
		// coordinates.
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		setLocation(x, y);
		// Must stay the last step: for a modal dialog setVisible blocks here until dispose, so
		// every component has to be added before this call.
		setVisible(true);
	}

	private String createDateString(Integer date) {
		if (date == null || date == 0)
			return "";
		Integer year = date / 10000;
		Integer day = date % 100;
		Integer month = (date / 100) % 100;
		return day + "." + month + "." + year;
	}

	/**
	 * Builds one vertical column of label/value rows for a record. Each row is a LINE_AXIS panel
	 * holding a 5-pixel gap, a bold right-aligned label fixed at CUSTOMERLABELWIDTH, another
	 * 5-pixel gap and a non-editable value fixed at CUSTOMERTEXTWIDTH. Number, name, street,
	 * place, country, mail, phone and comment rows are always added. Salutation, given name,
	 * birthday, document, nationality, occupation and company mail rows are added only for
	 * non-companies. String values go straight into the fields, and a JTextField given null text
	 * starts empty.
	 */
	private JPanel createCustomerPanel(DBCustomer customer) {
		JPanel customerPanel = new JPanel();
		customerPanel.setLayout(new javax.swing.BoxLayout(customerPanel,
				javax.swing.BoxLayout.PAGE_AXIS));
		customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		// Calling equals on the literal means a null gender counts as a person, not a company, and
		// gets every person row.
		boolean isCompany = ("c".equals(customer.gender));
		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new javax.swing.BoxLayout(zeroRow,
				javax.swing.BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel kundeLabel;
		// The first row's label reads Firma for a company record and Kunde for everyone else.
		if (isCompany)
			kundeLabel = new JLabel("Firma");
		else
			kundeLabel = new JLabel("Kunde");
		// Bold 12-point text with right alignment pushes the label against its value field; every
		// row label in this method is styled the same way.
		kundeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		kundeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		kundeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		kundeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		kundeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(kundeLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		// String concatenation turns the uid into text for the field.
		JTextField kundeField = new JTextField(customer.uid + "");
		kundeField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		kundeField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		kundeField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		// A non-editable text field still lets the user select and copy its text but not change
		// it; every value field here is set this way.
		kundeField.setEditable(false);
		zeroRow.add(kundeField);
		customerPanel.add(zeroRow);
		// Salutation and given name rows exist only for persons.
		if (!isCompany) {
			JPanel anredePanel = new JPanel();
			anredePanel.setLayout(new javax.swing.BoxLayout(anredePanel,
					javax.swing.BoxLayout.LINE_AXIS));
			anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel anredeLabel = new JLabel("Anrede");
			anredeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			anredeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			anredeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			anredeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			anredeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			anredePanel.add(anredeLabel);
			anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
			// Maps the one-letter code to a German label: "m" gives männlich, "f" weiblich and "a"
			// Familie; null or an unlisted code leaves the field empty.
			String anredeText = "";
			if (customer.gender != null) {
				if (customer.gender.equals("m")) {
					anredeText = "männlich";
				} else if (customer.gender.equals("f")) {
					anredeText = "weiblich";
				} else if (customer.gender.equals("c")) {
					anredeText = "Firma";
				} else if (customer.gender.equals("a")) {
					anredeText = "Familie";
				}
			}
			JTextField anredeField = new JTextField(anredeText);
			anredeField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			anredeField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			anredeField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			anredeField.setEditable(false);
			anredePanel.add(anredeField);
			customerPanel.add(anredePanel);

			JPanel vornamePanel = new JPanel();
			vornamePanel.setLayout(new javax.swing.BoxLayout(vornamePanel,
					javax.swing.BoxLayout.LINE_AXIS));
			vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel vornNameLabel = new JLabel("Vorname");
			vornNameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			vornNameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			vornNameLabel
					.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			vornNameLabel
					.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			vornNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			vornamePanel.add(vornNameLabel);
			vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JTextField vornameField = new JTextField(customer.given_name);
			vornameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			vornameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			vornameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			vornameField.setEditable(false);
			vornamePanel.add(vornameField);
			customerPanel.add(vornamePanel);

		}

		// The name row is added for persons and companies alike.
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new javax.swing.BoxLayout(namePanel,
				javax.swing.BoxLayout.LINE_AXIS));
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel nameLabel = new JLabel("Name");
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		nameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		nameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		nameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		namePanel.add(nameLabel);
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		// A JTextArea instead of a field lets long names wrap at word boundaries; the preferred
		// height stays 20 while the maximum of 60 gives room for about three lines.
		JTextArea nameField = new JTextArea(customer.name);
		nameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		nameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		nameField.setLineWrap(true);
		// A null cursor makes the area inherit its parent's cursor; with no opacity, no focus and
		// the label font the area reads as static text, and the light gray border outlines it like
		// the neighbouring fields.
		nameField.setCursor(null);
		nameField.setOpaque(false);
		nameField.setFocusable(false);
		nameField.setFont(UIManager.getFont("Label.font"));
		nameField.setAlignmentY(Component.CENTER_ALIGNMENT);
		nameField.setAlignmentX(2.0F);
		nameField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		nameField.setWrapStyleWord(true);
		nameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		nameField.setEditable(false);
		namePanel.add(nameField);
		customerPanel.add(namePanel);

		JPanel streetPanel = new JPanel();
		streetPanel.setLayout(new javax.swing.BoxLayout(streetPanel,
				javax.swing.BoxLayout.LINE_AXIS));
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel streetLabel = new JLabel("Straße");
		streetLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		streetLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		streetLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		streetLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		streetPanel.add(streetLabel);
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField streetField = new JTextField(customer.street);
		streetField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		streetField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		streetField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		streetField.setEditable(false);
		streetPanel.add(streetField);
		customerPanel.add(streetPanel);

		JPanel ortPanel = new JPanel();
		ortPanel.setLayout(new javax.swing.BoxLayout(ortPanel,
				javax.swing.BoxLayout.LINE_AXIS));
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel ortLabel = new JLabel("Ort");
		ortLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		ortLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		ortLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		ortLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ortPanel.add(ortLabel);
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		// Place joins zip and city with one space, so zip 10115 and city Berlin show as "10115
		// Berlin".
		JTextField ortField = new JTextField(customer.zip + " " + customer.city);
		ortField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		ortField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		ortField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		ortField.setEditable(false);
		ortPanel.add(ortField);
		customerPanel.add(ortPanel);

		JPanel landPanel = new JPanel();
		landPanel.setLayout(new javax.swing.BoxLayout(landPanel,
				javax.swing.BoxLayout.LINE_AXIS));
		landPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel landLabel = new JLabel("Land");
		landLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		landLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		landLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		landLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		landLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		landPanel.add(landLabel);
		landPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField landField = new JTextField(customer.country);
		landField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		landField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		landField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		landField.setEditable(false);
		landPanel.add(landField);
		customerPanel.add(landPanel);

		// Birthday, document, nationality and occupation rows exist only for persons.
		if (!isCompany) {
			String birthdayString = "";
			// birthday is stored as yyyymmdd
			if(customer.birthday!=null&&customer.birthday>0)
				birthdayString = customer.birthday % 100
						+ "." + (customer.birthday / 100) % 100 + "."
						+ customer.birthday / 10000;
			
			// The birthday string uses no leading zeros: 19850312 gives 19850312 % 100 = 12,
			// (19850312 / 100) % 100 = 3 and 19850312 / 10000 = 1985, shown as "12.3.1985". A null
			// or non-positive birthday leaves the field empty.
			JPanel birthDayPanel = new JPanel();
			birthDayPanel.setLayout(new javax.swing.BoxLayout(birthDayPanel,
					javax.swing.BoxLayout.LINE_AXIS));
			birthDayPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel birthDayLabel = new JLabel("Geburtstag");
			birthDayLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			birthDayLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			birthDayLabel
					.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			birthDayLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			birthDayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			birthDayPanel.add(birthDayLabel);
			birthDayPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JTextField birthDayField = new JTextField(birthdayString);
			birthDayField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			birthDayField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			birthDayField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			birthDayField.setEditable(false);
			birthDayPanel.add(birthDayField);
			customerPanel.add(birthDayPanel);

			JPanel docuemntPanel = new JPanel();
			docuemntPanel.setLayout(new javax.swing.BoxLayout(docuemntPanel,
					javax.swing.BoxLayout.LINE_AXIS));
			docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel documentLabel = new JLabel("Dokument");
			documentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			documentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			documentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			documentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			documentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			docuemntPanel.add(documentLabel);
			docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			// The document id is shown exactly as stored.
			JTextField documentField = new JTextField(customer.document_id);
			documentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			documentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			documentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			documentField.setEditable(false);
			docuemntPanel.add(documentField);
			customerPanel.add(docuemntPanel);

			JPanel nationalityPanel = new JPanel();
			nationalityPanel.setLayout(new javax.swing.BoxLayout(nationalityPanel,
					javax.swing.BoxLayout.LINE_AXIS));
			nationalityPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel nationalityLabel = new JLabel("Nationalität");
			nationalityLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			nationalityLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			nationalityLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			nationalityLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			nationalityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			nationalityPanel.add(nationalityLabel);
			nationalityPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JTextField nationalityField = new JTextField(customer.nationality);
			nationalityField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			nationalityField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			nationalityField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			nationalityField.setEditable(false);
			nationalityPanel.add(nationalityField);
			customerPanel.add(nationalityPanel);

			JPanel occupancyPanel = new JPanel();
			occupancyPanel.setLayout(new javax.swing.BoxLayout(occupancyPanel,
					javax.swing.BoxLayout.LINE_AXIS));
			occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel occupancyLabel = new JLabel("Beruf");
			occupancyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			occupancyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			occupancyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			occupancyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			occupancyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			occupancyPanel.add(occupancyLabel);
			occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JTextField occupancyField = new JTextField(customer.occupation);
			occupancyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			occupancyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			occupancyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			occupancyField.setEditable(false);
			occupancyPanel.add(occupancyField);
			customerPanel.add(occupancyPanel);
		}

		// The mail row is added for persons and companies alike.
		JPanel emailPanel = new JPanel();
		emailPanel.setLayout(new javax.swing.BoxLayout(emailPanel,
				javax.swing.BoxLayout.LINE_AXIS));
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel emailLabel = new JLabel("Mail");
		emailLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		emailLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailPanel.add(emailLabel);
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField emailField = new JTextField(customer.email);
		emailField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		emailField.setEditable(false);
		emailPanel.add(emailField);
		customerPanel.add(emailPanel);

		// A separate company mail row exists only for persons.
		if (!isCompany) {
			JPanel emailCompany = new JPanel();
			emailCompany.setLayout(new javax.swing.BoxLayout(emailCompany,
					javax.swing.BoxLayout.LINE_AXIS));
			emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel emailCompanyLabel = new JLabel("Mail-Firma");
			emailCompanyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			emailCompanyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			emailCompanyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			emailCompanyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			emailCompanyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			emailCompany.add(emailCompanyLabel);
			emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));
			JTextField emailCompanyField = new JTextField(customer.email_cpny);
			emailCompanyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			emailCompanyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			emailCompanyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			emailCompanyField.setEditable(false);
			emailCompany.add(emailCompanyField);
			customerPanel.add(emailCompany);
		}

		// The phone row is added for every record.
		JPanel phonePanel = new JPanel();
		phonePanel.setLayout(new javax.swing.BoxLayout(phonePanel,
				javax.swing.BoxLayout.LINE_AXIS));
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel phoneLabel = new JLabel("Telefon");
		phoneLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		phoneLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		phoneLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		phoneLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		phonePanel.add(phoneLabel);
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField phoneField = new JTextField(customer.phone);
		phoneField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		phoneField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		phoneField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		phoneField.setEditable(false);
		phonePanel.add(phoneField);
		customerPanel.add(phonePanel);

		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new javax.swing.BoxLayout(commentPanel,
				javax.swing.BoxLayout.LINE_AXIS));
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel commentLabel = new JLabel("Kommentar");
		commentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		commentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		commentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		commentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		commentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		commentPanel.add(commentLabel);
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField commentField = new JTextField(customer.comment);
		// All three sizes are fixed at 60 pixels, making this row three times as tall as the
		// others; the JTextField still shows its text on a single line.
		commentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentField.setEditable(false);
		commentPanel.add(commentField);
		customerPanel.add(commentPanel);
		// The caller adds this column into the left-to-right combine panel, so the rows of two
		// panels sit side by side.
		return customerPanel;
	}

}
