package interfaces.zsoftinterface.offlinebackup.db;

/**
 * DB Version von ZSBackup DB
 */
public class DBVersion
{
  /**
   * Compile-time constant: other classes inline the value, so recompile them after changing it.
   */
  public static final int DBVERSION = 3;
}
