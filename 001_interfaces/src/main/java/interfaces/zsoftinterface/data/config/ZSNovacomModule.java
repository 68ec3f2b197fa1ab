/*
 * Settings for the novacom module, read the same way as for naramisProtel: inhouse comes from
 * "Occupations" and out from "PathOut". The tax map is empty and the flag is false when those keys
 * are missing.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public class ZSNovacomModule extends ZSInterfaceModule {

	public String inhouse;
	public String out;
	public Map<Integer, Integer> taxGroupToTax;	
	public boolean onlyValidBookings;
	public String xreduct;
		
	protected ZSNovacomModule(ZSJSONConfigModule module) {
		super(module, EZSModuleType.novacom);
				
		taxGroupToTax = new HashMap<>();
		
		this.inhouse = module.occupations;
		this.xreduct = module.xreduct;		
		this.out = module.hotelOutPath;
		
		if (module.taxGroups != null) taxGroupToTax = module.taxGroups;
		
		if (module.onlyValidBookings != null) onlyValidBookings = module.onlyValidBookings;
		else onlyValidBookings = false;
	}

}
