/*
 * Builds a four-week room booking calendar as a Swing panel: a navigation bar on top and, inside a
 * scroll pane, a JLayeredPane that stacks two GridBagLayout grids at the same origin. The lower
 * grid draws week and date headers and one row per room from Selects.getRooms, with one cell per
 * day, tinting today, Saturdays and Sundays. The upper, transparent grid repeats the headers but
 * splits every day into two 40 px half-day columns, so each reservation can span from the second
 * half of its check-in day to the first half of its check-out day as a ReservationItem. The shared
 * fields currentYear and selectedWeek fix the Monday the view starts on. The navigation buttons
 * change them, then remove all children and call drawPanels again, which rebuilds both grids and
 * queries the data again.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import util.logger.Logger;

public class LayeredExample extends JPanel {

	/**
	 * Owner window handed to NewReservationDialog, to every ReservationItem and to the modal
	 * reservation dialog.
	 */
	private JFrame frame;
	/**
	 * Year of the first displayed week; read together with selectedWeek whenever a grid locates
	 * its start Monday.
	 */
	private int currentYear;
	/**
	 * Week of year of the first displayed column. The navigation listeners keep it from 1 up to
	 * the actual maximum week reported for the year they move to or stay in.
	 */
	private int selectedWeek;
	/**
	 * Row height in pixels for date and room rows; both grids use the same value.
	 */
	private static final int ROWHEIGT = 50;

	/**
	 * Starts on today's week and builds the whole view at once, so the room and reservation
	 * queries run during construction.
	 */
	public LayeredExample(JFrame frame) {
		Calendar cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);
		selectedWeek = cal.get(Calendar.WEEK_OF_YEAR);
		this.frame = frame;
		drawPanels();
	}

	/**
	 * Fills panel with the lower layer: a row of four week cells, a row of 28 dated day cells,
	 * then for each room a name cell and 28 day cells. One GridBagConstraints object is reused for
	 * every cell, so gridwidth has to be set before each cell. REMAINDER on the last cell of a row
	 * is what makes GridBagLayout start the next row.
	 */
	private void createBackGroundGrid(JPanel panel) {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;
		panel.setLayout(gridbag);
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);

		c.gridwidth = 1;
		// Moves today's date onto the Monday of the selected week under the default locale's week
		// rules; for example, week 10 of 2024 gives 4.3.2024.
		Calendar selectedCalendar = Calendar.getInstance();
		selectedCalendar.set(Calendar.YEAR, currentYear);
		selectedCalendar.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		selectedCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// Unlabeled corner cell above the room-name column, one column wide.
		JPanel emptyWeek = new JPanel();
		emptyWeek.setLayout(new BoxLayout(emptyWeek, BoxLayout.PAGE_AXIS));
		emptyWeek.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		gridbag.setConstraints(emptyWeek, c);
		panel.add(emptyWeek);
		for (int i = 0; i < 4; i++) {
			JPanel week = new JPanel();
			week.setLayout(new BoxLayout(week, BoxLayout.PAGE_AXIS));
			week.setBorder(BorderFactory.createLineBorder(Color.black, 2));
			week.setPreferredSize(new Dimension(80, 20));
			week.setMaximumSize(new Dimension(80, 20));
			week.setMinimumSize(new Dimension(80, 20));
			JLabel weekLabel = new JLabel("KW " + (selectedWeek+i));
			weekLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			weekLabel.setFont (new Font("Tahoma", Font.BOLD, 12));
			week.add(weekLabel);
			// The first three weeks span 7 day columns each. The fourth takes REMAINDER, so the
			// date row begins on a new line.
			if(i < 3){
				c.gridwidth = 7;
			}else{
				c.gridwidth = GridBagConstraints.REMAINDER;
			}
			gridbag.setConstraints(week, c);
			panel.add(week);
		}

		// Resets the REMAINDER left behind by the last week cell.
		c.gridwidth = 1;
		// Index 0 is the empty corner over the room names and indexes 1 to 28 are the days. The
		// calendar advances one day per labeled cell, so after this loop it stands 28 days past
		// the start Monday.
		for(int i = 0; i<29; i++){
			JPanel date = new JPanel();
			date.setLayout(new BoxLayout(date, BoxLayout.PAGE_AXIS));
			date.setBorder(BorderFactory.createLineBorder(Color.black, 2));
			if(i > 0){
				date.setPreferredSize(new Dimension(70, ROWHEIGT));
				date.setMaximumSize(new Dimension(70, ROWHEIGT));
				date.setMinimumSize(new Dimension(70, ROWHEIGT));
				// Calendar months are zero-based, hence the +1; 4 March 2024 is labeled 4.3.2024,
				// with no zero padding.
				JLabel dateLabel = new JLabel(selectedCalendar.get(Calendar.DAY_OF_MONTH) + "."+ (selectedCalendar.get(Calendar.MONTH)+1) +"." + selectedCalendar.get(Calendar.YEAR));
				JLabel wochenTagLabel = new JLabel(getWochenTag(selectedCalendar));
				dateLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
				wochenTagLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
				wochenTagLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				// Advances only after both labels have read the current date.
				selectedCalendar.add(Calendar.DAY_OF_YEAR, 1);
				dateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				date.add(dateLabel);
				date.add(wochenTagLabel);
			}
			if(i == 28){
				c.gridwidth = GridBagConstraints.REMAINDER;
			}
			gridbag.setConstraints(date, c);
			panel.add(date);
		}

		// Room ids map to display names, and each entry becomes one row in the map's iteration
		// order.
		Map<Integer, String> rooms = Selects.getRooms();

		// Today's date for the highlight. It is compared by day, month and year only, so the time
		// of day does not matter.
		Calendar heute = Calendar.getInstance();

		for (Entry<Integer, String> entry : rooms.entrySet()) {
			JPanel roomname = new JPanel();
			roomname.setBorder(blackline);
			JLabel roomLabel = new JLabel(entry.getValue());
			roomLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			roomname.add(roomLabel);
			c.gridwidth = 1;
			gridbag.setConstraints(roomname, c);
			panel.add(roomname);
			// The date row left the calendar 28 days past the start, and each room's loop below
			// advances it by 28 again. Stepping back 28 therefore puts every room row on the start
			// Monday.
			selectedCalendar.add(Calendar.DAY_OF_YEAR, -28);
			for(int i = 0; i<28; i++){
				JPanel empty = new JPanel();
				blackline = BorderFactory.createLineBorder(Color.black, 2);
				empty.setBorder(blackline);
				empty.setPreferredSize(new Dimension(80, ROWHEIGT));
				empty.setMaximumSize(new Dimension(80, ROWHEIGT));
				empty.setMinimumSize(new Dimension(80, ROWHEIGT));
				// Today is checked first, so a Saturday or Sunday that is today is drawn in the
				// today color rather than the weekend tint.
				if(heute.get(Calendar.DAY_OF_MONTH) == selectedCalendar.get(Calendar.DAY_OF_MONTH) && heute.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH) && heute.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)){
					empty.setBackground(new Color(2,172,255));
				}else if(selectedCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
					empty.setBackground(new Color(255,192,192));
				}else if(selectedCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
					empty.setBackground(new Color(255,128,128));
				}
				selectedCalendar.add(Calendar.DAY_OF_YEAR, 1);
				// The last day cell ends the row. Every other cell resets to 1, because the same
				// constraints also carry the room-name cell.
				if(i == 27){
					c.gridwidth = GridBagConstraints.REMAINDER;
				}else{
					c.gridwidth = 1;
				}
				gridbag.setConstraints(empty, c);
				panel.add(empty);
			}
		}
	}

	/**
	 * Builds both layers and assembles them under the navigation bar. JLayeredPane has no layout
	 * manager, so each grid is sized to its preferred size and pinned at (0,0) by hand; without
	 * setSize a grid would stay 0×0 and not be painted. The layered pane takes the reservation
	 * grid's preferred size so the scroll pane knows its extent. Runs from the constructor and
	 * again after every navigation click, following removeAll.
	 */
	private void drawPanels(){
		JPanel backgroundPanel = new JPanel(new GridBagLayout());
		createBackGroundGrid(backgroundPanel);
		backgroundPanel.setSize(backgroundPanel.getPreferredSize());
		backgroundPanel.setLocation(0, 0);

		JPanel reservationPanel = new JPanel(new GridBagLayout());
		createReservationGrid(reservationPanel, false);
		reservationPanel.setSize(reservationPanel.getPreferredSize());
		reservationPanel.setLocation(0, 0);
		// Non-opaque, so the borders and day colors of the background layer show through the empty
		// half-day cells.
		reservationPanel.setOpaque(false);

		JLayeredPane layeredPane = new JLayeredPane();
		// PALETTE_LAYER lies above DEFAULT_LAYER, so reservation cells paint over the background
		// grid.
		layeredPane.add(backgroundPanel, JLayeredPane.DEFAULT_LAYER);
		layeredPane.add(reservationPanel, JLayeredPane.PALETTE_LAYER);
		layeredPane.setPreferredSize(reservationPanel.getPreferredSize());

		JScrollPane scrollPane = new JScrollPane(layeredPane);

		this.setLayout(new BorderLayout());

		JPanel navigation = createNavigationBar();
		this.add(navigation, BorderLayout.NORTH);
		this.add(scrollPane);
	}

	/**
	 * Fills panel with the upper layer, where each day is two one-column halves of 40 px. It
	 * repeats both header rows with doubled spans, then fetches the rooms and the reservations for
	 * the view's date range. For each room it walks the 28 days, adding filler half-cells for free
	 * days and one cell spanning the stay for each reservation it finds. isVisible becomes the
	 * opacity of every filler and reservation cell; drawPanels passes false, so they are
	 * transparent.
	 */
	private void createReservationGrid(JPanel panel, boolean isVisible) {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;
		panel.setLayout(gridbag);
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);

		// Each day is two grid columns here, so the corner and date cells span 2 and each week
		// cell spans 14.
		c.gridwidth = 2;
		// Start Monday of the view. Only clones of it are passed to calculateDurationInView, so it
		// stays unchanged for every reservation.
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.set(Calendar.YEAR, currentYear);
		calendarStart.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		calendarStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		JPanel emptyWeek = new JPanel();
		emptyWeek.setLayout(new BoxLayout(emptyWeek, BoxLayout.PAGE_AXIS));
		emptyWeek.setBorder(BorderFactory.createLineBorder(Color.black,2));
		gridbag.setConstraints(emptyWeek, c);
		panel.add(emptyWeek);

		for (int i = 0; i < 4; i++) {
			JPanel week = new JPanel();
			week.setLayout(new BoxLayout(week, BoxLayout.PAGE_AXIS));
			week.setBorder(BorderFactory.createLineBorder(Color.black, 2));
			week.setPreferredSize(new Dimension(80, 20));
			week.setMaximumSize(new Dimension(80, 20));
			week.setMinimumSize(new Dimension(80, 20));
			JLabel weekLabel = new JLabel("KW " + (selectedWeek + i));
			weekLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
			weekLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			week.add(weekLabel);
			if (i < 3) {
				c.gridwidth = 14;
			} else {
				c.gridwidth = GridBagConstraints.REMAINDER;
			}
			gridbag.setConstraints(week, c);
			panel.add(week);
		}

		c.gridwidth = 2;

		// A separate calendar that the date row advances, leaving calendarStart untouched for the
		// range strings below.
		Calendar selectedCalendar = Calendar.getInstance();
		selectedCalendar.set(Calendar.YEAR, currentYear);
		selectedCalendar.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		selectedCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		
		for (int i = 0; i < 29; i++) {
			JPanel date = new JPanel();
			date.setLayout(new BoxLayout(date, BoxLayout.PAGE_AXIS));
			date.setBorder(BorderFactory.createLineBorder(Color.black, 2));
			if (i > 0) {
				date.setPreferredSize(new Dimension(70, ROWHEIGT));
				date.setMaximumSize(new Dimension(70, ROWHEIGT));
				date.setMinimumSize(new Dimension(70, ROWHEIGT));
				JLabel dateLabel = new JLabel(selectedCalendar.get(Calendar.DAY_OF_MONTH) + "."
						+ (selectedCalendar.get(Calendar.MONTH) + 1) + "."
						+ selectedCalendar.get(Calendar.YEAR));
				JLabel wochenTagLabel = new JLabel(
						getWochenTag(selectedCalendar));
				dateLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
				wochenTagLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
				wochenTagLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				selectedCalendar.add(Calendar.DAY_OF_YEAR, 1);
				dateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				date.add(dateLabel);
				date.add(wochenTagLabel);
			}
			if (i == 28) {
				c.gridwidth = GridBagConstraints.REMAINDER;
			}
			gridbag.setConstraints(date, c);
			panel.add(date);
		}

		Map<Integer, String> rooms = Selects.getRooms();

		Logger.log("Found " + rooms.size() + " rooms");
		
		// start and end of the view as yyyyMMdd strings
		String calStart = calendarStart.get(Calendar.YEAR) + "";
		// Calendar months are zero-based. Single-digit months and days get a leading zero, so 4
		// March 2024 becomes 20240304.
		int selectedMonth = calendarStart.get(Calendar.MONTH)+1;
		if(selectedMonth < 10){
			calStart += "0" + selectedMonth;
		}else{ 
			calStart += selectedMonth;
		}
		int selectedDay = calendarStart.get(Calendar.DAY_OF_MONTH);
		if(selectedDay < 10){
			calStart += "0" + selectedDay;
		}else{
			calStart += selectedDay;
		}
		
		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.set(Calendar.YEAR, currentYear);
		calendarEnd.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		calendarEnd.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// One day past the last shown day: a view starting 4 March 2024 ends at 1 April 2024, or
		// 20240401.
		calendarEnd.add(Calendar.DAY_OF_YEAR, 28);
		
		String calEnd = calendarEnd.get(Calendar.YEAR) + "";
		selectedMonth = calendarEnd.get(Calendar.MONTH)+1;
		if(selectedMonth < 10){
			calEnd += "0" + selectedMonth;
		}else{ 
			calEnd += selectedMonth;
		}
		selectedDay = calendarEnd.get(Calendar.DAY_OF_MONTH);
		if(selectedDay < 10){
			calEnd += "0" + selectedDay;
		}else{
			calEnd += selectedDay;
		}
		
		// Fetched once per rebuild; getReservation then scans this collection for every room and
		// day.
		Collection<DBReservation> reservations = Selects.getReservationForCurrentMonth(calStart, calEnd);
		Logger.log("Found " + reservations.size() + "reservations");
		for (Entry<Integer, String> entry : rooms.entrySet()) {

			JPanel roomname = new JPanel();
			roomname.setBorder(blackline);
			JLabel roomLabel = new JLabel(entry.getValue());
			roomLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			roomname.add(roomLabel);
			c.gridwidth = 2;
			gridbag.setConstraints(roomname, c);
			panel.add(roomname);
			// Day halves are single columns; wider spans are set per reservation below.
			c.gridwidth = 1;
			// True while the previous day ended inside a reservation cell, whose span already
			// covers the first half of the current day.
			boolean hasReservation = false;
			// Walks the 28 days of this room row. It jumps forward by a stay's length whenever a
			// reservation cell is drawn.
			Calendar currentDay = Calendar.getInstance();
			currentDay.set(Calendar.YEAR, currentYear);
			currentDay.set(Calendar.WEEK_OF_YEAR, selectedWeek);
			currentDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			Integer durationChange;
			for (int i = 0; i < 28; i++) {
				DBReservation curRes = getReservation(entry.getKey(),
						currentDay.get(Calendar.YEAR),
						currentDay.get(Calendar.MONTH) + 1,
						currentDay.get(Calendar.DAY_OF_MONTH), reservations);
				if (curRes != null) {
					// Days the stay occupies inside the view, clipped to the view's start and end.
					// The clones keep the two view bounds unchanged between calls.
					int duration = calculateDurationInView((Calendar)calendarStart.clone(),
							(Calendar)calendarEnd.clone(), curRes);
					// Same yyyyMMdd integer form as the reservation's daycodes, for example
					// 20240306 for 6 March 2024.
					Integer currentDayCode = currentDay.get(Calendar.YEAR) * 10000
							+ (currentDay.get(Calendar.MONTH) + 1) * 100
							+ currentDay.get(Calendar.DAY_OF_MONTH);
					// Extra column added to the span. A stay already running at the view start (i
					// == 0) also fills the first half of day 0, hence 1. Elsewhere the span starts
					// in the second half of a day, hence 0.
					durationChange = 1;
					if(i != 0){
						durationChange = 0;
					}
					// On a check-in day that follows a free day, the first half of the day is
					// still empty and gets its own filler cell before the stay. If a stay checked
					// out on this same day, its span already covers that half, so no filler is
					// added.
					if(currentDayCode.equals(curRes.checkin_daycode) && !hasReservation){
						durationChange = 0;
						JPanel empty = new JPanel();
						empty.setPreferredSize(new Dimension(40, ROWHEIGT));
						empty.setMaximumSize(new Dimension(40, ROWHEIGT));
						empty.setMinimumSize(new Dimension(40, ROWHEIGT));
						empty.setOpaque(isVisible);
						c.gridwidth = 1;
						gridbag.setConstraints(empty, c);
						panel.add(empty);
					}
					JPanel empty = new JPanel();
					empty.setPreferredSize(new Dimension(40, ROWHEIGT ));
					empty.setMaximumSize(new Dimension(40, ROWHEIGT ));
					empty.setMinimumSize(new Dimension(40, ROWHEIGT));
					empty.setOpaque(isVisible);
					
					// A customer that is not found is replaced by an empty DBCustomer, so the name
					// checks below and ReservationItem receive a non-null object.
					DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(curRes.Customer);
					if(customer == null){
						customer = new DBCustomer();
					}
					String buttonName;
					// Falls back to the reservation number when both name parts are null.
					// Otherwise the surname and given name are joined with no separator, and a
					// null part counts as empty.
					if(customer.name == null && customer.given_name == null){
						buttonName = curRes.Reservation + "";
					}else{
						buttonName = (customer.name != null ? customer.name : "") + ""
								+ (customer.given_name != null ? customer.given_name : "");
					}
					
					final JButton resbutton = new JButton(buttonName);
					resbutton.setHorizontalAlignment(SwingConstants.LEFT);
					resbutton.setVerticalAlignment(SwingConstants.CENTER);
					resbutton.setBackground(Color.red);
					// Width is 80 px per day minus 20; a two-day stay gives 140 px.
					resbutton.setPreferredSize(new Dimension(80 * duration -20, 25));
					resbutton.setMaximumSize(new Dimension(80 * duration -20, 25));
					resbutton.setMinimumSize(new Dimension(80 * duration -20, 25));
					resbutton.setContentAreaFilled(false);
					resbutton.setBackground(Color.GREEN);
					resbutton.setForeground(Color.BLACK);
					resbutton.setOpaque(true);
					// Skips the days the stay covers. Together with the loop's i++, the next
					// iteration lands on the check-out day, or past the view. Example: check-in
					// Wednesday (i = 2), check-out Friday, duration 2; currentDay moves to Friday
					// and i becomes 3, then 4.
					currentDay.add(Calendar.DAY_OF_YEAR, duration);
					i += duration -1;
					// A stay reaching the last shown day closes the row with REMAINDER, and
					// ReservationItem receives -1 instead of the column correction.
					if(i >= 27){
						c.gridwidth = GridBagConstraints.REMAINDER;
						durationChange = -1;
					}else{
						// Span in half-day columns. Wednesday to Friday (duration 2) covers the
						// second half of Wednesday, all of Thursday and the first half of Friday,
						// giving 2*2+0 = 4. A stay running from before the view until Wednesday
						// covers Monday and Tuesday fully plus half of Wednesday, giving 2*2+1 =
						// 5.
						c.gridwidth = (duration*2)+durationChange;
					}
					// The room's display name is looked up in the rooms map by the reservation's
					// room id.
					empty.add(new ReservationItem(frame, curRes, customer, rooms.get(curRes.Room), duration, durationChange));
					resbutton.setActionCommand(curRes.Reservation + "");
					// On click, the reservation, its customer and its room are loaded again using
					// the reservation number stored as the action command, and then the modal
					// detail dialog opens.
					resbutton.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e){
							String actionCommand = resbutton.getActionCommand();
							DBReservation reservation = Selects.getReservaion(actionCommand);
							DBCustomer customer = Selects.getCustomer(reservation.Customer + "");
							DBRoom droom = Selects.getRoom(reservation.Room);
							createRoomDialog(actionCommand, reservation, customer, droom);
						}
					});
					gridbag.setConstraints(empty, c);
					panel.add(empty);
					hasReservation = true;
				} else {
					currentDay.add(Calendar.DAY_OF_YEAR, 1);
					c.gridwidth = 1;
					if(!hasReservation){
						JPanel empty = new JPanel();
						empty.setPreferredSize(new Dimension(40, ROWHEIGT));
						empty.setMaximumSize(new Dimension(40, ROWHEIGT));
						empty.setMinimumSize(new Dimension(40, ROWHEIGT));
						empty.setOpaque(isVisible);
						gridbag.setConstraints(empty, c);
						panel.add(empty);
					}
					// The second half of day 27 closes the row.
					if (i == 27) {
						c.gridwidth = GridBagConstraints.REMAINDER;
					}
					JPanel empty = new JPanel();
					empty.setPreferredSize(new Dimension(40, ROWHEIGT));
					empty.setMaximumSize(new Dimension(40, ROWHEIGT));
					empty.setMinimumSize(new Dimension(40, ROWHEIGT));
					empty.setOpaque(isVisible);
					gridbag.setConstraints(empty, c);
					panel.add(empty);
					// Cleared so that a check-in on the next day adds its own first-half filler.
					hasReservation = false;
				}
			}
		}
	}

	/**
	 * Builds the horizontal toolbar: a new-reservation button at the left, then the week
	 * navigation buttons between two glues. Each navigation listener updates currentYear and
	 * selectedWeek and then rebuilds the view. removeAll drops the old toolbar and scroll pane,
	 * drawPanels adds fresh ones with new data, revalidate lays them out, and repaint clears what
	 * the old components drew.
	 */
	private JPanel createNavigationBar() {
		JPanel navi = new JPanel();
		navi.setLayout(new BoxLayout(navi, BoxLayout.LINE_AXIS));
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		JButton newReservation = new JButton("Neue Reservierung");
		newReservation.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				new NewReservationDialog(frame);
			}
		});
		navi.add(newReservation);
		navi.add(Box.createHorizontalGlue());
		JButton farLeft = new JButton("<<");
		farLeft.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Going four weeks back across a year boundary counts back from the previous
				// year's actual maximum week; week 2, with 52 weeks in the previous year, becomes
				// week 50.
				if (selectedWeek <= 4) {
					currentYear = currentYear - 1;
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, currentYear);
					selectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR)
							- 4 + selectedWeek;
				} else {
					selectedWeek = selectedWeek - 4;
				}
				LayeredExample.this.removeAll();
				drawPanels();
				LayeredExample.this.revalidate();
				LayeredExample.this.repaint();
			}
		});
		JButton left = new JButton("<");
		left.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// From week 1 the view moves to the last week of the previous year.
				if (selectedWeek == 1) {
					currentYear = currentYear - 1;
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, currentYear);
					selectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
				} else {
					selectedWeek = selectedWeek - 1;
				}
				LayeredExample.this.removeAll();
				drawPanels();
				LayeredExample.this.revalidate();
				LayeredExample.this.repaint();
			}
		});
		JButton heute = new JButton("heute");
		heute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Jumps back to today's week and year.
				Calendar cal = Calendar.getInstance();
				selectedWeek = cal.get(Calendar.WEEK_OF_YEAR);
				currentYear = cal.get(Calendar.YEAR);
				LayeredExample.this.removeAll();
				drawPanels();
				LayeredExample.this.revalidate();
				LayeredExample.this.repaint();
			}
		});
		navi.add(farLeft);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		navi.add(left);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		navi.add(heute);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		JButton right = new JButton(">");
		right.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The number of weeks in currentYear decides when the view wraps to week 1 of the
				// next year.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, currentYear);
				int maxSelectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
				if (maxSelectedWeek <= selectedWeek) {
					selectedWeek = 1;
					currentYear = currentYear + 1;
				} else {
					selectedWeek = selectedWeek + 1;
				}
				LayeredExample.this.removeAll();
				drawPanels();
				LayeredExample.this.revalidate();
				LayeredExample.this.repaint();
			}
		});
		JButton farRight = new JButton(">>");
		farRight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, currentYear);
				int maxSelectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
				// Within the last four weeks the target lands in the next year at week 4 - (max -
				// selected). With 52 weeks, week 50 becomes week 2 and week 49 becomes week 1, the
				// same as adding 4 and subtracting 52.
				if (maxSelectedWeek - 3 <= selectedWeek) {
					int dif = maxSelectedWeek - selectedWeek;
					selectedWeek = 4 - dif;
					currentYear = currentYear + 1;
				} else {
					selectedWeek = selectedWeek + 4;
				}
				LayeredExample.this.removeAll();
				drawPanels();
				LayeredExample.this.revalidate();
				LayeredExample.this.repaint();
			}
		});
		navi.add(right);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		navi.add(farRight);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));


		// Invisible spacer as wide as the new-reservation button. It balances that button so the
		// glues on both sides leave the navigation buttons centered.
		navi.add(Box.createRigidArea(newReservation.getPreferredSize()));

		navi.add(Box.createHorizontalGlue());

		return navi;
	}

	/**
	 * Maps Calendar's DAY_OF_WEEK to the two-letter German weekday abbreviation shown under each
	 * date. Any value outside the seven constants yields an empty string.
	 */
	private String getWochenTag(Calendar cal) {
		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
		switch (weekDay) {
		case Calendar.SUNDAY:
			return "So";
		case Calendar.MONDAY:
			return "Mo";
		case Calendar.TUESDAY:
			return "Di";
		case Calendar.WEDNESDAY:
			return "Mi";
		case Calendar.THURSDAY:
			return "Do";
		case Calendar.FRIDAY:
			return "Fr";
		case Calendar.SATURDAY:
			return "Sa";
		default:
			return "";
		}

	}

	/**
	 * Counts the days of res that fall in currentMonth, using the month digits of the yyyyMMdd
	 * daycodes and ignoring years. If both daycodes fall in the same month, the result is their
	 * difference: 20240512 to 20240515 gives 3. If check-in is in an earlier month, the result is
	 * the whole month when check-out is later, otherwise check-out's day of month. Otherwise, with
	 * check-out later, it counts from check-in to month end inclusive; the 28th of a 31-day month
	 * gives 4.
	 */
	private Integer calculateDurationInMonth(int currentMonth, int daysInMonth, DBReservation res) {
		int checkInMonth = (res.checkin_daycode / 100) % 100;
		int checkOutMonth = (res.checkout_daycode / 100) % 100;
		if (checkInMonth == checkOutMonth) {
			return res.checkout_daycode - res.checkin_daycode;
		} else if (checkInMonth < currentMonth) {
			if (checkOutMonth > currentMonth) {
				return daysInMonth;
			} else {
				return res.checkout_daycode % 100;
			}
		} else {
			if (checkOutMonth > currentMonth) {
				if (checkInMonth < currentMonth) {
					return daysInMonth;
				} else {
					return (daysInMonth - res.checkin_daycode % 100) + 1;
				}
			} else {
				return res.checkout_daycode - res.checkin_daycode;
			}
		}
	}
	
	/**
	 * Counts days from the later of check-in and start to the earlier of check-out and end. It
	 * steps timeStart one day at a time until it reaches timeEnd's day, stopping after 28 steps,
	 * so the result is 1 to 28. timeStart may be the start argument itself and is advanced in
	 * place, which is why callers pass clones. Example: check-in Wednesday and check-out Friday
	 * give 2; a stay covering the whole view gives 28.
	 */
	private int calculateDurationInView(Calendar start, Calendar end, DBReservation res) {
		
		// Daycodes are yyyyMMdd integers; 20240306 splits into year 2024, month 3 and day 6.
		int checkInMonth = (res.checkin_daycode / 100) % 100;
		int checkInYear = res.checkin_daycode / 10000;
		int checkInDay = res.checkin_daycode %100;
		int checkOutMonth = (res.checkout_daycode / 100) % 100;
		int checkOutYear = res.checkout_daycode / 10000;
		int checkOutDay = res.checkout_daycode %100;
		
		Calendar timeStart;
		Calendar timeEnd;

		Calendar checkIn = Calendar.getInstance();
		Calendar checkOut = Calendar.getInstance();
		// Check-out copies check-in's instant before its date fields are set, so both share one
		// time of day.
		checkOut.setTimeInMillis(checkIn.getTimeInMillis());
		checkIn.set(Calendar.YEAR, checkInYear);
		// Calendar months are zero-based, so the daycode month is reduced by 1.
		checkIn.set(Calendar.MONTH, checkInMonth-1);
		checkIn.set(Calendar.DAY_OF_MONTH, checkInDay);
		checkOut.set(Calendar.YEAR, checkOutYear);
		checkOut.set(Calendar.MONTH, checkOutMonth-1);
		checkOut.set(Calendar.DAY_OF_MONTH, checkOutDay);
		if(checkIn.before(start)){
			timeStart = start;
		}else{
			timeStart = checkIn;
		}
		if(checkOut.after(end)){
			timeEnd = end;
		}else{
			timeEnd = checkOut;
		}
		
		int result = 0;
		for(int i = 0; i<28;i++){
			result++;
			timeStart.add(Calendar.DAY_OF_YEAR, 1);
			// Compared by day of year and year, so the time of day plays no part in when the loop
			// stops.
			if(timeStart.get(Calendar.DAY_OF_YEAR) == timeEnd.get(Calendar.DAY_OF_YEAR) && timeStart.get(Calendar.YEAR) == timeEnd.get(Calendar.YEAR)){
				break;
			}
		}
		return result;
	}
	private String getStatusString() {
		return null;
	}

	/**
	 * Shows a modal, non-resizable dialog titled with the reservation number. It stacks rows of
	 * right-aligned bold labels and read-only 100×20 fields, and the rows appear in the order they
	 * are added, not the order their variable names suggest. reservation, customer and droom must
	 * be non-null, since their fields are read directly. setVisible(true) on the modal dialog
	 * blocks the caller until the close button disposes it.
	 */
	private void createRoomDialog(String actionCommand, DBReservation reservation, DBCustomer customer, DBRoom droom) {
		JDialog d = new JDialog(frame, "Buchung " + actionCommand, true);
		d.setResizable(false);
		d.setLayout(new BoxLayout(d.getContentPane(), BoxLayout.PAGE_AXIS));
		d.add(Box.createRigidArea(new Dimension(0,5)));
		
		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow,BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel statusLabel = new JLabel("Status");
		statusLabel.setFont (new Font("Tahoma", Font.BOLD, 12));
		statusLabel.setMaximumSize(new Dimension(100,20));
		statusLabel.setPreferredSize(new Dimension(100,20));
		statusLabel.setMinimumSize(new Dimension(100,20));
		statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(statusLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5,0)));
		// The status text comes from EReservationStatus.getByValue applied to the reservation's
		// stored status value.
		JTextField statusField = new JTextField(EReservationStatus.getByValue(reservation.status).getName());
		statusField.setPreferredSize(new Dimension(100,20));
		statusField.setMaximumSize(new Dimension(100,20));
		statusField.setMinimumSize(new Dimension(100,20));
		statusField.setEditable(false);
		zeroRow.add(statusField);
		zeroRow.add(Box.createRigidArea(new Dimension(20,0)));
		// A blank label plus a 110 px spacer give the status row the same 440 px width as the
		// two-pair rows below (5+100+5+100+20+100+5+100+5).
		JLabel empty = new JLabel("");
		empty.setFont(new Font("Tahoma", Font.BOLD, 12));
		empty.setMaximumSize(new Dimension(100,20));
		empty.setPreferredSize(new Dimension(100,20));
		empty.setMinimumSize(new Dimension(100,20));
		empty.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(empty);
		zeroRow.add(Box.createRigidArea(new Dimension(110,20)));
		d.add(zeroRow);
		
		d.add(Box.createRigidArea(new Dimension(0,5)));

		JPanel firstRow = new JPanel();
		firstRow.setLayout(new BoxLayout(firstRow,BoxLayout.LINE_AXIS));
		firstRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel reservationLabel = new JLabel("Buchung");
		reservationLabel.setFont (new Font("Tahoma", Font.BOLD, 12));
		reservationLabel.setMaximumSize(new Dimension(100,20));
		reservationLabel.setPreferredSize(new Dimension(100,20));
		reservationLabel.setMinimumSize(new Dimension(100,20));
		reservationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		firstRow.add(reservationLabel);
		firstRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField reservationField = new JTextField(reservation.Reservation + "");
		reservationField.setPreferredSize(new Dimension(100,20));
		reservationField.setMaximumSize(new Dimension(100,20));
		reservationField.setMinimumSize(new Dimension(100,20));
		reservationField.setEditable(false);
		firstRow.add(reservationField);
		firstRow.add(Box.createRigidArea(new Dimension(20,0)));
		JLabel room = new JLabel("Zimmer");
		room.setFont (new Font("Tahoma", Font.BOLD, 12));
		room.setMaximumSize(new Dimension(100,20));
		room.setPreferredSize(new Dimension(100,20));
		room.setMinimumSize(new Dimension(100,20));
		room.setHorizontalAlignment(SwingConstants.RIGHT);
		firstRow.add(room);
		firstRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField roomField = new JTextField(droom.name);
		roomField.setPreferredSize(new Dimension(100,20));
		roomField.setMaximumSize(new Dimension(100,20));
		roomField.setMinimumSize(new Dimension(100,20));
		roomField.setEditable(false);
		firstRow.add(roomField);
		firstRow.add(Box.createRigidArea(new Dimension(5,0)));
		d.add(firstRow);
		
		d.add(Box.createRigidArea(new Dimension(0,5)));

		JPanel fourthRow = new JPanel();
		fourthRow.setLayout(new BoxLayout(fourthRow,BoxLayout.LINE_AXIS));
		fourthRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel checkInDate = new JLabel("Check In");
		checkInDate.setPreferredSize(new Dimension(100,20));
		checkInDate.setMinimumSize(new Dimension(100,20));
		checkInDate.setMaximumSize(new Dimension(100,20));
		checkInDate.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkInDate.setHorizontalAlignment(SwingConstants.RIGHT);
		fourthRow.add(checkInDate);
		fourthRow.add(Box.createRigidArea(new Dimension(5,0)));
		// Daycode 20240306 is shown as 6.3.2024; month and day are not zero-padded.
		JTextField checkInField = new JTextField(reservation.checkin_daycode %100 + "." + 
				(reservation.checkin_daycode / 100) % 100 + "." + reservation.checkin_daycode / 10000);
		checkInField.setPreferredSize(new Dimension(100,20));
		checkInField.setMaximumSize(new Dimension(100,20));
		checkInField.setMinimumSize(new Dimension(100,20));
		checkInField.setEditable(false);
		fourthRow.add(checkInField);
		fourthRow.add(Box.createRigidArea(new Dimension(20,0)));
		JLabel checkOutDate = new JLabel("Check Out");
		checkOutDate.setFont (new Font("Tahoma", Font.BOLD, 12));
		checkOutDate.setPreferredSize(new Dimension(100,20));
		checkOutDate.setMinimumSize(new Dimension(100,20));
		checkOutDate.setMaximumSize(new Dimension(100,20));
		checkOutDate.setHorizontalAlignment(SwingConstants.RIGHT);
		fourthRow.add(checkOutDate);
		fourthRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField checkOutField = new JTextField(reservation.checkout_daycode %100 + "." + 
				(reservation.checkout_daycode / 100) % 100 + "." + reservation.checkout_daycode / 10000);
		checkOutField.setPreferredSize(new Dimension(100,20));
		checkOutField.setMaximumSize(new Dimension(100,20));
		checkOutField.setMinimumSize(new Dimension(100,20));
		checkOutField.setEditable(false);
		fourthRow.add(checkOutField);
		fourthRow.add(Box.createRigidArea(new Dimension(5,0)));
		d.add(fourthRow);
		
		d.add(Box.createRigidArea(new Dimension(0,5)));

		JPanel fifthRow = new JPanel();
		fifthRow.setLayout(new BoxLayout(fifthRow,BoxLayout.LINE_AXIS));
		fifthRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel checkInTime = new JLabel("Zeit");
		checkInTime.setPreferredSize(new Dimension(100,20));
		checkInTime.setMinimumSize(new Dimension(100,20));
		checkInTime.setMaximumSize(new Dimension(100,20));
		checkInTime.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkInTime.setHorizontalAlignment(SwingConstants.RIGHT);
		fifthRow.add(checkInTime);
		fifthRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField checkInTimeField = new JTextField(reservation.checkin_time);
		checkInTimeField.setPreferredSize(new Dimension(100,20));
		checkInTimeField.setMaximumSize(new Dimension(100,20));
		checkInTimeField.setMinimumSize(new Dimension(100,20));
		checkInTimeField.setEditable(false);
		fifthRow.add(checkInTimeField);
		fifthRow.add(Box.createRigidArea(new Dimension(20,0)));
		JLabel anrede = new JLabel("Anrede");
		anrede.setFont (new Font("Tahoma", Font.BOLD, 12));
		anrede.setMaximumSize(new Dimension(100,20));
		anrede.setPreferredSize(new Dimension(100,20));
		anrede.setMinimumSize(new Dimension(100,20));
		anrede.setHorizontalAlignment(SwingConstants.RIGHT);
		fifthRow.add(anrede);
		fifthRow.add(Box.createRigidArea(new Dimension(5,0)));
		String anredeText = "";
		// Single-letter gender codes map to German salutation text; a null or any other code
		// leaves the field empty.
		if(customer.gender != null){
			if(customer.gender.equals("m")){
				anredeText = "männlich";
			}else if(customer.gender.equals("f")){
				anredeText = "weiblich";
			}else if(customer.gender.equals("c")){
				anredeText = "Firma";
			}else if(customer.gender.equals("a")){
				anredeText = "Familie";
			}
		}
		JTextField anredeField = new JTextField(anredeText);
		anredeField.setPreferredSize(new Dimension(100,20));
		anredeField.setMaximumSize(new Dimension(100,20));
		anredeField.setMinimumSize(new Dimension(100,20));
		anredeField.setEditable(false);
		fifthRow.add(anredeField);
		fifthRow.add(Box.createRigidArea(new Dimension(5,0)));
		d.add(fifthRow);
		
		d.add(Box.createRigidArea(new Dimension(0,5)));


		JPanel secondRow = new JPanel();
		secondRow.setLayout(new BoxLayout(secondRow,BoxLayout.LINE_AXIS));
		secondRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel name = new JLabel("Name");
		name.setPreferredSize(new Dimension(100,20));
		name.setMinimumSize(new Dimension(100,20));
		name.setMaximumSize(new Dimension(100,20));
		name.setFont(new Font("Tahoma", Font.BOLD, 12));
		name.setHorizontalAlignment(SwingConstants.RIGHT);
		secondRow.add(name);
		secondRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField nameField = new JTextField(customer.name);
		nameField.setPreferredSize(new Dimension(100,20));
		nameField.setMaximumSize(new Dimension(100,20));
		nameField.setMinimumSize(new Dimension(100,20));
		nameField.setEditable(false);
		secondRow.add(nameField);
		secondRow.add(Box.createRigidArea(new Dimension(20,0)));
		JLabel vorName = new JLabel("Vorname");
		vorName.setFont (new Font("Tahoma", Font.BOLD, 12));
		vorName.setPreferredSize(new Dimension(100,20));
		vorName.setMinimumSize(new Dimension(100,20));
		vorName.setMaximumSize(new Dimension(100,20));
		vorName.setHorizontalAlignment(SwingConstants.RIGHT);
		secondRow.add(vorName);
		secondRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField vorNameField = new JTextField(customer.given_name);
		vorNameField.setPreferredSize(new Dimension(100,20));
		vorNameField.setMaximumSize(new Dimension(100,20));
		vorNameField.setMinimumSize(new Dimension(100,20));
		vorNameField.setEditable(false);
		secondRow.add(vorNameField);
		secondRow.add(Box.createRigidArea(new Dimension(5,0)));
		d.add(secondRow);
		
		d.add(Box.createRigidArea(new Dimension(0,5)));

		JPanel thirdRow = new JPanel();
		thirdRow.setLayout(new BoxLayout(thirdRow,BoxLayout.LINE_AXIS));
		thirdRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel stadt = new JLabel("Stadt");
		stadt.setPreferredSize(new Dimension(100,20));
		stadt.setMinimumSize(new Dimension(100,20));
		stadt.setMaximumSize(new Dimension(100,20));
		stadt.setFont(new Font("Tahoma", Font.BOLD, 12));
		stadt.setHorizontalAlignment(SwingConstants.RIGHT);
		thirdRow.add(stadt);
		thirdRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField stadtField = new JTextField(customer.city);
		stadtField.setPreferredSize(new Dimension(100,20));
		stadtField.setMaximumSize(new Dimension(100,20));
		stadtField.setMinimumSize(new Dimension(100,20));
		stadtField.setEditable(false);
		thirdRow.add(stadtField);
		thirdRow.add(Box.createRigidArea(new Dimension(20,0)));
		JLabel plz = new JLabel("PLZ");
		plz.setFont (new Font("Tahoma", Font.BOLD, 12));
		plz.setPreferredSize(new Dimension(100,20));
		plz.setMinimumSize(new Dimension(100,20));
		plz.setMaximumSize(new Dimension(100,20));
		plz.setHorizontalAlignment(SwingConstants.RIGHT);
		thirdRow.add(plz);
		thirdRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField plzField = new JTextField(customer.zip);
		plzField.setPreferredSize(new Dimension(100,20));
		plzField.setMaximumSize(new Dimension(100,20));
		plzField.setMinimumSize(new Dimension(100,20));
		plzField.setEditable(false);
		thirdRow.add(plzField);
		thirdRow.add(Box.createRigidArea(new Dimension(5,0)));
		d.add(thirdRow);
		
		d.add(Box.createRigidArea(new Dimension(0,5)));

		JPanel sixtRow = new JPanel();
		sixtRow.setLayout(new BoxLayout(sixtRow,BoxLayout.LINE_AXIS));
		sixtRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel street = new JLabel("Sraße");
		street.setPreferredSize(new Dimension(100,20));
		street.setMinimumSize(new Dimension(100,20));
		street.setMaximumSize(new Dimension(100,20));
		street.setFont(new Font("Tahoma", Font.BOLD, 12));
		street.setHorizontalAlignment(SwingConstants.RIGHT);
		sixtRow.add(street);
		sixtRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField streetField = new JTextField(customer.street);
		streetField.setPreferredSize(new Dimension(100,20));
		streetField.setMaximumSize(new Dimension(100,20));
		streetField.setMinimumSize(new Dimension(100,20));
		streetField.setEditable(false);
		sixtRow.add(streetField);
		sixtRow.add(Box.createRigidArea(new Dimension(20,0)));
		JLabel birthday = new JLabel("Geburtsdatum");
		birthday.setFont (new Font("Tahoma", Font.BOLD, 12));
		birthday.setPreferredSize(new Dimension(100,20));
		birthday.setMinimumSize(new Dimension(100,20));
		birthday.setMaximumSize(new Dimension(100,20));
		birthday.setHorizontalAlignment(SwingConstants.RIGHT);
		sixtRow.add(birthday);
		sixtRow.add(Box.createRigidArea(new Dimension(5,0)));
		String birthdayString = "";
		// The birthday is shown only when present and positive, converted from yyyyMMdd to
		// d.M.yyyy, so 19851107 reads 7.11.1985.
		if(customer.birthday != null && customer.birthday > 0){
			birthdayString = customer.birthday % 100 + "." + (customer.birthday / 100) % 100 + "." + (customer.birthday / 10000);
		}
		JTextField birthdayField = new JTextField(birthdayString);
		birthdayField.setPreferredSize(new Dimension(100,20));
		birthdayField.setMaximumSize(new Dimension(100,20));
		birthdayField.setMinimumSize(new Dimension(100,20));
		birthdayField.setEditable(false);
		sixtRow.add(birthdayField);
		sixtRow.add(Box.createRigidArea(new Dimension(5,0)));
		d.add(sixtRow);
		
		d.add(Box.createRigidArea(new Dimension(0,5)));

		JPanel seventRow = new JPanel();
		seventRow.setLayout(new BoxLayout(seventRow,BoxLayout.LINE_AXIS));
		seventRow.add(Box.createRigidArea(new Dimension(5,0)));
		JLabel phone = new JLabel("Telefon");
		phone.setPreferredSize(new Dimension(100,20));
		phone.setMinimumSize(new Dimension(100,20));
		phone.setMaximumSize(new Dimension(100,20));
		phone.setFont(new Font("Tahoma", Font.BOLD, 12));
		phone.setHorizontalAlignment(SwingConstants.RIGHT);
		seventRow.add(phone);
		seventRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField phoneField = new JTextField(customer.phone);
		phoneField.setPreferredSize(new Dimension(100,20));
		phoneField.setMaximumSize(new Dimension(100,20));
		phoneField.setMinimumSize(new Dimension(100,20));
		phoneField.setEditable(false);
		seventRow.add(phoneField);
		seventRow.add(Box.createRigidArea(new Dimension(20,0)));
		JLabel email = new JLabel("E-Mail");
		email.setFont (new Font("Tahoma", Font.BOLD, 12));
		email.setPreferredSize(new Dimension(100,20));
		email.setMinimumSize(new Dimension(100,20));
		email.setMaximumSize(new Dimension(100,20));
		email.setHorizontalAlignment(SwingConstants.RIGHT);
		seventRow.add(email);
		seventRow.add(Box.createRigidArea(new Dimension(5,0)));
		JTextField emailField = new JTextField(customer.email);
		emailField.setPreferredSize(new Dimension(100,20));
		emailField.setMaximumSize(new Dimension(100,20));
		emailField.setMinimumSize(new Dimension(100,20));
		emailField.setEditable(false);
		seventRow.add(emailField);
		seventRow.add(Box.createRigidArea(new Dimension(5,0)));
		d.add(seventRow);
		
		// Glue above the close button takes up the height left over in the fixed-size dialog.
		d.add(Box.createVerticalGlue());
		
		JButton b = new JButton("Schließen");
		b.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				d.dispose();
			}
		});
		d.add(b);
		d.add(Box.createRigidArea(new Dimension(0,10)));
		// Fixed 500×300 size, set just before showing. Because the dialog is modal, setVisible
		// does not return until it is disposed.
		d.setSize(500, 300);
		d.setVisible(true);

	}

	/**
	 * Builds the yyyyMMdd daycode of the given date and returns the first reservation in resList
	 * for roomId whose stay covers it. The check-in day counts as covered and the check-out day
	 * does not, so a room is free again on its check-out day. Returns null when nothing matches.
	 * Example: check-in 20240304 and check-out 20240306 match 4 and 5 March but not 6 March.
	 */
	private DBReservation getReservation(Integer roomId, Integer year, Integer month, Integer day, Collection<DBReservation> resList) {
		Integer daycode = (year * 10000) + (month * 100) + day;
		for(DBReservation curRes : resList){
			if((roomId.equals(curRes.Room)) &&
					((daycode.equals(curRes.checkin_daycode)) || (daycode >= curRes.checkin_daycode && daycode < curRes.checkout_daycode))){
				return curRes;
			}
		}
		return null;
	}
}
