/*
 * Shows a modal dialog that lists the saved database backups and lets the user go back to the
 * current data, load a chosen backup, or make a new one. The constructor builds the list from the
 * backup records that Selects returns, keeping only records whose file is found on disk, and lays
 * out the buttons below it. It then centers the dialog and shows it. Each button's listener runs
 * on the list and the index-to-record map that the constructor fills. The two helpers that format
 * a packed date and build a read-only customer panel are not called by the constructor or the
 * listeners.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

import util.TimeHelper;
import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

import seltelix.WindowSingleton;

/**
 * A modal dialog whose whole setup, display and event wiring happen in the constructor. The only
 * state kept between clicks is the map from list row to backup record.
 */
public class BackupDialog extends JDialog {
	/**
	 * Height and width in pixels, used both for setSize and for the centering math at the end of
	 * the constructor, so changing one keeps the two in step.
	 */
	private static final int HEIGHT = 500;
	private static final int WIDTH = 400;
	/**
	 * Fixed width of every label in a customer row, so the value fields start at the same x and
	 * line up as a column.
	 */
	private static final int CUSTOMERLABELWIDTH = 90;
	/**
	 * Fixed width of every value field in a customer row. Rows whose label and field are both this
	 * wide line up vertically.
	 */
	private static final int CUSTOMERTEXTWIDTH = 150;
	
	/**
	 * Maps a visible list row to its backup record. Rows exist only for records whose file was
	 * found, so row positions can differ from positions in the record collection. For example,
	 * with three records where the second file is missing, row 0 maps to record 1 and row 1 maps
	 * to record 3.
	 */
	private HashMap<Integer, DBBackupFile> indexToBackupFile = new HashMap<Integer, DBBackupFile>();
	
