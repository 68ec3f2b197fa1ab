package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import util.TimeHelper;
import util.Utilities;

import seltelix.windowelements.tablesort.SortButtonRenderer;
import seltelix.windowelements.tablesort.SortableTableModel;

/**
 * Table of the reservations that match the filters of the reservation search. A click on a row
 * opens its BookingDialog; afterwards the table is read again.
 */
public class ReservationResult extends JPanel {

	private static final long serialVersionUID = 1L;

	private JFrame frame;
	private EReservationStatus status;
	private String from;
	private String to;
	private BookingOverview bookingOverview;
	private String search;

	public ReservationResult(JFrame frame, EReservationStatus status, String from, String to,
			BookingOverview bookingOverview, String search) {
		super();
		this.frame = frame;
		this.status = status;
		this.from = from;
		this.to = to;
		this.bookingOverview = bookingOverview;
		this.search = search;
		this.setLayout(new BorderLayout());
		drawResults();
	}

	private void drawResults() {
		removeAll();
		SortableTableModel model = new SortableTableModel() {
			@Override
			public Class getColumnClass(int col) {
				switch (col) {
				case 0: return Long.class;
				case 4: return Integer.class;
				case 5: return Integer.class;
				case 6: return Integer.class;
				case 8: return Object.class;
				default: return String.class;
				}
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		// The last, unnamed column holds the DBReservation and is not shown.
		String[] headerStr = { "Buchung", "Gast", "Firma", "Zimmer", "Anreise", "Abreise", "Personen", "Status", "" };
		int[] columnWidth = { 60, 150, 150, 60, 80, 80, 60, 90, 0 };
		model.setDataVector(createDataVector(headerStr.length), headerStr);

		final JTable table = sortableTable(model, columnWidth);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				if (row < 0) {
					return;
				}
				DBReservation reservation = (DBReservation) table.getModel().getValueAt(row, 8);
				DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(reservation.Customer);
				// The dialog is modal, so the table is read again once it is closed.
				new BookingDialog(frame, reservation, customer, Selects.getRoom(reservation.Room).name,
						e.getLocationOnScreen(), bookingOverview);
				drawResults();
			}
		});

		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(4).setCellRenderer(new ZSDateRenderer());
		columnModel.getColumn(5).setCellRenderer(new ZSDateRenderer());
		columnModel.removeColumn(columnModel.getColumn(8));

		// The search page puts this panel into its own scroll pane, so the header is added here.
		add(table.getTableHeader(), BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * One row per reservation of the filters. With a search text a reservation is kept when its
	 * guest or company matches all words, or when one word is its booking number.
	 */
	private Object[][] createDataVector(int width) {
		Set<Long> customers = null;
		String[] words = null;
		Collection<DBCustomer> customerResult = null;
		if (search != null && search.trim().length() > 0) {
			words = search.trim().split(" ");
			customerResult = CustomerDataBaseSingleton.getInstance().searchForCustomers(words);
			customers = new HashSet<Long>();
			for (DBCustomer customer : customerResult) {
				customers.add(customer.Customer);
			}
		}
		Collection<DBReservation> reservations = Selects.getReservationsForReservationSearch(status, from, to, customerResult);
		Object[][] result = new Object[reservations.size()][width];
		int i = 0;
		for (DBReservation reservation : reservations) {
			if (customers != null && !customers.contains(reservation.Customer)
					&& !Arrays.asList(words).contains("" + reservation.id)) {
				continue;
			}
			DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(reservation.Customer);
			DBCustomer company = null;
			String name = "Unbekannt";
			if (customer != null) {
				name = "";
				if (customer.given_name != null) {
					name += customer.given_name + " ";
				}
				if (customer.name != null) {
					name += customer.name;
				}
				if (customer.Company != null && customer.Company != 0) {
					company = CustomerDataBaseSingleton.getInstance().getCustomer(customer.Company);
				}
			}
			result[i][0] = reservation.id;
			result[i][1] = name;
			result[i][2] = company != null ? company.name : "";
			result[i][3] = Selects.getRoom(reservation.Room).name;
			result[i][4] = reservation.checkin_daycode;
			result[i][5] = reservation.checkout_daycode;
			result[i][6] = reservation.occupancy;
			result[i][7] = EReservationStatus.getByValue(reservation.status).getName();
			result[i][8] = reservation;
			i++;
		}
		return Arrays.copyOf(result, i);
	}

	/**
	 * A single-selection table of the model with grid lines, the given column widths and a sort
	 * button on each column header.
	 */
	static JTable sortableTable(SortableTableModel model, int[] columnWidth) {
		JTable table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setShowVerticalLines(true);
		table.setShowHorizontalLines(true);

		SortButtonRenderer renderer = new SortButtonRenderer();
		TableColumnModel columnModel = table.getColumnModel();
		for (int i = 0; i < columnWidth.length; i++) {
			columnModel.getColumn(i).setHeaderRenderer(renderer);
			columnModel.getColumn(i).setPreferredWidth(columnWidth[i]);
		}
		JTableHeader header = table.getTableHeader();
		header.addMouseListener(new HeaderListener(header, renderer));
		return table;
	}

	/**
	 * Sorts the table by the pressed header. The pressed view column is turned into its model
	 * column, because a caller may have removed columns from the view.
	 */
	public static class HeaderListener extends MouseAdapter {

		private JTableHeader header;
		private SortButtonRenderer renderer;

		public HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
			this.header = header;
			this.renderer = renderer;
		}

		@Override
		public void mousePressed(MouseEvent e) {
			int viewColumn = header.columnAtPoint(e.getPoint());
			if (viewColumn < 0) {
				return;
			}
			JTable table = header.getTable();
			int column = table.convertColumnIndexToModel(viewColumn);
			if (table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
			renderer.setPressedColumn(column);
			renderer.setSelectedColumn(column);
			header.repaint();
			((SortableTableModel) table.getModel()).sortByColumn(column, renderer.isAscending());
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			renderer.setPressedColumn(-1);
			header.repaint();
		}
	}

	/**
	 * Shows a date stored as yyyyMMdd, e.g. 20240301 as "01.03.2024".
	 */
	static class ZSDateRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		protected void setValue(Object value) {
			setText(value == null ? "" : TimeHelper.printZSDate(Long.valueOf(value.toString())));
		}
	}

	/**
	 * Shows a value in hundredths with a unit, e.g. 1250 and " €" as "12.50 €"; empty cells stay
	 * empty.
	 */
	static class CentRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		private String unit;

		CentRenderer(String unit) {
			this.unit = unit;
			setHorizontalAlignment(RIGHT);
		}

		@Override
		protected void setValue(Object value) {
			setText(value == null ? "" : Utilities.centToDecizmalString((Integer) value) + unit);
		}
	}
}
