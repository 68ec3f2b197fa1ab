/*
 * Keeps a local backup database in step with the remote hotel data reached through a
 * ZSInterfaceHandler, and pushes locally made reservations back. Each work() cycle calls
 * updateDatabases and then sleeps checkInterval. updateDatabases makes a daily copy of the backup
 * database when enabled and logs a diagnostic query. It then pulls reservations, customers,
 * invoices and invoice entries page by page, followed by one request each for rooms, room
 * categories and the hotel row. Every stage runs only while ZSBackupDataBase reports a live
 * database, and HotelImportHandler both supplies the last stored keys and stores each result.
 */
package lanrotro.threads;

import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSHotel60Module;
import interfaces.zsoftinterface.data.requests.DBUpdate;
import interfaces.zsoftinterface.data.requests.GetQuery;
import interfaces.zsoftinterface.data.requests.ZSQuery;
import interfaces.zsoftinterface.data.requests.backupdata.CustomerTransmit;
import interfaces.zsoftinterface.data.requests.backupdata.ReservationTransmit;
import interfaces.zsoftinterface.offlinebackup.HotelImportHandler;
import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.CustomerDataBaseSingleton;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.util.Calendar;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;
import util.threads.UnlimitedThread;

import seltelix.WindowSingleton;

public class HotelUpdaterThread extends UnlimitedThread {
	private static final int ERRORSLEEEPTIME = 300000;
	private static final String THREADNAME = "Backup Checker";
	
	/**
	 * Starts at the same 300000 passed to the base class and is not reassigned in this class.
	 */
	private int checkInterval = ERRORSLEEEPTIME;
	private ZSHotel60Module config;
	private HotelImportHandler hotelImportHandler;
	private ZSInterfaceHandler zsInterfaceHandler;
	
	/**
	 * Last seen day of month, and a change from this value triggers one backup copy.
	 */
	private int currentDay;

	public HotelUpdaterThread(ZSHotel60Module hotelModule, 
			ZSInterfaceHandler zsHandler) {
		super(ERRORSLEEEPTIME, THREADNAME);
		
		this.config = hotelModule;
		// When noUpdate is set the constructor returns here, leaving hotelImportHandler and
		// zsInterfaceHandler null, currentDay at 0 and the instance not registered with
		// WindowSingleton.
		if(this.config.noUpdate != null) {
			return;
		}
		
		this.hotelImportHandler = new HotelImportHandler(this.config);
		this.zsInterfaceHandler = zsHandler;
		

		Calendar c = Calendar.getInstance();
		this.currentDay = c.get(Calendar.DAY_OF_MONTH);
		
		WindowSingleton.getInstance().setHotelBackupThread(this);
	}
	
	@Override
	public void work() throws InterruptedException {

		Logger.log("Start Work");
		
		this.updateDatabases();
		sleep(checkInterval);
	}
	
