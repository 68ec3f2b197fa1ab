/*
 * Builds a fixed-size bordered card for one lock booking. The top row holds the room and an
 * editable pin code, with a checkbox beneath, followed by rows for the guest name, check-in and
 * check-out. Every value is copied once into a plain label except the pin, which callers read back
 * through the public pinCodeField. Each row is its own horizontal BoxLayout panel with 5 px rigid
 * gaps, and 5 px vertical gaps separate the rows in the outer vertical BoxLayout.
 */
package seltelix.windowelements;

import interfaces.locks.tesapin.data.LockData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class PinCodeView extends JPanel{
	
	private static final String roomLabelText = "Zimmer:";
	/**
	 * Like the other non-constant text fields, the constructor replaces this with its argument
	 * before any label is built.
	 */
	private String roomNameText = "302";
	
	private static final String pinCodeLabel = "PinCode:";
	private String pinCode = "4711";
	
	private static final String overwriteCheckboxText = "Erwzinge Code";

	private static final String nameLabelText = "Name:";
	private String nameText = "Hans Wurst";
	
	
	private static final String checkInLabelText = "Check In:";
	private static final String checkOutLabelText = "Check Out:";
	private String checkInText = "20.03.2023 14:00";
	private String checkOutText = "27.03.2023 10:00";
	
	/**
	 * Public so the owner can read the pin as the user edited it; it starts with the pin passed to
	 * the constructor.
	 */
	public JTextField pinCodeField;
	
	/**
	 * Unpacks the lock data field by field into the string constructor, so data must not be null.
	 */
	public PinCodeView(LockData data) {
		this(data.roomName, data.pinCode, data.name, data.checkInString, data.checkOutString);
	}
	
	/**
	 * The five texts are stored first because the labels below are built from the fields, not from
	 * the parameters.
	 */
	public PinCodeView(String room, String doorCode, String nameInput, String chekcInInput, String checkOutInput) {
		roomNameText = room;
		pinCode = doorCode;
		nameText = nameInput;
		checkInText = chekcInInput;
		checkOutText = checkOutInput;
		Border blackline = BorderFactory.createLineBorder(Color.black);
		this.setBorder(blackline);
		setLayout( new BoxLayout( this, BoxLayout.PAGE_AXIS ) );
		
		JPanel roomPanel = new JPanel();
		roomPanel.setLayout(new BoxLayout(roomPanel, BoxLayout.LINE_AXIS) );
	    JLabel roomLabel = new JLabel(roomLabelText);
	    JLabel roomName = new JLabel(roomNameText);
	    JLabel pinLabel = new JLabel(pinCodeLabel);
	    
	    roomLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		roomName.setFont(new Font("Tahoma", Font.BOLD, 12));
			
		pinLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
	    pinCodeField = new JTextField(pinCode);
	    // Preferred and maximum are both 35x20 so the horizontal BoxLayout cannot stretch the
	    // field across the row's spare width.
	    pinCodeField.setPreferredSize(new Dimension(35, 20));
	    pinCodeField.setMaximumSize(new Dimension(35, 20));
			
		roomPanel.add(Box.createRigidArea(new Dimension(5,0)));
		roomPanel.add(roomLabel );
		roomPanel.add(Box.createRigidArea(new Dimension(5,0)));
		roomPanel.add(roomName );
		// Glue takes all the spare width, which pushes the pin label and field to the right edge
		// while the room stays on the left.
		roomPanel.add(Box.createHorizontalGlue());
		roomPanel.add(pinLabel);
		roomPanel.add(Box.createRigidArea(new Dimension(5,0)));
		roomPanel.add(pinCodeField);
		roomPanel.add(Box.createRigidArea(new Dimension(3,0)));
		
		add(Box.createRigidArea(new Dimension(0, 5)));
		add(roomPanel );
		
		JCheckBox overwrite= new JCheckBox(overwriteCheckboxText);
		// RIGHT_ALIGNMENT places the checkbox against the right side of the vertical layout, under
		// the pin field.
		overwrite.setAlignmentX(JCheckBox.RIGHT_ALIGNMENT);
		add(overwrite);
		
		add(Box.createRigidArea(new Dimension(0, 5)));
		
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new BoxLayout( namePanel, BoxLayout.LINE_AXIS ) );
		
		JLabel nameLabel = new JLabel(nameLabelText);
	    JLabel name = new JLabel(nameText);
	    nameLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
	    name.setFont(new Font("Tahoma", Font.PLAIN, 12));
		
		namePanel.add(Box.createRigidArea(new Dimension(5,0)));
		namePanel.add(nameLabel );
		namePanel.add(Box.createRigidArea(new Dimension(5,0)));
		namePanel.add(name );
		// Trailing glue keeps the label pair on the left instead of centred when the row is wider
		// than its contents.
		namePanel.add(Box.createHorizontalGlue());
		add(namePanel );
		
		
		add(Box.createRigidArea(new Dimension(0, 5)));
		
		JPanel checkInPanel = new JPanel();
		checkInPanel.setLayout(new BoxLayout( checkInPanel, BoxLayout.LINE_AXIS ) );
		JLabel checkInLabel = new JLabel(checkInLabelText);
	    JLabel checkIn = new JLabel(checkInText);
	    checkInLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
	    checkIn.setFont(new Font("Tahoma", Font.PLAIN, 12));
	    
		checkInPanel.add(Box.createRigidArea(new Dimension(5,0)));
		checkInPanel.add(checkInLabel );
		checkInPanel.add(Box.createRigidArea(new Dimension(5,0)));
		checkInPanel.add(checkIn );
		checkInPanel.add(Box.createHorizontalGlue());
		add(checkInPanel );
		
		add(Box.createRigidArea(new Dimension(0, 5)));
		
		JPanel checkOutPanel = new JPanel();
		checkOutPanel.setLayout(new BoxLayout( checkOutPanel, BoxLayout.LINE_AXIS ) );
		JLabel checkOutLabel = new JLabel(checkOutLabelText);
	    JLabel checkOut = new JLabel(checkOutText);
	    checkOutLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
	    checkOut.setFont(new Font("Tahoma", Font.PLAIN, 12));	    
	    checkOutPanel.add(Box.createRigidArea(new Dimension(5,0)));
	    checkOutPanel.add(checkOutLabel );
	    checkOutPanel.add(Box.createRigidArea(new Dimension(5,0)));
	    checkOutPanel.add(checkOut );
	    checkOutPanel.add(Box.createHorizontalGlue());
	    add(checkOutPanel );
	    add(Box.createVerticalGlue());
	    
	    // Minimum, preferred and maximum are all 300x115, so a BoxLayout parent shows every card
	    // at exactly this size.
	    this.setMinimumSize(new Dimension (300,115) ); 
	    this.setPreferredSize(new Dimension (300,115) );
	    this.setMaximumSize(new Dimension (300,115) );
	}
	

		
}
