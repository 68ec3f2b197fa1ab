package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.BorderLayout;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import seltelix.windowelements.tablesort.SortableTableModel;

/**
 * Table of all cash book entries with the columns of the cash book export. The balance of each
 * row is the sum of all entries up to it, in id order.
 */
public class KassenbuchResult extends JPanel {

	private static final long serialVersionUID = 1L;

	public KassenbuchResult(KassenbuchDialog kassenbuchDialog) {
		super();
		this.setLayout(new BorderLayout());
		SortableTableModel model = new SortableTableModel() {
			@Override
			public Class getColumnClass(int col) {
				switch (col) {
				case 0:
				case 1: return Long.class;
				case 2: return String.class;
				default: return Integer.class;
				}
			}

			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		String[] headerStr = { "Datum", "Beleg", "Beschreibung", "Steuer", "Einnahme", "Ausgabe", "Kassenbestand" };
		int[] columnWidth = { 80, 50, 250, 60, 80, 80, 100 };
		model.setDataVector(createDataVector(Selects.getKassenbuch(), headerStr.length), headerStr);

		JTable table = ReservationResult.sortableTable(model, columnWidth);
		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(0).setCellRenderer(new ReservationResult.ZSDateRenderer());
		columnModel.getColumn(3).setCellRenderer(new ReservationResult.CentRenderer(" %"));
		for (int i = 4; i < headerStr.length; i++) {
			columnModel.getColumn(i).setCellRenderer(new ReservationResult.CentRenderer(" \u20AC"));
		}

		// The dialog adds this panel without a scroll pane of its own.
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * A zero amount counts as income, as in the export.
	 */
	private Object[][] createDataVector(Collection<DBKassenbuch> entries, int width) {
		Object[][] result = new Object[entries.size()][width];
		int i = 0;
		Integer balance = 0;
		for (DBKassenbuch entry : entries) {
			balance += entry.amount;
			result[i][0] = entry.date;
			result[i][1] = entry.id;
			result[i][2] = entry.description;
			result[i][3] = entry.taxRate;
			if (entry.amount >= 0) {
				result[i][4] = entry.amount;
			} else {
				result[i][5] = -entry.amount;
			}
			result[i][6] = balance;
			i++;
		}
		return result;
	}
}
