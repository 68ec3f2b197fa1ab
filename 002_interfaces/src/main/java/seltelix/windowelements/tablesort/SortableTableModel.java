package seltelix.windowelements.tablesort;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model that sorts its own rows. The view therefore shows the rows in model order, and a
 * selected view row can be read from the model with the same index.
 */
@SuppressWarnings("rawtypes")
public class SortableTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Sorts all rows by the values of one model column. Values of one type are compared as
	 * Comparable, other values by their text; empty cells go last.
	 */
	public void sortByColumn(final int column, boolean isAscent) {
		Comparator<Vector> comparator = new Comparator<Vector>() {
			@Override
			@SuppressWarnings("unchecked")
			public int compare(Vector row1, Vector row2) {
				Object o1 = row1.get(column);
				Object o2 = row2.get(column);
				if (o1 == null || o2 == null) {
					return (o1 == null ? (o2 == null ? 0 : 1) : -1) * (isAscent ? 1 : -1);
				}
				if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
					return ((Comparable) o1).compareTo(o2);
				}
				return o1.toString().compareTo(o2.toString());
			}
		};
		if (!isAscent) {
			comparator = comparator.reversed();
		}
		getDataVector().sort(comparator);
		fireTableDataChanged();
	}
}
