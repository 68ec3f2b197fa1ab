/*
 * Settings for the naramisProtel module: inhouse comes from "Occupations", out from "PathOut",
 * plus the xreduct string, the tax group map and the valid-bookings flag, with defaults when the
 * last two are missing.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public class ZSNaramisProtelModule extends ZSInterfaceModule {

	public String inhouse;
	public String out;
	public Map<Integer, Integer> taxGroupToTax;
	public boolean onlyValidBookings;
	public String xreduct;
	
	protected ZSNaramisProtelModule(ZSJSONConfigModule module) {
		super(module, EZSModuleType.naramisProtel);
				
		taxGroupToTax = new HashMap<>();
		
		this.inhouse = module.occupations;
		this.xreduct = module.xreduct;		
		this.out = module.hotelOutPath;
		
		// The parsed map itself is kept, not a copy.
		if (module.taxGroups != null) taxGroupToTax = module.taxGroups;
		
		if (module.onlyValidBookings != null) onlyValidBookings = module.onlyValidBookings;
		else onlyValidBookings = false;
	}

}