	/**
	 * Builds and shows the dialog. Because the dialog is modal and setVisible(true) is the last
	 * call, the constructor does not return until the dialog is disposed by one of the buttons or
	 * closed.
	 */
	public BackupDialog(final JFrame owner) {
		super(owner, "Sicherung", true);
		// Inside the anonymous listeners, this means the listener, so the dialog is captured here
		// for the dispose calls.
		final BackupDialog backDialog = this;
		this.setResizable(false);
		this.setLayout(new BoxLayout(this.getContentPane(), BoxLayout.PAGE_AXIS));
		
		final JPanel combinePanel = new JPanel();
		combinePanel.setLayout(new BoxLayout(combinePanel, BoxLayout.LINE_AXIS));
		// The button row is a horizontal box stacked inside the dialog's vertical box layout.
		combinePanel.setAlignmentY(TOP_ALIGNMENT);
		
		// One display string per existing backup file. The row order matches the insertion order
		// into indexToBackupFile, which keeps the two in step.
		final DefaultListModel listModel = new DefaultListModel();
		// The settings are read once, before the loop, and give the backup folder used to check
		// each file.
		final Collection<DBBackupFile> backupFiles = Selects.getAllBackupFiles();
		int i = 0;
		DBSettings settings = Selects.getSettings();
		for(DBBackupFile backupFile : backupFiles) {
			// The path is built from backupPath and name as changeDataBase joins them: an empty
			// backupPath means the working directory.
			String fullPath = "".equals(settings.backupPath) ? backupFile.name : settings.backupPath+"/"+backupFile.name;
			// A record whose file is missing gets no row and no map entry, so its row index is
			// taken by the next file that exists.
			File f = new File(fullPath);
			if(f.exists())
			{
				listModel.addElement("Sicherung vom "+TimeHelper.getFormatedUnixTime(backupFile.timestamp));
				// The counter only advances for files that exist, so the map keys are exactly 0 to
				// rowCount-1.
				indexToBackupFile.put(i++,backupFile);
			}
		}
		
		final JList list = new JList(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Pre-selects the first row. If no backup file exists, the list is empty, nothing is
		// selected, and the load button's index < 0 branch handles it.
		list.setSelectedIndex(0);
		// Asks for room for fifty rows. The fixed dialog size and the scroll pane limit what is
		// actually shown.
		list.setVisibleRowCount(50);
		
		JScrollPane listScrollPane = new JScrollPane(list);
		//Add Scollpane
		add(listScrollPane);
		
		// Rigid areas are fixed-size invisible spacers. This one puts 10 px between the list and
		// the button row.
		this.add(Box.createRigidArea(new Dimension(0,10)));
		
		
		JButton now = new JButton("Aktuelle Daten");
		// Switches back to the live database: it sets the main window title, switches the
		// database, reloads the customer data, reports success and closes. The reload is called
		// after the switch, and swapping the two lines would run the reload before the change.
		now.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Sets the title on the window held by WindowSingleton. The load-backup path sets
				// the title on the dialog's owner frame instead.
				WindowSingleton.getInstance().setTitle("Hotel 6.0");
				ZSBackupDataBase.getInstance().changeToOriginalDataBase();
				CustomerDataBaseSingleton.getInstance().LoadCustomers();
				JOptionPane.showMessageDialog(null, "Aktuelle Daten geladen","Info", JOptionPane.INFORMATION_MESSAGE);
				backDialog.dispose();
			}
		});
		combinePanel.add(now);
		combinePanel.add(Box.createRigidArea(new Dimension(5,0)));
		
		JButton loadBackup = new JButton("Sicherung Laden");
		loadBackup.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// getSelectedIndex returns -1 when no row is selected, including when the list is
				// empty.
				int index = list.getSelectedIndex();
				if(index < 0)
				{
					Logger.log("Keine Datei Ausgewählt");
					JOptionPane.showMessageDialog(null, "Keine Datei ausgewählt","Fehler", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					Logger.log("Selected Index: "+index);
					// Translates the visible row into its backup record through the map filled
					// when the rows were built.
					DBBackupFile backupFile = indexToBackupFile.get(index);
					// A row with no map entry is only logged. No dialog is shown and the dialog
					// stays open.
					if(backupFile == null)
					{
						Logger.log("Kein Sicherung Zum Index ");
					}
					else
					{
						// The settings are read again at click time, so the current backup folder
						// is passed to changeDataBase.
						DBSettings settings = Selects.getSettings();
						// Switches to the chosen backup file before the customer reload on the
						// next line.
						ZSBackupDataBase.getInstance().changeDataBase(settings.backupPath, backupFile.name);
						CustomerDataBaseSingleton.getInstance().LoadCustomers();
						// The owner frame's title shows which backup is loaded. For example, a
						// record with timestamp t shows "Sicherung vom " followed by the result of
						// TimeHelper.getFormatedUnixTime(t).
						owner.setTitle("Sicherung vom "+TimeHelper.getFormatedUnixTime(backupFile.timestamp));
						JOptionPane.showMessageDialog(null, "Sicherung vom "+TimeHelper.getFormatedUnixTime(backupFile.timestamp) + " geladen","Info", JOptionPane.INFORMATION_MESSAGE);
						backDialog.dispose();
					}
				}
			}
		});
		combinePanel.add(loadBackup);
		combinePanel.add(Box.createRigidArea(new Dimension(5,0)));
		
		JButton createBackup = new JButton("Sicherung erstellen");
		createBackup.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Creates a new backup. It builds a record, stores it, copies the database into
				// the backup folder under the record's name, then rebuilds the list so the new
				// file appears.
				DBBackupFile file = new DBBackupFile();
				Calendar c = Calendar.getInstance();
				// Milliseconds since the epoch at the moment of the click. The same value becomes
				// both the timestamp and the middle of the file name.
				file.timestamp = c.getTimeInMillis();
				// The file name comes from the timestamp. For example, a timestamp of 1000 gives
				// "dbb1000.db", so two backups made in the same millisecond would get the same
				// name.
				file.name = "dbb"+file.timestamp+".db";
				// The size is stored as zero; nothing in this class measures the copied file.
				file.size = 0L;
				// The record is inserted before the file is copied. The rebuild below still only
				// lists it if the copy produced the file at the expected path.
				Inserts.insertBackupFile(file);
				//Copy File
				DBSettings settings = Selects.getSettings();
				// Copies the database to the file name just recorded, inside the backup folder
				// from the settings.
				ZSBackupDataBase.copyDataBase(file.name,settings.backupPath);
				
				//Reload the backup list
				final DefaultListModel listModel = new DefaultListModel();
				// As in the constructor, only records whose file still exists get a row.
				final Collection<DBBackupFile> backupFiles = Selects.getAllBackupFiles();
				// The rebuild follows the constructor's rules: the row counter starts at 0 and
				// only advances for files that exist.
				int i = 0;
				for(DBBackupFile backupFile : backupFiles) {
					// The full path is built the same way as in the constructor, so both builds
					// make the same existence check.
					String fullPath = "".equals(settings.backupPath) ? backupFile.name : settings.backupPath+"/"+backupFile.name;
					if(!new File(fullPath).exists())
						continue;
					listModel.addElement("Sicherung vom "+TimeHelper.getFormatedUnixTime(backupFile.timestamp));
					// Rows are written over the existing map entries from key 0 upward, so a row
					// index always resolves to the record now shown at that row.
					indexToBackupFile.put(i++,backupFile);
				}
				
				// Replacing the model refreshes the list in place. The JList and its listeners
				// stay the same.
				list.setModel(listModel);
			}
		});
		combinePanel.add(createBackup);
		
		// The button row goes below the list's spacer. The close button follows further down the
		// vertical box.
		add(combinePanel);
		
		add(Box.createRigidArea(new Dimension(0, 5)));
		//Close Butten
		JButton close = new JButton("Schließen");
		//Add Action to Close Button
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				backDialog.dispose();
			}
		});
		
		// A 10 px gap above the close button and another below it keep the button off the dialog's
		// bottom edge.
		add(Box.createRigidArea(new Dimension(0, 10)));
		add(close);
		
		add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Add Standard Size for Windows
		this.setSize(WIDTH, HEIGHT);
		//Center the Window on the Screen
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centers the dialog using its fixed size. For example, on a 1920x1080 screen x =
		// (1920-400)/2 = 760 and y = (1080-500)/2 = 290.
		int x = (screenSize.width-WIDTH)/2;
		int y = (screenSize.height-HEIGHT)/2;
		this.setLocation(x, y);
		// For a modal dialog this call blocks until the dialog is hidden or disposed. It must stay
		// after all components, size and location are set so the dialog opens fully built.
		this.setVisible(true);
	}

	/**
	 * Formats a date packed as year*10000 + month*100 + day into day.month.year, with no leading
	 * zeros. For example, 12345678 gives year 1234, day 78, month 56, which yields "78.56.1234".
	 */
	private String createDateString(Integer date)
	{
		// Null or zero means no date and gives the empty string. A negative value is not caught
		// here.
		if(date == null || date == 0)
			return "";
		Integer year = date / 10000;
		Integer day = date % 100;
		// Dividing by 100 drops the day digits, and the remainder by 100 keeps the two month
		// digits.
		Integer month = (date / 100) % 100;
		return day+"."+month+"."+year;
	}
	
	/**
	 * Builds a read-only panel of label/value rows for one customer. Each row is a horizontal box
	 * with a 5 px left margin, a bold right-aligned label of fixed width, a 5 px gap and a
	 * non-editable field of fixed width. Company customers get fewer rows than persons.
	 */
	private JPanel createCustomerPanel(DBCustomer customer)
	{
		JPanel customerPanel = new JPanel();
		customerPanel.setLayout(new BoxLayout(customerPanel,BoxLayout.PAGE_AXIS));
		
		// Leaves a 5 px gap above the first row.
		customerPanel.add(Box.createRigidArea(new Dimension(0,5)));
		
		// Gender code "c" marks a company. It decides the first row's label and hides the
		// person-only rows: Anrede, Vorname, Geburtstag, Dokument, Nationalität, Beruf and
		// Mail-Firma.
		boolean isCompany = "c".equals(customer.gender);
		
		//Customer ID
				javax.swing.JPanel zeroRow = new javax.swing.JPanel();
				zeroRow.setLayout(new javax.swing.BoxLayout(zeroRow,javax.swing.BoxLayout.LINE_AXIS));
				zeroRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel kundeLabel;
				if(isCompany)
					kundeLabel = new javax.swing.JLabel("Firma");
				else
					kundeLabel = new javax.swing.JLabel("Kunde");
				// Font style 1 is bold in java.awt.Font. Every label in this panel uses the same
				// bold 12 pt font.
				kundeLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				// Setting minimum, preferred and maximum to the same size pins the label's width,
				// since BoxLayout otherwise stretches components up to their maximum size.
				kundeLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				kundeLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				kundeLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				kundeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				zeroRow.add(kundeLabel);
				zeroRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				// The customer id is turned into text by concatenating it with the empty string.
				javax.swing.JTextField kundeField = new javax.swing.JTextField(customer.uid+"");
				kundeField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				kundeField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				kundeField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				// Every field in this panel is non-editable, so the panel only displays data and
				// never writes back to the customer.
				kundeField.setEditable(false);
				zeroRow.add(kundeField);
				customerPanel.add(zeroRow);
				
				// The Anrede, Vorname and related rows are built only for non-company customers.
				if(!isCompany)
				{
					javax.swing.JPanel anredePanel = new javax.swing.JPanel();
					anredePanel.setLayout(new javax.swing.BoxLayout(anredePanel,javax.swing.BoxLayout.LINE_AXIS));
					anredePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JLabel anredeLabel = new javax.swing.JLabel("Anrede");
					anredeLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
					anredeLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					anredeLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					anredeLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					anredeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					anredePanel.add(anredeLabel);
					anredePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					
					String anredeText = "";
					// Gender codes map to labels: "m" to männlich, "f" to weiblich, "c" to Firma
					// and "a" to Familie. A null or any other code leaves the field empty.
					if(customer.gender != null)
					{
						if(customer.gender.equals("m"))
							anredeText = "männlich";
						else if(customer.gender.equals("f"))
							anredeText = "weiblich";
						else if(customer.gender.equals("c"))
							anredeText = "Firma";
						else if(customer.gender.equals("a"))
							anredeText = "Familie";
					}
					
					javax.swing.JTextField anredeField = new javax.swing.JTextField(anredeText);
					anredeField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					anredeField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					anredeField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					anredeField.setEditable(false);
					anredePanel.add(anredeField);
					customerPanel.add(anredePanel);
		
					//Vorname
					javax.swing.JPanel vornamePanel = new javax.swing.JPanel();
					vornamePanel.setLayout(new javax.swing.BoxLayout(vornamePanel,javax.swing.BoxLayout.LINE_AXIS));
					vornamePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JLabel vornNameLabel = new javax.swing.JLabel("Vorname");
					vornNameLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
					vornNameLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					vornNameLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					vornNameLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					vornNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					vornamePanel.add(vornNameLabel);
					vornamePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JTextField vornameField = new javax.swing.JTextField(customer.given_name);
					vornameField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					vornameField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					vornameField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					vornameField.setEditable(false);
					vornamePanel.add(vornameField);
					customerPanel.add(vornamePanel);
				}
				//Last Name
				javax.swing.JPanel namePanel = new javax.swing.JPanel();
				namePanel.setLayout(new javax.swing.BoxLayout(namePanel,javax.swing.BoxLayout.LINE_AXIS));
				namePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel nameLabel = new javax.swing.JLabel("Name");
				nameLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				nameLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				nameLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				nameLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				nameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				namePanel.add(nameLabel);
				namePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				
				// The name uses a text area instead of a text field so long names can wrap. Its
				// maximum height of 60 px lets it grow to about three lines, while the other
				// fields stay at 20 px.
				javax.swing.JTextArea nameField = new javax.swing.JTextArea(customer.name);
				nameField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				nameField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 60));
				nameField.setLineWrap(true);
				// The next calls make the text area look and behave like a label. It gets no text
				// cursor, a transparent background, no keyboard focus and the label font, with a
				// thin light gray border to match the fields.
				nameField.setCursor(null);
				nameField.setOpaque(false);
				nameField.setFocusable(false);
				nameField.setFont(UIManager.getFont("Label.font"));
				nameField.setAlignmentY(javax.swing.JTextArea.CENTER_ALIGNMENT);
				nameField.setAlignmentX(2.0f);
				nameField.setBorder(BorderFactory.createLineBorder(Color.lightGray,1));
				// Wrapping happens at word boundaries, so words are not split across lines.
				nameField.setWrapStyleWord(true);
				nameField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				nameField.setEditable(false);
				namePanel.add(nameField);
				
				customerPanel.add(namePanel);
				
				
				//Street
				javax.swing.JPanel streetPanel = new javax.swing.JPanel();
				streetPanel.setLayout(new javax.swing.BoxLayout(streetPanel,javax.swing.BoxLayout.LINE_AXIS));
				streetPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel streetLabel = new javax.swing.JLabel("Straße");
				streetLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				streetLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				streetLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				streetLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				streetLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				streetPanel.add(streetLabel);
				streetPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JTextField streetField = new javax.swing.JTextField(customer.street);
				streetField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				streetField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				streetField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				streetField.setEditable(false);
				streetPanel.add(streetField);
				customerPanel.add(streetPanel);
				
				//City
				javax.swing.JPanel ortPanel = new javax.swing.JPanel();
				ortPanel.setLayout(new javax.swing.BoxLayout(ortPanel,javax.swing.BoxLayout.LINE_AXIS));
				ortPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel ortLabel = new javax.swing.JLabel("Ort");
				ortLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				ortLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				ortLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				ortLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				ortLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				ortPanel.add(ortLabel);
				ortPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				// Postal code and city share one field, separated by a space.
				javax.swing.JTextField ortField = new javax.swing.JTextField(customer.zip+" "+customer.city);
				ortField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				ortField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				ortField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				ortField.setEditable(false);
				ortPanel.add(ortField);
				customerPanel.add(ortPanel);
				
				//Country
				javax.swing.JPanel landPanel = new javax.swing.JPanel();
				landPanel.setLayout(new javax.swing.BoxLayout(landPanel,javax.swing.BoxLayout.LINE_AXIS));
				landPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel landLabel = new javax.swing.JLabel("Land");
				landLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				landLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				landLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				landLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				landLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				landPanel.add(landLabel);
				landPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JTextField landField = new javax.swing.JTextField(customer.country);
				landField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				landField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				landField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				landField.setEditable(false);
				landPanel.add(landField);
				customerPanel.add(landPanel);
				
				// The birthday, document, nationality and occupation rows are built only for
				// non-company customers.
				if(!isCompany)
				{
					//Birthday
					String birthdayString = "";
					// Only positive birthdays are formatted, so null, zero and negative values
					// leave the field empty.
					if(customer.birthday != null && customer.birthday > 0)
					{
						// Uses the same day.month.year split as createDateString. For example,
						// 12345678 gives "78.56.1234".
						birthdayString = (customer.birthday%100)+"."+((customer.birthday/100)%100)+"."+(customer.birthday/10000);
					}
					javax.swing.JPanel birthDayPanel = new javax.swing.JPanel();
					birthDayPanel.setLayout(new javax.swing.BoxLayout(birthDayPanel,javax.swing.BoxLayout.LINE_AXIS));
					birthDayPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JLabel birthDayLabel = new javax.swing.JLabel("Geburtstag");
					birthDayLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
					birthDayLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					birthDayLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					birthDayLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					birthDayLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					birthDayPanel.add(birthDayLabel);
					birthDayPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JTextField birthDayField = new javax.swing.JTextField(birthdayString);
					birthDayField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					birthDayField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					birthDayField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					birthDayField.setEditable(false);
					birthDayPanel.add(birthDayField);
					customerPanel.add(birthDayPanel);
					
					//Document ID
					javax.swing.JPanel docuemntPanel = new javax.swing.JPanel();
					docuemntPanel.setLayout(new javax.swing.BoxLayout(docuemntPanel,javax.swing.BoxLayout.LINE_AXIS));
					docuemntPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JLabel documentLabel = new javax.swing.JLabel("Dokument");
					documentLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
					documentLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					documentLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					documentLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					documentLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					docuemntPanel.add(documentLabel);
					docuemntPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JTextField documentField = new javax.swing.JTextField(customer.document_id);
					documentField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					documentField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					documentField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					documentField.setEditable(false);
					docuemntPanel.add(documentField);
					customerPanel.add(docuemntPanel);
					
					//Nationality
					javax.swing.JPanel nationalityPanel = new javax.swing.JPanel();
					nationalityPanel.setLayout(new javax.swing.BoxLayout(nationalityPanel,javax.swing.BoxLayout.LINE_AXIS));
					nationalityPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JLabel nationalityLabel = new javax.swing.JLabel("Nationalität");
					nationalityLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
					nationalityLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					nationalityLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					nationalityLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					nationalityLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					nationalityPanel.add(nationalityLabel);
					nationalityPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JTextField nationalityField = new javax.swing.JTextField(customer.nationality);
					nationalityField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					nationalityField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					nationalityField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					nationalityField.setEditable(false);
					nationalityPanel.add(nationalityField);
					customerPanel.add(nationalityPanel);
					
					//occupaction
					javax.swing.JPanel occupancyPanel = new javax.swing.JPanel();
					occupancyPanel.setLayout(new javax.swing.BoxLayout(occupancyPanel,javax.swing.BoxLayout.LINE_AXIS));
					occupancyPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JLabel occupancyLabel = new javax.swing.JLabel("Beruf");
					occupancyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
					occupancyLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					occupancyLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					occupancyLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					occupancyLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					occupancyPanel.add(occupancyLabel);
					occupancyPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JTextField occupancyField = new javax.swing.JTextField(customer.occupation);
					occupancyField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					occupancyField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					occupancyField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					occupancyField.setEditable(false);
					occupancyPanel.add(occupancyField);
					customerPanel.add(occupancyPanel);
				}
				
				//mail
				javax.swing.JPanel emailPanel = new javax.swing.JPanel();
				emailPanel.setLayout(new javax.swing.BoxLayout(emailPanel,javax.swing.BoxLayout.LINE_AXIS));
				emailPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel emailLabel = new javax.swing.JLabel("Mail");
				emailLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				emailLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				emailLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				emailLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				emailLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				emailPanel.add(emailLabel);
				emailPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JTextField emailField = new javax.swing.JTextField(customer.email);
				emailField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				emailField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				emailField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				emailField.setEditable(false);
				emailPanel.add(emailField);
				customerPanel.add(emailPanel);
				
				// The company mail row is built only for non-company customers, below the
				// customer's own mail row.
				if(!isCompany)
				{
					//email company
					javax.swing.JPanel emailCompany = new javax.swing.JPanel();
					emailCompany.setLayout(new javax.swing.BoxLayout(emailCompany,javax.swing.BoxLayout.LINE_AXIS));
					emailCompany.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JLabel emailCompanyLabel = new javax.swing.JLabel("Mail-Firma");
					emailCompanyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
					emailCompanyLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					emailCompanyLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					emailCompanyLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
					emailCompanyLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
					emailCompany.add(emailCompanyLabel);
					emailCompany.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
					javax.swing.JTextField emailCompanyField = new javax.swing.JTextField(customer.email_cpny);
					emailCompanyField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					emailCompanyField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					emailCompanyField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
					emailCompanyField.setEditable(false);
					emailCompany.add(emailCompanyField);
					customerPanel.add(emailCompany);
				}
				
				//phone
				javax.swing.JPanel phonePanel = new javax.swing.JPanel();
				phonePanel.setLayout(new javax.swing.BoxLayout(phonePanel,javax.swing.BoxLayout.LINE_AXIS));
				phonePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel phoneLabel = new javax.swing.JLabel("Telefon");
				phoneLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				phoneLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				phoneLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				phoneLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				phoneLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				phonePanel.add(phoneLabel);
				phonePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JTextField phoneField = new javax.swing.JTextField(customer.phone);
				phoneField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				phoneField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				phoneField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 20));
				phoneField.setEditable(false);
				phonePanel.add(phoneField);
				customerPanel.add(phonePanel);
				
				//comment
				javax.swing.JPanel commentPanel = new javax.swing.JPanel();
				commentPanel.setLayout(new javax.swing.BoxLayout(commentPanel,javax.swing.BoxLayout.LINE_AXIS));
				commentPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JLabel commentLabel = new javax.swing.JLabel("Kommentar");
				commentLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
				commentLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				commentLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				commentLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
				commentLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
				commentPanel.add(commentLabel);
				commentPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5,0)));
				javax.swing.JTextField commentField = new javax.swing.JTextField(customer.comment);
				// The comment field is fixed at 60 px high, three times the height of the other
				// rows, but as a JTextField it still shows a single line of text.
				commentField.setPreferredSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 60));
				commentField.setMaximumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 60));
				commentField.setMinimumSize(new java.awt.Dimension(CUSTOMERTEXTWIDTH, 60));
				commentField.setEditable(false);
				commentPanel.add(commentField);
				customerPanel.add(commentPanel);
		
		// The caller receives a panel that is not yet added to any container. It has as many rows
		// as the isCompany checks allow: thirteen for a person and seven for a company.
		return customerPanel;
	}
}
