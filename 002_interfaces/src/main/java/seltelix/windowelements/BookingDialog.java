/*
 * Shows and edits one hotel reservation in a modal dialog laid out as four columns: guest,
 * company, booking data and invoices. All widgets are built from the reservation, guest and
 * company objects held in instance fields. Typing in a search box opens a result overlay on a
 * layered pane; a picked row waits in searchCustomer or searchCompany until that overlay's own
 * accept button links it to the booking and writes it through Inserts. The main accept button,
 * present only when the settings allow editing, validates dates and room availability, then writes
 * the reservation, the guest and the company in that order, creating new guest or firm records
 * when the form holds data for one. Invoice tiles and the new-invoice button open InvoiceDialog,
 * after which buildDialog rebuilds the whole content from the held objects and the stored
 * invoices.
 */
package seltelix.windowelements;

import com.toedter.calendar.JDateChooser;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.ECountryCode;
import interfaces.zsoftinterface.offlinebackup.data.EGender;
import interfaces.zsoftinterface.offlinebackup.data.EMeals;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import util.TimeHelper;
import util.logger.Logger;

import seltelix.documentcreation.CreateAngebot;
import seltelix.documentcreation.CreateBookingConfirmation;
import seltelix.windowelements.tablesort.SortButtonRenderer;
import seltelix.windowelements.tablesort.SortableTableModel;

import lanrotro.db.DBException;

/**
 * Every widget field is reassigned by each buildDialog run, so listeners that reach widgets
 * through these fields act on the latest build. The model fields customer, company, reservation
 * and the two search picks survive rebuilds; text typed into the form but not yet saved does not.
 */
public class BookingDialog extends JDialog {

	/**
	 * Fixed dialog size in pixels; the constructor uses the same pair for setSize and for the
	 * centring arithmetic, so change them together.
	 */
	private static final int HEIGHT = 600;
	private static final int WIDTH = 1000;
	/**
	 * Height of every single-line row widget. Labels, fields and combo boxes get it as minimum,
	 * preferred and maximum height, so BoxLayout cannot stretch them vertically.
	 */
	private static final int singleLineHeight = 20;
	/**
	 * Minimum and maximum height of the multi-line labels in the search result rows, letting long
	 * names or addresses wrap to more than one line.
	 */
	private static final int multilineHeigt = 50;
	/**
	 * Used as the height of the rigid areas between result row labels; in those horizontal rows
	 * the areas are zero pixels wide, so they add no horizontal gap.
	 */
	int lineSpace = 3;
	private static final int CUSTOMERLABELWIDTH = 100;
	private static final int CUSTOMERTEXTWIDTH = 150;
	private static final Color evenBackGroundColor = new Color(210, 210, 240);
	private static final Color unevenBackGroundColor = new Color(253, 253, 253);

	/**
	 * Parent frame for the "invalid guest count" message box and for every InvoiceDialog opened
	 * from this dialog.
	 */
	private JFrame owner;
	/**
	 * Read once from the settings in the constructor. False makes most inputs read-only and hides
	 * the accept button; the key code field, both search boxes and the status, guest count and
	 * room boxes stay usable in either mode.
	 */
	private boolean isEditable = false;
	/**
	 * customer is the guest and company the firm linked to the booking; either may be null.
	 * searchCustomer and searchCompany hold a search hit that has been picked but not yet
	 * accepted, and are null otherwise.
	 */
	private DBCustomer customer, searchCustomer, searchCompany, company;
	/**
	 * Booking being edited. Its fields are overwritten from the form on save, and it is written
	 * again whenever the guest or company link changes.
	 */
	private DBReservation reservation;
	private JTextField reservationMarkField;
	private JComboBox<String> zimmerBox;
	private JComboBox<EMeals> mealBox;
	private JComboBox<EReservationStatus> statusBox;
	private BookingOverview bookingOverview;
	private JTextField reservationField;
	private JTextField keyField;
	private JDateChooser ankunftChooser, abreiseChooser;
	private JDateChooser birthdayChooser;
	/**
	 * Guest count, 1 to 10; its value limits which rooms calcRooms offers.
	 */
	private JComboBox<Integer> anzahlGastField;
	/**
	 * Room resolved from the room box's selected name by checkSelection; the save action reads it
	 * straight after that check, so the check must run first.
	 */
	private DBRoom dbroom;
	/**
	 * Passed through to the booking and invoice panel builders on every build.
	 */
	private String roomName;
	/**
	 * Shared by both search overlays; the most recent drawResults or drawCompanyResults call
	 * overwrites it and resultScrollPane.
	 */
	private JPanel resultPanel;
	/**
	 * Overlay panels currently on the layered pane's palette layer, or null. The search listeners
	 * remove the old panel before adding a new one.
	 */
	private JPanel customerSearchPanel, companySearchPanel;
	private JScrollPane resultScrollPane;
	private JComboBox<String> anredeBox;
	private JComboBox<ECountryCode> landBox;
	private JComboBox<ECountryCode> nationalityField;
	private JComboBox<ECountryCode> companyLandField;
	private JTextField vornameField, documentField, occupancyField, emailCompanyField;
	private JTextArea nameField, commentField, companyCommentField;
	private JTextField streetField, ortField, emailField, kundeField, phoneField, plzField;
	private JTextField customerSearch, companySearch;
	private JPanel dialogPanel;
	private JTextField companyUid, companyStreetField, companyOrtField, companyPlzField, companyPhoneField,
			companyEMailField;
	private JTextArea companyNameField;
	/**
	 * Holds the form on the default layer and at most one search overlay on the palette layer
	 * above it; LayeredPaneLayout makes every child fill the whole pane.
	 */
	private JLayeredPane layeredPane;

