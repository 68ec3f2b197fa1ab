/*
 * Writes reservation, room, settings, backup-file and customer records into the local backup
 * database, one single-row SQL INSERT per call. Each public method takes one data object and
 * spells out a column list and a value tuple in the same order. It then runs the statement and
 * logs when the reported row count is not 1. insertReservation and insertBackupFile put every
 * value straight into the SQL text and run it through the database's doUdate. The room, settings
 * and customer methods instead collect text values in a list through param and pass the query with
 * its ? marks to update, which binds them on a prepared statement. No state is kept between calls,
 * because each method creates its own builder and its own text list.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

import lanrotro.db.DBException;

/**
 * Holds only static methods and no fields, so callers need no instance and nothing carries over
 * from one insert to the next. No public method returns its row count, so a failed insert shows up
 * only in the log, or as an exception from insertReservation.
 */
public class Inserts {

    /**
     * Builds an INSERT OR REPLACE for the Reservation table, so, by SQLite's rule, a row whose
     * unique key clashes with an existing one takes that row's place. Reference fields that may be
     * null become the bare word NULL; otherwise they are wrapped in single quotes. The other
     * fields are appended as Java prints them. Reservation is quoted without a null check, so a
     * null value there would become the quoted text null.
     */
    public static void insertReservation(DBReservation res) throws DBException {
        // escapeChars runs before any field is read into the query. The spliced values are
        // therefore whatever it leaves in the fields, and moving this call below the string
        // building would leave its changes out of the query.
        res.escapeChars();
        StringBuilder querySB = new StringBuilder();
        // Columns and values are paired by position only. Adding, removing or reordering a column
        // needs the same change in the value tuple below; otherwise values land in the wrong
        // columns, or the counts differ and SQLite rejects the statement.
        querySB.append("INSERT OR REPLACE INTO Reservation(" +
                "Reservation," +
                "Hotel," +
                "Booking," +
                "booking_ref," +
                "Bookingplatform," +
                "Bookingpurpose," +
                "checked," +
                "checkin_daycode," +
                "checkin_time," +
                "checkout_daycode," +
                "checkout_time," +
                "cm_link," +
                "cm_ref," +
                "comment," +
                "contact_type," +
                "credit_card_ok," +
                "currency," +
                "Customer," +
                "Customer_booked_by," +
                "dc_cancellation_deadline," +
                "dc_inquiry_deadline," +
                "demotest," +
                "further_guests," +
                "guest_reg_ok," +
                "guest_reg_status," +
                "icons," +
                "icons_email," +
                "id," +
                "if_ref," +
                "keycnt," +
                "keycode," +
                "keycode_used," +
                "mark," +
                "meals_included," +
                "meals_timemask_arrival," +
                "meals_timemask_departure," +
                "money_base," +
                "money_CC," +
                "money_cm," +
                "money_daily_fee," +
                "money_fc," +
                "money_meals," +
                "money_money," +
                "money_sd," +
                "money_tax," +
                "no_checkin," +
                "no_checkout," +
                "no_final_clean," +
                "occupancy," +
                "Paymentcondition," +
                "platform_code," +
                "quick_checkin_cnt," +
                "quick_checkin_secret," +
                "rate," +
                "rate_booking," +
                "rate_locked," +
                "Ratecategory," +
                "Ratetype," +
                "Reservation_main_id," +
                "reservation_paid," +
                "resroom," +
                "Room," +
                "Roomcategory," +
                "sensitive_data," +
                "status," +
                "status_invoice," +
                "status_paid," +
                "Task_id," +
                "taxrate_extra_roommeals," +
                "ts_booked," +
                "ts_checked_in," +
                "ts_checked_out," +
                "ts_create," +
                "ts_create_cm," +
                "ts_status," +
                "use_dayprice," +
                "User_check," +
                "User_checkin," +
                "User_checkout," +
                "User_create, tm_last) VALUES");


        // Example: with booking_ref "AB12" and checkin_time null, that stretch of the tuple reads
        // 'AB12' and NULL, and a numeric field holding 12.5 goes in unquoted as 12.5. The final
        // value, tm_lastUnix, fills the tm_last column named last in the list above.
        querySB.append("('" + res.Reservation + "'," +
                res.Hotel + "," +
                res.Booking + "," +
                (res.booking_ref != null ? "'" + res.booking_ref + "'" : "NULL") + "," +
                res.Bookingplatform + "," +
                res.Bookingpurpose + "," +
                res.checked + "," +
                res.checkin_daycode + "," +
                (res.checkin_time != null ? "'" + res.checkin_time + "'" : "NULL") + "," +
                res.checkout_daycode + "," +
                (res.checkout_time != null ? "'" + res.checkout_time + "'" : "NULL") + "," +
                (res.cm_link != null ? "'" + res.cm_link + "'" : "NULL") + "," +
                (res.cm_ref != null ? "'" + res.cm_ref + "'" : "NULL") + "," +
                (res.comment != null ? "'" + res.comment + "'" : "NULL") + "," +
                res.contact_type + "," +
                (res.credit_card_ok != null ? "'" + res.credit_card_ok + "'" : "NULL") + "," +
                (res.currency != null ? "'" + res.currency + "'" : "NULL") + "," +
                res.Customer + "," +
                res.Customer_booked_by + "," +
                res.dc_cancellation_deadline + "," +
                res.dc_inquiry_deadline + "," +
                (res.demotest != null ? "'" + res.demotest + "'" : "NULL") + "," +
                (res.further_guests != null ? "'" + res.further_guests + "'" : "NULL") + "," +
                (res.guest_reg_ok != null ? "'" + res.guest_reg_ok + "'" : "NULL") + "," +
                res.guest_reg_status + "," +
                res.icons + "," +
                res.icons_email + "," +
                res.id + "," +
                (res.if_ref != null ? "'" + res.if_ref + "'" : "NULL") + "," +
                res.keycnt + "," +
                (res.keycode != null ? "'" + res.keycode + "'" : "NULL") + "," +
                (res.keycode_used != null ? "'" + res.keycode_used + "'" : "NULL") + "," +
                (res.mark != null ? "'" + res.mark + "'" : "NULL") + "," +
                res.meals_included + "," +
                res.meals_timemask_arrival + "," +
                res.meals_timemask_departure + "," +
                res.money_base + "," +
                res.money_CC + "," +
                res.money_cm + "," +
                res.money_daily_fee + "," +
                res.money_fc + "," +
                res.money_meals + "," +
                res.money_money + "," +
                res.money_sd + "," +
                res.money_tax + "," +
                (res.no_checkin != null ? "'" + res.no_checkin + "'" : "NULL") + "," +
                (res.no_checkout != null ? "'" + res.no_checkout + "'" : "NULL") + "," +
                (res.no_final_clean != null ? "'" + res.no_final_clean + "'" : "NULL") + "," +
                res.occupancy + "," +
                res.Paymentcondition + "," +
                (res.platform_code != null ? "'" + res.platform_code + "'" : "NULL") + "," +
                res.quick_checkin_cnt + "," +
                (res.quick_checkin_secret != null ? "'" + res.quick_checkin_secret + "'" : "NULL") + "," +
                res.rate + "," +
                res.rate_booking + "," +
                (res.rate_locked != null ? "'" + res.rate_locked + "'" : "NULL") + "," +
                res.Ratecategory + "," +
                res.Ratetype + "," +
                res.Reservation_main_id + "," +
                res.reservation_paid + "," +
                res.resroom + "," +
                res.Room + "," +
                res.Roomcategory + "," +
                (res.sensitive_data != null ? "'" + res.sensitive_data + "'" : "NULL") + "," +
                res.status + "," +
                res.status_invoice + "," +
                res.status_paid + "," +
                res.Task_id + "," +
                res.taxrate_extra_roommeals + "," +
                res.ts_booked + "," +
                res.ts_checked_in + "," +
                res.ts_checked_out + "," +
                res.ts_create + "," +
                res.ts_create_cm + "," +
                res.ts_status + "," +
                (res.use_dayprice!= null ? "'" + res.use_dayprice + "'" : "NULL") + "," +
                res.User_check + "," +
                res.User_checkin + "," +
                res.User_checkout + "," +
                res.User_create + "," +
                res.tm_lastUnix +
                ")");
        // The query is complete text with no ? marks, so nothing has to be bound before it runs.
        String query = querySB.toString();
        // doUdate receives only the finished text and returns the count it reports. The same true
        // flag is passed in insertBackupFile and in update's prepareStatement call.
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);
        // Any count other than 1, whether no row was written or a failure value came back, is only
        // logged. The method still returns normally, so the caller cannot tell from the call that
        // the row is missing.
        if(result != 1)
            Logger.log("Insert Failed result = " + result);
    }

    /**
     * Writes one Room row with INSERT OR REPLACE. Room, name and comment are bound as text through
     * param, while beds, beds_max and tm_lastUnix are spliced into the SQL as Java prints them.
     * Because param turns null into the text null, a null name or comment is stored as that
     * four-letter text rather than SQL NULL; the customer methods test for null before calling
     * param.
     */
    public static void insertRoom(DBRoom res) {

        StringBuilder querySB = new StringBuilder();
        // Receives the bound texts in the order param is called. That order matches the order of
        // the ? marks because Java evaluates the operands of a string concatenation from left to
        // right.
        List<String> texts = new ArrayList<String>();
        // The six columns here pair by position with the six values in the tuple below.
        querySB.append("INSERT " +
                " OR REPLACE INTO " +
                " Room(" +
                "Room," +
                "name," +
                "beds," +
                "beds_max," +
                "comment," +
                "tm_last) VALUES");
        // Example: Room 7, name "Blue", beds 2, beds_max 3, comment "Sea view" and tm_lastUnix 100
        // give (?,?,2,3,?,100), with texts holding "7", "Blue", "Sea view" in that order for the
        // three marks.
        querySB.append("(" + param(texts, res.Room) + "," +
                param(texts, res.name) + "," +
                res.beds + "," +
                res.beds_max+ "," +
                param(texts, res.comment) + "," +
                res.tm_lastUnix
                + ")");
        String query = querySB.toString();
        // update binds texts to the ? marks in order and returns the row count, or -1 when the
        // statement cannot be prepared or run.
        int result = update(query, texts);
        // A failed or empty write is logged and the method returns normally.
        if(result != 1)
            Logger.log("Insert Failed result = " + result);
    }
    /**
     * Writes the settings record with Id fixed at 1 rather than taken from the object. If Id
     * carries a unique key in that table, OR REPLACE makes each call overwrite the earlier row
     * instead of adding a second one. Only backupPath is bound through param; the other five
     * values are spliced as Java prints them.
     */
    public static void insertSettings(DBSettings res) {

        // The query has one ? mark, so this list holds a single text after the tuple is built.
        StringBuilder querySB = new StringBuilder();
        List<String> texts = new ArrayList<String>();
        // The seven columns pair by position with the tuple below, whose first entry is the
        // literal 1 for Id.
        querySB.append("INSERT " +
                " OR REPLACE INTO " +
                " Settings(" +
                "Id , " +
                "backupPath, " +
                "maxBackupSize, " +
                "enableBackup, " +
                "lastBackup, " +
                "synchronizationTime, " +
                "allowEditing) VALUES");
        // Example: backupPath "/data/bk" and maxBackupSize 500 make the tuple start "(1, ?,500,"
        // and texts hold just "/data/bk". A null backupPath would be bound as the text null.
        querySB.append("(1, " +
                param(texts, res.backupPath) + "," +
                res.maxBackupSize + "," +
                res.enableBackup + "," +
                res.lastBackup+ "," +
                res.synchronizationTime+ "," +
                res.allowEditing
                + ")");
        String query = querySB.toString();
        // update binds the one text and returns 1 on a successful write.
        int result = update(query, texts);
        // A failed write is only logged, so the caller carries on as if the settings were stored.
        if(result != 1)
            Logger.log("Insert Failed result = " + result);
    }

    /**
     * Records one backup file with a plain INSERT, without OR REPLACE. A clash on a unique key
     * therefore makes the statement fail instead of overwriting, and otherwise each call adds a
     * row. The name is wrapped in single quotes inside the SQL text, size and timestamp are
     * appended unquoted, and nothing is bound.
     */
    public static void insertBackupFile(DBBackupFile file) {

        StringBuilder querySB = new StringBuilder();
        // The pieces join as "INSERT INTO BackupFile(name, size, timestamp)VALUES". SQL needs no
        // space between the closing parenthesis and VALUES.
        querySB.append("INSERT " +
                "INTO" +
                " BackupFile(" +
                "name, " +
                "size, " +
                "timestamp)" +
                "VALUES");
        // Example: name "db1.zip", size 2048 and timestamp 5 give ('db1.zip',2048,5).
        querySB.append("('" +
                file.name + "'," +
                file.size + "," +
                file.timestamp
                + ")");
        String query = querySB.toString();
        // Runs through doUdate with no parameters, like insertReservation, rather than through
        // update.
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);
        // A count other than 1, including a rejected duplicate, ends only in this log line.
        if(result != 1)
            Logger.log("Insert Failed result = " + result);
    }

    /**
     * Writes one Customer row, keyed by the caller's Customer value, with INSERT OR REPLACE, and
     * binds the text-like fields through param. Nullable fields are tested first: a null one
     * becomes the literal NULL and adds nothing to texts, so the ? marks and the list entries stay
     * in step. Hotel, birthday, checked, Company and the other unchecked numeric fields are
     * spliced as Java prints them.
     */
    public static void insertCustomer(DBCustomer cus) {

        StringBuilder querySB = new StringBuilder();
        // Each non-null text field, plus Customer and tm_lastUnix, adds one entry here, in
        // left-to-right order.
        List<String> texts = new ArrayList<String>();
        // The columns pair by position with the tuple below. insertNewCustomer repeats this list
        // without Customer, so any column change has to be made in both methods.
        querySB.append("INSERT OR REPLACE INTO Customer(" +
                "Customer," +
                "Hotel," +
                "bic," +
                "birthday," +
                "birthday_greetings," +
                "checked," +
                "christmas_greetings," +
                "city," +
                "comment," +
                "Company," +
                "country," +
                "custom_1," +
                "custom_2," +
                "custom_3," +
                "custom_4," +
                "custom_5," +
                "Customer_duplicate," +
                "Customer_owner," +
                "Customercategory," +
                "dc_last_checkout," +
                "dc_laststay," +
                "dc_nextstay," +
                "dc_paid_until," +
                "deleted," +
                "demotest," +
                "department," +
                "document_id," +
                "document_type," +
                "email," +
                "email_cpny," +
                "email_invoice," +
                "fax," +
                "gender," +
                "given_name," +
                "guest_card," +
                "iban," +
                "interested," +
                "is_guest," +
                "kennung," +
                "lang," +
                "license_plate," +
                "meals_included," +
                "meals_requests," +
                "money_turnover," +
                "name," +
                "nationality," +
                "newsletter," +
                "occupation," +
                "pandemic_expiry," +
                "pandemic_status," +
                "pay_deadline_days," +
                "pay_type," +
                "phone," +
                "phone_match," +
                "prio," +
                "province," +
                "Ratecategory," +
                "registration," +
                "registration_dc," +
                "registration_issuer," +
                "registration_number," +
                "registration_series," +
                "search_match," +
                "send_autoemail," +
                "size," +
                "source," +
                "status," +
                "stay_days," +
                "stays," +
                "store_further_info," +
                "street," +
                "tags," +
                "title," +
                "title_extra," +
                "ts_created," +
                "uid," +
                "weburl," +
                "zip, tm_last)VALUES");

        // Example: with city "Lyon", comment null and country "FR", that part of the tuple reads
        // ?,NULL,? and texts gains "Lyon" then "FR", so the second mark gets "FR". Customer and
        // tm_lastUnix go through param without a null check, so a tm_lastUnix of 100 is bound as
        // the text "100".
        querySB.append("(" + param(texts, cus.Customer) + "," +
                cus.Hotel + "," +
                (cus.bic!= null ? param(texts, cus.bic) : "NULL") + "," +
                cus.birthday + "," +
                (cus.birthday_greetings!= null ? param(texts, cus.birthday_greetings) : "NULL") + "," +
                cus.checked + "," +
                (cus.christmas_greetings!= null ? param(texts, cus.christmas_greetings) : "NULL") + "," +
                (cus.city != null ? param(texts, cus.city) : "NULL") + "," +
                (cus.comment != null ? param(texts, cus.comment) : "NULL") + "," +
                cus.Company + "," +
                (cus.country  != null ? param(texts, cus.country) : "NULL") + "," +
                (cus.custom_1  != null ? param(texts, cus.custom_1) : "NULL") + "," +
                (cus.custom_2  != null ? param(texts, cus.custom_2) : "NULL") + "," +
                (cus.custom_3  != null ? param(texts, cus.custom_3) : "NULL") + "," +
                (cus.custom_4  != null ? param(texts, cus.custom_4) : "NULL") + "," +
                (cus.custom_5  != null ? param(texts, cus.custom_5) : "NULL") + "," +
                cus.Customer_duplicate + "," +
                cus.Customer_owner + "," +
                cus.Customercategory + "," +
                cus.dc_last_checkout + "," +
                cus.dc_laststay + "," +
                cus.dc_nextstay + "," +
                cus.dc_paid_until+ "," +
                (cus.deleted != null ? param(texts, cus.deleted) : "NULL") + "," +
                (cus.demotest != null ? param(texts, cus.demotest) : "NULL") + "," +
                (cus.department != null ? param(texts, cus.department) : "NULL") + "," +
                (cus.document_id != null ? param(texts, cus.document_id) : "NULL") + "," +
                (cus.document_type != null ? param(texts, cus.document_type) : "NULL") + "," +
                (cus.email != null ? param(texts, cus.email) : "NULL") + "," +
                (cus.email_cpny != null ? param(texts, cus.email_cpny) : "NULL") + "," +
                (cus.email_invoice != null ? param(texts, cus.email_invoice) : "NULL") + "," +
                (cus.fax != null ? param(texts, cus.fax) : "NULL") + "," +
                (cus.gender != null ? param(texts, cus.gender) : "NULL") + "," +
                (cus.given_name != null ? param(texts, cus.given_name) : "NULL") + "," +
                (cus.guest_card != null ? param(texts, cus.guest_card) : "NULL") + "," +
                (cus.iban != null ? param(texts, cus.iban) : "NULL") + "," +
                cus.interested + "," +
                (cus.is_guest != null ? param(texts, cus.is_guest) : "NULL") + "," +
                (cus.kennung != null ? param(texts, cus.kennung) : "NULL") + "," +
                (cus.lang != null ? param(texts, cus.lang) : "NULL") + "," +
                (cus.license_plate != null ? param(texts, cus.license_plate) : "NULL") + "," +
                cus.meals_included + "," +
                (cus.meals_requests != null ? param(texts, cus.meals_requests) : "NULL") + "," +
                cus.money_turnover + "," +
                (cus.name != null ? param(texts, cus.name) : "NULL") + "," +
                (cus.nationality != null ? param(texts, cus.nationality) : "NULL") + "," +
                cus.newsletter + "," +
                (cus.occupation != null ? param(texts, cus.occupation) : "NULL") + "," +
                cus.pandemic_expiry + "," +
                (cus.pandemic_status != null ? param(texts, cus.pandemic_status) : "NULL") + "," +
                cus.pay_deadline_days + "," +
                cus.pay_type + "," +
                (cus.phone != null ? param(texts, cus.phone) : "NULL") + "," +
                (cus.phone_match != null ? param(texts, cus.phone_match) : "NULL") + "," +
                cus.prio + "," +
                (cus.province != null ? param(texts, cus.province) : "NULL") + "," +
                cus.Ratecategory + "," +
                (cus.registration != null ? param(texts, cus.registration) : "NULL") + "," +
                cus.registration_dc + "," +
                (cus.registration_issuer != null ? param(texts, cus.registration_issuer) : "NULL") + "," +
                (cus.registration_number != null ? param(texts, cus.registration_number) : "NULL") + "," +
                (cus.registration_series != null ? param(texts, cus.registration_series) : "NULL") + "," +
                (cus.search_match != null ? param(texts, cus.search_match) : "NULL") + "," +
                (cus.send_autoemail != null ? param(texts, cus.send_autoemail) : "NULL") + "," +
                cus.size + "," +
                (cus.source != null ? param(texts, cus.source) : "NULL") + "," +
                cus.status + "," +
                cus.stay_days + "," +
                cus.stays + "," +
                (cus.store_further_info != null ? param(texts, cus.store_further_info) : "NULL") + "," +
                (cus.street != null ? param(texts, cus.street) : "NULL") + "," +
                (cus.tags != null ? param(texts, cus.tags) : "NULL") + "," +
                (cus.title != null ? param(texts, cus.title) : "NULL") + "," +
                (cus.title_extra != null ? param(texts, cus.title_extra) : "NULL") + "," +
                cus.ts_created + "," +
                cus.uid + "," +
                (cus.weburl != null ? param(texts, cus.weburl) : "NULL") + "," +
                (cus.zip != null ? param(texts, cus.zip) : "NULL") + "," + param(texts, cus.tm_lastUnix) +
                ")");

        // The built query holds ? marks only where param was called, never for the NULL literals.
        String query = querySB.toString();
        // update binds each collected text to its mark and returns the row count, or -1 on
        // failure.
        int result = update(query, texts);
        // Failure is logged and the method returns normally.
        if(result != 1)
            Logger.log("Insert Failed result = " + result);
    }

    /**
     * Works like insertCustomer but leaves out the Customer column and its value, so the row's
     * Customer value comes from the table's own default or key rule instead of from the caller.
     * With no key in the statement, OR REPLACE replaces an existing row only when some other
     * unique column clashes.
     */
    public static void insertNewCustomer(DBCustomer cus) {

        StringBuilder querySB = new StringBuilder();
        // Holds one text per param call in the tuple below. Because Customer is not bound here,
        // the first entry is bic when bic is set.
        List<String> texts = new ArrayList<String>();
        // This list matches insertCustomer's list minus its first column, and pairs by position
        // with the tuple that starts at Hotel.
        querySB.append("INSERT OR REPLACE INTO Customer(" +
                "Hotel," +
                "bic," +
                "birthday," +
                "birthday_greetings," +
                "checked," +
                "christmas_greetings," +
                "city," +
                "comment," +
                "Company," +
                "country," +
                "custom_1," +
                "custom_2," +
                "custom_3," +
                "custom_4," +
                "custom_5," +
                "Customer_duplicate," +
                "Customer_owner," +
                "Customercategory," +
                "dc_last_checkout," +
                "dc_laststay," +
                "dc_nextstay," +
                "dc_paid_until," +
                "deleted," +
                "demotest," +
                "department," +
                "document_id," +
                "document_type," +
                "email," +
                "email_cpny," +
                "email_invoice," +
                "fax," +
                "gender," +
                "given_name," +
                "guest_card," +
                "iban," +
                "interested," +
                "is_guest," +
                "kennung," +
                "lang," +
                "license_plate," +
                "meals_included," +
                "meals_requests," +
                "money_turnover," +
                "name," +
                "nationality," +
                "newsletter," +
                "occupation," +
                "pandemic_expiry," +
                "pandemic_status," +
                "pay_deadline_days," +
                "pay_type," +
                "phone," +
                "phone_match," +
                "prio," +
                "province," +
                "Ratecategory," +
                "registration," +
                "registration_dc," +
                "registration_issuer," +
                "registration_number," +
                "registration_series," +
                "search_match," +
                "send_autoemail," +
                "size," +
                "source," +
                "status," +
                "stay_days," +
                "stays," +
                "store_further_info," +
                "street," +
                "tags," +
                "title," +
                "title_extra," +
                "ts_created," +
                "uid," +
                "weburl," +
                "zip, tm_last)VALUES");

        // The tuple starts at Hotel to match the column list. Keeping this tuple, its column list
        // and insertCustomer's versions aligned by position is what keeps each value in its own
        // column.
        querySB.append("(" +
                cus.Hotel + "," +
                (cus.bic!= null ? param(texts, cus.bic) : "NULL") + "," +
                cus.birthday + "," +
                (cus.birthday_greetings!= null ? param(texts, cus.birthday_greetings) : "NULL") + "," +
                cus.checked + "," +
                (cus.christmas_greetings!= null ? param(texts, cus.christmas_greetings) : "NULL") + "," +
                (cus.city != null ? param(texts, cus.city) : "NULL") + "," +
                (cus.comment != null ? param(texts, cus.comment) : "NULL") + "," +
                cus.Company + "," +
                (cus.country  != null ? param(texts, cus.country) : "NULL") + "," +
                (cus.custom_1  != null ? param(texts, cus.custom_1) : "NULL") + "," +
                (cus.custom_2  != null ? param(texts, cus.custom_2) : "NULL") + "," +
                (cus.custom_3  != null ? param(texts, cus.custom_3) : "NULL") + "," +
                (cus.custom_4  != null ? param(texts, cus.custom_4) : "NULL") + "," +
                (cus.custom_5  != null ? param(texts, cus.custom_5) : "NULL") + "," +
                cus.Customer_duplicate + "," +
                cus.Customer_owner + "," +
                cus.Customercategory + "," +
                cus.dc_last_checkout + "," +
                cus.dc_laststay + "," +
                cus.dc_nextstay + "," +
                cus.dc_paid_until+ "," +
                (cus.deleted != null ? param(texts, cus.deleted) : "NULL") + "," +
                (cus.demotest != null ? param(texts, cus.demotest) : "NULL") + "," +
                (cus.department != null ? param(texts, cus.department) : "NULL") + "," +
                (cus.document_id != null ? param(texts, cus.document_id) : "NULL") + "," +
                (cus.document_type != null ? param(texts, cus.document_type) : "NULL") + "," +
                (cus.email != null ? param(texts, cus.email) : "NULL") + "," +
                (cus.email_cpny != null ? param(texts, cus.email_cpny) : "NULL") + "," +
                (cus.email_invoice != null ? param(texts, cus.email_invoice) : "NULL") + "," +
                (cus.fax != null ? param(texts, cus.fax) : "NULL") + "," +
                (cus.gender != null ? param(texts, cus.gender) : "NULL") + "," +
                (cus.given_name != null ? param(texts, cus.given_name) : "NULL") + "," +
                (cus.guest_card != null ? param(texts, cus.guest_card) : "NULL") + "," +
                (cus.iban != null ? param(texts, cus.iban) : "NULL") + "," +
                cus.interested + "," +
                (cus.is_guest != null ? param(texts, cus.is_guest) : "NULL") + "," +
                (cus.kennung != null ? param(texts, cus.kennung) : "NULL") + "," +
                (cus.lang != null ? param(texts, cus.lang) : "NULL") + "," +
                (cus.license_plate != null ? param(texts, cus.license_plate) : "NULL") + "," +
                cus.meals_included + "," +
                (cus.meals_requests != null ? param(texts, cus.meals_requests) : "NULL") + "," +
                cus.money_turnover + "," +
                (cus.name != null ? param(texts, cus.name) : "NULL") + "," +
                (cus.nationality != null ? param(texts, cus.nationality) : "NULL") + "," +
                cus.newsletter + "," +
                (cus.occupation != null ? param(texts, cus.occupation) : "NULL") + "," +
                cus.pandemic_expiry + "," +
                (cus.pandemic_status != null ? param(texts, cus.pandemic_status) : "NULL") + "," +
                cus.pay_deadline_days + "," +
                cus.pay_type + "," +
                (cus.phone != null ? param(texts, cus.phone) : "NULL") + "," +
                (cus.phone_match != null ? param(texts, cus.phone_match) : "NULL") + "," +
                cus.prio + "," +
                (cus.province != null ? param(texts, cus.province) : "NULL") + "," +
                cus.Ratecategory + "," +
                (cus.registration != null ? param(texts, cus.registration) : "NULL") + "," +
                cus.registration_dc + "," +
                (cus.registration_issuer != null ? param(texts, cus.registration_issuer) : "NULL") + "," +
                (cus.registration_number != null ? param(texts, cus.registration_number) : "NULL") + "," +
                (cus.registration_series != null ? param(texts, cus.registration_series) : "NULL") + "," +
                (cus.search_match != null ? param(texts, cus.search_match) : "NULL") + "," +
                (cus.send_autoemail != null ? param(texts, cus.send_autoemail) : "NULL") + "," +
                cus.size + "," +
                (cus.source != null ? param(texts, cus.source) : "NULL") + "," +
                cus.status + "," +
                cus.stay_days + "," +
                cus.stays + "," +
                (cus.store_further_info != null ? param(texts, cus.store_further_info) : "NULL") + "," +
                (cus.street != null ? param(texts, cus.street) : "NULL") + "," +
                (cus.tags != null ? param(texts, cus.tags) : "NULL") + "," +
                (cus.title != null ? param(texts, cus.title) : "NULL") + "," +
                (cus.title_extra != null ? param(texts, cus.title_extra) : "NULL") + "," +
                cus.ts_created + "," +
                cus.uid + "," +
                (cus.weburl != null ? param(texts, cus.weburl) : "NULL") + "," +
                (cus.zip != null ? param(texts, cus.zip) : "NULL") + "," + param(texts, cus.tm_lastUnix) +
                ")");

        // The query now has one ? per entry in texts, in the same order.
        String query = querySB.toString();
        // update prepares, binds and runs the statement, and reports -1 if any step fails.
        int result = update(query, texts);
        // A failed insert is only logged; no key or count is handed back to the caller.
        if(result != 1)
            Logger.log("Insert Failed result = " + result);
    }

    /**
     * Adds a text value for the next "?" of the query and returns that "?". The text is what the
     * value would have given between quotes.
     */
    private static String param(List<String> texts, Object value) {
        // String.valueOf turns a null value into the four-letter text null, so callers that want
        // SQL NULL must test for null and skip param, as the customer methods do. Numbers come
        // through as their decimal text, so 7 becomes "7".
        texts.add(String.valueOf(value));
        // Returning the marker lets the call sit inline in the concatenation, so its place in the
        // query matches its place in texts.
        return "?";
    }

    /**
     * Runs the query with the texts bound to its "?" marks in order, and returns the row count, or
     * -1 when it fails.
     */
    private static int update(String query, List<String> texts) {
        // The query is logged before binding, so the log shows the ? marks and not the bound
        // values.
        Logger.log(query);
        // A null statement means preparing failed. The method then returns -1 without touching
        // texts, and the caller logs that value.
        PreparedStatement statement = ZSBackupDataBase.getInstance().prepareStatement(true, query);
        if (statement == null)
            return -1;
        // Try-with-resources on the existing variable closes the statement on every exit path,
        // both after executeUpdate returns and after an SQLException.
        try (statement) {
            // JDBC parameter indexes start at 1, so texts.get(0) goes to the first ? mark. Every
            // value is bound with setString, including numbers that went through param.
            for (int i = 0; i < texts.size(); i++)
                statement.setString(i + 1, texts.get(i));
            // For these single-row inserts a successful run returns 1, which is the count every
            // caller checks for.
            return statement.executeUpdate();
        } catch (SQLException e) {
            // The exception is printed and not rethrown.
            Logger.printStackTrace(e);
            // Callers see only -1 and log it as a failed insert.
            return -1;
        }
    }
}
