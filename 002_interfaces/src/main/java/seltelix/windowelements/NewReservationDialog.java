/*
 * A modal Swing dialog that books one room for one guest and stores the booking with its invoice.
 * The left column collects the guest count, check-in and check-out dates, a free room and a meal
 * plan; the middle column holds the guest's details; the right column lists stored customers
 * matching the search text as it is typed. Changing the count or a date refills the room list with
 * rooms whose category has enough beds and that have no overlapping booking, and the two date
 * checks keep check-out at least one day after check-in. Pressing a search result copies that
 * customer into the form and makes it the selected customer. The add button validates the input,
 * asks for a price, stores or updates the customer, then inserts the reservation, its invoice, the
 * invoice entries and the link row, writes the invoice total back to the reservation and refreshes
 * the booking overview.
 */
package seltelix.windowelements;

import com.toedter.calendar.JDateChooser;

import interfaces.zsoftinterface.offlinebackup.data.DBAdditionalPrices;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.EGender;
import interfaces.zsoftinterface.offlinebackup.data.EMeals;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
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

import org.jdatepicker.impl.JDatePanelImpl;
import org.jdatepicker.impl.UtilDateModel;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

import lanrotro.db.DBException;

public class NewReservationDialog extends JDialog {

	private static final int HEIGHT = 500;
	private static final int WIDTH = 1200;
	private static final int CUSTOMERLABELWIDTH = 90;
	private static final int CUSTOMERTEXTWIDTH = 250;
	/**
	 * Reservation labels are 60 wider than customer labels (90 + 60 = 150), and reservation inputs
	 * are 100 narrower than customer inputs (250 - 100 = 150), so each left-column row is a 150
	 * wide label beside a 150 wide input.
	 */
	private static final int RESERVATIONLABELWIDTH = CUSTOMERLABELWIDTH + 60;
	private static final int RESERVATIONTEXTWIDTH = CUSTOMERTEXTWIDTH - 100;
	/**
	 * Height of every one-line label and input row; multilineHeigt is used only for search result
	 * labels, as their maximum height and for several of them also as minimum height.
	 */
	private static final int singleLineHeight = 20;
	private static final int multilineHeigt = 50;
	/**
	 * Height of the rigid areas placed between the labels of one search result row.
	 */
	int lineSpace = 3;	
	/**
	 * Search result rows alternate between these two backgrounds, and the first row uses the
	 * near-white unevenBackGroundColor.
	 */
	private static final Color evenBackGroundColor = new Color(210, 210, 240);
	private static final Color unevenBackGroundColor = new Color(253, 253, 253);


	/**
	 * The customer input fields are instance fields rather than locals because the search result
	 * listener overwrites them and createNewCustomer reads them back when saving.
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

	/**
	 * The box is editable, so its selected item is either one of the Integer items 1 to 10 or
	 * whatever String the user typed; getGuestCount turns both into a number.
	 */
	private JComboBox<Integer> anzahlGastField;
	private JTextField checkInField;
	private JTextField checkOutField;
	/**
	 * Holds room names, not room objects; checkSelection and createNewCustomer turn the selected
	 * name back into a room with Selects.getRoom.
	 */
	private JComboBox zimmerBox;
	private JComboBox<EMeals> mealBox;
	/**
	 * Loaded in the constructor before the reservation panel is built, because the meal box
	 * default comes from it; ceateNewInvoice later reads the room tax rate and the daily breakdown
	 * flag from it too.
	 */
	private DBSettings settings;

