/*
 * Feeds an offline backup store: JSON query results for reservations, customers and rooms are
 * parsed with one shared Gson and written row by row through Inserts, while Selects supplies the
 * last stored reservation, customer and room plus the settings. The constructor has to run first
 * because it creates the tables and applies their alterations. handleStartupBackup reads the
 * stored settings and, at most once per calendar day, copies the database file, records that copy
 * and saves the new last-backup time.
 */
package interfaces.zsoftinterface.offlinebackup;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.config.ZSOfflineBackupModule;
import interfaces.zsoftinterface.data.requests.GetUpdateOfflineBackupConfirmation;
import interfaces.zsoftinterface.data.responses.CustomerQueryResponse;
import interfaces.zsoftinterface.data.responses.ReservationQueryResponse;
import interfaces.zsoftinterface.data.responses.RoomQueryResponse;
import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.db.Init;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.util.Calendar;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

import lanrotro.db.DBException;

public class BackupImportHandler {

	private ZSOfflineBackupModule config;
	
	private Gson gson = new Gson();

	/**
	 * Tables are created before they are altered, because the settings and room alterations need
	 * those tables to exist.
	 */
	public BackupImportHandler(ZSOfflineBackupModule config) {
		this.config = config;
		Init.createReservationDatabase();
		Init.createCustomerDatabase();
		Init.createRoomDatabase();
		Init.createBackupDataBase();
		Init.createSettingsDatabase();
		Init.alterSettingsDataBase();
		Init.alterRoomDataBase();
	}
	
	public DBReservation getLastReservationId() {
		return Selects.getLastReservation();
	}
	
	public DBCustomer getLastConstumerid() {
		return Selects.getLastCustomer();
	}
	
	public DBRoom getLastRoomId() {
		return Selects.getLastRoomId();
	}
	
	/**
	 * Returns true whenever the parsed map holds at least one entry, even if some inserts fail;
	 * each DBException is logged and the loop moves on to the next reservation.
	 */
	public boolean handleUpdateReservation(String queryResult) {
		ReservationQueryResponse response = gson.fromJson(queryResult, ReservationQueryResponse.class);
		boolean result = false;
		if (response.queryResult != null && response.queryResult.size() > 0) {
			result = true;
			for (DBReservation reservation : response.queryResult.values()) {
				try {
					Inserts.insertReservation(reservation);
				} catch (DBException e) {
					Logger.printStackTrace(e);
				}
			}
		}
		return result;
	}

	/**
	 * Same result rule as for reservations: true for a non-empty map, false for a null or empty
	 * one.
	 */
	public boolean handleUpdateCustomer(String queryResult) {
		CustomerQueryResponse response = gson.fromJson(queryResult, CustomerQueryResponse.class);
		boolean result = false;
		if (response.queryResult != null && response.queryResult.size() > 0) {
			result = true;
			for (DBCustomer customer : response.queryResult.values()) {
				Inserts.insertCustomer(customer);
			}
		}
		return result;
	}
	
	/**
	 * Stores every room in the parsed map, then always answers with a confirmation built from the
	 * configured interface id, whether or not any rows came in.
	 */
	public GetUpdateOfflineBackupConfirmation handleUpdateRoom(String queryResult) {
		RoomQueryResponse response = gson.fromJson(queryResult, RoomQueryResponse.class);
		if (response.queryResult != null && response.queryResult.size() > 0) {
			for (DBRoom customer : response.queryResult.values()) {
				Inserts.insertRoom(customer);
			}
		}
		return new GetUpdateOfflineBackupConfirmation(config.interfaceId);
	}
	
	public void handleStartupBackup() {
		DBSettings settings = Selects.getSettings();
		
		if (settings.enableBackup == 1) {
			Calendar c = Calendar.getInstance();
			Integer currentDay = c.get(Calendar.DAY_OF_YEAR);
			
			Calendar lastBackup = Calendar.getInstance();
			lastBackup.setTimeInMillis(settings.lastBackup);
			Integer lastBackupDay = lastBackup.get(Calendar.DAY_OF_YEAR);

			// Only day-of-year numbers are compared, so a last backup on day 45 and a startup on
			// day 46 trigger a copy, while a second startup on day 46 finds lastBackup already
			// moved and skips.
			if (!lastBackupDay.equals(currentDay)) {
				
				DBBackupFile file = new DBBackupFile();
				file.timestamp = c.getTimeInMillis();
				file.name = "dbb" + c.getTimeInMillis() + ".db";
				file.size = ZSBackupDataBase.copyDataBase(file.name, settings.backupPath);

				Inserts.insertBackupFile(file);
				
				settings.lastBackup = c.getTimeInMillis();
				Inserts.insertSettings(settings);
			}
		}
	}
}
