/*
 * Writes offline-backup records (reservations, invoices, invoice entries, rooms, prices,
 * categories, customers, hotel, settings, translations, cash-book rows and payment signatures)
 * into the local database held by the ZSBackupDataBase singleton. Each method builds one INSERT,
 * INSERT OR REPLACE or REPLACE statement as text in a StringBuilder, mostly by putting field
 * values straight into the SQL as literals, and hands it to the singleton. Methods that return a
 * Long or Integer run the statement through doInsert and read the first column of the first
 * returned row. Most void methods use doUdate and log any affected-row count other than 1, while
 * insertSettings binds part of its values through a PreparedStatement. The class holds no state of
 * its own, so calls need no fixed order, and many methods choose their column list by whether the
 * record's key field is null.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.offlinebackup.data.DBAdditionalPrices;
import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBHotel;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoice;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomPrice;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.DBTranslation;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

import lanrotro.db.DBException;

/**
 * Static helpers with no fields, so the database singleton is the only state the methods share. In
 * every statement the values must follow the column list in the same order and count, because SQL
 * matches them by position and not by name.
 */
public class Inserts {

    /**
     * Turns any value into text that can sit inside single quotes in SQL. A null becomes the empty
     * string, so a quoted null field is written as '' and not as SQL NULL. Any embedded quote is
     * doubled, so O'Brien becomes O''Brien, which SQL reads back as O'Brien. Non-strings go
     * through String.valueOf, so a Long 42 becomes "42".
     */
    private static String esc(Object value) {
        return value == null ? "" : String.valueOf(value).replace("'", "''");
    }

