/*
 * Shows a modal, non-resizable settings dialog holding a SettingsTabs panel sized to the dialog,
 * centered on the screen.
 */
package seltelix.windowelements;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SettingsDialog extends JDialog{
 	private static final int HEIGHT = 600;
	private static final int WIDTH = 1000;
 
	private static final int CUSTOMERLABELWIDTH = 90; 
	private static final int CUSTOMERTEXTWIDTH = 150;
	
public SettingsDialog(JFrame owner)
	{
 
		super(owner, "Einstellungen", true);
		this.setResizable(false);
		
      
		this.setLayout(new BoxLayout( this.getContentPane(), BoxLayout.PAGE_AXIS ));
     
      
      JPanel settingsTabs = new SettingsTabs(this, WIDTH, HEIGHT);
      
      this.add(settingsTabs);
      
      
      this.setSize(WIDTH, HEIGHT);
      Toolkit toolkit =  Toolkit.getDefaultToolkit ();
      Dimension screenSize = toolkit.getScreenSize();
      
      // On a 1920x1080 screen this gives x = 460 and y = 240.
      int x = (screenSize.width - WIDTH) / 2;
      int y = (screenSize.height - HEIGHT) / 2;
      this.setLocation (x, y);
      
      // Because the dialog is modal, this call blocks until the dialog is closed, so the
      // constructor returns only afterwards.
      this.setVisible(true);
	}

 
}
