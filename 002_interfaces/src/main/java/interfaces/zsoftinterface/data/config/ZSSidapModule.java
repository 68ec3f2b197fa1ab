/*
 * Carries a sidap module's settings by copying the sidap file path and the hotel id from the
 * parsed JSON configuration module.
 */
package interfaces.zsoftinterface.data.config;

public class ZSSidapModule extends ZSInterfaceModule {
    public String fileLocation;

    public Integer hotelId;

    protected ZSSidapModule(ZSJSONConfigModule m) {
        super(m, EZSModuleType.sidap);
        this.fileLocation = m.sidapFile;
        hotelId = m.hotelId;
    }
}
