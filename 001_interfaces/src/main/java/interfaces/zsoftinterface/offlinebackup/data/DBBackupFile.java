/*
 * Record of one database copy: its timestamp, file name and size.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBBackupFile {
	public long BackupFile;
	public long timestamp;
	public String name;
	public long size;
}
