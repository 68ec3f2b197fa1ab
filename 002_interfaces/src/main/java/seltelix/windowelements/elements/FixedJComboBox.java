/*
 * Makes a combo box with the basic Swing UI that borrows the arrow button of an ordinary combo box
 * and draws its popup with a one-pixel light blue border.
 */
package seltelix.windowelements.elements;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class FixedJComboBox<E> extends JComboBox<E>{

	@SuppressWarnings("unchecked")
	public FixedJComboBox()
	{
		super();
		// A throwaway combo box is built only so that its first JButton child can become this
		// box's arrow.
		JComboBox<E> arrowBox = new JComboBox<E>();
		Component exArrow = null; 
		for (Component c : arrowBox.getComponents())
			if (c instanceof JButton)
			{
				exArrow = c;
				break;
			}
		final JButton converted = (JButton)exArrow;
		final JComboBox<E> that = this;
		setUI(new BasicComboBoxUI(){
			@Override
			protected ComboPopup createPopup() {
				// The double cast fits this box to the JComboBox<Object> parameter of
				// BasicComboPopup; this is the unchecked warning suppressed above.
				return new BasicComboPopup((JComboBox<Object>) (JComboBox<?>) that)
				{
					{
						setBorder(BorderFactory.createLineBorder(new Color(180, 180, 255), 1));
					}
				};
			}
			@Override
			protected JButton createArrowButton() {
				return converted;
			}
		});
	}
}
