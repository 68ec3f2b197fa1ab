/*
 * Settings for the cardComplete module, taken from the JSON host and port; a missing host throws
 * ConfigurationException and stops the whole configuration from loading, while a missing port
 * stays null.
 */
package interfaces.zsoftinterface.data.config;

import interfaces.zsoftinterface.ConfigurationException;

/**
 * Konfig für Cardcomplete
 *
 */
public class ZSCardCompleteConfig extends ZSInterfaceModule {
		
	public String host;
	public Integer port;

	public ZSCardCompleteConfig(ZSJSONConfigModule module) throws ConfigurationException {
		super(module, EZSModuleType.cardComplete);
		this.host = module.host;
		this.port = module.port;
		
		if (host == null) throw new ConfigurationException("No url set for module<"+module.interfaceId+">");
	}
	

}
