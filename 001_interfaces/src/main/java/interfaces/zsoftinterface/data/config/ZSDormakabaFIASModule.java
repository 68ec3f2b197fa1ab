/*
 * Settings for the dormakabaFIAS module, taken from the JSON url and port; loading fails with
 * ConfigurationException when url is missing, while port may stay null.
 */
package interfaces.zsoftinterface.data.config;

import interfaces.zsoftinterface.ConfigurationException;

public class ZSDormakabaFIASModule extends ZSInterfaceModule {
	
	public String url;
	public Integer port;

	public ZSDormakabaFIASModule(ZSJSONConfigModule module) throws ConfigurationException {
		super(module, EZSModuleType.dormakabaFIAS);
		this.url = module.url;
		this.port = module.port;
		
		if (url == null) throw new ConfigurationException("No url set for module<"+module.interfaceId+">");
		
	}

}
