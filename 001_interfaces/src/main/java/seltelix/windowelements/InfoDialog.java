/*
 * Shows a small non-modal dialog with the program name, the version from Version.version, a status
 * line and a close button, centered on the screen. All components share one GridBagConstraints
 * whose gridwidth REMAINDER ends each row, so they stack in a single column.
 */
package seltelix.windowelements;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import seltelix.Version;

public class InfoDialog extends JDialog {
	private static final int HEIGHT = 160;
	private static final int WIDTH = 250;

	public InfoDialog(JFrame owner) {
		// With no modal flag the dialog is non-modal, so setVisible returns at once and the owner
		// frame stays usable.
		super(owner, "Version");
		setResizable(false);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		setLayout(gridbag);

		c.gridwidth = 1;
		JLabel programmNameLabel = new JLabel("Hotel 6.0");
		programmNameLabel.setFont(new Font("Tahoma", Font.BOLD, 30));
		c.gridwidth = GridBagConstraints.REMAINDER;
		// setConstraints stores a copy, so later changes to the shared c never alter components
		// already placed.
		gridbag.setConstraints(programmNameLabel, c);
		add(programmNameLabel);

		// Rigid areas add 10-pixel gaps below the program name and above the button.
		Component test = Box.createRigidArea(new Dimension(10, 10));
		gridbag.setConstraints(test, c);
		add(test);
		
		JLabel versionLabel = new JLabel("Version: " + Version.version);
		versionLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(versionLabel, c);
		add(versionLabel);
		JLabel datumLabel = new JLabel("Stand: 10.10.2023");
		datumLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(datumLabel, c);
		add(datumLabel);

		Component leer = Box.createRigidArea(new Dimension(10, 10));
		gridbag.setConstraints(leer, c);
		add(leer);

		JButton b = new JButton("Schließen");
		final InfoDialog infoDialog = this;
		b.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				infoDialog.dispose();
			}
		});
		gridbag.setConstraints(b, c);
		add(b);

		setSize(WIDTH, HEIGHT);

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centers the 250 by 160 window: on a 1920 by 1080 screen x = 835 and y = 460.
		int x = (screenSize.width - WIDTH) / 2;
		int y = (screenSize.height - HEIGHT) / 2;
		setLocation(x, y);
		setVisible(true);
	}

}
