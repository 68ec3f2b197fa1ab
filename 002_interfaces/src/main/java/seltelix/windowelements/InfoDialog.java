/*
 * Shows a small non-modal dialog with two tabs: one with the program name, a version string and a
 * close button, and one where a license key is entered and checked against a key computed from the
 * stored hotel address. The constructor builds both tabs, sizes and centers the window and shows
 * it, so creating the object is enough to display it. The license tab reads the hotel record once
 * when it is built. Its button recomputes the expected key from that record, and on a match stores
 * the key in the settings and updates the title through SelteLixMain. centerElement gives each
 * license row a fixed width and height, and the static bytesToHex turns a byte array into an
 * uppercase hex string.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import seltelix.SelteLixMain;

public class InfoDialog extends JDialog {

	/**
	 * Dialog size in pixels. WIDTH also sets the row width WIDTH-10 = 290 used by the license tab
	 * and centerElement, and LINEHEIGHT fixes each centered row at 20 pixels.
	 */
	private static final int HEIGHT =250;
	private static final int WIDTH =300;
	private static final int LINEHEIGHT=20;
	
	public InfoDialog(JFrame owner)
	{
		// The two-argument JDialog constructor makes a non-modal dialog, so the caller continues
		// right after construction while the dialog stays open.
		super(owner,"Version");
		
		setResizable(false);
	    
		JTabbedPane tabbedPane = new JTabbedPane();
		
		JComponent panel1=createVersionTab();
		tabbedPane.addTab("Version", null, panel1,"Version");    
		
		JComponent panel2=createSerialTab();
		tabbedPane.addTab("Lizenz", null, panel2,"Lizenz");    
		
		add(tabbedPane);
		
		this.setSize(WIDTH, HEIGHT);
		
		
	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    Dimension     screenSize = toolkit.getScreenSize();
	    // Centering uses the fixed size, not the measured frame size: on a 1920x1080 screen x =
	    // (1920-300)/2 = 810 and y = (1080-250)/2 = 415.
	    int x = (screenSize.width  - WIDTH) / 2;
	    int y = (screenSize.height - HEIGHT) / 2;
	    this.setLocation(x, y);


	    
		setVisible(true);
		

	}

	private JPanel createSerialTab()
	{
		
		JPanel serial=new JPanel();
		serial.setLayout(new BoxLayout(serial, BoxLayout.Y_AXIS));

		serial.add(Box.createVerticalStrut(10));

		JLabel serialLabel=new JLabel("Lizenzschlüssel");
		serialLabel.setFont(new Font("Tahoma",Font.BOLD,12));
		serial.add(centerElement(centerElement(serialLabel)));		
		
		serial.add(Box.createVerticalStrut(5));
		
		JTextField text = new JTextField(); 
		text.setMaximumSize(new Dimension(80,20));
		text.setMinimumSize(new Dimension(80,20));
		text.setPreferredSize(new Dimension(80,20));		
		serial.add(centerElement(text));		

		serial.add(Box.createVerticalStrut(5));
		
		JButton b = new JButton("Registrieren"); 
		// Read once here; both the address labels below and the key check in the listener use this
		// same record, so database changes made while the dialog is open are not seen.
		final DBHotel hotel=Selects.getHotel();

		final InfoDialog infoDialog=this;
		
		b.addActionListener(new ActionListener() { 
	            public void actionPerformed(ActionEvent e) {
	            	// Street, city and zip are joined with no separators in this order, so the
	            	// expected key depends on exactly this concatenation.
	            	String address=hotel.street+hotel.city+hotel.zip;
	            	String lizence=SelteLixMain.calcLizense(address);
	            	// An exact, case-sensitive match against the field text; extra spaces typed by
	            	// the user make the key fail.
	            	if(lizence.equals(text.getText()))
	            	{
	        			JOptionPane.showMessageDialog(null,"Seriennummer freigeschalten"); 	            		
	        			// The settings are read fresh and written back with only lKey assigned, so
	        			// the other fields written are the ones just read.
	        			DBSettings settings=Selects.getSettings();
	        			settings.lKey=lizence;
	        			Inserts.insertSettings(settings);
	        			
	        			// Runs only after the key has been stored through insertSettings.
	        			SelteLixMain.setTitle(true);
	        			
	            	}
	            	else
	            	{
	        			JOptionPane.showMessageDialog(null,"Seriennummer ungültig"); 	            		
	            	}
	            }
	        }); 
		
		serial.add(centerElement(b));		


		serial.add(Box.createVerticalStrut(5));

		JLabel forHotel=new JLabel("für");
		forHotel.setFont(new Font("Tahoma",Font.PLAIN,12));
		serial.add(centerElement(forHotel));		
		

		serial.add(Box.createVerticalStrut(3));

		JLabel versionLabel=new JLabel(hotel.name);
		versionLabel.setFont(new Font("Tahoma",Font.BOLD,12));
		serial.add(centerElement(versionLabel));		
		
		serial.add(Box.createVerticalStrut(2));
		
		JLabel adressLabel=new JLabel(hotel.street);
		adressLabel.setFont(new Font("Tahoma",Font.PLAIN,12));
		serial.add(centerElement(adressLabel));		
		
		serial.add(Box.createVerticalStrut(2));

		JLabel adressLabel2=new JLabel(hotel.zip+" "+hotel.city);
		adressLabel2.setFont(new Font("Tahoma",Font.PLAIN,12));
		serial.add(centerElement(adressLabel2));		
		
		serial.add(Box.createVerticalGlue());
		
		// Fixing all three sizes to 290x250 keeps the tab from growing or shrinking with its
		// content.
		serial.setMaximumSize(new Dimension(WIDTH-10,HEIGHT));
		serial.setMinimumSize(new Dimension(WIDTH-10,HEIGHT));
		serial.setPreferredSize(new Dimension(WIDTH-10,HEIGHT));		
		
		
		return serial;
	}

	/**
	 * Wraps a component in a horizontal box with glue on both sides so it sits centered, and pins
	 * the wrapper to 290x20 so the vertical BoxLayout of the license tab gives every row the same
	 * height.
	 */
	private JPanel centerElement(JComponent element)
	{
		JPanel result=new JPanel();
		result.setLayout(new BoxLayout(result, BoxLayout.X_AXIS));
		result.add(Box.createHorizontalGlue());
		result.add(element);
		result.add(Box.createHorizontalGlue());

		result.setMaximumSize(new Dimension(WIDTH-10,LINEHEIGHT));
		result.setMinimumSize(new Dimension(WIDTH-10,LINEHEIGHT));
		result.setPreferredSize(new Dimension(WIDTH-10,LINEHEIGHT));

		return result;
		
	}
	private JPanel createVersionTab()
	{
		
		JPanel version=new JPanel();
		
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    // With fill BOTH and gridwidth REMAINDER, each component fills its cell and ends its own
	    // row, so the items stack top to bottom in the order they are added.
	    c.fill = GridBagConstraints.BOTH;

	    version.setLayout(gridbag);
		
	    c.gridwidth = 1;

	    
	    JLabel programmNameLabel=new JLabel("Hotel 6.0");
	    
	    programmNameLabel.setFont(new Font("Tahoma",Font.BOLD,30));
	    
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    gridbag.setConstraints(programmNameLabel, c);
	    
	    version.add(programmNameLabel);	    
	    
	    Component test = Box.createRigidArea(new Dimension(10,10));
	    // setConstraints stores a copy of c, which is why one constraints object can be reused for
	    // every component.
	    gridbag.setConstraints(test, c);
	    version.add(test);
	    
	    JLabel versionLabel=new JLabel("Version: 2.0.0.956");
	    versionLabel.setFont(new Font("Tahoma",Font.BOLD,12));
	    c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    gridbag.setConstraints(versionLabel, c);
	    
	    version.add(versionLabel);
	    
	    Component leer = Box.createRigidArea(new Dimension(10,10));
	    gridbag.setConstraints(leer, c);
	    version.add(leer);

		
	    JButton b = new JButton("Schließen"); 

	    final InfoDialog infoDialog=this;
	    b.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
            	infoDialog.dispose();
            }
        }); 
	    
	    gridbag.setConstraints(b, c);
	    version.add(b);

		return version;		
	}
	
    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    
    
    /**
     * Turns each byte into two uppercase hex digits, high nibble first: bytes {0x1A, -1} give
     * "1AFF", and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF undoes sign extension, so -1 becomes 255 rather than -1, keeping
            // both nibble indexes in 0..15.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2    ] = HEX_ARRAY[v >>>  4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }	
	
}
