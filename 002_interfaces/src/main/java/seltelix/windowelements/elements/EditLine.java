/*
 * Builds a form row with a bold, right-aligned label of fixed width and a text field of fixed
 * width. Callers can read, replace or lock the text, and can reach the field itself. The text can
 * also be converted to cents or to a whole number. Both conversions strip every non-digit with
 * removeNonNumbers before Utilities.saveParse, so only whether a comma is present, and where it
 * sits, changes the scaling.
 */
package seltelix.windowelements.elements;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import util.Utilities;

public class EditLine extends JPanel {
	private Dimension labelDimension, editBoxDimenson;
	private Integer lineHeight = 20;
	private JLabel label;
	private JTextField textField;

	public EditLine(String labelText, String editText,
			Integer labelSize, Integer editBoxSize) {

		// The same Dimension serves as the preferred, minimum and maximum size, so BoxLayout keeps
		// each part at exactly this width and 20 pixels high.
		labelDimension = new Dimension(labelSize, lineHeight);
		editBoxDimenson = new Dimension(editBoxSize, lineHeight);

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

		textField = new JTextField(editText);
		textField.setPreferredSize(editBoxDimenson);
		textField.setMaximumSize(editBoxDimenson);
		textField.setMinimumSize(editBoxDimenson);
		add(textField);
	}

	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}

	public String getValue() {
		return textField.getText();
	}

	/**
	 * A value without a comma is taken as whole units times 100 ("7" gives 700). With a comma, the
	 * digits are read as cents ("7,25" gives 725), and a single digit after it as tenths ("7,5"
	 * gives 750).
	 */
	public Integer getCentValue() {
		String text = textField.getText();
		boolean multiply = false;
		if (text.contains(",") == false)
			multiply = true;
		// matches needs the whole text to end in a comma followed by exactly one digit, so "7,50"
		// does not match and keeps its cents as read.
		boolean tenths = text.matches(".*,\\d");

		text = removeNonNumbers(text);
		Integer result = Utilities.saveParse(text);
		// The two branches exclude each other, because tenths needs a comma and multiply needs
		// none; "7,25" and "1,234" match neither and come back unscaled as 725 and 1234.
		if (result != null && multiply)
			result = result * 100;
		else if (result != null && tenths)
			result = result * 10;
		return result;
	}

	public Integer getIntValue() {
		String text = textField.getText();
		text = removeNonNumbers(text);
		Integer result = Utilities.saveParse(text);
		return result;
	}

	public void setValue(String text)
	{
		textField.setText(text);
	}
	
	/**
	 * Returns the live field, so listeners or changes made on it act on this row directly.
	 */
	public JTextField getTextField()
	{
		return textField;
	}
	public String removeNonNumbers(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		return digits;
	}
}
