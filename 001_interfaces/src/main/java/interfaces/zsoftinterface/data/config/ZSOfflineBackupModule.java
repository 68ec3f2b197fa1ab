/*
 * Config module for offline backup that carries only the shared settings and its type tag, with no
 * fields of its own.
 */
package interfaces.zsoftinterface.data.config;

public class ZSOfflineBackupModule extends ZSInterfaceModule
{

    protected ZSOfflineBackupModule(final ZSJSONConfigModule jsonConfigModule)
    {
        super(jsonConfigModule, EZSModuleType.offlineBackup);
    }
}
