/*
 * Builds a form row with a bold, right-aligned label of fixed width and a FixedJComboBox of fixed
 * width, filled from a collection. It returns the chosen item with its own type.
 */
package seltelix.windowelements.elements;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class GenericSelectLine<T> extends JPanel {
	private Dimension labelDimension, comboBoxDimenson;
	private Integer lineHeight = 20;
	private JLabel label;
	private JComboBox<T> comboBox;

	public GenericSelectLine(String labelText, T selectedItem, Collection<T> selection,
			Integer labelSize, Integer editBoxSize) {

		labelDimension = new Dimension(labelSize, lineHeight);
		comboBoxDimenson = new Dimension(editBoxSize, lineHeight);

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(Box.createRigidArea(new Dimension(5, 0)));

		label = new JLabel(labelText);
		label.setFont(new Font("Tahoma", Font.BOLD, 12));
		label.setMaximumSize(labelDimension);
		label.setPreferredSize(labelDimension);
		label.setMinimumSize(labelDimension);
		label.setHorizontalAlignment(SwingConstants.RIGHT);

		add(label);

		add(Box.createRigidArea(new Dimension(5, 0)));

		comboBox = new FixedJComboBox<T>();
		comboBox.setPreferredSize(comboBoxDimenson);
		comboBox.setMaximumSize(comboBoxDimenson);
		comboBox.setMinimumSize(comboBoxDimenson);
		// Items go in the collection's iteration order. The first one added becomes the selection,
		// and on this non-editable box, setSelectedItem with a value not in the list leaves it
		// there. An empty collection leaves nothing selected.
		for(T s : selection)
			comboBox.addItem(s);
		comboBox.setSelectedItem(selectedItem);
		add(comboBox);
	}
	
	public T getSelectedItem()
	{
		// The cast is unchecked and holds because only T values were added; it returns null when
		// nothing is selected.
		return (T)comboBox.getSelectedItem();
	}
}
