/*
 * Renders one reservation as a fixed-height coloured bar for a booking overview. The first row
 * holds an optional paid icon, an optional mark and a name built from the customer and their
 * company. The second row holds the room, occupancy and check-in and check-out as day.month. The
 * background follows the reservation status unless the bill is paid and paidGrey is set, and the
 * width grows with the duration. The nested listener outlines the bar on hover and opens a
 * BookingDialog at the pointer's screen position on a mouse press, using the frame, reservation,
 * customer, room and overview it was given.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import util.logger.Logger;

import seltelix.staticdata.EDefaultColors;

public class ReservationItem extends JPanel {
	
	/**
	 * Fixed height of every bar, and also the width unit used in the width formula.
	 */
	private static final int ITEMHEIGTH = 40;
	private DBReservation res;
	private DBCustomer customer;
	private String roomName;
	/**
	 * A 3 px empty border; the same object is handed to the listener so mouseExited restores
	 * exactly these insets.
	 */
	private Border defaultBorder;
	private BookingOverview bookingOverview;
		
	public ReservationItem(JFrame owner, DBReservation r, DBCustomer c, String roomName, Integer duration,
			Integer durationChange, BookingOverview bookingOverview, boolean billsPaid, boolean paidGrey, boolean markerSecondRow) {
		super();
		this.defaultBorder = BorderFactory.createEmptyBorder(3,3,3,3);
		this.res = r;
		this.customer = c;
		this.roomName = roomName;
		this.bookingOverview = bookingOverview;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		setBorder(defaultBorder);
		
		String name = "Unbekannt";
		
		// A company is looked up only when the Company field is non-null and non-zero.
		DBCustomer company = null;
		if (c.Company != null && c.Company != 0) {
			company = CustomerDataBaseSingleton.getInstance().getCustomer(c.Company);
		}

		// Examples: surname Müller and given name Anna give "Müller Anna"; only a given name gives
		// "Anna"; neither keeps "Unbekannt".
		if(customer.name != null) {
			name = customer.name + " ";
		}
		if(customer.given_name != null) {
			name = customer.name == null ? customer.given_name : name + customer.given_name;
		}
		// A name of exactly one character, such as the single space left by an empty surname, is
		// replaced by the company name; otherwise the company is appended, e.g. "Müller Anna -
		// Firma".
		if(company != null) {
			if(name.length() == 1) {
				name = company.name;
			} else {
				name += " - " + company.name;
			}
		}
		
		final JPanel firstRow = new JPanel();
		firstRow.setOpaque(false);
		firstRow.setLayout(new BoxLayout(firstRow, BoxLayout.X_AXIS));
		firstRow.add(Box.createHorizontalStrut(3));

		if (billsPaid) {
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
			classLoader.getResourceAsStream("/fontawesome-webfont.ttf");
			// The font is read from a file relative to the working directory; if that fails the
			// stack trace is logged and the icon is left out, while the bar is still built.
			try (FileInputStream fio = new FileInputStream("fontawesome-webfont.ttf")) {
				Font font = Font.createFont(Font.TRUETYPE_FONT, fio);
				font = font.deriveFont(Font.PLAIN, 12);
				char money = (char) 0xF0D6;
				JLabel icon = new JLabel(money + " ");
				icon.setFont(font);
				firstRow.add(icon);
			} catch (FontFormatException e) {
				Logger.printStackTrace(e);
			} catch (IOException e) {
				Logger.printStackTrace(e);
			}
		}

		
		
		// The mark appears in exactly one row, chosen by markerSecondRow, in 12 pt here and 11 pt
		// in the second row.
		if (r.mark != null && !r.mark.isEmpty() && !markerSecondRow) {
			JLabel markierungsLabel = new JLabel(r.mark + " | ");
			markierungsLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			firstRow.add(markierungsLabel);
			
			firstRow.add(Box.createHorizontalStrut(3));
		}
		
		final JLabel nameLabel = new JLabel(name);
		nameLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		nameLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		firstRow.add(nameLabel);
		firstRow.add(Box.createHorizontalGlue());
		
		
		add(firstRow);
		
		final JPanel secondRow = new JPanel();
		secondRow.setOpaque(false);
		secondRow.setLayout(new BoxLayout(secondRow, BoxLayout.X_AXIS));
		secondRow.add(Box.createHorizontalStrut(3));
		
		
		if (r.mark != null && !r.mark.isEmpty() && markerSecondRow) {
			JLabel markierungsLabel = new JLabel(r.mark + " | ");
			markierungsLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
			secondRow.add(markierungsLabel);

			secondRow.add(Box.createHorizontalStrut(3));
		}
		
		String dauer = "";
		// daycode: month and day are the last four digits (MMDD)
		int helper = res.checkin_daycode % 10000;
		// Example: a daycode ending in 0314 gives helper 314, month 3 and day 14, shown without
		// padding as "14.3".
		int checkInMonth = helper / 100;
		int checkInDay = helper % 100;
		helper = res.checkout_daycode % 10000;
		int checkOutMonth = helper / 100;
		int checkOutDay = helper % 100;
		
		dauer = roomName + " " + 
				res.occupancy + "P " + 
				checkInDay + "." + checkInMonth +
				" bis " + checkOutDay + "." + checkOutMonth;
		final JLabel dauerLabel = new JLabel(dauer);
		dauerLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		dauerLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		secondRow.add(dauerLabel);
		secondRow.add(Box.createHorizontalGlue());
		
		add(secondRow);
		
		
		
		EReservationStatus status = EReservationStatus.getByValue(res.status);
		
		// Grey overrides every status colour, but only when the bill is paid as well.
		if(paidGrey && billsPaid) {
			setBackground(new Color(150, 150, 150));
		} else {
			switch (status) {
				case neu: 
				case prepared:
				case prebooked:
				case noShow:
					setBackground(EDefaultColors.statusNeu.getColor());
					break;
				case request:
					setBackground(EDefaultColors.statusRequest.getColor());
					break;
				// Closed and invalid reservations reuse the colour of new ones.
				case closed:
				case invalid:
					setBackground(EDefaultColors.statusNeu.getColor());
					break;
				case boockedChecked:
				case booked:
				case booked2:
				case booked3:
				case booked4:
				case booked5:
				case booked6:
					setBackground(EDefaultColors.statusBooked.getColor());
					break;
				case checkedIn:
				case checkedIn2:
				case checkedIn3:
				case checkedInTrip:
					setBackground(EDefaultColors.statusCheckedIn.getColor());
					break;
				case rentedOut:
					setBackground(EDefaultColors.statusCheckedIn.getColor());
					break;
				case checkedOut:
				case checkedOut2:
				case checkedOut3:
					setBackground(EDefaultColors.statusCheckedOut.getColor());
					break;
				case blocked:
				case blockedParent:
					setBackground(EDefaultColors.statusBlocked.getColor());
					break;
				// Cancelled states and any status not listed are painted dark grey.
				case cancelledTodo:
				case cancelled:
					setBackground(Color.darkGray);
					break;
				default: 
					setBackground(Color.darkGray);
			}
		}
		
		// Keeps the status background painted; the child rows are non-opaque so it shows through
		// them.
		setOpaque(true);
						
		// Example: duration 3 and durationChange 1 give 80*3 - 10 + 40 = 270 px.
		int width = ITEMHEIGTH * 2 * duration - 10 + durationChange * ITEMHEIGTH;
		
		setToolTipText(name + " " + dauer); // all information
		addMouseListener(new HighlightJPanelsChildMouseListeners(owner, res, customer, roomName, defaultBorder, bookingOverview));
		// Equal min, preferred and max sizes keep the bar at its computed width inside a
		// BoxLayout.
		setPreferredSize(new Dimension(width, ITEMHEIGTH)); 
		setMaximumSize(new Dimension(width, ITEMHEIGTH)); 
		setMinimumSize(new Dimension(width, ITEMHEIGTH)); 
		setBorder(defaultBorder);
	}

	
	public static class HighlightJPanelsChildMouseListeners implements MouseListener {
		
		private Border grayBorder = BorderFactory.createLineBorder(Color.darkGray, 3);
		private DBReservation reservation;
		private DBCustomer customer;
		private String roomName;
		private JFrame frame;
		private Border defaultBorder;
		private BookingOverview bookingOverview;
		
		public HighlightJPanelsChildMouseListeners(JFrame frame, DBReservation res, DBCustomer customer, 
				String roomName, Border defaultBoarder, BookingOverview bookingOverview) {
			this.reservation = res;
			this.customer = customer;
			this.roomName = roomName;
			this.frame = frame;
			this.defaultBorder = defaultBoarder;
			this.bookingOverview = bookingOverview;
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
			// Casts the event source, so the listener must be registered only on a JPanel.
			JPanel parent = (JPanel) e.getSource();
			
			// The 3 px line border is as thick as the 3 px empty default, so the content does not
			// shift on hover.
			parent.setBorder(grayBorder);
			parent.revalidate();
		}

		@Override
		public void mouseExited(MouseEvent e) {
			JPanel parent = (JPanel) e.getSource();
			
			parent.setBorder(defaultBorder);
			parent.revalidate();
			
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// The point is converted to screen coordinates so the dialog can be placed at the
			// pointer; each press opens a new dialog.
			Point xyCoord = e.getPoint();
			SwingUtilities.convertPointToScreen(xyCoord, (Component)e.getSource());
			new BookingDialog(frame, reservation, customer, roomName, xyCoord, bookingOverview);
			
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// do nothing here
			
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// do nothing here
			
		}
		
	}
	
}
