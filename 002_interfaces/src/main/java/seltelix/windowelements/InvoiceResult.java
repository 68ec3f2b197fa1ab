package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentStatus;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentType;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import seltelix.windowelements.tablesort.SortableTableModel;

/**
 * Table of the numbered invoices of the invoice search filters, with the columns of the search's
 * CSV export. A click opens the InvoiceDialog of the invoice and then redraws the search.
 */
public class InvoiceResult extends JPanel {

	private static final long serialVersionUID = 1L;

	public InvoiceResult(final JFrame frame, EPaymentType paymentType, EPaymentStatus status, String from, String to,
			final InvoiceSearch invoiceSearch) {
		super();
		this.setLayout(new BorderLayout());
		SortableTableModel model = new SortableTableModel() {
			@Override
			public Class getColumnClass(int col) {
				switch (col) {
				case 0: return Integer.class;
				case 3: return Integer.class;
				case 6: return Integer.class;
				case 9: return Object.class;
				default: return String.class;
				}
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		// The last, unnamed column holds the DBInvoice and is not shown.
		String[] headerStr = { "Nummer", "Datum", "Empfänger", "Betrag", "Zahlungsart", "Zimmer", "Belegung", "Anreise", "Abreise", "" };
		int[] columnWidth = { 60, 80, 180, 80, 100, 60, 60, 80, 80, 0 };
		List<DBInvoice> invoices = Selects.getInvoices(paymentType, status, from, to);
		model.setDataVector(createDataVector(invoices, headerStr.length), headerStr);

		final JTable table = ReservationResult.sortableTable(model, columnWidth);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				if (row < 0) {
					return;
				}
				DBInvoice invoice = (DBInvoice) table.getModel().getValueAt(row, 9);
				// The dialog needs the reservation of the invoice, e.g. to cancel it.
				DBReservation reservation = reservation(invoice);
				// The dialog is modal; once it is closed the search shows the stored state.
				new InvoiceDialog(frame, invoice.Invoice, invoice.Customer, "Rechnung " + invoice.id, reservation);
				invoiceSearch.drawResults();
				invoiceSearch.revalidate();
				invoiceSearch.repaint();
			}
		});

		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(1).setCellRenderer(new ReservationResult.ZSDateRenderer());
		columnModel.getColumn(3).setCellRenderer(new ReservationResult.CentRenderer(" \u20AC"));
		columnModel.getColumn(7).setCellRenderer(new ReservationResult.ZSDateRenderer());
		columnModel.getColumn(8).setCellRenderer(new ReservationResult.ZSDateRenderer());
		columnModel.removeColumn(columnModel.getColumn(9));

		// The search page puts this panel into its own scroll pane, so the header is added here.
		add(table.getTableHeader(), BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
	}

	/**
	 * One row per invoice, in the order of the query. Lookups that find nothing give "Unbekannt"
	 * as in the export.
	 */
	private Object[][] createDataVector(List<DBInvoice> invoices, int width) {
		Object[][] result = new Object[invoices.size()][width];
		int i = 0;
		for (DBInvoice invoice : invoices) {
			String name = InvoiceResult.recipient(invoice);
			DBReservation reservation = reservation(invoice);

			result[i][0] = invoice.id;
			result[i][1] = invoice.daycode;
			result[i][2] = name;
			result[i][3] = invoice.money;
			result[i][4] = EPaymentType.getTypeByValue(invoice.pay_type).getPaymentName();
			result[i][5] = roomName(reservation);
			result[i][6] = reservation.occupancy;
			result[i][7] = reservation.checkin_daycode;
			result[i][8] = reservation.checkout_daycode;
			result[i][9] = invoice;
			i++;
		}
		return result;
	}

	/** The reservation of the invoice, through its invoice-to-reservation link. */
	static DBReservation reservation(DBInvoice invoice) {
		DBInvoiceForReservation ir = Selects.getReservationForInvoice(invoice.Invoice);
		return Selects.getReservaionById(ir.Reservation_id);
	}

	/** The name of the reservation's room, "Unbekannt" when there is none. */
	static String roomName(DBReservation reservation) {
		DBRoom room = reservation.Room != null ? Selects.getRoom(reservation.Room) : null;
		return room != null && room.name != null ? room.name : "Unbekannt";
	}

	/** "uid given name name" of the invoice's customer, "Unbekannt" when there is none. */
	static String recipient(DBInvoice invoice) {
		DBCustomer customer = CustomerDataBaseSingleton.getInstance().getCustomer(invoice.Customer);
		String name = "Unbekannt";
		if (customer != null) {
			name = customer.uid + " ";
			if (customer.given_name != null) {
				name += customer.given_name + " ";
			}
			if (customer.name != null) {
				name += customer.name;
			}
		}
		return name;
	}
}
