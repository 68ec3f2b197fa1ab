/*
 * Shows rooms against four weeks of days in a Swing panel and rebuilds it whenever the shown range
 * or a setting changes. drawPanels turns currentYear and selectedWeek into yyyymmdd day codes,
 * loads the reservations once, derives overbookings from them, then stacks a background grid and a
 * transparent reservation grid in a JLayeredPane, with a navigation bar above and a status legend
 * below. Each navigation handler changes the two fields and then calls removeAll, drawPanels,
 * revalidate and repaint, since drawPanels only adds components. The navigation bar also writes
 * breakfast, meal and cleaning lists to text files and opens them.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.EMeals;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import util.TimeHelper;
import util.logger.Logger;

import seltelix.staticdata.EDefaultColors;

/**
 * Four-week chart from the Monday of selectedWeek in the week year currentYear. It stacks two
 * grids in a JLayeredPane. The lower one is a background with one 80 px column per day. On top
 * sits a transparent reservation grid with two 40 px columns per day, so a stay can start on the
 * afternoon half of its check-in day and end on the morning half of its check-out day.
 */
public class BookingOverview extends JPanel {

	/**
	 * Owner window for the dialogs opened here. It is also handed to each ReservationItem and is
	 * the parent of the error messages from the list exports.
	 */
	private JFrame frame;

	/**
	 * Week-based year of the first shown Monday. It is paired with selectedWeek, so it comes from
	 * getWeekYear rather than the calendar year: a late-December day counted in week 1 gets the
	 * following year here.
	 */
	private int currentYear;
	/**
	 * Week of year of the first shown column. The navigation handlers wrap it into the
	 * neighbouring year instead of letting it go below 1 or past the year's maximum week count.
	 */
	private int selectedWeek;

	/**
	 * Height in pixels of every day and filler cell in both grids. The two layers line up row by
	 * row only because they share this value.
	 */
	private static final int ROWHEIGT = 50;
	/**
	 * Pink used for the name cell and for all 28 day cells of each overbooking row.
	 */
	private static final Color overBookingColor = new Color(255, 155, 155);

	/**
	 * Recreated by createNavigationBar on every redraw and read by createReservationGrid for each
	 * stay it draws, so it must exist before that grid is built. Its state is stored in
	 * settings.printedInvoices.
	 */
	private JCheckBox printedInvoicesGrey;

	/**
	 * Starts at the week of the current date. Drawing happens at once, so the database selects
	 * already run during construction.
	 */
	public BookingOverview(JFrame parent) {
		Calendar cal = Calendar.getInstance();
		currentYear = cal.getWeekYear();
		selectedWeek = cal.get(Calendar.WEEK_OF_YEAR);
		frame = parent;
		drawPanels();
	}

