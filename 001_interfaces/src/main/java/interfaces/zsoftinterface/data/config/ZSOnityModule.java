/*
 * Builds Onity module settings from a parsed JSON config entry by copying url and port.
 * Construction fails with a ConfigurationException naming the interfaceId when either value is
 * missing.
 */
package interfaces.zsoftinterface.data.config;

import interfaces.zsoftinterface.ConfigurationException;

public class ZSOnityModule extends ZSInterfaceModule
{
    public String url;
    public Integer port;

    public ZSOnityModule(final ZSJSONConfigModule jsonConfigModule) throws ConfigurationException
    {
        super(jsonConfigModule, EZSModuleType.onity);

        this.url = jsonConfigModule.url;
        this.port = jsonConfigModule.port;

        // The url is checked before the port, so an entry missing both reports only the url.
        if(this.url == null)
        {
            throw new ConfigurationException("No url set for OnityModule<" + jsonConfigModule.interfaceId + ">");
        }

        if(this.port == null)
        {
            throw new ConfigurationException("No Port set for OnityModule<" + jsonConfigModule.interfaceId + ">");
        }
    }
}
