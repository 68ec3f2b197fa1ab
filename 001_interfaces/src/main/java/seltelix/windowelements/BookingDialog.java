/*
 * Builds and shows a read-only, modal Swing dialog with one booking, its customer and, when the
 * customer points to a company record, that company too. The constructor lays out a horizontal
 * strip of panels: customer first, then the optional company, then the reservation. Each panel is
 * a vertical stack of rows, and each row holds a bold right-aligned label and a non-editable text
 * field with fixed sizes. The company record is fetched with Selects.getCustomer during
 * construction. The constructor then sizes the dialog, centres it on the given point and makes it
 * visible, which for a modal dialog blocks the caller until the close button disposes it.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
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

/**
 * A modal window that shows booking, customer and company data side by side; it has no editable
 * state, and all content is fixed when the constructor runs.
 */
public class BookingDialog extends JDialog {
    
    /**
     * HEIGHT and WIDTH set the dialog size in pixels through setSize, and their halves are used
     * again to centre the dialog on the requested point, so changing them moves the dialog too.
     */
    private static final int HEIGHT = 500;
    private static final int WIDTH = 800;
    /**
     * Every label in every row is pinned to CUSTOMERLABELWIDTH and every value field to
     * CUSTOMERTEXTWIDTH, so the columns line up across the customer, company and reservation
     * panels; one row is about 90 + 5 + 150 + 5 = 250 pixels wide including the rigid gaps.
     */
    private static final int CUSTOMERLABELWIDTH = 90;
    private static final int CUSTOMERTEXTWIDTH = 150;
            
