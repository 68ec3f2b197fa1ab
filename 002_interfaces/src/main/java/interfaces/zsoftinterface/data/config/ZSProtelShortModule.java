/*
 * Holds the prisma-style settings plus a map from article group number to name, read from
 * ArticleGroups.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public class ZSProtelShortModule extends ZSInterfaceModule {

	public String							inhouse;
	public String							out;
	public String							xreduct;
	public Map<Integer, Integer>			taxGroupToTax  = new HashMap<>();
	public Map<Integer, String>				articelGroupToName = new HashMap<>();
	public boolean							onlyValidBookings;

	protected ZSProtelShortModule(ZSJSONConfigModule json) {
		super(json, EZSModuleType.protelShort);
		this.inhouse = json.occupations;
		this.xreduct = json.xreduct;
		this.out = json.hotelOutPath;
		// Neither map is ever null after construction: a missing key leaves an empty map, and a
		// present key stores the parsed map itself.
		if(json.articleGroups != null) {
			articelGroupToName = json.articleGroups;
		} else {
			articelGroupToName = new HashMap<>();
		}
		if(json.taxGroups != null) {
			this.taxGroupToTax = json.taxGroups;
		}
		
		// An absent OnlyValidBookings key reads as false.
		if(json.onlyValidBookings != null) {
			this.onlyValidBookings = json.onlyValidBookings;
		} else {
			this.onlyValidBookings = false;
		}
	}

}
