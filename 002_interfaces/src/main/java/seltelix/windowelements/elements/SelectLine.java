/*
 * Builds one form row: a fixed-size bold label beside a combo box of room categories, laid out
 * left to right with 5-pixel gaps. The row is tied to a SingleZimmerDialog. Choosing a category
 * writes that category's bed counts and its ten stored prices into the dialog's other lines, and
 * getSelectedItem lets the dialog read the choice back.
 */
package seltelix.windowelements.elements;

import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import seltelix.windowelements.SingleZimmerDialog;

@SuppressWarnings("serial")
public class SelectLine extends JPanel
{
    private Dimension labelDimension;
    private Dimension comboBoxDimenson;
    /**
     * Height shared by the label and the combo box; only the widths come from the constructor.
     */
    private Integer lineHeight = 20;

    private JLabel label;
    private JComboBox<DBRoomcategory> comboBox;
    /**
     * The dialog whose beds, bedsMax and ten price lines the listener overwrites.
     */
    SingleZimmerDialog dialog;
    
    public SelectLine(String label, DBRoomcategory item, Collection<DBRoomcategory> selection, Integer labelSize, Integer editBoxSize, SingleZimmerDialog dialog)
    {
        this.labelDimension = new Dimension(labelSize, this.lineHeight);
        this.comboBoxDimenson = new Dimension(editBoxSize, this.lineHeight);

        this.setLayout( new BoxLayout(this, BoxLayout.X_AXIS) );
        this.add(Box.createRigidArea(new Dimension(5, 0)));
        this.label = new JLabel(label);
        this.label.setFont( new Font("Tahoma", Font.BOLD, 12));
        // Minimum, preferred and maximum are set to the same size so BoxLayout neither stretches
        // nor shrinks the label.
        this.label.setMaximumSize(this.labelDimension);
        this.label.setPreferredSize(this.labelDimension);
        this.label.setMinimumSize(this.labelDimension);
        this.label.setHorizontalAlignment(SwingConstants.RIGHT);
        this.add(this.label);
        this.add(Box.createRigidArea(new Dimension(5, 0)));
        this.comboBox = new JComboBox<>();
        this.comboBox.setPreferredSize(this.comboBoxDimenson);
        this.comboBox.setMaximumSize(this.comboBoxDimenson);
        this.comboBox.setMinimumSize(this.comboBoxDimenson);
        this.dialog = dialog;
        for( DBRoomcategory s : selection)
        {
            this.comboBox.addItem(s);
        }
        // Adding the first item already selects it, so an item that is not in the list leaves the
        // first category selected. The listener is attached only after this, so the initial
        // selection does not overwrite the dialog's fields.
        comboBox.setSelectedItem(item);
        this.comboBox.addActionListener(new ActionListener()
        {
            
            @Override
            public void actionPerformed(ActionEvent e)
            {
                DBRoomcategory category = (DBRoomcategory) comboBox.getSelectedItem();
                if(category != null)
                {
                    // Prices are looked up by category id on every change; when no price row
                    // exists, all ten price fields are cleared to empty text rather than keeping
                    // the previous category's prices.
                    DBRoomPrice roomPrice = Selects.getRoomPrice(category.Roomcategory);
                    dialog.beds.setValue(category.beds+"");
                    dialog.bedsMax.setValue(category.beds_max+"");
                    dialog.price1Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price1) : ""));
                    dialog.price2Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price2) : ""));
                    dialog.price3Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price3) : ""));
                    dialog.price4Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price4) : ""));
                    dialog.price5Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price5) : ""));
                    dialog.price6Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price6) : ""));
                    dialog.price7Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price7) : ""));
                    dialog.price8Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price8) : ""));
                    dialog.price9Line.setValue( (roomPrice != null ? dialog.formatCents(roomPrice.Price9) : ""));
                    dialog.price10Line.setValue((roomPrice != null ? dialog.formatCents(roomPrice.Price10) : ""));
                }
            }
        });
        this.add(this.comboBox);
    }

    public DBRoomcategory getSelectedItem()
    {
        // Returns null when the list is empty.
        return (DBRoomcategory) comboBox.getSelectedItem();
    }

  
}
