/*
 * Settings for the bonit module: the in path is read from the JSON "Occupations" key, and the out
 * path from "PathOut".
 */
package interfaces.zsoftinterface.data.config;

public class ZSBonitModule extends ZSInterfaceModule {

	public String hotelInPath;
	public String hotelOutPath;
	
	public ZSBonitModule(ZSJSONConfigModule module) {
		super(module, EZSModuleType.bonit);
		this.hotelInPath = module.occupations; // Gleiche Bezeichner wie bei HS3 => eventuell? ändern
		this.hotelOutPath = module.hotelOutPath;
	}

}
