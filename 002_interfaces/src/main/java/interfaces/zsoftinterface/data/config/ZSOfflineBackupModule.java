/*
 * Carries the offlineBackup module's interval, copied straight from NoUpdate and therefore null
 * when that key is missing.
 */
package interfaces.zsoftinterface.data.config;

public class ZSOfflineBackupModule extends ZSInterfaceModule {

	/**
	 * Intervall in dem kein Backup geschieht.
	 */
	public Integer 							noUpdate;
	
	protected ZSOfflineBackupModule(ZSJSONConfigModule json) {
		super(json, EZSModuleType.offlineBackup);
		this.noUpdate = json.noUpdate;
	}

}
