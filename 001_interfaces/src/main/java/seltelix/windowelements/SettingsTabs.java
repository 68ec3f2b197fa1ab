/*
 * Builds a settings panel that holds a tab pane: the first tab edits offline backup settings and
 * the second only shows a label. The backup settings are loaded once into a single DBSettings
 * object that every listener on the tab shares. Each change mutates that object and immediately
 * persists the whole object with Inserts.insertSettings, so every save also carries the edits made
 * through the other controls.
 */
package seltelix.windowelements;

import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import util.Utilities;
import util.logger.Logger;

public class SettingsTabs extends JPanel {

	private static final int CUSTOMERLABELWIDTH = 90;
	private static final int CUSTOMERTEXTWIDTH = 150;
	
	public SettingsTabs() {
		// A 1 by 1 grid makes the tab pane fill the whole panel.
		super(new GridLayout(1, 1));

		JTabbedPane tabbedPane = new JTabbedPane();
		JComponent panel1 = createOfflineBackup("Offline Backup");
		tabbedPane.addTab("Offline Backup", null, panel1, "Offline Backup");

		// The tab title is Tab 2, while the panel shows the word passed here.
		JComponent panel2 = makeTextPanel("Stammdaten");
		tabbedPane.addTab("Tab 2", null, panel2, "TODO");

		// Add the tabbed pane to this panel.
		add(tabbedPane);

		// The following line enables to use scrolling tabs.
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	}