    /**
     * Builds the whole window and shows it before returning; because the dialog is modal, the call
     * does not return until the dialog is closed. The location Point is changed in place by the
     * centring step, so the caller's Point object ends up holding the dialog's top-left corner
     * rather than the centre it passed in.
     */
    public BookingDialog(JFrame owner, DBReservation reservation, DBCustomer customer, String roomName, Point location) {
        // The third argument makes the dialog modal, and the title is the fixed prefix followed by
        // the reservation's Reservation field turned into text by string concatenation.
        super(owner, "Buchung: "+reservation.Reservation, true);
        
        setResizable(false);
        
        // Stacks the content pane top to bottom: a 5-pixel spacer, the panel strip, vertical glue,
        // the close button and a 10-pixel bottom spacer, in that order.
        setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
        add(Box.createRigidArea(new Dimension(0, 5)));
        
        // combinePanel lays the customer, company and reservation panels out left to right; their
        // order of add calls is their on-screen order.
        JPanel combinePanel = new JPanel();
        combinePanel.setLayout(new BoxLayout(combinePanel, BoxLayout.LINE_AXIS));
        // All three panels and the strip use top alignment so that panels of different heights (a
        // company panel has fewer rows than a person panel) line up at their top edges instead of
        // being centred vertically against each other.
        combinePanel.setAlignmentY(JDialog.TOP_ALIGNMENT);
                
        JPanel customerPanel = createCustomerPanel(customer);
        customerPanel.setAlignmentY(JDialog.TOP_ALIGNMENT);

        combinePanel.add(customerPanel);
        
        // The company panel is added only when Company is non-null and positive; a null check
        // comes first so the unboxing in the comparison cannot throw, and zero or negative values
        // are treated as "no company".
        if (customer.Company != null && customer.Company>0) {
            // The company id is passed to Selects.getCustomer as a string built by concatenation,
            // and the returned record is rendered with the same createCustomerPanel used for the
            // main customer.
            DBCustomer company = Selects.getCustomer(""+customer.Company);
            JPanel companyPanel = createCustomerPanel(company);
            companyPanel.setAlignmentY(JDialog.TOP_ALIGNMENT);
            combinePanel.add(companyPanel);
        }
        // The reservation panel is always added last, so it sits at the right edge of the strip
        // whether or not a company panel is present.
        JPanel reservationPanel = createReservationPanel(reservation, roomName);
        reservationPanel.setAlignmentY(JDialog.TOP_ALIGNMENT);
        combinePanel.add(reservationPanel);
        
        add(combinePanel);
        
        // The glue takes up the spare height of the fixed-size dialog, which keeps the close
        // button pushed down below the panels instead of floating directly under them.
        add(Box.createVerticalGlue());
        
        JButton closeButton = new JButton("Schließen");
        // Inside the anonymous listener below, this would refer to the listener object, so the
        // dialog is captured in a local variable for the dispose call.
        BookingDialog bookingDialog = this;
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposing the modal dialog ends its modal loop, which lets the constructor's
                // setVisible call return to the caller.
                bookingDialog.dispose();
            }   
        });
       
        add(closeButton);

        add(Box.createRigidArea(new Dimension(0, 10)));
        
        // Sets a fixed size of 800 by 500 pixels; together with setResizable(false) the layout is
        // never recomputed for a different window size.
        setSize(WIDTH, HEIGHT);
        
        // Turns the requested centre point into a top-left corner; for example, a point at (1000,
        // 200) becomes (600, -50) after subtracting 400 and 250.
        location.x-=WIDTH/2;
        location.y-=HEIGHT/2;
        // Only the top edge is clamped, so in the example above y becomes 0 and the title bar
        // stays on screen; x is left unchanged even when it goes negative.
        if (location.y<0)
            location.y=0;
        setLocation(location);
        // Showing the dialog must be the final step, because a modal setVisible(true) blocks here
        // until the dialog is disposed, and anything placed after it would run only after the user
        // closes the window.
        setVisible(true);
    }
    

    /**
     * Returns a vertical stack of read-only rows for the booking: id, status, mark, key code,
     * arrival, departure, number of people, room, meals and total price. The room name comes from
     * the caller rather than from the reservation record, and dates, meals and price are converted
     * to display text here.
     */
    private JPanel createReservationPanel(DBReservation reservation, String room) {
        JPanel reservationPanel = new JPanel();
        reservationPanel.setLayout(new BoxLayout(reservationPanel, BoxLayout.PAGE_AXIS));
        
        // The 5-pixel spacer at the top matches the one in createCustomerPanel so that the first
        // rows of all panels sit at the same height.
        reservationPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    
        // Every row follows the same pattern: a horizontal BoxLayout, a 5-pixel gap, the
        // fixed-width label, another 5-pixel gap and the fixed-width read-only field; when adding
        // a row, copy this pattern so the columns stay aligned.
        JPanel zeroRow = new JPanel();
        zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
        zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel reservierungsLabel = new JLabel("Buchung");
        // Font style 1 is Font.BOLD, so all labels are bold 12-point Tahoma.
        reservierungsLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        // Minimum, preferred and maximum sizes are set to the same value because BoxLayout
        // stretches a component up to its maximum size; without the maximum the label would widen
        // and break the column alignment.
        reservierungsLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        reservierungsLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        reservierungsLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        reservierungsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        zeroRow.add(reservierungsLabel);
        zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
        // The id is turned into text by concatenation, so a null id would show as the text null
        // rather than an empty field.
        JTextField reservationField = new JTextField(""+reservation.id);
        reservationField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        reservationField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        reservationField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        // All fields in this panel are set non-editable; the dialog only displays data and nothing
        // reads the fields back.
        reservationField.setEditable(false);
        zeroRow.add(reservationField);
        reservationPanel.add(zeroRow);
        
        //Status
        JPanel statusRow = new JPanel();
        statusRow.setLayout(new BoxLayout(statusRow, BoxLayout.LINE_AXIS));
        statusRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel statusLabel = new JLabel("Status");
        statusLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        statusLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        statusLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        statusLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusRow.add(statusLabel);
        statusRow.add(Box.createRigidArea(new Dimension(5, 0)));
        // The numeric status is turned into a display name through
        // EReservationStatus.getByValue(...).getName(), and its result is used directly as the
        // field text.
        JTextField statusField = new JTextField(EReservationStatus.getByValue(reservation.status).getName());
        statusField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        statusField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        statusField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        statusField.setEditable(false);
        statusRow.add(statusField);
        reservationPanel.add(statusRow);
        
        //Markierung
        JPanel markRow = new JPanel();
        markRow.setLayout(new BoxLayout(markRow, BoxLayout.LINE_AXIS));
        markRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel markLabel = new JLabel("Markierung");
        markLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        markLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        markLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        markLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        markLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        markRow.add(markLabel);
        markRow.add(Box.createRigidArea(new Dimension(5, 0)));
        // Mark and key code are passed to the field as they are; a JTextField created with null
        // text shows an empty field.
        JTextField markField = new JTextField(reservation.mark);
        markField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        markField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        markField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        markField.setEditable(false);
        markRow.add(markField);
        reservationPanel.add(markRow);
          
        //keycode
        JPanel keyRow = new JPanel();
        keyRow.setLayout(new BoxLayout(keyRow, BoxLayout.LINE_AXIS));
        keyRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel keyLabel = new JLabel("Schlüsselcode");
        keyLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        keyLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        keyLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        keyLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        keyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        keyRow.add(keyLabel);
        keyRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JTextField keyField = new JTextField(reservation.keycode);
        keyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        keyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        keyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        keyField.setEditable(false);
        keyRow.add(keyField);
        reservationPanel.add(keyRow);
         
        //ankunft
        JPanel ankunftRow = new JPanel();
        ankunftRow.setLayout(new BoxLayout(ankunftRow, BoxLayout.LINE_AXIS));
        ankunftRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel ankunftLabel = new JLabel("Ankunft");
        ankunftLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        ankunftLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        ankunftLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        ankunftLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        ankunftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        ankunftRow.add(ankunftLabel);
        ankunftRow.add(Box.createRigidArea(new Dimension(5, 0)));
        // Arrival and departure are stored as packed day codes and turned into text by
        // createDateString, which gives an empty field for null or zero.
        JTextField ankunftField = new JTextField(createDateString(reservation.checkin_daycode));
        ankunftField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        ankunftField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        ankunftField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        ankunftField.setEditable(false);
        ankunftRow.add(ankunftField);
        reservationPanel.add(ankunftRow);
        
         //abreise
        JPanel abreiseRow = new JPanel();
        abreiseRow.setLayout(new BoxLayout(abreiseRow, BoxLayout.LINE_AXIS));
        abreiseRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel abreiseLabel = new JLabel("Abreise");
        abreiseLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        abreiseLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        abreiseLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        abreiseLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        abreiseLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        abreiseRow.add(abreiseLabel);
        abreiseRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JTextField abreiseField = new JTextField(createDateString(reservation.checkout_daycode));
        abreiseField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        abreiseField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        abreiseField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        abreiseField.setEditable(false);
        abreiseRow.add(abreiseField);
        reservationPanel.add(abreiseRow);
        
        //Belegung
        JPanel belegung = new JPanel();
        belegung.setLayout(new BoxLayout(belegung, BoxLayout.LINE_AXIS));
        belegung.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel belegungLabel = new JLabel("Personen");
        belegungLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        belegungLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        belegungLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        belegungLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        belegungLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        belegung.add(belegungLabel);
        belegung.add(Box.createRigidArea(new Dimension(5, 0)));
        // occupancy is shown as a plain number of people, built by string concatenation.
        JTextField belegungField = new JTextField(""+reservation.occupancy);
        belegungField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        belegungField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        belegungField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        belegungField.setEditable(false);
        belegung.add(belegungField);
        reservationPanel.add(belegung);
        
        JPanel roomRow = new JPanel();
        roomRow.setLayout(new BoxLayout(roomRow, BoxLayout.LINE_AXIS));
        roomRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel roomLabel = new JLabel("Zimmer");
        roomLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        roomLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        roomLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        roomLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        roomLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        roomRow.add(roomLabel);
        roomRow.add(Box.createRigidArea(new Dimension(5, 0)));
        // The room text is the roomName handed to the constructor, so the dialog does no room
        // lookup of its own.
        JTextField roomField = new JTextField(room);
        roomField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        roomField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        roomField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        roomField.setEditable(false);
        roomRow.add(roomField);
        reservationPanel.add(roomRow);
        
        // Maps meals_included codes 0 to 3 to no breakfast, breakfast, half board and full board;
        // any other value keeps the default label automatisch. intValue() unboxes the Integer, so
        // the field must be non-null here.
        String mealString = "automatisch";
        if (reservation.meals_included.intValue()==0)
            mealString="kein Frühstück";
        else if (reservation.meals_included.intValue()==1)
            mealString = "Frühstück";
        else if (reservation.meals_included.intValue()==2)
            mealString = "Halbpension";
        else if (reservation.meals_included.intValue()==3)
            mealString = "Vollpension";
        
        JPanel mealRow = new JPanel();
        mealRow.setLayout(new BoxLayout(mealRow, BoxLayout.LINE_AXIS));
        mealRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel mealLabel = new JLabel("Verpflegung");
        mealLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        mealLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        mealLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        mealLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        mealLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        mealRow.add(mealLabel);
        mealRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JTextField mealField = new JTextField(mealString);
        mealField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        mealField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        mealField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        mealField.setEditable(false);
        mealRow.add(mealField);
        reservationPanel.add(mealRow);
        
        JPanel priceRow = new JPanel();
        priceRow.setLayout(new BoxLayout(priceRow, BoxLayout.LINE_AXIS));
        priceRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel priceLabel = new JLabel("Gesamtpreis");
        priceLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        priceLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        priceLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        priceLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        priceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        priceRow.add(priceLabel);
        priceRow.add(Box.createRigidArea(new Dimension(5, 0)));
        // price is stored in cents; show the cents with two digits
        String money = (reservation.money_money.intValue()/100)+","+String.format("%02d", reservation.money_money.intValue()%100);
        JTextField priceField = new JTextField(money);
        priceField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        priceField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        priceField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        priceField.setEditable(false);
        priceRow.add(priceField);
        reservationPanel.add(priceRow);
        
        // The caller sets the alignment of the returned panel; this method only builds its
        // contents.
        return reservationPanel;
    }
    
    /**
     * Turns a packed day code, whose digits hold year, month and day as year*10000 + month*100 +
     * day, into day.month.year text; null and zero both give an empty string, which is checked
     * first so the unboxing in the arithmetic cannot throw.
     */
    private String createDateString(Integer date) {
        if ((date==null)||(date==0))
            return "";
        // Integer division drops the last four digits to get the year, the remainder by 100 keeps
        // the last two for the day, and dividing by 100 and then taking the remainder by 100
        // isolates the middle two for the month.
        Integer year = date/10000;
        Integer day = date%100;
        Integer month = (date/100)%100;
        
        // Day and month are printed without zero padding, so single-digit values appear as one
        // digit, unlike the cent part of the price.
        return day+"."+month+"."+year;
    }
    

    /**
     * Returns a vertical stack of read-only rows for one customer record; the same method renders
     * both the guest and the linked company. Rows for form of address, first name, birthday,
     * document, nationality, occupation and company mail appear only for non-company records,
     * while id, name, street, place, country, mail, phone and comment appear for both.
     */
    private JPanel createCustomerPanel(DBCustomer customer) {
        JPanel customerPanel = new JPanel();
        customerPanel.setLayout(new BoxLayout(customerPanel, BoxLayout.PAGE_AXIS));
        customerPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        
        // A record counts as a company only when gender is exactly "c"; equals is called on the
        // literal, so a null gender yields false and is shown as a person.
        boolean isCompany = "c".equals(customer.gender);
            
        //überschrift (Kunde oder Firma)
        JPanel zeroRow = new JPanel();
        zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
        zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel kundeLabel;
        // The header label switches between Firma and Kunde, and the field beside it shows the
        // record's uid in both cases.
        if (isCompany) {
            kundeLabel = new JLabel("Firma");
        } else {
            kundeLabel = new JLabel("Kunde");
        }
        kundeLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        kundeLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        kundeLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        kundeLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        kundeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        zeroRow.add(kundeLabel);
        zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
        JTextField kundeField = new JTextField(""+customer.uid);
        kundeField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        kundeField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        kundeField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        kundeField.setEditable(false);
        zeroRow.add(kundeField);
        customerPanel.add(zeroRow);
        
        // The form-of-address and first-name rows are added only for persons, so a company panel
        // starts its details directly with the name row.
        if (!isCompany) {
            //Anrede
            JPanel anredePanel = new JPanel();
            anredePanel.setLayout(new BoxLayout(anredePanel, BoxLayout.LINE_AXIS));
            anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
            JLabel anredeLabel = new JLabel("Anrede");
            anredeLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
            anredeLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            anredeLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            anredeLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            anredeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            anredePanel.add(anredeLabel);
            anredePanel.add(Box.createRigidArea(new Dimension(5, 0)));
            // The gender code is turned into display text for m, f, c and a; null or any other
            // code leaves the field empty.
            String anredeText = "";
            if (customer.gender != null) {
                if (customer.gender.equals("m"))
                    anredeText = "männlich";
                else if (customer.gender.equals("f")) 
                    anredeText = "weiblich";
                else if (customer.gender.equals("c")) 
                    anredeText = "Firma";
                else if (customer.gender.equals("a"))
                    anredeText = "Familie";
            }
            JTextField anredeField = new JTextField(anredeText);
            anredeField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            anredeField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            anredeField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            anredeField.setEditable(false);
            anredePanel.add(anredeField);
            customerPanel.add(anredePanel);
            
            //Vorname
            JPanel vornamePanel = new JPanel();
            vornamePanel.setLayout(new BoxLayout(vornamePanel, BoxLayout.LINE_AXIS));
            vornamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
            JLabel vornNameLabel = new JLabel("Vorname");
            vornNameLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
            vornNameLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            vornNameLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            vornNameLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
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
        
        //Name
        JPanel namePanel = new JPanel();
        namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.LINE_AXIS));
        namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel nameLabel = new JLabel("Name");
        nameLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        nameLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        nameLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        nameLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        namePanel.add(nameLabel);
        namePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        // The name is shown in a JTextArea instead of a JTextField so that long names can wrap
        // onto extra lines; the settings below make it look and act like a read-only label.
        JTextArea nameField = new JTextArea(customer.name);
        nameField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        // The preferred height is one row but the maximum is 60 pixels, which gives BoxLayout room
        // to let a wrapped name grow taller than the other rows.
        nameField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
        nameField.setLineWrap(true);
        nameField.setCursor(null);       // get default cursor from parent
        nameField.setOpaque(false);
        // Turning focus off keeps the area out of keyboard focus traversal.
        nameField.setFocusable(false);          
        // A JTextArea uses a different default font from labels and fields, so it takes the
        // Label.font from the look and feel to match the surrounding text.
        nameField.setFont(UIManager.getFont("Label.font"));
        nameField.setAlignmentY(Component.CENTER_ALIGNMENT);
        nameField.setAlignmentX(SwingConstants.LEFT);
        // A 1-pixel light grey border stands in for the text-field border, since setOpaque(false)
        // already drops the area's background.
        nameField.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
        // Word wrapping breaks lines between words rather than inside them; it works only together
        // with setLineWrap(true) above.
        nameField.setWrapStyleWord(true);                
        nameField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        nameField.setEditable(false);
        namePanel.add(nameField);
        customerPanel.add(namePanel);
        
        //Strasse
        JPanel streetPanel = new JPanel();
        streetPanel.setLayout(new BoxLayout(streetPanel, BoxLayout.LINE_AXIS));
        streetPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel streetLabel = new JLabel("Straße");
        streetLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        streetLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        streetLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        streetLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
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

        //Ort
        JPanel ortPanel = new JPanel();
        ortPanel.setLayout(new BoxLayout(ortPanel, BoxLayout.LINE_AXIS));
        ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel ortLabel = new JLabel("Ort");
        ortLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        ortLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        ortLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        ortLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        ortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        ortPanel.add(ortLabel);
        ortPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        // Joins zip and city with a space and trims the result, so a missing part leaves no stray
        // space: zip null and a city of Bern gives Bern, a zip alone gives just the zip, and both
        // null gives an empty field.
        JTextField ortField = new JTextField(((customer.zip != null ? ""+customer.zip : "")+" "+(customer.city != null ? customer.city : "")).trim());
        ortField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        ortField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        ortField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        ortField.setEditable(false);
        ortPanel.add(ortField);
        customerPanel.add(ortPanel);
          
        //Land
        JPanel landPanel = new JPanel();
        landPanel.setLayout(new BoxLayout(landPanel, BoxLayout.LINE_AXIS));
        landPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel landLabel = new JLabel("Land");
        landLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        landLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        landLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        landLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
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
        
        // The birthday, document, nationality and occupation rows are added only for persons.
        if (!isCompany) {
            //Geburtstag
            String birthdayString = "";
            // Only a non-null, positive birthday is formatted; null, zero or a negative value
            // keeps the empty string.
            if ((customer.birthday!=null)&&(customer.birthday>0)) {
                // Uses the same day-code arithmetic as createDateString (day from the last two
                // digits, month from the middle two, year from the rest) but inline, so the two
                // must be changed together if the packing of day codes changes.
                birthdayString = (customer.birthday%100)+"."+((customer.birthday/100)%100)+"."+(customer.birthday/10000);
            }

            JPanel birthDayPanel = new JPanel();
            birthDayPanel.setLayout(new BoxLayout(birthDayPanel, BoxLayout.LINE_AXIS));
            birthDayPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            JLabel birthDayLabel = new JLabel("Geburtstag");
            birthDayLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
            birthDayLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            birthDayLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            birthDayLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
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

            //Dokument
            JPanel docuemntPanel = new JPanel();
            docuemntPanel.setLayout(new BoxLayout(docuemntPanel, BoxLayout.LINE_AXIS));
            docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            JLabel documentLabel = new JLabel("Dokument");
            documentLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
            documentLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            documentLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            documentLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            documentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            docuemntPanel.add(documentLabel);
            docuemntPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            // document_id, nationality and occupation are passed to their fields as they are.
            JTextField documentField = new JTextField(customer.document_id);
            documentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            documentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            documentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            documentField.setEditable(false);
            docuemntPanel.add(documentField);
            customerPanel.add(docuemntPanel);

            JPanel nationalityPanel = new JPanel();
            nationalityPanel.setLayout(new BoxLayout(nationalityPanel, BoxLayout.LINE_AXIS));
            nationalityPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            JLabel nationalityLabel = new JLabel("Nationalität");
            nationalityLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
            nationalityLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            nationalityLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            nationalityLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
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

            //beruf
            JPanel occupancyPanel = new JPanel();
            occupancyPanel.setLayout(new BoxLayout(occupancyPanel, BoxLayout.LINE_AXIS));
            occupancyPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            JLabel occupancyLabel = new JLabel("Beruf");
            occupancyLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
            occupancyLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            occupancyLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            occupancyLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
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
        
        //Mail
        JPanel emailPanel = new JPanel();
        emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.LINE_AXIS));
        emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel emailLabel = new JLabel("Mail");
        emailLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        emailLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        emailLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        emailLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        emailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        emailPanel.add(emailLabel);
        emailPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        // The mail row appears for both persons and companies, whereas the company-mail row below
        // it is added only for persons.
        JTextField emailField = new JTextField(customer.email);
        emailField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        emailField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        emailField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        emailField.setEditable(false);
        emailPanel.add(emailField);
        customerPanel.add(emailPanel);
            
        if (!isCompany) {
            //mail firma
            JPanel emailCompany = new JPanel();
            emailCompany.setLayout(new BoxLayout(emailCompany, BoxLayout.LINE_AXIS));
            emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));
            JLabel emailCompanyLabel = new JLabel("Mail-Firma");
            emailCompanyLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
            emailCompanyLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            emailCompanyLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            emailCompanyLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
            emailCompanyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            emailCompany.add(emailCompanyLabel);
            emailCompany.add(Box.createRigidArea(new Dimension(5, 0)));
            // email_cpny is shown only on person panels; a company's own address appears in the
            // mail row above.
            JTextField emailCompanyField = new JTextField(customer.email_cpny);
            emailCompanyField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            emailCompanyField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            emailCompanyField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
            emailCompanyField.setEditable(false);
            emailCompany.add(emailCompanyField);
            customerPanel.add(emailCompany);
        }
        
        //Telefon
        JPanel phonePanel = new JPanel();
        phonePanel.setLayout(new BoxLayout(phonePanel, BoxLayout.LINE_AXIS));
        phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel phoneLabel = new JLabel("Telefon");
        phoneLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        phoneLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        phoneLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        phoneLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        phoneLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        phonePanel.add(phoneLabel);
        phonePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        // The phone row is shown for both record kinds, just like the mail row.
        JTextField phoneField = new JTextField(customer.phone);
        phoneField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        phoneField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        phoneField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
        phoneField.setEditable(false);
        phonePanel.add(phoneField);
        customerPanel.add(phonePanel);
                
        //Kommentar
        JPanel commentPanel= new JPanel();
        commentPanel.setLayout(new BoxLayout(commentPanel, BoxLayout.LINE_AXIS));
        commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        JLabel commentLabel = new JLabel("Kommentar");
        commentLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        commentLabel.setMaximumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        commentLabel.setPreferredSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        commentLabel.setMinimumSize(new java.awt.Dimension(CUSTOMERLABELWIDTH, 20));
        commentLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        commentPanel.add(commentLabel);
        commentPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        // The comment field is pinned to 60 pixels high, three times the normal row height, but as
        // a single-line JTextField it does not wrap long comments.
        JTextField commentField = new JTextField(customer.comment);
        commentField.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
        commentField.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
        commentField.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 60));
        commentField.setEditable(false);
        commentPanel.add(commentField);
        customerPanel.add(commentPanel);
        
        // The caller sets the vertical alignment of the returned panel before adding it to the
        // strip.
        return customerPanel;
    }

}
