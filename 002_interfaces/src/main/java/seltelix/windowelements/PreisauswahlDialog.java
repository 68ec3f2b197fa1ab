/*
 * Shows a modal dialog for picking a room price for one category and occupancy, and hands the
 * choice back as a PriceResult. The constructor loads the category's DBRoomPrice once and builds
 * ten price rows through preisPanel. Clicking a row copies its price into the endPreis text field,
 * and for occupancies 1 to 4 that field is prefilled. The accept button parses the field into
 * cents and stores either a per-day total or a flat price in result, then hides and disposes the
 * dialog. Because the dialog is modal, showDialog blocks until then and returns result, which
 * stays null if the dialog is closed without a successful accept.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import util.Utilities;

public class PreisauswahlDialog extends JDialog {

	private static final int HEIGHT = 600;
	private static final int WIDTH = 600;
	/**
	 * Labels, the end text field and the combo box share textDimension (120 px); price figures use
	 * preisDimension (50 px), both 20 px high.
	 */
	private static final int textWidth = 120;
	private static final int preisWidth = 50;
	
	/**
	 * Min, preferred and max sizes are all set to these dimensions, so BoxLayout neither stretches
	 * nor shrinks these components.
	 */
	private static final Dimension textDimension = new Dimension(textWidth, 20);
	private static final Dimension preisDimension = new Dimension(preisWidth, 20);

	
	/**
	 * Editable by hand, and overwritten whenever a price row is clicked; its text is what the
	 * accept button parses.
	 */
	private JTextField endPreis;
	private JComboBox<String> verrechnet;
	
	/**
	 * Null until the accept button parses a valid amount; showDialog returns it as is.
	 */
	private PriceResult result;

	
	public PreisauswahlDialog(DBRoomcategory category, Integer belegung, int dauer) {
		// With no owner frame and modal set to true, setVisible(true) blocks the caller until the
		// dialog is hidden.
		super((Frame) null, "Preis Logis " + belegung + " Personen", true);
		setSize(WIDTH, HEIGHT);
		
		// Fetched once; every row listener below closes over this same final object.
		final DBRoomPrice price = Selects.getRoomPrice(category.Roomcategory);
				
		setLayout(new BorderLayout());
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(Box.createVerticalStrut(10));

		// Each row follows the same pattern: a panel from preisPanel, a click listener copying
		// that slot's price, a HooverListener and a background equal to HooverListener's outside
		// colour, so the row matches before its first hover.
		final JPanel pp1 = preisPanel("Preis Einzel", price.Price1);
		pp1.setBackground(new Color(239, 228 ,176));
		pp1.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price1));
			}
		});
		pp1.addMouseListener(new HooverListener(pp1));
		mainPanel.add(pp1);
		mainPanel.add(Box.createVerticalStrut(2));

		
		final JPanel pp2 = preisPanel("Preis Zweibett", price.Price2);
		pp2.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price2));
			}
		});
		pp2.addMouseListener(new HooverListener(pp2));
		mainPanel.add(pp2);
		pp2.setBackground(new Color(239, 228 ,176));
		mainPanel.add(Box.createVerticalStrut(2));

		final JPanel pp3 = preisPanel("Preis Dreibett", price.Price3);
		pp3.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price3));
			}
		});
		pp3.addMouseListener(new HooverListener(pp3));
		pp3.setBackground(new Color(239, 228 ,176));
		mainPanel.add(pp3);
		mainPanel.add(Box.createVerticalStrut(2));

		final JPanel pp4 = preisPanel("Preis Vierbett", price.Price4);
		pp4.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price4));
			}
		});
		mainPanel.add(pp4);
		pp4.addMouseListener(new HooverListener(pp4));
		pp4.setBackground(new Color(239, 228 ,176));
		mainPanel.add(Box.createVerticalStrut(2));

		// Rows labelled A to F read slots Price5 to Price10.
		final JPanel pp5 = preisPanel("Preis A", price.Price5);
		pp5.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price5));
			}
		});
		mainPanel.add(pp5);
		pp5.addMouseListener(new HooverListener(pp5));
		pp5.setBackground(new Color(239, 228 ,176));
		mainPanel.add(Box.createVerticalStrut(2));

		final JPanel pp6 = preisPanel("Preis B", price.Price6);
		pp6.setBackground(new Color(239, 228 ,176));
		pp6.addMouseListener(new HooverListener(pp6));
		pp6.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price6));
			}
		});
		mainPanel.add(pp6);
		mainPanel.add(Box.createVerticalStrut(2));

		final JPanel pp7 = preisPanel("Preis C", price.Price7);
		pp7.setBackground(new Color(239, 228 ,176));
		pp7.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price7));
			}
		});
		mainPanel.add(pp7);
		pp7.addMouseListener(new HooverListener(pp7));
		mainPanel.add(Box.createVerticalStrut(2));

		final JPanel pp8 = preisPanel("Preis D", price.Price8);
		pp8.setBackground(new Color(239, 228 ,176));
		pp8.addMouseListener(new HooverListener(pp8));
		pp8.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price8));
			}
		});
		mainPanel.add(pp8);
		mainPanel.add(Box.createVerticalStrut(2));

		final JPanel pp9 = preisPanel("Preis E", price.Price9);
		pp9.addMouseListener(new HooverListener(pp9));
		pp9.setBackground(new Color(239, 228 ,176));
		pp9.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price9));
			}
		});
		mainPanel.add(pp9);
		mainPanel.add(Box.createVerticalStrut(2));

		final JPanel pp10 = preisPanel("Preis F", price.Price10);
		pp10.setBackground(new Color(239, 228 ,176));
		pp10.addMouseListener(new HooverListener(pp10));
		pp10.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseClicked(MouseEvent e) {
				endPreis.setText(Utilities.centToNiceString(price.Price10));
			}
		});
		mainPanel.add(pp10);
		mainPanel.add(Box.createVerticalStrut(2));
		
		// Together with the 2 px strut above, this leaves 12 px before the end row.
		mainPanel.add(Box.createVerticalStrut(10));

		
		final JPanel endPanel = new JPanel();
		endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.X_AXIS));
		
		endPreis = new JTextField();
		endPreis.setMaximumSize(textDimension);
		endPreis.setPreferredSize(textDimension);
		endPreis.setMinimumSize(textDimension);
		
		// Only occupancies 1 to 4 have a matching slot; for example belegung 2 prefills Price2,
		// while any other value leaves the field empty until a row is clicked or a price is typed.
		if(belegung == 1){
			endPreis.setText(Utilities.centToNiceString(price.Price1));
		} else if (belegung == 2){
			endPreis.setText(Utilities.centToNiceString(price.Price2));
		} else if (belegung == 3){
			endPreis.setText(Utilities.centToNiceString(price.Price3));
		} else if (belegung == 4){
			endPreis.setText(Utilities.centToNiceString(price.Price4));
		}
		
		endPanel.add(endPreis);
		endPanel.add(Box.createHorizontalStrut(10));
		// Index 0 bills per day and index 1 is a flat price; the accept listener tests the index,
		// not the text.
		verrechnet = new JComboBox<String>();
		verrechnet.addItem("pro Tag");
		verrechnet.addItem("Pauschalpreis");
		verrechnet.setSelectedIndex(0);
		verrechnet.setMaximumSize(textDimension);
		verrechnet.setPreferredSize(textDimension);
		verrechnet.setMinimumSize(textDimension);
		endPanel.add(verrechnet);
		endPanel.add(Box.createHorizontalStrut(10));
		JButton finish = new JButton("Preis Akzeptieren und Buchen");
		// Inside the anonymous listener, this would refer to the listener, so the dialog is
		// captured here.
		final PreisauswahlDialog that = this;
		finish.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				String selectedPrice = endPreis.getText();
				Integer cents = Utilities.getCentsFromString(selectedPrice);
				// Unparseable text leaves the dialog open and result unchanged, so the user can
				// correct the input.
				if(cents == null){
					return;
				}
				result = new PriceResult();
				if(verrechnet.getSelectedIndex() == 0){
					// Example: dauer 3 and cents 8500 give price 25500 and singlePrice 8500.
					result.price = dauer * cents;
					result.singlePrice = cents;
					result.isPauschal = false;
				} else {
					// In flat mode singlePrice keeps its default of 0.
					result.price = cents;
					result.isPauschal = true;
				}
				// Disposing ends the modal wait, so the pending showDialog call returns result.
				that.setVisible(false);
				that.dispose();
			}
		});
		endPanel.add(finish);
		mainPanel.add(endPanel);
		
		add(mainPanel);
		
		
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centres the dialog using the fixed 600x600 size rather than the laid-out size.
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		setLocation(x, y);
	}
	
	/**
	 * Swaps a row's background between two shades while the pointer is over it; the other mouse
	 * events are ignored.
	 */
	private static class HooverListener implements MouseListener {

		private JPanel panel;
		
		public HooverListener(JPanel panel) {
			this.panel = panel;
		}
		/**
		 * Static, so all rows share the same two colours; outside equals the colour the
		 * constructor gives each row.
		 */
		private static Color inside = new Color(229, 208 ,161);
		private static Color outside = new Color(239, 228 ,176);
			
		
		@Override
		public void mouseEntered(MouseEvent e) {
			panel.setBackground(inside);
		}

		@Override
		public void mouseExited(MouseEvent e) {
			panel.setBackground(outside);
			panel.revalidate();
		}

		@Override
		public void mouseClicked(MouseEvent e) {
		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}

	}
	
	/**
	 * Builds one row: a bold right-aligned caption 120 px wide, a 10 px gap and the price
	 * formatted from cents in a 50 px label.
	 */
	public JPanel preisPanel(String text, Integer preis){
		final JPanel result = new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
		final JLabel label = new JLabel(text);
		label.setFont(new Font("Tahoma", Font.BOLD, 12));
		label.setMaximumSize(textDimension);
		label.setPreferredSize(textDimension);
		label.setMinimumSize(textDimension);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		result.add(label);
		result.add(Box.createHorizontalStrut(10));
		
		// A null price is shown as 0 only here; the click listeners still pass the raw slot value
		// to centToNiceString.
		if(preis == null){
			preis = 0;
		}
		JLabel preisLabel = new JLabel(Utilities.centToNiceString(preis));
		preisLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		preisLabel.setMaximumSize(preisDimension);
		preisLabel.setPreferredSize(preisDimension);
		preisLabel.setMinimumSize(preisDimension);
		preisLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		result.add(preisLabel);
		
		return result;
	}

	
	/**
	 * Package-private; blocks on the modal setVisible until the dialog is disposed or closed.
	 */
	PriceResult showDialog() {
		setVisible(true);
		return result;
	}
	
	/**
	 * Inner, non-static class, so instances are tied to a dialog; price is the total, per day
	 * times duration or the flat amount.
	 */
	public class PriceResult{
		// alles in Cent
		public Integer price = 0;
		/**
		 * Per-day amount, set only in per-day mode; stays 0 for a flat price.
		 */
		public Integer singlePrice = 0;
		public boolean isPauschal = false;
	}
}
