/*
 * A modal booking dialog with three side-by-side columns: reservation inputs, a customer form and
 * a live customer search. The constructor builds the columns, centres the dialog and shows it.
 * Because the dialog is modal, the constructor does not return until the dialog is disposed. Each
 * edit in the search field replaces the scroll pane of result rows, and pressing a row copies that
 * customer into the form fields, which are kept as instance fields for that reason. The room
 * button fills the room combo box from a room query, and createNewCustomer turns the form fields
 * into a new DBCustomer, inserts it, reloads the customer cache and closes the dialog.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import util.Utilities;
import util.logger.Logger;

public class NewReservationDialog extends JDialog {
	/**
	 * The dialog size, used both for setSize and for centring the dialog on the screen.
	 */
	private static final int HEIGHT = 500;
	private static final int WIDTH = 1200;
	/**
	 * Fixed widths for the label and input columns: 90 and 250 in the customer form, 150 and 100
	 * in the reservation column.
	 */
	private static final int CUSTOMERLABELWIDTH = 90;
	private static final int CUSTOMERTEXTWIDTH = 250;
	private static final int RESERVATIONLABELWIDTH = 150;
	private static final int RESERVATIONTEXTWIDTH = 100;
	/**
	 * Height of every single-line row. The result-row labels use multilineHeigt as their maximum
	 * so that wrapped text has room.
	 */
	private static final int singleLineHeight = 20;
	private static final int multilineHeigt = 50;

	/**
	 * Height of the rigid areas placed between the labels of a search result row.
	 */
	int lineSpace = 3;

	/**
	 * Background colours that alternate between result rows. Because the flag in createResultPanel
	 * starts false, the first row gets the near-white colour.
	 */
	private static final Color evenBackGroundColor = new Color(210, 210, 210);
	private static final Color unevenBackGroundColor = new Color(253, 253, 253);

	/**
	 * Form components kept as fields because three places share them: the panel builders create
	 * them, the row mouse listener overwrites them and createNewCustomer reads them back.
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
	private JTextField anzahlGastField;
	private JTextField checkInField;
	private JTextField checkOutField;
	private JComboBox zimmerBox;
	private JTextArea commentArea;

	/**
	 * Rebuilt on every edit of the search field. The old scroll pane has to be removed from
	 * customerSearchPanel before the new one is added.
	 */
	private JPanel resultPanel;
	private JScrollPane resultScrollPane;
	private JPanel customerSearchPanel;
	private JPanel customerPanel;
	
	/**
	 * Parent for the invalid-guest-count message box, and also handed to every result row
	 * listener.
	 */
	private JFrame owner;

	/**
	 * Passing true as the third argument makes the dialog modal, so setVisible at the end of this
	 * constructor blocks until dispose is called.
	 */
	public NewReservationDialog(JFrame owner) {
		super(owner, "Neue Buchung", true);
		this.owner = owner;
		setResizable(false);

		// The content pane stacks its children vertically: spacer, the three-column panel, glue,
		// then the button row.
		setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel combinePanel = new JPanel();
		combinePanel.setLayout(new BoxLayout(combinePanel, BoxLayout.X_AXIS));
		 combinePanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
		 
		 // The empty customer supplies the initial texts of the form fields. The salutation
		 // listener also writes the selected gender into it.
		 DBCustomer customer = new DBCustomer();
		 
		// The reservation column is added to the row first, then the form, a 10-pixel gap and the
		// search column, so the order on screen runs left to right.
		customerPanel = createCustomerPanel(customer);
		 customerPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
		
		JPanel reservationPanel = createReservationPanel();
		 reservationPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
		
		// createCustomerSearchPanel already assigns this field itself, so this assignment stores
		// the same object again.
		customerSearchPanel= createCustomerSearchPanel();
		 customerSearchPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );


		combinePanel.add(reservationPanel);
		combinePanel.add(customerPanel);
		combinePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		combinePanel.add(customerSearchPanel);

		add(combinePanel);

		// The glue takes up any spare height, which keeps the button row at the bottom of the
		// dialog.
		add(Box.createVerticalGlue());

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		// A local copy of this, so the anonymous listener below can call dispose on the dialog.
		final NewReservationDialog guestDialog = this;
		JButton b = new JButton("Abbrechen");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				guestDialog.dispose();
			}
		});
		buttonPanel.add(b);
		buttonPanel.add(Box.createRigidArea(new Dimension(40, 0)));
		JButton addCustomer = new JButton("Hinzufügen");
		addCustomer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		buttonPanel.add(addCustomer);

		add(buttonPanel);
		add(Box.createRigidArea(new Dimension(0, 10)));

		setSize(WIDTH, HEIGHT);

		// Centring example: on a 1920×1080 screen, x = (1920-1200)/2 = 360 and y = (1080-500)/2 =
		// 290. A screen smaller than the dialog gives a negative coordinate.
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		final int x = (screenSize.width - WIDTH) / 2;
		final int y = (screenSize.height - HEIGHT) / 2;
		setLocation(x, y);
		// Shows the dialog and, because it is modal, blocks here until the dialog is disposed by
		// cancel or by createNewCustomer.
		setVisible(true);

	}

	// Formats a yyyymmdd integer as d.m.yyyy
	private String createDateString(Integer date) {
		// A null or zero value gives an empty string, so a missing date shows as a blank field.
		if (date == null || date == 0)
			return "";
		Integer year = date / 10000;
		Integer day = date % 100;
		Integer month = (date / 100) % 100;
		return day + "." + month + "." + year;
	}

	/**
	 * Assigns the field directly rather than a local, because the document listener and
	 * drawResults reach the panel through that field later.
	 */
	private JPanel createCustomerSearchPanel() {
		customerSearchPanel = new JPanel();
		customerSearchPanel.setLayout(new BoxLayout(customerSearchPanel, BoxLayout.Y_AXIS));
		customerSearchPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel sucheKundePanel = new JPanel();
		sucheKundePanel.setLayout(new BoxLayout(sucheKundePanel, BoxLayout.X_AXIS));
		sucheKundePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		final JLabel sucheGastLabel = new JLabel("Gastsuche");
		sucheGastLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		sucheGastLabel.setMaximumSize(new Dimension(150, 20));
		sucheGastLabel.setPreferredSize(new Dimension(150, 20));
		sucheGastLabel.setMinimumSize(new Dimension(150, 20));
		sucheGastLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		sucheKundePanel.add(sucheGastLabel);

		sucheKundePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JTextField sucheGastField = new JTextField();
		sucheGastField.setPreferredSize(new Dimension(250, 20));
		sucheGastField.setMaximumSize(new Dimension(250, 20));
		sucheGastField.setMinimumSize(new Dimension(250, 20));
		sucheGastField.setEditable(true);
		// All three callbacks rebuild the results from the full field text, so typing, deleting
		// and pasting all refresh the list. Plain text fields normally fire only insertUpdate and
		// removeUpdate when text changes.
		sucheGastField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				// The previous result pane is removed first; otherwise each keystroke would stack
				// another scroll pane under the old one.
				if(resultScrollPane != null)
				customerSearchPanel.remove(resultScrollPane);
				// split(" ") turns "Anna Berg" into ["Anna","Berg"]. An empty field gives [""],
				// which createResultPanel treats as no search. A single space gives an empty
				// array, because split drops trailing empty strings.
				drawResults(sucheGastField.getText().split(" "));
				// These calls act on the dialog itself, so it lays out again and shows the
				// replaced scroll pane.
				revalidate();
				repaint();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				if(resultScrollPane != null)
				customerSearchPanel.remove(resultScrollPane);
				drawResults(sucheGastField.getText().split(" "));
				revalidate();
				repaint();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				if(resultScrollPane != null)
				customerSearchPanel.remove(resultScrollPane);
				drawResults(sucheGastField.getText().split(" "));
				revalidate();
				repaint();
				Logger.log(sucheGastField.getText());
			}
		});
		sucheKundePanel.add(sucheGastField);
		customerSearchPanel.add(sucheKundePanel);

		return customerSearchPanel;
	}

	/**
	 * Only appends a new result pane and records it in the fields. Removing the previous pane is
	 * the caller's job, which the document listener does just before calling this method.
	 */
	private void drawResults(String[] search) {
			resultPanel = createResultPanel(search);
			resultScrollPane = new JScrollPane(resultPanel);
			customerSearchPanel.add(resultScrollPane);
	}

	/**
	 * Builds the left column: guest count, check-in, check-out, the room search button and the
	 * room combo box. The components are stored in fields so the button listener can read the
	 * count and refill the combo.
	 */
	private JPanel createReservationPanel() {
		JPanel reservationPanel = new JPanel();
		reservationPanel.setLayout(new BoxLayout(reservationPanel, BoxLayout.Y_AXIS));
		reservationPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel anzahlGastPanel = new JPanel();
		anzahlGastPanel.setLayout(new BoxLayout(anzahlGastPanel, BoxLayout.X_AXIS));
		anzahlGastPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel personenLabel = new JLabel("Belegung Personen");
		personenLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		personenLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		personenLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		personenLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		personenLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		anzahlGastPanel.add(personenLabel);
		anzahlGastPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		anzahlGastField = new JTextField();
		anzahlGastField.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		anzahlGastField.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		anzahlGastField.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		anzahlGastField.setEditable(true);
		// The guest count starts at 1, so the room search works without typing anything.
		anzahlGastField.setText("1");
		anzahlGastPanel.add(anzahlGastField);
		reservationPanel.add(anzahlGastPanel);

		JPanel checkInPanel = new JPanel();
		checkInPanel.setLayout(new BoxLayout(checkInPanel, BoxLayout.X_AXIS));
		checkInPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel checkInDateLabel = new JLabel("CheckIn");
		checkInDateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkInDateLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkInDateLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkInDateLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkInDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		checkInPanel.add(checkInDateLabel);
		checkInPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		checkInField = new JTextField();
		checkInField.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		checkInField.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		checkInField.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		checkInField.setEditable(true);
		checkInPanel.add(checkInField);
		reservationPanel.add(checkInPanel);

		JPanel checkOutPanel = new JPanel();
		checkOutPanel.setLayout(new BoxLayout(checkOutPanel, BoxLayout.X_AXIS));
		checkOutPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel checkOutLabel = new JLabel("CheckOut");
		checkOutLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkOutLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkOutLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkOutLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkOutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		checkOutPanel.add(checkOutLabel);
		checkOutPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		checkOutField = new JTextField();
		checkOutField.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		checkOutField.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		checkOutField.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		checkOutField.setEditable(true);
		checkOutPanel.add(checkOutField);
		reservationPanel.add(checkOutPanel);

		reservationPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		JButton suche = new JButton("Verfügbare Zimmer");
		suche.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A null result from Utilities.saveParse is treated as text that cannot be parsed.
				Integer personen = Utilities.saveParse(anzahlGastField.getText());
				// Inputs such as "0", "-2" or "abc" only show a message box and leave the room
				// list as it was.
				if ((personen == null) || personen <= 0) {
					JOptionPane.showMessageDialog(owner, "Ungültige Gastanzahl");
				} else {
					// The rooms returned are added to the combo box by their name only.
					Collection<DBRoom> roomList = Selects.getRoomsForMinSize(personen);
					// Clears the previous search's rooms so the list shows only rooms from the
					// latest query.
					zimmerBox.removeAllItems();
					for (DBRoom room : roomList) {
						zimmerBox.addItem(room.name);
					}
					// The combo box stays disabled when no room matches, so a room can only be
					// chosen after a search that found at least one.
					zimmerBox.setEnabled(!roomList.isEmpty());

				}
			}

		});
		 reservationPanel.add(suche);
		 reservationPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel zimmerPanel = new JPanel();
		zimmerPanel.setLayout(new BoxLayout(zimmerPanel, BoxLayout.X_AXIS));
		zimmerPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel zimmerLabel = new JLabel("Zimmer");
		zimmerLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		zimmerLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		zimmerLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		zimmerLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		zimmerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zimmerPanel.add(zimmerLabel);
		zimmerPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		zimmerBox = new JComboBox<>();
		zimmerBox.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		zimmerBox.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		zimmerBox.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		// Disabled until the first successful room search enables it.
		zimmerBox.setEnabled(false);
		zimmerPanel.add(zimmerBox);
		reservationPanel.add(zimmerPanel);

		return reservationPanel;
	}

	/**
	 * Builds the middle column of label/field rows, each field initialised from the given
	 * customer. Only the salutation listener writes back into that customer object; the other
	 * fields are read straight from the components by createNewCustomer.
	 */
	private JPanel createCustomerPanel(final DBCustomer customer) {
		JPanel customerPanel = new JPanel();
		customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.Y_AXIS));
		customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel anredePanel = new JPanel();
		anredePanel.setLayout(new BoxLayout(anredePanel, BoxLayout.X_AXIS));
		anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel anredeLabel = new JLabel("Anrede");
		anredeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		anredeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		anredeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		anredeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		anredeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		anredePanel.add(anredeLabel);
		anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		anredeBox = new JComboBox<>();
		// The items are the EGender display names in enum order, so the first gender is selected
		// at first.
		for (EGender gen : EGender.values())
			anredeBox.addItem(gen.getName());

		anredeBox.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		anredeBox.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		anredeBox.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		anredePanel.add(anredeBox);
		// JComboBox also fires this listener when setSelectedItem is called in code, so pressing a
		// search row updates the captured customer's gender as well.
		anredeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Get the source of the component, which is our combo box.
				@SuppressWarnings("unchecked")
				JComboBox<String> cb = (JComboBox<String>) e.getSource();
				String anrede = (String) cb.getSelectedItem();
				// Turns the shown name back into the enum, then stores that enum's shortcut on the
				// customer.
				EGender gender = EGender.getGenderByName(anrede);
				customer.gender = gender.getShortcut();
			}
		});
		customerPanel.add(anredePanel);

		JPanel vornamePanel = new JPanel();
		vornamePanel.setLayout(new BoxLayout(vornamePanel, BoxLayout.X_AXIS));
		vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel vornNameLabel = new JLabel("Vorname");
		vornNameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		vornNameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		vornNameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		vornNameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		vornNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		vornamePanel.add(vornNameLabel);

		vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		vornameField = new JTextField(customer.given_name);
		vornameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		vornameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		vornameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		vornameField.setEditable(true);
		vornamePanel.add(vornameField);
		customerPanel.add(vornamePanel);

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel nameLabel = new JLabel("Name");
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		nameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		nameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		nameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		namePanel.add(nameLabel);
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		nameField = new JTextField(customer.name);
		nameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		nameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		nameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		nameField.setEditable(true);
		namePanel.add(nameField);
		customerPanel.add(namePanel);

		JPanel streetPanel = new JPanel();
		streetPanel.setLayout(new BoxLayout(streetPanel, BoxLayout.X_AXIS));
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel streetLabel = new JLabel("Straße");
		streetLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		streetLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		streetLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		streetLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		streetPanel.add(streetLabel);
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		streetField = new JTextField(customer.street);
		streetField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		streetField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		streetField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		streetField.setEditable(true);
		streetPanel.add(streetField);
		customerPanel.add(streetPanel);

		JPanel ortPanel = new JPanel();
		ortPanel.setLayout(new BoxLayout(ortPanel, BoxLayout.X_AXIS));
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel ortLabel = new JLabel("Ort");
		ortLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		ortLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		ortLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		ortLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ortPanel.add(ortLabel);
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		ortField = new JTextField(customer.city);
		ortField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		ortField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		ortField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		ortField.setEditable(true);
		ortPanel.add(ortField);
		customerPanel.add(ortPanel);

		JPanel plzPanel = new JPanel();
		plzPanel.setLayout(new BoxLayout(plzPanel, BoxLayout.X_AXIS));
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel plzLabel = new JLabel("Postleitzahl");
		plzLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		plzLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		plzLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		plzLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		plzLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		plzPanel.add(plzLabel);
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		plzField = new JTextField(customer.zip);
		plzField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		plzField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		plzField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		plzField.setEditable(true);
		plzPanel.add(plzField);
		customerPanel.add(plzPanel);

		JPanel docuemntPanel = new JPanel();
		docuemntPanel.setLayout(new BoxLayout(docuemntPanel, BoxLayout.X_AXIS));
		docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel documentLabel = new JLabel("Dokument");
		documentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		documentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		documentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		documentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		documentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		docuemntPanel.add(documentLabel);
		docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		documentField = new JTextField(customer.document_id);
		documentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		documentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		documentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		documentField.setEditable(true);
		docuemntPanel.add(documentField);
		customerPanel.add(docuemntPanel);

		JPanel occupancyPanel = new JPanel();
		occupancyPanel.setLayout(new BoxLayout(occupancyPanel, BoxLayout.X_AXIS));
		occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel occupancyLabel = new JLabel("Beruf");
		occupancyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		occupancyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		occupancyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		occupancyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		occupancyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		occupancyPanel.add(occupancyLabel);
		occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		occupancyField = new JTextField(customer.occupation);
		occupancyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		occupancyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		occupancyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		occupancyField.setEditable(true);
		occupancyPanel.add(occupancyField);
		customerPanel.add(occupancyPanel);

		JPanel emailPanel = new JPanel();
		emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.X_AXIS));
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel emailLabel = new JLabel("Mail");
		emailLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		emailLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailPanel.add(emailLabel);
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		emailField = new JTextField(customer.email);
		emailField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailField.setEditable(true);
		emailPanel.add(emailField);
		customerPanel.add(emailPanel);

		JPanel emailCompany = new JPanel();
		emailCompany.setLayout(new BoxLayout(emailCompany, BoxLayout.X_AXIS));
		emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel emailCompanyLabel = new JLabel("Mail-Firma");
		emailCompanyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		emailCompanyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailCompanyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailCompanyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailCompanyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailCompany.add(emailCompanyLabel);
		emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));
		emailCompanyField = new JTextField(customer.email_cpny);
		emailCompanyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailCompanyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailCompanyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailCompanyField.setEditable(true);
		emailCompany.add(emailCompanyField);
		customerPanel.add(emailCompany);

		JPanel phonePanel = new JPanel();
		phonePanel.setLayout(new BoxLayout(phonePanel, BoxLayout.X_AXIS));
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel phoneLabel = new JLabel("Telefon");
		phoneLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		phoneLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		phoneLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		phoneLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		phonePanel.add(phoneLabel);
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		phoneField = new JTextField(customer.phone);
		phoneField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		phoneField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		phoneField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		phoneField.setEditable(true);
		phonePanel.add(phoneField);
		customerPanel.add(phonePanel);

		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.X_AXIS));
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		final JLabel commentLabel = new JLabel("Kommentar");
		commentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		commentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		commentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		commentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		commentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		commentPanel.add(commentLabel);

		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		// The comment area is two wrapped text lines of up to 60 pixels high instead of the
		// single-line height. It takes the label font so it matches the rest of the form, and a
		// light border because it is not wrapped in a scroll pane.
		commentArea = new JTextArea(customer.comment);
		commentArea.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentArea.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentArea.setLineWrap(true);
		commentArea.setOpaque(true);
		commentArea.setFocusable(true);
		commentArea.setFont(UIManager.getFont("Label.font"));

		commentArea.setAlignmentY(0.5f);
		commentArea.setAlignmentX(2.0f);
		commentArea.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		// Wrapping at word boundaries keeps words whole when a comment is longer than the
		// 250-pixel width.
		commentArea.setWrapStyleWord(true);
		commentArea.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		commentArea.setEditable(true);
		commentPanel.add(commentArea);
		customerPanel.add(commentPanel);
		
		return customerPanel;
	}

	/**
	 * Returns a vertical list of result rows for the search words. Each row's company name comes
	 * from a second lookup through the customer database singleton.
	 */
	private JPanel createResultPanel(String[] search) {
		JPanel resultPanel = new JPanel();
		// An empty search field yields exactly one empty token. In that case the plain panel is
		// returned without querying the database, which clears the list.
		if((search.length == 1) && search[0].equals(""))
			return resultPanel;
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.Y_AXIS));

		// A whitespace-only field reaches here as an empty array, skips the query and returns an
		// empty vertical panel.
		if (search != null && search.length > 0) {
			Collection<DBCustomer> customerResult = CustomerDataBaseSingleton.getInstance().searchForCustomers(search);
			DBCustomer company = null;
			boolean isEven = false;

			for (DBCustomer customer : customerResult) {
				// The company is a customer record looked up by the id in customer.Company. It is
				// reset to null for rows without one, so a previous row's company never carries
				// over.
				if (customer.Company != null)
					company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
				else
					company = null;

				// The colour is picked before the flag flips, so rows alternate near-white, gray,
				// near-white and so on.
				Color color = isEven ? evenBackGroundColor : unevenBackGroundColor;
				isEven = !isEven;
				resultPanel.add(createCustomerPanel(customer, company, color));
			}

			return resultPanel;
		}
		return resultPanel;
	}

	/**
	 * Builds one result row: uid, given name, name, address and company name laid out
	 * horizontally. A single listener is shared by the row and all its labels, so hovering over
	 * any part of the row highlights it and pressing any part loads the customer.
	 */
	private JPanel createCustomerPanel(final DBCustomer dbCustomer, DBCustomer dbCompany, final Color backGroundColor) {
		JPanel customer = new JPanel(); 
		final  Border blackline = BorderFactory.createLineBorder(Color.black, 1);
		customer.setBorder(blackline);

		customer.setLayout(new BoxLayout(customer, BoxLayout.X_AXIS));
		customer.setBackground(backGroundColor);
		final String vorname = dbCustomer.given_name;
		final String name = dbCustomer.name;
		final String staat = dbCustomer.country;
		// String concatenation turns a null street, zip or city into the text "null" inside the
		// address.
		final String adresse = dbCustomer.street + " " + dbCustomer.zip + " " + dbCustomer.city;
		final String email = dbCustomer.email;
		final String telefon = dbCustomer.phone;
		final String uuid = dbCustomer.uid + "";

		String companyStaat = "";
		String companyName = "";
		// One listener per row, holding this row's panel, customer and its thin black border so
		// that mouseExited can restore it.
		HighlightJPanelsChildMouseListeners listener = new HighlightJPanelsChildMouseListeners(owner, customer, dbCustomer, blackline);

		// Without a company, companyName stays empty, so the company column shows an empty label.
		if (dbCompany != null) {
			companyStaat = dbCompany.country;
			companyName = dbCompany.name;
		}
		final CustomerSearch.JMultilineLabel uuidLabel = new CustomerSearch.JMultilineLabel(uuid, backGroundColor,true);
		uuidLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		uuidLabel.setMaximumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setMinimumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setText(uuid);

		uuidLabel.addMouseListener(listener);

		customer.add(uuidLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		final CustomerSearch.JMultilineLabel vorNameLabel = new CustomerSearch.JMultilineLabel(vorname, backGroundColor, true);
		vorNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		vorNameLabel.setMaximumSize(new Dimension(90, multilineHeigt));
		vorNameLabel.setMinimumSize(new Dimension(90, multilineHeigt));
		vorNameLabel.addMouseListener(listener);
		customer.add(vorNameLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));
		
		final CustomerSearch.JMultilineLabel nachNameLabel = new CustomerSearch.JMultilineLabel(name, backGroundColor, true);
		nachNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		nachNameLabel.setMaximumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.setMinimumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.addMouseListener(listener);
		customer.add(nachNameLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));
		
		final CustomerSearch.JMultilineLabel adresseLabel = new CustomerSearch.JMultilineLabel(adresse, backGroundColor, true);
		adresseLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		adresseLabel.setMaximumSize(new Dimension(150, multilineHeigt));
		adresseLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		adresseLabel.addMouseListener(listener); 
		customer.add(adresseLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));
		
		final CustomerSearch.JMultilineLabel companyLabel = new CustomerSearch.JMultilineLabel(companyName, backGroundColor, true);
		companyLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		companyLabel.setMaximumSize(new Dimension(150, multilineHeigt));
		companyLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		companyLabel.addMouseListener(listener); 
		customer.add(companyLabel);
		// The glue takes up the remaining width, so the labels stay packed at the left of the row.
		customer.add(Box.createHorizontalGlue());
		// The listener is also added to the row panel itself, so the border reacts when the
		// pointer is between labels as well.
		customer.addMouseListener(listener);
		return customer;
	}

	/**
	 * A non-static inner class, so it can write the enclosing dialog's form fields. On hover it
	 * swaps the row border to a 3-pixel dark gray one and back; on press it copies its customer
	 * into the form.
	 */
	public class HighlightJPanelsChildMouseListeners implements MouseListener {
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
		public void mouseClicked(MouseEvent e) {

		}

		@Override
		public void mouseEntered(MouseEvent e) {
			// The border goes from 1 to 3 pixels, which changes the panel's insets, so the layout
			// must be recalculated.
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

			// Loading happens on press, not on click. Every form field except the comment area is
			// overwritten. The stored gender is mapped back to a display name, which must match
			// one of the anredeBox items built from the same enum.
			anredeBox.setSelectedItem(EGender.getGender(customer.gender).getName());
			vornameField.setText(customer.given_name);
			 nameField.setText(customer.name);
			 streetField.setText(customer.street);
			 ortField.setText(customer.city);
			 plzField.setText(customer.zip);
			 documentField.setText(customer.document_id);
			 occupancyField.setText(customer.occupation);
			 emailField.setText(customer.email);
			 emailCompanyField.setText(customer.email_cpny);
			 phoneField.setText(customer.phone);	
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}
	}
	
	/**
	 * Collects every form field into a new DBCustomer, stamps it with the current time in
	 * milliseconds, inserts it, reloads the customer singleton and closes the dialog.
	 */
	private void createNewCustomer(){
		DBCustomer customer = new DBCustomer();
		String anrede =  (String) anredeBox.getSelectedItem();
		// Uses the name currently selected in the combo box rather than the gender written into
		// the constructor's customer by the salutation listener.
		EGender gender = EGender.getGenderByName(anrede);
		customer.gender = gender.getShortcut();
		customer.given_name = vornameField.getText();
		customer.name = nameField.getText();
		customer.street = streetField.getText();
		customer.city = ortField.getText();
		customer.zip= plzField.getText();
		customer.document_id = documentField.getText();
		customer.occupation = occupancyField.getText();
		customer.email = emailField.getText();
		customer.email_cpny = emailCompanyField.getText();
		customer.phone = phoneField.getText();	
		customer.comment = commentArea.getText();
		customer.Hotel =  1234L;
		// getTimeInMillis returns milliseconds since the epoch.
		customer.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
		Inserts.insertNewCustomer(customer);
		// Called after the insert, so whatever it loads is read once the new record has been
		// written.
		CustomerDataBaseSingleton.getInstance().LoadCustomers();
		// Disposing the modal dialog ends the blocking setVisible call in the constructor.
		dispose();
	}

}
