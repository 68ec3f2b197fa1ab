/*
 * Shows one room in a modal dialog where its name, comment and category can be edited, while the
 * category's bed counts and ten prices are shown read-only. The constructor builds a left panel
 * with the editable fields and the category choice, then a right panel that may depend on that
 * choice, then a button row, and finally centres and opens the window. The accept button copies
 * the edited values into the room object passed in, hands it to Inserts.insertRoom and refreshes
 * both the room list and the booking overview. For an existing room, a delete button removes it
 * and calls Updates.updateReservationRoom with its id, while closing only redraws the room list.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.db.Deletes;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;
import interfaces.zsoftinterface.offlinebackup.db.Updates;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import seltelix.windowelements.elements.EditLine;
import seltelix.windowelements.elements.SelectLine;

/**
 * Stellt ein einzelnes Zimmer dar
 * 
 */
public class SingleZimmerDialog extends JDialog {

	/**
	 * Fixed dialog size in pixels, also used to centre the window on screen.
	 */
	private static final int HEIGHT = 500;
	private static final int WIDTH = 800;
	/**
	 * Label and field widths handed to every EditLine and to the SelectLine, so both columns line
	 * up.
	 */
	private static final int linksGroesse = 150;
	private static final int rechtsGroesse = 150;

	/**
	 * The room being edited; the accept and delete handlers write into and act on this same
	 * object, and a null Room id marks a new room.
	 */
	private DBRoom room;
	/**
	 * Prices shown on the right; when null the price fields stay empty, and it is replaced by the
	 * preselected category's prices when the room's own category is not found.
	 */
	private DBRoomPrice roomPrice;
	/**
	 * All categories keyed by id, loaded once in the constructor; used both to look up the room's
	 * category and to fill the category selection.
	 */
	private Map<Long, DBRoomcategory> roomCategories;

	private EditLine nameLine;
	private EditLine commentLine;
	public EditLine beds;
	public EditLine bedsMax;
	private SelectLine roomCategory;
	public EditLine price1Line;
	public EditLine price2Line;
	public EditLine price3Line;
	public EditLine price4Line;
	public EditLine price5Line;
	public EditLine price6Line;
	public EditLine price7Line;
	public EditLine price8Line;
	public EditLine price9Line;
	public EditLine price10Line;

	/**
	 * Room list that is redrawn after close, accept and delete.
	 */
	private ZimmerDialog dialog;

	private BookingOverview bookingOverview;

