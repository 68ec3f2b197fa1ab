package interfaces.zsoftinterface.data.config;

/**
 * Configuration module for every "onPremise" solution in hotel60
 *
 */
public class ZSHotelOnPremise extends ZSInterfaceModule{

	/**
	 * All on-premise variants share the single type hotelOnPremise ("zop").
	 */
	protected ZSHotelOnPremise(ZSJSONConfigModule module) {
		super(module, EZSModuleType.hotelOnPremise);
	}

}