	private void updateDatabases() {
		Calendar c = Calendar.getInstance();
		
		// Compares only the day of month, so if the thread was built on the 14th, the first cycle
		// on the 15th makes a copy and stores 15, and later cycles that day skip it.
		if(c.get(Calendar.DAY_OF_MONTH) != this.currentDay) {
			this.currentDay = c.get(Calendar.DAY_OF_MONTH);
			// Create a new Backup Copy
			DBBackupFile file = new DBBackupFile();
			file.timestamp = c.getTimeInMillis();
			// A timestamp of 123 gives the name dbb123.db, and the size stays 0 and no record is
			// inserted unless enableBackup is 1.
			file.name = "dbb" + file.timestamp + ".db";
			file.size = 0;
			DBSettings settings = Selects.getSettings();
			if(settings.enableBackup.intValue() == 1) {
				file.size = ZSBackupDataBase.copyDataBase(file.name, settings.backupPath);
				Inserts.insertBackupFile(file);
			}
		}
		
		// Runs on every cycle, and its result is only logged.
		this.testQuery();
		
		GetQuery updateRequest = new GetQuery();
		
		// Keyset paging asks for up to 1000 reservations after the last stored (tm_last,
		// Reservation) pair on each pass, and stops when handleUpdateReservation returns false or
		// the database is no longer live.
		while(ZSBackupDataBase.getInstance().isLiveDB()) {
			// Update all Reservations
			DBReservation lastReservation = hotelImportHandler.getLastReservationId();
			Logger.log("Last ReservationID " + lastReservation.Reservation);
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "Reservation.*, unix_timestamp(tm_last) as tm_lastUnix, GROUP_CONCAT(Invoice) AS Invoices";
			updateRequest.query.table = "Reservation";
			updateRequest.query.join = " LEFT JOIN InvoiceForReservation ifr ON ifr.Reservation = Reservation.Reservation";
			updateRequest.query.groupBy = "Reservation.Reservation ORDER BY tm_last, Reservation.Reservation ASC";
			// With a last tm_lastUnix of 500 and Reservation 42, rows with a later timestamp, or
			// the same timestamp and an id above 42, are fetched, and the ordering is carried in
			// the groupBy text after the grouping key.
			updateRequest.query.where = "unix_timestamp(Reservation.tm_last) > " + lastReservation.tm_lastUnix + " OR (" +
					" unix_timestamp(Reservation.tm_last) = " + lastReservation.tm_lastUnix + " AND Reservation.Reservation > " + lastReservation.Reservation + ") ";
			updateRequest.query.limit = "1000";
			
			String result = zsInterfaceHandler.sendQuery(updateRequest);
			if(!hotelImportHandler.handleUpdateReservation(result)) {
				break;
			}
		}

		boolean addedCustomers = false;
		// Set once any customer page adds rows, so the customer cache is reloaded at most once per
		// cycle, after paging ends.
		boolean newCustomers = false;
		
		while(ZSBackupDataBase.getInstance().isLiveDB()) {
			addedCustomers = false;
			// Update all Customers
			DBCustomer lastCustomer = hotelImportHandler.getLastConstumerid();
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";
			updateRequest.query.table = "Customer";
			updateRequest.query.where = "unix_timestamp(tm_last) > " + lastCustomer.tm_lastUnix + " OR (" +
					" unix_timestamp(tm_last) = " + lastCustomer.tm_lastUnix + " AND Customer > " + lastCustomer.Customer + ") ORDER BY tm_last, Customer ASC";
			// Customers come 100 at a time with the same timestamp-then-id paging, and the ORDER
			// BY is appended to the where text.
			updateRequest.query.limit = "100";
			
			String result = zsInterfaceHandler.sendQuery(updateRequest);
			addedCustomers = hotelImportHandler.handleUpdateCustomer(result);
			if(addedCustomers) {
				newCustomers = true;
			}
			if(!addedCustomers) {
				break;
			}
		}
		if(newCustomers) {
			CustomerDataBaseSingleton.getInstance().LoadCustomers();
		}
		
		boolean addedInvoices = false;
	// Page through the invoices in blocks of 100
				while(ZSBackupDataBase.getInstance().isLiveDB()) {
					addedInvoices = false;
					DBInvoice lastInvoice = hotelImportHandler.getLastInvoice();
					updateRequest.query = new ZSQuery();
					updateRequest.query.select = "*";
					updateRequest.query.table = "Invoice";
				        updateRequest.query.where = "Invoice > " + lastInvoice.Invoice
							+ " ORDER BY Invoice ASC";
				        updateRequest.query.limit = "100";			

				        String result = zsInterfaceHandler.sendQuery(updateRequest);
				        addedInvoices = hotelImportHandler.handleUpdateInvoice(result);
				        if(!addedInvoices) {
						break;
					}
				}
		boolean addedInvoiceEntrys = false;
	// Page through the invoice entries in blocks of 100
				
				while(ZSBackupDataBase.getInstance().isLiveDB()) {
					addedInvoiceEntrys = false;
		        DBInvoiceEntry lastInvoice = hotelImportHandler.getLastInvoiceInvoiceEntry();
		        updateRequest.query = new ZSQuery();
		        updateRequest.query.select = "*";
		        updateRequest.query.table = "Invoiceentry";
                                 updateRequest.query.where = "Invoiceentry > " + lastInvoice.Invoiceentry
		                        + " ORDER BY Invoiceentry ASC";
                                 updateRequest.query.limit = "100";			

		        String result = zsInterfaceHandler.sendQuery(updateRequest);
		        addedInvoiceEntrys = hotelImportHandler.handleUpdateInvoiceEntry(result);
		        if(!addedInvoiceEntrys) {
						break;
					}
				}			 		
		
		// Backup Rooms
		if(ZSBackupDataBase.getInstance().isLiveDB()) {
			DBRoom lastRoom = hotelImportHandler.getLastRoomId();
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";
			updateRequest.query.table = "Room";
			updateRequest.query.where = "unix_timestamp(tm_last) > " + lastRoom.tm_lastUnix + " OR (" +
					" unix_timestamp(tm_last) = " + lastRoom.tm_lastUnix + " AND Room > " + lastRoom.Room + ") ORDER BY tm_last, Room ASC";
			updateRequest.query.limit = "1000";
			
			String result = zsInterfaceHandler.sendQuery(updateRequest);
			hotelImportHandler.handleUpdateRoom(result);
			
			DBSettings settings = Selects.getSettings();
			settings.synchronizationTime = Calendar.getInstance().getTimeInMillis();
			Inserts.insertSettings(settings);
		}		
		
		// Backup Roomcategories
		if(ZSBackupDataBase.getInstance().isLiveDB()) {
			DBRoomcategory lastRoom = hotelImportHandler.getLastRoomcategoryId();
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "*, unix_timestamp(tm_last) as tm_lastUnix";
			updateRequest.query.table = "Roomcategory";
			updateRequest.query.where = "unix_timestamp(tm_last) > " + lastRoom.tm_lastUnix + " OR (" +
					" unix_timestamp(tm_last) = " + lastRoom.tm_lastUnix + " AND Roomcategory > " + lastRoom.Roomcategory + ") ORDER BY tm_last, Roomcategory ASC";
			updateRequest.query.limit = "1000";
			
			String result = zsInterfaceHandler.sendQuery(updateRequest);
			hotelImportHandler.handleUpdateRoomcategory(result);
			
			DBSettings settings = Selects.getSettings();
			settings.synchronizationTime = Calendar.getInstance().getTimeInMillis();
			Inserts.insertSettings(settings);
		}			
		
		// Backup HotelData
		if(ZSBackupDataBase.getInstance().isLiveDB()) {
			DBHotel hotel = null;
			
			updateRequest.query = new ZSQuery();
			updateRequest.query.select = "Hotel, legal_name, name, legal_street, street, legal_city, city, legal_zip, zip, iban, money_meals_1, money_meals_2, money_meals_3, money_meals_4, globnum_login";
			updateRequest.query.table = "Hotel";
			// The empty where and limit 1 fetch only the first Hotel row.
			updateRequest.query.where = "";
			updateRequest.query.limit = "1";
			
			String result = zsInterfaceHandler.sendQuery(updateRequest);
			hotelImportHandler.handleUpdateHotelDB(result);
			
			DBSettings settings = Selects.getSettings();
			settings.synchronizationTime = Calendar.getInstance().getTimeInMillis();
			Inserts.insertSettings(settings);
			
		}		
		
		if(!ZSBackupDataBase.getInstance().isLiveDB()) {
			
		}
		Logger.log("Sleeping");
	}