    /**
     * Writes the full reservation row, including its Reservation key, with INSERT OR REPLACE. In
     * SQLite this deletes any row that conflicts on a unique or primary key and then inserts the
     * new one, so the call both creates and overwrites. Returns the first column of the first row
     * that doInsert yields. It returns null if no row comes back or if reading the result throws
     * an SQLException.
     */
    public static Long insertReservation(DBReservation res) throws DBException {
        // Runs before any field is read, so the string fields below are put into the SQL as they
        // stand after this call. Unlike the invoice and customer methods, this method does not
        // pass them through esc.
        res.escapeChars();

        StringBuilder querySB = new StringBuilder();

        // 81 columns, in the same order as the values below. Adding or moving a column means
        // changing both lists at the same position.
        querySB.append("INSERT OR REPLACE INTO Reservation(Reservation,Hotel,Booking,booking_ref,Bookingplatform,Bookingpurpose,checked,checkin_daycode,checkin_time,checkout_daycode,checkout_time,cm_link,cm_ref,comment,contact_type,credit_card_ok,currency,Customer,Customer_booked_by,dc_cancellation_deadline,dc_inquiry_deadline,demotest,further_guests,guest_reg_ok,guest_reg_status,icons,icons_email,id,if_ref,keycnt,keycode,keycode_used,mark,meals_included,meals_timemask_arrival,meals_timemask_departure,money_base,money_CC,money_cm,money_daily_fee,money_fc,money_meals,money_money,money_sd,money_tax,no_checkin,no_checkout,no_final_clean,occupancy,Paymentcondition,platform_code,quick_checkin_cnt,quick_checkin_secret,rate,rate_booking,rate_locked,Ratecategory,Ratetype,Reservation_main_id,reservation_paid,resroom,Room,Roomcategory,sensitive_data,status,status_invoice,status_paid,Task_id,taxrate_extra_roommeals,ts_booked,ts_checked_in,ts_checked_out,ts_create,ts_create_cm,ts_status,use_dayprice,User_check,User_checkin,User_checkout,User_create, tm_last) VALUES");
        // Text and flag fields follow one pattern: a null gives the bare keyword NULL, and a value
        // gives a quoted literal, so a comment of late becomes 'late'. Numeric fields are joined
        // in unquoted. Java turns a null boxed number into the text null, which SQL reads as NULL.
        // The last value is tm_lastUnix, which fills the tm_last column.
        querySB.append("('" + res.Reservation + "',"
                + res.Hotel + ","
                + res.Booking + ","
                + "" + (res.booking_ref != null ? "'" + res.booking_ref +"'" : "NULL") + ","
                +res.Bookingplatform + ","
                +res.Bookingpurpose + ","
                +res.checked + ","
                +res.checkin_daycode + ","
                +(res.checkin_time != null ? ("'" + res.checkin_time + "'") : "NULL") + ","
                +res.checkout_daycode + ","
                +(res.checkout_time != null ? ("'" + res.checkout_time + "'") : "NULL") + ","
                +(res.cm_link != null ? ("'" + res.cm_link + "'") : "NULL") + ","
                +(res.cm_ref != null ? ("'" + res.cm_ref + "'") : "NULL") + ","
                +(res.comment != null ? ("'" + res.comment + "'") : "NULL") + ","
                +res.contact_type + ","
                +(res.credit_card_ok != null ? ("'" + res.credit_card_ok + "'") : "NULL") + ","
                +(res.currency != null ? ("'" + res.currency + "'") : "NULL") + ","
                +res.Customer + ","
                +res.Customer_booked_by + ","
                +res.dc_cancellation_deadline + ","
                +res.dc_inquiry_deadline + ","
                +(res.demotest != null ? ("'" + res.demotest + "'") : "NULL") + ","
                +(res.further_guests != null ? ("'" + res.further_guests + "'") : "NULL") + ","
                +(res.guest_reg_ok != null ? ("'" + res.guest_reg_ok + "'") : "NULL") + ","
                +res.guest_reg_status + ","
                +res.icons + ","
                +res.icons_email + ","
                +res.id + ","
                +(res.if_ref != null ? ("'" + res.if_ref + "'") : "NULL") + ","
                +res.keycnt + ","
                +(res.keycode != null ? ("'" + res.keycode + "'") : "NULL") + ","
                +(res.keycode_used != null ? ("'" + res.keycode_used + "'") : "NULL") + ","
                +(res.mark != null ? ("'" + res.mark + "'") : "NULL") + ","
                +res.meals_included + ","
                +res.meals_timemask_arrival + ","
                +res.meals_timemask_departure + ","
                +res.money_base + ","
                +res.money_CC + ","
                +res.money_cm + ","
                +res.money_daily_fee + ","
                +res.money_fc + ","
                +res.money_meals + ","
                +res.money_money + ","
                +res.money_sd + ","
                +res.money_tax + ","
                +(res.no_checkin != null ? ("'" + res.no_checkin + "'") : "NULL") + ","
                +(res.no_checkout != null ? ("'" + res.no_checkout + "'") : "NULL") + ","
                +(res.no_final_clean != null ? ("'" + res.no_final_clean + "'") : "NULL") + ","
                +res.occupancy + ","
                +res.Paymentcondition + ","
                +(res.platform_code != null ? ("'" + res.platform_code + "'") : "NULL") + ","
                +res.quick_checkin_cnt + ","
                +(res.quick_checkin_secret != null ? ("'" + res.quick_checkin_secret + "'") : "NULL") + ","
                +res.rate + ","
                +res.rate_booking + ","
                +(res.rate_locked != null ? ("'" + res.rate_locked + "'") : "NULL") + ","
                +res.Ratecategory + ","
                +res.Ratetype + ","
                +res.Reservation_main_id + ","
                +res.reservation_paid + ","
                +res.resroom + ","
                +res.Room + ","
                +res.Roomcategory + ","
                +(res.sensitive_data != null ? ("'" + res.sensitive_data + "'") : "NULL") + ","
                +res.status + ","
                +res.status_invoice + ","
                +res.status_paid + ","
                +res.Task_id + ","
                +res.taxrate_extra_roommeals + ","
                +res.ts_booked + ","
                +res.ts_checked_in + ","
                +res.ts_checked_out + ","
                +res.ts_create + ","
                +res.ts_create_cm + ","
                +res.ts_status + ","
                +(res.use_dayprice != null ? ("'" + res.use_dayprice + "'") : "NULL") + ","
                +res.User_check + ","
                +res.User_checkin + ","
                +res.User_checkout + ","
                +res.User_create + ","+ res.tm_lastUnix + ")");

        String query = querySB.toString();
        // doInsert returns a ResultSet whose first column is read as the returned id. Other
        // methods here also read the result this way.
        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);
        // try-with-resources closes the ResultSet whether the read succeeds, finds no row or
        // throws.
        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            // The SQLException is logged and not rethrown, so the caller gets null and cannot tell
            // a failed read from an empty result.
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Saves an invoice and returns the first value doInsert hands back. With a key it overwrites
     * through INSERT OR REPLACE. Without a key it runs a plain INSERT that leaves the Invoice
     * column out. Both branches write the same 35 non-key columns in the same order.
     */
    public static Long insertInvoice(DBInvoice res) throws DBException {
        StringBuilder querySB = new StringBuilder();

        // This null check on the key picks the branch. A caller that wants a new row must leave
        // Invoice null, and a caller that wants to update an existing row must set it.
        if(res.Invoice != null) {
            querySB.append("INSERT OR REPLACE INTO Invoice(Invoice,Hotel,Accountinggroup,cancel,canceled,checked2,CLX_User_set_id,comment,currency,currency_as_res,currency_rate,currency_res,Customer,daycode,dc_deadline,extratext,extratext_below,Hotel_id,icons_email,id,id_batch,lang,money,money_res,paid_daycode,pay_type,received,received_daycode,status,status_paid,timecode,ts_created,ts_id,use_partial_payments,Voucher,money_tip) VALUES");
            // Every text field goes through esc inside its quotes, so a comment of it's paid is
            // stored as 'it''s paid'. daycode and money_tip are read through intValue(), so both
            // must be non-null here, or a NullPointerException ends the call before any SQL runs.
            querySB.append("('" + esc(res.Invoice) + "',"
                    + res.Hotel + ","
                    +res.Accountinggroup + ","
                    +res.cancel + ","
                    +(res.canceled != null ? ("'" + esc(res.canceled) + "'") : "NULL") + ","
                    +res.checked2 + ","
                    +res.CLX_User_set_id + ","
                    +(res.comment != null ? ("'" + esc(res.comment) + "'") : "NULL") + ","
                    +(res.currency != null ? ("'" + esc(res.currency) + "'") : "NULL") + ","
                    +(res.currency_as_res != null ? ("'" + esc(res.currency_as_res) + "'") : "NULL") + ","
                    +res.currency_rate + ","
                    +(res.currency_res != null ? ("'" + esc(res.currency_res) + "'") : "NULL") + ","
                    +res.Customer + ","
                    +res.daycode.intValue() + ","
                    +res.dc_deadline + ","
                    +(res.extratext != null ? ("'" + esc(res.extratext) + "'") : "NULL") + ","
                    +(res.extratext_below != null ? ("'" + esc(res.extratext_below) + "'") : "NULL") + ","
                    +(res.Hotel_id != null ? ("'" + esc(res.Hotel_id) + "'") : "NULL") + ","
                    +res.icons_email + ","
                    +res.id + ","
                    +res.id_batch + ","
                    +(res.lang != null ? ("'" + esc(res.lang) + "'") : "NULL") + ","
                    +res.money + ","
                    +res.money_res + ","
                    +res.paid_daycode + ","
                    +res.pay_type + ","
                    +(res.received != null ? ("'" + esc(res.received) + "'") : "NULL") + ","
                    +res.received_daycode + ","
                    +res.status + ","
                    +res.status_paid + ","
                    +res.timecode + ","
                    +res.ts_created + ","
                    +res.ts_id + ","
                    +(res.use_partial_payments != null ? ("'" + esc(res.use_partial_payments) + "'") : "NULL") + ","
                    +res.Voucher + ","
                    +res.money_tip.intValue() + ")");

        }else {
            // Same as the keyed branch, but the Invoice column and its value are both left out. A
            // repeated call here adds another row and does not overwrite.
            querySB.append("INSERT INTO Invoice(Hotel,Accountinggroup,cancel,canceled,checked2,CLX_User_set_id,comment,currency,currency_as_res,currency_rate,currency_res,Customer,daycode,dc_deadline,extratext,extratext_below,Hotel_id,icons_email,id,id_batch,lang,money,money_res,paid_daycode,pay_type,received,received_daycode,status,status_paid,timecode,ts_created,ts_id,use_partial_payments,Voucher,money_tip) VALUES");
            // The values repeat the keyed branch field for field, minus the key. Any change to one
            // branch has to be made to the other too, or the two paths will write different
            // columns.
            querySB.append("(" + res.Hotel + ","
                    +res.Accountinggroup + ","
                    +res.cancel + ","
                    +(res.canceled != null ? ("'" + esc(res.canceled) + "'") : "NULL") + ","
                    +res.checked2 + ","
                    +res.CLX_User_set_id + ","
                    +(res.comment != null ? ("'" + esc(res.comment) + "'") : "NULL") + ","
                    +(res.currency != null ? ("'" + esc(res.currency) + "'") : "NULL") + ","
                    +(res.currency_as_res != null ? ("'" + esc(res.currency_as_res) + "'") : "NULL") + ","
                    +res.currency_rate + ","
                    +(res.currency_res != null ? ("'" + esc(res.currency_res) + "'") : "NULL") + ","
                    +res.Customer + ","
                    +res.daycode.intValue() + ","
                    +res.dc_deadline + ","
                    +(res.extratext != null ? ("'" + esc(res.extratext) + "'") : "NULL") + ","
                    +(res.extratext_below != null ? ("'" + esc(res.extratext_below) + "'") : "NULL") + ","
                    +(res.Hotel_id != null ? ("'" + esc(res.Hotel_id) + "'") : "NULL") + ","
                    +res.icons_email + ","
                    +res.id + ","
                    +res.id_batch + ","
                    +(res.lang != null ? ("'" + esc(res.lang) + "'") : "NULL") + ","
                    +res.money + ","
                    +res.money_res + ","
                    +res.paid_daycode + ","
                    +res.pay_type + ","
                    +(res.received != null ? ("'" + esc(res.received) + "'") : "NULL") + ","
                    +res.received_daycode + ","
                    +res.status + ","
                    +res.status_paid + ","
                    +res.timecode + ","
                    +res.ts_created + ","
                    +res.ts_id + ","
                    +(res.use_partial_payments != null ? ("'" + esc(res.use_partial_payments) + "'") : "NULL") + ","
                    +res.Voucher + ","
                    +res.money_tip.intValue() + ")");
        }

        String query = querySB.toString();

        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);

