/*
 * ViertelEDV module settings: the two hotel file paths are copied from the JSON entry without any
 * checks, so either may be null.
 */
package interfaces.zsoftinterface.data.config;

public class ZSViertelEDVModule extends ZSInterfaceModule
{
    public String hotelInPath;
    public String hotelOutPath;

    public ZSViertelEDVModule(final ZSJSONConfigModule jsonConfigModule)
    {
        super(jsonConfigModule, EZSModuleType.viertelEDV);

        this.hotelInPath = jsonConfigModule.hotelInPath;
        this.hotelOutPath = jsonConfigModule.hotelOutPath;
    }
}
