/*
 * Shows one room category in a modal dialog where its name, abbreviation, bed counts and ten
 * prices can be edited. The constructor builds the left fields and the right price fields, then
 * the button row, and finally centres and opens the window. Accepting writes the fields into the
 * category and saves it with Inserts.insertRoomcategory. It then creates a price record when none
 * exists, fills it from the price fields in cents and saves it with Inserts.insertRoomprice, so
 * the category is always stored before its prices. For an existing category, delete is refused
 * while rooms still use it; otherwise the category and its prices are removed, and closing or
 * finishing redraws the category list.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.db.Deletes;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import seltelix.windowelements.elements.EditLine;

/**
 * Stellt eine einzelne Zimmerkategorie mit ihren Preisen dar
 * 
 */
public class SingleZimmerKategorieDialog extends JDialog {

	/**
	 * Dialog size in pixels, also used for centring.
	 */
	private static final int HEIGHT = 500;
	private static final int WIDTH = 800;
	/**
	 * Label and field widths passed to every EditLine.
	 */
	private static final int linksGroesse = 150;
	private static final int rechtsGroesse = 150;

	/**
	 * Prices of the category; null for a category without prices, in which case the accept handler
	 * creates a new record.
	 */
	private DBRoomPrice roomPrice;
	/**
	 * Category being edited; a null Roomcategory id marks a new one, which changes the accept
	 * label and hides delete.
	 */
	private DBRoomcategory category;

	private EditLine nameLine;
	private EditLine abbri;
	private EditLine beds;
	private EditLine bedsMax;
	private EditLine price1Line;
	private EditLine price2Line;
	private EditLine price3Line;
	private EditLine price4Line;
	private EditLine price5Line;
	private EditLine price6Line;
	private EditLine price7Line;
	private EditLine price8Line;
	private EditLine price9Line;
	private EditLine price10Line;

	/**
	 * List dialog redrawn after close, accept and a successful delete.
	 */
	private ZimmerKategorienDialog zimmerCatDialog;

	public SingleZimmerKategorieDialog(JFrame owner, DBRoomcategory category, DBRoomPrice roomPrice, ZimmerKategorienDialog zimmerKatDialog) {
		// The title reads Neu when the category has no name; category must be non-null, since its
		// name is read here.
		super(owner, ((category.name != null) ? "Zimmerkategorie: "+category.name : "Neu"), true);
		this.category = category;
		this.roomPrice = roomPrice;

		this.zimmerCatDialog = zimmerKatDialog;

		setLayout(new BoxLayout(this.getContentPane(), BoxLayout.PAGE_AXIS));

		this.add(createContentPanel());
		this.add(Box.createVerticalGlue());
		this.add(createEndPanel());

		this.add(Box.createVerticalStrut(10));
		this.setSize(WIDTH, HEIGHT);

		// MITTE
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the window, e.g. (1920 - 800) / 2 = 560 across and (1080 - 500) / 2 = 290 down
		// on a 1920x1080 screen.
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		this.setLocation(x, y);
		// Modal: this call blocks until the dialog is disposed, so every field the handlers use is
		// assigned above it.
		this.setVisible(true);
	}

