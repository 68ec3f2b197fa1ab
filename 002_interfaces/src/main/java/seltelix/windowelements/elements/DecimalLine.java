/*
 * Builds one form row with a bold, right-aligned label of fixed width and a text field of fixed
 * width for an amount that may contain a comma. The row hands the field back as raw text, as cents
 * or as a plain integer. Each conversion takes the field's current text, strips every non-digit
 * with removeNonNumbers and parses the rest with Utilities.saveParse. isOK checks the shape of the
 * text on its own, so a caller can test the text before reading it.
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

public class DecimalLine extends JPanel {
	private Dimension labelDimension, editBoxDimenson;
	private Integer lineHeight = 20;
	private JLabel label;
	private JTextField textField;
	private String name;

	public DecimalLine(String labelText, String editText,
			Integer labelSize, Integer editBoxSize, String name) {
		
		this.name = name;

		// One Dimension is used as the preferred, minimum and maximum size below, so BoxLayout
		// neither stretches nor shrinks the label or the field, and each stays lineHeight, 20
		// pixels, high.
		labelDimension = new Dimension(labelSize, lineHeight);
		editBoxDimenson = new Dimension(editBoxSize, lineHeight);

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// A 5-pixel gap goes before the label and another between the label and the field.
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
	 * Text without a comma counts as whole units and is scaled by 100; with a comma, a single digit
	 * after it gets a trailing zero and all digits are joined as cents. So "12" gives 1200 and
	 * "12,50" and "12,5" give 1250. The scaling is skipped when
	 * saveParse returns null.
	 */
	public Integer getCentValue() {
		String text = textField.getText();
		boolean multiply = false;
		// The length test looks at the first comma only: "12,345" has four characters from the
		// comma on, so nothing is appended and the result is 12345.
		if (text.contains(",") == false)
			multiply = true;
		else if (text.length() - text.indexOf(",") == 2)
			text = text + "0";

		// Any other character, such as a dot or a minus sign, is dropped here, so "1.200" has no
		// comma and gives 1200 * 100 = 120000.
		text = removeNonNumbers(text);
		Integer result = Utilities.saveParse(text);
		if (result != null && multiply)
			result = result * 100;
		return result;
	}

	public Integer getIntValue() {
		String text = textField.getText();
		text = removeNonNumbers(text);
		Integer result = Utilities.saveParse(text);
		return result;
	}

	public String removeNonNumbers(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		return digits;
	}

	public boolean isOK() {
		String text = textField.getText();
		if (text.contains(",")) {
			// Text with a comma must split into exactly two parts with at most two characters in
			// the second, so "1,2,3" (three parts) and "12," (one part) fail and "12,50" passes.
			String[] ar = text.split(",");

			if (ar.length != 2)
				return false;
			if (ar[1].length() > 2)
				return false;
		}

		// Removing the commas and removing all non-digits give equal lengths only when commas are
		// the only non-digits: "12.5" leaves 4 characters against 3 digits and fails, while empty
		// text passes.
		String number = text.replace(",", "");
		String digits = text.replaceAll("[^0-9]", "");
		if (number.length() != digits.length())
			return false;

		return true;
	}
}
