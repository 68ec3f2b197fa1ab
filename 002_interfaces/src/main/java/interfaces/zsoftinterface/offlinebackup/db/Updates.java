/*
 * Reassigns to room 0 every reservation that references the given room id, through
 * ZSBackupDataBase.
 */
package interfaces.zsoftinterface.offlinebackup.db;

import util.logger.Logger;
import util.sqlite.ZSBackupDataBase;

/**
 * Admiral Klasse um Updates auf der DB dursumfuehren
 */
public class Updates
{

  public static void updateReservationRoom(Long Room)
  {

    StringBuilder querySB = new StringBuilder();
    querySB.append("UPDATE Reservation SET Room = 0 WHERE Room = " + Room + ";");

    String query = querySB.toString();
    int result = ZSBackupDataBase.getInstance().doUdate(true, query);
    // Only negative results are logged, since zero changed rows happens when no reservation uses
    // the room.
    if (result < 0) {
      Logger.log("Insert Failed result = " + result);
    }
  }
}
