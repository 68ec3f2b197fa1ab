/*
 * Runs the backup feature on an empty live database. Two startup backups on one day give one copy,
 * the dialog adds a second, and loading the older copy opens it read-only with only the rooms it
 * held. The same dialog then returns to the live data. A last step points the backup folder at a
 * missing directory and checks the recorded size.
 */
package seltelix.windowelements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seltelix.windowelements.DialogDriver.closeMessages;
import static seltelix.windowelements.DialogDriver.messages;
import static seltelix.windowelements.DialogDriver.onEdt;
import static seltelix.windowelements.DialogDriver.open;
import static seltelix.windowelements.DialogDriver.press;
import static seltelix.windowelements.ResultPanelsTest.all;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;
import interfaces.zsoftinterface.offlinebackup.BackupImportHandler;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import util.sqlite.ZSBackupDataBase;

import seltelix.MainWindow;
import seltelix.WindowSingleton;

class BackupDialogTest {

	@Test
	void dailyCopyAndCopyOpenReadOnlyAndBackToTheLiveData(@TempDir Path dir) throws Exception {
		ZSBackupDataBase db = ZSBackupDataBase.getInstance();
		// the live data is the working folder's database, which the copies are made of; it starts empty
		db.changeDataBase(dir.toString(), ZSBackupDataBase.dbName);
		Files.deleteIfExists(Path.of(ZSBackupDataBase.dbName));
		db.changeDataBase("", ZSBackupDataBase.dbName);
		ZSInterfaceConfig config = new ZSInterfaceConfig(new Gson().fromJson("{\"Modules\":[{\"InterfaceId\":5,\"Type\":\"bac\"}]}",
				ZSJSONInterfaceConfig.class));
		BackupImportHandler handler = new BackupImportHandler(config.getBackupConfig());
		WindowSingleton.getInstance().setMainWindow(new MainWindow(config));
		// a fresh backup-mode install has no backup path: the copies go to the working folder
		DBSettings settings = Selects.getSettings();
		settings.enableBackup = 1;
		// A last backup one day back makes the next startup backup due.
		settings.lastBackup = System.currentTimeMillis() - 24 * 3600 * 1000L;
		Inserts.insertSettings(settings);
		room("101");
		handler.handleStartupBackup();
		handler.handleStartupBackup();
		assertEquals(1, Selects.getAllBackupFiles().size(), "one copy a day");
		// Room 102 is added after the daily copy, so that copy holds only room 101.
		room("102");
		// From here on, message boxes the dialogs show are closed and their text kept, so the
		// presses do not block on them.
		closeMessages();

		JFrame owner = new JFrame();
		BackupDialog dialog = open(BackupDialog.class, () -> new BackupDialog(owner));
		press(dialog, "Sicherung erstellen");
		List<String> copies = Selects.getAllBackupFiles().stream().map(f -> f.name).toList();
		assertEquals(2, copies.size());
		for (String copy : copies)
			assertTrue(Files.exists(Path.of(copy)), copy);
		JList<?> list = all(dialog.getContentPane(), JList.class).get(0);
		// Entry 0 is the daily copy, as loading it shows room 101 only.
		onEdt(() -> list.setSelectedIndex(0));
		press(dialog, "Sicherung Laden");

		assertTrue(owner.getTitle().startsWith("Sicherung vom"), owner.getTitle());
		assertFalse(db.isLiveDB());
		assertEquals(List.of("101"), names());
		assertEquals(-1, db.doUdate(false, "DELETE FROM Room"), "writes refused");

		press(open(BackupDialog.class, () -> new BackupDialog(owner)), "Aktuelle Daten");
		assertTrue(db.isLiveDB());
		assertEquals(List.of("101", "102"), names());
		assertTrue(messages.contains("Aktuelle Daten geladen"), messages.toString());
		// The copies lie in the working folder, where the empty backup path placed them, and are
		// removed there.
		for (String copy : copies)
			Files.delete(Path.of(copy));

		// a copy into a missing folder is recorded without a size
		settings = Selects.getSettings();
		settings.backupPath = dir.resolve("missing").toString();
		settings.lastBackup = System.currentTimeMillis() - 24 * 3600 * 1000L;
		Inserts.insertSettings(settings);
		handler.handleStartupBackup();
		// Leaving out the two copies named earlier leaves only the new record, whose size is -1.
		assertEquals(List.of(-1L), Selects.getAllBackupFiles().stream().filter(f -> !copies.contains(f.name)).map(f -> f.size).toList());
	}

	/**
	 * Key and name both come from the text, so the text must be a number.
	 */
	static void room(String name) {
		DBRoom room = new DBRoom();
		room.Room = Long.valueOf(name);
		room.name = name;
		room.Roomcategory = 0L;
		room.tm_lastUnix = 1L;
		Inserts.insertRoom(room);
	}

	/**
	 * The assertions compare in the order getRooms returns, with 101 expected before 102.
	 */
	static List<String> names() {
		return Selects.getRooms().values().stream().map(r -> r.name).toList();
	}
}
