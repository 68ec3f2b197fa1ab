package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import seltelix.windowelements.tablesort.SortableTableModel;

/**
 * Table of the draft invoices (no number yet) that can be added to the given invoice: those of
 * the customer and its company, or with all set those of every customer. The invoice key is kept
 * in model column 6, which is not shown.
 */
public class InvoiceAddResult extends JPanel {

	private static final long serialVersionUID = 1L;

	public JTable table;

	public InvoiceAddResult(InvoiceAddDialog invoiceAddDialog, DBCustomer customer, DBCustomer company, DBInvoice invoice,
			boolean all) {
		super();
		this.setLayout(new BorderLayout());
		SortableTableModel model = new SortableTableModel() {
			@Override
			public Class getColumnClass(int col) {
				switch (col) {
				case 0: return Integer.class;
				case 2: return Integer.class;
				case 4: return Integer.class;
				case 5: return Integer.class;
				case 6: return Long.class;
				default: return String.class;
				}
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		String[] headerStr = { "Datum", "Empfänger", "Betrag", "Zimmer", "Anreise", "Abreise", "" };
		int[] columnWidth = { 80, 250, 80, 60, 80, 80, 0 };
		List<DBInvoice> invoices = Selects.getInvoicesForInvoiceAdd(customer, company, invoice.Invoice, all);
		model.setDataVector(createDataVector(invoices, headerStr.length), headerStr);

		table = ReservationResult.sortableTable(model, columnWidth);
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setCellRenderer(new ReservationResult.ZSDateRenderer());
		columnModel.getColumn(2).setCellRenderer(new ReservationResult.CentRenderer(" \u20AC"));
		columnModel.getColumn(4).setCellRenderer(new ReservationResult.ZSDateRenderer());
		columnModel.getColumn(5).setCellRenderer(new ReservationResult.ZSDateRenderer());
		// The invoice key stays in the model for the dialog, but is not shown.
		columnModel.removeColumn(columnModel.getColumn(6));

		// The dialog adds this panel without a scroll pane of its own.
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private Object[][] createDataVector(List<DBInvoice> invoices, int width) {
		Object[][] result = new Object[invoices.size()][width];
		int i = 0;
		for (DBInvoice invoice : invoices) {
			String name = InvoiceResult.recipient(invoice);
			DBReservation reservation = InvoiceResult.reservation(invoice);

			result[i][0] = invoice.daycode;
			result[i][1] = name;
			result[i][2] = invoice.money;
			result[i][3] = InvoiceResult.roomName(reservation);
			result[i][4] = reservation.checkin_daycode;
			result[i][5] = reservation.checkout_daycode;
			result[i][6] = invoice.Invoice;
			i++;
		}
		return result;
	}
}