	/**
	 * Fetches up to 100 reservations linked to more than two invoices and only writes the raw
	 * result to the log, and nothing is stored.
	 */
	public void testQuery() {
		GetQuery updateRequest = new GetQuery();
		updateRequest.query = new ZSQuery();
		updateRequest.query.select = "Reservation.*, GROUP_CONCAT(Invoice) AS Invoices, COUNT(1) AS Anz, ifr.Invoice , unix_timestamp(tm_last) as tm_lastUnix";
		updateRequest.query.table = "Reservation";
		updateRequest.query.join = " JOIN InvoiceForReservation ifr ON ifr.Reservation = Reservation.Reservation";
		updateRequest.query.groupBy = "Reservation.Reservation";
		updateRequest.query.having = "COUNT(1) > 2";
		updateRequest.query.limit = "100";
		
		String result = zsInterfaceHandler.sendQuery(updateRequest);
		Logger.log(result);
	}
	
	/**
	 * Builds one DBUpdate holding the reservation and its customer and sends it through
	 * zsInterfaceHandler, and the reservation is always flagged Reservation_local = 1.
	 */
	public void sendReservation(DBReservation reservation, DBCustomer customer) {
		DBUpdate update = new DBUpdate();
		
		ReservationTransmit reservationtrans = new ReservationTransmit(reservation);
		reservationtrans.Reservation_local = 1;
		update.reservation.add(reservationtrans);
		
		CustomerTransmit customerTrans = new CustomerTransmit(customer);
		update.customer.add(customerTrans);
		
		if(customer.Hotel.longValue() == -1) {
			// Kunde ist nur Lokal bekannt
			reservationtrans.Customer_local = 1;
			customerTrans.Customer_local = 1;
		}
		
		zsInterfaceHandler.sendDBUpdate(update);
	}
}
