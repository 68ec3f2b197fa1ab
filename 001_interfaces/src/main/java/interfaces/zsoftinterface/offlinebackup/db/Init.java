/*
 * Builds the SQLite schema of the offline backup store by handing DDL strings to the
 * ZSBackupDataBase singleton through doUdate(true, query). The create methods define the
 * Reservation, Room, Settings, Customer and BackupFile tables, some with their indexes in the same
 * string. The alter methods add later columns to Room and Settings, one ALTER statement per call.
 * Nothing here checks whether a table or column already exists, so which methods run, and in what
 * order, is decided by the callers.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import util.sqlite.ZSBackupDataBase;

/**
 * Stateless holder of static schema methods; each method builds one query string and sends it in
 * order.
 */
public class Init {

	/**
	 * Creates the Reservation table, keyed on the Reservation column, and its indexes; only
	 * Reservation and Hotel lack defaults, so an insert must name at least those two.
	 */
	public static void createReservationDatabase(){
		// The string holds one CREATE TABLE followed by eight CREATE INDEX statements separated by
		// semicolons, all sent in a single doUdate call. Quoted defaults such as '0' on INTEGER
		// columns are converted by SQLite's integer affinity, so stored values are numbers, and
		// INTEGER UNSIGNED is accepted with plain integer affinity and no sign check. The
		// composite index on (Hotel, id) serves lookups that filter on Hotel first.
		String query = 
				"CREATE TABLE `Reservation` (" + 
				"	Reservation INTEGER NOT NULL," +
				"	Hotel INTEGER NOT NULL," + 
				"	`Booking` INTEGER NOT NULL DEFAULT '0'," + 
				"	`booking_ref` TEXT NOT NULL DEFAULT ''," + 
				"	`Bookingplatform` INTEGER NOT NULL DEFAULT '0'," + 
				"	`Bookingpurpose` INTEGER NOT NULL DEFAULT '0'," + 
				"	`checked` INTEGER NOT NULL DEFAULT '0'," + 
				"	`checkin_daycode` INTEGER NOT NULL DEFAULT '0', " + 
				"	`checkin_time` TEXT NOT NULL DEFAULT '' , " + 
				"	`checkout_daycode` INTEGER NOT NULL DEFAULT '0', " + 
				"	`checkout_time` TEXT NOT NULL DEFAULT '', " + 
				"	`cm_link` TEXT NOT NULL DEFAULT '', " + 
				"	`cm_ref` TEXT NOT NULL DEFAULT '', " + 
				"	`comment` TEXT NULL DEFAULT NULL, " + 
				"	`contact_type` INTEGER UNSIGNED NOT NULL DEFAULT '0', " + 
				"	`credit_card_ok` TEXT NULL DEFAULT NULL, " + 
				"	`currency` TEXT NOT NULL DEFAULT '', " + 
				"	`Customer` INTEGER NOT NULL DEFAULT '0', " + 
				"	`Customer_booked_by` INTEGER NOT NULL DEFAULT '0', " + 
				"	`dc_cancellation_deadline` INTEGER NOT NULL DEFAULT '0', " + 
				"	`dc_inquiry_deadline` INTEGER NOT NULL DEFAULT '0', " + 
				"	`demotest` TEXT NULL DEFAULT NULL, " + 
				"	`further_guests` TEXT NOT NULL DEFAULT '', " + 
				"	`guest_reg_ok` TEXT NULL DEFAULT NULL, " + 
				"	`guest_reg_status` INTEGER  NOT NULL DEFAULT '0', " + 
				"	`icons` INTEGER NOT NULL DEFAULT '0', " + 
				"	`icons_email` INTEGER NOT NULL DEFAULT '0', " + 
				"	`id` INTEGER NOT NULL DEFAULT '0', " + 
				"	`if_ref` TEXT NOT NULL DEFAULT '', " + 
				"	`keycnt` INTEGER NOT NULL DEFAULT '0', " + 
				"	`keycode` TEXT NOT NULL DEFAULT '', " + 
				"	`keycode_used` TEXT NULL DEFAULT NULL, " + 
				"	`mark` TEXT NOT NULL DEFAULT '', " + 
				"	`meals_included` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`meals_timemask_arrival` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`meals_timemask_departure` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`money_base` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`money_CC` INTEGER NOT NULL DEFAULT '0', " + 
				"	`money_cm` INTEGER NOT NULL DEFAULT '0', " + 
				"	`money_daily_fee` INTEGER NOT NULL DEFAULT '0', " + 
				"	`money_fc` INTEGER NOT NULL DEFAULT '0', " + 
				"	`money_meals` INTEGER NOT NULL DEFAULT '0', " + 
				"	`money_money` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`money_sd` INTEGER NOT NULL DEFAULT '0', " + 
				"	`money_tax` INTEGER NOT NULL DEFAULT '0', " + 
				"	`no_checkin` TEXT NULL DEFAULT NULL, " + 
				"	`no_checkout` TEXT NULL DEFAULT NULL, " + 
				"	`no_final_clean` TEXT NULL DEFAULT NULL, " + 
				"	`occupancy` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`Paymentcondition` INTEGER  NOT NULL DEFAULT '0', " + 
				"	`platform_code` TEXT NOT NULL DEFAULT '', " + 
				"	`quick_checkin_cnt` INTEGER NOT NULL DEFAULT '0', " + 
				"	`quick_checkin_secret` TEXT NOT NULL DEFAULT '', " + 
				"	`rate` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`rate_booking` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`rate_locked` TEXT NULL DEFAULT NULL, " + 
				"	`Ratecategory` INTEGER NOT NULL DEFAULT '0', " + 
				"	`Ratetype` INTEGER  NOT NULL DEFAULT '0', " + 
				"	`Reservation_main_id` INTEGER NOT NULL DEFAULT '0', " + 
				"	`reservation_paid` INTEGER  NOT NULL DEFAULT '0', " + 
				"	`resroom` INTEGER NOT NULL DEFAULT '0', " + 
				"	`Room` INTEGER NOT NULL DEFAULT '0', " + 
				"	`Roomcategory` INTEGER NOT NULL DEFAULT '0', " + 
				"	`sensitive_data` TEXT NULL DEFAULT NULL, " + 
				"	`status` INTEGER NOT NULL DEFAULT '0', " + 
				"	`status_invoice` INTEGER NOT NULL DEFAULT '0', " + 
				"	`status_paid` INTEGER NOT NULL DEFAULT '0', " + 
				"	`Task_id` INTEGER NOT NULL DEFAULT '0', " + 
				"	`taxrate_extra_roommeals` INTEGER NOT NULL DEFAULT '-1', " + 
				"	`ts_booked` INTEGER NOT NULL DEFAULT '0', " + 
				"	`ts_checked_in` INTEGER NOT NULL DEFAULT '0', " + 
				"	`ts_checked_out` INTEGER NOT NULL DEFAULT '0', " + 
				"	`ts_create` INTEGER NOT NULL DEFAULT '0', " + 
				"	`ts_create_cm` INTEGER NOT NULL DEFAULT '0', " + 
				"	`ts_status` INTEGER NOT NULL DEFAULT '0', " + 
				"	`use_dayprice` TEXT NULL DEFAULT NULL, " + 
				"	`User_check` INTEGER NOT NULL DEFAULT '0', " + 
				"	`User_checkin` INTEGER NOT NULL DEFAULT '0', " + 
				"	`User_checkout` INTEGER NOT NULL DEFAULT '0', " + 
				"	`User_create` INTEGER NOT NULL DEFAULT '0', " + 
				"	`tm_last` INTEGER NOT NULL DEFAULT '0', " + 
				"	PRIMARY KEY (\"Reservation\") " + 
				"); " + 
				" CREATE INDEX Reservation_Booking ON Reservation (`Booking`); " + 
				"CREATE INDEX `Reservation_checkin_daycode` ON Reservation (`checkin_daycode`); " + 
				"CREATE INDEX `Reservation_checkout_daycode` ON Reservation (`checkout_daycode`); " + 
				"CREATE INDEX `Reservation_Customer` ON Reservation (`Customer`); " + 
				"CREATE INDEX `Reservation_Hotel_id` ON Reservation (`Hotel`, `id`); " + 
				"CREATE INDEX `Reservation_Room` ON Reservation (`Room`); " + 
				"CREATE INDEX `Reservation_status` ON Reservation (`status`); " + 
				"CREATE INDEX `Reservation_Task_id` ON Reservation (`Task_id`);";//todo if needed, add other indices
		
		// doUdate returns an int, as the alter methods show; it is not checked here.
		ZSBackupDataBase.getInstance().doUdate(true, query);
		
	}

	
	/**
	 * Creates only the id and name columns of Room; beds, beds_max, tm_last and comment are added
	 * by alterRoomDataBase.
	 */
	public static void createRoomDatabase(){
		String query = 	"CREATE TABLE `Room` (" + 
				"	Room INTEGER NOT NULL," + 
				"	name TEXT NOT NULL," + 
				"	PRIMARY KEY (\"Room\") " + 
				"); ";
		
		ZSBackupDataBase.getInstance().doUdate(true, query);
		
	}
	
	
/**
 * backupPath has no default, so every insert into this Settings table must supply it;
 * maxBackupSize defaults to 10, and enableBackup and allowEditing default to 0.
 */
public static void createSettingsDatabase(){
	String query =  
			"CREATE TABLE `Settings` (" + 
			"	Id INTEGER NOT NULL," + 
			"	backupPath TEXT NOT NULL," + 
			"	maxBackupSize INTEGER NOT NULL DEFAULT '10'," + 
			"	enableBackup INTEGER NOT NULL DEFAULT '0'," + 
			"	allowEditing INTEGER NOT NULL DEFAULT '0'," + 
			"	PRIMARY KEY (\"Id\") " + 
			"); ";
	ZSBackupDataBase.getInstance().doUdate(true, query);
	
}

/**
 * SQLite's ALTER TABLE adds one column per statement, so each column gets its own query and call.
 * SQLite also requires a non-NULL default when an added column is NOT NULL, which is why each one
 * carries DEFAULT '0'. The value returned by each call is overwritten by the next and never
 * checked before the next statement is sent.
 */
public static void alterSettingsDataBase() {
		String query = "ALTER TABLE `Settings` " + 
				"	ADD COLUMN lastBackup INTEGER NOT NULL DEFAULT '0' ;";
	int result = ZSBackupDataBase.getInstance().doUdate(true, query);
	query = "ALTER TABLE `Settings` " + 
			"	ADD COLUMN synchronizationTime INTEGER NOT NULL DEFAULT '0' ;";
	result = ZSBackupDataBase.getInstance().doUdate(true, query);
	query = "ALTER TABLE `Settings` " + 
			"	ADD COLUMN allowEditing INTEGER NOT NULL DEFAULT '0' ;";
	result = ZSBackupDataBase.getInstance().doUdate(true, query);
}

/**
 * Adds four Room columns in four separate calls. beds and beds_max default to -1 and tm_last to 0,
 * so existing rows get those values. comment has no constraint or default, so existing rows get
 * NULL.
 */
public static void alterRoomDataBase() {
	String query = "ALTER TABLE `Room` " + 
			"	ADD COLUMN beds INTEGER NOT NULL DEFAULT '-1' ;";
int result = ZSBackupDataBase.getInstance().doUdate(true, query);
query = "ALTER TABLE `Room` " + 
		"	ADD COLUMN beds_max INTEGER NOT NULL DEFAULT '-1' ;";
result = ZSBackupDataBase.getInstance().doUdate(true, query);
query = "ALTER TABLE `Room` " + 
		"	ADD COLUMN tm_last INTEGER NOT NULL DEFAULT '0' ;";
result = ZSBackupDataBase.getInstance().doUdate(true, query);
query = "ALTER TABLE `Room` " + 
		"	ADD COLUMN comment TEXT;";
result = ZSBackupDataBase.getInstance().doUdate(true, query);
}


/**
 * Creates the Customer table, keyed on Customer, plus four indexes in the same string. Most text
 * columns default to '' rather than NULL; the exceptions, such as deleted, comment and guest_card,
 * default to NULL, and gender defaults to '?'.
 */
public static void createCustomerDatabase(){
		String query = "CREATE TABLE `Customer` (" + 
				"	`Customer` INTEGER NOT NULL," + 
				"	`Hotel` INTEGER NOT NULL," + 
				"	`bic` TEXT NOT NULL DEFAULT '', " + 
				"	`birthday` INTEGER NOT NULL DEFAULT '0'," + 
				"	`birthday_greetings` TEXT DEFAULT NULL, " + 
				"	`checked` INTEGER NOT NULL DEFAULT '0'," + 
				"	`christmas_greetings` TEXT DEFAULT NULL ," + 
				"	`city` TEXT NOT NULL DEFAULT ''," + 
				"	`comment` TEXT DEFAULT NULL," + 
				"	`Company` INTEGER NOT NULL DEFAULT '0'," + 
				"	`country` TEXT NOT NULL DEFAULT ''," + 
				"	`custom_1` TEXT NOT NULL DEFAULT '' ," + 
				"	`custom_2` TEXT NOT NULL DEFAULT '' ," + 
				"	`custom_3` TEXT NOT NULL DEFAULT '' ," + 
				"	`custom_4` TEXT NOT NULL DEFAULT '' ," + 
				"	`custom_5` TEXT NOT NULL DEFAULT '' ," + 
				"	`Customer_duplicate` INTEGER NOT NULL DEFAULT '0'," + 
				"	`Customer_owner` INTEGER NOT NULL DEFAULT '0'," + 
				"	`Customercategory` INTEGER NOT NULL DEFAULT '0'," + 
				"	`dc_last_checkout` INTEGER NOT NULL DEFAULT '0'," + 
				"	`dc_laststay` INTEGER NOT NULL DEFAULT '0'," + 
				"	`dc_nextstay` INTEGER NOT NULL DEFAULT '0'," + 
				"	`dc_paid_until` INTEGER NOT NULL DEFAULT '0'," + 
				"	`deleted` TEXT DEFAULT NULL," + 
				"	`demotest` TEXT DEFAULT NULL," + 
				"	`department` TEXT NOT NULL DEFAULT ''," + 
				"	`document_id` TEXT NOT NULL DEFAULT ''," + 
				"	`document_type` TEXT NOT NULL DEFAULT ''," + 
				"	`email` TEXT NOT NULL DEFAULT ''," + 
				"	`email_cpny` TEXT NOT NULL DEFAULT ''," + 
				"	`email_invoice` TEXT NOT NULL DEFAULT ''," + 
				"	`fax` TEXT NOT NULL DEFAULT ''," + 
				"	`gender` TEXT NOT NULL DEFAULT '?'," + 
				"	`given_name` TEXT NOT NULL DEFAULT ''," + 
				"	`guest_card` TEXT NULL DEFAULT NULL," + 
				"	`iban` TEXT NOT NULL DEFAULT '' ," + 
				"	`interested` INTEGER NOT NULL DEFAULT '0'," + 
				"	`is_guest` TEXT DEFAULT NULL," + 
				"	`kennung` TEXT NOT NULL DEFAULT ''," + 
				"	`lang` TEXT DEFAULT ''," + 
				"	`license_plate` TEXT NOT NULL DEFAULT ''," + 
				"	`meals_included` INTEGER NOT NULL DEFAULT '-1'," + 
				"	`meals_requests` TEXT NOT NULL DEFAULT ''," + 
				"	`money_turnover` INTEGER NOT NULL DEFAULT '0'," + 
				"	`name` TEXT NOT NULL DEFAULT ''," + 
				"	`nationality` TEXT NOT NULL DEFAULT ''," + 
				"	`newsletter` INTEGER NOT NULL DEFAULT '0'," + 
				"	`occupation` TEXT NOT NULL DEFAULT ''," + 
				"	`pandemic_expiry` INTEGER NOT NULL DEFAULT '0'," + 
				"	`pandemic_status` TEXT NOT NULL DEFAULT ''," + 
				"	`pay_deadline_days` INTEGER NOT NULL DEFAULT '0'," + 
				"	`pay_type` INTEGER NOT NULL DEFAULT '0'," + 
				"	`phone` TEXT NOT NULL DEFAULT ''," + 
				"	`phone_match` TEXT NOT NULL DEFAULT ''," + 
				"	`prio` INTEGER NOT NULL DEFAULT '-1'," + 
				"	`province` TEXT NOT NULL DEFAULT ''," + 
				"	`Ratecategory` INTEGER NOT NULL DEFAULT '0'," + 
				"	`registration` TEXT NOT NULL DEFAULT ''," + 
				"	`registration_dc` INTEGER NOT NULL DEFAULT '0'," + 
				"	`registration_issuer` TEXT NOT NULL DEFAULT ''," + 
				"	`registration_number` TEXT NOT NULL DEFAULT ''," + 
				"	`registration_series` TEXT NOT NULL DEFAULT ''," + 
				"	`search_match` TEXT NOT NULL DEFAULT ''," + 
				"	`send_autoemail` TEXT DEFAULT ''," + 
				"	`size` INTEGER NOT NULL DEFAULT '-1'," + 
				"	`source` TEXT NOT NULL DEFAULT ''," + 
				"	`status` INTEGER NOT NULL DEFAULT '0'," + 
				"	`stay_days` INTEGER NOT NULL DEFAULT '0'," + 
				"	`stays` INTEGER NOT NULL DEFAULT '0'," + 
				"	`store_further_info` TEXT DEFAULT NULL," + 
				"	`street` TEXT NOT NULL DEFAULT ''," + 
				"	`tags` TEXT NOT NULL DEFAULT ''," + 
				"	`title` TEXT NOT NULL DEFAULT ''," + 
				"	`title_extra` TEXT NOT NULL DEFAULT ''," + 
				"	`ts_created` INTEGER NOT NULL DEFAULT '0'," + 
				"	`uid` INTEGER NOT NULL DEFAULT '0'," + 
				"	`weburl` TEXT NOT NULL DEFAULT ''," + 
				"	`zip` TEXT NOT NULL DEFAULT ''," + 
				"	`tm_last` INTEGER NOT NULL DEFAULT '0', " + 
				"PRIMARY KEY (\"Customer\")" + 
				");" + 
				"CREATE UNIQUE INDEX `Customer_Hotel_uid` ON Customer (`Hotel`, `uid`);" + 
				"CREATE INDEX `Customer_Company` ON Customer (`Company`);" + 
				"CREATE INDEX `Customer_Hotel` ON Customer (`Hotel`);" + 
				"CREATE INDEX `Customer_uid` ON Customer (`uid`);";
		
		// The unique index on (Hotel, uid) makes SQLite reject a second row with the same pair.
		// For example, two customers of hotel 5 that both leave uid at its default of 0 collide on
		// insert. The separate Customer_uid index still serves lookups by uid alone.
		ZSBackupDataBase.getInstance().doUdate(true, query);
    
}

/**
 * Creates the table that lists backup files; name, size and timestamp have no defaults, so each
 * insert must give all three.
 */
public static void createBackupDataBase(){
	
		// size and timestamp are stored as integers, and any unit or epoch for them is set by
		// whoever writes the rows.
		String query = "CREATE TABLE `BackupFile` (" + 
				"	`BackupFile` INTEGER NOT NULL," + 
				"	`name` TEXT NOT NULL," + 
				"	`size` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL," + 
				"	PRIMARY KEY (\"BackupFile\") " + 
				"); ";
		
		ZSBackupDataBase.getInstance().doUdate(true, query);
		
}

/**
 * Creates a table named Settings whose columns differ from those in createSettingsDatabase. SQLite
 * rejects CREATE TABLE for a name that already exists, so in one database only one of the two can
 * succeed. backupenabled has no declared type, so SQLite gives it no affinity and the default 1 is
 * stored as an integer.
 */
public static void createTableSettings(){
			String query = "CREATE TABLE `Settings` (" + 
					"	`Settings` INTEGER NOT NULL," + 
					"	`backupenabled` DEFAULT 1," + 
					"	PRIMARY KEY (\"Settings\") " + 
					"); ";
			
			ZSBackupDataBase.getInstance().doUdate(true, query);
			
	}
	    
}