	public SingleZimmerDialog(JFrame owner, DBRoom room, DBRoomPrice roomPrice, ZimmerDialog dialog, BookingOverview bo) {
		super(owner, "Zimmer: " + room.name, true);
		this.room = room;
		this.roomPrice = roomPrice;

		this.dialog = dialog;

		// Must run before the panels are built, since both content panels read roomCategories.
		roomCategories = Selects.getRoomCategories();

		setLayout(new BoxLayout(this.getContentPane(), BoxLayout.PAGE_AXIS));

		this.add(createContentPanel());
		this.add(Box.createVerticalGlue());
		this.add(createEndPanel());

		this.add(Box.createVerticalStrut(10));
		this.setSize(WIDTH, HEIGHT);

		// Set before setVisible(true): the handlers read this field when clicked, and on a modal
		// dialog that call does not return until the dialog is closed.
		this.bookingOverview = bo;

		// MITTE
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the window: on a 1920x1080 screen x = (1920 - 800) / 2 = 560 and y = (1080 -
		// 500) / 2 = 290.
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		this.setLocation(x, y);
		this.setVisible(true);
	}

	private JPanel createContentPanel() {
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.LINE_AXIS));
		// Left is built before right because createRightContent may read the category already
		// selected in roomCategory.
		content.add(createLeftContent());
		content.add(createRightContent());
		return content;

	}

	private JPanel createEndPanel() {
		JPanel endPanel = new JPanel();
		endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.LINE_AXIS));
		JButton close = new JButton("Schließen");
		final SingleZimmerDialog singleRoomDialog = this;
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Redraws the room list without saving anything from the fields.
				singleRoomDialog.dispose();
				dialog.drawResults();
			}
		});

		endPanel.add(close);
		endPanel.add(Box.createRigidArea(new Dimension(20, 5)));

		String acceptText = "Übernehmen";
		// A room without a Room id is new, so the button reads as creating one and no delete
		// button is added below.
		if(room.Room == null) {
			acceptText = "Zimmer Anlegen";
		}

		JButton accept = new JButton(acceptText);
		accept.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Werte aus dem Dialog in das Zimmer schreiben
				room.name = nameLine.getValue();
				room.comment = commentLine.getValue();
				
				// The room takes the id of whatever category is selected at click time, not the
				// one it was opened with.
				DBRoomcategory selectedCategory = roomCategory.getSelectedItem();
				room.Roomcategory = selectedCategory.Roomcategory;
				
				// Called for new and existing rooms alike; only name, comment and category are
				// written into room, so prices are not saved from this dialog.
				Inserts.insertRoom(room);

				dialog.drawResults();
				bookingOverview.refresh();
				singleRoomDialog.dispose();
			}
		});
		endPanel.add(accept);

		if (room.Room != null) {
			// Lösch Funktion vorhanden bei vorhandenem Zimmer
			endPanel.add(Box.createRigidArea(new Dimension(40, 5)));
			JButton delete = new JButton("Zimmer löschen");
			delete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The room is deleted first, then its id, still held in room, is passed on to
					// Updates.updateReservationRoom.
					Deletes.deleteRoom(room);
					Updates.updateReservationRoom(room.Room);
					dialog.drawResults();
					// The occupancy chart drops the room, as it shows a new one after Übernehmen.
					bookingOverview.refresh();
					singleRoomDialog.dispose();
				}
			});

			endPanel.add(delete);
		}

		return endPanel;
	}

	private JPanel createLeftContent() {
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));

		nameLine = new EditLine("Name: ", room.name, linksGroesse, rechtsGroesse);
		commentLine = new EditLine("Kommentar: ", room.comment, linksGroesse, rechtsGroesse);

		// A new room or an unknown id finds no match and falls back to the first category the map
		// yields, so the selection is not empty while any category exists.
		DBRoomcategory category = roomCategories.get(room.Roomcategory);
		if (category == null) {
			// Select first Category
			for (DBRoomcategory selection : roomCategories.values()) {
				category = selection;
				break;
			}
		}

		roomCategory = new SelectLine("Zimmerkategorie: ", category, roomCategories.values(), linksGroesse, rechtsGroesse, this);

		content.add(nameLine);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(commentLine);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(roomCategory);
		return content;
	}

	private JPanel createRightContent() {
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));

		DBRoomcategory category = roomCategories.get(room.Roomcategory);
		if (category == null) {
			// Use the category preselected in the left panel
			category = roomCategory.getSelectedItem();
			// Runs only when the room's own category was not found: prices then come from the
			// category preselected on the left, which is why the left panel is built first.
			roomPrice = Selects.getRoomPrice(category.Roomcategory);
		}
		Integer betten = 0;
		// Null or non-positive bed counts display as 0.
		if (category != null && category.beds != null && category.beds > 0) {
			betten = category.beds;
		}
		beds = new EditLine("Betten: ",betten+"" , linksGroesse, rechtsGroesse);
		beds.setEditable(false);
		Integer bettenMax = 0;
		if (category != null && category.beds_max != null && category.beds_max > 0) {
			bettenMax = category.beds_max;
		}
		bedsMax = new EditLine("Max Betten: ",bettenMax+"" , linksGroesse, rechtsGroesse);
		bedsMax.setEditable(false);

		price1Line = new EditLine("Preis Einzel: ", roomPrice != null ? formatCents(roomPrice.Price1) : "", linksGroesse, rechtsGroesse);
		// All price lines are read-only here; prices are edited in SingleZimmerKategorieDialog.
		price1Line.setEditable(false);
		price2Line = new EditLine("Preis Doppel: ", roomPrice != null ? formatCents(roomPrice.Price2) : "", linksGroesse, rechtsGroesse);
		price2Line.setEditable(false);
		price3Line = new EditLine("Preis 3er: ", roomPrice != null ? formatCents(roomPrice.Price3) : "", linksGroesse, rechtsGroesse);
		price3Line.setEditable(false);
		price4Line = new EditLine("Preis 4er: ", roomPrice != null ? formatCents(roomPrice.Price4) : "", linksGroesse, rechtsGroesse);
		price4Line.setEditable(false);
		price5Line = new EditLine("Preis A: ", roomPrice != null ? formatCents(roomPrice.Price5) : "", linksGroesse, rechtsGroesse);
		price5Line.setEditable(false);
		price6Line = new EditLine("Preis B: ", roomPrice != null ? formatCents(roomPrice.Price6) : "", linksGroesse, rechtsGroesse);
		price6Line.setEditable(false);
		price7Line = new EditLine("Preis C: ", roomPrice != null ? formatCents(roomPrice.Price7) : "", linksGroesse, rechtsGroesse);
		price7Line.setEditable(false);
		price8Line = new EditLine("Preis D: ", roomPrice != null ? formatCents(roomPrice.Price8) : "", linksGroesse, rechtsGroesse);
		price8Line.setEditable(false);
		price9Line = new EditLine("Preis E: ", roomPrice != null ? formatCents(roomPrice.Price9) : "", linksGroesse, rechtsGroesse);
		price9Line.setEditable(false);
		price10Line = new EditLine("Preis F: ", roomPrice != null ? formatCents(roomPrice.Price10) : "", linksGroesse, rechtsGroesse);
		price10Line.setEditable(false);

		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(beds);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(bedsMax);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price1Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price2Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price3Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price4Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price5Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price6Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price7Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price8Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price9Line);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(price10Line);

		return content;
	}
	
	/**
	 * Turns a cent amount into euro text with a comma and two cent digits, e.g. 12345 gives
	 * 123,45, 5 gives 0,05 and 1200 gives 12,00; null gives an empty string.
	 */
	public String formatCents(Integer cents) {
		String result = "";
		if(cents == null) {
			return "";
		}
		Integer euro = cents / 100;
		Integer cent = cents % 100;
		
		// Zero euros still produce a leading 0, as in 0,05.
		if(euro > 0) {
			result += euro+",";
		} else {
			result += "0,";
		}
		// Pads single-digit cents, so 1205 gives 12,05 rather than 12,5.
		if(cent < 10) {
			result += "0"+cent;
		} else {
			result += cent;
		}
		
		return result;
		
	}
}