	/**
	 * Blocks until the dialog closes: super gets modal true and setVisible(true) is the last step,
	 * so code after new BookingDialog(...) in the caller runs only once the dialog has been hidden
	 * or disposed.
	 */
	public BookingDialog(JFrame owner, DBReservation reservation, DBCustomer customer2, String roomName,
			Point location, BookingOverview bookingOverview) {
		super(owner, "Buchung: " + reservation.Reservation, true);
		this.bookingOverview = bookingOverview;
		this.roomName = roomName;
		DBSettings settings = Selects.getSettings();
		// Editing is allowed only when allowEditing is exactly 1; any other value gives a
		// read-only view.
		isEditable = settings.allowEditing == 1;
		this.reservation = reservation;
		customer = customer2;
		// A record whose gender holds the company shortcut is a firm booked directly, so it moves
		// to the company slot and the guest slot stays empty. buildDialog keeps this company,
		// because it recomputes company only when a guest exists.
		if (customer != null && customer.gender.equals(EGender.company.getShortcut())) {
			company = customer;
			customer = null;
		}

		this.owner = owner;
		this.setResizable(true);
		// All widgets and listeners exist before the dialog is sized, placed and shown.
		buildDialog();
		setSize(WIDTH, HEIGHT);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the 1000 by 600 window: on a 1920 by 1080 screen x = (1920 - 1000) / 2 = 460 and
		// y = (1080 - 600) / 2 = 240. A screen smaller than the dialog gives a negative offset and
		// part of the window lies off screen.
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		this.setLocation(x, y);
		// windowClosed fires when dispose is called, as the close button and a successful save
		// both do, so the booking overview is refreshed after either; after a save this is the
		// second refresh.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				if (BookingDialog.this.bookingOverview != null) {
					BookingDialog.this.bookingOverview.refreshOverview();
				}
			}
		});
		// Being modal, this call returns only after the dialog is hidden or disposed.
		setVisible(true);
	}

	/**
	 * Builds the whole content from scratch: guest, company, booking and invoice columns, the
	 * button row, and the layered pane that hosts the search overlays. It runs again after each
	 * InvoiceDialog so new or changed invoices appear. Because each run recreates every input from
	 * the customer, company and reservation objects, anything typed but not saved is lost. Returns
	 * the inner form panel, not the wrapper that is added to the dialog.
	 */
	public JPanel buildDialog() {

		// Removing the previous wrapper stops a rebuild from stacking a second form under the
		// first.
		if (dialogPanel != null) {
			this.remove(dialogPanel);
		}

		JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.PAGE_AXIS));
		result.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel combinePanel = new JPanel();
		combinePanel.setLayout(new BoxLayout(combinePanel, BoxLayout.LINE_AXIS));
		combinePanel.setAlignmentY(Component.TOP_ALIGNMENT);

		// The guest column is built before company is recomputed below, and it creates
		// vornameField and the other guest widgets the save action reads.
		JPanel customerPanel = createCustomerPanel(customer);
		customerPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		combinePanel.add(customerPanel);

		// With a guest, company always follows the guest's stored Company link, replacing whatever
		// was held before, and becomes null when the guest has none. Without a guest, the company
		// set in the constructor or by an accepted search is kept.
		if (customer != null) {
			if (customer.Company != null) {
				company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
			} else {
				company = null;
			}
		}
		// Built from the company chosen just above, so the firm shown matches the guest's link.
		JPanel companyPanel = createCompanyPanel(company);
		companyPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		combinePanel.add(companyPanel);
		// Building the booking column calls calcRooms, which reads the guest count, date choosers
		// and room box that this same call creates.
		JPanel reservationPanel = createReservationPanel(reservation, roomName);
		reservationPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		combinePanel.add(reservationPanel);
		// The invoice column reads the stored invoices again on every build.
		JPanel rechnungsPanel = createRechnungsPanel(reservation, roomName);
		rechnungsPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		combinePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		combinePanel.add(rechnungsPanel);
		combinePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		result.add(combinePanel);
		result.add(Box.createVerticalGlue());

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		// Closes without writing anything; edits since the last save are discarded.
		JButton closeButton = new JButton("Schließen");
		BookingDialog bookingDialog = this;
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				bookingDialog.dispose();
			}
		});

		buttonPanel.add(closeButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(20, 5)));

		// The accept button exists only in editable mode, so a read-only dialog never writes from
		// this path.
		if (isEditable) {
			JButton saveButton = new JButton("Übernehmen");
			saveButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Validation runs first and also sets dbroom, which the reservation.Room
					// assignment below needs. On an error a message is shown, nothing is written
					// and the dialog stays open.
					String errorString = checkSelection();
					if (errorString != null) {
						JOptionPane.showMessageDialog(null, errorString, "Fehler", JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					EReservationStatus status = (EReservationStatus) statusBox.getSelectedItem();

					// The booking widgets are copied into the reservation before the guest and
					// company steps, so a new guest or firm created below can write the
					// reservation again with these values in place.
					reservation.status = status.getValue();
					reservation.Room = dbroom.Room;
					Date checkIn = ankunftChooser.getDate();
					Date checkOut = abreiseChooser.getDate();
					// Both the stored day codes and the availability check in checkSelection come
					// from TimeHelper.getZSDate, so what was checked and what is stored agree.
					reservation.checkin_daycode = TimeHelper.getZSDate(checkIn);
					reservation.checkout_daycode = TimeHelper.getZSDate(checkOut);
					reservation.keycode = keyField.getText();
					reservation.mark = reservationMarkField.getText();
					reservation.occupancy = (Integer) anzahlGastField.getSelectedItem();
					reservation.meals_included = ((EMeals) mealBox.getSelectedItem()).getValue();
					// A DBException from writing the reservation is only logged; the guest and
					// company steps still run and the dialog still closes.
					try {
						Inserts.insertReservation(reservation);
					} catch (DBException e1) {
						Logger.printStackTrace(e1);
					}

					// Existing guest: every guest widget overwrites the record, which is then
					// written with insertCustomer. Its Company link is left as it is here; the
					// company block below may change it.
					if (customer != null) {
						String anrede = (String) anredeBox.getSelectedItem();
						EGender gender = EGender.getGenderByName(anrede);
						customer.gender = gender.getShortcut();

						customer.given_name = vornameField.getText();
						customer.document_id = documentField.getText();
						// Platzhalter, the entry between the short and the full country lists, is
						// stored as Unbekannt for nationality.
						ECountryCode nationality = (ECountryCode) nationalityField.getSelectedItem();
						if (nationality == ECountryCode.Platzhalter) {
							nationality = ECountryCode.Unbekannt;
						}
						customer.nationality = nationality.countryCode;
						customer.occupation = occupancyField.getText();
						customer.email_cpny = emailCompanyField.getText();
						// Only a picked date overwrites birthday, so clearing the chooser keeps
						// the stored value; a guest without any birthday gets 0, which
						// createDateString turns into an empty string.
						Date birthday = birthdayChooser.getDate();
						if (birthday != null) {
							customer.birthday = TimeHelper.getZSDate(birthday);
						}
						if (customer.birthday == null) {
							customer.birthday = 0;
						}

						customer.name = nameField.getText();
						customer.street = streetField.getText();
						customer.city = ortField.getText();
						// For the country, unlike the nationality, both no selection and
						// Platzhalter are stored as null.
						ECountryCode countryCode = (ECountryCode) landBox.getSelectedItem();
						if (countryCode != null && countryCode != ECountryCode.Platzhalter) {
							customer.country = countryCode.countryCode;
						} else {
							customer.country = null;
						}

						customer.email = emailField.getText();
						customer.phone = phoneField.getText();
						customer.comment = commentField.getText();
						customer.zip = plzField.getText();
						Inserts.insertCustomer(customer);
					} else if (isCustomerFiled()) {
						// No guest yet but some guest input is filled: a new record is built from
						// the form, linked to the current company when there is one, given the
						// next uid and inserted. The reservation then points to it and is written
						// a second time.
						customer = new DBCustomer();
						String anrede = (String) anredeBox.getSelectedItem();
						EGender gender = EGender.getGenderByName(anrede);
						customer.Hotel = reservation.Hotel;
						customer.gender = gender.getShortcut();
						customer.given_name = vornameField.getText();
						customer.document_id = documentField.getText();
						ECountryCode nationality = (ECountryCode) nationalityField.getSelectedItem();
						if (nationality == ECountryCode.Platzhalter) {
							nationality = ECountryCode.Unbekannt;
						}
						customer.nationality = nationality.countryCode;
						customer.occupation = occupancyField.getText();
						customer.email_cpny = emailCompanyField.getText();
						Date birthday = birthdayChooser.getDate();
						if (birthday != null) {
							customer.birthday = TimeHelper.getZSDate(birthday);
						}
						if (customer.birthday == null) {
							customer.birthday = 0;
						}
						customer.name = nameField.getText();
						customer.street = streetField.getText();
						customer.city = ortField.getText();
						ECountryCode countryCode = (ECountryCode) landBox.getSelectedItem();
						if (countryCode != null && countryCode != ECountryCode.Platzhalter) {
							customer.country = countryCode.countryCode;
						} else {
							customer.country = null;
						}
						customer.email = emailField.getText();
						customer.phone = phoneField.getText();
						customer.comment = commentField.getText();
						customer.zip = plzField.getText();
						// The link uses the company held when saving, which may be a firm picked
						// through the company search earlier.
						if (company != null) {
							customer.Company = company.Customer;
						}

						// One more than the value getLastCustomerUid returns; if it returns 1041,
						// the new guest gets uid 1042.
						customer.uid = Selects.getLastCustomerUid() + 1;
						// Timestamp in milliseconds since the epoch, from the current Calendar.
						customer.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
						// The Long returned by insertNewCustomer3 becomes both the guest's key and
						// the reservation's customer.
						Long customeryDBId = Inserts.insertNewCustomer3(customer);
						customer.Customer = customeryDBId;
						reservation.Customer = customeryDBId;
						try {
							Inserts.insertReservation(reservation);
						} catch (DBException e1) {
							Logger.printStackTrace(e1);
						}
					}

					// Existing company: its fields are overwritten from the company column and the
					// record is written; the guest or reservation link is not touched.
					if (company != null) {
						company.name = companyNameField.getText();
						company.street = companyStreetField.getText();
						company.city = companyOrtField.getText();
						company.zip = companyPlzField.getText();

						ECountryCode companyCountry = (ECountryCode) companyLandField.getSelectedItem();
						// As with nationality, Platzhalter is stored as Unbekannt for the firm's
						// country.
						if (companyCountry == ECountryCode.Platzhalter) {
							companyCountry = ECountryCode.Unbekannt;
						}

						company.country = companyCountry.countryCode;

						company.email = companyEMailField.getText();
						company.phone = companyPhoneField.getText();
						company.comment = companyCommentField.getText();
						Inserts.insertCustomer(company);
					} else if (isCompanyFilled()) {
						// No company yet but some company input is filled, which includes any
						// country other than Unbekannt: a new firm record is built, marked with
						// the company gender, given the next uid and inserted.
						company = new DBCustomer();
						company.Hotel = reservation.Hotel;
						company.name = companyNameField.getText();
						company.street = companyStreetField.getText();
						company.city = companyOrtField.getText();
						company.zip = companyPlzField.getText();

						ECountryCode companyCountry = (ECountryCode) companyLandField.getSelectedItem();
						if (companyCountry == ECountryCode.Platzhalter) {
							companyCountry = ECountryCode.Unbekannt;
						}

						company.country = companyCountry.countryCode;

						company.email = companyEMailField.getText();
						company.phone = companyPhoneField.getText();
						company.comment = companyCommentField.getText();
						// The company gender shortcut is what the constructor tests, so a firm
						// that is itself the reservation's customer opens in the company column
						// next time.
						company.gender = EGender.company.getShortcut();
						// Computed after any new guest was inserted above, so a guest and a firm
						// created by one save get consecutive uids if getLastCustomerUid sees the
						// first insert.
						company.uid = Selects.getLastCustomerUid() + 1;
						company.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
						Long companyDBId = Inserts.insertNewCustomer3(company);
						// The new company id is set on the guest held by this dialog, and the guest is
						// written again with it. Without a guest the company becomes the
						// reservation's customer.
						if (customer != null) {
							customer.Company = companyDBId;
							Inserts.insertCustomer(customer);
						} else {
							reservation.Customer = companyDBId;
							try {
								Inserts.insertReservation(reservation);
							} catch (DBException e1) {
								Logger.printStackTrace(e1);
							}
						}
					}

					// Reloads the customer cache so later searches and company lookups see the
					// records just written, refreshes the overview, then closes; dispose also
					// triggers the windowClosed refresh.
					CustomerDataBaseSingleton.getInstance().LoadCustomers();
					if (bookingOverview != null) {
						bookingOverview.refreshOverview();
					}

					bookingDialog.dispose();

				}
			});

			buttonPanel.add(saveButton);
		}
		result.add(buttonPanel);
		result.add(Box.createRigidArea(new Dimension(0, 10)));

		// The form sits on the default layer; search overlays are added on PALETTE_LAYER, which
		// Swing paints above it.
		layeredPane = new JLayeredPane();
		// LayeredPaneLayout is given the pane itself as target, so every child is sized to the
		// pane.
		layeredPane.setLayout(new LayeredPaneLayout(layeredPane));
		layeredPane.add(result, JLayeredPane.DEFAULT_LAYER);

		Dimension preferredSize = result.getPreferredSize();

		JPanel endResult = new JPanel();
		endResult.setLayout(new BoxLayout(endResult, BoxLayout.PAGE_AXIS));
		endResult.add(layeredPane);

		// Remembered so the next buildDialog can remove it.
		dialogPanel = endResult;
		this.add(dialogPanel);
		return result;

	}

	/**
	 * True as soon as any company text input holds text or the country is anything but Unbekannt,
	 * Platzhalter included; the uid field and the search box are not checked. It decides whether
	 * save creates a new firm when none is held.
	 */
	private boolean isCompanyFilled() {
		if (!companyNameField.getText().isEmpty()) {
			return true;
		}
		if (!companyStreetField.getText().isEmpty()) {
			return true;
		}
		if (!companyOrtField.getText().isEmpty()) {
			return true;
		}
		if (!companyPlzField.getText().isEmpty()) {
			return true;
		}
		// A company column that was never touched shows Unbekannt, set in createCompanyPanel, so
		// this test fails for it.
		if (companyLandField.getSelectedItem() != ECountryCode.Unbekannt) {
			return true;
		}
		if (!companyEMailField.getText().isEmpty()) {
			return true;
		}
		if (!companyPhoneField.getText().isEmpty()) {
			return true;
		}
		if (!companyCommentField.getText().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Same test over thirteen guest inputs; the salutation and the birthday are not checked, so a
	 * form with only those set creates no guest.
	 */
	private boolean isCustomerFiled() {
		if (!vornameField.getText().isEmpty()) {
			return true;
		}
		if (!nameField.getText().isEmpty()) {
			return true;
		}
		if (!ortField.getText().isEmpty()) {
			return true;
		}
		if (!plzField.getText().isEmpty()) {
			return true;
		}
		// A new form starts on Unbekannt because it is the first entry added to landBox and
		// nationalityField.
		if (landBox.getSelectedItem() != ECountryCode.Unbekannt) {
			return true;
		}
		if (!emailField.getText().isEmpty()) {
			return true;
		}
		if (!phoneField.getText().isEmpty()) {
			return true;
		}
		if (!commentField.getText().isEmpty()) {
			return true;
		}
		if (!documentField.getText().isEmpty()) {
			return true;
		}
		if (nationalityField.getSelectedItem() != ECountryCode.Unbekannt) {
			return true;
		}
		if (!occupancyField.getText().isEmpty()) {
			return true;
		}
		if (!emailCompanyField.getText().isEmpty()) {
			return true;
		}
		if (!streetField.getText().isEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Builds the booking column as label-plus-widget rows, each label 100 and each widget 150
	 * pixels wide. The room box is filled by calcRooms, which needs the guest count and both date
	 * choosers, so the room row is built after them.
	 */
	private JPanel createReservationPanel(DBReservation reservation, String room) {
		JPanel reservationPanel = new JPanel();
		reservationPanel.setLayout(new BoxLayout(reservationPanel, BoxLayout.PAGE_AXIS));
		reservationPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel reservierungsLabel = new JLabel("Buchung");
		reservierungsLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		reservierungsLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		reservierungsLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		reservierungsLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		reservierungsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(reservierungsLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		// Shows the reservation's id read-only, while the dialog title shows its Reservation key.
		reservationField = new JTextField("" + reservation.id);
		reservationField.setPreferredSize(new Dimension(150, singleLineHeight));
		reservationField.setMaximumSize(new Dimension(150, singleLineHeight));
		reservationField.setMinimumSize(new Dimension(150, singleLineHeight));
		reservationField.setEditable(false);
		zeroRow.add(reservationField);

		reservationPanel.add(zeroRow);

		JPanel statusRow = new JPanel();
		statusRow.setLayout(new BoxLayout(statusRow, BoxLayout.LINE_AXIS));
		statusRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel statusLabel = new JLabel("Status");
		statusLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		statusLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		statusLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		statusLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		statusRow.add(statusLabel);
		statusRow.add(Box.createRigidArea(new Dimension(5, 0)));

		statusBox = new JComboBox<>();
		statusBox.setPreferredSize(new Dimension(150, singleLineHeight));
		statusBox.setMaximumSize(new Dimension(150, singleLineHeight));
		statusBox.setMinimumSize(new Dimension(150, singleLineHeight));
		addCustomBackground(statusBox);
		// Seven status values are offered. If the stored status is not among them, setSelectedItem
		// finds no match and the non-editable box stays on its first entry, which a save then
		// writes.
		for (EReservationStatus state : EReservationStatus.values()) {
			if (state == EReservationStatus.neu || state == EReservationStatus.booked
					|| state == EReservationStatus.checkedIn || state == EReservationStatus.checkedOut
					|| state == EReservationStatus.blocked || state == EReservationStatus.request
					|| state == EReservationStatus.cancelled) {
				statusBox.addItem(state);
			}
		}
		statusBox.setSelectedItem(EReservationStatus.getByValue(reservation.status));
		// The popup is looked up after addCustomBackground because installing a new UI creates a
		// new popup; sizing it makes the drop-down 150 by 100 pixels.
		ComboPopup popup = (ComboPopup) statusBox.getUI().getAccessibleChild(statusBox, 0);
		// has only 1 child but you still need to specify it
		((JComponent) popup).setPreferredSize(new Dimension(150, 100));
		((JComponent) popup).setLayout(new GridLayout(1, 1));
		statusRow.add(statusBox);
		statusBox.setEditable(false);
		reservationPanel.add(statusRow);

		JPanel markRow = new JPanel();
		markRow.setLayout(new BoxLayout(markRow, BoxLayout.LINE_AXIS));
		markRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel markLabel = new JLabel("Markierung");
		markLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		markLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		markLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		markLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		markLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		markRow.add(markLabel);
		markRow.add(Box.createRigidArea(new Dimension(5, 0)));

		reservationMarkField = new JTextField(reservation.mark);
		reservationMarkField.setPreferredSize(new Dimension(150, singleLineHeight));
		reservationMarkField.setMaximumSize(new Dimension(150, singleLineHeight));
		reservationMarkField.setMinimumSize(new Dimension(150, singleLineHeight));
		// The mark follows isEditable, while the key code below is editable in every mode; it is
		// written only by the accept button, which exists only in editable mode.
		reservationMarkField.setEditable(isEditable);
		markRow.add(reservationMarkField);

		reservationPanel.add(markRow);

		JPanel keyRow = new JPanel();
		keyRow.setLayout(new BoxLayout(keyRow, BoxLayout.LINE_AXIS));
		keyRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel keyLabel = new JLabel("Schlüsselcode");
		keyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		keyLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		keyLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		keyLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		keyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		keyRow.add(keyLabel);
		keyRow.add(Box.createRigidArea(new Dimension(5, 0)));

		keyField = new JTextField(reservation.keycode);
		keyField.setPreferredSize(new Dimension(150, singleLineHeight));
		keyField.setMaximumSize(new Dimension(150, singleLineHeight));
		keyField.setMinimumSize(new Dimension(150, singleLineHeight));
		keyField.setEditable(true);
		keyRow.add(keyField);

		reservationPanel.add(keyRow);

		JPanel ankunftRow = new JPanel();
		ankunftRow.setLayout(new BoxLayout(ankunftRow, BoxLayout.LINE_AXIS));
		ankunftRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel ankunftLabel = new JLabel("Ankunft");
		ankunftLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		ankunftLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		ankunftLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		ankunftLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		ankunftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ankunftRow.add(ankunftLabel);
		ankunftRow.add(Box.createRigidArea(new Dimension(5, 0)));

		ankunftChooser = new JDateChooser();
		// German locale for the calendar and the date text.
		ankunftChooser.setLocale(Locale.GERMANY);
		ankunftChooser.setPreferredSize(new Dimension(150, singleLineHeight));
		ankunftChooser.setMaximumSize(new Dimension(150, singleLineHeight));
		ankunftChooser.setMinimumSize(new Dimension(150, singleLineHeight));
		// The stored day code is turned into text and parsed back into a Date by
		// TimeHelper.parseZSDate; the departure chooser below does the same.
		ankunftChooser.setDate(TimeHelper.parseZSDate(reservation.checkin_daycode + ""));
		ankunftRow.add(ankunftChooser);

		// Added after setDate, and events whose old value is null are ignored, so the initial date
		// triggers no check. A later arrival change first pushes the departure past the arrival,
		// then refills the room box for the new dates.
		ankunftChooser.getDateEditor().addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getOldValue() == null) {
					return;
				}
				ankunftCheck();
				calcRooms("createReservationPanel 409");
			}
		});

		reservationPanel.add(ankunftRow);

		JPanel abreiseRow = new JPanel();
		abreiseRow.setLayout(new BoxLayout(abreiseRow, BoxLayout.LINE_AXIS));
		abreiseRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel abreiseLabel = new JLabel("Abreise");
		abreiseLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		abreiseLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		abreiseLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		abreiseLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		abreiseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		abreiseRow.add(abreiseLabel);
		abreiseRow.add(Box.createRigidArea(new Dimension(5, 0)));

		abreiseChooser = new JDateChooser();
		abreiseChooser.setLocale(Locale.GERMANY);
		abreiseChooser.setPreferredSize(new Dimension(150, singleLineHeight));
		abreiseChooser.setMaximumSize(new Dimension(150, singleLineHeight));
		abreiseChooser.setMinimumSize(new Dimension(150, singleLineHeight));
		abreiseChooser.setDate(TimeHelper.parseZSDate(reservation.checkout_daycode + ""));
		abreiseRow.add(abreiseChooser);

		// A departure change pulls the arrival back before the room box is refilled. The date set
		// by either check fires the other chooser's listener too, so one edit can run calcRooms
		// twice.
		abreiseChooser.getDateEditor().addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if (e.getOldValue() == null) {
					return;
				}
				abreiseCheck();
				calcRooms("createReservationPanel 439");
			}
		});

		reservationPanel.add(abreiseRow);

		JPanel belegung = new JPanel();
		belegung.setLayout(new BoxLayout(belegung, BoxLayout.LINE_AXIS));
		belegung.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel belegungLabel = new JLabel("Personen");
		belegungLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		belegungLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		belegungLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		belegungLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		belegungLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		belegung.add(belegungLabel);
		belegung.add(Box.createRigidArea(new Dimension(5, 0)));

		anzahlGastField = new JComboBox<>();
		// Offers 1 to 10 guests. A stored occupancy outside that range matches no entry, so the
		// box shows 1 and a save writes 1.
		for (Integer i = 1; i < 11; i++) {
			anzahlGastField.addItem(i);
		}

		popup = (ComboPopup) anzahlGastField.getUI().getAccessibleChild(anzahlGastField, 0);
		// has only 1 child but you still need to specify it
		((JComponent) popup).setPreferredSize(new Dimension(150, 200));
		((JComponent) popup).setLayout(new GridLayout(1, 1));

		anzahlGastField.setPreferredSize(new Dimension(150, singleLineHeight));
		anzahlGastField.setMaximumSize(new Dimension(150, singleLineHeight));
		anzahlGastField.setMinimumSize(new Dimension(150, singleLineHeight));
		anzahlGastField.setEditable(false);
		addCustomBackground(anzahlGastField);
		// Selected before the listener is attached, so this initial choice does not call
		// calcRooms, which on the first build would find no room box yet.
		anzahlGastField.setSelectedItem(reservation.occupancy);
		// Every guest-count change refills the room box, dropping rooms whose category has fewer
		// beds than guests.
		anzahlGastField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				calcRooms("createReservationPanel 468");
			}
		});

		belegung.add(anzahlGastField);
		reservationPanel.add(belegung);

		JPanel roomRow = new JPanel();
		roomRow.setLayout(new BoxLayout(roomRow, BoxLayout.LINE_AXIS));
		roomRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel roomLabel = new JLabel("Zimmer");
		roomLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		roomLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		roomLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		roomLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		roomLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		roomRow.add(roomLabel);
		roomRow.add(Box.createRigidArea(new Dimension(5, 0)));

		zimmerBox = new JComboBox<>();
		zimmerBox.setPreferredSize(new Dimension(150, singleLineHeight));
		zimmerBox.setMaximumSize(new Dimension(150, singleLineHeight));
		zimmerBox.setMinimumSize(new Dimension(150, singleLineHeight));
		addCustomBackground(zimmerBox);
		roomRow.add(zimmerBox);
		// Kept disabled until calcRooms has filled it.
		zimmerBox.setEnabled(false);

		// Fills the list for the stored dates and guest count, then selects the stored room by
		// name; calcRooms always lists the reservation's own room, so that name is present.
		calcRooms("createReservationPanel 492");
		zimmerBox.setSelectedItem(Selects.getRoom(reservation.Room).name);

		popup = (ComboPopup) zimmerBox.getUI().getAccessibleChild(zimmerBox, 0);
		// has only 1 child but you still need to specify it
		((JComponent) popup).setPreferredSize(new Dimension(150, 200));
		((JComponent) popup).setLayout(new GridLayout(1, 1));
		reservationPanel.add(roomRow);

		JPanel mealRow = new JPanel();
		mealRow.setLayout(new BoxLayout(mealRow, BoxLayout.LINE_AXIS));
		mealRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel mealLabel = new JLabel("Verpflegung");
		mealLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		mealLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		mealLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		mealLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		mealLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		mealRow.add(mealLabel);
		mealRow.add(Box.createRigidArea(new Dimension(5, 0)));

		mealBox = new JComboBox<>();
		mealBox.setPreferredSize(new Dimension(150, singleLineHeight));
		mealBox.setMaximumSize(new Dimension(150, singleLineHeight));
		mealBox.setMinimumSize(new Dimension(150, singleLineHeight));
		addCustomBackground(mealBox);
		// The meal box follows isEditable; the status, guest count and room boxes stay enabled in
		// read-only mode, but without the accept button their changes are never written.
		mealBox.setEnabled(isEditable);

		// automatic is left out of the choices, so a stored value whose EMeals entry is not listed
		// leaves the first meal selected.
		for (EMeals meal : EMeals.values()) {
			if (meal != EMeals.automatic) {
				mealBox.addItem(meal);
			}
		}

		mealBox.setSelectedItem(EMeals.getMealByNumber(reservation.meals_included));

		popup = (ComboPopup) mealBox.getUI().getAccessibleChild(mealBox, 0);
		// has only 1 child but you still need to specify it
		((JComponent) popup).setPreferredSize(new Dimension(150, 80));
		((JComponent) popup).setLayout(new GridLayout(1, 1));
		mealRow.add(mealBox);
		reservationPanel.add(mealRow);

		return reservationPanel;

	}

	/**
	 * Builds the invoice column: a tile for each invoice stored for the reservation, three per
	 * row, the new-invoice button after the last tile and, when invoices exist, two buttons that
	 * produce a booking confirmation or an offer from the first invoice.
	 */
	private JPanel createRechnungsPanel(DBReservation reservation, String room) {
		JPanel rechnungsPanel = new JPanel();
		rechnungsPanel.setLayout(new BoxLayout(rechnungsPanel, BoxLayout.PAGE_AXIS));
		rechnungsPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel rechnungsLabel = new JLabel("Rechnungen");
		rechnungsLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		rechnungsLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		rechnungsLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		rechnungsLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		rechnungsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(rechnungsLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		rechnungsPanel.add(zeroRow);

		JPanel statusRow = new JPanel();
		statusRow.setLayout(new BoxLayout(statusRow, BoxLayout.LINE_AXIS));

		// Read again on each build, which is how a tile appears once an InvoiceDialog has returned
		// and buildDialog has run.
		List<DBInvoiceForReservation> invoices = Selects.getInvoicesForReservation(reservation.Reservation);
		int i = 0;
		for (DBInvoiceForReservation inv : invoices) {
			DBInvoice invoice = Selects.getInvoice(inv.Invoice);
			i++;
			String money = "";
			// Amounts are held in hundredths and shown with a comma and two decimals. For -1205
			// the sign becomes "-" and the value 1205; 1205 / 100 = 12, 1205 % 100 = 5 is padded
			// to "05", giving "-12,05". For 1500 the remainder is 0, giving "15,00".
			Integer moneyInt = invoice.money;
			if (moneyInt < 0) {
				money = "-";
				moneyInt *= -1;
			}
			money += (moneyInt / 100) + ",";
			if (moneyInt % 100 == 0) {
				money += "00";
			} else {
				if (moneyInt % 100 < 10) {
					money += "0" + (moneyInt % 100);
				} else {
					money += (moneyInt % 100);
				}
			}

			JPanel invoicePanel = buildInvoicePanel(money, invoice);
			statusRow.add(invoicePanel);
			statusRow.add(Box.createRigidArea(new Dimension(5, 0)));
			// After every third tile the row is closed and a new one begun: four invoices give the
			// rows [1, 2, 3] and [4, neu]; three give [1, 2, 3] and a row with only the button;
			// none gives one row with only the button.
			if (i >= 3) {
				i = 0;
				rechnungsPanel.add(statusRow);
				rechnungsPanel.add(Box.createVerticalStrut(3));
				statusRow = new JPanel();
				statusRow.setLayout(new BoxLayout(statusRow, BoxLayout.LINE_AXIS));
			}

		}

		// Captured when the column is built, so the new-invoice button uses the customer linked at
		// that build.
		Long custLong = reservation.Customer;

		JButton newButton = new JButton("neu");
		BookingDialog bookingDialog = this;
		BookingDialog that = this;
		newButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Passes -1L where a tile click passes an existing invoice's key. Once the
				// InvoiceDialog constructor returns, the dialog is rebuilt, repainted and shows
				// the current invoices.
				new InvoiceDialog(owner, -1L, custLong, "Rechnung neu", reservation);
				that.buildDialog();
				that.revalidate();
				that.repaint();
			}
		});
		statusRow.add(newButton);

		rechnungsPanel.add(statusRow);

		JPanel printRow = new JPanel();
		printRow.setLayout(new BoxLayout(printRow, BoxLayout.LINE_AXIS));
		// Only the first listed invoice feeds the two document buttons; the loop takes the first
		// element and stops.
		if (!invoices.isEmpty()) {
			DBInvoiceForReservation curInFor = null;
			for (DBInvoiceForReservation inforRes : invoices) {
				curInFor = inforRes;
				break;
			}
			final DBInvoice invoice = Selects.getInvoice(curInFor.Invoice);
			List<DBInvoiceEntry> entries = null;
			if (invoice != null) {

				entries = Selects.getInvoiceDetails(invoice.Invoice);
			}
			// Final copies for the anonymous listeners. entries stays null when the invoice cannot
			// be loaded, which checkInvoice reports as an error.
			final List<DBInvoiceEntry> entries2 = entries;
			JButton best = new JButton("Buchungsbest");
			best.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Refuses a missing invoice or one without entries. Otherwise builds the guest
					// text through InvoiceDialog.getCustomerString with tabs removed, creates the
					// confirmation and passes the returned path to rundll32's FileProtocolHandler,
					// which opens it with the Windows default program. An IOException is printed,
					// not shown to the user.
					String error = checkInvoice(invoice, entries2);
					if (error != null) {
						JOptionPane.showMessageDialog(null, error);
						return;
					}
					CreateBookingConfirmation bokingConf = new CreateBookingConfirmation();
					String path;
					try {
						// Uses the customer held at click time, so a guest accepted through the
						// search after this column was built is the one addressed.
						String customerString = InvoiceDialog.getCustomerString(customer);
						path = bokingConf.createBookingConfirmation(invoice, customerString.replace("\t", ""));
						Runtime.getRuntime().exec("rundll32.exe url.dll FileProtocolHandler " + path);
					} catch (IOException e1) {
						e1.printStackTrace();
					}

				}
			});

			JButton angebot = new JButton("Angebot");
			angebot.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Same checks and flow as the confirmation button, producing an offer through
					// CreateAngebot instead.
					String error = checkInvoice(invoice, entries2);
					if (error != null) {
						JOptionPane.showMessageDialog(null, error);
						return;
					}
					CreateAngebot createAngebot = new CreateAngebot();
					String path;
					try {
						String customerString = InvoiceDialog.getCustomerString(customer);
						path = createAngebot.createAngebot(invoice, customerString.replace("\t", ""));
						Runtime.getRuntime().exec("rundll32.exe url.dll FileProtocolHandler " + path);
					} catch (IOException e1) {
						e1.printStackTrace();
					}

				}
			});
			printRow.add(best);
			printRow.add(Box.createRigidArea(new Dimension(5, 0)));
			printRow.add(angebot);
			rechnungsPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			rechnungsPanel.add(printRow);
		}

		return rechnungsPanel;

	}

	/**
	 * Returns an error text, the same one for a missing invoice and for one with no or null
	 * entries, or null when the documents may be created.
	 */
	private String checkInvoice(DBInvoice dbInvoice, List<DBInvoiceEntry> entries) {
		if (dbInvoice == null) {
			return "Aktion nicht möglich keine Elemente in der Rechnung";
		}

		if (entries == null || entries.isEmpty()) {
			return "Aktion nicht möglich keine Elemente in der Rechnung";
		}

		return null;
	}

	/**
	 * Reads a day code laid out as year * 10000 + month * 100 + day: the day is the last two
	 * digits, the month the two before them, the year the rest. The result is day.month.year
	 * without zero padding, so day 5 of month 3 prints as "5.3." followed by the year. Null and 0,
	 * the value save stores for a missing birthday, give an empty string.
	 */
	private String createDateString(Integer date) {
		if (date == null || date == 0) {
			return "";
		}
		int year = date / 10000;
		int day = date % 100;
		int month = date / 100 % 100;

		return (day + "." + month + "." + year);
	}

	/**
	 * Builds the company column from the given firm, or with empty inputs and Unbekannt when it is
	 * null. The inputs it assigns are the ones save, isCompanyFilled, the company search and
	 * fillCompanyDataWithCompany read.
	 */
	private JPanel createCompanyPanel(DBCustomer company) {
		JPanel companyPanel = new JPanel();
		companyPanel.setLayout(new BoxLayout(companyPanel, BoxLayout.PAGE_AXIS));
		companyPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel companyLabel = new JLabel("Firma");
		companyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		companyLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		companyLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		companyLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		companyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(companyLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		String uid = "";
		if (company != null) {
			uid += company.uid;
		}
		companyUid = new JTextField(uid);
		// The uid field is narrowed to leave room for the X button in the same row: 150 - 43 = 107
		// pixels with no company, 150 - 42 = 108 with one.
		int offset = 43;
		if (company != null) {
			offset = 42;
		}
		companyUid.setPreferredSize(new Dimension(150 - offset, singleLineHeight));
		companyUid.setMaximumSize(new Dimension(150 - offset, singleLineHeight));
		companyUid.setMinimumSize(new Dimension(150 - offset, singleLineHeight));
		companyUid.setEditable(false);

		JButton delete = new JButton("X");
		BookingDialog that = this;
		// Unlinks the company from the guest and writes the guest at once, without the accept
		// button. It does nothing unless both a guest and a company are held, so a firm that is
		// itself the reservation's customer cannot be removed here. Afterwards the company column
		// is cleared and the cache reloaded.
		delete.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (that.company == null || that.customer == null) {
					return;
				}

				that.searchCompany = null;
				that.company = null;
				that.customer.Company = null;
				Inserts.insertCustomer(customer);
				fillCompanyDataWithCompany();
				CustomerDataBaseSingleton.getInstance().LoadCustomers();

			}
		});

		zeroRow.add(companyUid);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		zeroRow.add(delete);

		companyPanel.add(zeroRow);

		JPanel searchRow = new JPanel();
		searchRow.setLayout(new BoxLayout(searchRow, BoxLayout.LINE_AXIS));
		searchRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel searchLabel = new JLabel("Suche");
		searchLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		searchLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		searchLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		searchLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		searchRow.add(searchLabel);
		searchRow.add(Box.createRigidArea(new Dimension(5, 0)));

		companySearch = new JTextField("");
		companySearch.setPreferredSize(new Dimension(150, singleLineHeight));
		companySearch.setMaximumSize(new Dimension(150, singleLineHeight));
		companySearch.setMinimumSize(new Dimension(150, singleLineHeight));
		searchRow.add(companySearch);

		// Every change to the company search text replaces the company overlay. Non-empty text
		// also removes any customer overlay first, so at most one overlay shows; empty text leaves
		// none. Terms are split on single spaces: "ab cd" becomes ["ab", "cd"], and a double space
		// yields an empty term between them.
		companySearch.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				doUpdate();

			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				doUpdate();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				doUpdate();
			}

			// Runs inside the document listener, so it reacts to every keystroke and also to the
			// setText("") calls of the overlay buttons, which is how those buttons close the
			// overlay.
			private void doUpdate() {
				if (companySearchPanel != null) {
					layeredPane.remove(companySearchPanel);
				}

				if (!companySearch.getText().isEmpty()) {
					if (customerSearchPanel != null) {
						layeredPane.remove(customerSearchPanel);
						customerSearchPanel = null;
					}
					drawCompanyResults(companySearch.getText().split(" "));
					layeredPane.add(companySearchPanel, JLayeredPane.PALETTE_LAYER);
				}
				revalidate();
				repaint();
			}
		});

		companyPanel.add(searchRow);

		JPanel anredePanel = new JPanel();
		anredePanel.setLayout(new BoxLayout(anredePanel, BoxLayout.LINE_AXIS));
		anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JPanel comNamePanel = new JPanel();
		comNamePanel.setLayout(new BoxLayout(comNamePanel, BoxLayout.LINE_AXIS));
		comNamePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel nameLabel = new JLabel("Name");
		nameLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		nameLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		nameLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		nameLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		comNamePanel.add(nameLabel);
		comNamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		String name = "";
		if (company != null) {
			name += company.name;
		}
		// The firm name is a wrapping text area rather than a field, so a long name can grow up to
		// 60 pixels high; focus and editing both follow isEditable.
		companyNameField = new JTextArea(name);
		companyNameField.setPreferredSize(new Dimension(150, singleLineHeight));
		companyNameField.setMaximumSize(new Dimension(150, 60));
		companyNameField.setLineWrap(true);
		companyNameField.setFocusable(isEditable);
		companyNameField.setFont(UIManager.getFont("Label.font"));
		companyNameField.setAlignmentY(0.5f);
		companyNameField.setAlignmentX(2.0f);
		companyNameField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		companyNameField.setWrapStyleWord(true);
		companyNameField.setMinimumSize(new Dimension(150, singleLineHeight));
		companyNameField.setEditable(isEditable);

		comNamePanel.add(companyNameField);

		companyPanel.add(comNamePanel);

		JPanel streetPanel = new JPanel();
		streetPanel.setLayout(new BoxLayout(streetPanel, BoxLayout.LINE_AXIS));
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel streetLabel = new JLabel("Straße");
		streetLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		streetLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		streetLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		streetLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		streetPanel.add(streetLabel);
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		String street = "";
		if (company != null) {
			street += company.street;
		}
		companyStreetField = new JTextField(street);
		companyStreetField.setPreferredSize(new Dimension(150, singleLineHeight));
		companyStreetField.setMaximumSize(new Dimension(150, singleLineHeight));
		companyStreetField.setMinimumSize(new Dimension(150, singleLineHeight));
		companyStreetField.setEditable(isEditable);

		streetPanel.add(companyStreetField);

		companyPanel.add(streetPanel);

		JPanel ortPanel = new JPanel();
		ortPanel.setLayout(new BoxLayout(ortPanel, BoxLayout.LINE_AXIS));
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel ortLabel = new JLabel("Ort");
		ortLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		ortLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		ortLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		ortLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ortPanel.add(ortLabel);
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		String ort = "";
		if (company != null) {
			ort += company.city;
		}
		companyOrtField = new JTextField(ort);
		companyOrtField.setPreferredSize(new Dimension(150, singleLineHeight));
		companyOrtField.setMaximumSize(new Dimension(150, singleLineHeight));
		companyOrtField.setMinimumSize(new Dimension(150, singleLineHeight));
		companyOrtField.setEditable(isEditable);

		ortPanel.add(companyOrtField);

		companyPanel.add(ortPanel);

		JPanel plzPanel = new JPanel();
		plzPanel.setLayout(new BoxLayout(plzPanel, BoxLayout.LINE_AXIS));
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel plzLabel = new JLabel("Postleitzahl");
		plzLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		plzLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		plzLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		plzLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		plzLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		plzPanel.add(plzLabel);
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		String plz = "";
		if (company != null) {
			plz += company.zip;
		}
		companyPlzField = new JTextField(plz);
		companyPlzField.setPreferredSize(new Dimension(150, singleLineHeight));
		companyPlzField.setMaximumSize(new Dimension(150, singleLineHeight));
		companyPlzField.setMinimumSize(new Dimension(150, singleLineHeight));
		companyPlzField.setEditable(isEditable);

		plzPanel.add(companyPlzField);

		companyPanel.add(plzPanel);

		JPanel landPanel = new JPanel();
		landPanel.setLayout(new BoxLayout(landPanel, BoxLayout.LINE_AXIS));
		landPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel landLabel = new JLabel("Land");
		landLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		landLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		landLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		landLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		landLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		landPanel.add(landLabel);
		landPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		String land = "";
		if (company != null) {
			land += company.country;
		}

		// Country list: Unbekannt first, six common countries, then Platzhalter, then the full
		// sorted list; the common countries therefore appear twice.
		companyLandField = new JComboBox<>();
		companyLandField.addItem(ECountryCode.Unbekannt);
		companyLandField.addItem(ECountryCode.Deutschland);
		companyLandField.addItem(ECountryCode.Österreich);
		companyLandField.addItem(ECountryCode.Schweiz);
		companyLandField.addItem(ECountryCode.Niederlande);
		companyLandField.addItem(ECountryCode.Belgien);
		companyLandField.addItem(ECountryCode.Polen);
		companyLandField.addItem(ECountryCode.Platzhalter);
		addCustomBackground(companyLandField);

		// Platzhalter is skipped here, so it occurs once, between the short list and the sorted
		// list.
		for (ECountryCode code : ECountryCode.getSortedList()) {
			if (code != ECountryCode.Platzhalter) {
				companyLandField.addItem(code);
			}
		}

		// ItemRenderer shows each entry through its toString.
		companyLandField.setRenderer(new ItemRenderer());
		// A new or missing company starts on Unbekannt, which isCompanyFilled treats as empty.
		if (company != null) {
			companyLandField.setSelectedItem(ECountryCode.getByCountryCode(company.country));
		} else {
			companyLandField.setSelectedItem(ECountryCode.Unbekannt);
		}
		companyLandField.setPreferredSize(new Dimension(150, singleLineHeight));
		companyLandField.setMaximumSize(new Dimension(150, singleLineHeight));
		companyLandField.setMinimumSize(new Dimension(150, singleLineHeight));

		// Sized after addCustomBackground, which replaced the UI and with it the popup.
		ComboPopup popup = (ComboPopup) companyLandField.getUI().getAccessibleChild(companyLandField, 0);
		// has only 1 child but you still need to specify it
		((JComponent) popup).setPreferredSize(new Dimension(150, 200));
		((JComponent) popup).setLayout(new GridLayout(1, 1));
		companyLandField.setEditable(false);

		landPanel.add(companyLandField);

		companyPanel.add(landPanel);

		JPanel emailPanel = new JPanel();
		emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.LINE_AXIS));
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel emailLabel = new JLabel("Mail");
		emailLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		emailLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		emailLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		emailLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailPanel.add(emailLabel);
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		String email = "";
		if (company != null) {
			email += company.email;
		}

		companyEMailField = new JTextField(email);
		companyEMailField.setPreferredSize(new Dimension(150, singleLineHeight));
		companyEMailField.setMaximumSize(new Dimension(150, singleLineHeight));
		companyEMailField.setMinimumSize(new Dimension(150, singleLineHeight));
		companyEMailField.setEditable(isEditable);

		emailPanel.add(companyEMailField);

		companyPanel.add(emailPanel);

		JPanel phonePanel = new JPanel();
		phonePanel.setLayout(new BoxLayout(phonePanel, BoxLayout.LINE_AXIS));
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel phoneLabel = new JLabel("Telefon");
		phoneLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		phoneLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		phoneLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		phoneLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		phonePanel.add(phoneLabel);
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		String phone = "";
		if (company != null) {
			phone += company.phone;
		}

		companyPhoneField = new JTextField(phone);
		companyPhoneField.setPreferredSize(new Dimension(150, singleLineHeight));
		companyPhoneField.setMaximumSize(new Dimension(150, singleLineHeight));
		companyPhoneField.setMinimumSize(new Dimension(150, singleLineHeight));
		companyPhoneField.setEditable(isEditable);

		phonePanel.add(companyPhoneField);

		companyPanel.add(phonePanel);

		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.LINE_AXIS));
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel commentLabel = new JLabel("Kommentar");
		commentLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		commentLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		commentLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		commentLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		commentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		commentPanel.add(commentLabel);
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		String comment = "";
		if (company != null) {
			comment += company.comment;
		}
		companyCommentField = new JTextArea(comment);
		companyCommentField.setPreferredSize(new Dimension(150, 60));
		companyCommentField.setMaximumSize(new Dimension(150, 60));
		companyCommentField.setMinimumSize(new Dimension(150, 60));
		companyCommentField.setFont(UIManager.getFont("Label.font"));
		companyCommentField.setLineWrap(true);
		companyCommentField.setEditable(isEditable);
		companyCommentField.setText(comment);
		commentPanel.add(companyCommentField);

		companyPanel.add(commentPanel);

		return companyPanel;
	}

	/**
	 * Builds the guest column; with null every input starts empty, the country and nationality on
	 * Unbekannt and no birthday. The widgets it assigns are the ones save, isCustomerFiled, both
	 * search paths and fillCustomerDataWithCustomer read.
	 */
	private JPanel createCustomerPanel(DBCustomer customer) {

		JPanel customerPanel = new JPanel();
		customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.PAGE_AXIS));
		customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel kundeLabel = new JLabel("Kundennummer");
		kundeLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		kundeLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		kundeLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		kundeLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		kundeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(kundeLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));

		// Shows the guest's uid read-only; picking a search hit and fillCustomerDataWithCustomer
		// rewrite it.
		kundeField = new JTextField(customer != null ? customer.uid + "" : "");
		kundeField.setPreferredSize(new Dimension(150, singleLineHeight));
		kundeField.setMaximumSize(new Dimension(150, singleLineHeight));
		kundeField.setMinimumSize(new Dimension(150, singleLineHeight));
		kundeField.setEditable(false);
		zeroRow.add(kundeField);

		customerPanel.add(zeroRow);

		JPanel searchRow = new JPanel();
		searchRow.setLayout(new BoxLayout(searchRow, BoxLayout.LINE_AXIS));
		searchRow.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel searchLabel = new JLabel("Suche");
		searchLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		searchLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		searchLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		searchLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		searchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		searchRow.add(searchLabel);
		searchRow.add(Box.createRigidArea(new Dimension(5, 0)));

		customerSearch = new JTextField("");
		customerSearch.setPreferredSize(new Dimension(150, singleLineHeight));
		customerSearch.setMaximumSize(new Dimension(150, singleLineHeight));
		customerSearch.setMinimumSize(new Dimension(150, singleLineHeight));
		searchRow.add(customerSearch);

		// Every change to the guest search text removes the old customer overlay and, for
		// non-empty text, draws a new one on the palette layer. Clearing the text, as both overlay
		// buttons do, closes it. Unlike the company search, an open company overlay is left in
		// place.
		customerSearch.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				doUpdate();

			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				doUpdate();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				doUpdate();
			}

			private void doUpdate() {
				if (customerSearchPanel != null) {
					layeredPane.remove(customerSearchPanel);
				}

				if (!customerSearch.getText().isEmpty()) {
					drawResults(customerSearch.getText().split(" "));
					layeredPane.add(customerSearchPanel, JLayeredPane.PALETTE_LAYER);
				}
				revalidate();
				repaint();
			}
		});

		customerPanel.add(searchRow);

		JPanel anredePanel = new JPanel();
		anredePanel.setLayout(new BoxLayout(anredePanel, BoxLayout.LINE_AXIS));
		anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel anredeLabel = new JLabel("Anrede");
		anredeLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		anredeLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		anredeLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		anredeLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		anredeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		anredePanel.add(anredeLabel);
		anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		anredeBox = new JComboBox<>();
		addCustomBackground(anredeBox);
		// Salutations leave out the company gender, which marks firm records; a new guest starts
		// on the first remaining entry.
		for (EGender gen : EGender.values()) {
			if (gen != EGender.company) {
				anredeBox.addItem(gen.getName());
			}
		}
		anredeBox.setPreferredSize(new Dimension(150, singleLineHeight));
		anredeBox.setMaximumSize(new Dimension(150, singleLineHeight));
		anredeBox.setMinimumSize(new Dimension(150, singleLineHeight));
		if (customer != null) {
			anredeBox.setSelectedItem(EGender.getGender(customer.gender).getName());
		}
		anredeBox.setEditable(false);
		anredePanel.add(anredeBox);
		customerPanel.add(anredePanel);

		JPanel vornamePanel = new JPanel();
		vornamePanel.setLayout(new BoxLayout(vornamePanel, BoxLayout.LINE_AXIS));
		vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel vornNameLabel = new JLabel("Vorname");
		vornNameLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		vornNameLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		vornNameLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		vornNameLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		vornNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		vornamePanel.add(vornNameLabel);
		vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			vornameField = new JTextField(customer.given_name);
		} else {
			vornameField = new JTextField("");
		}
		vornameField.setPreferredSize(new Dimension(150, singleLineHeight));
		vornameField.setMaximumSize(new Dimension(150, singleLineHeight));
		vornameField.setMinimumSize(new Dimension(150, singleLineHeight));
		vornameField.setEditable(isEditable);

		vornamePanel.add(vornameField);

		customerPanel.add(vornamePanel);

		JPanel namePanel = new JPanel();
		namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.LINE_AXIS));
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel nameLabel = new JLabel("Name");
		nameLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		nameLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		nameLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		nameLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		namePanel.add(nameLabel);
		namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			nameField = new JTextArea(customer.name);
		} else {
			nameField = new JTextArea("");
		}
		nameField.setPreferredSize(new Dimension(150, singleLineHeight));
		nameField.setMaximumSize(new Dimension(150, 60));
		nameField.setLineWrap(true);
		nameField.setFocusable(isEditable);
		nameField.setFont(UIManager.getFont("Label.font"));
		nameField.setAlignmentY(0.5f);
		nameField.setAlignmentX(2.0f);
		nameField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		nameField.setWrapStyleWord(true);
		nameField.setMinimumSize(new Dimension(150, singleLineHeight));
		nameField.setEditable(isEditable);

		namePanel.add(nameField);

		customerPanel.add(namePanel);

		JPanel streetPanel = new JPanel();
		streetPanel.setLayout(new BoxLayout(streetPanel, BoxLayout.LINE_AXIS));
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel streetLabel = new JLabel("Straße");
		streetLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		streetLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		streetLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		streetLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		streetLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		streetPanel.add(streetLabel);
		streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			streetField = new JTextField(customer.street);
		} else {
			streetField = new JTextField("");
		}
		streetField.setPreferredSize(new Dimension(150, singleLineHeight));
		streetField.setMaximumSize(new Dimension(150, singleLineHeight));
		streetField.setMinimumSize(new Dimension(150, singleLineHeight));
		streetField.setEditable(isEditable);

		streetPanel.add(streetField);

		customerPanel.add(streetPanel);

		JPanel ortPanel = new JPanel();
		ortPanel.setLayout(new BoxLayout(ortPanel, BoxLayout.LINE_AXIS));
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel ortLabel = new JLabel("Ort");
		ortLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		ortLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		ortLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		ortLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ortPanel.add(ortLabel);
		ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			ortField = new JTextField(customer.city);
		} else {
			ortField = new JTextField("");
		}
		ortField.setPreferredSize(new Dimension(150, singleLineHeight));
		ortField.setMaximumSize(new Dimension(150, singleLineHeight));
		ortField.setMinimumSize(new Dimension(150, singleLineHeight));
		ortField.setEditable(isEditable);

		ortPanel.add(ortField);

		customerPanel.add(ortPanel);

		JPanel plzPanel = new JPanel();
		plzPanel.setLayout(new BoxLayout(plzPanel, BoxLayout.LINE_AXIS));
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel plzLabel = new JLabel("Postleitzahl");
		plzLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		plzLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		plzLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		plzLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		plzLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		plzPanel.add(plzLabel);
		plzPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			plzField = new JTextField(customer.zip);
		} else {
			plzField = new JTextField("");
		}
		plzField.setPreferredSize(new Dimension(150, singleLineHeight));
		plzField.setMaximumSize(new Dimension(150, singleLineHeight));
		plzField.setMinimumSize(new Dimension(150, singleLineHeight));
		plzField.setEditable(isEditable);

		plzPanel.add(plzField);

		customerPanel.add(plzPanel);

		JPanel landPanel = new JPanel();
		landPanel.setLayout(new BoxLayout(landPanel, BoxLayout.LINE_AXIS));
		landPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel landLabel = new JLabel("Land");
		landLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		landLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		landLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		landLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		landLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		landPanel.add(landLabel);
		landPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		landBox = new JComboBox<>();
		landBox.addItem(ECountryCode.Unbekannt);
		landBox.addItem(ECountryCode.Deutschland);
		landBox.addItem(ECountryCode.Österreich);
		landBox.addItem(ECountryCode.Schweiz);
		landBox.addItem(ECountryCode.Niederlande);
		landBox.addItem(ECountryCode.Belgien);
		landBox.addItem(ECountryCode.Polen);
		landBox.addItem(ECountryCode.Platzhalter);
		// Same country list as in the company column, Platzhalter once between the short and the
		// sorted list.
		for (ECountryCode code : ECountryCode.getSortedList()) {
			if (code != ECountryCode.Platzhalter) {
				landBox.addItem(code);
			}
		}
		landBox.setRenderer(new ItemRenderer());

		addCustomBackground(landBox);
		// Without a guest the first entry, Unbekannt, stays selected, which isCustomerFiled treats
		// as empty.
		if (customer != null) {
			ECountryCode selCountry = ECountryCode.getByCountryCode(customer.country);
			landBox.setSelectedItem(selCountry);
		}
		landBox.setPreferredSize(new Dimension(150, singleLineHeight));
		landBox.setMaximumSize(new Dimension(150, singleLineHeight));
		landBox.setMinimumSize(new Dimension(150, singleLineHeight));

		ComboPopup popup = (ComboPopup) landBox.getUI().getAccessibleChild(landBox, 0);
		// has only 1 child but you still need to specify it
		((JComponent) popup).setPreferredSize(new Dimension(150, 200));
		((JComponent) popup).setLayout(new GridLayout(1, 1));
		landBox.setEditable(false);

		landPanel.add(landBox);

		customerPanel.add(landPanel);

		JPanel birthDayPanel = new JPanel();
		birthDayPanel.setLayout(new BoxLayout(birthDayPanel, BoxLayout.LINE_AXIS));
		birthDayPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel birthDayLabel = new JLabel("Geburtstag");
		birthDayLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		birthDayLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		birthDayLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		birthDayLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		birthDayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		birthDayPanel.add(birthDayLabel);
		birthDayPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		birthdayChooser = new JDateChooser();
		birthdayChooser.setLocale(Locale.GERMANY);
		birthdayChooser.setPreferredSize(new Dimension(150, singleLineHeight));
		birthdayChooser.setMaximumSize(new Dimension(150, singleLineHeight));
		birthdayChooser.setMinimumSize(new Dimension(150, singleLineHeight));
		if (customer != null) {
			// The birthday day code goes through parseZSDate as text, like the booking dates; with
			// no guest the chooser starts empty.
			birthdayChooser.setDate(TimeHelper.parseZSDate(customer.birthday + ""));
		}

		birthDayPanel.add(birthdayChooser);

		customerPanel.add(birthDayPanel);

		JPanel docuemntPanel = new JPanel();
		docuemntPanel.setLayout(new BoxLayout(docuemntPanel, BoxLayout.LINE_AXIS));
		docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel documentLabel = new JLabel("Dokument");
		documentLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		documentLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		documentLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		documentLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		documentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		docuemntPanel.add(documentLabel);
		docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			documentField = new JTextField(customer.document_id);
		} else {
			documentField = new JTextField("");
		}
		documentField.setPreferredSize(new Dimension(150, singleLineHeight));
		documentField.setMaximumSize(new Dimension(150, singleLineHeight));
		documentField.setMinimumSize(new Dimension(150, singleLineHeight));
		documentField.setEditable(isEditable);

		docuemntPanel.add(documentField);

		customerPanel.add(docuemntPanel);

		JPanel nationalityPanel = new JPanel();
		nationalityPanel.setLayout(new BoxLayout(nationalityPanel, BoxLayout.LINE_AXIS));
		nationalityPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel nationalityLabel = new JLabel("Nationalität");
		nationalityLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		nationalityLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		nationalityLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		nationalityLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		nationalityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		nationalityPanel.add(nationalityLabel);
		nationalityPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		nationalityField = new JComboBox<>();
		nationalityField.addItem(ECountryCode.Unbekannt);
		nationalityField.addItem(ECountryCode.Deutschland);
		nationalityField.addItem(ECountryCode.Österreich);
		nationalityField.addItem(ECountryCode.Schweiz);
		nationalityField.addItem(ECountryCode.Niederlande);
		nationalityField.addItem(ECountryCode.Belgien);
		nationalityField.addItem(ECountryCode.Polen);
		nationalityField.addItem(ECountryCode.Platzhalter);
		addCustomBackground(nationalityField);
		for (ECountryCode code : ECountryCode.getSortedList()) {
			if (code != ECountryCode.Platzhalter) {
				nationalityField.addItem(code);
			}
		}

		nationalityField.setRenderer(new ItemRenderer());

		// Sized after addCustomBackground, which replaced the UI and its popup.
		popup = (ComboPopup) nationalityField.getUI().getAccessibleChild(nationalityField, 0);
		// has only 1 child but you still need to specify it
		((JComponent) popup).setPreferredSize(new Dimension(150, 200));
		((JComponent) popup).setLayout(new GridLayout(1, 1));

		// The preferred size is set only when a guest exists; otherwise the box keeps its default
		// preferred width inside the 150-pixel minimum and maximum.
		if (customer != null) {
			nationalityField.setSelectedItem(ECountryCode.getByCountryCode(customer.nationality));
			nationalityField.setPreferredSize(new Dimension(150, singleLineHeight));
		}
		nationalityField.setMaximumSize(new Dimension(150, singleLineHeight));
		nationalityField.setMinimumSize(new Dimension(150, singleLineHeight));
		nationalityField.setEditable(false);

		nationalityPanel.add(nationalityField);

		customerPanel.add(nationalityPanel);

		JPanel occupancyPanel = new JPanel();
		occupancyPanel.setLayout(new BoxLayout(occupancyPanel, BoxLayout.LINE_AXIS));
		occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel occupancyLabel = new JLabel("Beruf");
		occupancyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		occupancyLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		occupancyLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		occupancyLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		occupancyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		occupancyPanel.add(occupancyLabel);
		occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			occupancyField = new JTextField(customer.occupation);
		} else {
			occupancyField = new JTextField("");
		}
		occupancyField.setPreferredSize(new Dimension(150, singleLineHeight));
		occupancyField.setMaximumSize(new Dimension(150, singleLineHeight));
		occupancyField.setMinimumSize(new Dimension(150, singleLineHeight));
		occupancyField.setEditable(isEditable);

		occupancyPanel.add(occupancyField);

		customerPanel.add(occupancyPanel);

		JPanel emailPanel = new JPanel();
		emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.LINE_AXIS));
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel emailLabel = new JLabel("Mail");
		emailLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		emailLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		emailLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		emailLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailPanel.add(emailLabel);
		emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			emailField = new JTextField(customer.email);
		} else {
			emailField = new JTextField("");
		}
		emailField.setPreferredSize(new Dimension(150, singleLineHeight));
		emailField.setMaximumSize(new Dimension(150, singleLineHeight));
		emailField.setMinimumSize(new Dimension(150, singleLineHeight));
		emailField.setEditable(isEditable);

		emailPanel.add(emailField);

		customerPanel.add(emailPanel);

		JPanel emailCompany = new JPanel();
		emailCompany.setLayout(new BoxLayout(emailCompany, BoxLayout.LINE_AXIS));
		emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel emailCompanyLabel = new JLabel("Mail-Firma");
		emailCompanyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		emailCompanyLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		emailCompanyLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		emailCompanyLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		emailCompanyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		emailCompany.add(emailCompanyLabel);
		emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));

		if (customer != null) {
			emailCompanyField = new JTextField(customer.email_cpny);
		} else {
			emailCompanyField = new JTextField("");
		}
		emailCompanyField.setPreferredSize(new Dimension(150, singleLineHeight));
		emailCompanyField.setMaximumSize(new Dimension(150, singleLineHeight));
		emailCompanyField.setMinimumSize(new Dimension(150, singleLineHeight));
		emailCompanyField.setEditable(isEditable);

		emailCompany.add(emailCompanyField);

		customerPanel.add(emailCompany);

		JPanel phonePanel = new JPanel();
		phonePanel.setLayout(new BoxLayout(phonePanel, BoxLayout.LINE_AXIS));
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel phoneLabel = new JLabel("Telefon");
		phoneLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		phoneLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		phoneLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		phoneLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		phonePanel.add(phoneLabel);
		phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			phoneField = new JTextField(customer.phone);
		} else {
			phoneField = new JTextField("");
		}
		phoneField.setPreferredSize(new Dimension(150, singleLineHeight));
		phoneField.setMaximumSize(new Dimension(150, singleLineHeight));
		phoneField.setMinimumSize(new Dimension(150, singleLineHeight));
		phoneField.setEditable(isEditable);

		phonePanel.add(phoneField);

		customerPanel.add(phonePanel);

		JPanel commentPanel = new JPanel();
		commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.LINE_AXIS));
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));

		JLabel commentLabel = new JLabel("Kommentar");
		commentLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		commentLabel.setMaximumSize(new Dimension(100, singleLineHeight));
		commentLabel.setPreferredSize(new Dimension(100, singleLineHeight));
		commentLabel.setMinimumSize(new Dimension(100, singleLineHeight));
		commentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		commentPanel.add(commentLabel);
		commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		if (customer != null) {
			commentField = new JTextArea(customer.comment);
		} else {
			commentField = new JTextArea("");
		}
		commentField.setPreferredSize(new Dimension(150, 60));
		commentField.setMaximumSize(new Dimension(150, 60));
		commentField.setMinimumSize(new Dimension(150, 60));
		commentField.setFont(UIManager.getFont("Label.font"));
		commentField.setLineWrap(true);
		commentField.setEditable(isEditable);

		if (customer != null) {
			commentField.setText(customer.comment);
		} else {
			commentField.setText("");
		}
		commentPanel.add(commentField);

		customerPanel.add(commentPanel);

		return customerPanel;
	}

	/**
	 * Builds the customer overlay: a 400 by 200 bordered box with the scrollable result table
	 * above the cancel/accept row, placed 255 pixels from the left and 50 from the top inside
	 * transparent panels. The 2000-pixel strut and glue below it fill the remaining height, so the
	 * box keeps its size while the overlay spans the whole layered pane.
	 */
	private void drawResults(String[] search) {
		customerSearchPanel = new JPanel();
		customerSearchPanel.setLayout(new BoxLayout(customerSearchPanel, BoxLayout.X_AXIS));

		resultPanel = createCustomerResultPanel(search);
		resultPanel.setOpaque(true);

		JPanel outerSearch = new JPanel();
		outerSearch.setLayout(new BoxLayout(outerSearch, BoxLayout.Y_AXIS));

		outerSearch.setMaximumSize(new Dimension(400, 200));
		outerSearch.setPreferredSize(new Dimension(400, 200));
		outerSearch.setMinimumSize(new Dimension(400, 200));

		JPanel searchline = new JPanel();
		searchline.setLayout(new BoxLayout(searchline, BoxLayout.X_AXIS));

		// Only vertical scrolling; the horizontal scrollbar never appears.
		resultScrollPane = new JScrollPane(resultPanel);

		resultScrollPane.setOpaque(true);

		resultScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// The 255 by 200 rigid area pushes the box right and gives the row a height of 200 pixels.
		searchline.add(Box.createRigidArea(new Dimension(255, 200)));

		outerSearch.add(resultScrollPane);
		outerSearch.add(Box.createVerticalGlue());
		outerSearch.add(createSearchButtons());

		Border blackline = BorderFactory.createLineBorder(Color.black, 2);

		outerSearch.setBorder(blackline);
		searchline.add(outerSearch);
		searchline.add(Box.createHorizontalGlue());
		searchline.setBackground(Color.blue);

		JPanel vertical = new JPanel();
		vertical.setLayout(new BoxLayout(vertical, BoxLayout.Y_AXIS));

		// The 50-pixel strut places the box below the top of the pane; the strut and glue under it
		// take up the rest of the height.
		vertical.add(Box.createVerticalStrut(50));
		vertical.add(searchline);
		vertical.add(Box.createVerticalStrut(2000));
		vertical.add(Box.createVerticalGlue());
		vertical.setBackground(Color.YELLOW);
		// vertical and searchline are non-opaque, so their yellow and blue backgrounds are never
		// painted and only the bordered box covers the form.
		vertical.setOpaque(false);
		searchline.setOpaque(false);
		customerSearchPanel.setOpaque(false);
		customerSearchPanel.add(vertical);
		customerSearchPanel.add(Box.createHorizontalGlue());
	}

	/**
	 * Same overlay for companies, shifted 510 pixels instead of 255 so it opens further right,
	 * with the company cancel/accept row. It too replaces the shared resultPanel and
	 * resultScrollPane.
	 */
	private void drawCompanyResults(String[] search) {
		companySearchPanel = new JPanel();
		companySearchPanel.setLayout(new BoxLayout(companySearchPanel, BoxLayout.X_AXIS));

		resultPanel = createCompanyResultPanel(search);
		resultPanel.setOpaque(true);

		JPanel outerSearch = new JPanel();
		outerSearch.setLayout(new BoxLayout(outerSearch, BoxLayout.Y_AXIS));

		outerSearch.setMaximumSize(new Dimension(400, 200));
		outerSearch.setPreferredSize(new Dimension(400, 200));
		outerSearch.setMinimumSize(new Dimension(400, 200));

		JPanel searchline = new JPanel();
		searchline.setLayout(new BoxLayout(searchline, BoxLayout.X_AXIS));

		resultScrollPane = new JScrollPane(resultPanel);

		resultScrollPane.setOpaque(true);

		resultScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		searchline.add(Box.createRigidArea(new Dimension(510, 200)));

		outerSearch.add(resultScrollPane);
		outerSearch.add(Box.createVerticalGlue());
		outerSearch.add(createCompanySearchButtons());

		Border blackline = BorderFactory.createLineBorder(Color.black, 2);

		outerSearch.setBorder(blackline);
		searchline.add(outerSearch);
		searchline.add(Box.createHorizontalGlue());
		searchline.setBackground(Color.blue);

		JPanel vertical = new JPanel();
		vertical.setLayout(new BoxLayout(vertical, BoxLayout.Y_AXIS));

		vertical.add(Box.createVerticalStrut(50));
		vertical.add(searchline);
		vertical.add(Box.createVerticalStrut(2000));
		vertical.add(Box.createVerticalGlue());
		vertical.setBackground(Color.YELLOW);
		vertical.setOpaque(false);
		searchline.setOpaque(false);
		companySearchPanel.setOpaque(false);
		companySearchPanel.add(vertical);
		companySearchPanel.add(Box.createHorizontalGlue());
	}

	/**
	 * Cancel/accept row under the customer results; both buttons end by clearing the search text,
	 * which closes the overlay.
	 */
	private JPanel createSearchButtons() {
		JPanel customer = new JPanel();
		customer.setLayout(new BoxLayout(customer, BoxLayout.LINE_AXIS));

		JButton cancel = new JButton("Abbrechen");
		BookingDialog that = this;
		// Drops the pick, clears the search text, whose document listener then removes the
		// overlay, and reloads the guest column from the held customer, undoing what a selected
		// row copied in.
		cancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				that.searchCustomer = null;
				that.customerSearch.setText("");
				fillCustomerDataWithCustomer();
			}
		});

		cancel.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel nonopaque = new JPanel();
		nonopaque.setLayout(new BoxLayout(nonopaque, BoxLayout.LINE_AXIS));
		nonopaque.add(Box.createHorizontalStrut(50));
		nonopaque.add(cancel);
		nonopaque.add(Box.createHorizontalGlue());

		JButton ok = new JButton("Übernehmen");
		// Accepts the picked guest: it becomes the dialog's customer and the reservation's
		// customer, company follows the guest's Company link, the reservation is written and every
		// invoice of the reservation is re-pointed to the guest and written. These writes happen
		// at once, without the main accept button. Without a pick it only closes the overlay and
		// reloads the columns.
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (searchCustomer != null) {
					if (that.customer == null) {
						that.reservation.Customer = searchCustomer.Customer;
					}
					that.customer = that.searchCustomer;
					that.searchCustomer = null;
					that.reservation.Customer = that.customer.Customer;

					// Any company shown before is replaced by the picked guest's linked firm.
					that.company = CustomerDataBaseSingleton.getInstance().getCustomer(that.customer.Company);

					try {
						Inserts.insertReservation(reservation);
						List<DBInvoiceForReservation> invoices = Selects
								.getInvoicesForReservation(that.reservation.Reservation);
						// Each invoice is loaded, given the new customer key and written back.
						for (DBInvoiceForReservation invoiceForRes : invoices) {
							DBInvoice invoice = Selects.getInvoice(invoiceForRes.Invoice);
							invoice.Customer = that.customer.Customer;
							Inserts.insertInvoice(invoice);
						}

					} catch (DBException e1) {
						// A DBException is logged and ends the remaining invoice updates; the
						// dialog keeps the new guest and links in memory.
						Logger.printStackTrace(e1);
					}

				}
				// Clearing the text removes the overlay through the search field's document
				// listener.
				that.customerSearch.setText("");

				if (that.bookingOverview != null) {
					that.bookingOverview.refresh();
				}
				fillCustomerDataWithCustomer();
				fillCompanyDataWithCompany();
			}
		});
		nonopaque.add(ok);
		nonopaque.add(Box.createHorizontalStrut(50));
		nonopaque.setOpaque(true);
		customer.add(nonopaque);
		customer.setOpaque(true);
		return customer;
	}

	private JPanel createCompanySearchButtons() {
		JPanel customer = new JPanel();
		customer.setLayout(new BoxLayout(customer, BoxLayout.LINE_AXIS));

		JButton cancel = new JButton("Abbrechen");
		BookingDialog that = this;
		// Drops the company pick, closes the overlay through the cleared text and restores the
		// company column from the held company.
		cancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				that.searchCompany = null;
				that.companySearch.setText("");
				fillCompanyDataWithCompany();
			}
		});

		cancel.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel nonopaque = new JPanel();
		nonopaque.setLayout(new BoxLayout(nonopaque, BoxLayout.LINE_AXIS));
		nonopaque.add(Box.createHorizontalStrut(50));
		nonopaque.add(cancel);
		nonopaque.add(Box.createHorizontalGlue());

		JButton ok = new JButton("Übernehmen");
		// Accepts the picked firm and writes at once: linked to the guest when there is one,
		// written with insertCustomer, or made the reservation's customer otherwise. The cache is
		// reloaded so later lookups by key find the link.
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (searchCompany != null) {
					that.company = that.searchCompany;
					that.searchCompany = null;
					if (that.customer != null) {

						that.customer.Company = that.company.Customer;
						Inserts.insertCustomer(that.customer);
					} else {
						that.reservation.Customer = that.company.Customer;
						try {
							Inserts.insertReservation(that.reservation);

						} catch (DBException e1) {
							Logger.printStackTrace(e1);
						}
					}
					CustomerDataBaseSingleton.getInstance().LoadCustomers();
				}
				// Clearing the text closes the company overlay through its document listener.
				that.companySearch.setText("");
				if (that.bookingOverview != null) {
					that.bookingOverview.refresh();
				}
				fillCompanyDataWithCompany();
			}
		});
		nonopaque.add(ok);
		nonopaque.add(Box.createHorizontalStrut(50));
		nonopaque.setOpaque(true);
		customer.add(nonopaque);
		customer.setOpaque(true);
		return customer;
	}

	/**
	 * Runs the customer search and returns either a table of up to 500 hits or a "no result" label
	 * above a 160-pixel strut. Column 4 holds the DBCustomer itself, and the selection listener
	 * takes the record from there.
	 */
	private JPanel createCustomerResultPanel(String[] search) {

		JPanel result = new JPanel();
		SortableTableModel dm = new SortableTableModel() {

			// Column classes tell JTable which renderer to use for each column, Integer for the
			// uid column.
			@Override
			public Class getColumnClass(int col) {
				switch (col) {
				case 0:
					return Integer.class;

				case 1:
					return String.class;
				case 2:
					return String.class;
				case 3:
					return String.class;
				case 4:
					return String.class;

				default:
					return Object.class;
				}
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				switch (col) {
				case 0:
					return true;
				default:
					return false;
				}
			}

			@Override
			public void setValueAt(Object obj, int row, int col) {
				super.setValueAt(obj, row, col);
			}
		};

		// Five headers to match the five values per row that createCustomerDataVector fills; the
		// last, blank header belongs to the record column.
		String[] headerStr = { "Kdnr", "Name", "Adresse", "Firma", "" };
		int[] columnWidth = { 15, 70, 100, 50, 0 };
		// The space-split terms go to searchForPureCustomers; an empty result returns the label
		// panel before any table is built.
		Collection<DBCustomer> customerSearch = CustomerDataBaseSingleton.getInstance().searchForPureCustomers(search);
		if (customerSearch.isEmpty()) {
			result.add(createNoResultPanel());
			result.add(Box.createVerticalStrut(160));
			return result;
		}
		Object[][] content = createCustomerDataVector(customerSearch, headerStr.length);
		dm.setDataVector(content, headerStr);

		JTable table = new JTable(dm);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel selectionModel = table.getSelectionModel();
		// Selecting a row copies the hit into the guest column and parks it in searchCustomer;
		// nothing is linked until the accept button. Country, birthday, nationality and comment
		// are not copied.
		selectionModel.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int selection = table.getSelectedRow();
				Logger.log("Selection " + selection);
				// A cleared selection gives -1 and is ignored, as is any row index at or beyond
				// the hit count.
				if (selection < 0 || selection >= customerSearch.size()) {
					return;
				}
				// The record is read from column 4 of the model at the selected row.
				DBCustomer customer = (DBCustomer) table.getModel().getValueAt(selection, 4);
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
				kundeField.setText(customer.uid + "");
				searchCustomer = customer;
			}
		});
		table.setShowVerticalLines(true);
		table.setShowHorizontalLines(true);

		SortButtonRenderer renderer = new SortButtonRenderer();
		TableColumnModel model = table.getColumnModel();
		int n = headerStr.length;
		// Each column gets the same SortButtonRenderer for its header and its width from
		// columnWidth; the record column's width 0 keeps it as narrow as the table allows.
		for (int i = 0; i < n; i++) {
			model.getColumn(i).setHeaderRenderer(renderer);
			model.getColumn(i).setPreferredWidth(columnWidth[i]);
		}

		JTableHeader header = table.getTableHeader();
		// Header mouse events go to ReservationResult.HeaderListener together with the same
		// renderer.
		header.addMouseListener(new ReservationResult.HeaderListener(header, renderer));
		JScrollPane pane = new JScrollPane(table);
		result.add(pane, BorderLayout.CENTER);
		return result;
	}

	/**
	 * Turns at most 500 customers into rows: uid, given name and name joined with a space with
	 * nulls skipped, street, zip and city each followed by a space when present, the linked firm's
	 * name or empty, and the record. Given "Ann", name "Lee", street "Main St 1", city "Town" and
	 * no zip, this gives "Ann Lee" and "Main St 1 Town ".
	 */
	private Object[][] createCustomerDataVector(Collection<DBCustomer> customers, int width) {
		// Row count is min(size, 500) and the loop stops at 500, so 750 hits fill exactly 500
		// rows.
		Object result[][] = new Object[customers.size() > 500 ? 500 : customers.size()][width];

		int i = 0;
		for (DBCustomer customer : customers) {
			result[i][0] = customer.uid;
			String name = "";
			if (customer.given_name != null) {
				name += customer.given_name + " ";
			}

			if (customer.name != null) {
				name += customer.name;
			}

			result[i][1] = name;
			StringBuilder adressBuilder = new StringBuilder();
			if (customer.street != null && customer.street.length() > 0) {
				adressBuilder.append(customer.street + " ");
			}
			if (customer.zip != null && customer.zip.length() > 0) {
				adressBuilder.append(customer.zip + " ");
			}
			if (customer.city != null && customer.city.length() > 0) {
				adressBuilder.append(customer.city + " ");
			}
			result[i][2] = adressBuilder.toString();
			if (customer.Company != null) {
				// A Company key whose record the cache does not return shows an empty cell.
				DBCustomer company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
				if (company != null) {
					result[i][3] = company.name;
				} else {
					result[i][3] = "";
				}
			} else {
				result[i][3] = "";
			}
			result[i][4] = customer;
			i++;
			if (i >= 500) {
				break;
			}
		}
		return result;
	}

	/**
	 * Company counterpart of the customer result panel: searchForCompanys, an EMail column instead
	 * of the firm column, and a selection listener that also copies country and comment into the
	 * company column and parks the hit in searchCompany.
	 */
	private JPanel createCompanyResultPanel(String[] search) {

		JPanel result = new JPanel();
		SortableTableModel dm = new SortableTableModel() {

			@Override
			public Class getColumnClass(int col) {
				switch (col) {
				case 0:
					return Integer.class;

				case 1:
					return String.class;
				case 2:
					return String.class;
				case 3:
					return String.class;
				case 4:
					return String.class;

				default:
					return Object.class;
				}
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				switch (col) {
				case 0:
					return true;
				default:
					return false;
				}
			}

			@Override
			public void setValueAt(Object obj, int row, int col) {
				super.setValueAt(obj, row, col);
			}
		};

		String[] headerStr = { "Kdnr", "Name", "Adresse", "EMail", "" };
		int[] columnWidth = { 15, 70, 100, 50, 0 };
		Collection<DBCustomer> companySearch = CustomerDataBaseSingleton.getInstance().searchForCompanys(search);
		if (companySearch.isEmpty()) {
			result.add(createNoResultPanel());
			result.add(Box.createVerticalStrut(160));
			return result;
		}
		Object[][] content = createCompanyDataVector(companySearch, headerStr.length);
		dm.setDataVector(content, headerStr);

		JTable table = new JTable(dm);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int selection = table.getSelectedRow();
				Logger.log("Selection " + selection);
				if (selection < 0 || selection >= companySearch.size()) {
					return;
				}
				DBCustomer customer = (DBCustomer) table.getModel().getValueAt(selection, 4);
				companyUid.setText(customer.uid + "");
				companyNameField.setText(customer.name);
				companyStreetField.setText(customer.street);
				companyOrtField.setText(customer.city);
				companyPlzField.setText(customer.zip);
				// The company result, unlike the guest result, also sets the country box.
				companyLandField.setSelectedItem(ECountryCode.getByCountryCode(customer.country));

				companyEMailField.setText(customer.email);
				companyPhoneField.setText(customer.phone);
				companyCommentField.setText(customer.comment);

				searchCompany = customer;
			}
		});
		table.setShowVerticalLines(true);
		table.setShowHorizontalLines(true);

		SortButtonRenderer renderer = new SortButtonRenderer();
		TableColumnModel model = table.getColumnModel();
		int n = headerStr.length;
		for (int i = 0; i < n; i++) {
			model.getColumn(i).setHeaderRenderer(renderer);
			model.getColumn(i).setPreferredWidth(columnWidth[i]);
		}

		JTableHeader header = table.getTableHeader();
		header.addMouseListener(new ReservationResult.HeaderListener(header, renderer));
		JScrollPane pane = new JScrollPane(table);
		result.add(pane, BorderLayout.CENTER);

		return result;
	}

	/**
	 * Same row layout and 500-row cap as the customer rows, with the email, or an empty string for
	 * null, in column 3.
	 */
	private Object[][] createCompanyDataVector(Collection<DBCustomer> customers, int width) {
		Object result[][] = new Object[customers.size() > 500 ? 500 : customers.size()][width];

		int i = 0;
		Map<Long, DBRoom> rooms = Selects.getRooms();
		for (DBCustomer customer : customers) {
			result[i][0] = customer.uid;
			String name = "";
			if (customer.given_name != null) {
				name += customer.given_name + " ";
			}

			if (customer.name != null) {
				name += customer.name;
			}

			result[i][1] = name;
			StringBuilder adressBuilder = new StringBuilder();
			if (customer.street != null && customer.street.length() > 0) {
				adressBuilder.append(customer.street + " ");
			}
			if (customer.zip != null && customer.zip.length() > 0) {
				adressBuilder.append(customer.zip + " ");
			}
			if (customer.city != null && customer.city.length() > 0) {
				adressBuilder.append(customer.city + " ");
			}
			result[i][2] = adressBuilder.toString();
			if (customer.email != null) {
				result[i][3] = customer.email;
			} else {
				result[i][3] = "";
			}
			result[i][4] = customer;
			i++;
			if (i >= 500) {
				break;
			}
		}
		return result;
	}

	/**
	 * Rewrites every guest widget from the held customer or, when there is none, resets them to
	 * empty text, the notSet salutation, Unbekannt and no birthday. Called after a customer search
	 * is accepted or cancelled to replace what a picked row copied in.
	 */
	private void fillCustomerDataWithCustomer() {
		if (customer != null) {

			kundeField.setText(customer.uid + "");
			anredeBox.setSelectedItem(EGender.getGender(customer.gender).getName());
			vornameField.setText(customer.given_name);
			nameField.setText(customer.name);
			streetField.setText(customer.street);
			ortField.setText(customer.city);
			plzField.setText(customer.zip);
			landBox.setSelectedItem(ECountryCode.getByCountryCode(customer.country));
			birthdayChooser.setDate(TimeHelper.parseZSDate(customer.birthday + ""));
			documentField.setText(customer.document_id);
			occupancyField.setText(customer.occupation);
			emailField.setText(customer.email);
			emailCompanyField.setText(customer.email_cpny);
			phoneField.setText(customer.phone);
			commentField.setText(customer.comment);

		} else {
			anredeBox.setSelectedItem(EGender.notSet.getName());
			kundeField.setText("");
			vornameField.setText("");
			nameField.setText("");
			streetField.setText("");
			ortField.setText("");
			plzField.setText("");
			landBox.setSelectedItem(ECountryCode.Unbekannt);
			birthdayChooser.setDate(null);
			documentField.setText("");
			occupancyField.setText("");
			emailField.setText("");
			emailCompanyField.setText("");
			phoneField.setText("");
			commentField.setText("");
		}
	}

	/**
	 * Company counterpart: rewrites the company column from the held company or clears it to empty
	 * text and Unbekannt. Called after a company search, after unlinking and after a guest is
	 * accepted.
	 */
	private void fillCompanyDataWithCompany() {
		if (company != null) {
			companyUid.setText(company.uid + "");
			companyNameField.setText(company.name);
			companyStreetField.setText(company.street);
			companyOrtField.setText(company.city);
			companyPlzField.setText(company.zip);
			companyLandField.setSelectedItem(ECountryCode.getByCountryCode(company.country));
			companyEMailField.setText(company.email);
			companyPhoneField.setText(company.phone);
			companyCommentField.setText(company.comment);

		} else {
			companyUid.setText("");
			companyNameField.setText("");
			companyStreetField.setText("");
			companyOrtField.setText("");
			companyPlzField.setText("");
			companyLandField.setSelectedItem(ECountryCode.Unbekannt);
			companyEMailField.setText("");
			companyPhoneField.setText("");
			companyCommentField.setText("");
		}
	}

	/**
	 * Single bold label shown in place of a result table when a search finds nothing.
	 */
	private JPanel createNoResultPanel() {
		JPanel customer = new JPanel();
		customer.setLayout(new BoxLayout(customer, BoxLayout.LINE_AXIS));

		JLabel nocustomerLabel = new JLabel("Kein Suchergebnis");
		nocustomerLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		nocustomerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		customer.add(nocustomerLabel);

		return customer;
	}

	/**
	 * Builds one bordered result row for a firm: uid, name and address labels on the given
	 * background. One CompanySearchResultListener serves the row and the name and address labels,
	 * so hovering over either highlights the row and pressing picks the firm.
	 */
	private JPanel createCompanyPanel(DBCustomer dbCompany, Color backGroundColor) {
		JPanel customer = new JPanel();

		Border blackline = BorderFactory.createLineBorder(Color.black, 1);

		customer.setBorder(blackline);
		customer.setLayout(new BoxLayout(customer, BoxLayout.LINE_AXIS));
		customer.setBackground(backGroundColor);

		String name = dbCompany.name;

		String staat = dbCompany.country;
		// Joins street, zip and city with single spaces.
		String adresse = dbCompany.street + " " + dbCompany.zip + " " + dbCompany.city;
		String email = dbCompany.email;
		String telefon = dbCompany.phone;
		String uuid = dbCompany.uid + "";

		String companyStaat = "";
		String companyName = "";

		CompanySearchResultListener listener = new CompanySearchResultListener(customer, dbCompany, backGroundColor);
		customer.addMouseListener(listener);

		if (dbCompany != null) {
			companyStaat = dbCompany.country;
			companyName = dbCompany.name;
		}

		// Labels are non-opaque so the row's background, changed on hover, shows through them.
		CustomerSearch.JMultilineLabel uuidLabel = new CustomerSearch.JMultilineLabel(uuid, backGroundColor, true);
		uuidLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		uuidLabel.setMaximumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setMinimumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setOpaque(false);
		uuidLabel.setText(uuid);

		customer.add(uuidLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		CustomerSearch.JMultilineLabel nachNameLabel = new CustomerSearch.JMultilineLabel(name, backGroundColor, true);
		nachNameLabel.setPreferredSize(new Dimension(90, singleLineHeight));
		nachNameLabel.setMaximumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.setMinimumSize(new Dimension(90, multilineHeigt));
		nachNameLabel.addMouseListener(listener);
		nachNameLabel.setOpaque(false);
		customer.add(nachNameLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		CustomerSearch.JMultilineLabel adresseLabel = new CustomerSearch.JMultilineLabel(adresse, backGroundColor,
				true);
		adresseLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		adresseLabel.setMaximumSize(new Dimension(150, multilineHeigt));
		adresseLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		adresseLabel.addMouseListener(listener);
		adresseLabel.setOpaque(false);
		customer.add(adresseLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		customer.add(Box.createHorizontalGlue());

		customer.addMouseListener(listener);
		return customer;
	}

	/**
	 * Same kind of result row for a guest, with uid, given name, name, address and the name of
	 * dbCompany, empty when dbCompany is null.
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
		String adresse = dbCustomer.street + " " + dbCustomer.zip + " " + dbCustomer.city;
		String email = dbCustomer.email;
		String telefon = dbCustomer.phone;
		String uuid = dbCustomer.uid + "";

		String companyStaat = "";
		String companyName = "";

		CustomerSearchResultListener listener = new CustomerSearchResultListener(owner, customer, dbCustomer,
				blackline, this, backGroundColor);
		customer.addMouseListener(listener);

		if (dbCompany != null) {
			companyStaat = dbCompany.country;
			companyName = dbCompany.name;
		}

		CustomerSearch.JMultilineLabel uuidLabel = new CustomerSearch.JMultilineLabel(uuid, backGroundColor, true);
		uuidLabel.setPreferredSize(new Dimension(50, singleLineHeight));
		uuidLabel.setMaximumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setMinimumSize(new Dimension(50, multilineHeigt));
		uuidLabel.setOpaque(false);
		uuidLabel.setText(uuid);

		customer.add(uuidLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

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

		CustomerSearch.JMultilineLabel adresseLabel = new CustomerSearch.JMultilineLabel(adresse, backGroundColor,
				true);
		adresseLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		adresseLabel.setMaximumSize(new Dimension(150, multilineHeigt));
		adresseLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		adresseLabel.addMouseListener(listener);
		adresseLabel.setOpaque(false);
		customer.add(adresseLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		CustomerSearch.JMultilineLabel companyLabel = new CustomerSearch.JMultilineLabel(companyName,
				backGroundColor, true);
		companyLabel.setPreferredSize(new Dimension(150, singleLineHeight));
		companyLabel.setMaximumSize(new Dimension(150, multilineHeigt));
		companyLabel.setMinimumSize(new Dimension(150, singleLineHeight));
		companyLabel.addMouseListener(listener);
		companyLabel.setOpaque(false);
		customer.add(companyLabel);

		customer.add(Box.createHorizontalGlue());

		customer.addMouseListener(listener);
		return customer;
	}

	/**
	 * Hover highlight and pick for a guest result row: entering paints the row light blue, leaving
	 * restores the colour it was built with, and pressing copies the guest into the form and parks
	 * it in searchCustomer, as a table selection does.
	 */
	public class CustomerSearchResultListener implements MouseListener {
		private Border grayBorder = BorderFactory.createLineBorder(Color.darkGray, 3);
		private DBCustomer customer;
		private JFrame frame;
		private Border defaultBorder;
		private JPanel panel;
		private BookingDialog dialog;
		private Color hoverColor = new Color(150, 150, 230);

		private Color oldBackgroundColor;

		public CustomerSearchResultListener(JFrame frame, JPanel panel, DBCustomer customer, Border defaultBorder,
				BookingDialog dialog, Color oldBackgroundColor) {
			this.customer = customer;
			this.frame = frame;
			this.defaultBorder = defaultBorder;
			this.panel = panel;
			this.dialog = dialog;
			this.oldBackgroundColor = oldBackgroundColor;
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			panel.setBackground(hoverColor);
			panel.revalidate();
		}

		@Override
		public void mouseExited(MouseEvent e) {
			panel.setBackground(oldBackgroundColor);
			panel.revalidate();
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// Acts on press, not click, so the pick happens even if the pointer leaves before
			// release. Country, birthday, nationality and comment are not copied.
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
			kundeField.setText(customer.uid + "");
			searchCustomer = customer;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}

		@Override
		public void mouseClicked(MouseEvent e) {

		}
	}

	/**
	 * Same hover and pick for a firm row; pressing fills the company inputs except country and
	 * comment and parks the firm in searchCompany.
	 */
	public class CompanySearchResultListener implements MouseListener {

		private DBCustomer customer;
		private JPanel panel;
		private Color hoverColor = new Color(150, 150, 230);

		private Color oldBackgroundColor;

		public CompanySearchResultListener(JPanel panel, DBCustomer customer, Color oldBackgroundColor) {
			this.customer = customer;
			this.panel = panel;
			this.oldBackgroundColor = oldBackgroundColor;
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			panel.setBackground(hoverColor);
			panel.revalidate();
		}

		@Override
		public void mouseExited(MouseEvent e) {
			panel.setBackground(oldBackgroundColor);
			panel.revalidate();
		}

		@Override
		public void mousePressed(MouseEvent e) {
			companyUid.setText(customer.uid + "");
			companyNameField.setText(customer.name);
			companyStreetField.setText(customer.street);
			companyOrtField.setText(customer.city);
			companyPlzField.setText(customer.zip);
			companyEMailField.setText(customer.email);
			companyPhoneField.setText(customer.phone);
			searchCompany = customer;
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}

		@Override
		public void mouseClicked(MouseEvent e) {

		}

	}

	/**
	 * Called after the departure changed. When the departure is not after the arrival, the arrival
	 * moves to one day before the departure: departure moved to day 10 with arrival on day 12 sets
	 * the arrival to day 9. Calendar day arithmetic rolls over month and year boundaries.
	 */
	private void abreiseCheck() {
		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();

		if (!checkOut.after(checkIn)) {
			Calendar c = Calendar.getInstance();
			c.setTime(checkOut);
			c.add(Calendar.DAY_OF_YEAR, -1);
			ankunftChooser.setDate(c.getTime());
		}
	}

	/**
	 * Called after the arrival changed. When the departure is not after it, the departure becomes
	 * arrival plus one day: arrival day 14 with departure day 14 sets the departure to day 15.
	 * Equal dates count as not after, so at least one night remains.
	 */
	private void ankunftCheck() {
		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();
		if (!checkOut.after(checkIn)) {
			Calendar c = Calendar.getInstance();
			c.setTime(checkIn);
			c.add(Calendar.DAY_OF_YEAR, 1);
			abreiseChooser.setDate(c.getTime());
		}
	}

	/**
	 * Refills the room box for the current dates and guest count and keeps the previous choice
	 * when it is still offered. A room is listed when it is the reservation's own room, or when
	 * its category sleeps at least the guest count and checkAvailability finds no reservation or
	 * finds this one. For three guests a room whose category has beds_max 2 is skipped unless the
	 * booking already sits in it.
	 */
	private void calcRooms(String msg) {
		Integer personen = (Integer) anzahlGastField.getSelectedItem();
		// A missing or non-positive count shows a message and leaves the room box as it was.
		if (personen == null || personen.intValue() <= 0) {
			JOptionPane.showMessageDialog(owner, "Ungültige Gastanzahl");
			return;
		}

		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();

		// Day codes come from the same TimeHelper conversion save uses, passed to
		// checkAvailability as text.
		final Integer zsCheckIn = TimeHelper.getZSDate(checkIn);
		final Integer zsCheckOut = TimeHelper.getZSDate(checkOut);

		// Remembered before clearing. If that name is not in the new list, the non-editable box
		// keeps the first room added; on the first build nothing is selected yet and the caller
		// selects the stored room afterwards.
		String selectedItem = (String) zimmerBox.getSelectedItem();
		zimmerBox.removeAllItems();
		Map<Long, DBRoom> rooms = Selects.getRooms();
		Map<Long, DBRoomcategory> categories = Selects.getRoomCategories();

		for (Map.Entry<Long, DBRoom> entry : rooms.entrySet()) {

			// The booking's current room is always offered, whatever its beds or occupation, so
			// the stored room can always be shown and kept.
			if (reservation != null && reservation.Room.equals(entry.getValue().Room)) {
				zimmerBox.addItem(entry.getValue().name);
				continue;
			}
			DBRoomcategory category = categories.get(entry.getValue().Roomcategory);
			DBRoom room = entry.getValue();
			// Rooms without a known category are never offered, except as the booking's own room
			// above.
			if (category == null || category.beds_max < personen) {
				continue;
			}

			// prüfen, ob das Zimmer im Zeitraum frei ist
			DBReservation res = Selects.checkAvailability("" + zsCheckIn, "" + zsCheckOut, entry.getKey());

			if (res != null) {
				if (res.Reservation.equals(reservation.Reservation)) {
					// Reservierungen sollen sich nicht selber überschreiben
					zimmerBox.addItem(entry.getValue().name);
				}
				continue;
			}
			zimmerBox.addItem(entry.getValue().name);
		}
		// Enabled here, so the room box becomes selectable only after its first fill.
		zimmerBox.setEnabled(true);
		zimmerBox.setSelectedItem(selectedItem);
	}

	/**
	 * Gives every child of the container the full width and height of target, which is how the
	 * form and an overlay share one area with the overlay painted on top. Sizes come from target
	 * alone, so target must be the container being laid out.
	 */
	public static class LayeredPaneLayout implements LayoutManager {
		private final Container target;
		/**
		 * Constant preferred and minimum size of 500 by 500, independent of the children.
		 */
		private static final Dimension preferredSize = new Dimension(500, 500);

		public LayeredPaneLayout(Container target) {
			this.target = target;
		}

		@Override
		public void addLayoutComponent(String name, Component comp) {
		}

		@Override
		public void layoutContainer(Container container) {
			for (Component component : container.getComponents()) {
				component.setBounds(new Rectangle(0, 0, target.getWidth(), target.getHeight()));
			}
		}

		@Override
		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		@Override
		public Dimension preferredLayoutSize(Container parent) {
			return preferredSize;
		}

		@Override
		public void removeLayoutComponent(Component comp) {
		}
	}

	/**
	 * Builds one clickable invoice tile: the number, or "neu" when id is null or not positive, the
	 * formatted amount, and "Storniert" when cancel is nonzero. Clicking opens InvoiceDialog for
	 * the invoice and rebuilds the whole dialog once its constructor returns; HooverListener
	 * darkens the tile under the pointer.
	 */
	private JPanel buildInvoicePanel(String amount, DBInvoice invoice) {
		JPanel endPanel = new JPanel();

		endPanel.setBackground(new Color(239, 228, 176));
		endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.PAGE_AXIS));
		endPanel.setOpaque(true);

		endPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		BookingDialog bookingDialog = this;

		// Captured when the tile is built, like the new-invoice button's customer.
		Long custLong = reservation.Customer;

		endPanel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				String title;
				if (invoice.id != null && invoice.id > 0) {
					title = "Rechnung " + invoice.id;
				} else {
					title = "Rechnung neu";
				}
				// Opens the invoice by its Invoice key with the title chosen above, then rebuilds
				// so a changed amount or cancel mark shows.
				new InvoiceDialog(owner, invoice.Invoice, custLong, title, reservation);
				bookingDialog.buildDialog();
				bookingDialog.revalidate();
				bookingDialog.repaint();
			};
		});

		JPanel rechnungsNummerPanel = new JPanel();
		rechnungsNummerPanel.setLayout(new BoxLayout(rechnungsNummerPanel, BoxLayout.LINE_AXIS));
		rechnungsNummerPanel.add(Box.createHorizontalGlue());

		rechnungsNummerPanel.setOpaque(false);

		String labelString = "neu";

		if (invoice.id != null && invoice.id > 0) {
			labelString = invoice.id + "";
		}

		JLabel rechnungsNummerLabel = new JLabel(labelString);
		rechnungsNummerLabel.setFont(new java.awt.Font("Tahoma", 1, 12));

		rechnungsNummerPanel.add(rechnungsNummerLabel);
		rechnungsNummerPanel.add(Box.createHorizontalGlue());

		endPanel.add(rechnungsNummerPanel);

		JPanel moneyPanel = new JPanel();
		moneyPanel.setLayout(new BoxLayout(moneyPanel, BoxLayout.LINE_AXIS));
		moneyPanel.add(Box.createHorizontalGlue());
		moneyPanel.setOpaque(false);

		JLabel moneyLabel = new JLabel(amount);
		moneyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
		moneyPanel.add(moneyLabel);
		moneyPanel.add(Box.createHorizontalGlue());
		endPanel.add(moneyPanel);

		// Any nonzero cancel value marks the tile as cancelled.
		if (invoice.cancel != 0) {
			JPanel stornoPanel = new JPanel();
			stornoPanel.setLayout(new BoxLayout(stornoPanel, BoxLayout.LINE_AXIS));
			stornoPanel.add(Box.createHorizontalGlue());
			stornoPanel.setOpaque(false);
			JLabel stornoLabel = new JLabel("Storniert");
			stornoLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
			stornoPanel.add(stornoLabel);
			stornoPanel.add(Box.createHorizontalGlue());
			endPanel.add(stornoPanel);
		}
		// A second mouse listener only for the hover colour; the click listener above is separate.
		endPanel.addMouseListener(new HooverListener(endPanel));
		return endPanel;
	}

	/**
	 * Checks before saving and returns a message or null. Only an arrival strictly after the
	 * departure fails the date test, so equal dates pass. The room is resolved from its displayed
	 * name into dbroom, then checked for the requested stay in its day codes.
	 */
	private String checkSelection() {

		Date checkIn = ankunftChooser.getDate();
		Date checkOut = abreiseChooser.getDate();

		if (checkIn.after(checkOut)) {
			return "Ungültige Reisedaten";
		}

		// The room is found by the name shown in the box, so the saved room is the one getRoom
		// returns for that name.
		dbroom = Selects.getRoom((String) zimmerBox.getSelectedItem());

		// A room without a key means nothing usable is selected.
		if (dbroom.Room == null) {
			return "kein Zimmer ausgewählt";
		}
		final Integer zsCheckIn = TimeHelper.getZSDate(checkIn);
		final Integer zsCheckOut = TimeHelper.getZSDate(checkOut);

		DBReservation res = Selects.checkAvailability("" + zsCheckIn, "" + zsCheckOut, dbroom.Room);
		// In its own room only the days outside the stored stay are checked, so the reservation
		// never finds itself and an overbooking stored before does not block saving it.
		if (res != null && dbroom.Room.equals(reservation.Room)) {
			res = null;
			// With a stored stay 10 to 14 in this room and a request 8 to 16, days 8 to 10 are
			// checked first and, if free, days 14 to 16; a request 11 to 13 inside the stored stay
			// checks nothing further.
			if (zsCheckIn < reservation.checkin_daycode) {
				res = Selects.checkAvailability("" + zsCheckIn, "" + Math.min(zsCheckOut, reservation.checkin_daycode), dbroom.Room);
			}
			if (res == null && zsCheckOut > reservation.checkout_daycode) {
				res = Selects.checkAvailability("" + Math.max(zsCheckIn, reservation.checkout_daycode), "" + zsCheckOut, dbroom.Room);
			}
		}
		// A conflict found by either check blocks saving.
		if (res != null) {
			return "Zimmer im Zeitraum belegt";
		}

		return null;
	}

	/**
	 * Replaces the box's UI with a BasicComboBoxUI whose popup has a one-pixel blue border. Run it
	 * before sizing the popup, because setUI creates a new popup and discards the old one.
	 */
	private void addCustomBackground(JComboBox box) {
		// A default combo box is built on each call only to take its arrow button, so every box
		// gets its own button instance; if none of its children is a JButton, converted stays
		// null.
		JComboBox test = new JComboBox();

		Component exArrow = null;
		for (Component c : test.getComponents()) {
			if (c instanceof JButton) {
				exArrow = c;
				break;

			}
		}
		JButton converted = (JButton) exArrow;

		box.setUI(new BasicComboBoxUI() {
			@Override
			protected ComboPopup createPopup() {
				BasicComboPopup popup = new BasicComboPopup(box) {
					{
						setBorder(BorderFactory.createLineBorder(Color.blue, 1));
					}
				};
				return popup;
			}

			// Returns the borrowed button, so the arrow matches the one a default combo box gets.
			protected JButton createArrowButton() {
				return converted;
			}
		});

	}

	/**
	 * Renders country entries by their toString; a null value, such as no selection, keeps what
	 * the superclass renderer set.
	 */
	public static class ItemRenderer extends BasicComboBoxRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value != null) {

				ECountryCode item = (ECountryCode) value;
				setText(item.toString());
			}
			return this;
		}

	}

	/**
	 * Hover colour for invoice tiles: inside is a darker shade, and outside equals the starting
	 * background set in buildInvoicePanel, so leaving restores the original look; change the two
	 * together.
	 */
	private static class HooverListener implements MouseListener {
		private JPanel panel;
		private static Color inside = new Color(229, 208, 161);
		private static Color outside = new Color(239, 228, 176);

		public HooverListener(JPanel panel) {
			this.panel = panel;
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			panel.setBackground(inside);
		}

		@Override
		public void mouseClicked(MouseEvent e) {

		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {

		}

		@Override
		public void mouseExited(MouseEvent e) {
			panel.setBackground(outside);
			panel.revalidate();

		}

	}

}
