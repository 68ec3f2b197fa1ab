/*
 * Builds a form row with a bold, right-aligned label of fixed width and a centered text field of
 * fixed width for a whole number. Callers can read or lock the text, or convert it through
 * removeNonNumbers and Utilities.saveParse. isOK separately checks that the text holds nothing but
 * digits.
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

public class IntegerLine extends JPanel {
	private Dimension labelDimension, editBoxDimenson;
	private Integer lineHeight = 20;
	private JLabel label;
	private JTextField textField;
	private String name;

	public IntegerLine(String labelText, Integer editText,
			Integer labelSize, Integer editBoxSize, String name) {
		
		this.name = name;

		// Preferred, minimum and maximum sizes share one Dimension, so BoxLayout keeps the label
		// and the field at fixed widths, 20 pixels high.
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

		// String concatenation turns the Integer into its decimal text, so 42 shows as "42".
		textField = new JTextField(editText + "");
		textField.setPreferredSize(editBoxDimenson);
		textField.setMaximumSize(editBoxDimenson);
		textField.setMinimumSize(editBoxDimenson);
		textField.setHorizontalAlignment(SwingConstants.CENTER);
		add(textField);
	}

	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}

	public String getValue() {
		return textField.getText();
	}

	public Integer getIntValue() {
		String text = textField.getText();
		// Stripping non-digits first means "-5" and "1 000" parse as 5 and 1000.
		text = removeNonNumbers(text);
		Integer result = Utilities.saveParse(text);
		return result;
	}

	public String removeNonNumbers(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		return digits;
	}

	/**
	 * Unlike DecimalLine, a comma is not accepted, so "3,50" fails here.
	 */
	public boolean isOK() {
		String text = textField.getText();
		if (text.contains(",")) {
			String[] ar = text.split(",");

			if (ar.length != 2)
				return false;
			if (ar[1].length() > 2)
				return false;
			return false;
		}

		// With commas already rejected, only the non-digit test remains: "12a" keeps 3 characters
		// against 2 digits and fails, while empty text passes.
		String number = text.replace(",", "");
		String digits = text.replaceAll("[^0-9]", "");
		if (number.length() != digits.length())
			return false;

		return true;
	}
}
