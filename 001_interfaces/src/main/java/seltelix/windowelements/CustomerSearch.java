/*
 * Builds a Swing panel that searches the offline-backup customer database and lists each match as
 * one row of fixed-width cells. The panel stacks three parts vertically: a search bar, a header
 * row, and a scroll pane of results. Each change to the search text, and each press of "Alle
 * Kunden", removes the current scroll pane and adds a fresh one. The resultScrollPane field tracks
 * that pane, so the next rebuild knows what to remove. Every row shares one mouse listener across
 * its cells. The listener highlights the row's border on hover and opens a GuestDialog where the
 * mouse is pressed.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import util.logger.Logger;

public class CustomerSearch extends JPanel {
	/**
	 * Background of the search bar. The next two colors alternate between result rows.
	 */
	private static final Color backGroundColor = new Color(240, 240, 240);
	private static final Color evenBackGroundColor = new Color(210, 210, 240);
	private static final Color unevenBackGroundColor = new Color(253, 253, 253);

	private static final int singleLineHeight = 20;
	/**
	 * Evaluates to 20 * 2 + 10 = 50.
	 */
	private static final int multilineHeigt = singleLineHeight * 2 + 10;
	/**
	 * Height of the rigid areas placed between cells. In the horizontal rows these areas have zero
	 * width, so they add height, not horizontal spacing.
	 */
	int lineSpace = 3;
	private JPanel resultPanel;
	private JScrollPane resultScrollPane;
	/**
	 * Lets the anonymous listeners below call remove, revalidate and repaint on this outer panel.
	 */
	private CustomerSearch that = this;
	/**
	 * Owner frame handed to each row listener, to GuestDialog and to CustomerCreate.
	 */
	private JFrame frame;

	/**
	 * The search bar is added before the header row. Results added later go below both, because
	 * the layout stacks children in insertion order.
	 */
	public CustomerSearch(JFrame frame) {
		this.frame = frame;
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		JPanel search = createSearchPanel();
		add(search);
		add(createSignPanel());

	}

	/**
	 * Only replaces the field references. The caller must remove the previous scroll pane first,
	 * or both lists stay on screen.
	 */
	private void drawResults(String[] search) {

		resultPanel = createResultPanel(search);
		resultScrollPane = new JScrollPane(resultPanel);
		add(resultScrollPane);

	}

	private JPanel createResultPanel(String[] search) {
		JPanel resultPanel = new JPanel();
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.PAGE_AXIS));
		// A null or empty array returns an empty panel without querying. An empty search field
		// still yields [""] from split, which has length 1, so it is passed to the database.
		if (search == null || search.length <= 0) {
			return resultPanel;
		}

		Collection<DBCustomer> customerResult;

		customerResult = CustomerDataBaseSingleton.getInstance().searchForCustomers(search);

		// Each customer with a Company value costs one extra getCustomer lookup to fetch the
		// company record shown in the last two cells.
		DBCustomer company = null;
		Color color;
		// Starts false, so the first row gets the near-white color and the second row the bluish
		// one.
		boolean isEven = false;
		for (DBCustomer customer : customerResult) {
			if (customer.Company != null) {
				company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
			} else {
				company = null;
			}
			if (isEven) {
				color = evenBackGroundColor;
			} else {
				color = unevenBackGroundColor;

			}
			isEven = !isEven;
			resultPanel.add(createCustomerPanel(customer, company, color));

		}

		return resultPanel;
	}

	/**
	 * Builds the same striped rows as createResultPanel, but from getAllCustomers, and adds the
	 * new scroll pane directly to this panel.
	 */
	private void showAll() {

		resultPanel = new JPanel();
		resultPanel.setLayout(new BoxLayout(resultPanel, BoxLayout.PAGE_AXIS));

		Collection<DBCustomer> customerResult;

		customerResult = CustomerDataBaseSingleton.getInstance().getAllCustomers();

		DBCustomer company = null;
		Color color;
		boolean isEven = false;
		int count = 0;
		for (DBCustomer customer : customerResult) {
			if (customer.Company != null) {
				company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
			} else {
				company = null;
			}
			if (isEven) {
				color = evenBackGroundColor;
			} else {
				color = unevenBackGroundColor;

			}
			isEven = !isEven;
			resultPanel.add(createCustomerPanel(customer, company, color));
			count++;
			// Logs the running count at 500, 1000, 1500 and so on.
			if (count % 500 == 0) {
				Logger.log("" + count);
			}
			// The check runs after the row is added and counted. The loop therefore stops once
			// count reaches 5001, leaving at most 5001 rows.
			if (count > 5000) {
				break;
			}

		}

		resultScrollPane = new JScrollPane(resultPanel);
		add(resultScrollPane);

	}

	/**
	 * Builds one row whose cell widths line up with the header row from createSignPanel. The row
	 * has one more cell than the header: the company's country, placed before the company name.
	 */
	private JPanel createCustomerPanel(DBCustomer dbCustomer, DBCustomer dbCompany, Color backGroundColor) {

		JPanel customer = new JPanel();
		Border blackline = BorderFactory.createLineBorder(Color.black, 1);
		customer.setBorder(blackline);
		customer.setLayout(new BoxLayout(customer, BoxLayout.LINE_AXIS));
		customer.setBackground(backGroundColor);

		String vorname = dbCustomer.given_name;
		String name = dbCustomer.name;
		String staat = dbCustomer.country;
		// String concatenation turns a null street, zip or city into the text "null" inside the
		// address.
		String adresse = dbCustomer.street + " " + dbCustomer.zip + " " + dbCustomer.city;
		String email = dbCustomer.email;
		String telefon = dbCustomer.phone;
		// Concatenating with "" turns the uid into a String for the label.
		String uuid = dbCustomer.uid + "";

		// These stay empty when dbCompany is null, so the two company cells render blank.
		String companyStaat = "";
		String companyName = "";

		// One listener instance serves every cell and the row panel itself. Hovering any cell
		// therefore highlights the whole row, and pressing any cell opens the dialog for this
		// customer.
		HighlightJPanelsChildMouseListeners listener = new HighlightJPanelsChildMouseListeners(frame, customer,
				dbCustomer, blackline);

		if (dbCompany != null) {
			companyStaat = dbCompany.country;
			companyName = dbCompany.name;
		}

		JMultilineLabel uuidLabel = new JMultilineLabel(uuid, backGroundColor, true);
		uuidLabel.setPreferredSize(new Dimension(50, 20));
		// BoxLayout respects the maximum size, which keeps each cell from widening beyond its
		// column.
		uuidLabel.setMaximumSize(new Dimension(50, 50));
		uuidLabel.setMinimumSize(new Dimension(50, 50));
		uuidLabel.setText(uuid);
		uuidLabel.addMouseListener(listener);
		customer.add(uuidLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel vorNameLabel = new JMultilineLabel(vorname, backGroundColor, true);
		vorNameLabel.setPreferredSize((new Dimension(90, 20)));
		vorNameLabel.setMaximumSize((new Dimension(90, 50)));
		vorNameLabel.setMinimumSize((new Dimension(90, 50)));
		vorNameLabel.addMouseListener(listener);
		customer.add(vorNameLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel nachNameLabel = new JMultilineLabel(name, backGroundColor, true);
		nachNameLabel.setPreferredSize((new Dimension(90, 20)));
		nachNameLabel.setMaximumSize((new Dimension(90, 50)));
		nachNameLabel.setMinimumSize((new Dimension(90, 50)));
		nachNameLabel.addMouseListener(listener);
		customer.add(nachNameLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel staatLabel = new JMultilineLabel(staat, backGroundColor, true);
		staatLabel.setPreferredSize((new Dimension(20, 20)));
		staatLabel.setMaximumSize((new Dimension(20, 50)));
		staatLabel.setMinimumSize((new Dimension(20, 20)));
		staatLabel.addMouseListener(listener);
		customer.add(staatLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel adresseLabel = new JMultilineLabel(adresse, backGroundColor, true);
		adresseLabel.setPreferredSize((new Dimension(240, 20)));
		adresseLabel.setMaximumSize((new Dimension(240, 50)));
		adresseLabel.setMinimumSize((new Dimension(240, 20)));
		adresseLabel.addMouseListener(listener);
		customer.add(adresseLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel emailLabel = new JMultilineLabel(email, backGroundColor, true);
		emailLabel.setPreferredSize((new Dimension(200, 20)));
		emailLabel.setMaximumSize((new Dimension(200, 50)));
		emailLabel.setMinimumSize((new Dimension(200, 20)));
		emailLabel.addMouseListener(listener);
		customer.add(emailLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel telefonLabel = new JMultilineLabel(telefon, backGroundColor, true);
		telefonLabel.setPreferredSize((new Dimension(100, 20)));
		telefonLabel.setMaximumSize((new Dimension(100, 50)));
		telefonLabel.setMinimumSize((new Dimension(100, 20)));
		telefonLabel.addMouseListener(listener);
		customer.add(telefonLabel);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel staatLabelFirma = new JMultilineLabel(companyStaat, backGroundColor, true);
		staatLabelFirma.setPreferredSize((new Dimension(20, 20)));
		staatLabelFirma.setMaximumSize((new Dimension(20, 50)));
		staatLabelFirma.setMinimumSize((new Dimension(20, 20)));
		staatLabelFirma.addMouseListener(listener);
		customer.add(staatLabelFirma);
		customer.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel companyLabel = new JMultilineLabel(companyName, backGroundColor, true);
		companyLabel.setPreferredSize((new Dimension(250, 20)));
		companyLabel.setMaximumSize((new Dimension(250, 50)));
		companyLabel.setMinimumSize((new Dimension(250, 20)));
		companyLabel.addMouseListener(listener);
		customer.add(companyLabel);
		// The glue takes up spare width, so the cells stay packed to the left.
		customer.add(Box.createHorizontalGlue());

		// Also registered on the row panel, so the border and the gaps between cells react to the
		// mouse.
		customer.addMouseListener(listener);

		return customer;
	}

	/**
	 * Builds the top bar: a label, the search field, the "Alle Kunden" button, and, if settings
	 * allow editing, a button that creates a customer.
	 */
	private JPanel createSearchPanel() {

		JPanel search = new JPanel();
		search.setBackground(backGroundColor);

		search.setOpaque(true);
		search.setLayout(new BoxLayout(search, BoxLayout.LINE_AXIS));
		search.add(Box.createRigidArea(new Dimension(20, 0)));

		JMultilineLabel searchLabel = new JMultilineLabel("Suche:", backGroundColor, false);

		searchLabel.setPreferredSize((new Dimension(50, 20)));
		searchLabel.setMaximumSize((new Dimension(50, 20)));
		searchLabel.setMinimumSize(new Dimension(50, 20));
		searchLabel.setFont(UIManager.getFont("Label.font"));
		searchLabel.setAlignmentX(CENTER_ALIGNMENT);
		searchLabel.setOpaque(true);

		search.add(searchLabel);

		JTextField searchField = new JTextField();
		// Every insert or removal in the field rebuilds the results. Each keystroke therefore runs
		// a full database search and recreates all row components.
		searchField.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				// Null before the first search or show-all, when no results pane has been added
				// yet.
				if (resultScrollPane != null) {
					that.remove(resultScrollPane);
				}
				// Splits on single spaces. For example, "anna  berg" becomes ["anna", "", "berg"],
				// while a trailing space is dropped: "anna " becomes ["anna"].
				drawResults(searchField.getText().split(" "));
				// Revalidate is needed because a child was removed and another added. Repaint
				// clears the area the old pane covered.
				that.revalidate();
				that.repaint();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				if (resultScrollPane != null) {
					that.remove(resultScrollPane);
				}
				drawResults(searchField.getText().split(" "));
				that.revalidate();
				that.repaint();

			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				if (resultScrollPane != null) {
					that.remove(resultScrollPane);
				}
				drawResults(searchField.getText().split(" "));
				that.revalidate();
				that.repaint();
				Logger.log(searchField.getText());
			}

		});
		searchField.setPreferredSize(new Dimension(200, 20));
		searchField.setMaximumSize(new Dimension(200, 20));
		searchField.setMinimumSize(new Dimension(200, 20));
		search.add(searchField);
		// Glue pushes the buttons to the right edge of the bar.
		search.add(Box.createHorizontalGlue());

		JButton showAllButton = new JButton("Alle Kunden");
		showAllButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (resultScrollPane != null) {
					that.remove(resultScrollPane);
				}
				showAll();
				that.revalidate();
				that.repaint();
			}
		});
		search.add(showAllButton);
		search.add(Box.createRigidArea(new Dimension(5, 0)));
		// Settings are read once, when the bar is built. A later change to allowEditing does not
		// add or remove the button on an existing panel.
		DBSettings settings = Selects.getSettings();
		if (settings.allowEditing == 1) {

			JButton createCustomerButton = new JButton("Erstelle Kunde");
			createCustomerButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					new CustomerCreate(frame);

				}
			});
			search.add(createCustomerButton);

		}
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		search.setBorder(blackline);

		return search;
	}

	/**
	 * Builds the header row. Its widths match the row cells: 50, 90, 90, 26, 240, 200, 100 and
	 * 250, with the 26-wide "Staat" column.
	 */
	private JPanel createSignPanel() {
		// Shadows the field. With lineSpace at 3 this gives 5, used as the height of the
		// zero-width spacers.
		int lineSpace = this.lineSpace + 2;
		JPanel sign = new JPanel();
		sign.setBackground(Color.white);

		sign.setOpaque(true);
		sign.setLayout(new BoxLayout(sign, BoxLayout.LINE_AXIS));

		JMultilineLabel idLabel = new JMultilineLabel("ID", false);
		idLabel.setPreferredSize(new Dimension(50, 20));
		idLabel.setMaximumSize((new Dimension(50, 20)));
		idLabel.setMinimumSize(new Dimension(50, 20));
		idLabel.setFont(UIManager.getFont("Label.font"));
		idLabel.setAlignmentX(CENTER_ALIGNMENT);
		idLabel.setOpaque(true);
		sign.add(idLabel);
		sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel vorNameLabel = new JMultilineLabel("Vorname", false);
		vorNameLabel.setFont(UIManager.getFont("Label.font"));
		vorNameLabel.setPreferredSize((new Dimension(90, 20)));
		vorNameLabel.setMaximumSize((new Dimension(90, 20)));
		vorNameLabel.setMinimumSize((new Dimension(90, 20)));
		vorNameLabel.setOpaque(true);
		sign.add(vorNameLabel);
		sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel nameLabel = new JMultilineLabel("Nachname", false);
		nameLabel.setFont(UIManager.getFont("Label.font"));
		nameLabel.setPreferredSize((new Dimension(90, 20)));
		nameLabel.setMaximumSize((new Dimension(90, 20)));
		nameLabel.setMinimumSize((new Dimension(90, 20)));
		nameLabel.setOpaque(true);
		sign.add(nameLabel);

		JMultilineLabel stateLabel = new JMultilineLabel("Staat", false);
		stateLabel.setFont(UIManager.getFont("Label.font"));
		stateLabel.setPreferredSize((new Dimension(26, 20)));
		stateLabel.setMaximumSize((new Dimension(26, 20)));
		stateLabel.setMinimumSize((new Dimension(26, 20)));
		stateLabel.setOpaque(true);
		sign.add(stateLabel);

		JMultilineLabel adressLabel = new JMultilineLabel("Adresse", false);
		adressLabel.setFont(UIManager.getFont("Label.font"));
		adressLabel.setPreferredSize((new Dimension(240, 20)));
		adressLabel.setMaximumSize((new Dimension(240, 20)));
		adressLabel.setMinimumSize((new Dimension(240, 20)));
		sign.add(adressLabel);
		sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel emailLabel = new JMultilineLabel("E-Mail", false);
		emailLabel.setFont(UIManager.getFont("Label.font"));
		emailLabel.setPreferredSize((new Dimension(200, 20)));
		emailLabel.setMaximumSize((new Dimension(200, 20)));
		emailLabel.setMinimumSize((new Dimension(200, 20)));
		sign.add(emailLabel);
		sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel phoneLabel = new JMultilineLabel("Telefon", false);
		phoneLabel.setFont(UIManager.getFont("Label.font"));
		phoneLabel.setPreferredSize((new Dimension(100, 20)));
		phoneLabel.setMaximumSize((new Dimension(100, 20)));
		phoneLabel.setMinimumSize((new Dimension(100, 20)));
		sign.add(phoneLabel);
		sign.add(Box.createRigidArea(new Dimension(0, lineSpace)));

		JMultilineLabel companyLabel = new JMultilineLabel("Firma", false);
		companyLabel.setFont(UIManager.getFont("Label.font"));
		companyLabel.setPreferredSize((new Dimension(250, 20)));
		companyLabel.setMaximumSize((new Dimension(250, 20)));
		companyLabel.setMinimumSize((new Dimension(250, 20)));
		sign.add(companyLabel);
		sign.add(Box.createHorizontalGlue());
		Border blackline = BorderFactory.createLineBorder(Color.black, 2);
		sign.setBorder(blackline);
		return sign;

	}

	/**
	 * Shared per row. Hovering swaps the row border, and pressing opens a GuestDialog for the
	 * row's customer at the screen position of the press.
	 */
	public static class HighlightJPanelsChildMouseListeners implements MouseListener {
		/**
		 * This border is 3 pixels wide against the default 1, so the row's insets change and a
		 * relayout is needed.
		 */
		private Border grayBorder = BorderFactory.createLineBorder(Color.darkGray, 3);
		private DBCustomer customer;
		private JFrame frame;
		private Border defaultBorder;
		private JPanel panel;

		public HighlightJPanelsChildMouseListeners(JFrame frame, JPanel panel, DBCustomer customer,
				Border defaultBoarder) {
			this.customer = customer;
			this.frame = frame;
			this.defaultBorder = defaultBoarder;
			this.panel = panel;
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			panel.setBorder(grayBorder);
			// Revalidate makes the layout account for the thicker border's larger insets.
			panel.revalidate();

		}

		@Override
		public void mouseExited(MouseEvent e) {
			panel.setBorder(defaultBorder);
			// Restores the border passed in from createCustomerPanel, the 1-pixel black line.
			panel.revalidate();

		}

		@Override
		public void mousePressed(MouseEvent e) {
			// The point is relative to whichever component was pressed, either a cell or the row
			// panel. It is converted to screen coordinates, so the dialog position does not depend
			// on which one it was.
			Point xyCoord = e.getPoint();
			SwingUtilities.convertPointToScreen(xyCoord, (Component) e.getSource());
			// A new dialog is created on every press, including repeated presses on the same row.
			new GuestDialog(frame, customer, xyCoord);

		}

		@Override
		public void mouseClicked(MouseEvent e) {

		}

		@Override
		public void mouseReleased(MouseEvent e) {

		}

	}

	/**
	 * A read-only, unfocusable JTextPane used as a label that can wrap onto several lines, with
	 * centered text and an optional thin black border.
	 */
	public static class JMultilineLabel extends JTextPane {
		private static final long serialVersionUID = 1L;

		public JMultilineLabel(String text, Color color, boolean border) {
			setEditable(false);
			// A null cursor makes the component inherit its parent's cursor instead of showing a
			// text cursor.
			setCursor(null);
			setFocusable(false);
			// The text must be set before the paragraph attributes below. Their range runs from 0
			// to the document length at that moment.
			setText(text);
			setFont(UIManager.getFont("Label.font"));
			setBackground(color);

			StyledDocument documentStyle = this.getStyledDocument();
			SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
			StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
			// The final argument, false, merges centering into the existing paragraph attributes
			// instead of replacing them.
			documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);
			// Centers the component vertically within the horizontal BoxLayout rows.
			this.setAlignmentY(0.5f);
			if (border) {
				this.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			}
		}

		/**
		 * Same as the other constructor but with a fixed white background; the header row uses it.
		 */
		public JMultilineLabel(String text, boolean border) {
			setEditable(false);
			setCursor(null);
			setFocusable(false);
			setText(text);
			setFont(UIManager.getFont("Label.font"));
			setBackground(Color.white);

			StyledDocument documentStyle = this.getStyledDocument();
			SimpleAttributeSet centerAttribute = new SimpleAttributeSet();
			StyleConstants.setAlignment(centerAttribute, StyleConstants.ALIGN_CENTER);
			documentStyle.setParagraphAttributes(0, documentStyle.getLength(), centerAttribute, false);
			this.setAlignmentY(0.5f);
			if (border) {
				this.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			}
		}

	}
}