	/**
	 * Week number of the Monday that lies the given number of weeks after the Monday of
	 * selectedWeek, so the labels run on into the next year.
	 */
	private int weekOfMonday(int weeksLater) {
		// setWeekDate fixes the Monday from the week-based year and the week. Adding whole weeks
		// then lets Calendar roll over into the next year. Example: week 52 of a 52-week year with
		// weeksLater 1 lands on a Monday of week 1, so that header reads KW 1.
		Calendar monday = Calendar.getInstance();
		monday.setWeekDate(currentYear, selectedWeek, Calendar.MONDAY);
		monday.add(Calendar.DATE, 7 * weeksLater);
		return monday.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Builds the whole view from currentYear and selectedWeek but never removes old children.
	 * Every caller in this class except the constructor therefore calls removeAll first.
	 */
	public void drawPanels() {
		JPanel backgroundPanel = new JPanel(new GridBagLayout());

		// Both calendars start at Monday of selectedWeek and keep the current time of day.
		// calendarEnd is then moved on so that the pair bounds the 28 shown days.
		Calendar calendarStart = Calendar.getInstance();
		calendarStart.set(Calendar.YEAR, currentYear);
		calendarStart.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		calendarStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.set(Calendar.YEAR, currentYear);
		calendarEnd.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		calendarEnd.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

		// 28 days after the start is the Monday after the fourth week, the first day that is not
		// shown. Example: a start of Monday 3 March 2025 gives an end of Monday 31 March 2025.
		calendarEnd.add(Calendar.DATE, 28);

		// Builds the start as a yyyymmdd string with month and day zero-padded, the same shape as
		// the reservation day codes. Example: 3 March 2025 gives "20250303".
		String calStart = calendarStart.get(Calendar.YEAR) + "";
		int selectedMonth = calendarStart.get(Calendar.MONTH) + 1;
		if (selectedMonth < 10)
			calStart += "0" + selectedMonth;
		else
			calStart += selectedMonth;
		int selectedDay = calendarStart.get(Calendar.DAY_OF_MONTH);
		if (selectedDay < 10)
			calStart += "0" + selectedDay;
		else
			calStart += selectedDay;

		// Same formatting for the end date. Example: 31 March 2025 gives "20250331".
		String calEnd = calendarEnd.get(Calendar.YEAR) + "";
		selectedMonth = calendarEnd.get(Calendar.MONTH) + 1;
		if (selectedMonth < 10)
			calEnd += "0" + selectedMonth;
		else
			calEnd += selectedMonth;
		selectedDay = calendarEnd.get(Calendar.DAY_OF_MONTH);
		if (selectedDay < 10)
			calEnd += "0" + selectedDay;
		else
			calEnd += selectedDay;
		// This one query supplies the reservations that the overbooking check and both grids work
		// on, so all three see the same collection.
		Collection<DBReservation> reservations = Selects.getReservationForCurrentMonth(calStart, calEnd);

		// Computed once and handed to both grids, so the background and the reservation layer get
		// the same overbooking rows in the same order.
		Map<Long, Map<Integer, List<DBReservation>>> overbookings = getOverbookings(calStart, calEnd, calendarStart, calendarEnd, reservations);

		// The navigation bar is built before the reservation grid because the bar assigns
		// printedInvoicesGrey and the grid reads it. On the first draw that field is otherwise
		// still null.
		JPanel navigation = createNavigationBar();
		createBackGroundGrid(overbookings, backgroundPanel);
		// JLayeredPane has no layout manager, so each layer needs an explicit size and location.
		// Both layers sit at 0,0 so that their cells overlap.
		backgroundPanel.setSize(backgroundPanel.getPreferredSize());
		backgroundPanel.setLocation(0, 0);

		JPanel reservationPanel = new JPanel(new GridBagLayout());
		// Passing isVisible as false makes every filler cell transparent, which lets the
		// background's today and weekend colours show through.
		createReservationGrid(calendarStart, calendarEnd, calStart, calEnd, reservationPanel, overbookings, reservations, false);
		reservationPanel.setSize(reservationPanel.getPreferredSize());
		reservationPanel.setLocation(0, 0);
		// The reservation panel itself must be transparent as well; otherwise its own background
		// would cover the lower layer completely.
		reservationPanel.setOpaque(false);

		JLayeredPane layeredPane = new JLayeredPane();
		layeredPane.add(backgroundPanel, JLayeredPane.DEFAULT_LAYER);
		layeredPane.add(reservationPanel, JLayeredPane.PALETTE_LAYER);
		// The layered pane computes no preferred size from its children. The reservation panel's
		// size tells the scroll pane how far it can scroll.
		layeredPane.setPreferredSize(reservationPanel.getPreferredSize());

		JScrollPane scrollPane = new JScrollPane(layeredPane);

		setLayout(new BorderLayout());
		// Sets how many pixels one arrow click or wheel step moves, vertically and horizontally.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		add(navigation, BorderLayout.NORTH);
		add(scrollPane);
		add(createColorBar(), BorderLayout.SOUTH);
		Selects.getHotel();
	}

	/**
	 * Lays out the lower layer with one room-name column and 28 day columns of 80 px. It adds a
	 * week header row, a date row, one pink row per overbooked room, one row per room whose
	 * category has beds, and a closing filler row. A row ends wherever a cell gets
	 * GridBagConstraints.REMAINDER. selectedCalendar is shared by all rows: the date row leaves it
	 * 28 days past Monday, and each later row steps back 28 days and forward 28 again. Every row
	 * must therefore advance it exactly 28 times.
	 */
	private void createBackGroundGrid(Map<Long, Map<Integer, List<DBReservation>>> overbookings, JPanel panel) {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		// The panel's existing layout is replaced here, so the GridBagLayout the caller created
		// for it is not the one that is used.
		panel.setLayout(gridbag);

		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		c.gridwidth = 1;
		Calendar selectedCalendar = Calendar.getInstance();
		selectedCalendar.set(Calendar.YEAR, currentYear);
		selectedCalendar.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		selectedCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// KALENDERWOCHE
		JPanel emptyWeek = new JPanel();
		// Blank corner above the room-name column, one column wide.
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
			// Labels each week header with the week of its Monday, which may already belong to the
			// next year.
			JLabel weekLabel = new JLabel("KW " + weekOfMonday(i));
			weekLabel.setAlignmentX(0.5f);
			weekLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			week.add(weekLabel);
			// Each of the first three headers spans 7 day columns; the fourth takes REMAINDER to
			// close the header row.
			if (i < 3) {
				c.gridwidth = 7;
			} else {
				c.gridwidth = GridBagConstraints.REMAINDER;
			}
			gridbag.setConstraints(week, c);
			panel.add(week);
		}
		// Clicking a room's day cell prints that panel's name to standard output. The listener is
		// attached only to cells in regular room rows, not to overbooking rows.
		MouseListener listener = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				System.out.println(((JPanel) (e.getSource())).getName());
			}
		};
		// TAGE
		c.gridwidth = 1;
		// Adds 29 cells. Cell 0 is the unsized corner above the room names. Cells 1 to 28 show a
		// date and a weekday, and only these advance selectedCalendar. Example label: "3.3.2025"
		// above "Mo", with no zero padding.
		for (int i = 0; i < 29; i++) {
			JPanel date = new JPanel();
			date.setLayout(new BoxLayout(date, BoxLayout.PAGE_AXIS));
			date.setBorder(BorderFactory.createLineBorder(Color.black, 2));
			if (i > 0) {
				date.setPreferredSize(new Dimension(80, ROWHEIGT));
				date.setMaximumSize(new Dimension(80, ROWHEIGT));
				date.setMinimumSize(new Dimension(80, ROWHEIGT));
				JLabel dateLabel = new JLabel(selectedCalendar.get(Calendar.DAY_OF_MONTH) + "." + (selectedCalendar.get(Calendar.MONTH) + 1) + "."
						+ selectedCalendar.get(Calendar.YEAR));
				JLabel wochenTagLabel = new JLabel(getWochenTag(selectedCalendar));
				dateLabel.setAlignmentX(0.5f);
				wochenTagLabel.setAlignmentX(0.5f);
				wochenTagLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				selectedCalendar.add(Calendar.DATE, 1);
				dateLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				date.add(dateLabel);
				date.add(wochenTagLabel);
			}
			// The last date cell ends the row.
			if (i == 28) {
				c.gridwidth = GridBagConstraints.REMAINDER;
			}
			gridbag.setConstraints(date, c);

			panel.add(date);
		}
		Map<Long, DBRoom> rooms = Selects.getRooms();
		Map<Long, DBRoomcategory> idToRoomcategory = Selects.getRoomCategories();
		// Today's date, compared field by field with each room cell so that cell can be tinted.
		Calendar heute = Calendar.getInstance();
		// Ueberbuchungen
		for (Entry<Long, Map<Integer, List<DBReservation>>> roomToOverbooking : overbookings.entrySet()) {
			// Every key comes from an overbooked reservation whose room was found when the
			// overbookings were built, because getOverbookings skips reservations whose room is
			// missing.
			DBRoom room = rooms.get(roomToOverbooking.getKey());
			JPanel roomname = createOverbookingRoomName(room, blackline);
			c.gridwidth = 1;
			gridbag.setConstraints(roomname, c);
			panel.add(roomname);
			// Moves the calendar back to the first Monday. It is stepped along with the cells only
			// to keep the shared position right for the next row.
			selectedCalendar.add(Calendar.DAY_OF_MONTH, -28);
			for (int i = 0; i < 28; i++) {
				JPanel empty = new JPanel();
				blackline = BorderFactory.createLineBorder(Color.black, 2);
				empty.setBorder(blackline);
				empty.setPreferredSize(new Dimension(80, ROWHEIGT));
				empty.setMaximumSize(new Dimension(80, ROWHEIGT));
				empty.setMinimumSize(new Dimension(80, ROWHEIGT));
				empty.setBackground(overBookingColor);
				selectedCalendar.add(Calendar.DAY_OF_MONTH, 1);
				// Cell 27 is the last day and closes the row; every other cell spans one column.
				if (i == 27) {
					c.gridwidth = GridBagConstraints.REMAINDER;
				} else {
					c.gridwidth = 1;
				}
				gridbag.setConstraints(empty, c);
				panel.add(empty);
			}

		}
		// ROOMS
		for (Entry<Long, DBRoom> entry : rooms.entrySet()) {
			DBRoom dbRoom = entry.getValue();
			DBRoomcategory cat = idToRoomcategory.get(dbRoom.Roomcategory);
			if (cat != null) {
				if (cat.beds.intValue() > 0) {
					JPanel roomname = createRoomName(dbRoom, cat, blackline);
					c.gridwidth = 1;
					gridbag.setConstraints(roomname, c);
					panel.add(roomname);
					selectedCalendar.add(Calendar.DAY_OF_MONTH, -28);
					for (int i = 0; i < 28; i++) {
						JPanel empty = new JPanel();
						// Only regular room cells get the click listener.
						empty.addMouseListener(listener);
						blackline = BorderFactory.createLineBorder(Color.black, 2);
						empty.setBorder(blackline);
						empty.setPreferredSize(new Dimension(80, ROWHEIGT));
						empty.setMaximumSize(new Dimension(80, ROWHEIGT));
						empty.setMinimumSize(new Dimension(80, ROWHEIGT));
						// Today's colour wins over the weekend colours. The comparison uses day,
						// month and year, so the time of day held in the calendars plays no part.
						if (heute.get(Calendar.DAY_OF_MONTH) == selectedCalendar.get(Calendar.DAY_OF_MONTH) && heute.get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH)
								&& heute.get(Calendar.YEAR) == selectedCalendar.get(Calendar.YEAR)) {
							empty.setBackground(Color.cyan);
						} else if (selectedCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
							// Saturdays get light red and Sundays a darker red; other days keep
							// the default panel colour.
							empty.setBackground(new Color(255, 192, 192));
						} else if (selectedCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
							empty.setBackground(new Color(255, 128, 128));
						}
						// Advanced once per cell, so the row leaves the calendar 28 days on, ready
						// for the next row to step back.
						selectedCalendar.add(Calendar.DAY_OF_MONTH, 1);
						if (i == 27) {
							c.gridwidth = GridBagConstraints.REMAINDER;
						} else {
							c.gridwidth = 1;
						}
						gridbag.setConstraints(empty, c);
						panel.add(empty);
					}
				}
			}
		}
		c.gridwidth = 1;
		// Closing row of 59 one-column cells. The first two have no fixed size and the other 57
		// are 40 px wide, the same as the row that ends the reservation grid.
		for (int i = 0; i < 59; i++) {
			JPanel empty = new JPanel();

			if (i > 1) {
				empty.setPreferredSize(new Dimension(40, ROWHEIGT));
				empty.setMaximumSize(new Dimension(40, ROWHEIGT));
				empty.setMinimumSize(new Dimension(40, ROWHEIGT));
			}
			empty.setOpaque(true);
			gridbag.setConstraints(empty, c);
			panel.add(empty);

		}
	}

	/**
	 * Clears all children before drawPanels adds a new navigation bar, grid and legend. revalidate
	 * then lays the panel out again and repaint shows the result. The checkbox listener in the
	 * navigation bar calls this after saving its setting.
	 */
	public void refreshOverview() {
		removeAll();
		drawPanels();
		revalidate();
		repaint();
	}

	/**
	 * The room name and each date header span 2 columns, and each week header spans 14. Each room
	 * row walks the 28 days using currentDay and i. A free day adds up to two one-column cells,
	 * and a stay adds one cell spanning all of its visible days. hasReservation records whether
	 * the previous cell already covers the morning half of the current day, which decides whether
	 * a morning filler is needed.
	 */
	private void createReservationGrid(Calendar calendarStart, Calendar calendarEnd, String calStart, String calEnd, JPanel panel,
			Map<Long, Map<Integer, List<DBReservation>>> overbookings, Collection<DBReservation> reservations, boolean isVisible) {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		panel.setLayout(gridbag);

		// Read once here; its markerSecondRow flag is passed to every ReservationItem.
		DBSettings settings = Selects.getSettings();

		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		// The corner cell takes both columns that the room names occupy.
		c.gridwidth = 2;
		// KALENDERWOCHE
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
			JLabel weekLabel = new JLabel("KW " + weekOfMonday(i));
			weekLabel.setAlignmentX(0.5f);
			weekLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
			week.add(weekLabel);
			if (i < 3) {
				// Each of the first three week headers spans 14 half-day columns, which is 7 days.
				c.gridwidth = 14;
			} else {
				c.gridwidth = GridBagConstraints.REMAINDER;
			}
			gridbag.setConstraints(week, c);
			panel.add(week);
		}

		// TAGE
		c.gridwidth = 2;
		Calendar selectedCalendar = Calendar.getInstance();
		selectedCalendar.set(Calendar.YEAR, currentYear);
		selectedCalendar.set(Calendar.WEEK_OF_YEAR, selectedWeek);
		selectedCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		// The same 29 date cells as in the background, but each spans 2 columns so that it sits
		// over one background day. Cell 28 ends the row.
		for (int i = 0; i < 29; i++) {
			JPanel date = new JPanel();
			date.setLayout(new BoxLayout(date, BoxLayout.PAGE_AXIS));
			date.setBorder(BorderFactory.createLineBorder(Color.black, 2));

			if (i > 0) {
				date.setMaximumSize(new Dimension(80, ROWHEIGT));
				date.setPreferredSize(new Dimension(80, ROWHEIGT));
				date.setMinimumSize(new Dimension(80, ROWHEIGT));
				JLabel dateLabel = new JLabel(selectedCalendar.get(Calendar.DAY_OF_MONTH) + "." + (selectedCalendar.get(Calendar.MONTH) + 1) + "."
						+ selectedCalendar.get(Calendar.YEAR));
				JLabel wochenTagLabel = new JLabel(getWochenTag(selectedCalendar));
				dateLabel.setAlignmentX(0.5f);
				wochenTagLabel.setAlignmentX(0.5f);
				wochenTagLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
				selectedCalendar.add(Calendar.DATE, 1);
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
		Map<Long, DBRoom> rooms = Selects.getRooms();
		Map<Long, DBRoomcategory> idToRoomcategory = Selects.getRoomCategories();

		// Collects every reservation from every overbooking list. Overbooking rows draw only
		// these, and regular rows leave them out.
		Set<DBReservation> overflows = new HashSet<DBReservation>();
		for (Entry<Long, Map<Integer, List<DBReservation>>> entry : overbookings.entrySet()) {
			for (List<DBReservation> slottoReservations : entry.getValue().values()) {
				for (DBReservation r : slottoReservations) {
					overflows.add(r);
				}
			}
		}
		// One row per overbooked room, in the same order as the pink rows of the background.
		for (Entry<Long, Map<Integer, List<DBReservation>>> entry : overbookings.entrySet()) {
			DBRoom room = rooms.get(entry.getKey());
			JPanel roomname = createOverbookingRoomName(room, blackline);
			c.gridwidth = 2;

			gridbag.setConstraints(roomname, c);
			panel.add(roomname);

			// Starts as false so that a stay checking in on the first day gets an empty morning
			// cell before it.
			boolean hasReservation = false;
			// A fresh calendar per row, set to the first Monday. The loop moves it by a whole stay
			// or by a single day.
			Calendar currentDay = Calendar.getInstance();
			currentDay.set(Calendar.YEAR, currentYear);
			currentDay.set(Calendar.WEEK_OF_YEAR, selectedWeek);
			currentDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			for (int i = 0; i < 28; i++) {
				// Finds the overbooked reservation of this room that checks in on, or is staying
				// over, currentDay. Overbookings of other rooms fail the room id test in
				// getReservation.
				DBReservation curRes = getReservation(entry.getKey(), currentDay.get(Calendar.YEAR), currentDay.get(Calendar.MONTH) + 1,
						currentDay.get(Calendar.DAY_OF_MONTH), overflows);
				if (curRes != null) {
					// Clones are passed because calculateDurationInView may advance the start
					// calendar it receives. Without them calendarStart would drift for later
					// stays.
					int duration = calculateDurationInView((Calendar) calendarStart.clone(), (Calendar) calendarEnd.clone(), curRes);
					// Uses the same yyyymmdd form as checkin_daycode, so a stay that checks in
					// today can be recognised. Example: 5 March 2025 gives 20250305.
					Integer currentDayCode = currentDay.get(Calendar.YEAR) * 10000 + (currentDay.get(Calendar.MONTH) + 1) * 100 + currentDay.get(Calendar.DAY_OF_MONTH);
					// hat nochvor der ausgewaehlten Daten schon gebucht?
					Integer durationChange = 1;
					// durationChange is an extra column added to the stay's span. It is 1 on the
					// first day for a stay that began before the view, so that the cell also
					// covers day 0's morning. In every other case it is 0.
					if (i != 0)
						durationChange = 0;
					// A stay that checks in after a free day gets a one-column empty cell for the
					// morning half, so that its own cell starts at the afternoon. Right after
					// another stay, hasReservation is true because that stay's cell already holds
					// this morning.
					if (currentDayCode.equals(curRes.checkin_daycode) && !hasReservation) {
						durationChange = 0;
						// erstes Feld ist leer jetzt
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
					empty.setPreferredSize(new Dimension(40, ROWHEIGT));
					empty.setMaximumSize(new Dimension(40, ROWHEIGT));
					empty.setMinimumSize(new Dimension(40, ROWHEIGT));
					empty.setOpaque(isVisible);
					// A customer missing from CustomerDataBaseSingleton is replaced by an empty
					// DBCustomer, so ReservationItem still receives an object.
					DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(curRes.Customer);
					if (customer == null)
						customer = new DBCustomer();
					String customerName = curRes.Reservation + "";
					if (customer.name != null || customer.given_name != null) {
						customerName = "";
						if (customer.name != null)
							customerName += customer.name;
						if (customer.given_name != null)
							customerName += customer.given_name;
					}
					// Jumps currentDay and i past the visible nights; the loop's own i++ adds the
					// last step. Example: a stay of 3 visible nights found at i=10 sets i to 12.
					// The next check is then day 13, the check-out day, where a following stay may
					// start.
					currentDay.add(Calendar.DATE, duration);
					i += duration - 1;
					// A stay that reaches the last day or beyond takes the rest of the row, and
					// durationChange -1 is passed on to the item. Otherwise the cell spans 2
					// columns per night plus durationChange. Example: a check-in on day 4 for 3
					// nights gives a morning filler, then a 6-column cell from day 4's afternoon
					// to day 7's morning. A stay that began before the view and leaves on day 3
					// gives 2*3+1 = 7 columns, starting at day 0's morning.
					if (i >= 27) {
						c.gridwidth = GridBagConstraints.REMAINDER;
						durationChange = -1;
					} else {
						c.gridwidth = 2 * duration + durationChange;
					}

					// isPaid ends up as the result of the last invoice found for the reservation.
					// Each non-null invoice overwrites it with whether its status_paid equals 2,
					// invoices that are not found are skipped, and a reservation with no invoices
					// leaves it false.
					Collection<DBInvoiceForReservation> ivoiceForReservation = Selects.getInvoicesForReservation(curRes.Reservation);
					boolean isPaid = false;
					for (DBInvoiceForReservation inforRes : ivoiceForReservation) {
						DBInvoice invoice = Selects.getInvoice(inforRes.Invoice);
						if (invoice == null) {
							continue;
						}
						if (invoice.status_paid.intValue() == 2) {
							isPaid = true;
						} else {
							isPaid = false;
						}
					}

					// The item receives the name of the reservation's own room, the visible
					// nights, durationChange, this panel, the paid flag, the checkbox state, and
					// whether markerSecondRow equals 1.
					empty.add(new ReservationItem(frame, curRes, customer, rooms.get(curRes.Room).name, duration, durationChange, this, isPaid, printedInvoicesGrey.isSelected(),
							settings.markerSecondRow.equals(new Integer(1))));
					gridbag.setConstraints(empty, c);
					panel.add(empty);
					// Marks that the next day's morning half is already covered by this stay's
					// cell.
					hasReservation = true;
				} else {
					// A free day. The morning cell is added only when no stay covers it, then the
					// afternoon cell follows. On the last day that afternoon cell ends the row.
					currentDay.add(Calendar.DATE, 1);
					c.gridwidth = 1;
					if (!hasReservation) {
						JPanel empty = new JPanel();
						empty.setPreferredSize(new Dimension(40, ROWHEIGT));
						empty.setMaximumSize(new Dimension(40, ROWHEIGT));
						empty.setMinimumSize(new Dimension(40, ROWHEIGT));
						empty.setOpaque(isVisible);
						gridbag.setConstraints(empty, c);
						panel.add(empty);
					}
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
					// The next day's morning is free again, so a stay starting there will get its
					// own morning filler.
					hasReservation = false;
				}

			}
		}

		// ROOMS
		for (Entry<Long, DBRoom> entry : rooms.entrySet()) {
			// Regular room rows use the same room filter as the background grid, so both layers
			// contain the same rows.
			DBRoom dbRoom = entry.getValue();
			DBRoomcategory cat = idToRoomcategory.get(dbRoom.Roomcategory);
			if (cat != null) {
				if (cat.beds.intValue() > 0) {
					JPanel roomname = createRoomName(dbRoom, cat, blackline);
					c.gridwidth = 2;
					gridbag.setConstraints(roomname, c);
					panel.add(roomname);
					// Resets the span to one column for free-day cells; a stay sets its own span
					// below.
					c.gridwidth = 1;

					boolean hasReservation = false;
					Calendar currentDay = Calendar.getInstance();
					currentDay.set(Calendar.YEAR, currentYear);
					currentDay.set(Calendar.WEEK_OF_YEAR, selectedWeek);
					currentDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
					for (int i = 0; i < 28; i++) {
						// Searches all reservations of the view. One that appears in any
						// overbooking list is dropped below, so in this row that day is drawn as
						// free and the stay shows only in the pink row.
						DBReservation curRes = getReservation(entry.getKey(), currentDay.get(Calendar.YEAR), currentDay.get(Calendar.MONTH) + 1,
								currentDay.get(Calendar.DAY_OF_MONTH), reservations);
						// HashSet.contains(null) returns false here, so a free day passes through
						// unchanged.
						if (overflows.contains(curRes)) {
							curRes = null;
						}
						if (curRes != null) {
							// The visible-night count, the morning filler and the column spans
							// follow the same rules as in the overbooking rows above.
							int duration = calculateDurationInView((Calendar) calendarStart.clone(), (Calendar) calendarEnd.clone(), curRes);
							Integer currentDayCode = currentDay.get(Calendar.YEAR) * 10000 + (currentDay.get(Calendar.MONTH) + 1) * 100 + currentDay.get(Calendar.DAY_OF_MONTH);

							// hat nochvor der ausgewaehlten Daten schon
							// gebucht?
							Integer durationChange = 1;
							if (i != 0)
								durationChange = 0;
							if (currentDayCode.equals(curRes.checkin_daycode) && !hasReservation) {
								durationChange = 0;
								// erstes Feld ist leer jetzt
								JPanel empty = new JPanel();
								empty.setPreferredSize(new Dimension(40, ROWHEIGT));
								empty.setMaximumSize(new Dimension(40, ROWHEIGT));
								empty.setMinimumSize(new Dimension(40, ROWHEIGT));
								empty.setOpaque(isVisible);
								c.gridwidth = 1;
								gridbag.setConstraints(empty, c);
								panel.add(empty);
							}
							DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(curRes.Customer);
							if (customer == null)
								customer = new DBCustomer();
							String customerName = curRes.Reservation + "";
							if (customer.name != null || customer.given_name != null) {
								customerName = "";
								if (customer.name != null)
									customerName += customer.name;
								if (customer.given_name != null)
									customerName += customer.given_name;
							}
							currentDay.add(Calendar.DATE, duration);
							i += duration - 1;
							if (i >= 27) {
								c.gridwidth = GridBagConstraints.REMAINDER;
								durationChange = -1;
							} else {
								c.gridwidth = 2 * duration + durationChange;
							}
							// This cell gets no fixed size. Its width follows from the columns it
							// spans and from the size the ReservationItem inside asks for.
							JPanel empty = new JPanel();
							empty.setOpaque(isVisible);

							Collection<DBInvoiceForReservation> ivoiceForReservation = Selects.getInvoicesForReservation(curRes.Reservation);
							boolean isPaid = false;
							for (DBInvoiceForReservation inforRes : ivoiceForReservation) {
								DBInvoice invoice = Selects.getInvoice(inforRes.Invoice);
								if (invoice == null) {
									continue;
								}
								if (invoice.status_paid.intValue() == 2) {
									isPaid = true;
								} else {
									isPaid = false;
								}
							}

							empty.add(new ReservationItem(frame, curRes, customer, rooms.get(curRes.Room).name, duration, durationChange, this,isPaid,
									printedInvoicesGrey.isSelected() , settings.markerSecondRow.equals(new Integer(1))));
							gridbag.setConstraints(empty, c);
							panel.add(empty);
							hasReservation = true;
						} else {
							currentDay.add(Calendar.DATE, 1);
							c.gridwidth = 1;
							if (!hasReservation) {
								JPanel empty = new JPanel();
								empty.setPreferredSize(new Dimension(40, ROWHEIGT));
								empty.setMaximumSize(new Dimension(40, ROWHEIGT));
								empty.setMinimumSize(new Dimension(40, ROWHEIGT));
								empty.setOpaque(isVisible);
								gridbag.setConstraints(empty, c);
								panel.add(empty);
							}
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
							hasReservation = false;
						}
					}
				}
			}
		}

		c.gridwidth = 1;
		// Final row of 59 one-column transparent cells. The first two sit under the room-name
		// columns and the other 57 are 40 px wide. This gives GridBagLayout a width for each
		// half-day column, because the stay and date cells above all span several columns.
		for (int i = 0; i < 59; i++) {
			JPanel empty = new JPanel();
			if (i > 1) {
				empty.setPreferredSize(new Dimension(40, ROWHEIGT));
				empty.setMaximumSize(new Dimension(40, ROWHEIGT));
				empty.setMinimumSize(new Dimension(40, ROWHEIGT));
			}
			empty.setOpaque(false);
			gridbag.setConstraints(empty, c);
			panel.add(empty);

		}
	}

	/**
	 * Name cell of a regular row: the room name above the category abbreviation. Each label is
	 * centred by horizontal glue and 3 px struts, and vertical glue keeps the pair in the middle
	 * of the row.
	 */
	private JPanel createRoomName(DBRoom room, DBRoomcategory category, Border border) {
		JPanel roomname = new JPanel();
		roomname.setBorder(border);
		roomname.setLayout(new BoxLayout(roomname, BoxLayout.PAGE_AXIS));
		JPanel roomPanel = new JPanel();
		roomPanel.setLayout(new BoxLayout(roomPanel, BoxLayout.LINE_AXIS));
		JLabel roomLabel = new JLabel(room.name);
		JPanel abbrPanel = new JPanel();
		abbrPanel.setLayout(new BoxLayout(abbrPanel, BoxLayout.LINE_AXIS));
		JLabel abbrLabel = new JLabel(category.abbr);
		roomLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		abbrLabel.setFont(new Font("Tahoma", Font.BOLD, 12));

		roomPanel.add(Box.createHorizontalGlue());
		roomPanel.add(Box.createHorizontalStrut(3));
		roomPanel.add(roomLabel);
		roomPanel.add(Box.createHorizontalStrut(3));
		roomPanel.add(Box.createHorizontalGlue());

		abbrPanel.add(Box.createHorizontalGlue());
		abbrPanel.add(Box.createHorizontalStrut(3));
		abbrPanel.add(abbrLabel);
		abbrPanel.add(Box.createHorizontalStrut(3));
		abbrPanel.add(Box.createHorizontalGlue());


		roomname.add(Box.createVerticalGlue());
		roomname.add(roomPanel);
		roomname.add(Box.createVerticalStrut(3));
		roomname.add(abbrPanel);
		roomname.add(Box.createVerticalGlue());
		return roomname;
	}

	/**
	 * Name cell of an overbooking row: the word Überbuchung above the room name. Each nested panel
	 * gets the pink background itself, because a JPanel is opaque by default and would otherwise
	 * paint its default colour over it.
	 */
	private JPanel createOverbookingRoomName(DBRoom room, Border border) {
		JPanel roomname = new JPanel();
		roomname.setBackground(overBookingColor);
		roomname.setBorder(border);
		roomname.setLayout(new BoxLayout(roomname, BoxLayout.LINE_AXIS));
		JPanel middle = new JPanel();
		middle.setLayout(new BoxLayout(middle, BoxLayout.PAGE_AXIS));
		middle.setBackground(overBookingColor);
		JPanel roomPanel = new JPanel();
		roomPanel.setLayout(new BoxLayout(roomPanel, BoxLayout.LINE_AXIS));
		roomPanel.setBackground(overBookingColor);
		JPanel overBookingPanel = new JPanel();
		overBookingPanel.setLayout(new BoxLayout(overBookingPanel, BoxLayout.LINE_AXIS));
		overBookingPanel.setBackground(overBookingColor);
		JLabel roomLabel = new JLabel(room.name);
		roomLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		JLabel overbLabel = new JLabel("Überbuchung");
		overbLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		roomPanel.add(Box.createHorizontalGlue());
		roomPanel.add(roomLabel);
		roomPanel.add(Box.createHorizontalGlue());
		overBookingPanel.add(Box.createHorizontalGlue());
		overBookingPanel.add(overbLabel);
		overBookingPanel.add(Box.createHorizontalGlue());
		middle.add(Box.createVerticalGlue());
		middle.add(overBookingPanel);
		middle.add(roomPanel);
		middle.add(Box.createVerticalGlue());
		roomname.add(Box.createHorizontalGlue());
		roomname.add(middle);
		roomname.add(Box.createHorizontalGlue());
		return roomname;
	}

	/**
	 * Builds two rows: twelve month buttons, then the action and navigation buttons. It also
	 * creates printedInvoicesGrey, which is why drawPanels calls it before building the
	 * reservation grid. Each navigation handler here rebuilds the view from the fields it has just
	 * changed.
	 */
	private JPanel createNavigationBar() {
		JPanel output = new JPanel();
		output.setLayout(new BoxLayout(output, BoxLayout.PAGE_AXIS));
		JPanel monatsNavi = new JPanel();
		monatsNavi.setLayout(new BoxLayout(monatsNavi, BoxLayout.LINE_AXIS));
		monatsNavi.setBorder(new EmptyBorder(2, 2, 2, 2));
		// The month buttons run from six months before to five months after the month of the first
		// shown Monday. Label example: a Monday in March 2025 with i=0 gives "September 24",
		// showing the year minus 2000.
		for (int i = 0; i < 12; i++) {
			Calendar cal = Calendar.getInstance();
			cal.setWeekDate(currentYear, selectedWeek, Calendar.MONDAY);
			cal.add(Calendar.MONTH, -6 + i);
			String buttonText = getMonthName(cal.get(Calendar.MONTH));
			buttonText += " " + (cal.get(Calendar.YEAR) - 2000);
			JButton button = new JButton(buttonText);
			monatsNavi.add(button);
			monatsNavi.add(Box.createRigidArea(new Dimension(5, 0)));
			// A final copy of the loop counter, so the anonymous listener can capture it.
			final int offset = i;
			button.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					Calendar cal = Calendar.getInstance();
					cal.setWeekDate(currentYear, selectedWeek, Calendar.MONDAY);
					cal.add(Calendar.MONTH, offset - 6);
					// Jumps to the week that holds the 1st of the chosen month, so the first shown
					// Monday may lie in the previous month. Week and week year are read from the
					// same calendar, so they stay paired.
					cal.set(Calendar.DAY_OF_MONTH, 1);
					selectedWeek = cal.get(Calendar.WEEK_OF_YEAR);
					currentYear = cal.getWeekYear();
					removeAll();
					drawPanels();
					revalidate();
					repaint();
				}
			});

		}
		output.add(monatsNavi);
		JPanel navi = new JPanel();
		navi.setLayout(new BoxLayout(navi, BoxLayout.LINE_AXIS));
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		final BookingOverview ex = this;

		DBSettings settings = Selects.getSettings();

		JButton newReservation = new JButton("Neue Reservierung");
		// The new-reservation button is wired and shown only when allowEditing is 1.
		if (settings.allowEditing.intValue() == 1) {
			newReservation.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					new NewReservationDialog(frame, ex);
				}
			});
			navi.add(newReservation);

		}

		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		JButton breakFast = new JButton("Früstücksliste");
		breakFast.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Asks for a day, turns the returned Integer into a yyyymmdd string, and parses
				// that to a Date for the header.
				DatePickerDialog datePicker = new DatePickerDialog("Frühstücksliste");
				Integer intDate = datePicker.showDialog();
				String stringDate = intDate + "";
				Date selectedDate = TimeHelper.parseZSDate(stringDate);
				Calendar c = Calendar.getInstance();
				c.setTime(selectedDate);
				Collection<DBReservation> reservations = Selects.getReservationsForBreakfastList(stringDate);
				Integer totalMeals = 0;
				StringBuilder sb = new StringBuilder();
				// Only reservations with a non-null, non-zero meals_included are counted. The
				// total adds occupancy for each of them, while a line is written only when the
				// meal is not noBreakFast and the room is known, so the total can exceed the sum
				// of the listed persons.
				for (DBReservation res : reservations) {
					if (res.meals_included != null && res.meals_included.intValue() != 0) {
						totalMeals += res.occupancy;
						DBRoom room = Selects.getRoom(res.Room);
						EMeals meal = EMeals.getMealByNumber(res.meals_included);
						if (meal != EMeals.noBreakFast && room != null) {
							sb.append("Zimmer\t" + room.name + "\tPersonen " + res.occupancy + " " + meal.toString() + "\n");
						}
					}

				}
				// Writes to a fixed file name in the working directory. PrintWriter truncates the
				// file, so each export replaces the previous list. Desktop.edit then opens it in
				// the system editor; an IOException from that call or from writing ends up in the
				// error dialog.
				File file = new File("Frühstück.txt");
				try {
					file.createNewFile();
					PrintWriter writer = new PrintWriter(file);
					writer.println("Frühstücksliste für den " + c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR));
					writer.println("Gesamt " + totalMeals + " Frühstücke");
					writer.println("-------------------------------------");
					writer.println(sb.toString());
					writer.close();
					Desktop.getDesktop().edit(file);
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Frühstücksliste konnte nicht erstellt werden: " + e1.getMessage(), "Frühstücksliste",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		});
		navi.add(breakFast);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		JButton monatsliste = new JButton("Verpflegungsliste Monat");
		monatsliste.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				DatePickerDialog datePicker = new DatePickerDialog("Verpflegungsliste");
				Integer intDate = datePicker.showDialog();
				String stringDate = intDate + "";
				Date selectedDate = TimeHelper.parseZSDate(stringDate);
				Calendar c = Calendar.getInstance();
				c.setTime(selectedDate);
				Integer currentMonth = c.get(Calendar.MONTH);
				// date,EMeals,mealcount
				Map<String, Map<EMeals, Integer>> dateToMealstoMealcount = new LinkedHashMap<String, Map<EMeals, Integer>>();
				String date;
				// First pass over 31 consecutive days from the chosen date. Each reservation's
				// occupancy is added to its meal type for that day, keyed by the date string in a
				// LinkedHashMap. Unlike the breakfast list, only meal codes above 0 count, and a
				// day with no qualifying reservation gets no map entry.
				for (int i = 0; i < 31; i++) {
					date = TimeHelper.getZSDate(c);
					Collection<DBReservation> reservations = Selects.getReservationsForBreakfastList(date);
					StringBuilder sb = new StringBuilder();
					for (DBReservation res : reservations) {
						if (res.meals_included != null && res.meals_included.intValue() > 0) {
							Integer meals = res.occupancy;
							DBRoom room = Selects.getRoom(res.Room);
							EMeals meal = EMeals.getMealByNumber(res.meals_included);
							if (meal != EMeals.noBreakFast && room != null) {
								Map<EMeals, Integer> mealToMealcount = dateToMealstoMealcount.get(date);
								if (mealToMealcount == null) {
									mealToMealcount = new HashMap<EMeals, Integer>();
									dateToMealstoMealcount.put(date, mealToMealcount);
								}
								Integer currentMeals = mealToMealcount.get(meal);
								if (currentMeals == null) {
									currentMeals = meals;
								} else {
									currentMeals += meals;
								}
								mealToMealcount.put(meal, currentMeals);
							}
						}

					}
					c.add(Calendar.DATE, 1);
				}
				File file = new File("SpeisenMonat.txt");
				try {
					// The second pass restarts from the chosen date. cend is 30 days on, so the
					// header names the first and the 31st day. Example: starting on 1.3.2025, the
					// header ends at 31.3.2025.
					c = Calendar.getInstance();
					c.setTime(selectedDate);
					Calendar cend = Calendar.getInstance();
					cend.setTime(selectedDate);
					cend.add(Calendar.DATE, 30);
					currentMonth = c.get(Calendar.MONTH);
					file.createNewFile();
					PrintWriter writer = new PrintWriter(file);
					writer.println("Speisenliste für den " + c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR) + " bis "
							+ cend.get(Calendar.DAY_OF_MONTH) + "." + (cend.get(Calendar.MONTH) + 1) + "." + cend.get(Calendar.YEAR));
					writer.println("Datum \t Frühstücke \t Halbpension\t Vollpension\t All Inklusive");
					writer.println("------------------------------------");
					// Writes one tab-separated line per day; a day or meal type with no entry
					// prints 0.
					for (int i = 0; i < 31; i++) {
						date = TimeHelper.getZSDate(c);
						Map<EMeals, Integer> mealsToCount = dateToMealstoMealcount.get(date);
						if (mealsToCount == null)
							mealsToCount = new HashMap<EMeals, Integer>();
						writer.println(c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR) + "\t"
								+ (mealsToCount.get(EMeals.breakFast) != null ? mealsToCount.get(EMeals.breakFast) : "0") + "\t\t"
								+ (mealsToCount.get(EMeals.halfPension) != null ? mealsToCount.get(EMeals.halfPension) : "0") + "\t\t"
								+ (mealsToCount.get(EMeals.fullPension) != null ? mealsToCount.get(EMeals.fullPension) : "0") + "\t\t"
								+ (mealsToCount.get(EMeals.allInclusive) != null ? mealsToCount.get(EMeals.allInclusive) : "0"));
						c.add(Calendar.DATE, 1);
					}

					writer.close();
					Desktop.getDesktop().edit(file);
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Verpflegungsliste konnte nicht erstellt werden: " + e1.getMessage(), "Verpflegungsliste",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		});
		navi.add(monatsliste);
		navi.add(Box.createHorizontalGlue());
		JButton farLeft = new JButton("<<");
		farLeft.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Moving back 4 weeks from week 4 or earlier wraps into the previous year. The new
				// week is that year's maximum week count as getActualMaximum reports it, minus 4,
				// plus the old week. Example: week 2 with a 52-week previous year gives week 50.
				if (selectedWeek <= 4) {
					currentYear--;
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, currentYear);
					selectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR) - 4 + selectedWeek;
				} else {
					selectedWeek -= 4;
				}
				removeAll();
				drawPanels();
				revalidate();
				repaint();
			}
		});
		JButton left = new JButton("<");
		left.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Week 1 steps back to the last week of the previous year.
				if (selectedWeek == 1) {
					currentYear--;
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, currentYear);
					selectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
				} else {
					selectedWeek--;
				}
				removeAll();
				drawPanels();
				revalidate();
				repaint();
			}
		});
		JButton heute = new JButton("heute");
		heute.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Resets both fields from today, the same way the constructor does.
				Calendar cal = Calendar.getInstance();
				selectedWeek = cal.get(Calendar.WEEK_OF_YEAR);
				currentYear = cal.getWeekYear();
				removeAll();
				drawPanels();
				revalidate();
				repaint();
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

			@Override
			public void actionPerformed(ActionEvent e) {

				// At or past the last week of currentYear, the view moves to week 1 of the next
				// year.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, currentYear);
				int maxSelectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
				if (maxSelectedWeek <= selectedWeek) {
					selectedWeek = 1;
					currentYear++;
				} else {
					selectedWeek++;
				}
				removeAll();
				drawPanels();
				revalidate();
				repaint();
			}
		});

		JButton farRight = new JButton(">>");
		farRight.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.YEAR, currentYear);
				int maxSelectedWeek = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
				// Within the last three weeks of the year, the overflow carries into the next
				// year: the new week is 4 minus the weeks left. Example: with a maximum of 52,
				// week 50 leaves 2, so the view opens at week 2 of the next year, the same as 50 +
				// 4 - 52.
				if (maxSelectedWeek - 3 <= selectedWeek) {
					int dif = maxSelectedWeek - selectedWeek;
					selectedWeek = 4 - dif;
					currentYear++;
				} else {
					selectedWeek = selectedWeek + 4;
				}
				removeAll();
				drawPanels();
				revalidate();
				repaint();
			}
		});

		navi.add(right);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		navi.add(farRight);
		navi.add(Box.createRigidArea(new Dimension(5, 0)));

		// The 150 px strut is added under the same condition that shows the new-reservation
		// button.
		if (settings.allowEditing.intValue() == 1) {
			navi.add(Box.createHorizontalStrut(150));
		}
		navi.add(Box.createHorizontalGlue());
		// Starts checked when settings.printedInvoices is 1. The listener is added only after
		// construction, so this initial state fires no event.
		printedInvoicesGrey = new JCheckBox("bezahlte Rechnungen grau", settings.printedInvoices.intValue() == 1);
		navi.add(printedInvoicesGrey);
		final BookingOverview that = this;
		printedInvoicesGrey.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				// Loads the current settings, stores the new checkbox state and saves them before
				// calling refreshOverview. This order matters because the rebuild creates a new
				// checkbox whose initial state is read from those saved settings.
				DBSettings settings = Selects.getSettings();
				if (printedInvoicesGrey.isSelected()) {
					settings.printedInvoices = (1);
				} else {
					settings.printedInvoices = (0);
				}
				Inserts.insertSettings(settings);
				that.refreshOverview();

			}

		});

		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		JButton reinigung = new JButton("Reiningungsliste");
		reinigung.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Asks for a day. The chosen date is turned back into the yyyymmdd string that the
				// query and the comparisons below use.
				DatePickerDialog datePicker = new DatePickerDialog("Verpflegungsliste");
				Integer intDate = datePicker.showDialog();
				String stringDate = intDate + "";
				Date selectedDate = TimeHelper.parseZSDate(stringDate);
				Calendar c = Calendar.getInstance();
				c.setTime(selectedDate);
				String date;
				date = TimeHelper.getZSDate(c);
				Collection<DBReservation> reservations = Selects.getReservationsForCleaningist(date);
				StringBuilder ankünfte = new StringBuilder();
				StringBuilder abreisen = new StringBuilder();
				StringBuilder inHouse = new StringBuilder();
				for (DBReservation res : reservations) {
					Integer checkInteger = Integer.parseInt(date);
					DBRoom room = Selects.getRoom(res.Room);
					DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(res.Customer);
					if (customer == null)
						customer = new DBCustomer();
					// A check-in on that day makes an arrival, and this wins for a stay that also
					// leaves the same day. A check-out on that day makes a departure, and every
					// other returned reservation is listed as staying.
					if (res.checkin_daycode.equals(checkInteger)) {
						ankünfte.append(room.name + " " + customer.name + " " + customer.given_name + "\r\n");
					} else if (res.checkout_daycode.equals(checkInteger)) {
						abreisen.append(room.name + " " + customer.name + " " + customer.given_name + "\r\n");
					} else {
						inHouse.append(room.name + " " + customer.name + " " + customer.given_name + "\r\n");
					}
				}
				// Uses the same pattern as the breakfast export: a fixed file that is replaced
				// each time, then opened with Desktop.edit.
				File file = new File("Reinigungsplan.txt");
				try {
					file.createNewFile();
					PrintWriter writer = new PrintWriter(file);
					writer.println("Reinigungsplan für den " + c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR));
					writer.println("_______________________________________________________________" + "\r\n" + "Anreise" + "\r\n");
					writer.println(ankünfte.toString() + "\r\n");
					writer.println("_______________________________________________________________" + "\r\n" + "Abreise" + "\r\n");
					writer.println(abreisen.toString() + "\r\n");
					writer.println("_______________________________________________________________" + "\r\n" + "Gast bleibt" + "\r\n");
					writer.println(inHouse.toString() + "\r\n");
					writer.close();
					Desktop.getDesktop().edit(file);
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Reinigungsplan konnte nicht erstellt werden: " + e1.getMessage(), "Reinigungsplan",
							JOptionPane.ERROR_MESSAGE);
				}

			}
		});
		navi.add(reinigung);
		navi.add(Box.createHorizontalStrut(10));

		output.add(navi);

		return output;
	}

	/**
	 * Legend of six statuses, each shown with the colour and name that addStateToColorBar maps it
	 * to.
	 */
	private JPanel createColorBar() {
		JPanel navi = new JPanel();
		navi.setBorder(new EmptyBorder(2, 2, 2, 2));
		navi.setLayout(new BoxLayout(navi, BoxLayout.LINE_AXIS));
		navi.add(Box.createRigidArea(new Dimension(5, 0)));
		addStateToColorBar(navi, EReservationStatus.request);
		addStateToColorBar(navi, EReservationStatus.neu);
		addStateToColorBar(navi, EReservationStatus.booked);
		addStateToColorBar(navi, EReservationStatus.checkedIn);
		addStateToColorBar(navi, EReservationStatus.checkedOut);
		addStateToColorBar(navi, EReservationStatus.blocked);
		return navi;
	}

	/**
	 * Several statuses share one legend entry. The booked, checked-in, checked-out and blocked
	 * variants each take the name and colour of their base status, and prepared, closed and
	 * invalid show as neu. rentedOut uses the checked-out colour under its own name, and
	 * cancelledTodo gets dark grey with no text. Any other value leaves the swatch and the label
	 * at their defaults.
	 */
	private void addStateToColorBar(JPanel panel, EReservationStatus status) {
		JPanel color = new JPanel();
		color.setBorder(BorderFactory.createLineBorder(Color.black));
		color.setPreferredSize(new Dimension(15, 15));
		color.setMaximumSize(new Dimension(15, 15));
		color.setMinimumSize(new Dimension(15, 15));
		JLabel colorLabel = new JLabel();
		colorLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		switch (status) {
		case prepared:
			colorLabel.setText(EReservationStatus.neu.getName());
			color.setBackground(EDefaultColors.statusNeu.getColor());
			break;
		case request:
			color.setBackground(EDefaultColors.statusRequest.getColor());
			colorLabel.setText(EReservationStatus.request.getName());
			break;
		case neu:
		case closed:
		case invalid:
			colorLabel.setText(EReservationStatus.neu.getName());
			color.setBackground(EDefaultColors.statusNeu.getColor());
			break;
		case booked:
		case booked2:
		case booked3:
		case booked4:
		case booked5:
		case booked6:
		case boockedChecked:
			colorLabel.setText(EReservationStatus.booked.getName());
			color.setBackground(EDefaultColors.statusBooked.getColor());
			break;
		case checkedIn:
		case checkedIn2:
		case checkedIn3:
		case checkedInTrip:
			colorLabel.setText(EReservationStatus.checkedIn.getName());
			color.setBackground(EDefaultColors.statusCheckedIn.getColor());
			break;
		case rentedOut:
			colorLabel.setText(EReservationStatus.rentedOut.getName());
			color.setBackground(EDefaultColors.statusCheckedOut.getColor());
			break;
		case checkedOut:
		case checkedOut2:
		case checkedOut3:
			colorLabel.setText(EReservationStatus.checkedOut.getName());
			color.setBackground(EDefaultColors.statusCheckedOut.getColor());
			break;
		case blocked:
		case blockedParent:
			color.setBackground(EDefaultColors.statusBlocked.getColor());
			colorLabel.setText(EReservationStatus.blocked.getName());
			break;
		case cancelledTodo:
			color.setBackground(Color.darkGray);
			break;
		default:
			break;
		}
		panel.add(color);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
		panel.add(colorLabel);
		panel.add(Box.createRigidArea(new Dimension(5, 0)));
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to German two-letter names.
	 * An unexpected value gives an empty string.
	 */
	private String getWochenTag(Calendar cal) {
		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
		switch (weekDay) {
		case 1:
			return "So";
		case 2:
			return "Mo";
		case 3:
			return "Di";
		case 4:
			return "Mi";
		case 5:
			return "Do";
		case 6:
			return "Fr";
		case 7:
			return "Sa";
		default:
			return "";
		}
	}

	/**
	 * Counts a stay's days within one month using only the month parts of the yyyymmdd codes;
	 * years are not compared. For the same month it returns check-out minus check-in, e.g.
	 * 20250305 to 20250310 gives 5. A stay from an earlier month gives daysInMonth if it leaves
	 * after this month, otherwise the check-out day. A stay that starts this month and leaves
	 * later gives the days up to month end inclusive, e.g. a check-in on the 28th of a 31-day
	 * month gives 4. Any other case falls back to the plain difference.
	 */
	private Integer calculateDurationInMonth(int currentMonth, int daysInMonth, DBReservation res) {
		int checkInMonth = (res.checkin_daycode.intValue() / 100) % 100;
		int checkOutMonth = (res.checkout_daycode.intValue() / 100) % 100;
		if (checkInMonth == checkOutMonth) {
			return res.checkout_daycode.intValue() - res.checkin_daycode.intValue();
		}
		if (checkInMonth < currentMonth) {
			if (checkOutMonth > currentMonth) {
				return daysInMonth;
			} else {
				return res.checkout_daycode.intValue() % 100;
			}
		} else {
			if (checkOutMonth > currentMonth) {
				if (checkInMonth < currentMonth) {
					return daysInMonth;
				} else {
					return daysInMonth - (res.checkin_daycode.intValue() % 100) + 1;
				}
			}
		}
		return res.checkout_daycode.intValue() - res.checkin_daycode.intValue();
	}

	/**
	 * Returns how many nights of the stay fall inside the view. It counts from the later of
	 * check-in and view start to the earlier of check-out and view end, stepping one day at a time
	 * until day of year and year match. Example: a check-in on view day 25 with a check-out after
	 * the view counts 25 to 28, giving 3. The result is between 1 and 28; when check-in equals
	 * check-out the end is never met and 28 is returned.
	 */
	private int calculateDurationInView(Calendar start, Calendar end, DBReservation res) {
		int checkInMonth = (res.checkin_daycode.intValue() / 100) % 100;
		int checkInYear = (res.checkin_daycode.intValue() / 10000);
		int checkInDay = res.checkin_daycode.intValue() % 100;
		int checkOutMonth = (res.checkout_daycode.intValue() / 100) % 100;
		int checkOutYear = (res.checkout_daycode.intValue() / 10000);
		int checkOutDay = (res.checkout_daycode.intValue()) % 100;
		// checkOut copies checkIn's instant before any field is set, so both share a time of day.
		// The set calls then replace only year, month and day.
		Calendar checkIn = Calendar.getInstance();
		Calendar checkOut = Calendar.getInstance();
		checkOut.setTimeInMillis(checkIn.getTimeInMillis());
		checkIn.set(Calendar.YEAR, checkInYear);
		checkIn.set(Calendar.MONTH, checkInMonth - 1);
		checkIn.set(Calendar.DAY_OF_MONTH, checkInDay);
		checkOut.set(Calendar.YEAR, checkOutYear);
		checkOut.set(Calendar.MONTH, checkOutMonth - 1);
		checkOut.set(Calendar.DAY_OF_MONTH, checkOutDay);
		Calendar timeStart = null;
		Calendar timeEnd = null;
		// timeStart may be the caller's start object itself, which the loop below advances; this
		// is why the call sites pass clones.
		if (checkIn.before(start)) {
			timeStart = start;
		} else {
			timeStart = checkIn;
		}
		if (checkOut.after(end)) {
			timeEnd = end;
		} else {
			timeEnd = checkOut;
		}
		int result = 0;
		for (int i = 0; i < 28; i++) {
			result++;
			timeStart.add(Calendar.DATE, 1);
			if (timeStart.get(Calendar.DAY_OF_YEAR) == timeEnd.get(Calendar.DAY_OF_YEAR) && timeStart.get(Calendar.YEAR) == timeEnd.get(Calendar.YEAR)) {
				break;
			}

		}
		return result;
	}

	/**
	 * Packs a date into the yyyymmdd integer used by the reservation day codes. Example: 5 March
	 * 2025 gives 2025*10000 + 3*100 + 5 = 20250305.
	 */
	private Integer convertCalendarToInt(Calendar cal) {
		Integer result = cal.get(Calendar.YEAR) * 10000;
		int selectedMonth = cal.get(Calendar.MONTH) + 1;
		result = result + selectedMonth * 100;
		int selectedDay = cal.get(Calendar.DAY_OF_MONTH);
		result = result + selectedDay;
		return result;

	}

	private String getStatusString() {
		return null;
	}

	/**
	 * Shows a modal, fixed-size dialog of read-only fields for one reservation and its customer.
	 * It covers status, reservation number, room, check-in and check-out dates, check-in time,
	 * salutation, names, address, birthday, phone and e-mail. The rows appear in the order they
	 * are added to the dialog. Because the dialog is modal, setVisible blocks until Schließen
	 * disposes it.
	 */
	private void createRoomDialog(String actionCommand, DBReservation reservation, DBCustomer customer, DBRoom droom) {
		// d is final so that the close button's listener can dispose it.
		final JDialog d = new JDialog(frame, "Buchung " + actionCommand, true);
		d.setResizable(false);
		d.setLayout(new BoxLayout(d.getContentPane(), BoxLayout.PAGE_AXIS));
		d.add(Box.createRigidArea(new Dimension(0, 5)));
		// 0 row
		JPanel zeroRow = new JPanel();
		zeroRow.setLayout(new BoxLayout(zeroRow, BoxLayout.LINE_AXIS));
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel statusLabel = new JLabel("Status");
		statusLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		statusLabel.setMaximumSize(new Dimension(100, 20));
		statusLabel.setPreferredSize(new Dimension(100, 20));
		statusLabel.setMinimumSize(new Dimension(100, 20));
		statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(statusLabel);
		zeroRow.add(Box.createRigidArea(new Dimension(5, 0)));
		// The stored status code is turned into its display name through
		// EReservationStatus.getByValue.
		JTextField statusField = new JTextField(EReservationStatus.getByValue(reservation.status).getName());
		statusField.setPreferredSize(new Dimension(100, 20));
		statusField.setMaximumSize(new Dimension(100, 20));
		statusField.setMinimumSize(new Dimension(100, 20));
		statusField.setEditable(false);
		zeroRow.add(statusField);
		zeroRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel empty = new JLabel("");
		empty.setFont(new Font("Tahoma", Font.BOLD, 12));
		empty.setMaximumSize(new Dimension(100, 20));
		empty.setPreferredSize(new Dimension(100, 20));
		empty.setMinimumSize(new Dimension(100, 20));
		empty.setHorizontalAlignment(SwingConstants.RIGHT);
		zeroRow.add(empty);
		zeroRow.add(Box.createRigidArea(new Dimension(110, 20)));
		d.add(zeroRow);
		d.add(Box.createRigidArea(new Dimension(0, 5)));
		// first row
		JPanel firstRow = new JPanel();
		firstRow.setLayout(new BoxLayout(firstRow, BoxLayout.LINE_AXIS));
		firstRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel reservationLabel = new JLabel("Buchung");
		reservationLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		reservationLabel.setMaximumSize(new Dimension(100, 20));
		reservationLabel.setPreferredSize(new Dimension(100, 20));
		reservationLabel.setMinimumSize(new Dimension(100, 20));
		reservationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		firstRow.add(reservationLabel);
		firstRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField reservationField = new JTextField(reservation.Reservation + "");
		reservationField.setPreferredSize(new Dimension(100, 20));
		reservationField.setMaximumSize(new Dimension(100, 20));
		reservationField.setMinimumSize(new Dimension(100, 20));
		reservationField.setEditable(false);
		firstRow.add(reservationField);
		firstRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel room = new JLabel("Zimmer");
		room.setFont(new Font("Tahoma", Font.BOLD, 12));
		room.setMaximumSize(new Dimension(100, 20));
		room.setPreferredSize(new Dimension(100, 20));
		room.setMinimumSize(new Dimension(100, 20));
		room.setHorizontalAlignment(SwingConstants.RIGHT);
		firstRow.add(room);
		firstRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField roomField = new JTextField(droom.name);
		roomField.setPreferredSize(new Dimension(100, 20));
		roomField.setMaximumSize(new Dimension(100, 20));
		roomField.setMinimumSize(new Dimension(100, 20));
		roomField.setEditable(false);
		firstRow.add(roomField);
		firstRow.add(Box.createRigidArea(new Dimension(5, 0)));
		d.add(firstRow);
		d.add(Box.createRigidArea(new Dimension(0, 5)));

		// 4th row
		JPanel fourthRow = new JPanel();
		fourthRow.setLayout(new BoxLayout(fourthRow, BoxLayout.LINE_AXIS));
		fourthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel checkInDate = new JLabel("Check In");
		checkInDate.setPreferredSize(new Dimension(100, 20));
		checkInDate.setMinimumSize(new Dimension(100, 20));
		checkInDate.setMaximumSize(new Dimension(100, 20));
		checkInDate.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkInDate.setHorizontalAlignment(SwingConstants.RIGHT);
		fourthRow.add(checkInDate);
		fourthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		// Day codes are shown as day.month.year without padding: 20250305 becomes "5.3.2025".
		JTextField checkInField = new JTextField(reservation.checkin_daycode.intValue() % 100 + "." + (reservation.checkin_daycode.intValue() / 100) % 100 + "."
				+ (reservation.checkin_daycode.intValue() / 10000));
		checkInField.setPreferredSize(new Dimension(100, 20));
		checkInField.setMaximumSize(new Dimension(100, 20));
		checkInField.setMinimumSize(new Dimension(100, 20));
		checkInField.setEditable(false);
		fourthRow.add(checkInField);
		fourthRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel checkOutDate = new JLabel("Check Out");
		checkOutDate.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkOutDate.setPreferredSize(new Dimension(100, 20));
		checkOutDate.setMinimumSize(new Dimension(100, 20));
		checkOutDate.setMaximumSize(new Dimension(100, 20));
		checkOutDate.setHorizontalAlignment(SwingConstants.RIGHT);
		fourthRow.add(checkOutDate);
		fourthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField checkOutField = new JTextField(reservation.checkout_daycode.intValue() % 100 + "." + (reservation.checkout_daycode.intValue() / 100) % 100 + "."
				+ (reservation.checkout_daycode.intValue() / 10000));
		checkOutField.setPreferredSize(new Dimension(100, 20));
		checkOutField.setMaximumSize(new Dimension(100, 20));
		checkOutField.setMinimumSize(new Dimension(100, 20));
		checkOutField.setEditable(false);
		fourthRow.add(checkOutField);
		fourthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		d.add(fourthRow);
		d.add(Box.createRigidArea(new Dimension(0, 5)));

		// 5th row
		JPanel fifthRow = new JPanel();
		fifthRow.setLayout(new BoxLayout(fifthRow, BoxLayout.LINE_AXIS));
		fifthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel checkInTime = new JLabel("Zeit");
		checkInTime.setPreferredSize(new Dimension(100, 20));
		checkInTime.setMinimumSize(new Dimension(100, 20));
		checkInTime.setMaximumSize(new Dimension(100, 20));
		checkInTime.setFont(new Font("Tahoma", Font.BOLD, 12));
		checkInTime.setHorizontalAlignment(SwingConstants.RIGHT);
		fifthRow.add(checkInTime);
		fifthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField checkInTimeField = new JTextField(reservation.checkin_time);
		checkInTimeField.setPreferredSize(new Dimension(100, 20));
		checkInTimeField.setMaximumSize(new Dimension(100, 20));
		checkInTimeField.setMinimumSize(new Dimension(100, 20));
		checkInTimeField.setEditable(false);
		fifthRow.add(checkInTimeField);
		fifthRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel anrede = new JLabel("Anrede");
		anrede.setFont(new Font("Tahoma", Font.BOLD, 12));
		anrede.setMaximumSize(new Dimension(100, 20));
		anrede.setPreferredSize(new Dimension(100, 20));
		anrede.setMinimumSize(new Dimension(100, 20));
		anrede.setHorizontalAlignment(SwingConstants.RIGHT);
		fifthRow.add(anrede);
		fifthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		String anredeText = "";
		// The single-letter gender codes m, f, c and a map to German salutations. Any other value,
		// or null, leaves the field empty.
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
		anredeField.setPreferredSize(new Dimension(100, 20));
		anredeField.setMaximumSize(new Dimension(100, 20));
		anredeField.setMinimumSize(new Dimension(100, 20));
		anredeField.setEditable(false);
		fifthRow.add(anredeField);
		fifthRow.add(Box.createRigidArea(new Dimension(5, 0)));
		d.add(fifthRow);
		d.add(Box.createRigidArea(new Dimension(0, 5)));

		// second row
		JPanel secondRow = new JPanel();
		secondRow.setLayout(new BoxLayout(secondRow, BoxLayout.LINE_AXIS));
		secondRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel name = new JLabel("Name");
		name.setPreferredSize(new Dimension(100, 20));
		name.setMinimumSize(new Dimension(100, 20));
		name.setMaximumSize(new Dimension(100, 20));
		name.setFont(new Font("Tahoma", Font.BOLD, 12));
		name.setHorizontalAlignment(SwingConstants.RIGHT);
		secondRow.add(name);
		secondRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField nameField = new JTextField(customer.name);
		nameField.setPreferredSize(new Dimension(100, 20));
		nameField.setMaximumSize(new Dimension(100, 20));
		nameField.setMinimumSize(new Dimension(100, 20));
		nameField.setEditable(false);
		secondRow.add(nameField);
		secondRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel vorName = new JLabel("Vorname");
		vorName.setFont(new Font("Tahoma", Font.BOLD, 12));
		vorName.setPreferredSize(new Dimension(100, 20));
		vorName.setMinimumSize(new Dimension(100, 20));
		vorName.setMaximumSize(new Dimension(100, 20));
		vorName.setHorizontalAlignment(SwingConstants.RIGHT);
		secondRow.add(vorName);
		secondRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField vorNameField = new JTextField(customer.given_name);
		vorNameField.setPreferredSize(new Dimension(100, 20));
		vorNameField.setMaximumSize(new Dimension(100, 20));
		vorNameField.setMinimumSize(new Dimension(100, 20));
		vorNameField.setEditable(false);
		secondRow.add(vorNameField);
		secondRow.add(Box.createRigidArea(new Dimension(5, 0)));
		d.add(secondRow);
		d.add(Box.createRigidArea(new Dimension(0, 5)));

		// third row
		JPanel thirdRow = new JPanel();
		thirdRow.setLayout(new BoxLayout(thirdRow, BoxLayout.LINE_AXIS));
		thirdRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel stadt = new JLabel("Stadt");
		stadt.setPreferredSize(new Dimension(100, 20));
		stadt.setMinimumSize(new Dimension(100, 20));
		stadt.setMaximumSize(new Dimension(100, 20));
		stadt.setFont(new Font("Tahoma", Font.BOLD, 12));
		stadt.setHorizontalAlignment(SwingConstants.RIGHT);
		thirdRow.add(stadt);
		thirdRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField stadtField = new JTextField(customer.city);
		stadtField.setPreferredSize(new Dimension(100, 20));
		stadtField.setMaximumSize(new Dimension(100, 20));
		stadtField.setMinimumSize(new Dimension(100, 20));
		stadtField.setEditable(false);
		thirdRow.add(stadtField);
		thirdRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel plz = new JLabel("PLZ");
		plz.setFont(new Font("Tahoma", Font.BOLD, 12));
		plz.setPreferredSize(new Dimension(100, 20));
		plz.setMinimumSize(new Dimension(100, 20));
		plz.setMaximumSize(new Dimension(100, 20));
		plz.setHorizontalAlignment(SwingConstants.RIGHT);
		thirdRow.add(plz);
		thirdRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField plzField = new JTextField(customer.zip);
		plzField.setPreferredSize(new Dimension(100, 20));
		plzField.setMaximumSize(new Dimension(100, 20));
		plzField.setMinimumSize(new Dimension(100, 20));
		plzField.setEditable(false);
		thirdRow.add(plzField);
		thirdRow.add(Box.createRigidArea(new Dimension(5, 0)));
		d.add(thirdRow);
		d.add(Box.createRigidArea(new Dimension(0, 5)));

		// sixth row
		JPanel sixtRow = new JPanel();
		sixtRow.setLayout(new BoxLayout(sixtRow, BoxLayout.LINE_AXIS));
		sixtRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel street = new JLabel("Sraße");
		street.setPreferredSize(new Dimension(100, 20));
		street.setMinimumSize(new Dimension(100, 20));
		street.setMaximumSize(new Dimension(100, 20));
		street.setFont(new Font("Tahoma", Font.BOLD, 12));
		street.setHorizontalAlignment(SwingConstants.RIGHT);
		sixtRow.add(street);
		sixtRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField streetField = new JTextField(customer.street);
		streetField.setPreferredSize(new Dimension(100, 20));
		streetField.setMaximumSize(new Dimension(100, 20));
		streetField.setMinimumSize(new Dimension(100, 20));
		streetField.setEditable(false);
		sixtRow.add(streetField);
		sixtRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel birthday = new JLabel("Geburtsdatum");
		birthday.setFont(new Font("Tahoma", Font.BOLD, 12));
		birthday.setPreferredSize(new Dimension(100, 20));
		birthday.setMinimumSize(new Dimension(100, 20));
		birthday.setMaximumSize(new Dimension(100, 20));
		birthday.setHorizontalAlignment(SwingConstants.RIGHT);
		sixtRow.add(birthday);
		sixtRow.add(Box.createRigidArea(new Dimension(5, 0)));
		String birthdayString = "";
		// A birthday is shown only when it is set and positive, in the same unpadded
		// day.month.year form.
		if (customer.birthday != null && customer.birthday.intValue() > 0) {
			birthdayString = customer.birthday.intValue() % 100 + "." + (customer.birthday.intValue() / 100) % 100 + "." + (customer.birthday.intValue() / 10000);
		}
		JTextField birthdayField = new JTextField(birthdayString);
		birthdayField.setPreferredSize(new Dimension(100, 20));
		birthdayField.setMaximumSize(new Dimension(100, 20));
		birthdayField.setMinimumSize(new Dimension(100, 20));
		birthdayField.setEditable(false);
		sixtRow.add(birthdayField);
		sixtRow.add(Box.createRigidArea(new Dimension(5, 0)));
		d.add(sixtRow);
		d.add(Box.createRigidArea(new Dimension(0, 5)));

		// seventh row
		JPanel seventRow = new JPanel();
		seventRow.setLayout(new BoxLayout(seventRow, BoxLayout.LINE_AXIS));
		seventRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel phone = new JLabel("Telefon");
		phone.setPreferredSize(new Dimension(100, 20));
		phone.setMinimumSize(new Dimension(100, 20));
		phone.setMaximumSize(new Dimension(100, 20));
		phone.setFont(new Font("Tahoma", Font.BOLD, 12));
		phone.setHorizontalAlignment(SwingConstants.RIGHT);
		seventRow.add(phone);
		seventRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField phoneField = new JTextField(customer.phone);
		phoneField.setPreferredSize(new Dimension(100, 20));
		phoneField.setMaximumSize(new Dimension(100, 20));
		phoneField.setMinimumSize(new Dimension(100, 20));
		phoneField.setEditable(false);
		seventRow.add(phoneField);
		seventRow.add(Box.createRigidArea(new Dimension(20, 0)));
		JLabel email = new JLabel("E-Mail");
		email.setFont(new Font("Tahoma", Font.BOLD, 12));
		email.setPreferredSize(new Dimension(100, 20));
		email.setMinimumSize(new Dimension(100, 20));
		email.setMaximumSize(new Dimension(100, 20));
		email.setHorizontalAlignment(SwingConstants.RIGHT);
		seventRow.add(email);
		seventRow.add(Box.createRigidArea(new Dimension(5, 0)));
		JTextField emailField = new JTextField(customer.email);
		emailField.setPreferredSize(new Dimension(100, 20));
		emailField.setMaximumSize(new Dimension(100, 20));
		emailField.setMinimumSize(new Dimension(100, 20));
		emailField.setEditable(false);
		seventRow.add(emailField);
		seventRow.add(Box.createRigidArea(new Dimension(5, 0)));
		d.add(seventRow);
		d.add(Box.createVerticalGlue());
		// Just Button
		JButton b = new JButton("Schließen");
		b.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				d.dispose();
			}
		});
		d.add(b);
		d.add(Box.createRigidArea(new Dimension(0, 10)));

		// The size is set explicitly and setResizable(false) keeps it. setVisible comes last
		// because it blocks while the modal dialog is open.
		d.setSize(500, 300);
		d.setVisible(true);
	}

	/**
	 * Performs the same rebuild as refreshOverview and is a second public entry point to it.
	 */
	public void refresh() {
		removeAll();
		drawPanels();
		revalidate();
		repaint();
	}

	/**
	 * Walks the 28 shown days and, for each day, the reservations of rooms whose category has
	 * beds. A stay counts on each day from check-in up to, but not including, check-out. The first
	 * reservation met for a room on a given day claims it, and any other reservation object in
	 * that room on that day goes into a set, so a stay overbooked on several days is listed once.
	 * Which one is kept depends on iteration order: with A (1st–5th) and B (3rd–7th) in one room
	 * and A iterated first, B becomes the overbooking.
	 */
	public Map<Long, Map<Integer, List<DBReservation>>> getOverbookings(String start, String end, Calendar calendarStart, Calendar calendarEnd,
			Collection<DBReservation> reservations) {
		Map<Long, DBRoom> rooms = Selects.getRooms();
		Map<Long, DBRoomcategory> idToRoomcategory = Selects.getRoomCategories();
		// DAYCODE = ROOMID = RESERVATION
		Map<Integer, Map<Long, DBReservation>> dayCodeToRoomToReservation = new HashMap<Integer, Map<Long, DBReservation>>();
		Set<DBReservation> overbookings = new HashSet<DBReservation>();
		DBReservation res;
		// A clone, so stepping through the days leaves the caller's calendarStart at the first
		// Monday.
		Calendar checkDay = (Calendar) calendarStart.clone();
		for (int i = 0; i < 28; i++) {
			Integer checkInt = convertCalendarToInt(checkDay);
			for (Iterator<DBReservation> it = reservations.iterator(); it.hasNext();) {
				res = it.next();
				// check for category
				DBRoom room = rooms.get(res.Room);
				// Reservations for rooms missing from the room map are ignored, so they can never
				// appear in an overbooking row.
				if (room == null) {
					continue;
				}
				DBRoomcategory cat = idToRoomcategory.get(room.Roomcategory);
				if (cat != null) {
					if (cat.beds.intValue() > 0) {
						// Check-in is inclusive and check-out exclusive. Example: a stay from
						// 20250303 to 20250306 occupies 3, 4 and 5 March only, so a guest arriving
						// on 6 March does not clash with it.
						if (res.checkin_daycode.intValue() <= checkInt.intValue() && res.checkout_daycode.intValue() > checkInt.intValue()) {
							Map<Long, DBReservation> roomToReservation = dayCodeToRoomToReservation.get(checkInt);
							if (roomToReservation != null) {
								DBReservation oldBooking = roomToReservation.get(res.Room);
								if (oldBooking == null) {
									roomToReservation.put(res.Room, res);
								} else {
									// Compares identity, not equals, so the same reservation
									// object seen again is not counted as an overbooking.
									if (oldBooking != res) {
										overbookings.add(res);
									}
								}
							} else {
								roomToReservation = new HashMap<Long, DBReservation>();
								roomToReservation.put(res.Room, res);
								dayCodeToRoomToReservation.put(checkInt, roomToReservation);
							}
						}
					}
				}

			}
			checkDay.add(Calendar.DATE, 1);
		}
		Logger.log("OVERBOOKINGS : " + overbookings.size());
		// first room, second row number third
		Map<Long, Map<Integer, List<DBReservation>>> roomToOverBookingSlotToReservation = new LinkedHashMap<Long, Map<Integer, List<DBReservation>>>();
		// Result per room: slot 1 holds a list of the overbooked reservations. A further
		// overbooking in a room already in the map joins that list. The HashSet's iteration order
		// decides the order of rooms and of the list.
		for (Iterator<DBReservation> it = overbookings.iterator(); it.hasNext();) {
			res = it.next();
			DBCustomer overbookingCustomer = CustomerDataBaseSingleton.getInstance().getCustomer(res.Customer);
			Logger.log("Overbooking " + (overbookingCustomer != null ? overbookingCustomer.name : "NULL") + " " + res.id);
			Map<Integer, List<DBReservation>> bookingSlotToResvertions = roomToOverBookingSlotToReservation.get(res.Room);
			if (bookingSlotToResvertions == null) {
				bookingSlotToResvertions = new HashMap<Integer, List<DBReservation>>();
				List<DBReservation> oldRes = new LinkedList<DBReservation>();
				oldRes.add(res);
				bookingSlotToResvertions.put(1, oldRes);
				roomToOverBookingSlotToReservation.put(res.Room, bookingSlotToResvertions);
			} else {
				bookingSlotToResvertions.get(1).add(res);
			}
		}
		return roomToOverBookingSlotToReservation;
	}

	/**
	 * Names follow Calendar.MONTH numbering, starting at 0 for January. A value outside 0 to 11
	 * gives null.
	 */
	public String getMonthName(int month) {
		switch (month) {
		case 0:
			return "Januar";
		case 1:
			return "Februar";
		case 2:
			return "März";
		case 3:
			return "April";
		case 4:
			return "Mai";
		case 5:
			return "Juni";
		case 6:
			return "Juli";
		case 7:
			return "August";
		case 8:
			return "September";
		case 9:
			return "Oktober";
		case 10:
			return "November";
		case 11:
			return "Dezember";
		default:
			return null;
		}
	}

	/**
	 * Builds the yyyymmdd code and returns the first reservation of the room, in the collection's
	 * order, that checks in on that day or is staying over it; the check-out day itself does not
	 * match. Returns null when nothing fits or the collection is empty. Example: a stay from
	 * 20250303 to 20250306 matches 3, 4 and 5 March but not 6 March.
	 */
	private DBReservation getReservation(Long roomId, Integer year, Integer month, Integer day, Collection<DBReservation> resList) {
		Integer daycode = year * 10000 + month * 100 + day;
		for (DBReservation curRes : resList) {
			if (roomId.equals(curRes.Room)) {
				if (daycode.equals(curRes.checkin_daycode)) {
					return curRes;
				} else if (daycode >= curRes.checkin_daycode && daycode < curRes.checkout_daycode) {
					// durchgeführter Aufenthalt währt länger. Buchung die
					// mitten im Monat anfängt als Ansatzpunkt gewählt aber muss
					// aufjedenfall die alte gebuchte sein!
					return curRes;
				}
			}
		}
		return null;
	}
}
