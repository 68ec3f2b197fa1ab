/*
 * Reads the offline backup database and turns its rows into the DB* data objects used by the rest
 * of the package. Each static method builds an SQL string, runs it through
 * ZSBackupDataBase.getInstance().doQuery, and copies the columns by position into a fresh object
 * or collection, so a SELECT list and its getX indices must always change together. No method here
 * writes, and the database singleton is the only state the methods share. When the driver fails,
 * most methods log the exception and return whatever default they had built: an empty collection,
 * an object with -1 sentinels or untouched fields, or null. Text arguments that stand for numbers
 * are inlined through numberLiteral.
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
import interfaces.zsoftinterface.offlinebackup.data.DBTseUser;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentStatus;
import interfaces.zsoftinterface.offlinebackup.data.EPaymentType;
import interfaces.zsoftinterface.offlinebackup.data.EReservationStatus;
import interfaces.zsoftinterface.offlinebackup.data.ETranslationType;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

import lanrotro.db.DBException;

public class Selects {

    /**
     * Finds the most recently changed reservation: rows sort by tm_last descending, and a tie goes
     * to the larger Reservation key. With rows (5, t=100), (7, t=100) and (3, t=90) the result is
     * key 7 with tm_lastUnix 100. Both fields stay -1 when the table is empty, when the driver
     * returns no result set, or when reading fails, so callers test for -1 rather than null.
     */
    public static DBReservation getLastReservation() {
        DBReservation result = new DBReservation();
        result.Reservation = -1l;
        result.tm_lastUnix = -1l;
        String query = "SELECT Reservation, tm_last FROM Reservation ORDER BY tm_last DESC, Reservation DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.Reservation = rs.getLong(1);
                    result.tm_lastUnix = rs.getLong(2);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Same pattern as getLastReservation, applied to Room: newest tm_last first, the larger key on
     * a tie, and -1 in both Room and tm_lastUnix when no row can be read.
     */
    public static DBRoom getLastRoomId() {
        DBRoom result = new DBRoom();
        result.Room = -1l;
        result.tm_lastUnix = -1l;
        String query = "SELECT Room, tm_last FROM Room ORDER BY tm_last DESC, Room DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.Room = rs.getLong(1);
                    result.tm_lastUnix = rs.getLong(2);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Lists the rooms of one category in the order the database returns them, filling only Room,
     * name, comment and Roomcategory. The category is concatenated straight into the SQL. A null
     * argument produces 'Roomcategory = null', which is never true in SQL, so the list comes back
     * empty. If reading fails midway, the rows already added are returned as they stand.
     */
    public static Collection<DBRoom> getRoomsForRoomCategory(Long RoomCategory) {
        Collection<DBRoom> result = new LinkedList<>();
        StringBuilder rooms = new StringBuilder();
        String query = "SELECT Room, name, comment, Roomcategory FROM Room WHERE Roomcategory" + " = " + RoomCategory;

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBRoom item = new DBRoom();
                    item.Room = rs.getLong(1);
                    item.name = rs.getString(2);
                    item.comment = rs.getString(3);
                    item.Roomcategory = rs.getLong(4);
                    result.add(item);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the category with the newest tm_last, taking the larger key on a tie. Roomcategory
     * and tm_lastUnix are -1 when there is none or the read fails.
     */
    public static DBRoomcategory getLastRoomcategoryId() {
        DBRoomcategory result = new DBRoomcategory();
        result.Roomcategory = -1l;
        result.tm_lastUnix = -1l;
        String query = "SELECT Roomcategory, tm_last FROM Roomcategory ORDER BY tm_last DESC, Roomcategory DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.Roomcategory = rs.getLong(1);
                    result.tm_lastUnix = rs.getLong(2);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Reads one row of tseuser. LIMIT 1 has no ORDER BY, so if several rows exist the database
     * decides which one comes back. The serial column is read as raw bytes and the others as an
     * int and strings. With no row, the fresh DBTseUser is returned with its fields as
     * constructed, so there is no sentinel to test.
     */
    public static DBTseUser getTseUser() {
        DBTseUser result = new DBTseUser();
        String query = "SELECT id, name, clientId, pin, puk, serial FROM tseuser LIMIT 1";

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.id = rs.getInt(1);
                    result.name = rs.getString(2);
                    result.clientId = rs.getString(3);
                    result.pin = rs.getString(4);
                    result.puk = rs.getString(5);
                    result.serial = rs.getBytes(6);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Fetches the link row with the highest InvoiceForReservation key. Only that key gets the -1
     * sentinel; when nothing is found, Invoice, Reservation and Reservation_id keep whatever the
     * fresh object holds.
     */
    public static DBInvoiceForReservation getLastInvoiceForReservation() {
        DBInvoiceForReservation result = new DBInvoiceForReservation();
        result.InvoiceForReservation = -1l;

        // Orders by the key alone, not by tm_last as the room, category and reservation lookups
        // do.
        String query = "SELECT InvoiceForReservation, Invoice, Reservation, Reservation_id FROM InvoiceForReservation ORDER BY InvoiceForReservation DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.InvoiceForReservation = rs.getLong(1);
                    result.Invoice = rs.getLong(2);
                    result.Reservation = rs.getLong(3);
                    result.Reservation_id = rs.getLong(4);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Collects every reservation link whose Invoice is one of the given keys. An invoice with
     * several links yields several items, in database order.
     */
    public static List<DBInvoiceForReservation> getReservationForInvoies(List<Long> invoices) {
        List<DBInvoiceForReservation> result = new LinkedList<>();

        // This check keeps the IN clause valid. With no ids the builder would hold only '(',
        // deleteCharAt would remove it, and the query would end in a lone ')'. The list itself
        // must not be null, because size() is called on it first.
        if (invoices.size() <= 0)
            return result;

        // Builds the IN list by appending each id followed by a comma, then dropping the last
        // comma, so [4, 9] becomes '(4,9)'. A null element is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (Long invoice : invoices) {
            sb.append(invoice);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        String query = "SELECT InvoiceForReservation, Invoice, " + "Reservation, Reservation_id "
                + "FROM InvoiceForReservation WHERE Invoice IN " + sb.toString();

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBInvoiceForReservation item = new DBInvoiceForReservation();
                    item.InvoiceForReservation = rs.getLong(1);
                    item.Invoice = rs.getLong(2);
                    item.Reservation = rs.getLong(3);
                    item.Reservation_id = rs.getLong(4);
                    result.add(item);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Lists all invoice links of one reservation key. It matches the Reservation column, not
     * Reservation_id, and returns rows in database order, or an empty list when there are none.
     */
    public static List<DBInvoiceForReservation> getInvoicesForReservation(Long reservation) {
        List<DBInvoiceForReservation> result = new LinkedList<>();
        String query = "SELECT InvoiceForReservation, Invoice, " + "Reservation, Reservation_id "
                + "FROM InvoiceForReservation WHERE Reservation = " + reservation;
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBInvoiceForReservation item = new DBInvoiceForReservation();
                    item.InvoiceForReservation = rs.getLong(1);
                    item.Invoice = rs.getLong(2);
                    item.Reservation = rs.getLong(3);
                    item.Reservation_id = rs.getLong(4);
                    result.add(item);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Looks up the link for an invoice key with the same query as getReservationForInvoice. The
     * loop overwrites a single object, so if several links share the invoice, the last row read
     * wins. With no match, the fresh object is returned unchanged.
     */
    public static DBInvoiceForReservation getInvoicesForReservationByInvoice(Long invoice) {
        DBInvoiceForReservation result = new DBInvoiceForReservation();
        String query = "SELECT InvoiceForReservation, Invoice, " + "Reservation, Reservation_id "
                + "FROM InvoiceForReservation WHERE Invoice = " + invoice;
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.InvoiceForReservation = rs.getLong(1);
                    result.Invoice = rs.getLong(2);
                    result.Reservation = rs.getLong(3);
                    result.Reservation_id = rs.getLong(4);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns one link for an invoice key. When several rows match, the last one read overwrites
     * the earlier ones. With no match, the fresh object comes back and no sentinel is set.
     */
    public static DBInvoiceForReservation getReservationForInvoice(Long invoice) {
        DBInvoiceForReservation result = new DBInvoiceForReservation();
        String query = "SELECT InvoiceForReservation, Invoice, " + "Reservation, Reservation_id "
                + "FROM InvoiceForReservation WHERE Invoice = " + invoice;
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.InvoiceForReservation = rs.getLong(1);
                    result.Invoice = rs.getLong(2);
                    result.Reservation = rs.getLong(3);
                    result.Reservation_id = rs.getLong(4);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the highest Invoice key, or -1 when the table is empty or cannot be read. Only the
     * key column is selected, so every other field of the returned object stays as constructed.
     */
    public static DBInvoice getLastInvoice() {
        DBInvoice result = new DBInvoice();
        result.Invoice = -1l;
        String query = "SELECT Invoice FROM Invoice ORDER BY Invoice DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.Invoice = rs.getLong(1);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the highest Invoiceentry key, or -1 when there is none. No other column is read.
     */
    public static DBInvoiceEntry getLastInvoiceEntry() {
        DBInvoiceEntry result = new DBInvoiceEntry();
        result.Invoiceentry = -1l;
        String query = "SELECT Invoiceentry FROM Invoiceentry ORDER BY Invoiceentry DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    result.Invoiceentry = rs.getLong(1);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Maps every room by its key. The LinkedHashMap keeps insertion order and the rows arrive
     * sorted by name, so iterating the map walks the rooms in the database's name order. If two
     * rows carried the same key, the later one would replace the value but keep the first one's
     * position.
     */
    public static Map<Long, DBRoom> getRooms() {
        Map<Long, DBRoom> result = new LinkedHashMap<>();
        String query = "SELECT Room, name, Roomcategory, comment FROM Room ORDER BY name ASC";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBRoom room = new DBRoom();
                    room.Room = rs.getLong(1);
                    room.name = rs.getString(2);
                    room.Roomcategory = rs.getLong(3);
                    room.comment = rs.getString(4);
                    result.put(room.Room, room);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Maps every category by its key, filling name, beds, beds_max and abbr. There is no ORDER BY,
     * so the map's order is whatever the database delivers.
     */
    public static Map<Long, DBRoomcategory> getRoomCategories() {
        Map<Long, DBRoomcategory> result = new LinkedHashMap<>();
        String query = "SELECT Roomcategory, name, beds, beds_max, abbr FROM Roomcategory";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBRoomcategory cat = new DBRoomcategory();
                    cat.Roomcategory = rs.getLong(1);
                    cat.name = rs.getString(2);
                    cat.beds = rs.getInt(3);
                    cat.beds_max = rs.getInt(4);
                    cat.abbr = rs.getString(5);
                    result.put(cat.Roomcategory, cat);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Loads one category by key. Unlike getRoomCategories it does not select abbr, so that field
     * stays as constructed. With no match the fresh object is returned untouched; with several
     * matches it holds the last one.
     */
    public static DBRoomcategory getRoomCategorie(Long id) {
        DBRoomcategory result = new DBRoomcategory();
        String query = "SELECT Roomcategory, name, beds, beds_max FROM Roomcategory WHERE Roomcategory = " + id;
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.Roomcategory = rs.getLong(1);
                    result.name = rs.getString(2);
                    result.beds = rs.getInt(3);
                    result.beds_max = rs.getInt(4);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Reads the price row of one category. The ten Price columns map to Price1..Price10 by
     * position, starting at index 3, so inserting a column into the SELECT shifts all of them. If
     * several rows exist for the category, the last one read is kept; with none, the fresh object
     * is returned.
     */
    public static DBRoomPrice getRoomPrice(Long roomCategoryId) {
        DBRoomPrice result = new DBRoomPrice();
        String query = "SELECT RoomPrice, RoomCategory, Price1, Price2, Price3, Price4, Price5,"
                + "Price6, Price7, Price8, Price9, Price10 FROM RoomPrice WHERE RoomPrice.RoomCategory = " + roomCategoryId;
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.RoomPrice = rs.getLong(1);
                    result.RoomCategory = rs.getLong(2);
                    result.Price1 = rs.getInt(3);
                    result.Price2 = rs.getInt(4);
                    result.Price3 = rs.getInt(5);
                    result.Price4 = rs.getInt(6);
                    result.Price5 = rs.getInt(7);
                    result.Price6 = rs.getInt(8);
                    result.Price7 = rs.getInt(9);
                    result.Price8 = rs.getInt(10);
                    result.Price9 = rs.getInt(11);
                    result.Price10 = rs.getInt(12);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Reads the same twelve columns as getRoomPrice, but for every row, creating one DBRoomPrice
     * per row in database order.
     */
    public static Collection<DBRoomPrice> getRoomPrices() {
        Collection<DBRoomPrice> result = new LinkedList<>();
        String query = "SELECT RoomPrice, RoomCategory, Price1, Price2, Price3, Price4, Price5,Price6, Price7, Price8, Price9, Price10 FROM RoomPrice";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBRoomPrice price = new DBRoomPrice();
                    price.RoomPrice = rs.getLong(1);
                    price.RoomCategory = rs.getLong(2);
                    price.Price1 = rs.getInt(3);
                    price.Price2 = rs.getInt(4);
                    price.Price3 = rs.getInt(5);
                    price.Price4 = rs.getInt(6);
                    price.Price5 = rs.getInt(7);
                    price.Price6 = rs.getInt(8);
                    price.Price7 = rs.getInt(9);
                    price.Price8 = rs.getInt(10);
                    price.Price9 = rs.getInt(11);
                    price.Price10 = rs.getInt(12);
                    result.add(price);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Loads a room by key, including tm_last. This SELECT puts Roomcategory at index 4 and tm_last
     * at index 5, the reverse of the name-based overload, so each method's indices must follow its
     * own column list. With no match the fresh object is returned.
     */
    public static DBRoom getRoom(Long roomId) {
        DBRoom result = new DBRoom();

        String query = "SELECT Room, name, comment, Roomcategory, tm_last " + "FROM Room WHERE Room.Room = " + roomId;
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.Room = rs.getLong(1);
                    result.name = rs.getString(2);
                    result.comment = rs.getString(3);
                    result.Roomcategory = rs.getLong(4);
                    result.tm_lastUnix = rs.getLong(5);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Looks a room up by its name. A null name passes through the ternary as null and is
     * concatenated as the word null between quotes, so it matches only a room literally named
     * null. All rows are read into one object, so duplicate names leave the last row read.
     */
    public static DBRoom getRoom(String roomName) {
        DBRoom result = new DBRoom();

        // quotes are doubled so the name stays inside the SQL literal
        String query = "SELECT Room, name, comment, tm_last, Roomcategory " + "FROM Room WHERE Room.name = '"
                + (roomName == null ? null : roomName.replace("'", "''")) + "'";

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.Room = rs.getLong(1);
                    result.name = rs.getString(2);
                    result.comment = rs.getString(3);
                    result.tm_lastUnix = rs.getLong(4);
                    result.Roomcategory = rs.getLong(5);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Fetches the text for one translation type and language. type must not be null, because
     * getValue() is called on it. lang is quoted with doubled single quotes, as the room name is,
     * so de becomes 'de' and a null lang becomes the string 'null'. Several matches leave the last
     * row; none leaves the fresh object.
     */
    public static DBTranslation getTranslation(ETranslationType type, String lang) {
        DBTranslation result = new DBTranslation();

        String query = "SELECT Translation, text, type, lang " + "FROM Translation WHERE Translation.type = "
                + type.getValue() + " " + "AND Translation.lang = '"
                + (lang == null ? null : lang.replace("'", "''")) + "'";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.Translation = rs.getLong(1);
                    result.text = rs.getString(2);
                    result.type = rs.getInt(3);
                    result.lang = rs.getString(4);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the first reservation that blocks the room for the stay, or null when none does, so
     * null means the room is available. Only statuses in getShownReservtionStatus count. An
     * existing stay blocks when it covers the check-in day, covers the check-out day, or lies
     * inside the new stay. For a new stay 10..12, an existing stay 8..11 blocks by the first test,
     * while 12..14 and 6..10 pass all three tests.
     */
    public static DBReservation checkAvailability(String checkIn, String checkOut, Long room) {
        DBReservation result = null;

        // Both dates go through numberLiteral, so digits are inlined as numbers and anything else
        // as a quoted string. A null date turns every test that uses it into SQL null, so only the
        // remaining tests can still find a conflict.
        String checkInValue = numberLiteral(checkIn);
        String checkOutValue = numberLiteral(checkOut);
        // room is concatenated as it is. A null room gives 'Room = null', which matches no row, so
        // the method then returns null.
        String query = "SELECT Reservation, id " + "FROM Reservation " + "WHERE Reservation.Room = " + room + " AND "
                + "(Reservation.status IN " + EReservationStatus.getShownReservtionStatus() + ") " + "AND "
                + "((Reservation.checkin_daycode <= " + checkInValue + " AND Reservation.checkout_daycode > " + checkInValue
                + ") " + "OR (Reservation.checkin_daycode < " + checkOutValue + " AND Reservation.checkout_daycode >= "
                + checkOutValue + ") OR " + "(Reservation.checkin_daycode >= " + checkInValue + " AND "
                + "Reservation.checkout_daycode <= " + checkOutValue + "))";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                // Only the first matching row is used, and only Reservation and id are set. There
                // is no ORDER BY, so the database decides which conflicting row comes first.
                if (rs.next()) {
                    result = new DBReservation();
                    result.Reservation = rs.getLong(1);
                    result.id = rs.getLong(2);
                    return result;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Reads the single settings row with Id 1. Thirty-five columns are copied by position, and
     * several land in fields with other names: rechnungsPath goes into rechnungsPfad, taxRooms and
     * taxMeals into taxRateRooms and taxRateMeals, printedInvoicesGrey into printedInvoices, and
     * addDaily into addDailyPrice. invoiceImage is read as raw bytes. Without that row, the fresh
     * DBSettings is returned unchanged.
     */
    public static DBSettings getSettings() {
        DBSettings result = new DBSettings();
        String query = "SELECT backupPath, rechnungsPath, maxBackupSize, "
                + "enableBackup, lastBackup, synchronizationTime, " + "allowEditing,taxRooms,taxMeals,priceBreakfast,"
                + "priceHalfPension,priceFullPension,priceAllInclusive,taxRate2,nextInvoiceNumber,"
                + "pureHotel,defaultMeal, eRechnungsPfad, printedInvoicesGrey, additional, "
                + "taxnumber, homepage, addDaily, markerSecondRow, useTSE, invoiceImage, "
                + "printFromLeft, printFromTop, logoHeight,"
                + "dbVersion, " + "lKey, demoStart, buchungsBestPfad, " + "angebotsPfad,guestBlattPfad "
                + "FROM Settings WHERE Id = 1";

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                // When adding a setting, append it both to the end of the SELECT list and to the
                // end of this block. Inserting one in the middle shifts every later index.
                while (rs.next()) {
                    result.backupPath = rs.getString(1);
                    result.rechnungsPfad = rs.getString(2);
                    result.maxBackupSize = rs.getInt(3);
                    result.enableBackup = rs.getInt(4);
                    result.lastBackup = rs.getLong(5);
                    result.synchronizationTime = rs.getLong(6);
                    result.allowEditing = rs.getInt(7);
                    result.taxRateRooms = rs.getInt(8);
                    result.taxRateMeals = rs.getInt(9);
                    result.priceBreakfast = rs.getInt(10);
                    result.priceHalfPension = rs.getInt(11);
                    result.priceFullPension = rs.getInt(12);
                    result.priceAllInclusive = rs.getInt(13);
                    result.taxRate2 = rs.getInt(14);
                    result.nextInvoiceNumber = rs.getInt(15);
                    result.pureHotel = rs.getInt(16);
                    result.defaultMeal = rs.getInt(17);
                    result.eRechnungsPfad = rs.getString(18);
                    result.printedInvoices = rs.getInt(19);
                    result.additional = rs.getString(20);
                    result.taxnumber = rs.getString(21);
                    result.homepage = rs.getString(22);
                    result.addDailyPrice = rs.getInt(23);
                    result.markerSecondRow = rs.getInt(24);
                    result.useTSE = rs.getInt(25);
                    result.invoiceImage = rs.getBytes(26);
                    result.printFromLeft = rs.getInt(27);
                    result.printFromTop = rs.getInt(28);
                    result.logoHeight = rs.getInt(29);
                    result.dbVersion = rs.getInt(30);
                    result.lKey = rs.getString(31);
                    result.demoStart = rs.getLong(32);
                    result.buchungsBestPfad = rs.getString(33);
                    result.angebotsPfad = rs.getString(34);
                    result.guestBlattPfad = rs.getString(35);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the newest customer by tm_last, taking the larger key on a tie. Customer and
     * tm_lastUnix are both -1 when nothing is found or the read fails.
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
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the largest id in Invoice, or null when the table has no rows or cannot be read.
     * Under JDBC, getInt gives 0 for an SQL NULL, so a NULL id on the selected row comes back as
     * 0, not null.
     */
    public static Integer getLastInvoiceID() {
        String query = "SELECT id FROM Invoice ORDER BY id DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        Integer result = null;
        if (rs != null) {
            try {
                while (rs.next()) {
                    result = rs.getInt(1);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the largest Customer uid, or 0 when there is none. This differs from the -1 sentinel
     * used by the getLast methods that return objects.
     */
    public static Long getLastCustomerUid() {
        String query = "SELECT uid FROM Customer ORDER BY uid DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        Long result = 0l;
        if (rs != null) {
            try {
                while (rs.next()) {
                    result = rs.getLong(1);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the largest Reservation id (the id column, not the Reservation key), or 0 when there
     * is none or the read fails.
     */
    public static Long getLastReservationUid() {
        String query = "SELECT id FROM Reservation ORDER BY id DESC LIMIT 1";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        Long result = 0l;
        if (rs != null) {
            try {
                while (rs.next()) {
                    result = rs.getLong(1);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Fills all sixteen columns, Hotel and Roomcategory included, for the statuses that
     * getShownReservtionStatus lists. The status test is ANDed after the parenthesised date
     * groups, so it applies to every range case. The try wraps both the query and the loop, so if
     * reading fails midway, the rows already read are returned.
     */
    public static Collection<DBReservation> getReservationForCurrentMonth(String startOfMonth, String endOfMonth) {
        LinkedList<DBReservation> result = new LinkedList<>();

        try {
            // A reservation is included when its check-in or its check-out daycode falls inside
            // the inclusive range, or when the stay covers the whole range. With range 1..31, a stay
            // 28..35 is included through its check-in, a stay 0..35 through covering it.
            String query = "SELECT Reservation, checkin_daycode, checkin_time, "
                    + "checkout_daycode, checkout_time, Customer, Room, Status,"
                    + "occupancy, mark, keycode, id, meals_included, money_money, Hotel, Roomcategory "
                    + " FROM Reservation "
                    + " WHERE ((Reservation.checkin_daycode >= " + numberLiteral(startOfMonth)
                    + " AND Reservation.checkin_daycode <= " + numberLiteral(endOfMonth) + ")" + " OR (Reservation.checkout_daycode >= "
                    + numberLiteral(startOfMonth) + " AND Reservation.checkout_daycode <= " + numberLiteral(endOfMonth) + ")"
                    + " OR (Reservation.checkin_daycode < " + numberLiteral(startOfMonth) + " AND Reservation.checkout_daycode > " + numberLiteral(endOfMonth) + "))" + " AND "
                    + "Reservation.status IN " + EReservationStatus.getShownReservtionStatus();

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            // The null check sits in the loop condition, so a missing result set simply yields the
            // empty list.
            while (rs != null && rs.next()) {
                DBReservation res = new DBReservation();
                res.Reservation = rs.getLong(1);
                res.checkin_daycode = rs.getInt(2);
                res.checkin_time = rs.getString(3);
                res.checkout_daycode = rs.getInt(4);
                res.checkout_time = rs.getString(5);
                res.Customer = rs.getLong(6);
                res.Room = rs.getLong(7);
                res.status = rs.getInt(8);
                res.occupancy = rs.getInt(9);
                res.mark = rs.getString(10);
                res.keycode = rs.getString(11);
                res.id = rs.getLong(12);
                res.meals_included = rs.getInt(13);
                res.money_money = rs.getInt(14);
                res.Hotel = rs.getLong(15);
                res.Roomcategory = rs.getLong(16);

                result.add(res);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Builds the WHERE clause from optional filters: a date range using the same three overlap
     * cases as getReservationForCurrentMonth, then an exact status match. Status is tested with =
     * rather than against the shown-status set, so any single status, shown or not, can be
     * searched. When both filters are null, no WHERE is added and every reservation is returned.
     */
    public static Collection<DBReservation> getReservationsForReservationSearch(EReservationStatus status,
            String startOfMonth, String endOfMonth, Collection<DBCustomer> customers) {
        LinkedList<DBReservation> result = new LinkedList<>();

        try {
            String query = "SELECT Reservation, checkin_daycode, checkin_time, "
                    + "checkout_daycode, checkout_time, Customer, Room, Status,"
                    + "occupancy, mark, keycode, id, meals_included, money_money, Hotel, Roomcategory "
                    + " FROM Reservation ";
            String where = null;

            // Only startOfMonth decides whether the range applies; endOfMonth is then used as
            // given. If endOfMonth is null, numberLiteral inlines SQL null, none of the three
            // groups can be true, and no row matches.
            if (startOfMonth != null) {
                where = "((Reservation.checkin_daycode >= " + numberLiteral(startOfMonth) + " AND Reservation.checkin_daycode <= "
                        + numberLiteral(endOfMonth) + ")" + " OR (Reservation.checkout_daycode >= " + numberLiteral(startOfMonth)
                        + " AND Reservation.checkout_daycode <= " + numberLiteral(endOfMonth) + ")"
                        + " OR (Reservation.checkin_daycode < " + numberLiteral(startOfMonth)
                        + " AND Reservation.checkout_daycode > " + numberLiteral(endOfMonth) + "))";
            }

            // where stays null until a filter adds text. When there is no range, the status branch
            // starts from an empty string, so the query reads 'FROM Reservation WHERE
            // Reservation.status = N'.
            if (status != null) {
                if (where != null)
                    where += " AND ";
                else
                    where = "";
                where += " Reservation.status = " + status.getValue();
            }

            if (where != null)
                query += "WHERE " + where;

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBReservation res = new DBReservation();
                res.Reservation = rs.getLong(1);
                res.checkin_daycode = rs.getInt(2);
                res.checkin_time = rs.getString(3);
                res.checkout_daycode = rs.getInt(4);
                res.checkout_time = rs.getString(5);
                res.Customer = rs.getLong(6);
                res.Room = rs.getLong(7);
                res.status = rs.getInt(8);
                res.occupancy = rs.getInt(9);
                res.mark = rs.getString(10);
                res.keycode = rs.getString(11);
                res.id = rs.getLong(12);
                res.meals_included = rs.getInt(13);
                res.money_money = rs.getInt(14);
                res.Hotel = rs.getLong(15);
                res.Roomcategory = rs.getLong(16);
                result.add(res);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Selects stays whose check-in is before the date and whose check-out is on or after it, so
     * arrivals on the date are left out and departures on it are kept. For date 15, a stay 14..15
     * is returned and a stay 15..17 is not. Only shown statuses count. Hotel and Roomcategory are
     * not selected, so they stay as constructed.
     */
    public static Collection<DBReservation> getReservationsForBreakfastList(String date) {
        LinkedList<DBReservation> result = new LinkedList<>();

        try {
            String query = "SELECT Reservation, checkin_daycode, checkin_time, "
                    + "checkout_daycode, checkout_time, Customer, Room, Status,"
                    + "occupancy, mark, keycode, id, meals_included, money_money " + " FROM Reservation "
                    + " WHERE (Reservation.checkin_daycode < " + numberLiteral(date) + " AND Reservation.checkout_daycode >= " + numberLiteral(date)
                    + ")" + " AND " + "Reservation.status IN " + EReservationStatus.getShownReservtionStatus();

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBReservation res = new DBReservation();
                res.Reservation = rs.getLong(1);
                res.checkin_daycode = rs.getInt(2);
                res.checkin_time = rs.getString(3);
                res.checkout_daycode = rs.getInt(4);
                res.checkout_time = rs.getString(5);
                res.Customer = rs.getLong(6);
                res.Room = rs.getLong(7);
                res.status = rs.getInt(8);
                res.occupancy = rs.getInt(9);
                res.mark = rs.getString(10);
                res.keycode = rs.getString(11);
                res.id = rs.getLong(12);
                res.meals_included = rs.getInt(13);
                res.money_money = rs.getInt(14);
                result.add(res);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Works like the breakfast query, but is inclusive at check-in too: check-in on or before the
     * date and check-out on or after it. For date 15, stays 14..15, 15..17 and 10..20 are all
     * returned, and 16..18 is not.
     */
    public static Collection<DBReservation> getReservationsForCleaningist(String date) {
        LinkedList<DBReservation> result = new LinkedList<>();

        try {
            String query = "SELECT Reservation, checkin_daycode, checkin_time, "
                    + "checkout_daycode, checkout_time, Customer, Room, Status,"
                    + "occupancy, mark, keycode, id, meals_included, money_money " + " FROM Reservation "
                    + " WHERE (Reservation.checkin_daycode <= " + numberLiteral(date) + " AND Reservation.checkout_daycode >= " + numberLiteral(date)
                    + ")" + " AND " + "Reservation.status IN " + EReservationStatus.getShownReservtionStatus();

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBReservation res = new DBReservation();
                res.Reservation = rs.getLong(1);
                res.checkin_daycode = rs.getInt(2);
                res.checkin_time = rs.getString(3);
                res.checkout_daycode = rs.getInt(4);
                res.checkout_time = rs.getString(5);
                res.Customer = rs.getLong(6);
                res.Room = rs.getLong(7);
                res.status = rs.getInt(8);
                res.occupancy = rs.getInt(9);
                res.mark = rs.getString(10);
                res.keycode = rs.getString(11);
                res.id = rs.getLong(12);
                res.meals_included = rs.getInt(13);
                res.money_money = rs.getInt(14);
                result.add(res);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Returns the rooms whose beds column is at least minSize, filling only Room and name. With
     * minSize 2, rooms with two or more beds come back. A row whose beds is SQL null never
     * satisfies the comparison.
     */
    public static Collection<DBRoom> getRoomsForMinSize(int minSize) {
        LinkedList<DBRoom> result = new LinkedList<>();

        try {
            String query = "SELECT Room, name " + " FROM Room " + " WHERE Room.beds >= " + minSize;

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBRoom room = new DBRoom();
                room.Room = rs.getLong(1);
                room.name = rs.getString(2);
                result.add(room);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Loads a reservation by its key, which is given as text and inlined through numberLiteral.
     * Fourteen columns are read, without Hotel or Roomcategory. A missing key returns the fresh
     * object rather than null; with several matches the last one wins.
     */
    public static DBReservation getReservaion(String reservation) {
        DBReservation result = new DBReservation();

        try {
            String query = "SELECT Reservation, checkin_daycode, checkin_time, "
                    + "checkout_daycode, checkout_time, Customer, Room, Status,"
                    + "occupancy, mark, keycode, id, meals_included, money_money " + "FROM Reservation "
                    + " WHERE Reservation.Reservation = " + numberLiteral(reservation);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result.Reservation = rs.getLong(1);
                result.checkin_daycode = rs.getInt(2);
                result.checkin_time = rs.getString(3);
                result.checkout_daycode = rs.getInt(4);
                result.checkout_time = rs.getString(5);
                result.Customer = rs.getLong(6);
                result.Room = rs.getLong(7);
                result.status = rs.getInt(8);
                result.occupancy = rs.getInt(9);
                result.mark = rs.getString(10);
                result.keycode = rs.getString(11);
                result.id = rs.getLong(12);
                result.meals_included = rs.getInt(13);
                result.money_money = rs.getInt(14);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Matches the id column rather than the Reservation key, and reads Hotel as a fifteenth
     * column. The id is concatenated directly, so a null id matches no row and the fresh object
     * comes back.
     */
    public static DBReservation getReservaionById(Long id) {
        DBReservation result = new DBReservation();

        try {
            String query = "SELECT Reservation, checkin_daycode, checkin_time, "
                    + "checkout_daycode, checkout_time, Customer, Room, Status,"
                    + "occupancy, mark, keycode, id, meals_included, money_money, Hotel "
                    + "FROM Reservation " + " WHERE Reservation.Id = " + id;

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result.Reservation = rs.getLong(1);
                result.checkin_daycode = rs.getInt(2);
                result.checkin_time = rs.getString(3);
                result.checkout_daycode = rs.getInt(4);
                result.checkout_time = rs.getString(5);
                result.Customer = rs.getLong(6);
                result.Room = rs.getLong(7);
                result.status = rs.getInt(8);
                result.occupancy = rs.getInt(9);
                result.mark = rs.getString(10);
                result.keycode = rs.getString(11);
                result.id = rs.getLong(12);
                result.meals_included = rs.getInt(13);
                result.money_money = rs.getInt(14);
                result.Hotel = rs.getLong(15);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Loads one customer by key, given as text and inlined through numberLiteral. The query is
     * logged before it runs, so the log shows the key of each lookup. The company column is read
     * into the Company field. A missing key returns the fresh object.
     */
    public static DBCustomer getCustomer(String customer) {
        DBCustomer result = new DBCustomer();

        try {
            String query = "SELECT Customer, birthday, gender, city, zip,"
                    + "street, name, given_name, phone, email, uid, country, company, "
                    + "nationality, document_type,document_id, occupation, email_cpny " + " FROM Customer "
                    + " WHERE Customer.Customer = " + numberLiteral(customer);
            Logger.log(query);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {

                result.Customer = rs.getLong(1);
                result.birthday = rs.getInt(2);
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
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Reads the same eighteen columns as getCustomer, matched on uid instead of the key. The uid
     * is concatenated as it is, so a null uid matches no row and the fresh object is returned.
     */
    public static DBCustomer getCustomerByUID(Long uid) {
        DBCustomer result = new DBCustomer();

        try {
            String query = "SELECT Customer, birthday, gender, city, zip,"
                    + "street, name, given_name, phone, email, uid, country, company, "
                    + "nationality, document_type,document_id, occupation, email_cpny " + " FROM Customer "
                    + " WHERE Customer.uid = " + uid;
            Logger.log(query);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {

                result.Customer = rs.getLong(1);
                result.birthday = rs.getInt(2);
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
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Reads every additional price in database order. The Text column becomes description and
     * Taxrate becomes taxRate; the other columns are read as ints.
     */
    public static LinkedList<DBAdditionalPrices> getAllAdditionalPrices() {
        LinkedList<DBAdditionalPrices> result = new LinkedList<>();

        try {
            String query = "SELECT AdditionalPrice, Type, Taxrate, Value, Text " + " FROM AdditionalPrice ";
            Logger.log(query);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBAdditionalPrices price = new DBAdditionalPrices();

                price.AdditionalPrice = rs.getInt(1);
                price.type = rs.getInt(2);
                price.taxRate = rs.getInt(3);
                price.value = rs.getInt(4);
                price.description = rs.getString(5);

                result.add(price);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Reads every customer with no filter, so rows carrying a value in the deleted column are
     * included; deleted is read as a string. Beyond getCustomer's columns it reads deleted, Hotel
     * and comment at indices 19 to 21.
     */
    public static LinkedList<DBCustomer> getAllCustomer() {
        LinkedList<DBCustomer> result = new LinkedList<>();

        try {
            String query = "SELECT Customer, birthday, gender, city, zip,"
                    + "street, name, given_name, phone, email, uid, country, company, "
                    + "nationality, document_type,document_id, occupation, email_cpny, deleted, Hotel, comment "
                    + "FROM Customer  ";
            Logger.log(query);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBCustomer customer = new DBCustomer();

                customer.Customer = rs.getLong(1);
                customer.birthday = rs.getInt(2);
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
                customer.Hotel = rs.getLong(20);
                customer.comment = rs.getString(21);

                result.add(customer);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Lists all backup file rows in database order, reading size and timestamp as longs.
     */
    public static LinkedList<DBBackupFile> getAllBackupFiles() {
        LinkedList<DBBackupFile> result = new LinkedList<>();

        try {
            String query = "SELECT BackupFile, name, size, timestamp " + "FROM BackupFile ";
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
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    // null equals all
    public static LinkedList<DBInvoice> getInvoices(EPaymentType paymentType, EPaymentStatus paymentState, String from,
            String to) {
        // Starts from 'WHERE id > 0' so that each optional filter can be appended as 'AND ... '
        // with a trailing space. The base test also leaves out invoices whose id is 0 or NULL,
        // which getInvoicesForInvoiceAdd reads instead. With only from '100' and to '200' set, the
        // tail reads 'WHERE id > 0 AND daycode >= 100 AND daycode <= 200 '.
        LinkedList<DBInvoice> result = new LinkedList<>();
        try {
            String query = "SELECT Invoice, Customer, dayCode, id, money, "
                    + "paid_daycode, pay_type, status_paid, ts_created, money_tip, Hotel, cancel "
                    + " FROM Invoice WHERE id > 0 ";

            if (paymentType != null)
                query += "AND pay_type = " + paymentType.getValue() + " ";
            if (paymentState != null)
                query += "AND status_paid = " + paymentState.getValue() + " ";
            if (from != null)
                query += "AND daycode >= " + numberLiteral(from) + " ";
            if (to != null)
                query += "AND daycode <= " + numberLiteral(to) + " ";
            Logger.log(query);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBInvoice invoice = new DBInvoice();

                invoice.Invoice = rs.getLong(1);
                invoice.Customer = rs.getLong(2);
                invoice.daycode = rs.getInt(3);
                invoice.id = rs.getInt(4);
                invoice.money = rs.getInt(5);
                invoice.paid_daycode = rs.getInt(6);
                invoice.pay_type = rs.getInt(7);
                invoice.status_paid = rs.getInt(8);
                invoice.ts_created = rs.getLong(9);
                invoice.money_tip = rs.getInt(10);
                invoice.Hotel = rs.getLong(11);
                invoice.cancel = rs.getLong(12);

                result.add(invoice);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    // gets all invoices whose id is 0 or null
    // the ignore parameter is an Invoice that will be excluded, e.g. the
    // invoice that is currently being edited
    public static LinkedList<DBInvoice> getInvoicesForInvoiceAdd(DBCustomer customer, DBCustomer company, Long ignore,
            boolean ignoreCustomers) {
        // customer must not be null, because its key is read first. The LinkedHashSet drops
        // duplicates while keeping order, so a customer who is also reached through the company
        // appears only once in the IN list.
        LinkedList<DBInvoice> result = new LinkedList<>();
        StringBuilder customerList = new StringBuilder();
        LinkedHashSet<Long> customerSet = new LinkedHashSet<>();

        customerSet.add(customer.Customer);
        if (company != null) {
            customerSet.add(company.Customer);
            // get all customers from that company
            Collection<DBCustomer> allCustomers = CustomerDataBaseSingleton.getInstance().getAllCustomers();
            // Adds every customer whose Company equals the company's key, taken from the
            // collection CustomerDataBaseSingleton returns. The null test skips customers without
            // a company.
            for (DBCustomer cus : allCustomers) {
                if (cus.Company != null && cus.Company.equals(company.Customer))
                    customerSet.add(cus.Customer);
            }
        }
        // Each key is followed by a comma, and setLength then cuts the last one, so {3, 8} becomes
        // '3,8'. The set always holds at least the customer's entry, so there is always a comma to
        // cut.
        for (Long entry : customerSet)
            customerList.append(entry + ",");

        customerList.setLength(customerList.length() - 1);
        try {
            String query = "SELECT Invoice, Customer, dayCode, id, money, "
                    + "paid_daycode, pay_type, status_paid, ts_created, money_tip, Hotel, cancel "
                    + " FROM Invoice WHERE ( id = 0 OR id IS NULL )";

            // With ignoreCustomers set, the IN clause is skipped and all unnumbered invoices
            // qualify, although the list above is still built. The ignore key is always appended.
            // A null ignore inlines SQL null, and != against null is never true, so no row would
            // then match.
            if (!ignoreCustomers)
                query += " AND Customer IN ( " + customerList + " )";
            query += " AND Invoice != " + ignore;

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBInvoice invoice = new DBInvoice();

                invoice.Invoice = rs.getLong(1);
                invoice.Customer = rs.getLong(2);
                invoice.daycode = rs.getInt(3);
                invoice.id = rs.getInt(4);
                invoice.money = rs.getInt(5);
                invoice.paid_daycode = rs.getInt(6);
                invoice.pay_type = rs.getInt(7);
                invoice.status_paid = rs.getInt(8);
                invoice.ts_created = rs.getLong(9);
                invoice.money_tip = rs.getInt(10);
                invoice.Hotel = rs.getLong(11);
                invoice.cancel = rs.getLong(12);

                result.add(invoice);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Matches the id column, not the Invoice key, with the text inlined through numberLiteral.
     * Only the twelve list columns are read. No match returns the fresh object, and duplicate ids
     * leave the last row.
     */
    public static DBInvoice getInvoice(String invoiceNumber) {
        DBInvoice result = new DBInvoice();
        try {
            String query = "SELECT Invoice, Customer, dayCode, id, money, "
                    + "paid_daycode, pay_type, status_paid, ts_created, money_tip, Hotel, cancel "
                    + "FROM Invoice WHERE id = " + numberLiteral(invoiceNumber);
            Logger.log(query);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result.Invoice = rs.getLong(1);
                result.Customer = rs.getLong(2);
                result.daycode = rs.getInt(3);
                result.id = rs.getInt(4);
                result.money = rs.getInt(5);
                result.paid_daycode = rs.getInt(6);
                result.pay_type = rs.getInt(7);
                result.status_paid = rs.getInt(8);
                result.ts_created = rs.getLong(9);
                result.money_tip = rs.getInt(10);
                result.Hotel = rs.getLong(11);
                result.cancel = rs.getLong(12);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Matches the Invoice key and, unlike the String overload, returns null when nothing matches.
     * It also reads the columns the dialogs do not show, so writing the invoice back whole keeps
     * them.
     */
    public static DBInvoice getInvoice(Long invoice) {
        // The result starts as null and is created only inside the loop, which is what produces
        // null on no match. If reading fails after the object exists, the partly filled invoice is
        // returned.
        DBInvoice result = null;
        try {
            String query = "SELECT Invoice, Customer, dayCode, id, money, "
                    + "paid_daycode, pay_type, status_paid, ts_created, money_tip, Hotel, cancel, "
                    + "comment, extratext, extratext_below, status, dc_deadline, canceled, received, "
                    + "received_daycode, lang, Hotel_id, money_res, timecode "
                    + "FROM Invoice WHERE Invoice = " + invoice;
            Logger.log(query);

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result = new DBInvoice();

                // Indices 13 to 24 follow the extra columns in the SELECT. Hotel_id is read as a
                // string and timecode as a long.
                result.Invoice = rs.getLong(1);
                result.Customer = rs.getLong(2);
                result.daycode = rs.getInt(3);
                result.id = rs.getInt(4);
                result.money = rs.getInt(5);
                result.paid_daycode = rs.getInt(6);
                result.pay_type = rs.getInt(7);
                result.status_paid = rs.getInt(8);
                result.ts_created = rs.getLong(9);
                result.money_tip = rs.getInt(10);
                result.Hotel = rs.getLong(11);
                result.cancel = rs.getLong(12);
                result.comment = rs.getString(13);
                result.extratext = rs.getString(14);
                result.extratext_below = rs.getString(15);
                result.status = rs.getInt(16);
                result.dc_deadline = rs.getInt(17);
                result.canceled = rs.getString(18);
                result.received = rs.getString(19);
                result.received_daycode = rs.getInt(20);
                result.lang = rs.getString(21);
                result.Hotel_id = rs.getString(22);
                result.money_res = rs.getInt(23);
                result.timecode = rs.getLong(24);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Returns the smallest dayCode among invoices with id > 0, or null when there are none or the
     * read fails.
     */
    public static Integer getMinInvoiceDate() {
        Integer result = null;
        try {
            String query = "SELECT dayCode FROM Invoice WHERE id > 0 ORDER BY dayCode ASC LIMIT 1";
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result = rs.getInt(1);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Earliest check-in daycode among reservations with id > 0. The daycode of 1.1.2025 comes
     * back when there are none or the query fails.
     */
    public static Integer getReservationMinDate() {
        Integer result = 20250101;
        try {
            // Counts only reservations with id > 0, the same test getMinInvoiceDate applies to
            // invoices.
            String query = "SELECT checkin_daycode FROM Reservation " + "WHERE id > 0 ORDER BY checkin_daycode ASC "
                    + "LIMIT 1";
            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                result = rs.getInt(1);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Reads the entries of one invoice through an inner join, so entries are returned only while
     * the Invoice row itself exists. Results go into an ArrayList in database order. Package,
     * package_id and Stockitem are read as ints, and Reservation, Room and Hotel as longs.
     */
    public static List<DBInvoiceEntry> getInvoiceDetails(Long invoice) {
        List<DBInvoiceEntry> result = new ArrayList<>();
        try {
            String query = "SELECT e.amount, e.description, e.money, e.taxrate, e.money_res, "
                    + "e.Package, e.package_id, e.Reservation, e.Room, " + "e.Stockitem, e.Invoiceentry, e.Hotel, "
                    + "e.Invoice " + "FROM Invoice JOIN Invoiceentry e ON Invoice.Invoice = e.Invoice ";
            query += " WHERE Invoice.Invoice = " + invoice;

            ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
            while (rs != null && rs.next()) {
                DBInvoiceEntry entry = new DBInvoiceEntry();
                entry.amount = rs.getInt(1);
                entry.description = rs.getString(2);
                entry.money = rs.getInt(3);
                entry.taxrate = rs.getInt(4);
                entry.money_res = rs.getInt(5);
                entry.Package = rs.getInt(6);
                entry.package_id = rs.getInt(7);
                entry.Reservation = rs.getLong(8);
                entry.Room = rs.getLong(9);
                entry.Stockitem = rs.getInt(10);
                entry.Invoiceentry = rs.getLong(11);
                entry.Hotel = rs.getLong(12);
                entry.Invoice = rs.getLong(13);

                result.add(entry);
            }
            return result;
        } catch (SQLException e) {
            Logger.printStackTrace(e);
        }
        return result;
    }

    /**
     * Reads one hotel row with LIMIT 1 and no ORDER BY. Hotel is -1 when no row is found, and the
     * other fields then stay as constructed.
     */
    public static DBHotel getHotel() {
        // Long Hotel, String legal_name, String name,
        // String street, String city,String zip, String iban,
        // money_meals_1 - 4, globnum_login,
        // String country, String legal_country,
        // String vatid, String phone, String bic, String email, String id

        String query = "SELECT Hotel, legal_name, name, " + "legal_street, street, " + "legal_city, city, "
                + "legal_zip, zip, " + "iban, " + "money_meals_1, money_meals_2, "
                + "money_meals_3, money_meals_4, globnum_login, " + "country, legal_country, " + "vatid, phone, "
                + "bic, email, id  FROM Hotel LIMIT 1";

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        DBHotel result = new DBHotel();
        result.Hotel = -1l;
        if (rs != null) {
            try {
                while (rs.next()) {
                    result.Hotel = rs.getLong(1);
                    result.legal_name = rs.getString(2);
                    result.name = rs.getString(3);
                    result.legal_street = rs.getString(4);
                    // Only street is read as raw bytes and decoded as UTF-8; every other text
                    // column goes through getString. A NULL street stays null and never reaches
                    // the String constructor.
                    byte[] streetBytes = rs.getBytes(5);
                    result.street = streetBytes == null ? null : new String(streetBytes, "UTF-8");
                    result.legal_city = rs.getString(6);
                    result.city = rs.getString(7);
                    result.legal_zip = rs.getString(8);
                    result.zip = rs.getString(9);
                    result.iban = rs.getString(10);
                    result.money_meals_1 = rs.getInt(11);
                    result.money_meals_2 = rs.getInt(12);
                    result.money_meals_3 = rs.getInt(13);
                    result.money_meals_4 = rs.getInt(14);
                    result.globnum_login = rs.getInt(15);
                    result.country = rs.getString(16);
                    result.legal_country = rs.getString(17);
                    result.vatid = rs.getString(18);
                    result.phone = rs.getString(19);
                    result.bic = rs.getString(20);
                    result.email = rs.getString(21);
                    result.id = rs.getString(22);
                }
                return result;
            } catch (SQLException | UnsupportedEncodingException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Reads the whole cash book in ascending id order. date and Invoice are read as longs, and
     * CashUpdateSignatures is read as an int.
     */
    public static Collection<DBKassenbuch> getKassenbuch() {
        List<DBKassenbuch> result = new LinkedList<>();
        StringBuilder rooms = new StringBuilder();
        String query = "SELECT id, description, amount, taxRate, date, " + "CashUpdateSignatures, Invoice "
                + "FROM Kassenbuch ORDER BY id ASC";
        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBKassenbuch item = new DBKassenbuch();
                    item.id = rs.getLong(1);
                    item.description = rs.getString(2);
                    item.amount = rs.getInt(3);
                    item.taxRate = rs.getInt(4);
                    item.date = rs.getLong(5);
                    item.CashUpdateSignatures = rs.getInt(6);
                    item.invoice = rs.getLong(7);
                    result.add(item);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the cash book rows whose date lies in the inclusive range from..to, with the int
     * bounds inlined directly. With from 5 and to 9, dates 5 and 9 are both included. There is no
     * ORDER BY here, unlike the unfiltered overload.
     */
    public static Collection<DBKassenbuch> getKassenbuch(int from, int to) {
        List<DBKassenbuch> result = new LinkedList<>();
        StringBuilder rooms = new StringBuilder();
        String query = "SELECT id, description, amount, taxRate, date, " + "CashUpdateSignatures, Invoice "
                + "FROM Kassenbuch WHERE date >=" + from + " AND date <=" + to;

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                while (rs.next()) {
                    DBKassenbuch item = new DBKassenbuch();
                    item.id = rs.getLong(1);
                    item.description = rs.getString(2);
                    item.amount = rs.getInt(3);
                    item.taxRate = rs.getInt(4);
                    item.date = rs.getLong(5);
                    item.CashUpdateSignatures = rs.getInt(6);
                    item.invoice = rs.getLong(7);
                    result.add(item);
                }
                return result;
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Returns the first cash book row for an invoice key, or null when there is none. Further rows
     * for the same invoice are ignored.
     */
    public static DBKassenbuch getKassenbuchForInvoice(Long invoice) {
        DBKassenbuch result = null;
        StringBuilder rooms = new StringBuilder();
        String query = "SELECT id, description, amount, taxRate, date, " + "CashUpdateSignatures, Invoice "
                + "FROM Kassenbuch WHERE Invoice = " + invoice;

        ResultSet rs = ZSBackupDataBase.getInstance().doQuery(true, query);
        if (rs != null) {
            try {
                if (rs.next()) {
                    DBKassenbuch item = new DBKassenbuch();
                    item.id = rs.getLong(1);
                    item.description = rs.getString(2);
                    item.amount = rs.getInt(3);
                    item.taxRate = rs.getInt(4);
                    item.date = rs.getLong(5);
                    item.CashUpdateSignatures = rs.getInt(6);
                    item.invoice = rs.getLong(7);
                    return item;
                }
            } catch (SQLException e) {
                Logger.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Uses SELECT * and leaves the column mapping to PaymentSignature.fromConnection, which may
     * throw DBException. Only the first row is used. Null comes back when no row matches or when
     * either exception is caught.
     */
    public static PaymentSignature getPaymentSignature(Integer id) {
        String query = "SELECT * from cashUpdateSignatures WHERE id = " + id;

        try {
            ResultSet resultSet = ZSBackupDataBase.getInstance().doQuery(true, query);
            if (resultSet.next()) {
                PaymentSignature sig = new PaymentSignature();
                sig.fromConnection(resultSet);
                return sig;
            }

        } catch (SQLException e) {
            Logger.printStackTrace(e);
        } catch (DBException e) {
            Logger.printStackTrace(e);
        }

        return null;
    }

    /**
     * Checks for a column by reading one row and asking for the column by name: getString throws
     * for an unknown label, and the catch turns that into false. An empty table therefore also
     * gives false, whatever its columns. Any other failure is logged by its message only and also
     * yields false.
     */
    public static boolean isFieldExist(String tableName, String fieldName) {
        try {
            // The table name is quoted as an identifier, with inner double quotes doubled, so
            // my"tab becomes "my""tab".
            String query = "Select * from \"" + tableName.replace("\"", "\"\"") + "\" limit 1";
            ResultSet resultSet = ZSBackupDataBase.getInstance().doQuery(query);
            if (resultSet.next()) {
                resultSet.getString(fieldName);
                return true;
            } else
                return false;
        } catch (Exception e) {
            Logger.log(e.getMessage());
            return false;
        }
    }

    /**
     * Renders a text argument as an SQL literal. Null gives the keyword null. Text that parses as
     * a long after trimming is reprinted in canonical form, so ' 0042 ' becomes 42 and '-7' stays
     * -7. Anything else, including numbers too large for a long, is wrapped in single quotes with
     * inner quotes doubled, so it's becomes 'it''s' and 12a becomes '12a'.
     */
    private static String numberLiteral(String value) {
        if (value == null)
            return "null";
        try {
            return Long.toString(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return "'" + value.replace("'", "''") + "'";
        }
    }
}
