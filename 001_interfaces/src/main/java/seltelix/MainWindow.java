/*
 * Shows a small window centred on the screen with a status label and, unless started in autoupdate
 * mode, a button that installs an update. The button handler loads the configuration and downloads
 * a jar to DOWNLOAD_NAME. It then deletes any old backup, renames the current program jar to
 * BACKUP_NAME, and renames the download to PROGRAM_NAME, writing each stage into the label. A
 * failed step sets a failure text and returns, so no later file is touched. The public label is
 * also written by SelteLixMain, which runs the same sequence itself in autoupdate mode.
 */
package seltelix;

import interfaces.zsoftinterface.ZSConfigLoader;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.requests.GetJar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import util.logger.Logger;

public class MainWindow {

	private JFrame frame;
	private JTextArea textArea = new JTextArea();
	private JPanel mainPane;

	/**
	 * These are relative file names, so they resolve against the process's working directory;
	 * SelteLixMain uses the same three constants.
	 */
	public static final String PROGRAM_NAME = "ZSLocal.jar";
	public static final String BACKUP_NAME = "OldVer.jar";
	public static final String DOWNLOAD_NAME = "Update.jar";
	
	/**
	 * The window size in pixels is also used below to centre the frame.
	 */
	private static final int WINDOW_WIDTH = 300;
	private static final int WINDOW_HEIGHT = 100;
	
	/**
	 * Public so that SelteLixMain can write status texts during an automatic update.
	 */
	public JLabel output;
	
	public MainWindow(boolean autoupdate) {
		
		// Must run first because the frame is created there and used on the next line.
		initComponents();
		frame.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
		mainPane = new JPanel();
		// A single space rather than empty text gives the label a nonzero preferred height, so its
		// row is reserved before any status appears.
		output = new JLabel(" ");
		output.setFont(new Font("Tahoma", Font.BOLD, 12));
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// With fill BOTH and gridwidth REMAINDER, each component takes a whole row, so the button,
		// spacer and label stack vertically.
		c.fill = GridBagConstraints.BOTH;
		mainPane.setLayout(gridbag);
		// Layout mithilfe von GridBagConstraints.-----------------------------
		c.gridwidth = GridBagConstraints.REMAINDER; // Schreibt über die
													// ganze Zeile bis Container
													// ende erreicht ist.
													// Nimmt Rest mit.
		
		final JButton button = new JButton("Starte update");
		

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centring example: on a 1920x1080 screen, x = (1920-300)/2 = 810 and y = (1080-100)/2 =
		// 490.
		int x = (screenSize.width-WINDOW_WIDTH)/2;
		int y = (screenSize.height-WINDOW_HEIGHT)/2;
		frame.setLocation(x,y);
		frame.setVisible(true);
		
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				
				// The button is never re-enabled on any path, failures included, so each window
				// allows one update attempt.
				button.setEnabled(false);
				
				output.setText("Update gestartet....");
				
				
				Logger.log("Loading config");
				ZSConfigLoader configLoader = new ZSConfigLoader();
				ZSInterfaceConfig config = null;
				try {
					config = configLoader.loadConfig();
				} catch (Exception ex) {
					Logger.log("Could not load conifg");
					output.setText("Fehler beim laden der Konfiguration");
					return; // nicht weitermachen
				}
				ZSInterfaceHandler zsInterfaceHandler = null;
				try {
					zsInterfaceHandler = new ZSInterfaceHandler(config.interfaceURL, config.zimmerSoftwareLogin,
							config.zimmerSoftwarePw);
				} catch (UnsupportedEncodingException e1) {
					Logger.printStackTrace(e1);
				}
				
				output.setText("Lade Update");
				
				Logger.log("Get update");
				zsInterfaceHandler.sendGetJar(new GetJar(), DOWNLOAD_NAME);
				// Whether the download worked is judged only by whether the file exists
				// afterwards.
				File update = new File(DOWNLOAD_NAME);
				if (!update.exists()) {
					output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not find " + DOWNLOAD_NAME);
					return; // nicht weitermachen
				}
				
				output.setText("Installiere Update");
				
				Logger.log("Checking for backup");
				File backup = new File(BACKUP_NAME);
				if (backup.exists()) {
					Logger.log("Deleting old Backup");
					// The old backup is cleared so the rename below has a free target; renaming
					// onto an existing file can fail on some platforms.
					backup.delete();
				}
				Logger.log("Checking program");
				File old = new File(PROGRAM_NAME);
				// If the program is missing, the download stays under DOWNLOAD_NAME and the
				// previous backup is already deleted.
				if (!old.exists()) {
					output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not find " + PROGRAM_NAME);
					return; // nicht weitermachen
				}
				Logger.log("Renaming program");
				// The old program is moved aside first; if the second rename then fails,
				// PROGRAM_NAME is absent and the backup holds the previous version.
				if (!old.renameTo(backup)) {
					output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not rename " + PROGRAM_NAME);
					return; // Nicht weitermachen
				}
				Logger.log("Renaming update");
				if (!update.renameTo(old)) {
					output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not rename " + DOWNLOAD_NAME);
					return; // nicht weitermachen
				}
				
				output.setText("Update abgeschlossen");
			}
		});
		gridbag.setConstraints(button, c);
		// In autoupdate mode the button is left out and only the spacer and label are shown.
		if(autoupdate == false){
			mainPane.add(button); 
		}
		
		// A fixed 5x5 pixel gap between the button row and the label.
		Component empty = Box.createRigidArea(new Dimension(5,5));
		gridbag.setConstraints(empty, c);
		mainPane.add(empty);
		
		gridbag.setConstraints(output, c);
		mainPane.add(output);
		
		frame.add(mainPane);

		textArea.setEditable(true);
		textArea.setFont(textArea.getFont().deriveFont(Font.BOLD, textArea.getFont().getSize()));

		frame.setVisible(true);
	}

	private void initComponents() {

		// This title can later be replaced through setTitle.
		frame = new JFrame("Hotel 6.0 Updater");
	}
	
	/**
	 * Reached from other code through WindowSingleton.setTitle.
	 */
	public void setTitle(String title){
		this.frame.setTitle(title);
	}
	
}
