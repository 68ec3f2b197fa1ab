/*
 * Carries a viertelEDV module's settings copied from the parsed JSON configuration: the in-house
 * and booking file paths, xreduct, the tax group mapping and the valid-bookings flag.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public class ZSViertlModule extends ZSInterfaceModule {
    public String inhousedat;
    public String bookingsdat;
    public String xreduct;
    public Map<Integer,Integer> taxGroupToTax = new HashMap<>();
    public boolean onlyValidBookings;

    protected ZSViertlModule(ZSJSONConfigModule m) {
        super(m, EZSModuleType.viertelEDV);
        this.inhousedat = m.hotelInPath;
        this.xreduct = m.xreduct;
        this.bookingsdat = m.hotelOutPath;
        // When these config values are absent, the map stays empty and the flag is set to false,
        // so neither field is left null.
        if(m.taxGroups != null) {
            this.taxGroupToTax = m.taxGroups;
        }
        if(m.onlyValidBookings != null) {
            this.onlyValidBookings = m.onlyValidBookings;
        } else {
            this.onlyValidBookings = false;
        }
    }
}