	protected JComponent createOfflineBackup(String text) {
		final JPanel spSettings = new JPanel(false);
		spSettings.setLayout(new BoxLayout(spSettings, BoxLayout.Y_AXIS));
		spSettings.add(Box.createRigidArea(new Dimension(0, 5)));
		// Fetched once when the tab is built and declared final so that the anonymous listeners
		// below can capture it; they all edit and save this same instance.
		final DBSettings settings = Selects.getSettings();
		JPanel p0 = new JPanel();
		p0.setLayout(new BoxLayout(p0, BoxLayout.X_AXIS));
		final JCheckBox cb0 = new JCheckBox("Tägliches Backup aktivieren");
		cb0.setFont(new Font("Tahoma", Font.BOLD, 12));
		// enableBackup is an int flag in which 1 means enabled, and any other value leaves the box
		// unchecked. The listener is attached further down, after this initial state is set, so
		// loading the tab does not trigger a save.
		cb0.setSelected(settings.enableBackup == 1);
		p0.add(cb0);
		spSettings.add(p0);
		spSettings.add(Box.createRigidArea(new Dimension(0, 5)));

		final JPanel p1 = new JPanel();
		p1.setLayout(new BoxLayout(p1, BoxLayout.X_AXIS));
		p1.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel l0 = new JLabel("Backup Pfad");
		l0.setFont(new Font("Tahoma", Font.BOLD, 12));
		l0.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		l0.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		l0.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		l0.setHorizontalAlignment(SwingConstants.RIGHT);
		p1.add(l0);
		p1.add(Box.createRigidArea(new Dimension(5, 0)));
		final JTextField tf0 = new JTextField(settings.backupPath);
		tf0.setPreferredSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		tf0.setMaximumSize(new Dimension(CUSTOMERTEXTWIDTH * 3, 20));
		tf0.setMinimumSize(new Dimension(CUSTOMERTEXTWIDTH, 20));
		// Not editable, so the path can change only through the chooser button.
		tf0.setEditable(false);
		p1.add(tf0);
		p1.add(Box.createRigidArea(new Dimension(5, 0)));
		JButton b3 = new JButton("Wähle Pfad");
		b3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				// Only directories can be picked. On approval the absolute path is written to the
				// settings, shown in the field and saved; cancel or an error only logs.
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				int returnVal = fc.showOpenDialog(SettingsTabs.this);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					settings.backupPath = file.getAbsolutePath();
					tf0.setText(settings.backupPath);
					Inserts.insertSettings(settings);
				} else {
					Logger.log("Open command cancelled by user.");
				}
			}
		});
		p1.add(b3);
		spSettings.add(p1);
		spSettings.add(Box.createRigidArea(new Dimension(0, 5)));

		cb0.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				// Maps the checkbox state to 1 or 0 and saves the whole settings object, including
				// the current path and size.
				if(e.getStateChange() == ItemEvent.SELECTED) {
					settings.enableBackup = 1;	
				} else {
					settings.enableBackup = 0;
				}
				Inserts.insertSettings(settings);
			}
		});
		
		
		final JPanel p22 = new JPanel();
		p22.setLayout(new BoxLayout(p22, BoxLayout.X_AXIS));
		p22.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel l022 = new JLabel("Backup Größe");
		l022.setFont(new Font("Tahoma", Font.BOLD, 12));
		l022.setMaximumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		l022.setPreferredSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		l022.setMinimumSize(new Dimension(CUSTOMERLABELWIDTH, 20));
		l022.setHorizontalAlignment(SwingConstants.RIGHT);
		p22.add(l022);
		p22.add(Box.createRigidArea(new Dimension(5, 0)));
		// Shows the stored size, labelled in GB, as text. Unlike the path field it is editable,
		// and its value is taken only when the apply button is pressed.
		final JTextField cashName022 = new JTextField(settings.maxBackupSize+"");
		cashName022.setPreferredSize(new Dimension(50, 20));
		cashName022.setMaximumSize(new Dimension(50, 20));
		cashName022.setMinimumSize(new Dimension(50, 20));
		cashName022.setEditable(true);
		p22.add(cashName022);
		p22.add(Box.createRigidArea(new Dimension(5, 0)));
		JLabel l023 = new JLabel("GB");
		l023.setFont(new Font("Tahoma", Font.BOLD, 12));
		l023.setMaximumSize(new Dimension(18, 20));
		l023.setPreferredSize(new Dimension(18, 20));
		l023.setMinimumSize(new Dimension(18, 20));
		l023.setHorizontalAlignment(SwingConstants.RIGHT);
		p22.add(l023);
		p22.add(Box.createRigidArea(new Dimension(5, 0)));
		JButton b22 = new JButton("Übernehmen");
		b22.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Text that saveParse turns into null restores the last stored value without
				// saving. Values below 1 are raised to 1, so entering 0 or -3 saves and shows 1,
				// while entering 4 saves 4.
				Integer maxSize = Utilities.saveParse(cashName022.getText());
				if(maxSize != null) {
					if(maxSize < 1) {
						maxSize = 1;
					}
					settings.maxBackupSize = maxSize;
					Inserts.insertSettings(settings);
					cashName022.setText(settings.maxBackupSize+"");
				} else {
					cashName022.setText(settings.maxBackupSize+"");
				}
			}
			
		});
		p22.add(b22);
		spSettings.add(p22);
		spSettings.add(Box.createRigidArea(new Dimension(0, 5)));
		
		
		
		JPanel p2 = new JPanel();
		p2.setLayout(new BoxLayout(p2, BoxLayout.X_AXIS));
		final JCheckBox cb1 = new JCheckBox("Erweiterte Funktionen");
		cb1.setFont(new Font("Tahoma", Font.BOLD, 12));
		// As with the backup box, the state is set before the listener is added, so building the
		// tab does not write the settings.
		cb1.setSelected(settings.allowEditing == 1);
		cb1.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange() == ItemEvent.SELECTED) {
					settings.allowEditing = 1;	
				} else {
					settings.allowEditing = 0;
				}
				Inserts.insertSettings(settings);
			}
		});
		p2.add(cb1);
		spSettings.add(p2);

		return spSettings;
	}

	/**
	 * Wraps a centered label in a 1 by 1 grid so it fills the tab.
	 */
	protected JComponent makeTextPanel(String text) {
		JPanel panel = new JPanel(false);
		JLabel filler = new JLabel(text);
		filler.setHorizontalAlignment(JLabel.CENTER);
		panel.setLayout(new GridLayout(1, 1));
		panel.add(filler);
		return panel;
	}

	private static void createAndShowGUI() {
	}


}
