/*
 * Builds the main Swing frame. Its centre is a CardLayout panel whose pages are chosen from the
 * menu bar: the log text, the pin-code grid, the booking plan, and the reservation, guest and
 * invoice searches. An optional system-tray icon offers show, hide and exit items. The constructor
 * stores the config, creates the frame and tray in initComponents, then builds the card panel and
 * the base menu. addPinCodes and addReservations must run after the constructor, because they
 * insert items into the existing menu and pages into mainPane. loadLockData refills the pin-code
 * grid and needs addPinCodes to have run first.
 */
package seltelix;

import interfaces.locks.tesapin.data.SavedLocks;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;

import java.awt.AWTException;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import util.logger.Logger;

import seltelix.windowelements.BackupDialog;
import seltelix.windowelements.BookingOverview;
import seltelix.windowelements.CustomerSearch;
import seltelix.windowelements.InfoDialog;
import seltelix.windowelements.InvoiceSearch;
import seltelix.windowelements.KassenbuchDialog;
import seltelix.windowelements.PinCodeView;
import seltelix.windowelements.ReservationSearch;
import seltelix.windowelements.SettingsDialog;
import seltelix.windowelements.ZimmerDialog;
import seltelix.windowelements.ZimmerKategorienDialog;

public class MainWindow {
	/**
	 * Character limit for the log area; addLoggMessage applies it.
	 */
	private static final int MAX_LOGSIZE = 2_000_000;
	/**
	 * These card names are passed to both mainPane.add and cl.show, so a page must be shown under
	 * the same key it was added with.
	 */
	public static final String LOGPAGE = "LogPage";
	public static final String KEYCODEPAGE = "KeyCodePage";
	public static final String RESERVATIONPAGE = "ReservationPage";
	public static final String CUSTOMERPAGE = "CustomerPage";
	public static final String INVOICEPAGE = "InvoicePage";
	public static final String RESERVATIONLIST = "ReservationListPage";
	private JFrame frame;
	private Image iconImage;
	private SystemTray sysTray;
	private PopupMenu trayMenu;
	private MenuItem item1;
	private TrayIcon trayIcon;
	private JTextArea textArea;
	private JScrollPane logfilePane;
	private JScrollPane keycodePane;
	private JPanel mainPane;
	private JPanel keyCodePanel;
	private JPanel reservationPanel;
	private CardLayout cl;
	private JMenuBar mb;
	private JMenu menu;
	private PinCodeView test;
	private ZSInterfaceConfig config;

	/**
	 * Appends the message to the log page. Once the total text passes MAX_LOGSIZE characters, the
	 * whole area is replaced by only the message just appended. For example, 1,999,990 characters
	 * plus a 20-character message leaves just those 20 characters.
	 */
	public void addLoggMessage(String message) {
		textArea.append(message);
		if (textArea.getText().length() > MAX_LOGSIZE)
			textArea.setText(message);
	}

