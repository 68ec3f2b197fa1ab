/*
 * Reads rows from the SQLite backup database and copies them onto plain data objects such as
 * DBReservation, DBRoom, DBCustomer, DBSettings and DBBackupFile. Each public method builds a SQL
 * string, runs it through the shared ZSBackupDataBase singleton with doQuery(true, ...), and reads
 * the ResultSet by column position. SQL errors are logged through Logger rather than thrown, so
 * callers always get an object or collection back, possibly empty or only partly filled. The
 * "last" lookups pre-set their key and tm_lastUnix to -1 so callers can tell an empty table from a
 * real row. Numeric keys that arrive as strings go through toNumber before being pasted into the
 * query text.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import interfaces.zsoftinterface.offlinebackup.data.DBBackupFile;
import interfaces.zsoftinterface.offlinebackup.data.DBCustomer;
import interfaces.zsoftinterface.offlinebackup.data.DBReservation;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBSettings;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

public class Selects {

    /**
     * Finds the reservation with the newest tm_last; if the query returns null, yields no row or
     * fails, both fields stay at -1.
     */
    public static DBReservation getLastReservation() {
        DBReservation result = new DBReservation();
        result.Reservation = -1;
        result.tm_lastUnix = -1l;
        // The second sort key breaks ties on equal timestamps, e.g. rows (5, 100) and (7, 100)
        // both have tm_last 100, so reservation 7 is returned.
        String query = "SELECT Reservation, tm_last FROM Reservation ORDER BY tm_last DESC, Reservation DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.Reservation = rs.getInt(1);
                    result.tm_lastUnix = rs.getLong(2);
                }
            } catch (SQLException e1) {
                Logger.printStackTrace(e1);
            }
        }
        return result;
    }

    /**
     * Same pattern as getLastReservation but on the Room table: newest tm_last wins, higher Room
     * id breaks ties, and -1 is left in both fields when nothing is read.
     */
    public static DBRoom getLastRoomId() {
        DBRoom result = new DBRoom();
        result.Room = -1;
        result.tm_lastUnix = -1l;
        String query = "SELECT Room, tm_last FROM Room ORDER BY tm_last DESC, Room DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.Room = rs.getInt(1);
                    result.tm_lastUnix = rs.getLong(2);
                }
            } catch (SQLException e1) {
                Logger.printStackTrace(e1);
            }
        }
        return result;
    }

    /**
     * LinkedHashMap keeps insertion order, so iterating the result follows the name-ascending
     * order of the query. If a Room id appeared twice, the later name would replace the earlier
     * one but keep its first position.
     */
    public static Map<Integer, String> getRooms() {
        LinkedHashMap<Integer, String> result = new LinkedHashMap<>();
        String query = "SELECT Room, name FROM Room ORDER BY name ASC";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.put(rs.getInt(1), rs.getString(2));
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Because rows are read in a while loop, the last matching row wins. If no row matches, the
     * returned DBRoom keeps the default values of its fields rather than the -1 markers used by
     * getLastRoomId.
     */
    public static DBRoom getRoom(Integer roomId) {
        DBRoom result = new DBRoom();
        String query = "SELECT Room, name, beds, beds_max, comment, tm_last FROM Room WHERE Room.Room = " + roomId;
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.Room = rs.getInt(1);
                    result.name = rs.getString(2);
                    result.beds = rs.getInt(3);
                    result.beds_max = rs.getInt(4);
                    result.comment = rs.getString(5);
                    result.tm_lastUnix = rs.getLong(6);
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Reads only the settings row with Id 1. If that row is missing or the query fails, a
     * DBSettings with default field values is returned, so callers cannot tell "no settings" from
     * "all-default settings".
     */
    public static DBSettings getSettings() {
        DBSettings result = new DBSettings();
        String query = "SELECT backupPath, maxBackupSize, enableBackup, lastBackup, synchronizationTime, allowEditing FROM Settings WHERE Id = 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.backupPath = rs.getString(1);
                    result.maxBackupSize = rs.getInt(2);
                    result.enableBackup = rs.getInt(3);
                    result.lastBackup = rs.getLong(4);
                    result.synchronizationTime = rs.getLong(5);
                    result.allowEditing = rs.getInt(6);
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Unlike the reservation and room variants, the customer key is read as a long. The -1 markers
     * are set after the query has run but before any row is read, so an empty table still returns
     * -1/-1.
     */
    public static DBCustomer getLastCustomer() {
        String query = "SELECT Customer, tm_last  FROM Customer ORDER BY tm_last DESC, Customer DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        DBCustomer result = new DBCustomer();
        result.Customer = -1l;
        result.tm_lastUnix = -1l;
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.Customer = rs.getLong(1);
                    result.tm_lastUnix = rs.getLong(2);
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Parses the trimmed text as a long and prints it back, so only a plain decimal integer
     * reaches the SQL string. For example, " 0042 " becomes "42" and "+5" becomes "5". Null,
     * non-numeric text or values outside the long range throw NumberFormatException, which each
     * caller catches and logs.
     */
    private static String toNumber(String value) {
        if (value == null) {
            throw new NumberFormatException("null");
        }
        return String.valueOf(Long.parseLong(value.trim()));
    }

    /**
     * Returns reservations whose check-in or check-out daycode lies between the two bounds, both
     * ends inclusive, and whose status is in the list supplied by EReservationStatus. For example,
     * with bounds 100 and 130, a stay from 95 to 102 is included because its checkout falls inside
     * the range.
     */
    public static Collection<DBReservation> getReservationForCurrentMonth(String startOfMonth, String endOfMonth) {
        LinkedList<DBReservation> result = new LinkedList<>();
        try {
            // Both bounds are converted before any query is built. If either one fails, no query
            // runs and the empty list is returned.
            String start = toNumber(startOfMonth);
            String end = toNumber(endOfMonth);
            String query = "SELECT Reservation, checkin_daycode, checkin_time, checkout_daycode, checkout_time, Customer, Room, Status," +
                    "occupancy, mark, keycode, id, meals_included, money_money " +
                    " FROM Reservation " +
                    " WHERE ((Reservation.checkin_daycode >= " + start + " AND Reservation.checkin_daycode <= " + end + ")" +
                    " OR (Reservation.checkout_daycode >= " + start + " AND Reservation.checkout_daycode <= " + end + "))" +
                    " AND Reservation.status IN " + EReservationStatus.getShownReservtionStatus();
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            // Checking for a null result inside the loop condition means a failed query simply
            // produces an empty list.
            while (rs != null && rs.next()) {
                DBReservation res = new DBReservation();
                res.Reservation = rs.getInt(1);
                res.checkin_daycode = rs.getInt(2);
                res.checkin_time = rs.getString(3);
                res.checkout_daycode = rs.getInt(4);
                res.checkout_time = rs.getString(5);
                res.Customer = rs.getInt(6);
                res.Room = rs.getInt(7);
                res.status = rs.getInt(8);
                res.occupancy = rs.getInt(9);
                res.mark = rs.getString(10);
                res.keycode = rs.getString(11);
                res.id = rs.getInt(12);
                res.meals_included = rs.getInt(13);
                res.money_money = rs.getInt(14);
                result.add(res);
            }
        } catch (SQLException | NumberFormatException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Only Room and name are filled in each DBRoom; the bed counts, comment and tm_lastUnix keep
     * their defaults. The comparison is inclusive, so minSize 2 also matches rooms with exactly 2
     * beds.
     */
    public static Collection<DBRoom> getRoomsForMinSize(int minSize) {
        LinkedList<DBRoom> result = new LinkedList<>();
        try {
            String query = "SELECT Room, name " +
                    " FROM Room " +
                    " WHERE Room.beds >= " + minSize;
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBRoom room = new DBRoom();
                room.Room = rs.getInt(1);
                room.name = rs.getString(2);
                result.add(room);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Reads the same columns, in the same order, as the month query. An unparsable id or a missing
     * row returns a DBReservation with default field values, and if several rows matched, the last
     * one read would win.
     */
    public static DBReservation getReservaion(String reservation) {
        DBReservation result = new DBReservation();
        try {
            String query = "SELECT Reservation, checkin_daycode, checkin_time, checkout_daycode, checkout_time, Customer, Room, Status," +
                    "occupancy, mark, keycode, id, meals_included, money_money" +
                    " FROM Reservation " +
                    " WHERE Reservation.Reservation = " + toNumber(reservation);
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result.Reservation = rs.getInt(1);
                result.checkin_daycode = rs.getInt(2);
                result.checkin_time = rs.getString(3);
                result.checkout_daycode = rs.getInt(4);
                result.checkout_time = rs.getString(5);
                result.Customer = rs.getInt(6);
                result.Room = rs.getInt(7);
                result.status = rs.getInt(8);
                result.occupancy = rs.getInt(9);
                result.mark = rs.getString(10);
                result.keycode = rs.getString(11);
                result.id = rs.getInt(12);
                result.meals_included = rs.getInt(13);
                result.money_money = rs.getInt(14);
            }
        } catch (SQLException | NumberFormatException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * The built query is logged before it runs. The "company" column is read as a long into the
     * Company field, and a missing customer yields a DBCustomer with default values.
     */
    public static DBCustomer getCustomer(String customer) {
        DBCustomer result = new DBCustomer();
        try {
            String query = "SELECT Customer, birthday, gender, city, zip," +
                    "street, name, given_name, phone, email, uid, country, company, nationality, document_type," +
                    "document_id, occupation, email_cpny" +
                    " FROM Customer " +
                    " WHERE Customer.Customer = " + toNumber(customer);
            Logger.log(query);
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result.Customer = rs.getLong(1);
                result.birthday = rs.getLong(2);
                result.gender = rs.getString(3);
                result.city = rs.getString(4);
                result.zip = rs.getString(5);
                result.street = rs.getString(6);
                result.name = rs.getString(7);
                result.given_name = rs.getString(8);
                result.phone = rs.getString(9);
                result.email = rs.getString(10);
                result.uid = rs.getLong(11);
                result.country = rs.getString(12);
                result.Company = rs.getLong(13);
                result.nationality = rs.getString(14);
                result.document_type = rs.getString(15);
                result.document_id = rs.getString(16);
                result.occupation = rs.getString(17);
                result.email_cpny = rs.getString(18);
            }
        } catch (SQLException | NumberFormatException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * There is no WHERE clause, so every customer row is returned. The deleted column, read as a
     * string, is the only field this method fills that getCustomer does not. Only SQLException is
     * caught here, because no string is parsed.
     */
    public static LinkedList<DBCustomer> getAllCustomer() {
        LinkedList<DBCustomer> result = new LinkedList<>();
        try {
            String query = "SELECT Customer, birthday, gender, city, zip," +
                    "street, name, given_name, phone, email, uid, country, company, nationality, document_type," +
                    "document_id, occupation, email_cpny, deleted" +
                    " FROM Customer  ";
            Logger.log(query);
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBCustomer customer = new DBCustomer();
                customer.Customer = rs.getLong(1);
                customer.birthday = rs.getLong(2);
                customer.gender = rs.getString(3);
                customer.city = rs.getString(4);
                customer.zip = rs.getString(5);
                customer.street = rs.getString(6);
                customer.name = rs.getString(7);
                customer.given_name = rs.getString(8);
                customer.phone = rs.getString(9);
                customer.email = rs.getString(10);
                customer.uid = rs.getLong(11);
                customer.country = rs.getString(12);
                customer.Company = rs.getLong(13);
                customer.nationality = rs.getString(14);
                customer.document_type = rs.getString(15);
                customer.document_id = rs.getString(16);
                customer.occupation = rs.getString(17);
                customer.email_cpny = rs.getString(18);
                customer.deleted = rs.getString(19);
                result.add(customer);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Without an ORDER BY, the list follows whatever row order the database returns; callers that
     * need the files sorted by timestamp or size must sort the list themselves.
     */
    public static LinkedList<DBBackupFile> getAllBackupFiles() {
        LinkedList<DBBackupFile> result = new LinkedList<>();
        try {
            String query = "SELECT BackupFile, name, size, timestamp" +
                    " FROM BackupFile ";
            Logger.log(query);
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBBackupFile backupFile = new DBBackupFile();
                backupFile.BackupFile = rs.getLong(1);
                backupFile.name = rs.getString(2);
                backupFile.size = rs.getLong(3);
                backupFile.timestamp = rs.getLong(4);
                result.add(backupFile);
            }
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }
}
