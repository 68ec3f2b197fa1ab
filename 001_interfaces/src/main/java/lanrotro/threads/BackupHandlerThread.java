/*
 * Mirrors reservation, customer and room records from the remote interface into the local backup
 * database, one pass per work() call. For each table it reads the newest locally stored row, asks
 * ZSInterfaceHandler.sendQuery for rows changed after it, and hands the raw result text to
 * BackupImportHandler to store. Syncing runs only while ZSBackupDataBase reports a live database.
 * When the day of month changes, a dated copy of the database is made first if the settings enable
 * it, and each pass ends by sleeping for checkInterval.
 */
package lanrotro.threads;

import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSOfflineBackupModule;
import interfaces.zsoftinterface.data.requests.GetQuery;
import interfaces.zsoftinterface.data.requests.ZSQuery;
import interfaces.zsoftinterface.offlinebackup.BackupImportHandler;
import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.util.Calendar;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;
import util.threads.UnlimitedThread;

public class BackupHandlerThread extends UnlimitedThread {

	private static final int ERRORSLEEEPTIME = 300000;
	private static final String THREADNAME = "Backup Checker";
	private int checkInterval = 300000;

	private ZSOfflineBackupModule config;
	private BackupImportHandler backupHandler;
	private ZSInterfaceHandler zsInterfaceHandler;
	
    /**
     * Day of month seen on the previous pass; seeding it in the constructor means the first
     * database copy happens only after the date rolls over, not at startup.
     */
    private int currentDay;
	
	public BackupHandlerThread(ZSOfflineBackupModule backupModule, ZSInterfaceHandler zsHandler)
	{
		super(ERRORSLEEEPTIME, THREADNAME);
		this.config = backupModule;
		this.backupHandler = new BackupImportHandler(this.config);
		this.zsInterfaceHandler = zsHandler;
		
		Calendar c = Calendar.getInstance();
		this.currentDay = c.get(Calendar.DAY_OF_MONTH); 
	}
	
	public void work() throws InterruptedException {
		Logger.log("Start Work");
		
		Calendar c = Calendar.getInstance();
		
		// on the first run of a new day, copy the backup database if enabled
		if (c.get(Calendar.DAY_OF_MONTH) != this.currentDay)
		{
			this.currentDay = c.get(Calendar.DAY_OF_MONTH);
			
			// The name comes from the current time in milliseconds, e.g. a timestamp of 1700 gives
			// "dbb1700.db"; size stays 0 unless the copy below runs.
			DBBackupFile file = new DBBackupFile();
			file.timestamp = c.getTimeInMillis();
			file.name = "dbb" + file.timestamp + ".db";
			file.size = 0;
			
			DBSettings settings = Selects.getSettings();

			// The file record is inserted only when backup is enabled, carrying the size returned
			// by copyDataBase.
			if (settings.enableBackup == 1)
			{
				file.size = ZSBackupDataBase.copyDataBase(file.name, settings.backupPath);
				Inserts.insertBackupFile(file);
			}
		}
		
		boolean newCustomers = false;
		
		// One request object serves every table; its query is replaced by a fresh ZSQuery each
		// time so no field from the previous table carries over.
		GetQuery updateRequest = new GetQuery();
		
		while (ZSBackupDataBase.getInstance().isLiveDB())
		{
			// Keyset paging: rows are ordered by (tm_last, Reservation) and only those after the
			// last stored pair are fetched, so with a last row of (100, 5) the rows (100, 6) and
			// (101, 1) come back but (100, 5) does not. Pages of up to 1000 rows repeat until
			// handleUpdateReservation returns false.
			DBReservation lastReservation = this.backupHandler.getLastReservationId();
			Logger.log("Last ReservationID " + lastReservation.Reservation);
			
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";	
			updateRequest.query.table = "Reservation";
			updateRequest.query.where	= "unix_timestamp(tm_last) > " + lastReservation.tm_lastUnix + 
			       						  " OR (" +
							              " unix_timestamp(tm_last) = " + lastReservation.tm_lastUnix +
						                  " AND Reservation > " + lastReservation.Reservation + ") " +
				                          "ORDER BY tm_last, Reservation ASC";
			updateRequest.query.limit = "1000";

			String result = this.zsInterfaceHandler.sendQuery(updateRequest);
			
			if (!this.backupHandler.handleUpdateReservation(result))
				break;
		}
		
		while (ZSBackupDataBase.getInstance().isLiveDB())
		{
			boolean addedCustomers = false;
			
			// Customers use the same cursor scheme in pages of 100; newCustomers remembers whether
			// any page returned true.
			DBCustomer lastCustomer = this.backupHandler.getLastConstumerid();
			
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";	
			updateRequest.query.table = "Customer";
			updateRequest.query.where	= "unix_timestamp(tm_last) > " + lastCustomer.tm_lastUnix + 
			       						  " OR (" + 
							              " unix_timestamp(tm_last) = " + lastCustomer.tm_lastUnix +
						                  " AND Customer > " + lastCustomer.Customer + ") " +
				                          "ORDER BY tm_last, Customer ASC";
			updateRequest.query.limit = "100";
			
			String result = this.zsInterfaceHandler.sendQuery(updateRequest);

			addedCustomers = this.backupHandler.handleUpdateCustomer(result);
			if (addedCustomers)
					newCustomers = true;
			
			if (!addedCustomers)
				break;
		}
		
		// The customer cache is reloaded once after all pages, and only if some page added
		// customers.
		if (newCustomers)
		{
			CustomerDataBaseSingleton.getInstance().LoadCustomers();
		}
		
		if (ZSBackupDataBase.getInstance().isLiveDB())
		{
			// Rooms come as a single page of up to 1000 rows with no repeat loop, and the result
			// of handleUpdateRoom is not checked.
			DBRoom lastRoom = this.backupHandler.getLastRoomId();
			
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";	
			updateRequest.query.table = "Room";
			updateRequest.query.where	= "unix_timestamp(tm_last) > " + lastRoom.tm_lastUnix + 
			       						  " OR (" + 
							              " unix_timestamp(tm_last) = " + lastRoom.tm_lastUnix +
						                  " AND Room > " + lastRoom.Room + ") " +
				                          "ORDER BY tm_last, Room ASC";
			updateRequest.query.limit = "1000";
	
			String result = this.zsInterfaceHandler.sendQuery(updateRequest);

			this.backupHandler.handleUpdateRoom(result);
			
			// synchronizationTime is stamped only on passes that reached the room step with a live
			// database.
			DBSettings settings = Selects.getSettings();
			settings.synchronizationTime = Calendar.getInstance().getTimeInMillis();
			Inserts.insertSettings(settings);
		}
		
		Logger.log("Sleeping");
		sleep(this.checkInterval);
	}
}
