/*
 * Tipos module settings: the two hotel file paths are copied from the JSON entry without checks,
 * so either may be null.
 */
package interfaces.zsoftinterface.data.config;

public class ZSTiposModule extends ZSInterfaceModule
{
    public String hotelInPath;
    public String hotelOutPath;

    public ZSTiposModule(final ZSJSONConfigModule jsonConfigModule)
    {
        super(jsonConfigModule, EZSModuleType.tipos);

        this.hotelInPath = jsonConfigModule.hotelInPath;
        this.hotelOutPath = jsonConfigModule.hotelOutPath;
    }
}
