package seltelix.windowelements.tablesort;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps long texts at word boundaries and makes the row as high as the wrapped text needs, but
 * never lower than the table's normal row height.
 */
public class MultiLineTableCellRenderer extends JTextArea implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public MultiLineTableCellRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		setFont(table.getFont());
		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(new EmptyBorder(1, 2, 1, 2));
		}
		// Other cells of this row drawn by this renderer also need room, so measure their texts too.
		int height = table.getRowHeight();
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (c == column || table.getCellRenderer(row, c) != this) {
				continue;
			}
			Object other = table.getValueAt(row, c);
			setText(other == null ? "" : other.toString());
			setSize(table.getColumnModel().getColumn(c).getWidth(), Short.MAX_VALUE);
			height = Math.max(height, getPreferredSize().height);
		}
		setText(value == null ? "" : value.toString());

		// The width must be set before the preferred height is read, so the text wraps at the
		// column's width.
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		height = Math.max(getPreferredSize().height, height);
		if (table.getRowHeight(row) != height) {
			table.setRowHeight(row, height);
		}
		return this;
	}
}
