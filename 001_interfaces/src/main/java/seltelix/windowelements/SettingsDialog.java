/*
 * A fixed-size, application-modal settings dialog built around a SettingsTabs panel. The
 * constructor centres the dialog on the screen and shows it. It also holds two private helpers.
 * createDateString turns a packed yyyymmdd integer into day.month.year text. createCustomerPanel
 * builds a read-only vertical form from a DBCustomer's public fields, and the gender code decides
 * whether the person-only rows appear.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class SettingsDialog extends JDialog{

/**
 * Dialog size in pixels. The constructor uses it both for setSize and for the centring arithmetic,
 * so the two always agree.
 */
private final static int HEIGHT=500;
private final static int WIDTH=800;
/**
 * Fixed pixel width of the label column in every customer row. Every row shares it, so the value
 * fields line up in one column.
 */
private final static int CUSTOMERLABELWIDTH=90;
/**
 * Fixed pixel width of every value field in the customer form, matching the label-column width in
 * purpose.
 */
private final static int CUSTOMERTEXTWIDTH=150;
	    public SettingsDialog(JFrame owner) {
	    // APPLICATION_MODAL blocks input to every other window of the application while this
	    // dialog is open, not only to the owner frame.
	    super(owner, "Einstellungen", ModalityType.APPLICATION_MODAL);
	    // Keeps the 800x500 size set below, so the centred position computed from those constants
	    // stays correct.
	    setResizable(false);
	    // The BoxLayout has to target the content pane rather than the dialog itself, because
	    // JDialog.add forwards children to the content pane. A BoxLayout bound to the dialog would
	    // reject them as belonging to a different container.
	    setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

	    // The tab panel is the only child, so it fills the vertical box.
	    JPanel settingsTabs=new SettingsTabs();
	    add(settingsTabs);
	    setSize(WIDTH,HEIGHT);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the dialog, e.g. on a 1920x1080 screen x = (1920-800)/2 = 560 and y =
		// (1080-500)/2 = 290. On a screen smaller than the dialog the result is negative and the
		// top-left corner lies off-screen.
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		setLocation(x, y);

		
		// Because the dialog is modal, setVisible(true) blocks until the dialog is closed, so the
		// constructor does not return to its caller until then. Any setup must therefore happen
		// before this line.
		setVisible(true);
	    }

		
		/**
		 * Splits a packed yyyymmdd integer with division and remainder, without zero padding or
		 * range checks. For example 12040305 gives year 1204, day 5 and month (120403 % 100) = 3,
		 * so the result is "5.3.1204".
		 */
		private String createDateString(Integer date) {

			// Both null and 0 mean "no date" and yield the empty string. The null check must come
			// first, because comparing a null Integer with 0 would unbox it and throw.
			if (date != null && date != 0) {
				// The Integer arithmetic auto-unboxes date, which is safe here only because null
				// was excluded above.
				Integer year = date / 10000;
				Integer day = date % 100;
				Integer month = (date / 100) % 100;
				return day + "." + month + "." + year;
			}
			return "";
		}

		/**
		 * Builds a vertical column of rows, each made of a 5 px gap, a bold right-aligned label 90
		 * px wide, a 5 px gap and a read-only field 150 px wide. Rows marked by !isCompany appear
		 * only for non-companies. customer must not be null, since its fields are read right away.
		 */
		private JPanel createCustomerPanel(DBCustomer customer) {

			JPanel customerPanel = new JPanel();
			customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.PAGE_AXIS));
			// Adds 5 px of space above the first row.
			customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));

			// Calling equals on the literal makes a null gender count as "not a company" instead
			// of throwing.
			boolean isCompany = "c".equals(customer.gender);

			// Kunde
			JPanel zeroRow = new JPanel();
			zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
			zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
			// The first row's label switches between Firma and Kunde, but in both cases the row
			// shows the same uid value.
			JLabel kundeLabel;
			if (isCompany)
				kundeLabel = new JLabel("Firma");
			else
				kundeLabel = new JLabel("Kunde");
			kundeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			// Setting maximum, preferred and minimum to the same size pins the label, because
			// BoxLayout stretches a component up to its maximum. This pattern repeats for every
			// label and field below.
			kundeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			kundeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			kundeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			kundeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			zeroRow.add(kundeLabel);
			zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
			// Concatenating with "" turns uid into text whatever its declared type.
			JTextField kundeField = new JTextField(customer.uid + "");
			kundeField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			kundeField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			kundeField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			// All fields in this form are non-editable, so the panel only displays data and never
			// writes back to customer.
			kundeField.setEditable(false);
			zeroRow.add(kundeField);
			customerPanel.add(zeroRow);

			// Anrede
			if (!isCompany) {
				// The Anrede and Vorname rows are built only for persons.
				JPanel anredePanel = new JPanel();
				anredePanel.setLayout(new BoxLayout(anredePanel, BoxLayout.LINE_AXIS));
				anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
				JLabel anredeLabel = new JLabel("Anrede");
				anredeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				anredeLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				anredeLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				anredeLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				anredeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				anredePanel.add(anredeLabel);
				anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));

				// Maps the one-letter gender code to display text. Any other code, or null, leaves
				// the field empty.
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

				// Vorname
				JPanel vornamePanel = new JPanel();
				vornamePanel.setLayout(new BoxLayout(vornamePanel, BoxLayout.LINE_AXIS));
				vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
				JLabel vornNameLabel = new JLabel("Vorname");
				vornNameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				vornNameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				vornNameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				vornNameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				vornNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				vornamePanel.add(vornNameLabel);
				vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));

				// A JTextField created with null text starts empty, so missing string fields show
				// as blank rather than failing. The same holds for the other fields built from
				// customer strings.
				JTextField vornameField = new JTextField(customer.given_name);
				vornameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				vornameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				vornameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				vornameField.setEditable(false);
				vornamePanel.add(vornameField);

				customerPanel.add(vornamePanel);
			}

			// Name
			JPanel namePanel = new JPanel();
			namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.LINE_AXIS));
			namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel nameLabel = new JLabel("Name");
			nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			nameLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			nameLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			nameLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			namePanel.add(nameLabel);
			namePanel.add(Box.createRigidArea(new Dimension(5, 0)));

			// Name uses a JTextArea instead of a JTextField so long names can wrap. The settings
			// that follow make it look like the single-line fields around it.
			JTextArea nameField = new JTextArea(customer.name);
			nameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			// The maximum height of 60 allows up to three 20 px lines, so BoxLayout can grow this
			// row taller than the others when the name wraps.
			nameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
			nameField.setLineWrap(true);
			// A null cursor makes the area show its parent's cursor instead of the text I-beam,
			// matching its read-only role.
			nameField.setCursor(null);
			// Non-opaque, non-focusable and using the label font, the area paints and behaves like
			// a label rather than an input.
			nameField.setOpaque(false);
			nameField.setFocusable(false);
			nameField.setFont(UIManager.getFont("Label.font"));
			nameField.setAlignmentY(0.5f);
			nameField.setAlignmentX(2.0f);
			// A thin light-gray border gives the text area an outline similar to the neighbouring
			// text fields.
			nameField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
			// Wrapping at word boundaries keeps multi-word names from being split mid-word.
			nameField.setWrapStyleWord(true);
			nameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			nameField.setEditable(false);

			namePanel.add(nameField);
			customerPanel.add(namePanel);

			// Strasse
			JPanel streetPanel = new JPanel();
			streetPanel.setLayout(new BoxLayout(streetPanel, BoxLayout.LINE_AXIS));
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

			// PLZ/Ort
			JPanel ortPanel = new JPanel();
			ortPanel.setLayout(new BoxLayout(ortPanel, BoxLayout.LINE_AXIS));
			ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel ortLabel = new JLabel("Ort");
			ortLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			ortLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			ortLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			ortLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			ortPanel.add(ortLabel);
			ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));

			// String concatenation joins zip and city with a space. A null part appears as the
			// literal text "null" rather than being skipped, unlike a null passed directly to the
			// constructor.
			JTextField ortField = new JTextField(customer.zip + " " + customer.city);
			ortField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			ortField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			ortField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			ortField.setEditable(false);
			ortPanel.add(ortField);

			customerPanel.add(ortPanel);

			// Land
			JPanel landPanel = new JPanel();
			landPanel.setLayout(new BoxLayout(landPanel, BoxLayout.LINE_AXIS));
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
			
			// A second block of person-only rows: Geburtstag, Dokument, Nationalität and Beruf.
			if (!isCompany) {

				String birthdayString = "";
				// Uses the same digit arithmetic as createDateString, but with > 0, so negative
				// values as well as null and 0 leave the field empty. Because % and / bind tighter
				// than +, each part is computed as a number before it is appended, e.g. 12040305
				// becomes "5.3.1204".
				if (customer.birthday != null && customer.birthday > 0) {
					birthdayString = (customer.birthday % 100) + "." + (customer.birthday / 100) % 100 + "."
							+ (customer.birthday / 10000);
				}

				// Geburtstag
				JPanel birthDayPanel = new JPanel();
				birthDayPanel.setLayout(new BoxLayout(birthDayPanel, BoxLayout.LINE_AXIS));
				birthDayPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				JLabel birthDayLabel = new JLabel("Geburtstag");
				birthDayLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				birthDayLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				birthDayLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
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

				// Ausweis
				JPanel docuemntPanel = new JPanel();
				docuemntPanel.setLayout(new BoxLayout(docuemntPanel, BoxLayout.LINE_AXIS));
				docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				JLabel documentLabel = new JLabel("Dokument");
				documentLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				documentLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				documentLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				documentLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				documentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				docuemntPanel.add(documentLabel);
				docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));

				JTextField documentField = new JTextField(customer.document_id);
				documentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				documentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				documentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				documentField.setEditable(false);
				docuemntPanel.add(documentField);

				customerPanel.add(docuemntPanel);

				// Nationalität
				JPanel nationalityPanel = new JPanel();
				nationalityPanel.setLayout(new BoxLayout(nationalityPanel, BoxLayout.LINE_AXIS));
				nationalityPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				JLabel nationalityLabel = new JLabel("Nationalität");
				nationalityLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				nationalityLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				nationalityLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				nationalityLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				nationalityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				nationalityPanel.add(nationalityLabel);
				nationalityPanel.add(Box.createRigidArea(new Dimension(5, 0)));

				// Shows customer.nationality as stored, without mapping it to any other text.
				JTextField nationalityField = new JTextField(customer.nationality);
				nationalityField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				nationalityField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				nationalityField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				nationalityField.setEditable(false);
				nationalityPanel.add(nationalityField);

				customerPanel.add(nationalityPanel);

				// Beruf
				JPanel occupancyPanel = new JPanel();
				occupancyPanel.setLayout(new BoxLayout(occupancyPanel, BoxLayout.LINE_AXIS));
				occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				JLabel occupancyLabel = new JLabel("Beruf");
				occupancyLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				occupancyLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				occupancyLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				occupancyLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
				occupancyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				occupancyPanel.add(occupancyLabel);
				occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));

				// The row labelled Beruf displays customer.occupation.
				JTextField occupancyField = new JTextField(customer.occupation);
				occupancyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				occupancyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				occupancyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
				occupancyField.setEditable(false);
				occupancyPanel.add(occupancyField);

				customerPanel.add(occupancyPanel);

			}

			// E-Mail
			JPanel emailPanel = new JPanel();
			emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.LINE_AXIS));
			emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel emailLabel = new JLabel("Mail");
			emailLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			emailLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			emailLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			emailLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			emailPanel.add(emailLabel);
			emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));

			// The Mail row is shown for both companies and persons, while the following Mail-Firma
			// row is person-only.
			JTextField emailField = new JTextField(customer.email);
			emailField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			emailField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			emailField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			emailField.setEditable(false);
			emailPanel.add(emailField);

			customerPanel.add(emailPanel);

			// E-Mail-Firma
			if (!isCompany) {
				// Person-only row for email_cpny. It is skipped for companies, which show just the
				// Mail row above.
				JPanel emailCompany = new JPanel();
				emailCompany.setLayout(new BoxLayout(emailCompany, BoxLayout.LINE_AXIS));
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

			// Telefon
			JPanel phonePanel = new JPanel();
			phonePanel.setLayout(new BoxLayout(phonePanel, BoxLayout.LINE_AXIS));
			phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
			JLabel phoneLabel = new JLabel("Telefon");
			phoneLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			phoneLabel.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			phoneLabel.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			phoneLabel.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
			phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			phonePanel.add(phoneLabel);
			phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));

			// The Telefon row shows customer.phone as stored, for both companies and persons.
			JTextField phoneField = new JTextField(customer.phone);
			phoneField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			phoneField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			phoneField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
			phoneField.setEditable(false);
			phonePanel.add(phoneField);

			customerPanel.add(phonePanel);

			// Kommentar
			JPanel commentPanel = new JPanel();
			commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.LINE_AXIS));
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
			// The comment field is 60 px high, but a JTextField shows a single line, so longer
			// text scrolls sideways instead of wrapping like Name.
			commentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
			commentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
			commentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
			commentField.setEditable(false);
			commentPanel.add(commentField);

			customerPanel.add(commentPanel);

			// Returns the finished column without adding it to the dialog. Placing and sizing it
			// is left to the caller.
			return customerPanel;
		}
}