	/**
	 * Builds the base Ansicht menu with the log-page and exit items. It must run before the
	 * constructor hands mb to frame.setJMenuBar, and its handlers rely on cl and mainPane.
	 */
	private void createMenu() {
		mb = new JMenuBar();
		menu = new JMenu("Ansicht");

		JMenuItem logfiles = new JMenuItem("Logdatei");
		logfiles.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(mainPane, LOGPAGE);

			}
		});
		menu.add(logfiles);

		JMenuItem exit = new JMenuItem("Beenden");
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		// Index -1 appends the item, so exit stays last while later methods insert their items at
		// fixed positions counted from 0.
		menu.add(exit, -1);
		mb.add(menu);
	}

	/**
	 * Inserts the pin-code item at the top of the menu. It also adds a scrolled page whose inner
	 * panel holds keyCodePanel, which loadLockData fills later.
	 */
	public void addPinCodes() {
		JMenuItem pinCodes = new JMenuItem("PinCodes");
		menu.add(pinCodes, 0);
		JPanel interPanel = new JPanel();
		keyCodePanel = new JPanel();
		keycodePane = new JScrollPane(interPanel);

		mainPane.add(KEYCODEPAGE, keycodePane);
		// Zero rows with three columns lets the grid grow by whole rows as views are added.
		keyCodePanel.setLayout(new GridLayout(0, 3));
		// This view is never added to a panel; the click handler only reads its field size for the
		// log line.
		test = new PinCodeView("111", "1564", "Herr Test", "12.12.2021", "1.1.2222");
		interPanel.add(keyCodePanel);
		pinCodes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(mainPane, KEYCODEPAGE);
				Dimension size = test.pinCodeField.getSize();
				Logger.log("SIZE:" + size.width + " " + size.height);

			}
		});
	}

	/**
	 * Inserts the booking plan, reservation list, guest list, invoice and backup items at indices
	 * 0 to 4, ahead of the log and exit items. If addPinCodes ran earlier, its item is pushed to
	 * index 5. It also adds Einstellungen, Kassenbuch and Hilfe as separate menus on the bar. The
	 * one BookingOverview is shared with ReservationSearch and ZimmerDialog.
	 */
	public void addReservations() {
		final BookingOverview test = new BookingOverview(this.frame);
		JMenuItem resveration = new JMenuItem("Belegungsplan");
		menu.add(resveration, 0);
		mainPane.add(RESERVATIONPAGE, test);
		resveration.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(mainPane, RESERVATIONPAGE);

			}
		});

		final ReservationSearch reservationList = new ReservationSearch(this.frame, test);
		JMenuItem reservationListItem = new JMenuItem("Reservierungen");
		menu.add(reservationListItem, 1);
		mainPane.add(RESERVATIONLIST, reservationList);
		reservationListItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(mainPane, RESERVATIONLIST);

			}
		});

		JMenuItem guests = new JMenuItem("Gästeliste");
		menu.add(guests, 2);
		final CustomerSearch customerSearch = new CustomerSearch(this.frame);
		mainPane.add(CUSTOMERPAGE, customerSearch);
		guests.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(mainPane, CUSTOMERPAGE);
			}
		});

		JMenuItem invoices = new JMenuItem("Rechnungen");
		final InvoiceSearch invoiceSearch = new InvoiceSearch(this.frame);
		mainPane.add(INVOICEPAGE, invoiceSearch);
		menu.add(invoices, 3);

		invoices.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cl.show(mainPane, INVOICEPAGE);
			}
		});

		JMenuItem backup = new JMenuItem("Sicherung");
		menu.add(backup, 4);

		backup.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click constructs a new dialog on the main frame, and no reference to the
				// dialog is kept.
				new BackupDialog(MainWindow.this.frame);
			}
		});

		JMenu settings = new JMenu("Einstellungen");
		JMenuItem einstellungen = new JMenuItem("Einstellungen");

		einstellungen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new SettingsDialog(MainWindow.this.frame);
			}
		});

		settings.add(einstellungen);

		JMenuItem zimmer = new JMenuItem("Zimmer");
		zimmer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new ZimmerDialog(MainWindow.this.frame, test);
			}
		});
		settings.add(zimmer);

		JMenuItem zimmerKategorie = new JMenuItem("Zimmerkategorien");
		zimmerKategorie.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new ZimmerKategorienDialog(MainWindow.this.frame);
			}
		});
		settings.add(zimmerKategorie);
		mb.add(settings);

		JMenu kassenBuch = new JMenu("Kassenbuch");
		JMenuItem kb = new JMenuItem("Kassenbuch");
		kb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				KassenbuchDialog dialog = new KassenbuchDialog(null, null, null);
				dialog.showDialog();
			}
		});
		kassenBuch.add(kb);
		mb.add(kassenBuch);
		
		JMenu hilfe = new JMenu("Hilfe");
		JMenuItem info = new JMenuItem("Info");
		info.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new InfoDialog(MainWindow.this.frame);
			}
		});
		hilfe.add(info);
		mb.add(hilfe);

		// Switches the visible card to the booking plan, replacing the log page the constructor
		// showed.
		cl.show(mainPane, RESERVATIONPAGE);

	}

	/**
	 * Replaces the grid contents with the views returned by SavedLocks. revalidate and then
	 * repaint are needed because components were removed and added after layout. keyCodePanel is
	 * only created by addPinCodes, so that method must have run first.
	 */
	public void loadLockData() {
		Collection<PinCodeView> lockList = SavedLocks.getInstance().getPinCodeView();
		keyCodePanel.removeAll();
		for (PinCodeView view : lockList)
			keyCodePanel.add(view);
		keyCodePanel.revalidate();
		keyCodePanel.repaint();
	}

	/**
	 * Order matters here. The config is stored before initComponents reads it, and the frame
	 * exists only after initComponents, so setExtendedState and setJMenuBar come after that call.
	 */
	public MainWindow(ZSInterfaceConfig config) {
		textArea = new JTextArea();
		this.config = config;
		initComponents();
		frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
		mainPane = new JPanel();
		cl = new CardLayout();
		mainPane.setLayout(cl);

		logfilePane = new JScrollPane(textArea);
		mainPane.add(LOGPAGE, logfilePane);
		// The log page stays the visible card until addReservations switches it.
		cl.show(mainPane, LOGPAGE);

		createMenu();
		frame.setJMenuBar(mb);
		frame.add(mainPane);
		textArea.setEditable(true);
		// Keeps the current font size and only makes the font bold.
		textArea.setFont(textArea.getFont().deriveFont(Font.BOLD, textArea.getFont().getSize()));
	}

	public void setVisible() {
		frame.setVisible(true);
	}

	/**
	 * Creates the frame with a title and close handling chosen by config.isHotel60Active(). It
	 * then sets the system look and feel and, where the platform supports a tray, installs the
	 * tray icon.
	 */
	private void initComponents() {
		String name;
		if (config.isHotel60Active()) {
			name = "Hotel 6.0";
			frame = new JFrame(name);

			// In this mode, closing the window ends the process through the listener below.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					frame.setVisible(false);
					System.exit(0);
				}

				@Override
				public void windowIconified(WindowEvent e) {
				}
			});
		} else {
			name = "Zimmersoftware Connector";
			frame = new JFrame(name);
			// In this mode, closing or minimising the window only hides it; the tray items and the
			// icon click show it again.
			frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					frame.setVisible(false);
				}

				@Override
				public void windowIconified(WindowEvent e) {
					frame.setVisible(false);
				}
			});
		}

		// If the look and feel cannot be set, the exception is printed and the default look and
		// feel stays.
		try {
			// Set System L&F
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without tray support, no frame icon is set and no tray menu is created.
		if (SystemTray.isSupported()) {
			// get the SystemTray instance
			sysTray = SystemTray.getSystemTray();
			// load an image
			if (config.isHotel60Active())
				iconImage = Toolkit.getDefaultToolkit().getImage("Hotel60.png");
			else
				iconImage = Toolkit.getDefaultToolkit().getImage("zimmersoftware_350.png");

			// frame icon will be the same as tray icon
			frame.setIconImage(iconImage);

			// create the popup menu of the tray icon
			trayMenu = new PopupMenu();
			MenuItem itemShow = new MenuItem("Zeige Fenster");
			itemShow.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					frame.setVisible(true);
				}
			});
			trayMenu.add(itemShow);

			MenuItem itemHide = new MenuItem("Verstecke Fenster");
			itemHide.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					frame.setVisible(false);
				}
			});
			trayMenu.add(itemHide);

			// Ende ends the process directly, whichever mode is active.
			item1 = new MenuItem("Ende");
			item1.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					System.exit(0);
				}
			});
			trayMenu.add(item1);
			// construct a tray icon
			trayIcon = new TrayIcon(iconImage, name, trayMenu);

			// set the tray icon properties
			trayIcon.setImageAutoSize(true);

			// add a mouse listener
			trayIcon.addMouseListener(new MouseListener() {
				// A click shows the window and restores it from the minimised state.
				public void mouseClicked(MouseEvent e) {
					frame.setVisible(true);
					frame.setState(JFrame.NORMAL);
				}

				@Override
				public void mousePressed(MouseEvent e) {
				}

				@Override
				public void mouseReleased(MouseEvent e) {
				}

				@Override
				public void mouseEntered(MouseEvent e) {
				}

				@Override
				public void mouseExited(MouseEvent e) {
				}
			});

			// If the icon cannot be added, only the message is printed and initialisation carries
			// on without a tray icon.
			try {
				// add the object for tray
				sysTray.add(trayIcon);
			} catch (AWTException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	/**
	 * Replaces the title set in initComponents.
	 */
	public void setTitle(String title) {
		frame.setTitle(title);
	}

}
