package seltelix.windowelements.tablesort;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer drawn as a button. The column being pressed is drawn pressed, and the sorted
 * column shows its direction with an arrow. Columns are kept as model indexes.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	private int pressedColumn = -1;
	private int selectedColumn = -1;
	private boolean ascending = true;

	public SortButtonRenderer() {
		setMargin(new Insets(0, 0, 0, 0));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		int modelColumn = table.convertColumnIndexToModel(column);
		String text = value == null ? "" : value.toString();
		if (modelColumn == selectedColumn) {
			text += ascending ? " \u25B2" : " \u25BC";
		}
		setText(text);
		setFont(table.getTableHeader().getFont());
		getModel().setPressed(modelColumn == pressedColumn);
		getModel().setArmed(modelColumn == pressedColumn);
		return this;
	}

	/**
	 * -1 releases the pressed column.
	 */
	public void setPressedColumn(int column) {
		pressedColumn = column;
	}

	/**
	 * A new column is sorted ascending first; pressing the sorted column again turns the
	 * direction round.
	 */
	public void setSelectedColumn(int column) {
		if (column == selectedColumn) {
			ascending = !ascending;
		} else {
			selectedColumn = column;
			ascending = true;
		}
	}

	public boolean isAscending() {
		return ascending;
	}
}
