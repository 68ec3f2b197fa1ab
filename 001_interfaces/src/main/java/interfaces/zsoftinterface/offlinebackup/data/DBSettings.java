/*
 * Backup settings with defaults: backup enabled, editing off, empty path, max size 10.
 */
package interfaces.zsoftinterface.offlinebackup.data;

public class DBSettings {
	
	public String backupPath = "";
	public Integer maxBackupSize = 10;
	public Integer enableBackup = 1;
	public Integer allowEditing = 0;
	public long lastBackup = 0;	
	public long synchronizationTime = 0;
}
