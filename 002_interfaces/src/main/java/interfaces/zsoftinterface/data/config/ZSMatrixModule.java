/*
 * Holds the matrix module settings taken from the shared JSON entry: inhouse comes from the
 * Occupations key and out from PathOut.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public class ZSMatrixModule extends ZSInterfaceModule {

	public String							inhouse;
	public String							out;
	/**
	 * Stays an empty map when TaxGroups is absent; otherwise the parsed map itself is stored, not
	 * a copy.
	 */
	public Map<Integer, Integer>			taxGroupToTax = new HashMap<>();
	public boolean							onlyValidBookings;

	protected ZSMatrixModule(ZSJSONConfigModule json) {
		super(json, EZSModuleType.matrix);
		this.inhouse = json.occupations;
		this.out = json.hotelOutPath;
		if(json.taxGroups != null) {
			this.taxGroupToTax = json.taxGroups;
		}
		// A missing OnlyValidBookings key means false.
		if(json.onlyValidBookings != null) {
			this.onlyValidBookings = json.onlyValidBookings;
		} else {
			this.onlyValidBookings = false;
		}
	}

}
