/*
 * Hotel 6.0 config module that copies noUpdate from the parsed JSON module.
 */
package interfaces.zsoftinterface.data.config;

/**
 * Configuration module for Hotel 6.0
 *
 */
public class ZSHotel60Module extends ZSInterfaceModule{

	public Integer noUpdate;

	protected ZSHotel60Module(ZSJSONConfigModule module) {
		super(module, EZSModuleType.hotel60);

		this.noUpdate = module.noUpdate;
	}

}
