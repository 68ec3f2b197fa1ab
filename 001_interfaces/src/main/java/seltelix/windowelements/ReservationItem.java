/*
 * Renders one reservation as a 40 px high coloured bar: a bold customer name above a line with the
 * room, occupancy and check-in and check-out day and month. The background depends on the
 * reservation status, and the width grows with the given duration. A nested listener, attached
 * last and given the same reservation, customer, room and default border, outlines the bar on
 * hover and opens a BookingDialog where it is pressed.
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
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class ReservationItem extends JPanel
{
	private static final int ITEMHEIGTH = 40;
	
	private DBReservation res;
	private DBCustomer customer;
	private String roomName;
	private Border defaultBorder = BorderFactory.createEmptyBorder(2,2,2,2);
	
	
	/**
	 * customer is read directly, so it must be non-null; duration and durationChange are unboxed
	 * for the width, so null there fails.
	 */
	public ReservationItem(final JFrame owner, final DBReservation res, final DBCustomer customer, final String roomName, Integer duration, Integer durationChange)
	{
		this.res = res;
		this.customer = customer;
		this.roomName = roomName;
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setBorder(defaultBorder);
		
		// Surname and given name are joined with a space, e.g. "A" and "B" give "A B"; "Unbekannt"
		// remains when neither is set.
		String name = "Unbekannt";
		if(this.customer.name!=null){
			name = this.customer.name + " ";
		}
		if(this.customer.given_name!=null){
			if(this.customer.name==null){
				name += " ";
			}
			name += this.customer.given_name;
		}
		// Length 1 occurs, for example, when name is "" and given_name is null, which leaves " ".
		// A positive Company id is then looked up as a customer, and its name is used if found.
		if(name.length()==1 && customer.Company>0) {
			DBCustomer firma = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
			if(firma!=null) {
				name = firma.name;
			}
		}
		
		
		JLabel nameLabel = new JLabel(name);
		nameLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		nameLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
		nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		add(nameLabel);
		
		
		String dauer = "";
		{
			// the last four digits of a day code are MMDD
			Integer day_code = res.checkin_daycode;
			// A code ending in 1207 gives month 1207 / 100 = 12 and day 1207 % 100 = 7, shown as
			// "7.12" without a year or leading zeros.
			Integer day_helper = day_code % 10000;
			Integer checkInMonth = day_helper / 100;
			Integer checkInDay = day_helper % 100;
			day_code = res.checkout_daycode;
			day_helper = day_code % 10000;
			Integer checkOutMonth = day_helper / 100;
			Integer checkOutDay = day_helper % 100;
			dauer = roomName + " " + res.occupancy+"P " + checkInDay + "." + checkInMonth + " bis " + checkOutDay + "." + checkOutMonth;
		}
		
		
		JLabel dauerLabel = new JLabel(dauer);
		
		dauerLabel.setAlignmentX(LEFT_ALIGNMENT);
		dauerLabel.setAlignmentY(CENTER_ALIGNMENT);
		
		add(dauerLabel);
		
		{
			// Maps the raw status value to its enum so statuses group into colours.
			EReservationStatus status = EReservationStatus.getByValue(res.status);
			switch(status) {
			case blocked: //Red
			case blockedParent:
				setBackground(Color.red);
				break;
			case rentedOut:	//Green
			case checkedOut:
			case checkedOut2:
			case checkedOut3:
				setBackground(Color.green);
				break;
			case booked:
			case booked2: 
			case booked3: 
			case booked4: 
			case booked5: 
			case booked6:
			case boockedChecked:
				setBackground(Color.cyan);
				break;
			case checkedIn:	//Blue
			case checkedIn2:
			case checkedIn3:
				//TODO Darf dann überhaupt was geändert werden? 
			case checkedInTrip:
				setBackground(new Color(85, 150, 255));
				break;
			case cancelledTodo:
			case cancelled:
				setBackground(Color.darkGray);
				break;
			
			case neu:
			case prebooked:
			case prepared:
			case closed:
			case invalid:
			case noShow:
				setBackground(Color.gray);
				break;
			// Any status not listed above is drawn dark gray, like cancelled.
			default:
				setBackground(Color.darkGray);
				break;
			}
		}
		
		setOpaque(true);
		// 80 px per duration unit minus a 10 px gap, plus 40 px per durationChange unit: duration
		// 3 with durationChange 0 gives 230, and with durationChange 1 it gives 270.
		int width = 80*duration-10 + durationChange * ITEMHEIGTH;
		setPreferredSize(new Dimension(width, 40));
		setMaximumSize(new Dimension(width, 40));
		setMinimumSize(new Dimension(width, 40));
		addMouseListener(new HighlightJPanelsChildMouseListeners(owner, res, this.customer, this.roomName, defaultBorder));
	}
	
	
	/**
	 * Highlights a reservation panel while hovered and opens its booking dialog when pressed.
	 */
	public static class HighlightJPanelsChildMouseListeners implements MouseListener
	{
		private Border grayBorder = BorderFactory.createLineBorder(Color.darkGray, 3);
		private DBReservation reservation;
		private DBCustomer customer;
		private String roomName;
		private JFrame frame;
		private Border defaultBorder;
		
		public HighlightJPanelsChildMouseListeners(JFrame frame, DBReservation reservation, DBCustomer customer, String roomName, Border defaultBoarder)
		{
			this.reservation = reservation;
			this.customer = customer;
			this.roomName = roomName;
			this.frame = frame;
			this.defaultBorder = defaultBoarder;
		}
		
		
		/**
		 * Highlight the JPanel with a darker colored line if the Mouse has entered it.
		 * 
		 * @param e mouse event from entering an element of type JPanel
		 */
		@Override
		public void mouseEntered(MouseEvent e)
		{
			// The cast works only while the listener is registered on a JPanel, as in the
			// constructor above.
			JPanel parent = (JPanel) e.getSource();
			parent.setBorder(grayBorder);
			// Revalidate is needed because the 3 px line border's insets differ from the 2 px
			// empty border's, which shifts the labels by 1 px.
			parent.revalidate();
		}

		/**
		 * Set the default empty border if the Mouse has exited the element.
		 * 
		 * @param e mouse event from exiting an element of type JPanel
		 */
		@Override
		public void mouseExited(MouseEvent e)
		{
			JPanel parent = (JPanel) e.getSource();
			parent.setBorder(defaultBorder);
			parent.revalidate();
		}
		
		
		@Override
		public void mouseReleased(MouseEvent e){
		}

		@Override
		public void mouseClicked(MouseEvent e){
		}

		@Override
		public void mousePressed(MouseEvent e) {
			Point xyCoord = e.getPoint();
			// getPoint is relative to the pressed panel; the conversion rewrites xyCoord in place
			// into screen coordinates for the dialog.
			SwingUtilities.convertPointToScreen(xyCoord, (Component) e.getSource());
			new BookingDialog(frame, reservation, customer, roomName, xyCoord);
		}
		
	}
}
