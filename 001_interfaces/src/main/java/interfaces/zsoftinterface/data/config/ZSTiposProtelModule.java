/*
 * Tipos-Protel module settings copied from a JSON entry without checks. inhouse comes from
 * occupations, out comes from hotelOutPath, and xreduct is copied directly.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings ("unused")
public class ZSTiposProtelModule extends ZSInterfaceModule
{
    public String inhouse;
    public String out;
    public String xreduct;
    // Starts as an empty map. When the config has taxGroups, that map object replaces it, so the
    // field is never null.
    public Map<Integer, Integer> taxGroupToTax = new HashMap<>();

    protected ZSTiposProtelModule(final ZSJSONConfigModule jsonConfigModule)
    {
        super(jsonConfigModule, EZSModuleType.tiposProtel);

        this.inhouse = jsonConfigModule.occupations;
        this.xreduct = jsonConfigModule.xreduct;
        this.out = jsonConfigModule.hotelOutPath;

        if(jsonConfigModule.taxGroups != null)
        {
            this.taxGroupToTax = jsonConfigModule.taxGroups;
        }
    }
}
