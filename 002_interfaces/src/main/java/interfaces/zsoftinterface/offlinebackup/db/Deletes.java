/*
 * Removes rows from the backup SQLite database, one table per method. Each method appends the
 * given id to a DELETE statement and runs it through ZSBackupDataBase.getInstance().doUdate. When
 * the returned row count is not exactly 1, it writes a log line; nothing is thrown or returned to
 * the caller.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import interfaces.zsoftinterface.offlinebackup.data.DBAdditionalPrices;
import interfaces.zsoftinterface.offlinebackup.data.DBRoom;
import interfaces.zsoftinterface.offlinebackup.data.DBRoomcategory;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

/**
 * Klasse um Einträge aus der sqlite DB zu löschen
 */
public class Deletes
{
  /**
   * The id comes from the AdditionalPrice field of the passed object, so the object must be
   * non-null.
   */
  public static void deleteAddionalPrice(DBAdditionalPrices price)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM AdditionalPrice WHERE AdditionalPrice = " + price.AdditionalPrice);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }
  }

  public static void deleteRoom(DBRoom room)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM Room WHERE Room = " + room.Room);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }
  }

  public static void deleteRoomCategory(DBRoomcategory category)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM Roomcategory WHERE Roomcategory = " + category.Roomcategory);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }
  }

  /**
   * Matches on RoomCategory, so all price rows of one category go in a single statement.
   */
  public static void deleteRoomPrice(Long Roomcategory)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM RoomPrice WHERE RoomCategory = " + Roomcategory);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }
  }

  /**
   * Removes every entry belonging to the invoice in one statement, keyed by Invoice rather than by
   * entry id.
   */
  public static void deleteInvoiceEntriesForInvoice(Long Invoice)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM InvoiceEntry WHERE Invoice = " + Invoice);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }

  }

  /**
   * A null id is concatenated as the text null, giving WHERE InvoiceEntry = null, which matches no
   * row in SQL, so only the log line shows it.
   */
  public static void deleteInvoiceEntrie(Long InvoiceEntry)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM InvoiceEntry WHERE InvoiceEntry = " + InvoiceEntry);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }

  }

  /**
   * Only the Invoice row itself is deleted; its entries and InvoiceForReservation rows are removed
   * by the separate methods in this class.
   */
  public static void deleteInvoice(Long invoice)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM Invoice WHERE Invoice = " + invoice);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }
  }

  public static void deleteInvoiceForResvervation(Long invoice)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("DELETE FROM InvoiceForReservation WHERE Invoice = " + invoice);

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    if (result != 1) {
      Logger.log("DELETE Failed result = " + result);
    }
  }
}
