/*
 * Imports JSON query results into the local hotel database and makes a daily copy of it, in the
 * same way as BackupImportHandler but with a larger schema. The constructor creates and alters all
 * tables, including the cash book, translation and TSE tables. It also seeds default translations
 * when one known entry is missing. The handleUpdate methods each parse one Gson payload and pass
 * every value of its queryResult map to Inserts, while the getLast methods read the newest rows
 * through Selects. handleStartupBackup keeps the last backup time in the settings row, so one
 * day's copy is made once.
 */
package interfaces.zsoftinterface.offlinebackup;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.config.ZSHotel60Module;
import interfaces.zsoftinterface.data.requests.GetUpdateOfflineBackupConfirmation;
import interfaces.zsoftinterface.data.responses.CustomerInvoiceResponse;
import interfaces.zsoftinterface.data.responses.CustomerQueryResponse;
import interfaces.zsoftinterface.data.responses.InvoiceEntryQueryResponse;
import interfaces.zsoftinterface.data.responses.QueryHotelResponse;
import interfaces.zsoftinterface.data.responses.QueryInvoiceForReservation;
import interfaces.zsoftinterface.data.responses.ReservationQueryResponse;
import interfaces.zsoftinterface.data.responses.RoomQueryResponse;
import interfaces.zsoftinterface.data.responses.RoomcategoryQueryResponse;
import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.DBTranslation;
import interfaces.zsoftinterface.offlinebackup.data.ETranslationType;
import interfaces.zsoftinterface.offlinebackup.db.Init;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.util.Calendar;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

import lanrotro.db.DBException;

public class HotelImportHandler {

	/**
	 * Hotel module settings; only interfaceId is read, to tag the confirmations from the room,
	 * room category, hotel and invoice-link handlers.
	 */
	private ZSHotel60Module config;
	private Gson gson = new Gson();

	/**
	 * Runs the full schema setup on every construction: the create steps, the alters and the
	 * version update, then the cash book, translation and TSE tables.
	 */
	public HotelImportHandler(ZSHotel60Module config) {
		this.config = config;
		Init.createReservationDatabase();
		Init.createCustomerDatabase();
		Init.createHotelDatabase();
		Init.createInvoiceEntryDataBase();
		Init.createInvoiceDataBase();
		Init.createInvoiceForReservationDatabase();
		Init.createRoomDatabase();
		Init.createRoomPricesDatabase();
		Init.createAdditionalPrices();
		Init.createBackupDataBase();
		Init.createSettingsDatabase();
		Init.createRoomcategoryDatabase();
		Init.alterSettingsDataBase();
		Init.updateDBVersion();
		Init.alterRoomDataBase();
		Init.createKassenbuchDatabase();
		Init.alterHotelDataBase();
		Init.createTranslationDatabase();
		// The translation table is created just above, so this lookup has a table to read. Only a
		// null Translation for the greetingsFemale entry in "de" triggers
		// insertDefaultTranslations.
		DBTranslation trans = Selects.getTranslation(ETranslationType.greetingsFemale,"de");
		if(trans.Translation == null){
			Init.insertDefaultTranslations();
		}
		Init.createTSEDataBase();
		
		
	}

	/**
	 * The getLast methods only delegate to Selects and keep no copy of the result.
	 */
	public DBReservation getLastReservationId() {
		return Selects.getLastReservation();
	}

	public DBCustomer getLastConstumerid() {
		return Selects.getLastCustomer();
	}

	public DBRoom getLastRoomId() {
		return Selects.getLastRoomId();
	}

	public DBRoomcategory getLastRoomcategoryId() {
		return Selects.getLastRoomcategoryId();
	}

	public DBInvoiceForReservation getLastInvoiceForReservation() {
		return Selects.getLastInvoiceForReservation();
	}

	public DBInvoice getLastInvoice() {
		return Selects.getLastInvoice();
	}

	public DBInvoiceEntry getLastInvoiceInvoiceEntry() {
		return Selects.getLastInvoiceEntry();
	}

	/**
	 * Returns false for a payload without rows and true otherwise, including when individual
	 * inserts failed and were only logged.
	 */
	public boolean handleUpdateReservation(String queryResult) {

		ReservationQueryResponse response = gson.fromJson(queryResult,
				ReservationQueryResponse.class);
		if (response.queryResult == null || response.queryResult.size() <= 0)
			return false;

		// The try wraps one reservation, so a DBException skips that row and its invoice links but
		// not the rows after it.
		for (DBReservation reservation : response.queryResult.values()) {
			try {
				Inserts.insertReservation(reservation);
				if (reservation.Invoices != null) {
					// Each comma-separated part becomes one link row. For Reservation 20, id 5 and
					// Invoices "101", there is a single call with "(20,101,5)". An empty Invoices
					// string still yields one empty part.
					String[] invoices = reservation.Invoices.split(",");
					StringBuilder sb = new StringBuilder();
					boolean first = true;
					for (String invoiceNumber : invoices) {
						if (first) {
							first = false;
						} else {
							sb.append(",");
						}
						sb.append("(" + reservation.Reservation + ","
								+ invoiceNumber + "," + reservation.id + ")");
						Inserts.insertInvoiceForReservation("("
								+ reservation.Reservation + "," + invoiceNumber
								+ "," + reservation.id + ")");
					}
				}

			} catch (DBException e) {
				Logger.printStackTrace(e);
			}
		}
		return true;
	}

