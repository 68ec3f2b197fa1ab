/*
 * Shows a modal Swing dialog for one hotel invoice, built from the database records of the
 * invoice, its entries, the customer and the linked reservation. The dialog has three areas. At
 * the top are the address, the invoice-number, payment and document actions. In the middle is a
 * table of entries. At the bottom are a line editor and the print and export buttons. Each action
 * writes through Inserts or Deletes, then calls buildDialog, which reloads the invoice and
 * rebuilds every panel, so the screen always matches the stored data. An invoice that holds a
 * positive id (its invoice number) counts as issued and is read-only. An invoice without one can
 * still be recalculated, merged, edited and deleted.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.data.responses.Paygroup;
import interfaces.zsoftinterface.data.responses.Payment;
import interfaces.zsoftinterface.data.responses.Taxgroup;
import interfaces.zsoftinterface.electronicinvoice.InvoiceGenerator;
import interfaces.zsoftinterface.offlinebackup.TSEHelperSingleTon;
import interfaces.zsoftinterface.offlinebackup.data.DBAdditionalPrices;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.DBTranslation;
import interfaces.zsoftinterface.offlinebackup.data.EGender;
import interfaces.zsoftinterface.offlinebackup.data.EMeals;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentType;
import interfaces.zsoftinterface.offlinebackup.data.EPriceTypes;
import interfaces.zsoftinterface.offlinebackup.data.ETranslationType;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Deletes;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.joda.time.DateTime;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

import seltelix.documentcreation.CreateAngebot;
import seltelix.documentcreation.CreateBookingConfirmation;
import seltelix.documentcreation.CreateInvoice;
import seltelix.documentcreation.InvoiceEMail;
import seltelix.windowelements.elements.PriceTypeLine;
import seltelix.windowelements.tablesort.InvoiceTableModel;
import seltelix.windowelements.tablesort.MultiLineTableCellRenderer;

import lanrotro.db.DBException;

/**
 * Modal invoice editor. The instance fields carry the invoice being edited between the rebuilds
 * that follow every action.
 */
public class InvoiceDialog extends JDialog {

  private static final int HEIGHT = 700;
  private static final int WIDTH = 800;
  private static final int CUSTOMERLABELWIDTH = 90;
  private static final int CUSTOMERTEXTWIDTH = 150;
  private static final int ADDSHORTWIDTH = 50;
  private static final int ADDLONGWIDTH = 250;

  /**
   * Preferred pixel widths of the first four table columns, in model order: amount, description,
   * price, tax.
   */
  private final int[] columnWidth = { 40, 380, 40, 40 };

  /**
   * Invoice record being edited. It stays null until a database row exists, and createRechnung
   * creates one on demand.
   */
  private DBInvoice dbInvoice;
  /**
   * Link row between the invoice and its reservation. New entries take their Reservation value
   * from it.
   */
  private DBInvoiceForReservation invoiceForReservation;
  private DBReservation dbReservation;
  private JComboBox<EPaymentType> paymentType;
  private JTextArea customerComplete;
  private JPanel hauptPanel;
  private JTable table;
  private PriceTypeLine priceTypeLine;

  private JComboBox<String> adressSelection;
  private JButton priceLinebutton;
  private JButton priceLineCancelButton;
  private JButton priceLineDeleteButton;

  /**
   * True while a table row has been picked. The line editor then updates that entry instead of
   * adding a new one.
   */
  private boolean isSelected;

  /**
   * False once the invoice has a positive invoice number. It disables line editing and switches
   * which buttons appear.
   */
  private boolean isEditable = true;
  private boolean isCustomerSelected = true;
  /**
   * Database key of the invoice. It is null for a new invoice until createRechnung inserts one and
   * stores the returned key.
   */
  private Long invoice;

  /**
   * Customer passed by key to the constructor. The company is that customer's linked Company
   * record and may be null.
   */
  private DBCustomer customer;
  private DBCustomer company;

  /**
   * Entries shown in the table, in row order. selectedIndex indexes into this list, so it must be
   * the same list the table model was built from.
   */
  List<DBInvoiceEntry> entries;
  /**
   * Row index of the entry chosen in the table, valid only while isSelected is true.
   */
  Integer selectedIndex;

  private void name() {
  }

  /**
   * Opens the dialog as a modal child of owner. The customer and its company are resolved first,
   * because the panels read them while being built. Because the dialog is modal, the setVisible
   * call inside buildDialog blocks, and the constructor returns only after the dialog is closed.
   */
  public InvoiceDialog(final JFrame owner, final Long invoice, final Long customer, final String title, final DBReservation reservation) {
    super(owner, title, true);
    this.customer = CustomerDataBaseSingleton.getInstance().getCustomer(customer);
    if (this.customer != null) {
      this.company = CustomerDataBaseSingleton.getInstance().getCustomer(this.customer.Company);

    }
    this.invoice = invoice;
    this.dbReservation = reservation;

    buildDialog();
  }

  /**
   * Reloads the invoice and its reservation link from the database, then lays out and shows the
   * dialog. Every button handler calls this to refresh, so state changes must be saved before the
   * call.
   */
  private void buildDialog() {
    dbInvoice = Selects.getInvoice(invoice);
    if (dbInvoice != null) {
      invoiceForReservation = Selects.getReservationForInvoice(dbInvoice.Invoice);
    }

    // A positive id means an invoice number has been issued. A null or zero id marks a draft that
    // may still change.
    if (dbInvoice != null && dbInvoice.id != null && dbInvoice.id > 0) {
      isEditable = false;
    }
    else {
      isEditable = true;
    }

    setSize(WIDTH, HEIGHT);

    setLayout(new BorderLayout());

    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    final Dimension screenSize = toolkit.getScreenSize();

    // Panels are built before positioning, so the rebuilt content is in place when the dialog is
    // shown.
    rePaint();

    // Centres the fixed 800x700 window on the screen. For example, a 1920x1080 screen gives x =
    // 560 and y = 190.
    final int x = (screenSize.width - WIDTH) / 2;
    final int y = (screenSize.height - HEIGHT) / 2;
    setLocation(x, y);

    setResizable(false);
    setVisible(true);
  }

