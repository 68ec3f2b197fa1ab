/*
 * Same settings as the matrix module plus xreduct, read from the Xreduct key; inhouse comes from
 * Occupations and out from PathOut.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public class ZSPrismaProtelModule extends ZSInterfaceModule {

	public String							inhouse;
	public String							out;
	public String							xreduct;
	/**
	 * Empty unless TaxGroups is given, in which case the parsed map is used directly.
	 */
	public Map<Integer, Integer>			taxGroupToTax = new HashMap<>();
	public boolean							onlyValidBookings;

	protected ZSPrismaProtelModule(ZSJSONConfigModule json) {
		super(json, EZSModuleType.prisma);
		this.inhouse = json.occupations;
		this.xreduct = json.xreduct;
		this.out = json.hotelOutPath;
		if(json.taxGroups != null) {
			this.taxGroupToTax = json.taxGroups;
		}
		// Null means false, so the primitive field always gets a value.
		if(json.onlyValidBookings != null) {
			this.onlyValidBookings = json.onlyValidBookings;
		} else {
			this.onlyValidBookings = false;
		}
	}

}