	/**
	 * Returns the parsed reservation response type to the caller without touching the database.
	 */
	public ReservationQueryResponse handleUpdateHotel(String queryResult) {
		ReservationQueryResponse response = gson.fromJson(queryResult, ReservationQueryResponse.class);
		return response;
	}

	/**
	 * Customers are inserted without a catch, so anything insertCustomer throws stops the loop and
	 * reaches the caller.
	 */
	public boolean handleUpdateCustomer(String queryResult) {

		CustomerQueryResponse response = gson.fromJson(queryResult,
				CustomerQueryResponse.class);
		if (response.queryResult == null || response.queryResult.size() <= 0)
			return false;
		for (DBCustomer customer : response.queryResult.values()) {
			Inserts.insertCustomer(customer);
		}
		return true;
	}

	/**
	 * Invoice rows: each failed insert is logged and skipped, and true is returned once the map
	 * has any rows.
	 */
	public boolean handleUpdateInvoice(String queryResult) {
		CustomerInvoiceResponse response = gson.fromJson(queryResult,	CustomerInvoiceResponse.class);
		if (response.queryResult == null || response.queryResult.size() <= 0)
			return false;
		for (DBInvoice invoice : response.queryResult.values()) {
			try {
				Inserts.insertInvoice(invoice);
			} catch (DBException e) {
				Logger.printStackTrace(e);
			}
		}
		return true;
	}

	/**
	 * Invoice entries use the same per-row catch and the same false-only-when-empty result.
	 */
	public boolean handleUpdateInvoiceEntry(String queryResult) {
		InvoiceEntryQueryResponse response = gson.fromJson(queryResult,InvoiceEntryQueryResponse.class);
		if (response.queryResult == null || response.queryResult.size() <= 0)
			return false;
		for (DBInvoiceEntry invoice : response.queryResult.values()) {
			try {
				Inserts.insertInvoiceEntry(invoice);
			} catch (DBException e) {
				Logger.printStackTrace(e);
			}
		}
		return true;
	}

	/**
	 * A confirmation with config.interfaceId is returned whether or not the payload held any
	 * rooms.
	 */
	public GetUpdateOfflineBackupConfirmation handleUpdateRoom(String queryResult) {
		RoomQueryResponse response = gson.fromJson(queryResult,	RoomQueryResponse.class);
		if (response.queryResult != null && response.queryResult.size() > 0) {
			for (DBRoom room : response.queryResult.values()) {
				Inserts.insertRoom(room);
			}
		}
		return new GetUpdateOfflineBackupConfirmation(config.interfaceId);
	}

	public GetUpdateOfflineBackupConfirmation handleUpdateRoomcategory(String queryResult) {
		RoomcategoryQueryResponse response = gson.fromJson(queryResult,	RoomcategoryQueryResponse.class);
		if (response.queryResult != null && response.queryResult.size() > 0) {
			for (DBRoomcategory room : response.queryResult.values()) {
				Inserts.insertRoomcategory(room);
			}
		}
		return new GetUpdateOfflineBackupConfirmation(config.interfaceId);
	}

	/**
	 * Hotels are inserted one by one, and the confirmation does not depend on how many were found.
	 */
	public GetUpdateOfflineBackupConfirmation handleUpdateHotelDB(String queryResult) {
		QueryHotelResponse response = gson.fromJson(queryResult,QueryHotelResponse.class);
		if (response.queryResult != null && response.queryResult.size() > 0) {
			for (DBHotel hotel : response.queryResult.values()) {
				Inserts.insertHotel(hotel);
			}
		}
		return new GetUpdateOfflineBackupConfirmation(config.interfaceId);
	}

	public GetUpdateOfflineBackupConfirmation handleUpdateInvoiceForReservation(String queryResult) {
		QueryInvoiceForReservation response = gson.fromJson(queryResult,QueryInvoiceForReservation.class);
		if (response.queryResult != null && response.queryResult.size() > 0) {
			for (DBInvoiceForReservation reservation : response.queryResult.values()) {
			}
		}
		return new GetUpdateOfflineBackupConfirmation(config.interfaceId);
	}

	/**
	 * Copies the database at most once per day of year, and only when enableBackup equals 1. With
	 * the last backup on day 200 and now on day 202, the days differ and a copy is made; later
	 * calls on day 202 compare equal and return.
	 */
	public void handleStartupBackup() {
		DBSettings settings = Selects.getSettings();
		if (settings.enableBackup == 1) {
			Calendar c = Calendar.getInstance();
			Integer currentDay = c.get(Calendar.DAY_OF_YEAR);
			Calendar lastBackup = Calendar.getInstance();
			// lastBackup is held in epoch milliseconds and converted back to a calendar to read
			// its day of year.
			lastBackup.setTimeInMillis(settings.lastBackup);
			Integer lastBackupDay = lastBackup.get(Calendar.DAY_OF_YEAR);
			if (!lastBackupDay.equals(currentDay)) {
				DBBackupFile file = new DBBackupFile();
				file.timestamp = c.getTimeInMillis();
				// The name, timestamp and new lastBackup all use one millisecond value taken from
				// c.
				file.name = "dbb" + c.getTimeInMillis() + ".db";
				file.size = ZSBackupDataBase.copyDataBase(file.name,settings.backupPath);
				Inserts.insertBackupFile(file);
				// The settings row is saved last, so a run that throws before this keeps the old
				// time and is retried on the next call.
				settings.lastBackup = c.getTimeInMillis();
				Inserts.insertSettings(settings);
			}
		}
	}

}
