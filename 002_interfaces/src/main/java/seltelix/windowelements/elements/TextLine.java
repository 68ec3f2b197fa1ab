/*
 * Builds a single-line form row: a right-aligned bold label and a text field, both 20 pixels high
 * with widths given by the caller, laid out left to right with 5-pixel gaps. setEditable switches
 * the field to read-only, and getValue returns its current text.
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

@SuppressWarnings("serial")
public class TextLine extends JPanel
{
    private Dimension labelDimension;
    private Dimension editBoxDimenson;
    private Integer lineHeight = 20;

    private JLabel label;
    private JTextField textField;
    private String name;
    
    /**
     * alignment goes straight to JTextField.setHorizontalAlignment, which accepts only its LEFT,
     * CENTER, RIGHT, LEADING or TRAILING constants and throws IllegalArgumentException for any
     * other value.
     */
    public TextLine(String label, String text, Integer labelSize, Integer editBoxSize, String name, int alignment)
    {
        this.name = name;
        this.labelDimension = new Dimension(labelSize, this.lineHeight);
        this.editBoxDimenson = new Dimension(editBoxSize, this.lineHeight);

        this.setLayout( new BoxLayout(this, BoxLayout.X_AXIS) );
        this.add(Box.createRigidArea(new Dimension(5, 0)));
        this.label = new JLabel(label);
        this.label.setFont( new Font("Tahoma", Font.BOLD, 12));
        this.label.setMaximumSize(this.labelDimension);
        this.label.setPreferredSize(this.labelDimension);
        this.label.setMinimumSize(this.labelDimension);
        this.label.setHorizontalAlignment(SwingConstants.RIGHT);
        this.add(this.label);
        this.add(Box.createRigidArea(new Dimension(5, 0)));
        // As in the text block, a null text becomes the literal word null.
        this.textField = new JTextField(""+text);
        // Setting minimum, preferred and maximum to the same size keeps BoxLayout from stretching
        // the field to the width of the row.
        this.textField.setPreferredSize(this.editBoxDimenson);
        this.textField.setMaximumSize(this.editBoxDimenson);
        this.textField.setMinimumSize(this.editBoxDimenson);
        this.textField.setHorizontalAlignment(alignment);
        this.add(this.textField);
    }

    public void setEditable(boolean editable)
    {
        this.textField.setEditable(editable);
    }

    public String getValue()
    {
        return this.textField.getText();
    }
}