	private JPanel createContentPanel() {
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.LINE_AXIS));
		content.add(createLeftContent());
		content.add(createRightContent());
		return content;

	}

	private JPanel createEndPanel() {
		JPanel endPanel = new JPanel();
		endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.LINE_AXIS));
		JButton close = new JButton("Schließen");
		final SingleZimmerKategorieDialog singleRoomDialog = this;
		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				singleRoomDialog.dispose();
				// Redraws the category list without saving the fields.
				singleRoomDialog.zimmerCatDialog.drawResults();
			}
		});

		endPanel.add(close);
		endPanel.add(Box.createRigidArea(new Dimension(20, 5)));

		String acceptString = "Übernehmen";
		if (category.Roomcategory == null) {
			acceptString = "Anlegen";
		}

		JButton accept = new JButton(acceptString);
		accept.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Werte aus dem Dialog in die Zimmerkategorie schreiben
				category.name = nameLine.getValue();
				// getIntValue and getValue read the current text at click time.
				category.beds = beds.getIntValue();
				category.beds_max = bedsMax.getIntValue();
				category.abbr = abbri.getValue();

				// The category is saved before the price record, because the id of a new category
				// is needed to link its prices.
				Inserts.insertRoomcategory(category);

				// RoomPrice anlegen, falls noch keiner vorhanden
				if (roomPrice == null) {
					roomPrice = new DBRoomPrice();
					// A category carrying a positive id links by that id; otherwise, as for a new
					// one, the id of the most recently inserted category is fetched, which relies
					// on the insert just above.
					if (category.Roomcategory != null && category.Roomcategory > 0) {
						roomPrice.RoomCategory = category.Roomcategory;
					} else {
						// get last inserted Category
						DBRoomcategory newRoomCategory = Selects.getLastRoomcategoryId();
						roomPrice.RoomCategory = newRoomCategory.Roomcategory;
					}
				}
				// Prices are read as cents from the text, the reverse of formatCents; an existing
				// price record is overwritten field by field.
				roomPrice.Price1 = price1Line.getCentValue();
				roomPrice.Price2 = price2Line.getCentValue();
				roomPrice.Price3 = price3Line.getCentValue();
				roomPrice.Price4 = price4Line.getCentValue();
				roomPrice.Price5 = price5Line.getCentValue();
				roomPrice.Price6 = price6Line.getCentValue();
				roomPrice.Price7 = price7Line.getCentValue();
				roomPrice.Price8 = price8Line.getCentValue();
				roomPrice.Price9 = price9Line.getCentValue();
				roomPrice.Price10 = price10Line.getCentValue();

				Inserts.insertRoomprice(roomPrice);

				zimmerCatDialog.drawResults();
				singleRoomDialog.dispose();
			}
		});
		endPanel.add(accept);

		if (category.Roomcategory != null) {
			// Lösch Funktion vorhanden bei vorhandener Zimmerkategorie
			endPanel.add(Box.createRigidArea(new Dimension(40, 5)));
			JButton delete = new JButton("Zimmerkategorie löschen");
			delete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Darf nicht gelöscht werden, wenn noch Zimmer diese Kategorie verwenden
					Collection<DBRoom> rooms = Selects.getRoomsForRoomCategory(category.Roomcategory);
					if (!rooms.isEmpty()) {
						StringBuilder sb = new StringBuilder();
						for (DBRoom r : rooms) {
							sb.append(r.name + " ");
						}
						JOptionPane.showMessageDialog(null, "Kategorie kann nicht gelöscht werden\nFolgende Zimmer verwenden diese Zimmerkategorie noch:\n" + sb.toString());
					} else {
						// Category and prices are deleted by the same id, and the dialog closes
						// only on this path; after the refusal message it stays open.
						Deletes.deleteRoomCategory(category);
						Deletes.deleteRoomPrice(category.Roomcategory);
						zimmerCatDialog.drawResults();
						singleRoomDialog.dispose();
					}
				}
			});
			endPanel.add(delete);
		}

		return endPanel;
	}

	private JPanel createLeftContent() {
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));

		nameLine = new EditLine("Name: ", category.name, linksGroesse, rechtsGroesse);
		abbri = new EditLine("Abkürzung: ", category.abbr, linksGroesse, rechtsGroesse);

		// Counts are shown as text built from the Integer values; accept parses them back with
		// getIntValue.
		beds = new EditLine("Betten: ", category.beds + "", linksGroesse, rechtsGroesse);
		bedsMax = new EditLine("Max Betten: ", category.beds_max + "", linksGroesse, rechtsGroesse);

		content.add(nameLine);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(abbri);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(beds);
		content.add(Box.createRigidArea(new Dimension(5, 5)));
		content.add(bedsMax);
		return content;
	}

	private JPanel createRightContent() {
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));

		// Unlike the room dialog these price fields stay editable; an absent price record leaves
		// all ten empty.
		price1Line = new EditLine("Preis Einzel: ", roomPrice != null ? formatCents(roomPrice.Price1) : "", linksGroesse, rechtsGroesse);
		price2Line = new EditLine("Preis Doppel: ", roomPrice != null ? formatCents(roomPrice.Price2) : "", linksGroesse, rechtsGroesse);
		price3Line = new EditLine("Preis 3er: ", roomPrice != null ? formatCents(roomPrice.Price3) : "", linksGroesse, rechtsGroesse);
		price4Line = new EditLine("Preis 4er: ", roomPrice != null ? formatCents(roomPrice.Price4) : "", linksGroesse, rechtsGroesse);
		price5Line = new EditLine("Preis A: ", roomPrice != null ? formatCents(roomPrice.Price5) : "", linksGroesse, rechtsGroesse);
		price6Line = new EditLine("Preis B: ", roomPrice != null ? formatCents(roomPrice.Price6) : "", linksGroesse, rechtsGroesse);
		price7Line = new EditLine("Preis C: ", roomPrice != null ? formatCents(roomPrice.Price7) : "", linksGroesse, rechtsGroesse);
		price8Line = new EditLine("Preis D: ", roomPrice != null ? formatCents(roomPrice.Price8) : "", linksGroesse, rechtsGroesse);
		price9Line = new EditLine("Preis E: ", roomPrice != null ? formatCents(roomPrice.Price9) : "", linksGroesse, rechtsGroesse);
		price10Line = new EditLine("Preis F: ", roomPrice != null ? formatCents(roomPrice.Price10) : "", linksGroesse, rechtsGroesse);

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
	 * Same conversion as in SingleZimmerDialog: 12345 cents gives 123,45, 7 gives 0,07, and null
	 * gives an empty string.
	 */
	private String formatCents(Integer cents) {
		String result = "";
		if (cents == null) {
			return "";
		}
		Integer euro = cents / 100;
		Integer cent = cents % 100;

		if (euro > 0) {
			result += euro + ",";
		} else {
			result += "0,";
		}
		// Pads single-digit cents, so 1205 gives 12,05 rather than 12,5.
		if (cent < 10) {
			result += "0" + cent;
		} else {
			result += cent;
		}

		return result;

	}
}