	private JTextArea commentArea;
	private JPanel resultPanel;
	private JScrollPane resultScrollPane;
	private JPanel customerSearchPanel;
	private JPanel customerPanel;
	private JFrame owner;
	/**
	 * Starts as the blank customer the form is built from, is replaced by whichever search result
	 * is pressed, and after saving is replaced by the stored copy read back by uid.
	 */
	private DBCustomer selectedCustomer;
	/**
	 * Set by createNewCustomer from the reservation just inserted; ceateNewInvoice reads it, so it
	 * must be assigned before the invoice is built.
	 */
	private DBReservation newReservation;
	/**
	 * The check-in and check-out choosers; each one's date listener corrects the other one and
	 * then recomputes the free rooms.
	 */
	private JDateChooser ankunftChooser;
	private JDateChooser abreiseChooser;
	/**
	 * Refreshed once a booking, its invoice and its total have all been written.
	 */
	private BookingOverview parent;
	/**
	 * Builds the three columns and the button row, fills the room list once, centres the dialog on
	 * screen and shows it. The dialog is modal, so setVisible at the end does not return until the
	 * dialog is disposed, either by the cancel button or by a finished booking.
	 */
	public NewReservationDialog(JFrame owner, BookingOverview parent) {
		super(owner, "Neue Buchung", true);
		this.parent = parent;
		this.owner = owner;


		setResizable(false);

		this.setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

		add(Box.createRigidArea(new Dimension(0, 5)));

		//Tile panel
		JPanel combinePanel = new JPanel();
		combinePanel.setLayout(new BoxLayout(combinePanel, BoxLayout.LINE_AXIS));
		combinePanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

		// Must run before createReservationPanel, which selects the default meal from these
		// settings.
		settings = Selects.getSettings();
		//// Kundenpanel
		DBCustomer customer = new DBCustomer();		
		selectedCustomer = customer;
		customerPanel = createCustomerPanel(customer);
		customerPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		JPanel reservationPanel = (createReservationPanel());
		reservationPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		customerSearchPanel = createCustomerSearchPanel();
		customerSearchPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

		// Columns from left to right: reservation data, customer data, a 10 pixel gap, then the
		// customer search.
		combinePanel.add(reservationPanel);
		combinePanel.add(customerPanel);
		combinePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		combinePanel.add(customerSearchPanel);

		add(combinePanel);
		// The glue takes up the spare height so the button row sits at the bottom of the dialog.
		add(Box.createVerticalGlue());


		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));

		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));		

		JButton cancelButton = new JButton("Abbrechen");


		// Kept in a local so the anonymous listener can dispose this dialog.
		NewReservationDialog guestDialog = this;
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				guestDialog.dispose();
			}
		});

		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(40, 0)));
		JButton addCustomer = new JButton("Hinzufügen");
		addCustomer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Runs the whole save path: validation, price choice, customer, reservation and
				// invoice.
				NewReservationDialog.this.createNewCustomer();
			}
		});
		buttonPanel.add(addCustomer);		

		add(buttonPanel);
		add(Box.createRigidArea(new Dimension(0, 10)));
				
		setSize(WIDTH, HEIGHT);
		
		// Needed once here because every count and date listener was attached after its initial
		// value was set, so none has fired yet; without this call the room box would stay empty
		// and disabled.
		calcRooms();

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the fixed 1200 by 500 dialog: on a 1920 by 1080 screen x is (1920 - 1200) / 2 =
		// 360 and y is (1080 - 500) / 2 = 290.
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		this.setLocation(x, y);
		this.setVisible(true);
	}

	/**
	 * Splits an integer laid out as year * 10000 + month * 100 + day into day.month.year text with
	 * no zero padding; for example 1230405 gives year 123, day 5 and month 4, so the text 5.4.123.
	 * Null or zero gives an empty string.
	 */
	private String createDateString(Integer date) {
		if (date == null || date == 0) {
			return "";
		}
		int year = date / 10000;
		int day = date % 100;
		int month = (date / 100) % 100;
		return day + "." + month + "." + year;
	}

	/**
	 * create a search panel for customer search
	 */
	private JPanel createCustomerSearchPanel() {		
		// Assigns the field as well as returning it, because drawResults later adds each new
		// result list to this same panel.
		customerSearchPanel = new JPanel();
		customerSearchPanel.setLayout(new BoxLayout(customerSearchPanel, BoxLayout.PAGE_AXIS));

		customerSearchPanel.add(Box.createRigidArea(new Dimension(0,5)));
		//Suche panel
		JPanel sucheKundePanel = new JPanel();
		sucheKundePanel.setLayout(new BoxLayout(sucheKundePanel, BoxLayout.LINE_AXIS));
		sucheKundePanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel sucheGastLabel = new JLabel("Gastsuche");		
		sucheGastLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		sucheGastLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		sucheGastLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		sucheGastLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		sucheGastLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		sucheKundePanel.add(sucheGastLabel);	
		sucheKundePanel.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField sucheGastField = new JTextField();		
		sucheGastField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		sucheGastField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		sucheGastField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		sucheGastField.setEditable(true);
		// Every text change rebuilds the whole result list from the current text, so the list
		// always matches the field, including after deletions.
		sucheGastField.getDocument().addDocumentListener(new DocumentListener() {			
			@Override
			public void insertUpdate(DocumentEvent e) {
				// The old list is removed first so only one result list is ever shown under the
				// search field.
				if (resultScrollPane != null) {
					customerSearchPanel.remove(resultScrollPane);	
				}
				// The text is split on single spaces into search terms; two spaces in a row
				// produce an empty term between them, and an empty field produces the single term
				// "" that createResultPanel treats as no search.
				drawResults(sucheGastField.getText().split(" "));
				NewReservationDialog.this.revalidate();
				NewReservationDialog.this.repaint();

			}			
			@Override
			public void removeUpdate(DocumentEvent e) {
				if (resultScrollPane != null) {
					customerSearchPanel.remove(resultScrollPane);	
				}
				drawResults(sucheGastField.getText().split(" "));
				NewReservationDialog.this.revalidate();
				NewReservationDialog.this.repaint();
			}			
			@Override
			public void changedUpdate(DocumentEvent e) {
				if (resultScrollPane != null) {
					customerSearchPanel.remove(resultScrollPane);	
				}
				drawResults(sucheGastField.getText().split(" "));
				NewReservationDialog.this.revalidate();
				NewReservationDialog.this.repaint();
				// Unlike the insert and remove handlers, this one also writes the current search
				// text to the log.
				Logger.log(sucheGastField.getText());
			}
		});

		sucheKundePanel.add(sucheGastField);			
		customerSearchPanel.add(sucheKundePanel);

		return customerSearchPanel;
	}

	/**
	 * Builds a fresh result panel for the terms, wraps it in a new scroll pane and appends it to
	 * the search column; the caller removes the previous scroll pane first and revalidates
	 * afterwards.
	 */
	private void drawResults(String[] search) {
		resultPanel = createResultPanel(search);
		resultPanel.setSize(new Dimension(200,200));
		resultScrollPane = new JScrollPane(resultPanel);
		customerSearchPanel.add(resultScrollPane);

	}

	/**
	 * Builds the left column of guest count, check-in and check-out dates, room and meal rows, and
	 * assigns the anzahlGastField, ankunftChooser, abreiseChooser, zimmerBox and mealBox fields
	 * used by the rest of the dialog.
	 */
	private JPanel createReservationPanel() {
		JPanel reservationPanel = new JPanel();
		reservationPanel.setLayout(new BoxLayout(reservationPanel, BoxLayout.PAGE_AXIS));

		reservationPanel.add(Box.createRigidArea(new Dimension(0,5)));

		//anzahl Gäste panel
		JPanel anzahlGastPanel = new JPanel();
		anzahlGastPanel.setLayout(new BoxLayout(anzahlGastPanel, BoxLayout.LINE_AXIS));
		anzahlGastPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel personenLabel = new JLabel("Belegung Personen");		
		personenLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		personenLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		personenLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		personenLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		personenLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		anzahlGastPanel.add(personenLabel);			

		anzahlGastPanel.add(Box.createRigidArea(new Dimension(5,0)));
		anzahlGastField = new JComboBox<>();
		// Offers 1 to 10 guests; i < 11 stops after adding 10.
		for (Integer i = 1; i < 11; i++) {
			anzahlGastField.addItem(i);
		}					
		anzahlGastField.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		anzahlGastField.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		anzahlGastField.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		// Editable so larger counts can be typed, which is why the selected item may be a String.
		anzahlGastField.setEditable(true);
		// The selection is set before the listener below is attached, so calcRooms does not run
		// here while zimmerBox and the date choosers do not exist yet.
		anzahlGastField.setSelectedItem(1);
		anzahlGastField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				calcRooms();
			}
		});
		anzahlGastPanel.add(anzahlGastField);
		reservationPanel.add(anzahlGastPanel);


		//Check In Panel
		JPanel checkInPanel = new JPanel();		
		checkInPanel.setLayout(new BoxLayout(checkInPanel, BoxLayout.LINE_AXIS));
		checkInPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel checkInDateLabel = new JLabel("CheckIn");		
		checkInDateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkInDateLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkInDateLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkInDateLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkInDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		checkInPanel.add(checkInDateLabel);	
		checkInPanel.add(Box.createRigidArea(new Dimension(5,0)));
		UtilDateModel model = new UtilDateModel();
		Calendar today = Calendar.getInstance();
		model.setValue(TimeHelper.parseZSDate(TimeHelper.getZSDate(today)));
		Properties datePanelProperties = new Properties();
		datePanelProperties.put("text.today", "Heute");
		datePanelProperties.put("text.month", "Monat");
		datePanelProperties.put("text.year", "Jahr");
		JDatePanelImpl datePanel = new JDatePanelImpl(model, datePanelProperties);	
		datePanel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				calcRooms();		        
			}
		});

		// Check-in defaults to the current moment, including its time of day; createNewCustomer
		// later works with whole days only.
		ankunftChooser = new JDateChooser();
		ankunftChooser.setLocale(Locale.GERMANY);
		ankunftChooser.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		ankunftChooser.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		ankunftChooser.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		ankunftChooser.setDate(new Date());
		ankunftChooser.getDateEditor().setLocale(Locale.GERMANY);
		// Shows and parses dates as day.month.year with two-digit day and month.
		ankunftChooser.getDateEditor().setDateFormatString("dd.MM.yyyy");
		// Reacts only to changes of the date property that carry a new date, so clearing the field
		// does nothing. ankunftCheck runs before calcRooms so the room search already uses the
		// corrected check-out date.
		ankunftChooser.getDateEditor().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("date") && e.getNewValue() != null)  {
					ankunftCheck();
					calcRooms();
				}
			}
		});

		checkInPanel.add(ankunftChooser);

		reservationPanel.add(checkInPanel);

		//Check Out panel
		JPanel checkOutPanel = new JPanel();
		checkOutPanel.setLayout(new BoxLayout(checkOutPanel, BoxLayout.LINE_AXIS));
		checkOutPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel checkOutLabel = new JLabel("CheckOut");		
		checkOutLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkOutLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkOutLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkOutLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		checkOutLabel.setHorizontalAlignment(SwingConstants.RIGHT);	

		checkOutPanel.add(checkOutLabel);
		checkOutPanel.add(Box.createRigidArea(new Dimension(5,0)));
		UtilDateModel modelAbreise = new UtilDateModel();
		// This moves the shared Calendar forward one day; it was already used above for the
		// check-in model, so that model keeps today while the values below get tomorrow.
		today.add(Calendar.DAY_OF_YEAR, 1);
		Date tomorrow = today.getTime();
		String parseDate = TimeHelper.getZSDate(today);
		Date checkoutDate = TimeHelper.parseZSDate(parseDate);
		modelAbreise.setValue(checkoutDate);
		JDatePanelImpl datePanelAbreise = new JDatePanelImpl(modelAbreise, datePanelProperties);	
		datePanelAbreise.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				calcRooms();		        
			}
		});

		abreiseChooser = new JDateChooser();
		abreiseChooser.setLocale(Locale.GERMANY);		
		abreiseChooser.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		abreiseChooser.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		abreiseChooser.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		// Check-out defaults to exactly one day after the current moment, set before the listener
		// is attached, so no check fires during construction.
		abreiseChooser.setDate(tomorrow);		
		// A new check-out date may pull check-in back via abreiseCheck before the free rooms are
		// recomputed.
		abreiseChooser.getDateEditor().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getPropertyName().equals("date") && e.getNewValue() != null)  {
					abreiseCheck();
					calcRooms();
				}
			}
		});


		checkOutPanel.add(abreiseChooser);

		reservationPanel.add(checkOutPanel);

		//Abstand
		reservationPanel.add(Box.createRigidArea(new Dimension(0,5)));
		reservationPanel.add(Box.createRigidArea(new Dimension(0,5)));

		//Zimmer panel
		JPanel zimmerPanel = new JPanel();
		zimmerPanel.setLayout(new BoxLayout(zimmerPanel, BoxLayout.LINE_AXIS));
		zimmerPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel zimmerLabel = new JLabel("Zimmer");		
		zimmerLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		zimmerLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		zimmerLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		zimmerLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		zimmerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zimmerPanel.add(zimmerLabel);	
		zimmerPanel.add(Box.createRigidArea(new Dimension(5,0)));
		zimmerBox = new JComboBox<>();		
		zimmerBox.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		zimmerBox.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		zimmerBox.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));		
		// Stays disabled until calcRooms has filled the list for the first time.
		zimmerBox.setEnabled(false);
		zimmerPanel.add(zimmerBox);
		reservationPanel.add(zimmerPanel);



		reservationPanel.add(Box.createRigidArea(new Dimension(0,5)));		
		JPanel mealPanel = new JPanel();
		mealPanel.setLayout(new BoxLayout(mealPanel, BoxLayout.LINE_AXIS));
		mealPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel mealLabel = new JLabel("Verpflegung");		
		mealLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		mealLabel.setMaximumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		mealLabel.setPreferredSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		mealLabel.setMinimumSize(new Dimension(RESERVATIONLABELWIDTH, singleLineHeight));
		mealLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		mealPanel.add(mealLabel);			
		mealPanel.add(Box.createRigidArea(new Dimension(5,0)));
		mealBox = new JComboBox<>();
		mealBox.setPreferredSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		mealBox.setMaximumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		mealBox.setMinimumSize(new Dimension(RESERVATIONTEXTWIDTH, singleLineHeight));
		mealBox.setEnabled(true);
		// Every meal option except automatic is offered.
		for (EMeals meal: EMeals.values()) {
			if (meal != EMeals.automatic) {
				mealBox.addItem(meal);
			}
		}
		// The preselected meal plan is the one whose number matches the default stored in the
		// settings.
		mealBox.setSelectedItem(EMeals.getMealByNumber(settings.defaultMeal));
		mealPanel.add(mealBox);
		reservationPanel.add(mealPanel);

		return reservationPanel;

	}

	/**
	 * Keeps check-in before check-out after the check-out date changes: if check-in is empty or
	 * check-out is not strictly after it, check-in becomes one day before check-out. The other
	 * chooser's listener then runs ankunftCheck, which finds check-out already after check-in and
	 * changes nothing, so the two listeners do not loop.
	 */
	private void abreiseCheck() {
		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();
		if (checkIn == null || !checkOut.after(checkIn)) {
			Calendar c = Calendar.getInstance();
			c.setTime(checkOut);
			c.add(Calendar.DAY_OF_YEAR, -1);
			ankunftChooser.setDate(c.getTime());
		}

	}
	/**
	 * Mirror of abreiseCheck for a new check-in date: if check-out is empty or not strictly after
	 * check-in, check-out becomes check-in plus one day. Setting that date fires the check-out
	 * listener, whose abreiseCheck then sees a valid order and stops there.
	 */
	private void ankunftCheck() {
		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();
		if (checkOut == null || !checkOut.after(checkIn)) {
			Calendar c = Calendar.getInstance();
			c.setTime(checkIn);
			c.add(Calendar.DAY_OF_YEAR, 1);
			abreiseChooser.setDate(c.getTime());
		}

	}

	/**
	 * Returns the Integer item as is, otherwise parses the typed text after trimming spaces; " 3 "
	 * gives 3, while nothing selected or text like "drei" gives null. Zero and negative numbers
	 * are returned as parsed and left for the callers to reject.
	 */
	private Integer getGuestCount() {
		Object selected = anzahlGastField.getSelectedItem();
		if (selected instanceof Integer) {
			return (Integer) selected;
		}
		try {
			return selected == null ? null : Integer.valueOf(selected.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Refills the room box with the name of each room that can take the current guest count over
	 * the chosen dates. A room qualifies when its category is known, the category's beds_max is at
	 * least the guest count, and checkAvailability finds no reservation for that room in the
	 * range.
	 */
	private void calcRooms() {
		Integer personen = getGuestCount();
		if (personen != null && personen > 0) {
			Date checkIn = ankunftChooser.getDate();
			Date checkOut = abreiseChooser.getDate();
			Integer zsCheckIn = TimeHelper.getZSDate(checkIn);
			Integer zsCheckOut = TimeHelper.getZSDate(checkOut);
			// Cleared first so rooms that stopped qualifying after a count or date change
			// disappear from the list.
			zimmerBox.removeAllItems();
			Map<Long, DBRoom> rooms = Selects.getRooms();
			Map<Long, DBRoomcategory> categories = Selects.getRoomCategories();

			for (Map.Entry<Long, DBRoom> entry: rooms.entrySet()) {
				// A room whose category id is missing from the category map is skipped entirely.
				DBRoomcategory category = categories.get(entry.getValue().Roomcategory);
				// For example, with 3 guests a category with beds_max 2 is skipped, while one with
				// beds_max 3 or 4 is checked for availability.
				if (category != null && category.beds_max >= personen) {
					DBReservation res = Selects.checkAvailability(zsCheckIn + "", 
							zsCheckOut + "",
							entry.getKey());				
					// Null means no reservation collides with the range, so the room is free.
					if (res == null) {
						zimmerBox.addItem(entry.getValue().name);
					}			
				}
			}
			// Enabled even when no room qualified, in which case the box is simply empty.
			zimmerBox.setEnabled(true);
		} else
		{
			// Shown for a missing, unreadable, zero or negative count; the room list is left as it
			// was.
			JOptionPane.showMessageDialog(owner, "Ungültige Gastanzahl");
		}
	}

	/**
	 * Builds the middle column with one labelled row per customer field, filled from the given
	 * customer, and assigns the shared form fields that the search listener and createNewCustomer
	 * use.
	 */
	private JPanel createCustomerPanel(DBCustomer customer) {
		JPanel customerPanel = new JPanel();
		customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.PAGE_AXIS));
		customerPanel.add(Box.createRigidArea(new Dimension(0,5)));
		//anrede panel
		JPanel anredePanel = new JPanel();
		anredePanel.setLayout(new BoxLayout(anredePanel, BoxLayout.LINE_AXIS));
		anredePanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel anredeLabel = new JLabel("Anrede");		
		anredeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		anredeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		anredeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		anredeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		anredeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		anredePanel.add(anredeLabel);			
		anredePanel.add(Box.createRigidArea(new Dimension(5,0)));
		anredeBox = new JComboBox<>();
		// Items are the display names of the genders; the listener and the save path map a name
		// back to its gender with EGender.getGenderByName.
		for (EGender gen: EGender.values()) {
			anredeBox.addItem(gen.getName());
		}		
		anredeBox.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		anredeBox.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		anredeBox.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));			
		anredePanel.add(anredeBox);	
		// Writes the gender shortcut of the chosen salutation straight into the customer the panel
		// was built from, which is the blank customer created in the constructor.
		anredeBox.addActionListener(new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				JComboBox cb = (JComboBox) e.getSource();
				String anrede = (String)cb.getSelectedItem();
				EGender gender = EGender.getGenderByName(anrede);
				customer.gender = gender.getShortcut();			

			}
		});
		customerPanel.add(anredePanel);

		//vorname Panel
		JPanel vornamePanel = new JPanel();
		vornamePanel.setLayout(new BoxLayout(vornamePanel, BoxLayout.LINE_AXIS));
		vornamePanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel vornNameLabel = new JLabel("Vorname");		
		vornNameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		vornNameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		vornNameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		vornNameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		vornNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		vornamePanel.add(vornNameLabel);	
		vornamePanel.add(Box.createRigidArea(new Dimension(5,0)));
		vornameField = new JTextField(customer.given_name);
		vornameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		vornameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		vornameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		vornameField.setEditable(true);
		vornamePanel.add(vornameField);			
		customerPanel.add(vornamePanel);


		//Nachname / Firma panel
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.LINE_AXIS));
		namePanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel nameLabel = new JLabel("Name");		
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		nameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		nameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		nameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		namePanel.add(nameLabel);		
		namePanel.add(Box.createRigidArea(new Dimension(5,0)));
		nameField = new JTextField(customer.name);
		nameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		nameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		nameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		nameField.setEditable(true);
		namePanel.add(nameField);			
		customerPanel.add(namePanel);

		//Straße panel
		JPanel streetPanel = new JPanel();
		streetPanel.setLayout(new BoxLayout(streetPanel, BoxLayout.LINE_AXIS));
		streetPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel streetLabel = new JLabel("Straße");		
		streetLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		streetLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		streetLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		streetLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		streetPanel.add(streetLabel);		
		streetPanel.add(Box.createRigidArea(new Dimension(5,0)));
		streetField = new JTextField(customer.street);
		streetField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		streetField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		streetField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		streetField.setEditable(true);
		streetPanel.add(streetField);			
		customerPanel.add(streetPanel);

		//Ort Panel
		JPanel ortPanel = new JPanel();
		ortPanel.setLayout(new BoxLayout(ortPanel, BoxLayout.LINE_AXIS));
		ortPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel ortLabel = new JLabel("Ort");		
		ortLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		ortLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		ortLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		ortLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ortPanel.add(ortLabel);		
		ortPanel.add(Box.createRigidArea(new Dimension(5,0)));
		ortField = new JTextField(customer.city);
		ortField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		ortField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		ortField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		ortField.setEditable(true);
		ortPanel.add(ortField);			
		customerPanel.add(ortPanel);

		//PLZ panel
		JPanel plzPanel = new JPanel();
		plzPanel.setLayout(new BoxLayout(plzPanel, BoxLayout.LINE_AXIS));
		plzPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel plzLabel = new JLabel("Postleitzahl");		
		plzLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		plzLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		plzLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		plzLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		plzLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		plzPanel.add(plzLabel);			
		plzPanel.add(Box.createRigidArea(new Dimension(5,0)));
		plzField = new JTextField(customer.zip);
		plzField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		plzField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		plzField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		plzField.setEditable(true);
		plzPanel.add(plzField);			
		customerPanel.add(plzPanel);		

		//Document panel
		JPanel docuemntPanel = new JPanel();
		docuemntPanel.setLayout(new BoxLayout(docuemntPanel, BoxLayout.LINE_AXIS));
		docuemntPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel documentLabel = new JLabel("Dokument");		
		documentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		documentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		documentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		documentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		documentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		docuemntPanel.add(documentLabel);			
		docuemntPanel.add(Box.createRigidArea(new Dimension(5,0)));
		documentField = new JTextField(customer.document_id);
		documentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		documentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		documentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		documentField.setEditable(true);
		docuemntPanel.add(documentField);			
		customerPanel.add(docuemntPanel);

		//occupancy panel
		JPanel occupancyPanel = new JPanel();
		occupancyPanel.setLayout(new BoxLayout(occupancyPanel, BoxLayout.LINE_AXIS));
		occupancyPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel occupancyLabel = new JLabel("Beruf");		
		occupancyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		occupancyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		occupancyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		occupancyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		occupancyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		occupancyPanel.add(occupancyLabel);			
		occupancyPanel.add(Box.createRigidArea(new Dimension(5,0)));
		occupancyField = new JTextField(customer.occupation);
		occupancyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		occupancyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		occupancyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		occupancyField.setEditable(true);
		occupancyPanel.add(occupancyField);			
		customerPanel.add(occupancyPanel);

		//Mail panel
		JPanel emailPanel = new JPanel();
		emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.LINE_AXIS));
		emailPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel emailLabel = new JLabel("Mail");		
		emailLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		emailLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailPanel.add(emailLabel);			
		emailPanel.add(Box.createRigidArea(new Dimension(5,0)));
		emailField = new JTextField(customer.email);
		emailField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailField.setEditable(true);
		emailPanel.add(emailField);			
		customerPanel.add(emailPanel);

		//Mail Company panel
		JPanel emailCompany = new JPanel();
		emailCompany.setLayout(new BoxLayout(emailCompany, BoxLayout.LINE_AXIS));
		emailCompany.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel emailCompanyLabel = new JLabel("Mail-Firma");		
		emailCompanyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		emailCompanyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailCompanyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailCompanyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		emailCompanyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailCompany.add(emailCompanyLabel);			
		emailCompany.add(Box.createRigidArea(new Dimension(5,0)));		
		emailCompanyField = new JTextField(customer.email_cpny);
		emailCompanyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailCompanyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailCompanyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		emailCompanyField.setEditable(true);
		emailCompany.add(emailCompanyField);		
		customerPanel.add(emailCompany);

		//Telefon panel
		JPanel phonePanel = new JPanel();
		phonePanel.setLayout(new BoxLayout(phonePanel, BoxLayout.LINE_AXIS));
		phonePanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel phoneLabel = new JLabel("Telefon");		
		phoneLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		phoneLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		phoneLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		phoneLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		phonePanel.add(phoneLabel);			
		phonePanel.add(Box.createRigidArea(new Dimension(5,0)));
		phoneField = new JTextField(customer.phone);
		phoneField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		phoneField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		phoneField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		phoneField.setEditable(true);
		phonePanel.add(phoneField);			
		customerPanel.add(phonePanel);

		//Kommentar Panel
		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.LINE_AXIS));
		commentPanel.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel commentLabel = new JLabel("Kommentar");		
		commentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		commentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		commentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		commentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, singleLineHeight));
		commentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		commentPanel.add(commentLabel);			
		commentPanel.add(Box.createRigidArea(new Dimension(5,0)));
		// A wrapped multi-line area, unlike the other fields, with a fixed preferred and maximum
		// height of 60 and a light gray line border.
		commentArea = new JTextArea(customer.comment);
		commentArea.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
		commentArea.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));		
		commentArea.setLineWrap(true);
		commentArea.setOpaque(true);
		commentArea.setFocusable(true);
		commentArea.setFont (UIManager.getFont("Label.font"));
		commentArea.setAlignmentY(JTextArea.CENTER_ALIGNMENT);
		commentArea.setAlignmentX((float) 2.0); 
		commentArea.setBorder (BorderFactory.createLineBorder (Color.lightGray, 1));
		commentArea.setWrapStyleWord(true);
		commentArea.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, singleLineHeight));
		commentArea.setEditable(true);
		commentPanel.add(commentArea);			
		customerPanel.add(commentPanel);

		return customerPanel;
	}

	/**
	 * Returns an empty panel for the single blank term an empty field produces; otherwise it asks
	 * the customer store for matches and adds one row per result, each row holding the customer's
	 * company when one is linked.
	 */
	private JPanel createResultPanel(String search[]) {

		JPanel resultPanel =new JPanel();
		// An empty search text arrives as the one-element array [""] from split, so no search is
		// run and no layout is set on the returned panel.
		if (search.length == 1 && search[0].equals("")) {
			return resultPanel;
		}
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.PAGE_AXIS));  			
		
		if (search != null && search.length > 0) {
			// Runs the search on the shared customer store, which createNewCustomer reloads after
			// saving so newly stored customers can be found.
			Collection<DBCustomer> customerResult = CustomerDataBaseSingleton.getInstance().searchForCustomers(search);
			boolean isEven = false;
			for (DBCustomer customer: customerResult) {				 
				DBCustomer company = null;
				// The company is a separate customer record, looked up by the id stored on this
				// customer.
				if (customer.Company != null) {
					company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
				}				
				Color color;					
				// Rows alternate colours: the 1st, 3rd and 5th rows use the near-white colour and
				// the 2nd and 4th the bluish one, because isEven starts false and flips after each
				// row.
				if (isEven) {
					color = evenBackGroundColor;
				} else {			
					color = unevenBackGroundColor;
				}
				isEven = !isEven;
				resultPanel.add(createCustomerPanel(customer, company, color));
				
			}
		}		

		return resultPanel;
	}

	/**
	 * Builds one bordered search result row showing uid, given name, name, address and company
	 * name in fixed-width labels, with a listener that highlights the row on hover and loads the
	 * customer into the form when pressed.
	 */
	private JPanel createCustomerPanel(DBCustomer dbCustomer, DBCustomer dbCompany, Color backGroundColor) {
		JPanel customer = new JPanel();
		Border blackline = BorderFactory.createLineBorder(Color.black, 1);
		customer.setBorder(blackline);
		customer.setLayout(new BoxLayout(customer, BoxLayout.LINE_AXIS));
		customer.setBackground(backGroundColor);

		String vorname = dbCustomer.given_name;
		String name = dbCustomer.name;
		String staat = dbCustomer.country;
		// Street, zip code and city are joined with single spaces into one address label.
		String adresse = dbCustomer.street + " " + dbCustomer.zip + " " +dbCustomer.city;

		String email = dbCustomer.email;

		String telefon = dbCustomer.phone;

		String uuid = dbCustomer.uid + "";

		String companyStaat = "";
		String companyName = "";
		
		// One listener per row, shared by the row and its labels, so hovering over or pressing a
		// label acts like doing so on the row itself.
		HighlightJPanelsChildMouseListeners listener = new HighlightJPanelsChildMouseListeners(owner, customer, dbCustomer, blackline, this, backGroundColor);
		
		customer.addMouseListener(listener);
		

		if (dbCompany != null) {
			companyStaat = dbCompany.country;
			companyName = dbCompany.name;			
		}

		// The uid label gets no mouse listener of its own, unlike the name, address and company
		// labels, and is made transparent so the row colour shows behind it.
		CustomerSearch.JMultilineLabel uuidLabel = new CustomerSearch.JMultilineLabel(uuid, backGroundColor, true);
		uuidLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		uuidLabel.setMaximumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setMinimumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setOpaque(false);
		uuidLabel.setText(uuid);
		customer.add(uuidLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));		
		
		// The given-name label is built without the row colour, yet like the other labels it is
		// made non-opaque, so the row background and its hover colour show through all of them.
		CustomerSearch.JMultilineLabel vorNameLabel = new CustomerSearch.JMultilineLabel(vorname, true);
		vorNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		vorNameLabel.setMaximumSize(new Dimension(90, multilineHeigt));
		vorNameLabel.setMinimumSize(new Dimension(90, multilineHeigt));
		vorNameLabel.addMouseListener(listener);
		vorNameLabel.setOpaque(false);
		customer.add(vorNameLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));		

		

		CustomerSearch.JMultilineLabel nachNameLabel = new CustomerSearch.JMultilineLabel(name, backGroundColor, true);
		nachNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		nachNameLabel.setMaximumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.setMinimumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.addMouseListener(listener);
		nachNameLabel.setOpaque(false);
		customer.add(nachNameLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));		

		

		CustomerSearch.JMultilineLabel adresseLabel = new CustomerSearch.JMultilineLabel(adresse, backGroundColor, true);
		adresseLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		adresseLabel.setMaximumSize(new Dimension(150, multilineHeigt));
		adresseLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		adresseLabel.addMouseListener(listener);
		adresseLabel.setOpaque(false);		
		customer.add(adresseLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));		

		// The company name stays an empty string when the customer has no company.
		CustomerSearch.JMultilineLabel companyLabel = new CustomerSearch.JMultilineLabel(companyName, backGroundColor, true);
		companyLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		companyLabel.setMaximumSize(new Dimension(150, multilineHeigt));
		companyLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		companyLabel.addMouseListener(listener);
		companyLabel.setOpaque(false);		
		customer.add(companyLabel);
		
		
		// Horizontal glue takes up the spare width so the labels stay packed on the left of the
		// row.
		customer.add(Box.createHorizontalGlue());
        
		customer.addMouseListener(listener);			

		return customer;
	}
	
	/**
	 * Mouse handler for one search result row: hovering swaps the row background, and pressing
	 * copies the row's customer into the shared form fields of the dialog.
	 */
	public class HighlightJPanelsChildMouseListeners implements MouseListener
	{
		private Border grayBorder = (Border) BorderFactory.createLineBorder(Color.darkGray, 3);
		private DBCustomer customer;		
		private JFrame frame;
		private Border defaultBorder;
		private JPanel panel;
		private NewReservationDialog dialog;
		/**
		 * Background shown while the pointer is over the row or one of its listening labels.
		 */
		private Color hoverColor = new Color(150, 150, 230);
		private Color oldBackgroundColor;
		
		public HighlightJPanelsChildMouseListeners(JFrame frame, 
				JPanel panel, 
				DBCustomer customer,
				Border defaultBoarder,
				NewReservationDialog dialog, 
				Color oldBackgroundColor)
		{
			this.customer = customer;
			this.frame = frame;
			this.defaultBorder = defaultBoarder;
			this.panel = panel;
			this.dialog = dialog;
			this.oldBackgroundColor = oldBackgroundColor;
		}

		@Override
		public void mouseClicked(MouseEvent e) {

		}

		@Override
		public void mousePressed(MouseEvent e) {
			// Copies the picked customer, including its comment, into the form.
			// Making this the selected customer means createNewCustomer edits and stores this
			// object rather than the blank one.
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
			commentArea.setText(customer.comment);
			phoneField.setText(customer.phone);						
			dialog.selectedCustomer = customer;			
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{			
		}	

		@Override
		public void mouseEntered(MouseEvent e)
		{
			// Because the labels are not opaque, the hover colour fills the whole row, labels
			// included.
			panel.setBackground(hoverColor);
			panel.revalidate();
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			// Restores the row's own alternating colour passed in at construction, not a fixed
			// colour, so the striping survives hovering.
			panel.setBackground(oldBackgroundColor);
			panel.revalidate();
		}
	}	
	
	/**
	 * Creates the invoice with its entries for the new reservation and stores the total in the reservation.
	 * @param logisPreis the chosen accommodation price
	 * @param duration number of nights
	 */
	private void ceateNewInvoice(
			PreisauswahlDialog.PriceResult logisPreis,
			Integer duration) {
		// Requires newReservation to have been inserted and read back, since the invoice, the link
		// row and each entry take its customer, id and key.
		DBInvoice invoice = new DBInvoice();
		invoice.Customer = newReservation.Customer;
		invoice.id = 0;
		// The invoice daycode is today's date in the same integer day format as the reservation's
		// check-in and check-out daycodes.
		invoice.daycode = Math.toIntExact(TimeHelper.getCurrentZSDate()); //current daycode
		invoice.ts_created = Calendar.getInstance().getTimeInMillis();
		DBHotel hotel = Selects.getHotel();
		invoice.Hotel = hotel.Hotel;
		// The link row ties the invoice to the reservation by both its key and its id; its Invoice
		// field is set once the invoice insert returns a new id.
		DBInvoiceForReservation invoiceForRes = new DBInvoiceForReservation();
		invoiceForRes.Reservation = newReservation.Reservation;
		invoiceForRes.Reservation_id = newReservation.id;		
		LinkedList<DBInvoiceEntry> entries = new LinkedList<DBInvoiceEntry>();		
		Selects.getRoom(newReservation.Room);
		
		// The lodging entry is one line carrying the full stay price from the price dialog, not a
		// per-night amount.
		DBInvoiceEntry logiEntry = new DBInvoiceEntry();
		logiEntry.amount = 1;

		// With addDailyPrice set to 1 the text shows the nights with correct singular or plural,
		// e.g. "1 Nacht" or "3 Nächte", followed by the per-night price or a flat-rate note.
		if (settings.addDailyPrice.equals(1)) {
			//create a breakdown in the invoice
			logiEntry.description = "Aufenthalt " + TimeHelper.printZSDate(newReservation.checkin_daycode) +" bis " + TimeHelper.printZSDate(newReservation.checkout_daycode) + " "
					+ duration + (duration > 1 ? " Nächte" : " Nacht");
			
			// A flat price has no meaningful per-night figure, so only the flat-rate note is
			// added.
			if (logisPreis.isPauschal) {
				logiEntry.description += ", Pauschalpreis";	
			} else {
				logiEntry.description += ", " + Utilities.centToNiceString(logisPreis.singlePrice) + "€ pro Nacht"; 
			}					
		} else {
			// Without the breakdown flag the text always ends in the plural "Nächte", even for one
			// night.
			logiEntry.description = "Aufenthalt " + TimeHelper.printZSDate(newReservation.checkin_daycode) +" bis " + TimeHelper.printZSDate(newReservation.checkout_daycode) + " "
					+ duration + " Nächte ";	
		}
		
		// The stay is taxed at the room rate from the settings; percentLogiNetto below also uses
		// this rate to take the tax out of the stay price.
		logiEntry.taxrate = settings.taxRateRooms;
		logiEntry.Hotel = hotel.Hotel;
		logiEntry.Reservation = invoiceForRes.Reservation;

		// Takes the total price chosen in the price dialog; the per-night price is only used in
		// the description.
		logiEntry.money = logisPreis.price;
		logiEntry.Room = newReservation.Room;
		entries.add(logiEntry);

		// Every configured extra price is checked; meal prices are charged only when they match
		// the reservation's meal plan, while the other handled types are always charged.
		List<DBAdditionalPrices> additionalPrices = Selects.getAllAdditionalPrices();
		for (DBAdditionalPrices ap: additionalPrices) {

			DBInvoiceEntry entry = new DBInvoiceEntry();
			entry.Room = newReservation.Room;

			// The stored type number picks how amount and money are computed.
			EPriceTypes priceType = EPriceTypes.getByValue(ap.type);
			switch(priceType) {
			// Meal prices are charged per night and per guest: with 3 nights and 2 guests the
			// amount is 6, and a value of 1500 gives money 9000. The same rule holds for the three
			// meal cases below, each matched to its own meal plan.
			case vollPension:
				if (newReservation.meals_included.equals(EMeals.fullPension.getValue())) {
					entry.amount = duration * newReservation.occupancy;
					entry.description = ap.description;
					entry.taxrate = ap.taxRate;
					entry.Hotel = hotel.Hotel;
					entry.Reservation = newReservation.Reservation;
					entry.money = ap.value * entry.amount;
					entries.add(entry);
				}
				break;
			// Charged only when the reservation's meal plan is half board.
			case halbPension:
				if (newReservation.meals_included.equals(EMeals.halfPension.getValue())) {
					entry.amount = duration * newReservation.occupancy;
					entry.description = ap.description;
					entry.taxrate = ap.taxRate;
					entry.Hotel = hotel.Hotel;
					entry.Reservation = newReservation.Reservation;
					entry.money = ap.value * entry.amount;
					entries.add(entry);
				}
				break;
			// Charged only when the reservation's meal plan is breakfast.
			case breakfast:
				if (newReservation.meals_included.equals(EMeals.breakFast.getValue())) {
					entry.amount = duration * newReservation.occupancy;
					entry.description = ap.description;
					entry.taxrate = ap.taxRate;
					entry.Hotel = hotel.Hotel;
					entry.Reservation = newReservation.Reservation;
					entry.money = ap.value * entry.amount;
					entries.add(entry);
				}
				break;
			// Charged only when the reservation's meal plan is all inclusive.
			case allInclusive:
				if (newReservation.meals_included.equals(EMeals.allInclusive.getValue())) {
					entry.amount = duration * newReservation.occupancy;
					entry.description = ap.description;
					entry.taxrate = ap.taxRate;
					entry.Hotel = hotel.Hotel;
					entry.Reservation = newReservation.Reservation;
					entry.money = ap.value * entry.amount;
					entries.add(entry);
				}
				break;
			// Charged per night regardless of guest count: 4 nights at value 500 give amount 4 and
			// money 2000.
			case euroProTag:
				entry.amount = duration;
				entry.description = ap.description;
				entry.taxrate = ap.taxRate;
				entry.Hotel = hotel.Hotel;
				entry.Reservation = newReservation.Reservation;
				entry.money = ap.value * entry.amount;
				entries.add(entry);
				break;
			// Charged per night and per guest: 2 nights with 3 guests give amount 6 and money
			// value times 6.
			case euroProTagProGast:
				entry.amount = duration * newReservation.occupancy;
				entry.description = ap.description;
				entry.taxrate = ap.taxRate;
				entry.Hotel = hotel.Hotel;
				entry.Reservation = newReservation.Reservation;
				entry.money = ap.value * entry.amount;					
				entries.add(entry);
				break;
			// A single charge for the whole stay, whatever its length or guest count.
			case einamlig:					
				entry.amount = 1;
				entry.description = ap.description;
				entry.taxrate = ap.taxRate;
				entry.Hotel = hotel.Hotel;
				entry.Reservation = newReservation.Reservation;
				entry.money = ap.value;					
				entries.add(entry);
				break;					
			// One charge for the room for the whole stay; amount is 1, so money equals the value.
			case euroProZimmer:			
				entry.amount = 1;
				entry.description = ap.description;
				entry.taxrate = ap.taxRate;
				entry.Hotel = hotel.Hotel;
				entry.Reservation = newReservation.Reservation;
				entry.money = ap.value * entry.amount;					
				entries.add(entry);
				break;	
			// A percentage of the stay price. Both the price and the stored percentage go through
			// the same centToBigDecimal conversion, the percentage is divided by 100 to a
			// fraction, and the product is multiplied by 100 and truncated to a whole number by
			// intValue, so any remainder below one unit is dropped.
			case percentLogi:
				entry.amount = 1;
				entry.description = ap.description;
				entry.taxrate = ap.taxRate;
				entry.Hotel = hotel.Hotel;
				entry.Reservation = newReservation.Reservation;
				
				BigDecimal bdTotal = Utilities.centToBigDecimal(logisPreis.price);
				BigDecimal bdPercent = Utilities.centToBigDecimal(ap.value);	
				BigDecimal toAdd = bdTotal.multiply(bdPercent.divide(new BigDecimal(100)));
				entry.money = toAdd.multiply(new BigDecimal(100)).intValue();
				entries.add(entry);					
				break;
			// Like percentLogi, but the percentage is taken of the stay price after the room tax
			// is removed, using the lodging entry's tax rate.
			case percentLogiNetto:
				entry.amount = 1;
				entry.description = ap.description;
				entry.taxrate = ap.taxRate;
				entry.Hotel = hotel.Hotel;
				entry.Reservation = newReservation.Reservation;
				// The percentage of the stay's price without the stay's tax.
				entry.money = Utilities.percentOfNet(logisPreis.price, logiEntry.taxrate, ap.value);
				entries.add(entry);
				break;
			// Charged once per stay for each guest: value times guests.
			case euroProGast:
				// For example 3 guests at value 200 give amount 3 and money 600, regardless of the
				// number of nights.
				entry.amount = newReservation.occupancy;
				entry.description = ap.description;
				entry.taxrate = ap.taxRate;
				entry.Hotel = hotel.Hotel;
				entry.Reservation = newReservation.Reservation;
				entry.money = ap.value * entry.amount;					
				entries.add(entry);
				break;
			// Extra price types not handled above add no entry to the invoice.
			default:
				break;
			}
		}//end of for price iterator


		// The invoice total is the sum of all entries: a lodging entry of 20000 plus a breakfast
		// entry of 6000 gives 26000.
		invoice.money = 0;				
		for (DBInvoiceEntry entry : entries) {
			invoice.money += entry.money;
		}
		//create new invoice
		try {
			// The invoice is inserted first because every entry and the link row need its id. If
			// this insert fails, nothing further is written.
			Long invoiceId = Inserts.insertNewInvoice(invoice);
			// Every entry and the link row are given this id before they are stored.
			invoiceForRes.Invoice = invoiceId;
		} catch (DBException e) {
			Logger.printStackTrace(e);
			return;
		}
		
		// add assign invoice_id to invoice entries
		for (DBInvoiceEntry entry: entries) {
			// Each entry is inserted separately; a failed insert is logged and the remaining
			// entries are still inserted.
			entry.Invoice = invoiceForRes.Invoice;
			try {
				Inserts.insertNewInvoiceEntry(entry);
			} catch (DBException e) {
				Logger.printStackTrace(e);
			}
		}

		//create new Invoice for reservation
		Inserts.insertInvoiceForReservation(invoiceForRes);

		//updated cumulated money
		newReservation.money_money = invoice.money;
		// The total summed above is written back to the reservation here together with its hotel,
		// through a second reservation insert after the one in createNewCustomer.
		newReservation.Hotel = hotel.Hotel;
		try {
			Inserts.insertReservation(newReservation);
		} catch (DBException e) {
			Logger.printStackTrace(e);
		}		
	}

	/**
	 * Create a new customer from the filled form and add the customer to the database,
	 * then create the reservation and its invoice
	 */
	private void createNewCustomer() {
		// Validation runs before anything is asked or stored, so an invalid date range, count,
		// room or a collision leaves the database untouched.
		String errorString = checkSelection();
		if (errorString != null) {
			JOptionPane.showMessageDialog(null, errorString, "Fehler", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The room is found again from its displayed name; checkSelection has already confirmed a
		// room was found.
		DBRoom dbroom = Selects.getRoom((String) zimmerBox.getSelectedItem());
		DBHotel hotel = Selects.getHotel();
		DBRoomcategory roomCat = Selects.getRoomCategorie(dbroom.Roomcategory);
		
		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();
		
		// Both dates are reduced to their calendar day through yyyy-MM-dd text, so the time of day
		// taken from the choosers cannot change the night count.
		LocalDate localDateCheckIn = LocalDate.parse(new SimpleDateFormat("yyyy-MM-dd").format(checkIn));
		LocalDate localDateCheckOut = LocalDate.parse(new SimpleDateFormat("yyyy-MM-dd").format(checkOut));
		
		
		// Nights between the two days: check-in on the 10th and check-out on the 13th of the same
		// month gives 3.
		int duration = (int) ChronoUnit.DAYS.between(localDateCheckIn, localDateCheckOut);
		
		PreisauswahlDialog preisAuswahl = new PreisauswahlDialog(roomCat, 
				getGuestCount(), duration
				);
		
		// The price dialog is shown for the room category, guest count and nights, and returns the
		// chosen price.
		PreisauswahlDialog.PriceResult endPreis = preisAuswahl.showDialog();
		
		// A null result ends the save with nothing stored and the dialog still open.
		if (endPreis == null) {
			return;
		}

		// Since selectedCustomer is set in the constructor, the form is written into the selected
		// object: the blank customer, or a customer picked from the search, which then gets
		// updated.
		DBCustomer customer = new DBCustomer();
		if (selectedCustomer != null) {
			customer = selectedCustomer;
		}
		String anrede = (String)anredeBox.getSelectedItem();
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
		// The comment area is filled when a search result is picked, so its text becomes the
		// stored comment.
		customer.comment = commentArea.getText();
		// The customer is tied to the hotel and stamped with the current time in milliseconds.
		customer.Hotel = hotel.Hotel;
		customer.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
		
		// insert new customer
		if (customer.uid == null) {
			// A customer without a uid is new: it gets the highest stored uid plus one and goes
			// through insertNewCustomer2, while a picked customer with a uid goes through
			// insertNewCustomer.
			customer.uid = Selects.getLastCustomerUid()+1;
			Inserts.insertNewCustomer2(customer);
		}
		else {
			Inserts.insertNewCustomer(customer);
		}
				
		// Read back by uid so the customer object carries what the database filled in, such as its
		// key.
		selectedCustomer = Selects.getCustomerByUID(customer.uid);
		customer = selectedCustomer;
		
		//reload customers
		CustomerDataBaseSingleton.getInstance().LoadCustomers();
		
		//create new reservation
		DBReservation reservation = new DBReservation();
		
		// The reservation's check-in and check-out daycodes use the same integer day format as
		// calcRooms and checkSelection.
		reservation.Hotel = hotel.Hotel;
		reservation.checkin_daycode = TimeHelper.getZSDate(checkIn);
		reservation.checkout_daycode = TimeHelper.getZSDate(checkOut);
		reservation.Room = dbroom.Room;
		// If the read-back customer still has no key, the reservation is tied to the most recently
		// stored customer instead.
		if (customer.Customer == null) {
			reservation.Customer = Selects.getLastCustomer().Customer;
		}
		else
		{
			reservation.Customer = customer.Customer;
		}
		// New reservations are always stored as booked.
		reservation.status = EReservationStatus.booked.getValue();
		reservation.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
		// The meal plan is stored as the number of the selected meal option, which ceateNewInvoice
		// compares with each meal price type.
		reservation.meals_included = ((EMeals)mealBox.getSelectedItem()).getValue();
		reservation.occupancy = getGuestCount();
		// A missing or non-positive count is stored as 1 guest.
		if (reservation.occupancy == null || reservation.occupancy <= 0) {
			reservation.occupancy = 1;
		}
		// The total starts at zero; ceateNewInvoice replaces it with the invoice total after the
		// entries are built.
		reservation.money_money = 0;				
		// The new id is the highest stored reservation id plus one.
		reservation.id = Selects.getLastReservationUid() + 1;
		try {
			Inserts.insertReservation2(reservation);
		} catch (DBException e) {
			e.printStackTrace();
			// If the reservation cannot be inserted, no invoice is created and the dialog stays
			// open.
			return;
		}
		// Read back by the highest reservation id so newReservation carries what was stored,
		// including the key that ceateNewInvoice needs.
		newReservation = Selects.getReservaionById(Selects.getLastReservationUid());
		// Disposing ends the modal wait in the constructor, but the rest of this method still runs
		// to store the invoice and refresh the overview.
		this.dispose();
		// The overview is refreshed after the invoice rows and the reservation total are written,
		// so the booking it holds carries the total.
		ceateNewInvoice(endPreis, duration);
		parent.refresh();
		
	}
	/**
	 * @return an error message, or null if the selection is valid
	 */
	private String checkSelection() {
		// Returns the first problem found, checking dates, guest count, room and availability in
		// that order, or null when the booking can be made.
		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();
		// Only check-in strictly after check-out is rejected here; the date listeners already keep
		// check-out at least one day after check-in.
		if (checkIn.after(checkOut)) {
			return "Ungültige Reisedaten";
		}
		
		// Only an unreadable or missing count is caught here, while createNewCustomer turns zero
		// or negative counts into 1.
		if (getGuestCount() == null) {
			return "Ungültige Gastanzahl";
		}
		
		// The selected room name is looked up again; a result without a room key means no usable
		// room is selected.
		DBRoom dbroom = Selects.getRoom((String) zimmerBox.getSelectedItem());
		if (dbroom.Room == null) {
			return "kein Zimmer ausgewählt";
		}
		
		// Availability is checked again at save time, so a room that was booked after the list was
		// filled is refused.
		Integer zsCheckIn = TimeHelper.getZSDate(checkIn);
		Integer zsCheckOut = TimeHelper.getZSDate(checkOut);
		DBReservation res = Selects.checkAvailability(zsCheckIn + "", 
				zsCheckOut + "",
				dbroom.Room);	
		
		if (res != null) {
			// The message names the key of the reservation that collides with the chosen dates.
			return "Buchung durch " + res.Reservation + " blockiert";
		}
		return null;
	}
}