        // Same read pattern as insertReservation: the first column of the first row, or null when
        // there is no row or an SQLException is logged.
        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Plain INSERT of a minimal invoice with only six columns: Hotel, Customer, daycode, id,
     * ts_created and money. All other columns are left to the table's defaults. Unlike
     * insertInvoice, daycode is joined in directly, so a null daycode is written as null and does
     * not throw.
     */
    public static Long insertNewInvoice(DBInvoice res) throws DBException {
        StringBuilder querySB = new StringBuilder();
        querySB.append("INSERT INTO Invoice(Hotel,Customer,daycode,id,ts_created,money) VALUES");
        // All six values go in unquoted. This suits numeric fields, and a null one becomes SQL
        // NULL.
        querySB.append("("
                + res.Hotel + ","
                +res.Customer + ","
                +res.daycode + ","
                +res.id + ","
                +res.ts_created + ","
                +res.money+ ")");
        String query = querySB.toString();

        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);
        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Saves an invoice line and returns the first value doInsert hands back. Both branches use
     * INSERT OR REPLACE. The keyed branch names the Invoiceentry column, and the other branch
     * leaves it out.
     */
    public static Long insertInvoiceEntry(DBInvoiceEntry res) throws DBException {
        StringBuilder querySB = new StringBuilder();

        // The branch follows the key: a non-null Invoiceentry overwrites that entry, and a null
        // one inserts without a key value.
        if(res.Invoiceentry != null) {
            querySB.append("INSERT OR REPLACE INTO Invoiceentry(Invoiceentry,Hotel,amount,description,entrygroup,external_id,Invoice,money,money_res,ordr,Package,package_id,Reservation,Room,source,Stockitem,taxrate,ts_money,type)VALUES");
            // money_res and Package go through intValue(), so both must be non-null. source
            // carries its own trailing comma inside the conditional, so either arm still yields
            // exactly one separator. Reservation, Room, Stockitem and taxrate are joined unquoted.
            querySB.append("('" + esc(res.Invoiceentry)+ "',"
                    + res.Hotel+ ","
                    + res.amount+ ","
                    +(res.description != null ? ("'" + esc(res.description) + "'") : "NULL") + ","
                    +res.entrygroup + ","
                    +(res.external_id != null ? ("'" + esc(res.external_id) + "'") : "NULL") + ","
                    +res.Invoice + ","
                    +res.money + ","
                    +res.money_res.intValue() + ","
                    +res.ordr + ","
                    +res.Package.intValue() + ","
                    +res.package_id + ","
                    +(res.Reservation + ",")
                    +(res.Room + ",")
                    +(res.source != null ? ("'" + esc(res.source) + "'") + "," : "NULL" + ",")
                    +(res.Stockitem + ",")
                    +(res.taxrate + ",")
                    +res.ts_money + ","
                    + res.type + ")");
        }else {
            querySB.append("INSERT OR REPLACE INTO Invoiceentry(Hotel,amount,description,entrygroup,external_id,Invoice,money,money_res,ordr,Package,package_id,Reservation,Room,source,Stockitem,taxrate,ts_money,type)VALUES");
            // Mirrors the keyed branch without the key. The values list has 18 entries to match
            // the 18 columns named above.
            querySB.append("(" + res.Hotel+ ","
                    + res.amount+ ","
                    +(res.description != null ? ("'" + esc(res.description) + "'") : "NULL") + ","
                    +res.entrygroup + ","
                    +(res.external_id != null ? ("'" + esc(res.external_id) + "'") : "NULL") + ","
                    +res.Invoice + ","
                    +res.money + ","
                    +res.money_res.intValue() + ","
                    +res.ordr + ","
                    +res.Package.intValue() + ","
                    +res.package_id + ","
                    +(res.Reservation + ",")
                    +(res.Room + ",")
                    +(res.source != null ? ("'" + esc(res.source) + "'") + "," : "NULL" + ",")
                    +(res.Stockitem + ",")
                    +(res.taxrate + ",")
                    +res.ts_money + ","
                    + res.type + ")");
        }

        String query = querySB.toString();

        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);
        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Saves an extra price line and returns the first value doInsert hands back. A null
     * AdditionalPrice key gives a plain INSERT of four columns. A set key gives REPLACE INTO,
     * which SQLite treats as INSERT OR REPLACE, and the key leads the value list.
     */
    public static Long insertAdditionalPrice(DBAdditionalPrices ad) throws DBException {
        StringBuilder querySB = new StringBuilder();

        if(ad.AdditionalPrice == null){
            querySB.append("INSERT INTO AdditionalPrice(Type, Taxrate,Value,Text) VALUES (");


            // Only the description is quoted and escaped. For example, type 1, taxRate 19, value
            // 5.5 and a description of Pet's fee become (1,19,5.5,'Pet''s fee'). A null
            // description is stored as '' and not as NULL.
            querySB.append( ad.type + "," + ad.taxRate + "," +  ad.value + ",'" + esc(ad.description) +"')");

        }else {
            querySB.append("REPLACE INTO AdditionalPrice(AdditionalPrice, Type, Taxrate,Value,Text) VALUES (");


            // Same values as the insert branch, with the key put first to match the
            // AdditionalPrice column.
            querySB.append( ad.AdditionalPrice + "," + ad.type + "," + ad.taxRate + "," + ad.value + ",'" + esc(ad.description) + "')");
        }

        String query = querySB.toString();


        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);
        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Plain INSERT of an invoice line with eight columns. Other Invoiceentry columns are left to
     * the table's defaults. The first value doInsert hands back is returned, or null on no row or
     * a logged SQLException.
     */
    public static Long insertNewInvoiceEntry(DBInvoiceEntry res) throws DBException {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT INTO Invoiceentry(Hotel,amount,description,Invoice,money,Reservation,Room,taxrate)VALUES");
        // description is always quoted after esc, so a null description becomes the empty string
        // ''. The other seven values are joined unquoted.
        querySB.append("("+ res.Hotel+ ","
                + res.amount+ ",'"
                +esc(res.description) + "',"
                +res.Invoice  + ","
                +res.money + ","
                +res.Reservation  + ","
                +res.Room + ","
                +res.taxrate + ")");
        String query = querySB.toString();

        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);
        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Saves a room and returns the first value doInsert hands back. Each branch builds, runs and
     * reads its own statement and returns from inside the branch. A set Room key overwrites
     * through INSERT OR REPLACE, and a null key inserts without the Room column.
     */
    public static Long insertRoom(DBRoom res) {
        StringBuilder querySB = new StringBuilder();

        if(res.Room != null) {
            querySB.append("INSERT  OR REPLACE INTO  Room(Room,name,comment,Roomcategory,tm_last) VALUES");
            // The key, name and comment are all quoted after esc, so a null name or comment is
            // stored as ''. Roomcategory and tm_lastUnix are joined unquoted, and tm_lastUnix
            // fills tm_last.
            querySB.append("('" + esc(res.Room) + "',"
                    + "'" + esc(res.name) + "',"
                    + "'" + esc(res.comment) + "',"
                    + res.Roomcategory + ","
                    + res.tm_lastUnix + ")");

            String query = querySB.toString();

            ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);

            try (result) {
                if(result.next()) {
                    return result.getLong(1);
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }

            return null;

        }else {
            querySB.append("INSERT  INTO  Room(name,comment,Roomcategory,tm_last) VALUES");
            // Same four values as the keyed branch, without the Room key. The opening quote for
            // name sits on the line above the concatenation.
            querySB.append("('"
                    + esc(res.name) + "',"
                    + "'" + esc(res.comment) + "',"
                    + res.Roomcategory + ","
                    + res.tm_lastUnix + ")");

            String query = querySB.toString();

            ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);
            try (result) {
                if(result.next()) {
                    return result.getLong(1);
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
            return null;
        }
    }

    /**
     * Saves the ten price columns of a room price and returns the first value doInsert hands back.
     * A set RoomPrice key uses INSERT OR REPLACE with the key first. A null key leaves the key
     * column out. The values are joined as they stand, without esc.
     */
    public static Long insertRoomprice(DBRoomPrice res) {
        StringBuilder querySB = new StringBuilder();

        if(res.RoomPrice != null) {
            // 12 columns: the key, the category and Price1 to Price10. The value list below has to
            // keep the same 12 positions.
            querySB.append("INSERT  OR REPLACE INTO  RoomPrice(RoomPrice,RoomCategory,Price1,Price2,Price3,Price4,Price5,Price6,Price7,Price8,Price9,Price10) VALUES");
            querySB.append("('" + res.RoomPrice + "',"
                    + "'" + res.RoomCategory + "',"
                    + res.Price1 + ","
                    + res.Price2 + ",'"
                    + res.Price3 + "',"
                    + res.Price4 + ","
                    + res.Price5 + ","
                    + res.Price6 + ","
                    + res.Price7 + ","
                    + res.Price8 + ","
                    + res.Price9 + ","
                    + res.Price10 + ")");
        }else {
            // The same list without RoomPrice, so 11 columns and 11 values.
            querySB.append("INSERT  INTO  RoomPrice(RoomCategory,Price1,Price2,Price3,Price4,Price5,Price6,Price7,Price8,Price9,Price10) VALUES");
            querySB.append("('" + res.RoomCategory + "',"
                    + res.Price1 + ","
                    + res.Price2 + ",'"
                    + res.Price3 + "',"
                    + res.Price4+ ","
                    + res.Price5 + ","
                    + res.Price6 + ","
                    + res.Price7  + ","
                    + res.Price8  + ","
                    + res.Price9  + ","
                    + res.Price10  + ")");
        }

        String query = querySB.toString();

        // Shared by both branches: the statement built above is run once, and its first returned
        // column becomes the result.
        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);

        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Saves a room category (name, beds, beds_max, tm_last, abbr) and returns the first value
     * doInsert hands back. A set key overwrites through INSERT OR REPLACE, and a null key inserts
     * without it.
     */
    public static Long insertRoomcategory(DBRoomcategory res) {
        StringBuilder querySB = new StringBuilder();

        if(res.Roomcategory != null) {
            querySB.append("INSERT  OR REPLACE INTO  Roomcategory(Roomcategory,name,beds,beds_max,tm_last, abbr) VALUES");
            // name and abbr are quoted after esc, so a null abbr is stored as ''. beds, beds_max
            // and tm_lastUnix are joined unquoted. The closing quote of abbr opens on the
            // tm_lastUnix line.
            querySB.append("('" + esc(res.Roomcategory) + "',"
                    + "'" + esc(res.name) + "',"
                    + res.beds + ","
                    + res.beds_max + ","
                    + res.tm_lastUnix +",'"
                    + esc(res.abbr) + "')");

            String query = querySB.toString();

            ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);

            try (result) {
                if(result.next()) {
                    return result.getLong(1);
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }

            return null;

        }else{
            querySB.append("INSERT INTO  Roomcategory(name,beds,beds_max,tm_last,abbr) VALUES");
            // Same values as the keyed branch, without the Roomcategory key.
            querySB.append("('"
                    + esc(res.name) + "',"
                    + res.beds + ","
                    + res.beds_max + ","
                    + res.tm_lastUnix +",'"
                    + esc(res.abbr) + "')");

            String query = querySB.toString();

            ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);
            try (result) {
                if(result.next()) {
                    return result.getLong(1);
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
            return null;
        }
    }

    /**
     * Links reservations to an invoice using row text that the caller has already built. The
     * argument is added straight after VALUES, so it must carry its own brackets and three values
     * in Reservation, Invoice, Reservation_id order, for example (5,12,3).
     */
    public static void insertInvoiceForReservation(String values) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT INTO  InvoiceForReservation(Reservation, Invoice, Reservation_id) VALUES");
        querySB.append(values);

        String query = querySB.toString();

        // doUdate returns an int that is taken as the number of changed rows. Any value other than
        // 1 is logged, and nothing is thrown or returned.
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Same link insert, but built from the fields of one DBInvoiceForReservation. All three values
     * go in unquoted, and a count other than 1 is logged.
     */
    public static void insertInvoiceForReservation(DBInvoiceForReservation invoiceFor) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT INTO  InvoiceForReservation(Reservation, Invoice, Reservation_id) VALUES ( "
                +invoiceFor.Reservation+ ","
                +invoiceFor.Invoice+ ","
                +invoiceFor.Reservation_id
                + ")");

        String query = querySB.toString();

        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Writes the settings row with INSERT OR REPLACE. It always uses Id 1, so every call targets
     * the same Id. Most values go into the SQL as literals, while the last eleven are bound as
     * parameters of a PreparedStatement. The result of executeUpdate is not checked, and an
     * SQLException is only logged.
     */
    public static void insertSettings(DBSettings res) {
        StringBuilder querySB = new StringBuilder();
        
        // 32 columns. Several field names differ from their column: rechnungsPfad fills
        // rechnungsPath, taxRateRooms fills taxRooms, printedInvoices fills printedInvoicesGrey,
        // and addDailyPrice fills addDaily.
        querySB.append("INSERT  OR REPLACE INTO  Settings(Id , backupPath, rechnungsPath, maxBackupSize, enableBackup, lastBackup, synchronizationTime, allowEditing, taxRooms, taxMeals, taxRate2,nextInvoiceNumber,defaultMeal,eRechnungsPfad, printedInvoicesGrey, additional, taxnumber, homepage, addDaily, markerSecondRow, useTSE, invoiceImage, printFromLeft, printFromTop,logoHeight,dbVersion, interfacePassword, lKey, demoStart,buchungsBestPfad,angebotsPfad,  guestBlattPfad) VALUES");
        // After the fixed 1 for Id come 20 literal values, ending with useTSE. Then come eleven ?
        // placeholders, which fill invoiceImage through guestBlattPfad in order. That makes 1 + 20
        // + 11 = 32 values, matching the columns.
        querySB.append("(1, "
                + "'" + esc(res.backupPath) + "',"
                + "'" + esc(res.rechnungsPfad) + "',"
                + res.maxBackupSize + ","
                + res.enableBackup + ","
                + res.lastBackup + ","
                + res.synchronizationTime + ","
                + res.allowEditing + ","
                + res.taxRateRooms + ","
                + res.taxRateMeals + ","
                + res.taxRate2 + ","
                + res.nextInvoiceNumber + ","
                + res.defaultMeal + ","
                + "'" + esc(res.eRechnungsPfad) + "',"
                + res.printedInvoices + ","
                + "'" + esc(res.additional) + "',"
                + "'" + esc(res.taxnumber) + "',"
                + "'" + esc(res.homepage) + "',"
                + res.addDailyPrice + ","
                + res.markerSecondRow + ","
                + res.useTSE + " , ?,?,?,?,?,?,?,?,?,?,? )");


        // Uses prepareStatement and not doInsert or doUdate, because the image bytes and the later
        // text and number fields must be bound through setters and not written into the SQL text.
        PreparedStatement statement = ZSBackupDataBase.getInstance().prepareStatement(false, querySB.toString());
        // The statement is closed when the block ends, even when a setter or the update throws.
        try (statement) {
            // Placeholder indexes start at 1 and follow the column order after useTSE: 1 is
            // invoiceImage as bytes, 2 to 5 are the layout and version ints, 6 and 7 are strings,
            // 8 is demoStart as a long, and 9 to 11 are path strings. Reordering columns means
            // renumbering these.
            statement.setBytes(1,res.invoiceImage);
            statement.setInt(2,res.printFromLeft);
            statement.setInt(3,res.printFromTop);
            statement.setInt(4,res.logoHeight);
            statement.setInt(5,res.dbVersion);
            statement.setString(6,res.interfacePassword);
            statement.setString(7,res.lKey);
            statement.setLong(8,res.demoStart);
            statement.setString(9,res.buchungsBestPfad);
            statement.setString(10,res.angebotsPfad);
            statement.setString(11,res.guestBlattPfad);

            // The update runs only after all eleven parameters are bound. If any setter throws
            // first, nothing is written and the exception is logged.
            statement.executeUpdate();
        } catch (SQLException throwables) {
            Logger.printStackTrace(throwables);
        }
    }

    /**
     * Writes the hotel row with INSERT OR REPLACE, keyed by the Hotel value, which is joined
     * unquoted. All text fields go through esc in quotes, so null text is stored as '' and not
     * NULL. A count other than 1 is logged.
     */
    public static void insertHotel(DBHotel res) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT  OR REPLACE INTO  Hotel(Hotel, legal_name, name, legal_street, street, legal_city, city, legal_zip, zip, iban, money_meals_1, money_meals_2, money_meals_3, money_meals_4, globnum_login, country, legal_country, bic, vatid, email, phone, id) VALUES");

        // 22 values for the 22 columns. money_meals_1 to money_meals_4 and globnum_login are
        // joined unquoted, and the id field is quoted last.
        querySB.append("("+ res.Hotel+","
                + "'" + esc(res.legal_name) + "',"
                + "'" + esc(res.name) + "',"
                + "'" + esc(res.legal_street) + "',"
                + "'" + esc(res.street) + "',"
                + "'" + esc(res.legal_city) + "',"
                + "'" + esc(res.city) + "',"
                + "'" + esc(res.legal_zip) + "',"
                + "'" + esc(res.zip) + "',"
                + "'" + esc(res.iban) + "',"
                +res.money_meals_1+","
                +res.money_meals_2+","
                +res.money_meals_3+","
                +res.money_meals_4+","
                +res.globnum_login+","
                +"'" + esc(res.country)+"',"
                +"'" + esc(res.legal_country)+"',"
                +"'" + esc(res.bic)+"',"
                +"'" + esc(res.vatid)+"',"
                +"'" + esc(res.email)+"',"
                +"'" + esc(res.phone)+"', "
                +"'" + esc(res.id)+"')");

        String query = querySB.toString();

        int result = ZSBackupDataBase.getInstance().doUdate(true, query);
        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Logs one backup file as a plain INSERT of name, size and timestamp. The name is quoted after
     * esc, and size and timestamp go in as numbers. A count other than 1 is logged.
     */
    public static void insertBackupFile(DBBackupFile file) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT INTO BackupFile(name, size, timestamp)VALUES");
        querySB.append("('" +esc(file.name) + "',"
                +file.size + ","
                +file.timestamp  +")");

        String query = querySB.toString();

        int result = ZSBackupDataBase.getInstance().doUdate(true, query);
        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Writes a full customer row with INSERT OR REPLACE. The Customer key is quoted after esc and
     * always included, so the caller must already have a key to overwrite or create. Text fields
     * become NULL when null and a quoted, escaped literal otherwise. Numbers are joined unquoted.
     */
    public static void insertCustomer(DBCustomer cus) {
        StringBuilder querySB = new StringBuilder();

        // 79 columns, starting with Customer and Hotel and ending with tm_last. The value list
        // below must stay in this order.
        querySB.append("INSERT OR REPLACE INTO Customer(Customer,Hotel,bic,birthday,birthday_greetings,checked,christmas_greetings,city,comment,Company,country,custom_1,custom_2,custom_3,custom_4,custom_5,Customer_duplicate,Customer_owner,Customercategory,dc_last_checkout,dc_laststay,dc_nextstay,dc_paid_until,deleted,demotest,department,document_id,document_type,email,email_cpny,email_invoice,fax,gender,given_name,guest_card,iban,interested,is_guest,kennung,lang,license_plate,meals_included,meals_requests,money_turnover,name,nationality,newsletter,occupation,pandemic_expiry,pandemic_status,pay_deadline_days,pay_type,phone,phone_match,prio,province,Ratecategory,registration,registration_dc,registration_issuer,registration_number,registration_series,search_match,send_autoemail,size,source,status,stay_days,stays,store_further_info,street,tags,title,title_extra,ts_created,uid,weburl,zip, tm_last)VALUES");
        // The final value puts tm_lastUnix between quotes, with the opening quote at the end of
        // the zip line. The other numeric fields in this list are unquoted.
        querySB.append("(" + "'" + esc(cus.Customer) + "',"
                + cus.Hotel + ","
                + (cus.bic != null ? ("'" + esc(cus.bic) + "'") : "NULL") + ","
                + cus.birthday +  ","
                + (cus.birthday_greetings != null ? ("'" + esc(cus.birthday_greetings) + "'") : "NULL") + ","
                + cus.checked +  ","
                + (cus.christmas_greetings != null ? ("'" + esc(cus.christmas_greetings) + "'") : "NULL") + ","
                + (cus.city != null ? ("'" + esc(cus.city) + "'")  : "NULL") + ","
                + (cus.comment != null ? ("'" + esc(cus.comment) + "'")  : "NULL") + ","
                + cus.Company + ","
                + (cus.country != null ? ("'" + esc(cus.country) + "'") : "NULL")+","
                + (cus.custom_1 != null ? ("'" + esc(cus.custom_1) + "'") : "NULL") +  ","
                + (cus.custom_2 != null ? ("'" + esc(cus.custom_2) + "'") : "NULL") +  ","
                + (cus.custom_3 != null ? ("'" + esc(cus.custom_3) + "'") : "NULL") +  ","
                + (cus.custom_4 != null ? ("'" + esc(cus.custom_4) + "'") : "NULL") +  ","
                + (cus.custom_5 != null ? ("'" + esc(cus.custom_5) + "'") : "NULL") + ","
                + cus.Customer_duplicate + ","
                + cus.Customer_owner + ","
                + cus.Customercategory + ","
                + cus.dc_last_checkout + ","
                + cus.dc_laststay + ","
                + cus.dc_nextstay + ","
                + cus.dc_paid_until + ","
                + (cus.deleted != null ? ("'" + esc(cus.deleted)+ "'") : "NULL") + ","
                + (cus.demotest != null ? ("'" + esc(cus.demotest) + "'") : "NULL") + ","
                + (cus.department != null ? ("'" + esc(cus.department) + "'") : "NULL") + ","
                + (cus.document_id != null ? ("'" + esc(cus.document_id) + "'") : "NULL") + ","
                + (cus.document_type != null ? ("'" + esc(cus.document_type) + "'") : "NULL") + ","
                + (cus.email != null ? ("'" + esc(cus.email) + "'") : "NULL") + ","
                + (cus.email_cpny != null ? ("'" + esc(cus.email_cpny) + "'") : "NULL") + ","
                + (cus.email_invoice != null ? ("'" + esc(cus.email_invoice) + "'") : "NULL") + ","
                + (cus.fax != null ? ("'" + esc(cus.fax) + "'") : "NULL") + ","
                + (cus.gender != null ? ("'" + esc(cus.gender) + "'") : "NULL") + ","
                + (cus.given_name != null ? ("'" + esc(cus.given_name) + "'") : "NULL") + ","
                + (cus.guest_card != null ? ("'" + esc(cus.guest_card) + "'") : "NULL") + ","
                + (cus.iban != null ? ("'" + esc(cus.iban) + "'") : "NULL") + ","
                + cus.interested + ","
                + (cus.is_guest != null ? ("'" + esc(cus.is_guest) + "'") : "NULL") + ","
                + (cus.kennung != null ? ("'" + esc(cus.kennung) + "'") : "NULL") + ","
                + (cus.lang != null ? ("'" + esc(cus.lang) + "'") : "NULL") + ","
                + (cus.license_plate != null ? ("'" + esc(cus.license_plate)+ "'") : "NULL") + ","
                + cus.meals_included + ","
                + (cus.meals_requests != null ? ("'" + esc(cus.meals_requests) + "'")  : "NULL")+ ","
                + cus.money_turnover + ","
                + (cus.name != null ? ("'" + esc(cus.name) + "'") : "NULL")+ ","
                + (cus.nationality != null ? ("'" + esc(cus.nationality) + "'") : "NULL")+ ","
                + cus.newsletter  + ","
                + (cus.occupation != null ? ("'" + esc(cus.occupation) + "'") : "NULL")+ ","
                + cus.pandemic_expiry + ","
                + (cus.pandemic_status != null ? ("'" + esc(cus.pandemic_status) + "'") : "NULL")+ ","
                + cus.pay_deadline_days + ","
                + cus.pay_type + ","
                + (cus.phone != null ? ("'" + esc(cus.phone) + "'") : "NULL")+ ","
                + (cus.phone_match != null ? ("'" + esc(cus.phone_match) + "'") : "NULL")+ ","
                + cus.prio + ","
                + (cus.province != null ? ("'" + esc(cus.province) + "'") : "NULL")+ ","
                + cus.Ratecategory + ","
                + (cus.registration != null ? ("'" + esc(cus.registration) + "'") : "NULL")+ ","
                + cus.registration_dc + ","
                + (cus.registration_issuer != null ? ("'" + esc(cus.registration_issuer) + "'") : "NULL")+ ","
                + (cus.registration_number != null ? ("'" + esc(cus.registration_number) + "'") : "NULL")+ ","
                + (cus.registration_series != null ? ("'" + esc(cus.registration_series) + "'") : "NULL")+ ","
                + (cus.search_match != null ? ("'" + esc(cus.search_match) + "'") : "NULL")+ ","
                + (cus.send_autoemail != null ? ("'" + esc(cus.send_autoemail) + "'") : "NULL")+ ","
                + cus.size + ","
                + (cus.source != null ? ("'" + esc(cus.source) + "'") : "NULL")+ ","
                + cus.status + ","
                + cus.stay_days + ","
                + cus.stays + ","
                + (cus.store_further_info != null ? ("'" + esc(cus.store_further_info) + "'") : "NULL")+ ","
                + (cus.street != null ? ("'" + esc(cus.street) + "'") : "NULL")+ ","
                + (cus.tags != null ? ("'" + esc(cus.tags) + "'") : "NULL")+ ","
                + (cus.title != null ? ("'" + esc(cus.title) + "'") : "NULL")+ ","
                + (cus.title_extra != null ? ("'" + esc(cus.title_extra) + "'") : "NULL")+ ","
                + cus.ts_created + ","
                + cus.uid + ","
                + (cus.weburl != null ? ("'" + esc(cus.weburl) + "'") : "NULL")+ ","
                + (cus.zip != null ? ("'" + esc(cus.zip) + "'") : "NULL")+  ",'"
                + cus.tm_lastUnix +"'" +")");

        String query = querySB.toString();

        // The statement is run through doUdate and not doInsert, so no key is returned. Any count
        // other than 1 is only logged.
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Same customer insert as insertCustomer, but the Customer key is optional. When it is null,
     * both the column name and its value are left out. When it is set, it is written unquoted.
     * Hotel is read with longValue(), so a null Hotel throws before any SQL runs.
     */
    public static void insertNewCustomer(DBCustomer cus) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT OR REPLACE INTO Customer(");

        // This check and the one below must stay in step: both lists gain the Customer entry
        // together, or neither does, so the positions still line up.
        if(cus.Customer != null) {
            querySB.append("Customer,");
        }

        // The rest of the column list is the same 78 names as in insertCustomer after Customer.
        querySB.append("Hotel,bic,birthday,birthday_greetings,checked,christmas_greetings,city,comment,Company,country,custom_1,custom_2,custom_3,custom_4,custom_5,Customer_duplicate,Customer_owner,Customercategory,dc_last_checkout,dc_laststay,dc_nextstay,dc_paid_until,deleted,demotest,department,document_id,document_type,email,email_cpny,email_invoice,fax,gender,given_name,guest_card,iban,interested,is_guest,kennung,lang,license_plate,meals_included,meals_requests,money_turnover,name,nationality,newsletter,occupation,pandemic_expiry,pandemic_status,pay_deadline_days,pay_type,phone,phone_match,prio,province,Ratecategory,registration,registration_dc,registration_issuer,registration_number,registration_series,search_match,send_autoemail,size,source,status,stay_days,stays,store_further_info,street,tags,title,title_extra,ts_created,uid,weburl,zip, tm_last)VALUES");
        querySB.append("(");

        if(cus.Customer != null) {
            querySB.append(cus.Customer+",");
        }

        // The values match insertCustomer field for field from Hotel onward. The rules are the
        // same: null text becomes NULL, and tm_lastUnix is quoted last.
        querySB.append(cus.Hotel.longValue() + ","
                + (cus.bic != null ? ("'" + esc(cus.bic) + "'") : "NULL") + ","
                + cus.birthday +  ","
                + (cus.birthday_greetings != null ? ("'" + esc(cus.birthday_greetings) + "'") : "NULL") + ","
                + cus.checked +  ","
                + (cus.christmas_greetings != null ? ("'" + esc(cus.christmas_greetings) + "'") : "NULL") + ","
                + (cus.city != null ? ("'" + esc(cus.city) + "'")  : "NULL") + ","
                + (cus.comment != null ? ("'" + esc(cus.comment) + "'")  : "NULL") + ","
                + cus.Company + ","
                + (cus.country != null ? ("'" + esc(cus.country) + "'") : "NULL")+","
                + (cus.custom_1 != null ? ("'" + esc(cus.custom_1) + "'") : "NULL") +  ","
                + (cus.custom_2 != null ? ("'" + esc(cus.custom_2) + "'") : "NULL") +  ","
                + (cus.custom_3 != null ? ("'" + esc(cus.custom_3) + "'") : "NULL") +  ","
                + (cus.custom_4 != null ? ("'" + esc(cus.custom_4) + "'") : "NULL") +  ","
                + (cus.custom_5 != null ? ("'" + esc(cus.custom_5) + "'") : "NULL") + ","
                + cus.Customer_duplicate + ","
                + cus.Customer_owner + ","
                + cus.Customercategory + ","
                + cus.dc_last_checkout + ","
                + cus.dc_laststay + ","
                + cus.dc_nextstay + ","
                + cus.dc_paid_until + ","
                + (cus.deleted != null ? ("'" + esc(cus.deleted)+ "'") : "NULL") + ","
                + (cus.demotest != null ? ("'" + esc(cus.demotest) + "'") : "NULL") + ","
                + (cus.department != null ? ("'" + esc(cus.department) + "'") : "NULL") + ","
                + (cus.document_id != null ? ("'" + esc(cus.document_id) + "'") : "NULL") + ","
                + (cus.document_type != null ? ("'" + esc(cus.document_type) + "'") : "NULL") + ","
                + (cus.email != null ? ("'" + esc(cus.email) + "'") : "NULL") + ","
                + (cus.email_cpny != null ? ("'" + esc(cus.email_cpny) + "'") : "NULL") + ","
                + (cus.email_invoice != null ? ("'" + esc(cus.email_invoice) + "'") : "NULL") + ","
                + (cus.fax != null ? ("'" + esc(cus.fax) + "'") : "NULL") + ","
                + (cus.gender != null ? ("'" + esc(cus.gender) + "'") : "NULL") + ","
                + (cus.given_name != null ? ("'" + esc(cus.given_name) + "'") : "NULL") + ","
                + (cus.guest_card != null ? ("'" + esc(cus.guest_card) + "'") : "NULL") + ","
                + (cus.iban != null ? ("'" + esc(cus.iban) + "'") : "NULL") + ","
                + cus.interested + ","
                + (cus.is_guest != null ? ("'" + esc(cus.is_guest) + "'") : "NULL") + ","
                + (cus.kennung != null ? ("'" + esc(cus.kennung) + "'") : "NULL") + ","
                + (cus.lang != null ? ("'" + esc(cus.lang) + "'") : "NULL") + ","
                + (cus.license_plate != null ? ("'" + esc(cus.license_plate)+ "'") : "NULL") + ","
                + cus.meals_included + ","
                + (cus.meals_requests != null ? ("'" + esc(cus.meals_requests) + "'")  : "NULL")+ ","
                + cus.money_turnover + ","
                + (cus.name != null ? ("'" + esc(cus.name) + "'") : "NULL")+ ","
                + (cus.nationality != null ? ("'" + esc(cus.nationality) + "'") : "NULL")+ ","
                + cus.newsletter  + ","
                + (cus.occupation != null ? ("'" + esc(cus.occupation) + "'") : "NULL")+ ","
                + cus.pandemic_expiry + ","
                + (cus.pandemic_status != null ? ("'" + esc(cus.pandemic_status) + "'") : "NULL")+ ","
                + cus.pay_deadline_days + ","
                + cus.pay_type + ","
                + (cus.phone != null ? ("'" + esc(cus.phone) + "'") : "NULL")+ ","
                + (cus.phone_match != null ? ("'" + esc(cus.phone_match) + "'") : "NULL")+ ","
                + cus.prio + ","
                + (cus.province != null ? ("'" + esc(cus.province) + "'") : "NULL")+ ","
                + cus.Ratecategory + ","
                + (cus.registration != null ? ("'" + esc(cus.registration) + "'") : "NULL")+ ","
                + cus.registration_dc + ","
                + (cus.registration_issuer != null ? ("'" + esc(cus.registration_issuer) + "'") : "NULL")+ ","
                + (cus.registration_number != null ? ("'" + esc(cus.registration_number) + "'") : "NULL")+ ","
                + (cus.registration_series != null ? ("'" + esc(cus.registration_series) + "'") : "NULL")+ ","
                + (cus.search_match != null ? ("'" + esc(cus.search_match) + "'") : "NULL")+ ","
                + (cus.send_autoemail != null ? ("'" + esc(cus.send_autoemail) + "'") : "NULL")+ ","
                + cus.size + ","
                + (cus.source != null ? ("'" + esc(cus.source) + "'") : "NULL")+ ","
                + cus.status + ","
                + cus.stay_days + ","
                + cus.stays + ","
                + (cus.store_further_info != null ? ("'" + esc(cus.store_further_info) + "'") : "NULL")+ ","
                + (cus.street != null ? ("'" + esc(cus.street) + "'") : "NULL")+ ","
                + (cus.tags != null ? ("'" + esc(cus.tags) + "'") : "NULL")+ ","
                + (cus.title != null ? ("'" + esc(cus.title) + "'") : "NULL")+ ","
                + (cus.title_extra != null ? ("'" + esc(cus.title_extra) + "'") : "NULL")+ ","
                + cus.ts_created + ","
                + cus.uid + ","
                + (cus.weburl != null ? ("'" + esc(cus.weburl) + "'") : "NULL")+ ","
                + (cus.zip != null ? ("'" + esc(cus.zip) + "'") : "NULL")+  ",'"
                + cus.tm_lastUnix +"'" +")");

        String query = querySB.toString();

        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Plain INSERT of a short customer with 15 columns, with the result checked but no key
     * returned. Every text field is quoted after esc, so a null field is stored as the empty
     * string ''. uid, Hotel and tm_lastUnix are joined unquoted.
     */
    public static void insertNewCustomer2(DBCustomer cus) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT INTO Customer(gender, given_name, name, street, city, zip, document_id, occupation, email, email_cpny, phone, comment, uid, Hotel, tm_last)VALUES");
        // The quote pattern closes one literal and opens the next on the same line, so each '...
        // ',' pair surrounds one field. The last text value, comment, ends with a bare comma
        // before the numbers.
        querySB.append("("
                + "'" + esc(cus.gender) + "','"
                + esc(cus.given_name) + "','"
                +esc(cus.name) + "','"
                +esc(cus.street)+ "','"
                +esc(cus.city)+ "','"
                +esc(cus.zip)+ "','"
                +esc(cus.document_id)+ "','"
                +esc(cus.occupation)+ "','"
                +esc(cus.email)+ "','"
                +esc(cus.email_cpny)+ "','"
                +esc(cus.phone)+ "','"
                +esc(cus.comment)+ "',"
                +cus.uid    + ","
                +cus.Hotel  + ","
                +cus.tm_lastUnix + ")");
        String query = querySB.toString();
        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Like insertNewCustomer2, but it also writes Company and returns the first value doInsert
     * hands back, or null on no row or a logged SQLException. A null Company is written as 0, so
     * the column never gets NULL from this method.
     */
    public static Long insertNewCustomer3(DBCustomer cus) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT INTO Customer(gender, given_name, name, street, city, zip, document_id, occupation, email, email_cpny, phone, comment, uid, Hotel, Company, tm_last)VALUES");
        // Objects.toString turns a null given_name, document_id, occupation or email_cpny into the
        // empty string, and esc then doubles any quotes. For example, a null occupation is stored
        // as ''.
        querySB.append("("
                + "'" + esc(cus.gender) + "','"
                + esc(Objects.toString(cus.given_name, "")) + "','"
                +esc(cus.name) + "','"
                +esc(cus.street)+ "','"
                +esc(cus.city)+ "','"
                +esc(cus.zip)+ "','"
                +esc(Objects.toString(cus.document_id, ""))+ "','"
                +esc(Objects.toString(cus.occupation, ""))+ "','"
                +esc(cus.email)+ "','"
                +esc(Objects.toString(cus.email_cpny, ""))+ "','"
                +esc(cus.phone)+ "','"
                +esc(cus.comment)+ "',"
                +cus.uid    + ","
                +cus.Hotel  + ","
                +(cus.Company != null ? cus.Company : 0)  + ","
                +cus.tm_lastUnix + ")");
        String query = querySB.toString();
        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, query);

        try (result) {
            if(result.next()) {
                return result.getLong(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    /**
     * Writes eleven reservation columns with INSERT OR REPLACE and returns nothing. escapeChars()
     * runs first, as in insertReservation. The row that is replaced depends on the unique keys the
     * table defines for the columns given. A count other than 1 is logged.
     */
    public static void insertReservation2(DBReservation res) throws DBException {
        res.escapeChars();

        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT OR REPLACE INTO Reservation(id, Hotel, checkin_daycode, checkout_daycode, Room, Customer, status, money_money, occupancy, meals_included, tm_last) VALUES");
        // All eleven values are joined unquoted, in column order from id to tm_lastUnix. A null
        // number becomes the text null, which SQL reads as NULL.
        querySB.append("(" + res.id + "," + res.Hotel + "," + res.checkin_daycode + "," + res.checkout_daycode + "," + res.Room + "," + res.Customer + "," + res.status + "," + res.money_money + "," + res.occupancy + "," + res.meals_included + "," + res.tm_lastUnix + ")");

        String query = querySB.toString();

        int result = ZSBackupDataBase.getInstance().doUdate(true, query);

        if(result != 1) {
            Logger.log("Insert Failed result = " + result);
        }
    }

    /**
     * Writes a translation text with INSERT OR REPLACE, keyed by the unquoted Translation value.
     * text and lang are quoted after esc. The count returned by doUdate is discarded, so a failed
     * write leaves no log line here.
     */
    public static void insertTranslation(DBTranslation translation) {
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT  OR REPLACE INTO  Translation(Translation, text, type, lang) VALUES");
        querySB.append("(" + translation.Translation
                +",'"+esc(translation.text)+"', "
                +translation.type+",'"
                +esc(translation.lang)+"')");
        String query = querySB.toString();


        ZSBackupDataBase.getInstance().doUdate(true, query);
    }


    /**
     * Adds a cash-book row with INSERT OR REPLACE. Only description is quoted after esc, and
     * amount, taxRate, date, CashUpdateSignatures and invoice are joined unquoted. No key column
     * is named, so a replace happens only if the table has another unique constraint that matches.
     * The result is not checked.
     */
    public static void insertKassenbuch(DBKassenbuch kassenBuch) {

        StringBuilder querySB = new StringBuilder();
        querySB.append("INSERT  OR REPLACE INTO  Kassenbuch(description, amount, taxRate, date, CashUpdateSignatures, Invoice) VALUES");
        querySB.append("(" + "'"+esc(kassenBuch.description)+"',"
                +kassenBuch.amount+", "
                +kassenBuch.taxRate+","
                +kassenBuch.date+","
                +kassenBuch.CashUpdateSignatures+","
                +kassenBuch.invoice +")");
        ZSBackupDataBase.getInstance().doUdate(true, querySB.toString());


    }

    /**
     * Stores one payment signature record with a plain INSERT and returns the first value doInsert
     * hands back as an Integer. JDBC getInt gives 0 when that value is SQL NULL. The method
     * returns null when there is no row or a logged SQLException.
     */
    public static Integer insertPaymentSignature(PaymentSignature signature) {
        StringBuilder querySB = new StringBuilder();
        querySB.append("INSERT INTO cashUpdateSignatures ( startTime,endTime,transactionNumber,serialNumber,signatureBase64,timeFormat,hashAlgorithmus,publicKeyBase64,clientId)");
        // startTime, endTime and transactionNumber are joined unquoted. The six text fields, from
        // serialNumber to clientId, are quoted after esc, so a null one is stored as ''.
        querySB.append(" VALUES (" + signature.startTime+","
                +signature.endTime+", "
                +signature.transactionNumber+",'"
                +esc(signature.serialNumber)+"','"
                +esc(signature.signatureBase64)+"','"
                +esc(signature.timeFormat)+"','"
                +esc(signature.hashAlgorithmus)+"','"
                +esc(signature.publicKeyBase64)+"','"
                +esc(signature.clientId) +"')");

        ResultSet result = ZSBackupDataBase.getInstance().doInsert(true, querySB.toString());
        try (result) {
            if(result.next()) {
                return result.getInt(1);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }
}