  /**
   * Replaces the main panel with a fresh one. It reloads the entry list, rebuilds the table and
   * its selection listener, and adds the customer panel, the table and the bottom panel from top
   * to bottom.
   */
  public void rePaint() {
    if (hauptPanel != null) {
      remove(hauptPanel);
    }

    hauptPanel = new JPanel();
    hauptPanel.setLayout(new BoxLayout(hauptPanel, BoxLayout.PAGE_AXIS));

    // With no invoice yet, the table starts empty. checkInvoice then blocks printing and export
    // actions until entries exist.
    if (dbInvoice != null) {
      entries = Selects.getInvoiceDetails(dbInvoice.Invoice);
    }
    else {
      entries = new ArrayList<>();
    }

    // The model wraps the same entries list that the edit and delete handlers index with
    // selectedIndex.
    final InvoiceTableModel model = new InvoiceTableModel(entries);
    this.table = new JTable(model);

    final TableColumnModel columnModel = table.getColumnModel();

    // Assumes the model has at least four columns, matching the four widths in columnWidth.
    for (int i = 0; i < 4; i++) {
      columnModel.getColumn(i).setPreferredWidth(columnWidth[i]);
    }

    // Columns are found by their header text from the model, so renaming a header in
    // InvoiceTableModel breaks these lookups.
    table.getColumn("Preis").setCellRenderer(new EuroRenderer());
    table.getColumn("Steuer").setCellRenderer(new ProzentRenderer());
    table.getColumn("Beschreibung").setCellRenderer(new MultiLineTableCellRenderer());

    // Single selection, so exactly one entry is loaded into the line editor at a time.
    table.setSelectionModel(new ForcedListSelectionModel());
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(final ListSelectionEvent lse) {

        // Copies the selected row into the line editor. It reads from the model by fixed index: 0
        // amount, 1 description, 2 price in cents, 3 tax.
        final int row = table.getSelectedRow();
        Logger.log("Selection Changed " + row);

        // The row index is used directly as a model index, which only holds while the table is not
        // sorted or filtered.
        final Integer amount = (Integer) table.getModel().getValueAt(row, 0);
        final String description = (String) table.getModel().getValueAt(row, 1);
        final Integer tax = (Integer) table.getModel().getValueAt(row, 3);
        final Integer price = (Integer) table.getModel().getValueAt(row, 2);

        priceTypeLine.setAmount("" + amount);
        priceTypeLine.setDescription(description);
        // Tax is stored in hundredths of a percent, and the editor takes whole percent. For
        // example, 1900 becomes 19. Integer division drops any fraction, so 750 becomes 7.
        priceTypeLine.setTax(tax / 100);
        priceTypeLine.setPrice(Utilities.formatCents(price));
        // The add button turns into an apply button, and the cancel and delete buttons appear,
        // while a row is being edited.
        priceLinebutton.setText("Übernehmen");

        priceLineCancelButton.setVisible(true);
        priceLineDeleteButton.setVisible(true);

        isSelected = true;
        // Remembers which list element the apply and delete handlers must change.
        selectedIndex = row;
      }
    });

    hauptPanel.add(createCustomerPanel());
    hauptPanel.add(new JScrollPane(table));
    hauptPanel.add(createEndPanel());

    add(hauptPanel);

  }

  /**
   * Builds the top row. From left to right it holds the editable address block, the invoice-number
   * column with its lifecycle buttons, the payment controls, the offer and booking-confirmation
   * buttons, and, for drafts only, a delete button.
   */
  private JPanel createCustomerPanel() {
    DBCustomer customer;
    // A customer stored on the invoice takes priority over the one passed to the constructor. A
    // missing or 0 value falls back to the constructor's customer.
    if (dbInvoice != null && dbInvoice.Customer != null && dbInvoice.Customer != 0L) {
      customer = CustomerDataBaseSingleton.getInstance().getCustomer(dbInvoice.Customer);
    }
    else {
      customer = this.customer;
    }
    final JPanel outPanel = new JPanel();
    outPanel.setLayout(new BoxLayout(outPanel, BoxLayout.X_AXIS));

    final JPanel customerPanel = new JPanel();
    customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.Y_AXIS));
    customerPanel.setOpaque(true);

    final JPanel anschriftPanel = new JPanel();
    anschriftPanel.setLayout(new BoxLayout(anschriftPanel, BoxLayout.X_AXIS));

    final JLabel anschriftLabel = new JLabel("Anschrift");
    anschriftLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
    anschriftLabel.setMaximumSize(new Dimension(60, 20));
    anschriftLabel.setPreferredSize(new Dimension(60, 20));
    anschriftLabel.setMinimumSize(new Dimension(60, 20));
    anschriftLabel.setHorizontalAlignment(SwingConstants.LEFT);

    anschriftPanel.add(anschriftLabel);
    // The customer/company switch appears only when the customer has a linked company. Otherwise
    // adressSelection stays unset, and calcCustomerString is never triggered.
    if (customer != null && customer.Company != null && customer.Company != 0L) {
      adressSelection = new JComboBox<>();
      adressSelection.addItem("Kunde");
      adressSelection.addItem("Firma");

      adressSelection.setMaximumSize(new Dimension(80, 20));
      adressSelection.setPreferredSize(new Dimension(80, 20));
      adressSelection.setMinimumSize(new Dimension(80, 20));

      anschriftPanel.add(Box.createHorizontalStrut(10));
      anschriftPanel.add(adressSelection);

      // Choosing Kunde or Firma replaces any manual edits in the address box with the generated
      // address of that record.
      adressSelection.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
          customerComplete.setText(calcCustomerString(customer));
        }

      });
    }

    customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    customerPanel.add(anschriftPanel);
    customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));

    // Address text, shown to the user. It starts as a salutation line, then the given name unless
    // the record is a company, then name, street, and city followed by zip. A gender of unknown or
    // notSet skips both the salutation and the given name.
    customerComplete = new JTextArea();
    if (customer != null) {
      final EGender gender = EGender.getGender(customer.gender);
      String customerString = "";
      if (gender != EGender.unknown && gender != EGender.notSet) {
        if (gender == EGender.male) {
          customerString += "Herr\r\n";
        }
        else if (gender == EGender.family) {
          customerString += "Familie\r\n";
        }
        else if (gender == EGender.female) {
          customerString += "Frau\r\n";
        }
        else if (gender == EGender.company) {
          customerString += "Firma\r\n";
        }
        if (!customerString.isEmpty()) {
          customerComplete.append(customerString);
        }
        if (gender != EGender.company) {
          customerComplete.append(customer.given_name + " ");
        }
      }
      customerComplete.append(customer.name + "\n" + customer.street + "\n" + customer.city + " " + customer.zip);
    }

    customerComplete.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 100));
    customerComplete.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 100));
    customerComplete.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 100));
    customerComplete.setFont(new Font("Tahoma", Font.PLAIN, 12));
    // Left editable so the address can be corrected by hand. The printed documents use this text,
    // with tabs removed, rather than the customer record.
    customerComplete.setEditable(true);

    customerPanel.add(customerComplete);
    customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));

    outPanel.add(Box.createHorizontalStrut(10));
    outPanel.add(customerPanel);

    final JPanel rechnungsNummerPanel = new JPanel();
    rechnungsNummerPanel.setLayout(new BoxLayout(rechnungsNummerPanel, BoxLayout.Y_AXIS));
    rechnungsNummerPanel.add(Box.createRigidArea(new Dimension(0, 5)));

    final JLabel rechnungsNummerLabel = new JLabel("Rechnungsnummer");
    rechnungsNummerLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
    rechnungsNummerLabel.setHorizontalAlignment(SwingConstants.CENTER);
    rechnungsNummerLabel.setAlignmentX(0.5F);

    rechnungsNummerPanel.add(rechnungsNummerLabel);

    String rechnungsNummerString;
    // An issued invoice shows its number. A draft shows a placeholder instead.
    if (dbInvoice != null && dbInvoice.id != null && dbInvoice.id > 0) {
      rechnungsNummerString = "" + dbInvoice.id;
    }
    else {
      rechnungsNummerString = "nicht angelegt";
    }
    final JLabel rechnungsNummer = new JLabel(rechnungsNummerString);
    rechnungsNummer.setFont(new Font("Tahoma", Font.BOLD, 12));
    rechnungsNummer.setAlignmentX(0.5F);
    rechnungsNummer.setHorizontalAlignment(SwingConstants.CENTER);
    rechnungsNummerPanel.add(rechnungsNummer);

    final InvoiceDialog that = this;

    // Issued invoices get either a cancel button or, once cancelled, a Storniert label. The cancel
    // field holds the key of the cancelling invoice, and 0 means not cancelled.
    if (dbInvoice != null && dbInvoice.id != null && dbInvoice.id > 0) {
      if (dbInvoice.cancel == 0L) {
        rechnungsNummerPanel.add(Box.createVerticalStrut(3));
        final JButton rechnungStornieren = new JButton("Rechnung stornieren");

        rechnungStornieren.addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(final ActionEvent e) {
            // Cancelling first creates a counter-invoice with negated entries and its own new
            // number. Only if that succeeds is the original marked by storing the counter-invoice
            // key in its cancel field.
            final String error = checkInvoice();
            if (error != null) {
              JOptionPane.showMessageDialog(null, error);
              return;
            }

            // A null Invoice key on the returned record means the counter-invoice could not be
            // inserted, so the original is left unchanged.
            final DBInvoice storno = createStornoRechnung();
            if (storno.Invoice == null) {
              JOptionPane.showMessageDialog(null, "Stornorechnung konnte nicht angelegt werden");
              return;
            }
            // Saving this value makes the panel show Storniert on the next rebuild and removes the
            // cancel button.
            dbInvoice.cancel = storno.Invoice;

            try {
              final Long invoiceId = Inserts.insertInvoice(dbInvoice);
              Logger.log("" + invoiceId);
            }
            catch (final DBException e1) {
              Logger.printStackTrace(e1);
            }

            that.buildDialog();
            that.repaint();
            that.invalidate();
          }
        });
        rechnungStornieren.setMaximumSize(new Dimension(140, 20));
        rechnungStornieren.setPreferredSize(new Dimension(140, 20));
        rechnungStornieren.setMinimumSize(new Dimension(140, 20));

        rechnungStornieren.setAlignmentX(0.5F);
        rechnungStornieren.setHorizontalAlignment(SwingConstants.CENTER);
        rechnungsNummerPanel.add(rechnungStornieren);
      }
      else if (dbInvoice.cancel != 0L) {
        rechnungsNummerPanel.add(Box.createVerticalStrut(3));

        final JLabel stornoLabel = new JLabel("Storniert");
        stornoLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        stornoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        stornoLabel.setAlignmentX(0.5F);

        rechnungsNummerPanel.add(stornoLabel);

      }
    }
    else {
      rechnungsNummerPanel.add(Box.createVerticalStrut(3));
      final JButton rechnungsNummerAnlegen = new JButton("Rechnung anlegen");
      rechnungsNummerAnlegen.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {

          // Issuing a number draws the next value from the settings counter. The counter is
          // advanced and saved only after the invoice insert succeeds, so a failed insert neither
          // uses up a number nor leaves the draft holding it.
          final String error = checkInvoice();
          if (error != null) {
            JOptionPane.showMessageDialog(null, error);
            return;
          }

          // Settings are read fresh here, so the number comes from the stored counter at the time
          // of the click.
          final DBSettings settings = Selects.getSettings();
          final Integer oldId = dbInvoice.id;
          dbInvoice.id = settings.nextInvoiceNumber;

          try {
            final Long invoiceId = Inserts.insertInvoice(dbInvoice);
            Logger.log("" + invoiceId);
          }
          catch (final DBException e1) {
            Logger.printStackTrace(e1);
            dbInvoice.id = oldId;
            JOptionPane.showMessageDialog(null, "Rechnung konnte nicht gespeichert werden");
            return;
          }

          // For example, if nextInvoiceNumber was 1042, this invoice gets 1042 and the stored
          // counter becomes 1043.
          settings.nextInvoiceNumber = settings.nextInvoiceNumber + 1;

          Inserts.insertSettings(settings);

          that.buildDialog();
          that.repaint();
          that.invalidate();

        }

      });
      rechnungsNummerAnlegen.setMaximumSize(new Dimension(140, 20));
      rechnungsNummerAnlegen.setPreferredSize(new Dimension(140, 20));
      rechnungsNummerAnlegen.setMinimumSize(new Dimension(140, 20));
      rechnungsNummerAnlegen.setHorizontalAlignment(SwingConstants.CENTER);
      rechnungsNummerAnlegen.setAlignmentX(0.5F);

      rechnungsNummerPanel.add(rechnungsNummerAnlegen);
    }

    // Recalculate, merge and the delete button further down exist only for drafts, so issued
    // invoices cannot be rebuilt or merged.
    if (dbInvoice == null || dbInvoice.id == null || dbInvoice.id <= 0) {

      rechnungsNummerPanel.add(Box.createVerticalStrut(3));
      final JButton neuBerechnen = new JButton("Neu Berechnen");
      neuBerechnen.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
          // Ensures an invoice row and reservation link exist before entries are replaced. The
          // handler requires dbReservation to be set.
          createRechnung();

          final DateTime checkInDT = TimeHelper.parseZSDateToDateTime("" + that.dbReservation.checkin_daycode);
          final DateTime checkOutDT = TimeHelper.parseZSDateToDateTime("" + that.dbReservation.checkout_daycode);

          final LocalDate checkInLD = TimeHelper.toLocalDate(checkInDT);
          final LocalDate checkOutLD = TimeHelper.toLocalDate(checkOutDT);

          // The stay length in nights is the day difference between the check-in and check-out
          // daycodes. For example, a check-out three days after check-in gives 3, and the same day
          // gives 0.
          final int duration = (int) ChronoUnit.DAYS.between(checkInLD, checkOutLD);

          final DBRoom room = Selects.getRoom(that.dbReservation.Room);
          final DBRoomcategory roomCat = Selects.getRoomCategorie(room.Roomcategory);

          final PreisauswahlDialog preisAuswahl = new PreisauswahlDialog(roomCat, that.dbReservation.occupancy, duration);

          // A null result means the price choice was cancelled, so nothing is changed.
          final PreisauswahlDialog.PriceResult endPreis = preisAuswahl.showDialog();
          if (endPreis == null) {
            return;
          }

          // Replaces every entry of this invoice with a lodging line plus the configured extras,
          // then updates the invoice and reservation totals.
          ceateNewInvoice(endPreis, duration, that.dbReservation, that.dbInvoice);

          that.buildDialog();
          that.repaint();
          that.invalidate();

        }
      });
      neuBerechnen.setAlignmentX(0.5F);
      neuBerechnen.setHorizontalAlignment(SwingConstants.CENTER);

      neuBerechnen.setMaximumSize(new Dimension(140, 20));
      neuBerechnen.setPreferredSize(new Dimension(140, 20));
      neuBerechnen.setMinimumSize(new Dimension(140, 20));
      rechnungsNummerPanel.add(neuBerechnen);

      rechnungsNummerPanel.add(Box.createVerticalStrut(3));

      final JButton zusammenlegen = new JButton("<html>Rechnungen<br>Zusammenfassen</html>");
      zusammenlegen.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
          // Merging needs a stored invoice to receive the moved entries, so one is created first
          // if needed.
          createRechnung();
          final InvoiceAddDialog idlg = new InvoiceAddDialog(that.customer, that.company, that.dbInvoice);

          // The result is the key of the invoice to merge in, or null when nothing was chosen. The
          // total is recalculated either way.
          final Long result = idlg.showDialog();
          if (result != null) {
            // The other invoice's reservation link is read before it is deleted, because its
            // reservation is then linked to this invoice.
            final DBInvoiceForReservation inForRes = Selects.getInvoicesForReservationByInvoice(result);
            final List<DBInvoiceEntry> invoiceItems = Selects.getInvoiceDetails(result);
            for (final DBInvoiceEntry entry : invoiceItems) {
              // Each entry is moved by setting its Invoice to this invoice's key and saving it
              // again. A failed save is logged, and the loop continues with the next entry.
              entry.Invoice = that.invoice;
              try {
                Inserts.insertInvoiceEntry(entry);
              }
              catch (final DBException e1) {
                Logger.printStackTrace(e1);
              }
            }

            // The merged invoice and its reservation link are removed once its entries have been
            // moved.
            Deletes.deleteInvoice(result);
            Deletes.deleteInvoiceForResvervation(result);

            // Adds a link from this invoice to the merged invoice's reservation, so the invoice
            // then covers both reservations.
            final DBInvoiceForReservation pointTonew = new DBInvoiceForReservation();
            pointTonew.Invoice = that.dbInvoice.Invoice;

            pointTonew.Reservation = inForRes.Reservation;
            pointTonew.Reservation_id = inForRes.Reservation_id;

            Inserts.insertInvoiceForReservation(pointTonew);

          }
          // Reloads the entries and stores their sum as the invoice total, so merged amounts are
          // included.
          updateInvoiceMoney();

          that.buildDialog();
          that.repaint();
          that.invalidate();

          Logger.log("RESULT: " + result);
        }
      });
      zusammenlegen.setAlignmentX(0.5F);
      zusammenlegen.setHorizontalAlignment(SwingConstants.CENTER);

      zusammenlegen.setMaximumSize(new Dimension(140, 30));
      zusammenlegen.setPreferredSize(new Dimension(140, 30));
      zusammenlegen.setMinimumSize(new Dimension(140, 30));
      rechnungsNummerPanel.add(zusammenlegen);
    }

    rechnungsNummerPanel.add(Box.createVerticalGlue());

    final int rnPanelWidth = 150;
    final int rnPanelHeight = 120;

    rechnungsNummerPanel.setMaximumSize(new Dimension(rnPanelWidth, rnPanelHeight));
    rechnungsNummerPanel.setPreferredSize(new Dimension(rnPanelWidth, rnPanelHeight));
    rechnungsNummerPanel.setMinimumSize(new Dimension(rnPanelWidth, rnPanelHeight));

    outPanel.add(Box.createHorizontalStrut(20));

    outPanel.add(rechnungsNummerPanel);

    // bezahltPanel

    final JPanel bezahltPanel = new JPanel();
    bezahltPanel.setLayout(new BoxLayout(bezahltPanel, BoxLayout.Y_AXIS));

    final JPanel lablPanel = new JPanel();
    lablPanel.setLayout(new BoxLayout(lablPanel, BoxLayout.X_AXIS));

    final JLabel paymentTypeLabel = new JLabel("Bezahlart");
    paymentTypeLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
    paymentTypeLabel.setMaximumSize(new Dimension(100, 20));
    paymentTypeLabel.setPreferredSize(new Dimension(100, 20));
    paymentTypeLabel.setMinimumSize(new Dimension(100, 20));
    paymentTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
    lablPanel.add(paymentTypeLabel);

    bezahltPanel.add(lablPanel);

    paymentType = new JComboBox<>();

    // Every payment type except unknown is offered. A stored type that is not in the list, such as
    // unknown, leaves the combo on its first item.
    for (final EPaymentType type : EPaymentType.values()) {
      if (type != EPaymentType.unknown) {
        paymentType.addItem(type);
      }
    }
    paymentType.setPreferredSize(new Dimension(150, 20));
    paymentType.setMaximumSize(new Dimension(150, 20));
    paymentType.setMinimumSize(new Dimension(150, 20));
    // A null invoice is treated as an unknown payment type.
    paymentType.setSelectedItem(EPaymentType.getTypeByValue(dbInvoice != null ? dbInvoice.pay_type : EPaymentType.unknown.getValue()));

    bezahltPanel.add(paymentType);

    final JPanel bzcheckPanel = new JPanel();
    bzcheckPanel.setLayout(new BoxLayout(bzcheckPanel, BoxLayout.X_AXIS));

    final JCheckBox bezahlt = new JCheckBox("bezahlt");
    bezahlt.setFont(new Font("Tahoma", Font.BOLD, 12));
    bezahlt.setMaximumSize(new Dimension(150, 20));
    bezahlt.setPreferredSize(new Dimension(150, 20));
    bezahlt.setMinimumSize(new Dimension(150, 20));

    // Any nonzero stored status counts as paid. The submit handler writes 2 for paid and 0 for
    // unpaid.
    boolean statusPaid = false;
    if (dbInvoice != null && dbInvoice.status_paid != null) {
      statusPaid = dbInvoice.status_paid != 0;
    }

    bezahlt.setSelected(statusPaid);
    bzcheckPanel.add(bezahlt);

    bezahltPanel.add(bzcheckPanel);

    final JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

    final JButton paymentSubmit = new JButton("Übernehmen");
    paymentSubmit.setMaximumSize(new Dimension(150, 20));
    paymentSubmit.setPreferredSize(new Dimension(150, 20));
    paymentSubmit.setMinimumSize(new Dimension(150, 20));

    paymentSubmit.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {

        final String error = checkInvoice();
        if (error != null) {
          JOptionPane.showMessageDialog(null, error);
          return;
        }

        // Paid is saved as 2, and unpaid as 0.
        final Integer bezInt;
        if (bezahlt.isSelected()) {
          bezInt = 2;
        }
        else {
          bezInt = 0;
        }

        dbInvoice.status_paid = bezInt;

        final EPaymentType type = (EPaymentType) paymentType.getSelectedItem();
        dbInvoice.pay_type = type.getValue();

        // Cash payments are signed with the TSE only when the invoice has a number and useTSE is 1
        // in the settings. Drafts and other payment types skip this block.
        if (dbInvoice.id != null && dbInvoice.id != 0) {
          final DBSettings settings = Selects.getSettings();

          // Signing happens before the invoice is saved. If the TSE call returns null, the handler
          // returns, and neither the status nor the payment type is stored.
          if (settings.useTSE != null && settings.useTSE == 1 && type == EPaymentType.cash) {

            final Payment payment = new Payment();
            payment.taxGroup = new LinkedList<>();
            payment.payGroup = new LinkedList<>();
            final List<DBInvoiceEntry> entries = Selects.getInvoiceDetails(dbInvoice.Invoice);
            // Sums entry money per tax rate in first-seen order. For example, entries 1000 at rate
            // A, 500 at rate B and 200 at rate A give A=1200 and B=500.
            final Map<Integer, Integer> taxToAmount = new LinkedHashMap<>();
            for (final DBInvoiceEntry entry : entries) {
              final Integer oldAmount = taxToAmount.get(entry.taxrate);
              if (oldAmount != null) {
                taxToAmount.put(entry.taxrate, oldAmount + entry.money);
              }
              else {
                taxToAmount.put(entry.taxrate, entry.money);
              }

            }

            // One CASH pay group carries the grand total of all tax groups. In the example above
            // it is 1700.
            final Paygroup pg = new Paygroup();
            pg.payType = "CASH";
            pg.money = 0;

            for (final Map.Entry<Integer, Integer> item : taxToAmount.entrySet()) {
              final Taxgroup tg = new Taxgroup();
              tg.taxRate = item.getKey();
              tg.money = item.getValue();

              payment.taxGroup.add(tg);
              pg.money += item.getValue();

            }
            payment.payGroup.add(pg);

            // Passes the tax breakdown to the TSE helper, which returns a signature record. Its id
            // is stored on each cash-book row.
            final PaymentSignature ps = TSEHelperSingleTon.getInstance().handlePaymentUpdate(payment);

            if (ps == null) {
              JOptionPane.showMessageDialog(null, "Fehler TSE nicht erreichbar");
              return;
            }

            // Writes one cash-book row per tax rate, dated today. Each row references the
            // signature and the invoice, so the example above produces two rows.
            for (final Map.Entry<Integer, Integer> item : taxToAmount.entrySet()) {
              final DBKassenbuch itemToAdd = new DBKassenbuch();
              itemToAdd.date = TimeHelper.getCurrentZSDate();
              itemToAdd.CashUpdateSignatures = ps.id;
              itemToAdd.description = "Hotelrechnung " + dbInvoice.id;
              itemToAdd.amount = item.getValue();
              itemToAdd.taxRate = item.getKey();
              itemToAdd.CashUpdateSignatures = ps.id;
              itemToAdd.invoice = dbInvoice.Invoice;

              Inserts.insertKassenbuch(itemToAdd);

            }

          }

        }

        // Saves the status and payment type whether or not a TSE signature was needed. A database
        // error is only logged.
        try {
          Inserts.insertInvoice(dbInvoice);
        }
        catch (final DBException e1) {
          Logger.printStackTrace(e1);
        }

        that.buildDialog();
        that.repaint();
        that.invalidate();
      }
    });

    buttonPanel.add(paymentSubmit);

    bezahltPanel.add(buttonPanel);

    outPanel.add(rechnungsNummerPanel);
    outPanel.add(Box.createHorizontalStrut(10));

    outPanel.add(bezahltPanel);

    final JPanel angebotsPanel = new JPanel();
    angebotsPanel.setLayout(new BoxLayout(angebotsPanel, BoxLayout.Y_AXIS));

    angebotsPanel.add(Box.createVerticalStrut(30));
    final JButton angebot = new JButton("Angebot");

    angebot.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {

        final String error = checkInvoice();
        if (error != null) {
          JOptionPane.showMessageDialog(null, error);
          return;
        }

        final CreateAngebot createAngebot = new CreateAngebot();
        try {
          // The offer is generated from the stored invoice plus the address text as shown, with
          // tabs removed.
          final String customerString = customerComplete.getText();
          final String path = createAngebot.createAngebot(dbInvoice, customerString.replace("\t", ""));

          // Opens the generated file through the Windows shell handler, which starts the program
          // associated with its file type.
          Runtime.getRuntime().exec("rundll32.exe url.dll FileProtocolHandler " + path);
        }
        catch (final IOException e1) {
          e1.printStackTrace();
        }

      }

    });

    angebot.setMaximumSize(new Dimension(140, 20));
    angebot.setPreferredSize(new Dimension(140, 20));
    angebot.setMinimumSize(new Dimension(140, 20));

    angebotsPanel.add(angebot);

    angebotsPanel.add(Box.createVerticalStrut(5));
    final JButton buchungsBest = new JButton("Buchungsbestätigung");

    buchungsBest.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {

        final String error = checkInvoice();
        if (error != null) {
          JOptionPane.showMessageDialog(null, error);
          return;
        }

        final CreateBookingConfirmation bokingConf = new CreateBookingConfirmation();
        try {
          final String customerString = customerComplete.getText();
          final String path = bokingConf.createBookingConfirmation(dbInvoice, customerString.replace("\t", ""));

          Runtime.getRuntime().exec("rundll32.exe url.dll FileProtocolHandler " + path);
        }
        catch (final IOException e1) {
          e1.printStackTrace();
        }

      }

    });

    buchungsBest.setMaximumSize(new Dimension(140, 20));
    buchungsBest.setPreferredSize(new Dimension(140, 20));
    buchungsBest.setMinimumSize(new Dimension(140, 20));

    angebotsPanel.add(buchungsBest);

    angebotsPanel.add(Box.createVerticalGlue());

    angebotsPanel.setMaximumSize(new Dimension(140, rnPanelHeight));
    angebotsPanel.setPreferredSize(new Dimension(140, rnPanelHeight));
    angebotsPanel.setMinimumSize(new Dimension(140, rnPanelHeight));

    outPanel.add(Box.createHorizontalStrut(5));

    outPanel.add(angebotsPanel);
    outPanel.add(Box.createHorizontalGlue());

    // Only drafts can be deleted from here. Issued invoices must be cancelled instead.
    if (dbInvoice == null || dbInvoice.id == null || dbInvoice.id <= 0) {

      final JPanel deletePanel = new JPanel();
      deletePanel.setLayout(new BoxLayout(deletePanel, BoxLayout.Y_AXIS));

      deletePanel.add(Box.createVerticalStrut(30));
      final JButton delete = new JButton("<html>Lösche<br>Rechnung</html>");

      delete.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {

          // Removes the invoice, its entries and its reservation link, in that order. With no
          // invoice key there is nothing stored, and the dialog is simply closed.
          if (that.invoice != null) {
            Deletes.deleteInvoice(that.invoice);
            Deletes.deleteInvoiceEntriesForInvoice(that.invoice);
            Deletes.deleteInvoiceForResvervation(that.invoice);
          }

          that.dispose();

        }

      });

      delete.setAlignmentX(0.5F);
      delete.setHorizontalAlignment(SwingConstants.CENTER);

      delete.setMaximumSize(new Dimension(140, 30));
      delete.setPreferredSize(new Dimension(140, 30));
      delete.setMinimumSize(new Dimension(140, 30));

      deletePanel.setMaximumSize(new Dimension(rnPanelWidth, rnPanelHeight));
      deletePanel.setPreferredSize(new Dimension(rnPanelWidth, rnPanelHeight));
      deletePanel.setMinimumSize(new Dimension(rnPanelWidth, rnPanelHeight));

      deletePanel.add(delete);

      delete.add(Box.createVerticalGlue());

      outPanel.add(deletePanel);

      outPanel.add(Box.createHorizontalStrut(5));
    }

    return outPanel;

  }

  /**
   * Builds the same address text as the customer panel for any customer record. It returns an
   * empty string for null. Salutation and given name are skipped for unknown and notSet genders,
   * and company records get Firma without a given name.
   */
  public static String getCustomerString(final DBCustomer customer) {
    final StringBuilder result = new StringBuilder();
    if (customer != null) {
      final EGender gender = EGender.getGender(customer.gender);
      if (gender != EGender.unknown && gender != EGender.notSet) {
        if (gender == EGender.male) {
          result.append("Herr\r\n");
        }
        else if (gender == EGender.family) {
          result.append("Familie\r\n");
        }
        else if (gender == EGender.female) {
          result.append("Frau\r\n");
        }
        else if (gender == EGender.company) {
          result.append("Firma\r\n");
        }
        if (gender != EGender.company) {
          result.append(customer.given_name + " ");
        }
      }
      result.append(customer.name + "\n" + customer.street + "\n" + customer.city + " " + customer.zip);
    }
    return result.toString();
  }

  /**
   * Builds the address text for the current Kunde/Firma choice. When Firma is chosen and the
   * customer has a company key, that company record is used instead. Called only from the address
   * combo, so adressSelection is set.
   */
  private String calcCustomerString(DBCustomer customer) {
    String customerString = "";
    // The company lookup replaces the parameter, so a key that resolves to no record gives an
    // empty address.
    if (adressSelection.getSelectedItem().equals("Firma") && customer.Company != null) {
      customer = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
    }

    if (customer != null) {
      final EGender gender = EGender.getGender(customer.gender);
      if (gender != EGender.unknown && gender != EGender.notSet) {
        if (gender == EGender.male) {
          customerString += "Herr\r\n";
        }
        else if (gender == EGender.family) {
          customerString += "Familie\r\n";
        }
        else if (gender == EGender.female) {
          customerString += "Frau\r\n";
        }
        else if (gender == EGender.company) {
          customerString += "Firma\r\n";
        }
      }
      // Here the given name is added for every gender except company, including unknown and
      // notSet, which get no salutation line.
      if (gender != EGender.company) {
        customerString += (customer.given_name + " ");
      }
      customerString += (customer.name + "\n" + customer.street + "\n" + customer.city + " " + customer.zip);
    }
    return customerString;
  }

  private JPanel createEndPanel() {
    final JPanel endPanel = new JPanel();

    endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.Y_AXIS));

    final JPanel beschreibung = new JPanel();
    beschreibung.setLayout(new BoxLayout(beschreibung, BoxLayout.X_AXIS));

    endPanel.add(beschreibung);

    beschreibung.add(Box.createHorizontalStrut(10));

    final JLabel anzahlLabel = new JLabel("Anzahl");
    anzahlLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
    anzahlLabel.setMaximumSize(new Dimension(40, 20));
    anzahlLabel.setPreferredSize(new Dimension(40, 20));
    anzahlLabel.setMinimumSize(new Dimension(40, 20));
    anzahlLabel.setVerticalAlignment(SwingConstants.CENTER);
    beschreibung.add(anzahlLabel);

    beschreibung.add(Box.createHorizontalStrut(20));

    final JLabel beschreibungLabel = new JLabel("Beschreibung");
    beschreibungLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
    beschreibungLabel.setMaximumSize(new Dimension(200, 20));
    beschreibungLabel.setPreferredSize(new Dimension(200, 20));
    beschreibungLabel.setMinimumSize(new Dimension(200, 20));
    beschreibungLabel.setVerticalAlignment(SwingConstants.CENTER);
    beschreibung.add(beschreibungLabel);

    beschreibung.add(Box.createHorizontalStrut(4));

    final JLabel steuerLabel = new JLabel("Steuer");
    steuerLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
    steuerLabel.setMaximumSize(new Dimension(50, 20));
    steuerLabel.setPreferredSize(new Dimension(50, 20));
    steuerLabel.setMinimumSize(new Dimension(50, 20));
    steuerLabel.setVerticalAlignment(SwingConstants.CENTER);
    beschreibung.add(steuerLabel);

    beschreibung.add(Box.createHorizontalStrut(4));

    final JLabel preisLabel = new JLabel("Preis");
    preisLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
    preisLabel.setMaximumSize(new Dimension(50, 20));
    preisLabel.setPreferredSize(new Dimension(50, 20));
    preisLabel.setMinimumSize(new Dimension(50, 20));
    preisLabel.setVerticalAlignment(SwingConstants.CENTER);
    beschreibung.add(preisLabel);

    beschreibung.add(Box.createHorizontalGlue());

    final DBSettings settings = Selects.getSettings();

    // Line editor for a single entry. It starts as an item with the meals tax rate and is
    // read-only when the invoice has a number.
    priceTypeLine = new PriceTypeLine(EPriceTypes.item, "", settings.taxRateMeals, null, null, isEditable, false);

    priceLinebutton = new JButton("Hinzufügen");

    final InvoiceDialog that = this;

    priceLinebutton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        // In edit mode, the validated editor values overwrite amount, description, tax and money
        // of the selected entry, which is then saved. The invoice total is recalculated before the
        // rebuild.
        if (isSelected) {
          final String veryString = priceTypeLine.validateInput();
          if (veryString != null) {
            JOptionPane.showMessageDialog(null, veryString);
            return;
          }

          // selectedIndex points into the entries list that backs the current table.
          final DBInvoiceEntry entry = entries.get(selectedIndex);

          final DBInvoiceEntry edited = priceTypeLine.getEntry();

          entry.amount = edited.amount;
          entry.description = edited.description;
          entry.taxrate = edited.taxrate;
          entry.money = edited.money;

          try {
            Inserts.insertInvoiceEntry(entry);

          }
          catch (final DBException e1) {
            Logger.printStackTrace(e1);
          }

          isSelected = false;

          updateInvoiceMoney();

          that.buildDialog();
          that.repaint();
          that.invalidate();

          return;
        }

        // In add mode, input is validated before any invoice row is created, so invalid input
        // leaves the database untouched.
        final String veryString = priceTypeLine.validateInput();
        if (veryString != null) {
          JOptionPane.showMessageDialog(null, veryString);
          return;
        }

        // Creates the invoice and its reservation link on the first added line. The new entry
        // needs both keys.
        createRechnung();

        final DBInvoiceEntry entry = new DBInvoiceEntry();
        entry.Hotel = dbInvoice.Hotel;
        entry.Invoice = dbInvoice.Invoice;

        final DBInvoiceEntry edited = priceTypeLine.getEntry();

        entry.amount = edited.amount;
        entry.description = edited.description;
        entry.taxrate = edited.taxrate;
        entry.money = edited.money;
        // The reservation comes from the invoice's link row, which createRechnung fills in for new
        // invoices.
        entry.Reservation = invoiceForReservation.Reservation;

        try {
          Inserts.insertInvoiceEntry(entry);

        }
        catch (final DBException e1) {
          Logger.printStackTrace(e1);
        }

        isSelected = false;
        updateInvoiceMoney();

        that.buildDialog();
        that.repaint();
        that.invalidate();
      }
    });

    // Issued invoices cannot get new or changed lines.
    priceLinebutton.setEnabled(isEditable);

    priceLineCancelButton = new JButton("Abbrechen");
    priceLineCancelButton.setVisible(false);
    priceLineCancelButton.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {
        // Leaves edit mode. Recalculating the total and rebuilding also clears the editor and the
        // row selection.
        isSelected = false;
        updateInvoiceMoney();
        that.buildDialog();
        that.repaint();
        that.invalidate();
      }

    });

    priceTypeLine.add(priceLinebutton);
    priceTypeLine.add(Box.createHorizontalStrut(3));
    priceTypeLine.add(priceLineCancelButton);

    priceLineDeleteButton = new JButton("Löschen");
    priceLineDeleteButton.setVisible(false);
    priceLineDeleteButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // Deletes the selected entry by its entry key, then stores the new total.
        if (isSelected) {
          final DBInvoiceEntry entry = entries.get(selectedIndex);
          Deletes.deleteInvoiceEntrie(entry.Invoiceentry);

          isSelected = false;
          updateInvoiceMoney();
          that.buildDialog();
          that.repaint();
          that.invalidate();
        }
      }
    });

    priceTypeLine.add(Box.createHorizontalStrut(3));
    priceTypeLine.add(priceLineDeleteButton);

    priceTypeLine.add(Box.createHorizontalGlue());

    endPanel.add(priceTypeLine);

    final JPanel duckPanel = new JPanel();
    duckPanel.add(Box.createHorizontalGlue());

    duckPanel.setLayout(new BoxLayout(duckPanel, BoxLayout.X_AXIS));

    final JButton druckeRechnung = new JButton("Drucke Rechnung");

    druckeRechnung.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(final ActionEvent e) {

        final String error = checkInvoice();
        if (error != null) {
          JOptionPane.showMessageDialog(null, error);
          return;
        }

        final CreateInvoice createInvoice = new CreateInvoice();
        try {
          final String customerString = customerComplete.getText();
          final String path = createInvoice.createInvoice(dbInvoice, customerString.replace("\t", ""));

          Runtime.getRuntime().exec("rundll32.exe url.dll FileProtocolHandler " + path);
        }
        catch (final IOException e1) {
          e1.printStackTrace();
        }

      }
    });

    duckPanel.add(druckeRechnung);
    duckPanel.add(Box.createHorizontalStrut(10));

    // E-mail and e-invoice export are offered only for issued invoices.
    if (!isEditable) {

      final JButton eMail = new JButton("EMail Pdf");

      eMail.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {

          final String error = checkInvoice();
          if (error != null) {
            JOptionPane.showMessageDialog(null, error);
            return;
          }

          final CreateInvoice createInvoice = new CreateInvoice();
          final String customerString = customerComplete.getText();

          try {

            // The PDF is regenerated from the current data and the address box before it is
            // attached. A null path aborts the mail and is only logged.
            final String dateiPfad = createInvoice.createInvoice(dbInvoice, customerString.replace("\t", ""));
            if (dateiPfad != null) {
              final File file = new File(dateiPfad);
              final LinkedList<File> files = new LinkedList<>();
              files.add(file);

              final DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(dbInvoice.Customer);
              // The greeting depends on the gender of the invoice's customer. unknown and notSet
              // are treated as company, so they get the company greeting.
              EGender gender = EGender.getGender(customer.gender);
              if (gender == EGender.unknown || gender == EGender.notSet) {
                gender = EGender.company;
              }

              // Greeting and body text come from the German translation table entries for the
              // chosen type.
              ETranslationType type = ETranslationType.greetingsCompany;
              switch (gender) {
              case male:
                type = ETranslationType.greetingsMale;
                break;
              case female:
                type = ETranslationType.greetingsFemale;
                break;
              case family:
                type = ETranslationType.greetingsFam;
                break;
              case company:
              case unknown:
              case notSet:
                type = ETranslationType.greetingsCompany;
                break;
              default:
                break;

              }

              final DBTranslation transGreeting = Selects.getTranslation(type, "de");
              String greetings = transGreeting.text;
              // Only personal greetings, male or female, get the customer's given name and name
              // appended.
              if (gender == EGender.female || gender == EGender.male) {
                greetings += (" " + customer.given_name + " " + customer.name);
              }

              final DBTranslation body = Selects.getTranslation(ETranslationType.invoiceText, "de");
              final String emailText = body.text;

              String totalText = greetings + "\r\n\r\n" + emailText;
              // Line breaks become HTML line breaks, so the text keeps its layout in an HTML
              // message body.
              totalText = totalText.replace("\n", "<br>");

              final DBHotel hotel = Selects.getHotel();

              InvoiceEMail.createMessage(customer.email, hotel.email, "Rechnung vom " + TimeHelper.printZSDate(dbInvoice.daycode), totalText, files);

              // Opens mail.eml, resolved against the working directory, through the shell. The
              // message is addressed to the customer's e-mail, from the hotel's e-mail, with the
              // invoice date in the subject.
              final File emailFile = new File("mail.eml");
              Runtime.getRuntime().exec("rundll32.exe url.dll FileProtocolHandler " + emailFile.getAbsolutePath());
            }
            else {
              Logger.log("Ungültiger Dateipfad");
            }
          }
          catch (final IOException e1) {
            Logger.printStackTrace(e1);
          }

        }
      });

      duckPanel.add(eMail);
      duckPanel.add(Box.createHorizontalStrut(10));
      final JButton eRechnung = new JButton("Erstelle E-Rechnung");
      eRechnung.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {

          final String error = checkInvoice();
          if (error != null) {
            JOptionPane.showMessageDialog(null, error);
            return;
          }

          final InvoiceGenerator ig = new InvoiceGenerator();
          // One file per invoice number in the configured folder.
          final String pfad = Paths.get(settings.eRechnungsPfad, "ERechnung_Rechnungsnummer_" + dbInvoice.id + ".xml").toString();

          // At most one e-invoice file is written per invoice number. An existing file is
          // reported, and it is not overwritten.
          final File f = new File(pfad);
          if (f.exists()) {
            JOptionPane.showMessageDialog(null, "E-Rechnung wurde bereits erstellt\r\n" + pfad, "Fehler", JOptionPane.INFORMATION_MESSAGE);
            return;
          }

          // The XML is built from the invoice's database key, not from the dialog's fields.
          final String eRechnung = ig.createXML(dbInvoice.Invoice);

          try {
            // FileWriter writes with the platform's default character set.
            final FileWriter writer = new FileWriter(pfad, false);
            writer.write(eRechnung);
            writer.flush();
            writer.close();
            JOptionPane.showMessageDialog(null, "E-Rechnung erstellt unter " + pfad);

          }
          catch (final IOException ex) {
            Logger.printStackTrace(ex);
          }

        }
      });

      duckPanel.add(eRechnung);

    }

    duckPanel.add(Box.createHorizontalStrut(20));

    endPanel.add(duckPanel);

    endPanel.setPreferredSize(new Dimension(600, 80));
    endPanel.setMinimumSize(new Dimension(600, 80));

    return endPanel;
  }

  private DBInvoice checkAndCreateInvoice(final DBInvoice invoice) {
    if (invoice.Invoice == null || invoice.Invoice <= 0) {
      Logger.log("Invoice not created");
      final DBHotel hotel = Selects.getHotel();
      invoice.Hotel = hotel.Hotel;
      final DBInvoiceForReservation inForRes = new DBInvoiceForReservation();

    }
    return invoice;
  }

  private JPanel createDescription() {
    final JPanel description = new JPanel();
    description.setLayout(new BoxLayout(description, BoxLayout.X_AXIS));

    final JLabel typ = new JLabel("Typ");
    typ.setMaximumSize(new Dimension(PriceTypeLine.pricetypeWidth, 20));
    typ.setMinimumSize(new Dimension(PriceTypeLine.pricetypeWidth, 20));
    typ.setPreferredSize(new Dimension(PriceTypeLine.pricetypeWidth, 20));
    typ.setHorizontalAlignment(SwingConstants.CENTER);
    typ.setFont(new Font("Tahoma", Font.PLAIN, 10));

    description.add(typ);

    final JLabel descritpion = new JLabel("Beschreibung");
    descritpion.setMaximumSize(new Dimension(PriceTypeLine.descriptionWidht, 20));
    descritpion.setMinimumSize(new Dimension(PriceTypeLine.descriptionWidht, 20));
    descritpion.setPreferredSize(new Dimension(PriceTypeLine.descriptionWidht, 20));
    descritpion.setHorizontalAlignment(SwingConstants.CENTER);
    descritpion.setFont(new Font("Tahoma", Font.PLAIN, 10));

    description.add(descritpion);

    final JLabel mswst = new JLabel("MwSt");
    mswst.setMaximumSize(new Dimension(PriceTypeLine.taxWidth, 20));
    mswst.setMinimumSize(new Dimension(PriceTypeLine.taxWidth, 20));
    mswst.setPreferredSize(new Dimension(PriceTypeLine.taxWidth, 20));
    mswst.setHorizontalAlignment(SwingConstants.CENTER);
    mswst.setFont(new Font("Tahoma", Font.PLAIN, 10));

    description.add(mswst);

    final JLabel price = new JLabel("Preis");
    price.setMaximumSize(new Dimension(PriceTypeLine.valueWidth, 20));
    price.setMinimumSize(new Dimension(PriceTypeLine.valueWidth, 20));
    price.setPreferredSize(new Dimension(PriceTypeLine.valueWidth, 20));
    price.setHorizontalAlignment(SwingConstants.CENTER);
    price.setFont(new Font("Tahoma", Font.PLAIN, 10));

    description.add(price);

    description.add(Box.createHorizontalGlue());

    return description;
  }

  /**
   * Lazily creates the invoice when there is none or it has no key. The new row takes hotel and
   * customer from the reservation, today as both daycode and deadline, a zero tip, and id 0, so it
   * stays a draft. The row is then reloaded, and a reservation link is added.
   */
  private void createRechnung() {
    if (dbInvoice == null || dbInvoice.Invoice == null) {

      if (dbInvoice == null) {
        dbInvoice = new DBInvoice();
      }
      dbInvoice.Hotel = dbReservation.Hotel;
      try {
        // The deadline and the daycode both get today's date.
        dbInvoice.dc_deadline = dbInvoice.daycode = TimeHelper.getZSDate(new Date());
        dbInvoice.money_tip = 0;
        dbInvoice.Customer = dbReservation.Customer;
        // Id 0 keeps the new invoice a draft with no invoice number.
        dbInvoice.id = 0;

        invoice = Inserts.insertInvoice(dbInvoice);

        // Reloads the stored row, so dbInvoice carries the database key used for the reservation
        // link and for new entries.
        dbInvoice = Selects.getInvoice(invoice);

        final DBInvoiceForReservation inForRes = new DBInvoiceForReservation();
        inForRes.Invoice = dbInvoice.Invoice;
        inForRes.Reservation = dbReservation.Reservation;
        inForRes.Reservation_id = dbReservation.id;

        Inserts.insertInvoiceForReservation(inForRes);

        invoiceForReservation = Selects.getReservationForInvoice(inForRes.Invoice);
      }
      catch (final DBException e1) {
        Logger.printStackTrace(e1);
      }
    }
  }

  /**
   * Creates a cancelling counter-invoice. It takes the next invoice number, is linked to the same
   * reservation, and holds a copy of each current entry with amount and money negated, so its
   * total is minus the original total. A failed first insert returns the unsaved record, which the
   * caller detects.
   */
  private DBInvoice createStornoRechnung() {
    DBInvoice stornoRechnung = new DBInvoice();

    stornoRechnung.Hotel = dbInvoice.Hotel;
    stornoRechnung.dc_deadline = stornoRechnung.daycode = TimeHelper.getZSDate(new Date());
    stornoRechnung.money_tip = 0;
    stornoRechnung.Customer = dbReservation.Customer;

    final DBSettings settings = Selects.getSettings();

    // The counter-invoice uses the next number and advances the counter exactly like issuing a
    // regular invoice.
    stornoRechnung.id = settings.nextInvoiceNumber;

    Long invoiceId = null;

    try {
      invoiceId = Inserts.insertInvoice(stornoRechnung);
      Logger.log("" + invoiceId);

      // For example, with the counter at 1050, the counter-invoice gets 1050 and the counter moves
      // to 1051.
      settings.nextInvoiceNumber = settings.nextInvoiceNumber + 1;

      Inserts.insertSettings(settings);
    }
    catch (final DBException e1) {
      Logger.printStackTrace(e1);
      // Returned before it is reloaded from the database, so its Invoice key is left unset, and
      // the caller stops.
      return stornoRechnung;
    }

    // Reloaded to obtain the database key, which the reservation link and the negated entries
    // need.
    stornoRechnung = Selects.getInvoice(invoiceId);

    final DBInvoiceForReservation inForRes = new DBInvoiceForReservation();
    inForRes.Invoice = stornoRechnung.Invoice;
    inForRes.Reservation = dbReservation.Reservation;
    inForRes.Reservation_id = dbReservation.id;

    Inserts.insertInvoiceForReservation(inForRes);

    Integer moneyTotal = 0;

    // Iterates the entries loaded on the last rebuild. For example, an entry of amount 2 and money
    // 9000 becomes amount -2 and money -9000.
    for (final DBInvoiceEntry entry : entries) {
      final DBInvoiceEntry newEntry = new DBInvoiceEntry();
      newEntry.amount = entry.amount * -1;
      newEntry.description = entry.description;
      newEntry.taxrate = entry.taxrate;
      newEntry.money = entry.money * -1;

      newEntry.Invoice = stornoRechnung.Invoice;
      newEntry.Room = dbReservation.Room;
      newEntry.Hotel = entry.Hotel;
      newEntry.Reservation = entry.Reservation;

      moneyTotal += newEntry.money;

      try {
        Inserts.insertNewInvoiceEntry(newEntry);
      }
      catch (final DBException e) {
        Logger.printStackTrace(e);
      }

    }

    // The summed negated money is saved as the counter-invoice's total by a second insert.
    stornoRechnung.money = moneyTotal;

    try {
      Inserts.insertInvoice(stornoRechnung);
    }
    catch (final DBException e) {
      Logger.printStackTrace(e);
    }

    return stornoRechnung;

  }

  /**
   * Guard for actions that need an invoice with at least one line. It returns a message for the
   * user, or null when the action may proceed.
   */
  private String checkInvoice() {
    if (dbInvoice == null) {
      return "Aktion nicht möglich keine Elemente in der Rechnung";
    }

    if (entries == null || entries.isEmpty()) {
      return "Aktion nicht möglich keine Elemente in der Rechnung";
    }
    return null;
  }

  /**
   * Reloads the invoice's entries and stores their sum as the invoice money. For example, lines of
   * 8000, 1200 and -500 give 8700. A save error is only logged.
   */
  private void updateInvoiceMoney() {
    entries = Selects.getInvoiceDetails(dbInvoice.Invoice);

    Integer money = 0;
    for (final DBInvoiceEntry entry : entries) {
      money += entry.money;
    }

    dbInvoice.money = money;

    try {
      Inserts.insertInvoice(dbInvoice);
    }
    catch (final DBException e) {
      Logger.printStackTrace(e);
    }
  }

  /**
   * Rebuilds the whole entry list of a draft invoice from a chosen lodging price and the
   * configured additional prices. It saves the new total on the invoice, inserts the entries, and
   * copies the total to the reservation's money.
   */
  private void ceateNewInvoice(final PreisauswahlDialog.PriceResult logisPreis, final Integer duration, final DBReservation reservation, final DBInvoice dbInvoice) {
    // Existing entries are deleted first, so recalculating never adds lines twice.
    Deletes.deleteInvoiceEntriesForInvoice(dbInvoice.Invoice);

    final LinkedList<DBInvoiceEntry> entries = new LinkedList<>();

    Selects.getRoom(reservation.Room);

    final DBSettings settings = Selects.getSettings();
    final DBHotel hotel = Selects.getHotel();

    final DBInvoiceEntry logiEntry = new DBInvoiceEntry();
    // The lodging line is a single item whose money is the full stay price from the price dialog.
    logiEntry.amount = 1;

    // With addDailyPrice set to 1, the description counts nights in singular or plural and adds
    // the nightly price or a flat-rate note. Any other value writes the plural form without a
    // price.
    if (settings.addDailyPrice.equals(1)) {
      logiEntry.description = "Aufenthalt " + TimeHelper.printZSDate(reservation.checkin_daycode) + " bis " + TimeHelper.printZSDate(reservation.checkout_daycode) + " "
          + duration + (duration > 1 ? " Nächte" : " Nacht");

      if (logisPreis.isPauschal) {
        logiEntry.description += ", Pauschalpreis";
      }
      else {
        logiEntry.description += ", " + Utilities.centToNiceString(logisPreis.singlePrice) + "€ pro Nacht";
      }

    }
    else {
      logiEntry.description = "Aufenthalt " + TimeHelper.printZSDate(reservation.checkin_daycode) + " bis " + TimeHelper.printZSDate(reservation.checkout_daycode) + " "
          + duration + " Nächte ";
    }

    // Lodging uses the room tax rate from the settings, and the percentage extras below are based
    // on it.
    logiEntry.taxrate = settings.taxRateRooms;
    logiEntry.Hotel = hotel.Hotel;
    logiEntry.Reservation = reservation.Reservation;
    logiEntry.money = logisPreis.price;
    logiEntry.Room = reservation.Room;

    entries.add(logiEntry);

    final List<DBAdditionalPrices> additionalPrices = Selects.getAllAdditionalPrices();

    // Each configured additional price becomes at most one line. Meal types are added only when
    // they match the reservation's included meals, and other types are added unconditionally.
    for (final DBAdditionalPrices ap : additionalPrices) {
      final DBInvoiceEntry entry = new DBInvoiceEntry();
      entry.Room = reservation.Room;
      final EPriceTypes priceType = EPriceTypes.getByValue(ap.type);
      switch (priceType) {
      case breakfast:
        // Meal lines are charged per guest per night. For example, 3 nights with 2 guests gives
        // amount 6 and money 6 times the value.
        if (reservation.meals_included.equals(EMeals.breakFast.getValue())) {
          entry.amount = duration * reservation.occupancy;
          entry.description = ap.description;
          entry.taxrate = ap.taxRate;
          entry.Hotel = hotel.Hotel;
          entry.Reservation = reservation.Reservation;
          entry.money = ap.value * entry.amount;
          entries.add(entry);
        }
        break;
      case euroProZimmer:
        entry.amount = 1;
        entry.description = ap.description;
        entry.taxrate = ap.taxRate;
        entry.Hotel = hotel.Hotel;
        entry.Reservation = reservation.Reservation;
        // A flat per-room charge. A null value leaves money at the amount, which is 1.
        entry.money = ap.value != null ? ap.value : entry.amount;
        entries.add(entry);
        break;
      case halbPension:
        if (reservation.meals_included.equals(EMeals.halfPension.getValue())) {
          entry.amount = duration * reservation.occupancy;
          entry.description = ap.description;
          entry.taxrate = ap.taxRate;
          entry.Hotel = hotel.Hotel;
          entry.Reservation = reservation.Reservation;
          entry.money = ap.value * entry.amount;
          entries.add(entry);
        }
        break;
      case vollPension:
        if (reservation.meals_included.equals(EMeals.fullPension.getValue())) {
          entry.amount = duration * reservation.occupancy;
          entry.description = ap.description;
          entry.taxrate = ap.taxRate;
          entry.Hotel = hotel.Hotel;
          entry.Reservation = reservation.Reservation;
          entry.money = ap.value * entry.amount;
          entries.add(entry);
        }
        break;
      case allInclusive:
        if (reservation.meals_included.equals(EMeals.allInclusive.getValue())) {
          entry.amount = duration * reservation.occupancy;
          entry.description = ap.description;
          entry.taxrate = ap.taxRate;
          entry.Hotel = hotel.Hotel;
          entry.Reservation = reservation.Reservation;
          entry.money = ap.value * entry.amount;
          entries.add(entry);
        }
        break;
      // The percentage of the stay's price without the stay's tax.
      case percentLogiNetto:
        entry.amount = 1;
        entry.description = ap.description;
        entry.taxrate = ap.taxRate;
        entry.Hotel = hotel.Hotel;
        entry.Reservation = reservation.Reservation;
        // The base is the lodging price and the lodging line's tax rate, not the tax rate of this
        // additional price.
        entry.money = Utilities.percentOfNet(logisPreis.price, logiEntry.taxrate, ap.value);
        entries.add(entry);
        break;
      // Value times number of guests.
      case euroProGast:
        // For example, value 250 with 3 guests gives amount 3 and money 750.
        entry.amount = reservation.occupancy;
        entry.description = ap.description;
        entry.taxrate = ap.taxRate;
        entry.Hotel = hotel.Hotel;
        entry.Reservation = reservation.Reservation;
        entry.money = ap.value * entry.amount;
        entries.add(entry);
        break;
      case einamlig:
        entry.amount = 1;
        entry.description = ap.description;
        entry.taxrate = ap.taxRate;
        entry.Hotel = hotel.Hotel;
        entry.Reservation = reservation.Reservation;
        entry.money = ap.value;
        entries.add(entry);
        break;

      case euroProTag:
        // Charged per night. For example, 4 nights at value 300 gives money 1200.
        entry.amount = duration;
        entry.description = ap.description;
        entry.taxrate = ap.taxRate;
        entry.Hotel = hotel.Hotel;
        entry.Reservation = reservation.Reservation;
        entry.money = ap.value * entry.amount;
        entries.add(entry);
        break;
      case euroProTagProGast:
        entry.amount = duration * reservation.occupancy;
        entry.description = ap.description;
        entry.taxrate = ap.taxRate;
        entry.Hotel = hotel.Hotel;
        entry.Reservation = reservation.Reservation;
        entry.money = ap.value * entry.amount;
        entries.add(entry);
        break;
      case percentLogi:
        entry.amount = 1;
        entry.description = ap.description;
        entry.taxrate = ap.taxRate;
        entry.Hotel = hotel.Hotel;
        entry.Reservation = reservation.Reservation;
        // Computes the percentage on the lodging price, with both values in cents. For example,
        // price 30000 and value 1000 become 300.00 and 10.00, and 300.00 times 0.10 gives 30.00.
        final BigDecimal bdTotal = Utilities.centToBigDecimal(logisPreis.price);
        final BigDecimal bdPercent = Utilities.centToBigDecimal(ap.value);
        final BigDecimal toAdd = bdTotal.multiply(bdPercent.divide(new BigDecimal(100)));

        // Converts back to cents and drops any fraction below one cent. The example gives 3000.
        entry.money = toAdd.multiply(new BigDecimal(100)).intValue();

        entries.add(entry);
        break;

      default:
        break;
      }
    }

    // The total is summed before the entries are stored. For example, lodging 30000 plus 6
    // breakfasts at 1200 gives 37200.
    dbInvoice.money = 0;

    for (final DBInvoiceEntry entry : entries) {
      dbInvoice.money = dbInvoice.money + entry.money;
    }

    try {
      Inserts.insertInvoice(dbInvoice);
    }
    catch (final DBException e) {
      Logger.printStackTrace(e);
    }

    // Each entry gets the invoice key and the hotel here, so all lines belong to this invoice. A
    // failed insert is logged, and the rest are still inserted.
    for (final DBInvoiceEntry entry : entries) {
      entry.Invoice = dbInvoice.Invoice;
      entry.Hotel = hotel.Hotel;

      try {
        Inserts.insertNewInvoiceEntry(entry);
      }
      catch (final DBException e) {
        Logger.printStackTrace(e);
      }
    }
    // The reservation's money field mirrors the new invoice total.
    reservation.money_money = dbInvoice.money;

    try {
      Inserts.insertReservation(reservation);
    }
    catch (final DBException e) {
      Logger.printStackTrace(e);
    }
  }

  /**
   * Table cell renderer for cent amounts. It shows them as a decimal with a euro sign, for example
   * 12345 as 123.45 €, and takes selection and focus colours from the table.
   */
  static class EuroRenderer extends JLabel implements TableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
        final int column) {
      if (isSelected) {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      else {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }
      setFont(table.getFont());
      if (hasFocus) {
        setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        if (table.isCellEditable(row, column)) {
          setForeground(UIManager.getColor("Table.focusCellForeground"));
          setBackground(UIManager.getColor("Table.focusCellBackground"));
        }
      }
      else {
        setBorder(new EmptyBorder(1, 2, 1, 2));
      }

      // The cell value must be an Integer in cents, or the cast fails.
      setText(Utilities.centToBigDecimal((Integer) value) + " €");

      setAlignmentY(Component.CENTER_ALIGNMENT);

      // JLabel is transparent by default, so it must be opaque for the selection background to be
      // painted.
      setOpaque(true);

      return this;
    }
  }

  /**
   * Table cell renderer for tax rates stored in hundredths of a percent. For example, 1900 is
   * shown as 19.00 %.
   */
  static class ProzentRenderer extends JLabel implements TableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row,
        final int column) {
      if (isSelected) {
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
      }
      else {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
      }
      setFont(table.getFont());
      if (hasFocus) {
        setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        if (table.isCellEditable(row, column)) {
          setForeground(UIManager.getColor("Table.focusCellForeground"));
          setBackground(UIManager.getColor("Table.focusCellBackground"));
        }
      }
      else {
        setBorder(new EmptyBorder(1, 2, 1, 2));
      }

      // The same cents-to-decimal conversion as for prices turns the stored hundredths into a
      // percentage.
      setText(Utilities.centToBigDecimal((Integer) value) + " %");

      setAlignmentY(Component.CENTER_ALIGNMENT);

      setOpaque(true);

      return this;
    }
  }

  /**
   * Selection model that allows only one row at a time, so the line editor always works on a
   * single entry.
   */
  public static class ForcedListSelectionModel extends DefaultListSelectionModel {
    public ForcedListSelectionModel() {
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
  }

}
