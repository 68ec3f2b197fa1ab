/*
 * Builds a form row with a right-aligned bold label and a multi-line, wrapping text area, both of
 * fixed size, laid out left to right with 5-pixel gaps; setEditable and getValue let the owning
 * form make it read-only and read its text.
 */
package seltelix.windowelements.elements;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class TextBlock extends JPanel
{
    private Dimension labelDimension;
    private Dimension editBoxDimenson;
    private Integer lineHeight = 20;

    private JLabel label;
    private JTextArea textArea;
    private String name;
    
    public TextBlock(String label, String text, Integer labelSize, Integer editBoxSize, Integer height,  String name)
    {
        this.name = name;
        this.labelDimension = new Dimension(labelSize, this.lineHeight);
        // The label keeps the fixed lineHeight of 20, while the text area takes its height from
        // the caller; e.g. a height of 60 gives a 60-pixel-high area beside a 20-pixel label.
        this.editBoxDimenson = new Dimension(editBoxSize, height);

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
        // Concatenating with an empty string turns a null text into the literal word null rather
        // than failing.
        this.textArea = new JTextArea(""+text);
        this.textArea.setPreferredSize(this.editBoxDimenson);
        this.textArea.setMaximumSize(this.editBoxDimenson);
        this.textArea.setMinimumSize(this.editBoxDimenson);
        // Uses the look and feel's label font so the area matches plain labels instead of the
        // text-area default.
        this.textArea.setFont( UIManager.getFont ( "Label.font" ) );
        // Lines wrap at the fixed width, since the area sits in no scroll pane and cannot grow.
        this.textArea.setLineWrap(true);
        this.add(this.textArea);
    }

    public void setEditable(boolean editable)
    {
        this.textArea.setEditable(editable);
    }

    public String getValue()
    {
        return this.textArea.getText();
    }
}
