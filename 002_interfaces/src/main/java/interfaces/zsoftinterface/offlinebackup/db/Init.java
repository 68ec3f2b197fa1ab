/*
 * Builds and upgrades the local SQLite backup schema and fills it with starter data.
 * legacyDataBaseUpdate drives the full setup: it creates each table through
 * ZSBackupDataBase.getInstance().doUdate, then applies the ADD COLUMN steps, then seeds
 * translations, room categories with prices, rooms and a sample guest through Selects and Inserts.
 * The ALTER steps must follow table creation and come before the seeding, since the seed rows
 * write columns such as Roomcategory.abbr and Room.Roomcategory that only those steps add.
 * updateDBVersion and updateToLatest handle later upgrades by adding missing Settings columns and
 * advancing the stored version number, while insertdefaultPath fills empty settings paths with
 * folders next to the running jar.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.DBTranslation;
import interfaces.zsoftinterface.offlinebackup.data.EGender;
import interfaces.zsoftinterface.offlinebackup.data.ETranslationType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

import seltelix.MainWindow;

/**
 * Holds only static schema and seed steps with no state of its own; every statement goes through
 * the instance returned by ZSBackupDataBase.getInstance, so all methods act on that one database.
 */
public class Init {
    /**
     * Creates the Reservation table and its indexes in one call: the string holds the CREATE TABLE
     * followed by eight CREATE INDEX statements, each ending in a semicolon, so the indexes exist
     * only if doUdate runs every statement in the string.
     */
    public static void createReservationDatabase() {
        // Only Reservation and Hotel lack defaults, so an insert must supply both; every other
        // column falls back to its DEFAULT, where several money, meal, rate and occupancy fields
        // start at -1 rather than 0. Reservation is a single-column INTEGER primary key, which
        // SQLite uses as the row id and fills itself when omitted.
        String query = "CREATE TABLE `Reservation` (" +
                "\tReservation INTEGER NOT NULL," +
                "\tHotel INTEGER NOT NULL," +
                "\t`Booking` INTEGER NOT NULL DEFAULT '0'," +
                "\t`booking_ref` TEXT NOT NULL DEFAULT ''," +
                "\t`Bookingplatform` INTEGER NOT NULL DEFAULT '0'," +
                "\t`Bookingpurpose` INTEGER NOT NULL DEFAULT '0'," +
                "\t`checked` INTEGER NOT NULL DEFAULT '0'," +
                "\t`checkin_daycode` INTEGER NOT NULL DEFAULT '0', \t`checkin_time` TEXT NOT NULL DEFAULT '' ," +
                " \t`checkout_daycode` INTEGER NOT NULL DEFAULT '0', \t`checkout_time` TEXT NOT NULL DEFAULT '', \t`cm_link` TEXT NOT NULL DEFAULT '', " +
                "\t`cm_ref` TEXT NOT NULL DEFAULT ''," +
                " \t`comment` TEXT NULL DEFAULT NULL, \t`contact_type` INTEGER UNSIGNED NOT NULL DEFAULT '0', \t`credit_card_ok` TEXT NULL DEFAULT NULL," +
                " \t`currency` TEXT NOT NULL DEFAULT '', \t`Customer` INTEGER NOT NULL DEFAULT '0', \t`Customer_booked_by` INTEGER NOT NULL DEFAULT '0'," +
                " \t`dc_cancellation_deadline` INTEGER NOT NULL DEFAULT '0', \t`dc_inquiry_deadline` INTEGER NOT NULL DEFAULT '0', " +
                "\t`demotest` TEXT NULL DEFAULT NULL, \t`further_guests` TEXT NOT NULL DEFAULT '', \t`guest_reg_ok` TEXT NULL DEFAULT NULL," +
                " \t`guest_reg_status` INTEGER  NOT NULL DEFAULT '0', \t`icons` INTEGER NOT NULL DEFAULT '0'," +
                " \t`icons_email` INTEGER NOT NULL DEFAULT '0', \t`id` INTEGER NOT NULL DEFAULT '0'," +
                " \t`if_ref` TEXT NOT NULL DEFAULT ''," +
                " \t`keycnt` INTEGER NOT NULL DEFAULT '0'," +
                " \t`keycode` TEXT NOT NULL DEFAULT ''," +
                " \t`keycode_used` TEXT NULL DEFAULT NULL," +
                " \t`mark` TEXT NOT NULL DEFAULT ''," +
                " \t`meals_included` INTEGER NOT NULL DEFAULT '-1', \t`meals_timemask_arrival` INTEGER NOT NULL DEFAULT '-1'," +
                " \t`meals_timemask_departure` INTEGER NOT NULL DEFAULT '-1'," +
                " \t`money_base` INTEGER NOT NULL DEFAULT '-1'," +
                " \t`money_CC` INTEGER NOT NULL DEFAULT '0'," +
                " \t`money_cm` INTEGER NOT NULL DEFAULT '0'," +
                " \t`money_daily_fee` INTEGER NOT NULL DEFAULT '0'," +
                " \t`money_fc` INTEGER NOT NULL DEFAULT '0', \t`money_meals` INTEGER NOT NULL DEFAULT '0'," +
                " \t`money_money` INTEGER NOT NULL DEFAULT '-1'," +
                " \t`money_sd` INTEGER NOT NULL DEFAULT '0', \t`money_tax` INTEGER NOT NULL DEFAULT '0'," +
                " \t`no_checkin` TEXT NULL DEFAULT NULL, \t`no_checkout` TEXT NULL DEFAULT NULL, " +
                "\t`no_final_clean` TEXT NULL DEFAULT NULL, \t`occupancy` INTEGER NOT NULL DEFAULT '-1'," +
                " \t`Paymentcondition` INTEGER  NOT NULL DEFAULT '0'," +
                " \t`platform_code` TEXT NOT NULL DEFAULT ''," +
                " \t`quick_checkin_cnt` INTEGER NOT NULL DEFAULT '0'," +
                " \t`quick_checkin_secret` TEXT NOT NULL DEFAULT ''," +
                " \t`rate` INTEGER NOT NULL DEFAULT '-1'," +
                " \t`rate_booking` INTEGER NOT NULL DEFAULT '-1', \t`rate_locked` TEXT NULL DEFAULT NULL, \t`Ratecategory` INTEGER NOT NULL DEFAULT '0'," +
                " \t`Ratetype` INTEGER  NOT NULL DEFAULT '0', \t`Reservation_main_id` INTEGER NOT NULL DEFAULT '0'," +
                " \t`reservation_paid` INTEGER  NOT NULL DEFAULT '0'," +
                " \t`resroom` INTEGER NOT NULL DEFAULT '0'," +
                " \t`Room` INTEGER NOT NULL DEFAULT '0'," +
                " \t`Roomcategory` INTEGER NOT NULL DEFAULT '0'," +
                " \t`sensitive_data` TEXT NULL DEFAULT NULL, \t`status` INTEGER NOT NULL DEFAULT '0'," +
                " \t`status_invoice` INTEGER NOT NULL DEFAULT '0', \t`status_paid` INTEGER NOT NULL DEFAULT '0'," +
                " \t`Task_id` INTEGER NOT NULL DEFAULT '0', \t`taxrate_extra_roommeals` INTEGER NOT NULL DEFAULT '-1'," +
                " \t`ts_booked` INTEGER NOT NULL DEFAULT '0', \t`ts_checked_in` INTEGER NOT NULL DEFAULT '0'," +
                " \t`ts_checked_out` INTEGER NOT NULL DEFAULT '0', \t`ts_create` INTEGER NOT NULL DEFAULT '0'," +
                " \t`ts_create_cm` INTEGER NOT NULL DEFAULT '0', \t`ts_status` INTEGER NOT NULL DEFAULT '0'," +
                " \t`use_dayprice` TEXT NULL DEFAULT NULL," +
                " \t`User_check` INTEGER NOT NULL DEFAULT '0'," +
                " \t`User_checkin` INTEGER NOT NULL DEFAULT '0'," +
                " \t`User_checkout` INTEGER NOT NULL DEFAULT '0'," +
                " \t`User_create` INTEGER NOT NULL DEFAULT '0'," +
                " \t`tm_last` INTEGER NOT NULL DEFAULT '0'," +
                " \tPRIMARY KEY (\"Reservation\") );" +


                "  CREATE INDEX Reservation_Booking ON Reservation (`Booking`);" +
                " CREATE INDEX `Reservation_checkin_daycode` ON Reservation (`checkin_daycode`);" +
                " CREATE INDEX `Reservation_checkout_daycode` ON Reservation (`checkout_daycode`);" +
                " CREATE INDEX `Reservation_Customer` ON Reservation (`Customer`);" +
                " CREATE INDEX `Reservation_Hotel_id` ON Reservation (`Hotel`, `id`);" +
                " CREATE INDEX `Reservation_Room` ON Reservation (`Room`);" +
                " CREATE INDEX `Reservation_status` ON Reservation (`status`);" +
                " CREATE INDEX `Reservation_Task_id` ON Reservation (`Task_id`);";

        // The composite index on Hotel then id serves lookups that filter on the hotel first; a
        // query on id alone cannot use it, since id is not its leading column.
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Room starts with only its key and a required name that has no default; beds, beds_max,
     * tm_last, comment and Roomcategory are added later by alterRoomDataBase, so code writing
     * those fields needs that step to have run.
     */
    public static void createRoomDatabase() {
        String query = "CREATE TABLE `Room` (" +
                "\tRoom INTEGER NOT NULL," +
                "\tname TEXT NOT NULL," +
                "\tPRIMARY KEY (\"Room\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Each row is one price set linked to a category by RoomCategory, which is NOT NULL without a
     * default and so must be given; Price1 to Price10 are nullable, letting a row fill only the
     * first few, as insertDefaultRoomtypes does with one to four of them.
     */
    public static void createRoomPricesDatabase() {
        String query = "CREATE TABLE `RoomPrice` (" +
                "\tRoomPrice INTEGER NOT NULL," +
                "\tRoomCategory INTEGER NOT NULL," +
                "\tPrice1 INTEGER," +
                "\tPrice2 INTEGER ," +
                "\tPrice3 INTEGER ," +
                "\tPrice4 INTEGER ," +
                "\tPrice5 INTEGER ," +
                "\tPrice6 INTEGER ," +
                "\tPrice7 INTEGER ," +
                "\tPrice8 INTEGER ," +
                "\tPrice9 INTEGER ," +
                "\tPrice10 INTEGER ," +
                "\tPRIMARY KEY (\"RoomPrice\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Type, Taxrate and Value are required on each insert; only Text may be left out, and it then
     * stays NULL.
     */
    public static void createAdditionalPrices() {
        String query = "CREATE TABLE `AdditionalPrice` (" +
                "\tAdditionalPrice INTEGER NOT NULL," +
                "\tType INTEGER NOT NULL," +
                "\tTaxrate INTEGER NOT NULL," +
                "\tValue INTEGER NOT NULL," +
                "\tText TEXT ," +
                "\tPRIMARY KEY (\"AdditionalPrice\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Link table between invoices and reservations with no primary key and no unique index, so the
     * same pair can be stored more than once; each column gets its own index for lookups from
     * either side.
     */
    public static void createInvoiceToReservationDataBase() {
        String query = "CREATE TABLE `InvoiceToReservation` (" +
                "\tInvoice INTEGER NOT NULL," +
                "\tReservation TEXT NOT NULL" +
                "\t );" +
                " CREATE INDEX InvoiceToReservation_Invoice ON InvoiceToReservation (`Invoice`);" +
                " CREATE INDEX InvoiceToReservation_Reservation ON InvoiceToReservation (`Reservation`); ";

        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Unlike InvoiceToReservation, this link table has its own key and a unique index on Invoice
     * plus Reservation, so inserting an existing pair a second time is rejected; the two
     * single-column indexes cover lookups by either side alone.
     */
    public static void createInvoiceForReservationDatabase() {
        String query = "CREATE TABLE `InvoiceForReservation` (" +
                "\tInvoiceForReservation INTEGER NOT NULL," +
                "\tInvoice INTEGER NOT NULL," +
                "\tReservation INTEGER NOT NULL," +
                "\tReservation_id INTEGER NOT NULL," +
                "\tPRIMARY KEY (\"InvoiceForReservation\") );" +
                "CREATE UNIQUE INDEX `InvoiceForReservation_Invoice_Res` ON InvoiceForReservation (`Invoice`, `Reservation`);" +
                "CREATE INDEX `InvoiceForReservation_Invoice` ON InvoiceForReservation (`Invoice`);" +
                "CREATE INDEX `InvoiceForReservation_Reservation` ON InvoiceForReservation (`Reservation`);";

        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * All text and meal columns have defaults except the key Hotel and globnum_login, which is NOT
     * NULL without a default and must be supplied by every insert. The four meal money columns
     * default to -1. Further columns come later from alterHotelDataBase.
     */
    public static void createHotelDatabase() {
        String query = "CREATE TABLE `Hotel` (" +
                "\tHotel INTEGER NOT NULL," +
                "\tlegal_name TEXT NOT NULL default ''," +
                "\tname TEXT NOT NULL default ''," +
                "\tlegal_street TEXT NOT NULL default ''," +
                "\tstreet TEXT NOT NULL default ''," +
                "\tlegal_city TEXT NOT NULL default ''," +
                "\tcity TEXT NOT NULL default ''," +
                "\tlegal_zip TEXT NOT NULL default ''," +
                "\tzip TEXT NOT NULL default ''," +
                "\tiban TEXT NOT NULL default ''," +
                "\tmoney_meals_1 INTEGER default '-1'," +
                "\tmoney_meals_2 INTEGER default '-1'," +
                "\tmoney_meals_3 INTEGER default '-1'," +
                "\tmoney_meals_4 INTEGER default '-1'," +
                "\tglobnum_login INTEGER NOT NULL,"+
                "\temail TEXT NOT NULL default ''," +
                "\tPRIMARY KEY (\"Hotel\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Adds Hotel columns one statement at a time, as SQLite allows a single ADD COLUMN per ALTER
     * TABLE. Each NOT NULL column carries a default, which SQLite requires when adding a NOT NULL
     * column to a table that may already hold rows.
     */
    public static void alterHotelDataBase() {
        String query = "ALTER TABLE `Hotel` \tADD COLUMN id TEXT DEFAULT NULL ;";
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        // country and legal_country default to 'DE', so hotel rows that exist when the column is
        // added take that code.
        query = "ALTER TABLE `Hotel` \tADD COLUMN country TEXT NOT NULL DEFAULT 'DE' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Hotel` \tADD COLUMN legal_country TEXT NOT NULL DEFAULT 'DE' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Hotel` \tADD COLUMN vatid TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Hotel` \tADD COLUMN phone TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Hotel` \tADD COLUMN bic TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Hotel` \tADD COLUMN email TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        // This step alters Kassenbuch, not Hotel, so createKassenbuchDatabase must have run
        // before; legacyDataBaseUpdate calls it earlier in its sequence.
        query = "ALTER TABLE `Kassenbuch` \tADD COLUMN Invoice INTEGER DEFAULT NULL ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * backupPath is NOT NULL without a default and so must be given on insert; insertdefaultPath
     * fills it before saving. maxBackupSize starts at 10 and enableBackup at 0, and most other
     * settings columns come from alterSettingsDataBase and updateDBVersion.
     */
    public static void createSettingsDatabase() {
        String query = "CREATE TABLE `Settings` (" +
                "\tId INTEGER NOT NULL," +
                "\tbackupPath TEXT NOT NULL," +
                "\trechnungsPath TEXT NOT NULL DEFAULT ''," +
                "\tmaxBackupSize INTEGER NOT NULL DEFAULT '10'," +
                "\tenableBackup INTEGER NOT NULL DEFAULT '0'," +
                "\tPRIMARY KEY (\"Id\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Stores bed counts, a name and tm_last, all with defaults; the abbr column is added by
     * alterSettingsDataBase, and insertDefaultRoomtypes depends on it when it sets category.abbr.
     */
    public static void createRoomcategoryDatabase() {
        String query = "CREATE TABLE `Roomcategory` (" +
                "\tRoomcategory INTEGER NOT NULL," +
                "\tbeds INTEGER NOT NULL DEFAULT '0'," +
                "\tbeds_max INTEGER NOT NULL DEFAULT '0'," +
                "\tname TEXT NOT NULL DEFAULT ''," +
                "\t`tm_last` INTEGER NOT NULL DEFAULT '0', " +
                "\tPRIMARY KEY (\"Roomcategory\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }


    /**
     * Adds the Settings columns beyond the base table, each in its own ALTER TABLE. pureHotel and
     * nextInvoiceNumber start at 1, the other numeric columns at 0, text columns at '' and
     * invoiceImage and interfacePassword at NULL, so an existing settings row takes these values
     * when a column appears.
     */
    public static void alterSettingsDataBase() {

        String query = "ALTER TABLE `Settings` \tADD COLUMN pureHotel INTEGER NOT NULL DEFAULT '1' ;";
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN defaultMeal INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN nextInvoiceNumber INTEGER NOT NULL DEFAULT '1' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN taxRate2 INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN lastBackup INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN synchronizationTime INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN allowEditing INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN taxRooms INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN taxMeals INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN priceBreakfast INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN priceHalfPension INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN priceFullPension INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN priceAllInclusive INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN eRechnungsPfad TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        // This step targets Roomcategory rather than Settings, so createRoomcategoryDatabase must
        // run first; it adds the abbr column that the default room types write.
        query = "ALTER TABLE `Roomcategory` \tADD COLUMN abbr TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN printedInvoicesGrey INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN additional TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN taxnumber TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN homepage TEXT NOT NULL DEFAULT '' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN addDaily INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN markerSecondRow INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN useTSE INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        // invoiceImage is a nullable BLOB, so it holds raw bytes and stays NULL until something
        // stores data in it.
        query = "ALTER TABLE `Settings` \tADD COLUMN invoiceImage BLOB DEFAULT NULL ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN printFromLeft INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN printFromTop INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "ALTER TABLE `Settings` \tADD COLUMN logoHeight INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        // String is not a standard SQL type name; SQLite accepts any type name and derives the
        // column's affinity from it. updateDBVersion checks for this same column before adding it
        // again.
        query = "ALTER TABLE `Settings` \tADD COLUMN interfacePassword String DEFAULT NULL ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

    }

    /**
     * Adds the Room columns missing from the base table; beds and beds_max default to -1 and
     * Roomcategory to 0, so existing rooms get those values until set. insertDefaultRooms writes
     * comment, tm_last and Roomcategory and depends on this step.
     */
    public static void alterRoomDataBase() {

        String query = "ALTER TABLE `Room` \tADD COLUMN beds INTEGER NOT NULL DEFAULT '-1' ;";
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);
        query = "ALTER TABLE `Room` \tADD COLUMN beds_max INTEGER NOT NULL DEFAULT '-1' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);
        query = "ALTER TABLE `Room` \tADD COLUMN tm_last INTEGER NOT NULL DEFAULT '0' ;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);
        query = "ALTER TABLE `Room` \tADD COLUMN comment TEXT;";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);
        query = "ALTER TABLE `Room` \tADD COLUMN Roomcategory INTEGER NOT NULL DEFAULT '0';";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Every column has a default except the key Customer and Hotel, which insertDefaultGuest
     * copies from Selects.getHotel; gender defaults to '?'. The unique index on Hotel plus uid
     * lets each uid appear once per hotel, so a second customer with uid 1 for the same hotel is
     * refused.
     */
    public static void createCustomerDatabase() {
        String query = "CREATE TABLE `Customer` (" +
                "\t`Customer` INTEGER NOT NULL," +
                "\t`Hotel` INTEGER NOT NULL," +
                "\t`bic` TEXT NOT NULL DEFAULT '', " +
                "\t`birthday` INTEGER NOT NULL DEFAULT '0'," +
                "\t`birthday_greetings` TEXT DEFAULT NULL, " +
                "\t`checked` INTEGER NOT NULL DEFAULT '0'," +
                "\t`christmas_greetings` TEXT DEFAULT NULL ," +
                "\t`city` TEXT NOT NULL DEFAULT ''," +
                "\t`comment` TEXT DEFAULT NULL," +
                "\t`Company` INTEGER NOT NULL DEFAULT '0'," +
                "\t`country` TEXT NOT NULL DEFAULT ''," +
                "\t`custom_1` TEXT NOT NULL DEFAULT '' ," +
                "\t`custom_2` TEXT NOT NULL DEFAULT '' ," +
                "\t`custom_3` TEXT NOT NULL DEFAULT '' ," +
                "\t`custom_4` TEXT NOT NULL DEFAULT '' ," +
                "\t`custom_5` TEXT NOT NULL DEFAULT '' ," +
                "\t`Customer_duplicate` INTEGER NOT NULL DEFAULT '0'," +
                "\t`Customer_owner` INTEGER NOT NULL DEFAULT '0'," +
                "\t`Customercategory` INTEGER NOT NULL DEFAULT '0'," +
                "\t`dc_last_checkout` INTEGER NOT NULL DEFAULT '0'," +
                "\t`dc_laststay` INTEGER NOT NULL DEFAULT '0'," +
                "\t`dc_nextstay` INTEGER NOT NULL DEFAULT '0'," +
                "\t`dc_paid_until` INTEGER NOT NULL DEFAULT '0'," +
                "\t`deleted` TEXT DEFAULT NULL," +
                "\t`demotest` TEXT DEFAULT NULL," +
                "\t`department` TEXT NOT NULL DEFAULT ''," +
                "\t`document_id` TEXT NOT NULL DEFAULT ''," +
                "\t`document_type` TEXT NOT NULL DEFAULT ''," +
                "\t`email` TEXT NOT NULL DEFAULT ''," +
                "\t`email_cpny` TEXT NOT NULL DEFAULT ''," +
                "\t`email_invoice` TEXT NOT NULL DEFAULT ''," +
                "\t`fax` TEXT NOT NULL DEFAULT ''," +
                "\t`gender` TEXT NOT NULL DEFAULT '?'," +
                "\t`given_name` TEXT NOT NULL DEFAULT ''," +
                "\t`guest_card` TEXT NULL DEFAULT NULL," +
                "\t`iban` TEXT NOT NULL DEFAULT '' ," +
                "\t`interested` INTEGER NOT NULL DEFAULT '0'," +
                "\t`is_guest` TEXT DEFAULT NULL," +
                "\t`kennung` TEXT NOT NULL DEFAULT ''," +
                "\t`lang` TEXT DEFAULT ''," +
                "\t`license_plate` TEXT NOT NULL DEFAULT ''," +
                "\t`meals_included` INTEGER NOT NULL DEFAULT '-1'," +
                "\t`meals_requests` TEXT NOT NULL DEFAULT ''," +
                "\t`money_turnover` INTEGER NOT NULL DEFAULT '0'," +
                "\t`name` TEXT NOT NULL DEFAULT ''," +
                "\t`nationality` TEXT NOT NULL DEFAULT ''," +
                "\t`newsletter` INTEGER NOT NULL DEFAULT '0'," +
                "\t`occupation` TEXT NOT NULL DEFAULT ''," +
                "\t`pandemic_expiry` INTEGER NOT NULL DEFAULT '0'," +
                "\t`pandemic_status` TEXT NOT NULL DEFAULT ''," +
                "\t`pay_deadline_days` INTEGER NOT NULL DEFAULT '0'," +
                "\t`pay_type` INTEGER NOT NULL DEFAULT '0'," +
                "\t`phone` TEXT NOT NULL DEFAULT ''," +
                "\t`phone_match` TEXT NOT NULL DEFAULT ''," +
                "\t`prio` INTEGER NOT NULL DEFAULT '-1'," +
                "\t`province` TEXT NOT NULL DEFAULT ''," +
                "\t`Ratecategory` INTEGER NOT NULL DEFAULT '0'," +
                "\t`registration` TEXT NOT NULL DEFAULT ''," +
                "\t`registration_dc` INTEGER NOT NULL DEFAULT '0'," +
                "\t`registration_issuer` TEXT NOT NULL DEFAULT ''," +
                "\t`registration_number` TEXT NOT NULL DEFAULT ''," +
                "\t`registration_series` TEXT NOT NULL DEFAULT ''," +
                "\t`search_match` TEXT NOT NULL DEFAULT ''," +
                "\t`send_autoemail` TEXT DEFAULT ''," +
                "\t`size` INTEGER NOT NULL DEFAULT '-1'," +
                "\t`source` TEXT NOT NULL DEFAULT ''," +
                "\t`status` INTEGER NOT NULL DEFAULT '0'," +
                "\t`stay_days` INTEGER NOT NULL DEFAULT '0'," +
                "\t`stays` INTEGER NOT NULL DEFAULT '0'," +
                "\t`store_further_info` TEXT DEFAULT NULL," +
                "\t`street` TEXT NOT NULL DEFAULT ''," +
                "\t`tags` TEXT NOT NULL DEFAULT ''," +
                "\t`title` TEXT NOT NULL DEFAULT ''," +
                "\t`title_extra` TEXT NOT NULL DEFAULT ''," +
                "\t`ts_created` INTEGER NOT NULL DEFAULT '0'," +
                "\t`uid` INTEGER NOT NULL DEFAULT '0'," +
                "\t`weburl` TEXT NOT NULL DEFAULT ''," +
                "\t`zip` TEXT NOT NULL DEFAULT ''," +
                "\t`tm_last` INTEGER NOT NULL DEFAULT '0'," +

                " PRIMARY KEY (\"Customer\"));" +

                "CREATE UNIQUE INDEX `Customer_Hotel_uid` ON Customer (`Hotel`, `uid`);" +
                "CREATE INDEX `Customer_Company` ON Customer (`Company`);" +
                "CREATE INDEX `Customer_Hotel` ON Customer (`Hotel`);" +
                "CREATE INDEX `Customer_uid` ON Customer (`uid`);";

        // Besides the unique pair, Hotel and uid each get their own index and Company is indexed
        // too, so filters on any one of these columns alone can use an index.
        ZSBackupDataBase.getInstance().doUdate(true, query);

    }

    /**
     * Each invoice line needs its own key and Hotel; amount defaults to 1 and the rest to 0, '' or
     * NULL. The index on Invoice serves fetching all lines belonging to one invoice.
     */
    public static void createInvoiceEntryDataBase() {
        String query = "CREATE TABLE `Invoiceentry` (" +
                "`Invoiceentry` INTEGER NOT NULL," +
                "`Hotel` INTEGER NOT NULL," +
                "`amount` INTEGER NOT NULL DEFAULT '1'," +
                "`description` TEXT NULL DEFAULT NULL," +
                "`entrygroup` INTEGER NOT NULL DEFAULT '0'," +
                "`external_id` TEXT NOT NULL DEFAULT ''," +
                "`Invoice` INTEGER NOT NULL DEFAULT '0'," +
                "`money` INTEGER NOT NULL DEFAULT '0'," +
                "`money_res` INTEGER NOT NULL DEFAULT '0'," +
                "`ordr` INTEGER NOT NULL DEFAULT '0'," +
                "`Package` INTEGER NOT NULL DEFAULT '0'," +
                "`package_id` INTEGER NOT NULL DEFAULT '0'," +
                "`Reservation` INTEGER NOT NULL DEFAULT '0'," +
                "`Room` INTEGER NOT NULL DEFAULT '0'," +
                "`source` TEXT NOT NULL DEFAULT ''," +
                "`Stockitem` INTEGER NOT NULL DEFAULT '0'," +
                "`taxrate` INTEGER NOT NULL DEFAULT '0'," +
                "`ts_money` INTEGER NOT NULL DEFAULT '0'," +
                "`type` INTEGER NOT NULL DEFAULT '0'," +
                "PRIMARY KEY (\"Invoiceentry\"));" +
                "CREATE INDEX `Invoiceentry_Invoice` ON Invoiceentry (`Invoice`);";

        ZSBackupDataBase.getInstance().doUdate(true, query);

    }

    /**
     * Only Invoice and Hotel must be supplied. currency_rate is DECIMAL(12,6), twelve digits with
     * six after the point, defaulting to 1.000000, and money_res defaults to -1. Both composite
     * indexes start with Hotel and id, one then adds daycode and the other paid_daycode, so a
     * filter on hotel, id and one of the day codes can use them.
     */
    public static void createInvoiceDataBase() {
        String query = "CREATE TABLE `Invoice` (" +
                "`Invoice` INTEGER NOT NULL," +
                "`Hotel` INTEGER NOT NULL," +
                "`Accountinggroup` INTEGER NOT NULL DEFAULT '0'," +
                "`cancel` INTEGER NOT NULL DEFAULT '0'," +
                "`canceled` TEXT NULL DEFAULT NULL," +
                "`checked2` INTEGER NOT NULL DEFAULT '0'," +
                "`CLX_User_set_id` INTEGER NOT NULL DEFAULT '0'," +
                "`comment` TEXT NULL DEFAULT ''," +
                "`currency` TEXT NOT NULL DEFAULT ''," +
                "`currency_as_res` TEXT NULL DEFAULT ''," +
                "`currency_rate` DECIMAL(12,6) NOT NULL DEFAULT '1.000000'," +
                "`currency_res` TEXT NOT NULL DEFAULT ''," +
                "`Customer` INTEGER NOT NULL DEFAULT '0'," +
                "`daycode` INTEGER NOT NULL DEFAULT '0'," +
                "`dc_deadline` INTEGER NOT NULL DEFAULT '0'," +
                "`extratext` TEXT NULL DEFAULT NULL," +
                "`extratext_below` TEXT NULL DEFAULT NULL," +
                "`Hotel_id` TEXT NULL DEFAULT ''," +
                "`icons_email` INTEGER NOT NULL DEFAULT '0'," +
                "`id` INTEGER NOT NULL DEFAULT '0'," +
                "`id_batch` INTEGER NOT NULL DEFAULT '0'," +
                "`lang` TEXT NULL DEFAULT ''," +
                "`money` INTEGER NOT NULL DEFAULT '0'," +
                "`money_res` INTEGER NOT NULL DEFAULT '-1'," +
                "`paid_daycode` INTEGER NOT NULL DEFAULT '0'," +
                "`pay_type` INTEGER UNSIGNED NOT NULL DEFAULT '0'," +
                "`received` TEXT NULL DEFAULT NULL," +
                "`received_daycode` INTEGER NOT NULL DEFAULT '0'," +
                "`status` INTEGER NOT NULL DEFAULT '0'," +
                "`status_paid` INTEGER NOT NULL DEFAULT '0'," +
                "`timecode` INTEGER NOT NULL DEFAULT '0'," +
                "`ts_created` INTEGER NOT NULL DEFAULT '0'," +
                "`ts_id` INTEGER NOT NULL DEFAULT '0'," +
                "`use_partial_payments` TEXT NULL DEFAULT NULL," +
                "`Voucher` INTEGER NOT NULL DEFAULT '0'," +
                " `money_tip` INTEGER NOT NULL DEFAULT '0'," +
                "PRIMARY KEY (\"Invoice\"));" +
                "CREATE INDEX `Invoice_Hotel_id_daycode` ON Invoice (`Hotel`, `id`, `daycode`);" +
                "CREATE INDEX `Invoice_Hotel_id_paid_daycode` ON Invoice (`Hotel`, `id`, `paid_daycode`);";

        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * All four columns are NOT NULL without defaults, so each insert must supply the key, name,
     * size and timestamp.
     */
    public static void createBackupDataBase() {
        String query = "CREATE TABLE `BackupFile` (" +
                "\t`BackupFile` INTEGER NOT NULL," +
                "\t`name` TEXT NOT NULL," +
                "\t`size` INTEGER NOT NULL," +
                " `timestamp` INTEGER NOT NULL," +
                "\tPRIMARY KEY (\"BackupFile\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * lang defaults to 'de', so inserts that omit it, as insertDefaultTranslations does, store
     * 'de' as the language of the row; type has no default and must be given.
     */
    public static void createTranslationDatabase() {
        String query = "CREATE TABLE `Translation` (" +
                "\t`Translation` INTEGER NOT NULL," +
                "\t`text` TEXT NOT NULL DEFAULT ''," +
                "\t`type` INTEGER NOT NULL," +
                " `lang` TEXT NOT NULL DEFAULT 'de',"+
                "\tPRIMARY KEY (\"Translation\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Seeds ten default texts, each by its own INSERT built in a fresh StringBuilder naming only
     * text and type. The key column Translation is omitted, so SQLite assigns a new row id, and
     * lang takes 'de' from the column default. legacyDataBaseUpdate calls this only when no
     * greetingsFemale text for 'de' is found.
     */
    public static void insertDefaultTranslations() {
        StringBuilder querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        // The type number comes from ETranslationType.getValue and is appended unquoted, so it
        // lands as an integer literal; the text sits inside a quoted SQL literal, so it must
        // contain no single quote.
        querySB.append("('Sehr geehrte Frau',").append(ETranslationType.greetingsFemale.getValue()).append(")");


        String query = querySB.toString();
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);
        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('Sehr geehrte Damen und Herren',").append(ETranslationType.greetingsCompany.getValue()).append(")");
        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);


        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('Sehr geehrter Herr',").append(ETranslationType.greetingsMale.getValue()).append(")");
        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);


        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('Sehr geehrte Familie',").append(ETranslationType.greetingsFam.getValue()).append(")");
        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);


        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        // The Java "\r\n" puts a real CR LF pair inside the SQL string literal, so the stored text
        // keeps a line break between its two sentences.
        querySB.append("('anbei finden Sie ihre Rechnung.\r\n" +
                "Wir bedanken uns für Ihren Besuch.',").append(ETranslationType.invoiceText.getValue()).append(")");

        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('Wir bedanken uns für Ihren Besuch.',").append(ETranslationType.invoiceAddition.getValue()).append(")");

        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('wir freuen uns Ihnen folgendes Angebot zu senden.\r\n" +
                "Befristet auf 10 Tage nach Erhalt.',").append(ETranslationType.angebotsEmail.getValue()).append(")");

        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('Dieses Angebot ist 10 Tage lang gültig.',").append(ETranslationType.angebotsText.getValue()).append(")");

        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);


        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('vielen Dank für Ihre Buchung.\r\n" +
                "Anbei finden Sie Ihre Buchungsbestätigung.',").append(ETranslationType.bookingConfirmationEmail.getValue()).append(")");

        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

        querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Translation( text, type) VALUES");
        querySB.append("('2 Wochen vor Ankunft fallen keine Stornogebühren an.',").append(ETranslationType.bookingConfirmationText.getValue()).append(")");

        query = querySB.toString();
        result = ZSBackupDataBase.getInstance().doUdate(true, query);


        // Only the value returned by the last insert, the bookingConfirmationText one, reaches
        // this check, and a log line is written when it differs from 1.
        if (result != 1) Logger.log("Insert Failed result = " + result);

    }

    /**
     * Fills default folders only when the stored backupPath is null or empty, so a path already
     * set is kept. It finds where the MainWindow class was loaded from, builds four folders beside
     * it, creates them and saves the settings. The declared exception comes from URLDecoder.decode
     * taking a charset name.
     */
    public static void insertdefaultPath() throws UnsupportedEncodingException {
        DBSettings set = Selects.getSettings();
        if (set.backupPath == null || set.backupPath.isEmpty()) {
            String jarPathEncoded = MainWindow.class
                    .getProtectionDomain()
                    .getCodeSource()
                    .getLocation()
                    .getPath();
            // The code-source path is URL-encoded, with a space appearing as %20; decoding turns
            // "/opt/my%20app/ZSLocal.jar" into "/opt/my app/ZSLocal.jar", so File gets the real
            // folder name.
            String jarPathDecoded = URLDecoder.decode(jarPathEncoded, StandardCharsets.UTF_8.name());


            File file = new File(jarPathDecoded);
            String code = file.getAbsolutePath();
            // Cuts the 11 characters of "ZSLocal.jar" from the end, taking for granted that the
            // location ends in that file name; "/opt/app/ZSLocal.jar" becomes "/opt/app/", which
            // keeps its trailing separator, so the names below append directly, giving
            // "/opt/app/Backup".
            code = code.substring(0, code.length() - "ZSLocal.jar".length());
            String pathRechnungen = code + "Rechnungen";
            String pathERechnungen = code + "E-Rechnungen";
            String pathBackup = code + "Backup";
            String pathBuchungsbest = code + "Sonstiges";

            set.backupPath = pathBackup;
            set.rechnungsPfad = pathRechnungen;
            set.eRechnungsPfad = pathERechnungen;
            // buchungsBestPfad, angebotsPfad and guestBlattPfad all point at the one Sonstiges
            // folder.
            set.buchungsBestPfad = pathBuchungsbest;
            set.angebotsPfad = pathBuchungsbest;
            set.guestBlattPfad = pathBuchungsbest;
            // mkdirs also creates any missing parent folders and returns false for a folder that
            // already exists; that result is ignored, so existing folders pass through silently.
            for (String path : new String[] {pathRechnungen, pathERechnungen, pathBackup, pathBuchungsbest})
                new File(path).mkdirs();


            // The settings are written only after every path is set, so the stored row has
            // backupPath filled, as the NOT NULL Settings.backupPath column without a default
            // requires.
            Inserts.insertSettings(set);

        }
    }

    /**
     * Inserts one sample customer and then reloads through the customer singleton. The guest takes
     * its Hotel key from Selects.getHotel, so a hotel record must already be stored, and uid 1
     * under that hotel must be free because Customer has a unique index on Hotel plus uid.
     */
    public static void insertDefaultGuest() {

      DBCustomer cus = new DBCustomer();
      cus.birthday = 19901010;
      cus.name = "Mustermann";
      cus.given_name = "Max";
      cus.street = "Teststraße 1";
      cus.comment = "Testgast";
      cus.country = "DE";
      cus.zip = "1234";
      cus.city = "Musterstadt";
      cus.email = "test@test.de";
      cus.phone = "0123456789";
      cus.uid = 1L;

        DBHotel hotel = Selects.getHotel();
      cus.Hotel = hotel.Hotel;
      // gender stores the shortcut from EGender.male rather than the enum name, fitting the TEXT
      // gender column whose default is '?'.
      cus.gender = EGender.male.getShortcut();
      // tm_lastUnix gets the current time in milliseconds since the epoch, the same way the room
      // and category seeds stamp their rows.
      cus.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
      Inserts.insertNewCustomer(cus);
        // LoadCustomers is called after the insert, so it runs against a table that already
        // contains the new guest.
        CustomerDataBaseSingleton.getInstance().LoadCustomers();
    }

    /**
     * Creates one sample room per stored category, each with the comment "Seeblick". "0" + i++
     * uses i and then increments it, so the first room is "01", the second "02", and a tenth would
     * be "010". Which category gets which name follows the iteration order of the returned map's
     * values. Needs insertDefaultRoomtypes to have stored categories first, and alterRoomDataBase
     * to have added the columns it writes.
     */
    public static void insertDefaultRooms() {
        Map<Long, DBRoomcategory> categoryList = Selects.getRoomCategories();
        int i = 1;
        for (DBRoomcategory category : categoryList.values()) {
            DBRoom room = new DBRoom();
            room.comment = "Seeblick";
            room.name = "0" + i++;
            room.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
            room.Roomcategory = category.Roomcategory;
            Inserts.insertRoom(room);
        }
    }

    /**
     * Creates four room categories with one to four beds, and a RoomPrice row for each. Each
     * category fills as many PriceN fields as it has beds, rising by 5000 per step: the four-bed
     * type gets 10000, 15000, 20000 and 25000, and the remaining PriceN fields stay as DBRoomPrice
     * leaves them.
     */
    public static void insertDefaultRoomtypes() {
        DBRoomcategory category = new DBRoomcategory();
        category.abbr = "EZ";
        category.name = "Einzelzimmer";
        category.beds = 1;
        category.beds_max = 1;
        category.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
        // insertRoomcategory returns the new category key, which goes into price.RoomCategory so
        // the price row points at the category just inserted; RoomPrice.RoomCategory is NOT NULL
        // without a default, so this key must be set before the price is saved.
        Long roomCategory = Inserts.insertRoomcategory(category);
        DBRoomPrice price = new DBRoomPrice();
        price.RoomCategory = roomCategory;
        price.Price1 = 10000;
        Inserts.insertRoomprice(price);

        category = new DBRoomcategory();
        category.abbr = "DZ";
        category.name = "Doppelzimmer";
        category.beds = 2;
        category.beds_max = 2;
        category.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
        // category and price are replaced by new objects for each type, so no field carries over
        // from the previous one; reusing the old price object would keep its earlier PriceN
        // values.
        roomCategory = Inserts.insertRoomcategory(category);
        price = new DBRoomPrice();
        price.RoomCategory = roomCategory;
        price.Price1 = 10000;
        price.Price2 = 15000;
        Inserts.insertRoomprice(price);

        category = new DBRoomcategory();
        category.abbr = "3Z";
        category.name = "Dreibettzimmer";
        category.beds = 3;
        category.beds_max = 3;
        category.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
        roomCategory = Inserts.insertRoomcategory(category);
        price = new DBRoomPrice();
        price.RoomCategory = roomCategory;
        price.Price1 = 10000;
        price.Price2 = 15000;
        price.Price3 = 20000;
        Inserts.insertRoomprice(price);

        category = new DBRoomcategory();
        category.abbr = "4Z";
        category.name = "Vierbettzimmer";
        category.beds = 4;
        category.beds_max = 4;
        category.tm_lastUnix = Calendar.getInstance().getTimeInMillis();
        roomCategory = Inserts.insertRoomcategory(category);
        price = new DBRoomPrice();
        price.RoomCategory = roomCategory;
        price.Price1 = 10000;
        price.Price2 = 15000;
        price.Price3 = 20000;
        price.Price4 = 25000;
        Inserts.insertRoomprice(price);
    }

    /**
     * id is an INTEGER primary key, so SQLite fills it when omitted; description, amount, taxRate
     * and date are required. The Invoice column is added later by alterHotelDataBase.
     */
    public static void createKassenbuchDatabase() {
        String query = "CREATE TABLE Kassenbuch(" +
                "id INTEGER," +
                "description TEXT NOT NULL," +
                "amount INTEGER NOT NULL," +
                "taxRate INTEGER NOT NULL," +
                "date INTEGER NOT NULL," +
                "CashUpdateSignatures INTEGER," +
                "PRIMARY KEY (id));";

        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Creates two tables in two separate calls: tseuser with required name, clientId, pin and puk
     * and an optional serial BLOB, and cashUpdateSignatures whose columns are all nullable. In
     * both, id is an INTEGER primary key that SQLite fills when omitted.
     */
    public static void createTSEDataBase() {
        String query = "CREATE TABLE tseuser(" +
                "id INTEGER," +
                "name TEXT NOT NULL," +
                "clientId TEXT NOT NULL," +
                "pin TEXT NOT NULL," +
                "puk TEXT NOT NULL," +
                "serial BLOB," +
                "PRIMARY KEY (id));";
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        query = "CREATE TABLE cashUpdateSignatures(" +
                "id INTEGER," +
                "startTime INTEGER," +
                "endTime INTEGER," +
                "transactionNumber INTEGER," +
                "serialNumber TEXT," +
                "signatureBase64 TEXT," +
                "timeFormat TEXT," +
                "hashAlgorithmus TEXT," +
                "publicKeyBase64 TEXT," +
                "clientId TEXT," +
                "PRIMARY KEY (id));";
        result = ZSBackupDataBase.getInstance().doUdate(true, query);

    }

    /**
     * Uses the same table name as createSettingsDatabase but different columns; SQLite rejects a
     * CREATE TABLE for a name that already exists, so whichever of the two runs first fixes the
     * Settings columns. backupenabled has no declared type, which SQLite allows.
     */
    public static void createTableSettings() {
        String query = "CREATE TABLE `Settings` (" +
                "\t`Settings` INTEGER NOT NULL," +
                "\t`backupenabled` DEFAULT 1," +
                "\tPRIMARY KEY (\"Settings\") ); ";
        ZSBackupDataBase.getInstance().doUdate(true, query);
    }

    /**
     * Runs the whole setup in dependency order: all CREATE TABLE steps, then the ALTER steps,
     * which reach into Kassenbuch and Roomcategory and so need those tables, then the seed data,
     * which writes columns that only the ALTER steps add. Room types come before rooms because
     * rooms are made one per stored category, and the guest step needs a hotel record to be stored
     * already.
     */
    public static void legacyDataBaseUpdate() {
        createReservationDatabase();
        createCustomerDatabase();
        createHotelDatabase();
        createInvoiceEntryDataBase();
        createInvoiceDataBase();
        createInvoiceForReservationDatabase();
        createRoomDatabase();
        createRoomPricesDatabase();
        createAdditionalPrices();
        createBackupDataBase();
        createSettingsDatabase();
        createRoomcategoryDatabase();
        createTSEDataBase();
        createKassenbuchDatabase();
        alterSettingsDataBase();
        alterRoomDataBase();
        alterHotelDataBase();
        createTranslationDatabase();

        DBTranslation trans = Selects.getTranslation(ETranslationType.greetingsFemale,"de");
        // A null Translation key on the returned object is taken to mean the seed texts are
        // missing, and only then are the defaults inserted.
        if (trans.Translation == null) insertDefaultTranslations();
        insertDefaultRoomtypes();
        insertDefaultRooms();
        insertDefaultGuest();
    }

    /**
     * Adds each newer Settings column only when Selects.isFieldExist reports it missing, so
     * calling this again on an up-to-date database issues no ALTER. dbVersion starts at 1 in an
     * existing row, which updateToLatest then advances; demoStart defaults to 0 and the three path
     * columns to ''.
     */
    public static void updateDBVersion() {
        if (!Selects.isFieldExist("Settings", "dbVersion")) {
            String query = "ALTER TABLE `Settings` \tADD COLUMN dbVersion INTEGER NOT NULL DEFAULT '1' ;";
            ZSBackupDataBase.getInstance().doUdate(true, query);
        }
        // interfacePassword may already exist from alterSettingsDataBase, and this check keeps a
        // second ADD COLUMN for it from being sent.
        if (!Selects.isFieldExist("Settings", "interfacePassword")) {
            String query = "ALTER TABLE `Settings` \tADD COLUMN interfacePassword STRING DEFAULT NULL ;";
            ZSBackupDataBase.getInstance().doUdate(true, query);
        }
        if (!Selects.isFieldExist("Settings", "lKey")) {
            String query = "ALTER TABLE `Settings` \tADD COLUMN lKey STRING DEFAULT '' ;";
            ZSBackupDataBase.getInstance().doUdate(true, query);
        }
        if (!Selects.isFieldExist("Settings", "demoStart")) {
            String query = "ALTER TABLE `Settings` \tADD COLUMN demoStart INTEGER NOT NULL DEFAULT 0 ;";
            ZSBackupDataBase.getInstance().doUdate(true, query);
        }
        if (!Selects.isFieldExist("Settings", "buchungsBestPfad")) {
            String query = "ALTER TABLE `Settings` \tADD COLUMN buchungsBestPfad STRING NOT NULL DEFAULT '' ;";
            ZSBackupDataBase.getInstance().doUdate(true, query);
        }
        if (!Selects.isFieldExist("Settings", "guestBlattPfad")) {
            String query = "ALTER TABLE `Settings` \tADD COLUMN guestBlattPfad STRING NOT NULL DEFAULT '' ;";
            ZSBackupDataBase.getInstance().doUdate(true, query);
        }
        if (!Selects.isFieldExist("Settings", "angebotsPfad")) {
            String query = "ALTER TABLE `Settings` \tADD COLUMN angebotsPfad STRING NOT NULL DEFAULT '' ;";
            ZSBackupDataBase.getInstance().doUdate(true, query);
        }
    }

    /**
     * Advances the stored version through sequential checks: 1 becomes 2 at the first if, and the
     * second if then sees 2 and makes it 3, so both 1 and 2 end at 3, while 3 or any other value
     * stays as it is. The settings are written back on every call, changed or not, so the
     * dbVersion column from updateDBVersion must already exist.
     */
    public static void updateToLatest(DBSettings set) {
        if (set.dbVersion == 1) set.dbVersion = 2;
        if (set.dbVersion == 2) set.dbVersion = 3;
        Inserts.insertSettings(set);
    }


}
