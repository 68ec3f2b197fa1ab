/*
 * Keeps one process-wide object holding the main window and two background-thread references, so
 * other code can reach them. getInstance creates it lazily under the class lock. setMainWindow
 * must be called before addReservationPage, refreshLocks or setTitle, which only forward to the
 * window.
 */
package seltelix;

import lanrotro.threads.BackupHandlerThread;
import lanrotro.threads.HotelUpdaterThread;

public class WindowSingleton {
	private static WindowSingleton instance = null;
	private MainWindow mainWindow;
	private BackupHandlerThread backupThread;
	private HotelUpdaterThread hotelUpdateThread;

	private WindowSingleton() {
	}

	/**
	 * Because the method is synchronized, concurrent first calls still create only one instance.
	 */
	public synchronized static WindowSingleton getInstance() {
		if (instance == null)
			instance = new WindowSingleton();
		return instance;
	}

	public void setMainWindow(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}

	public synchronized void addReservationPage() {
		mainWindow.addReservations();
	}

	public synchronized void refreshLocks() {
		mainWindow.loadLockData();
	}

	public synchronized void setTitle(String title) {
		mainWindow.setTitle(title);
	}

	public synchronized void setBackupThread(BackupHandlerThread backup) {
		this.backupThread = backup;
	}

	public synchronized BackupHandlerThread getBackupThread() {
		return this.backupThread;
	}

	/**
	 * Stores the HotelUpdaterThread reference that getHotelBackupThread returns.
	 */
	public synchronized void setHotelBackupThread(HotelUpdaterThread hotelBackup) {
		this.hotelUpdateThread = hotelBackup;
	}

	public synchronized HotelUpdaterThread getHotelBackupThread() {
		return this.hotelUpdateThread;
	}

}
