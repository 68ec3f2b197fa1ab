/*
 * Module types, each tied to a short module name; a table built once at class load resolves a name
 * back to its constant.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public enum EZSModuleType{

	dormakabaFIAS("dk"),
	tse("t"),
	matrix("mx"),
	salto("sa"),
	pcCash("pc"),
	viertelEDV("ve"),
	onity("on"),
	hs3("ns"),
	naramisProtel("np"),

	tesa("te"),
	bonit("bn"),
	tipos("tp"),
	vectron("vc"),


	tiposProtel("ti"),
	
	flm("flm"),
	koch("koc"),

	novacom("nco"),

	prisma("pr"),
	protelShort("pts"),
	offlineBackup("bac"),
	cardComplete("cco"),

	sidap("sid"),

	// Hotel 6.0 module
	hotel60("hotel"),

	// Other on-premise solutions
	hotelOnPremise("zop");

	/**
	 * If two constants shared a module name, the later one would overwrite the earlier.
	 */
	private static Map<String, EZSModuleType> nameToType = new HashMap<>();

	static {
		for (EZSModuleType type : EZSModuleType.values()) {
			nameToType.put(type.moduleName, type);
		}
	}

	public static EZSModuleType getByModuleName(String moduleName) {
		// Returns null for an unknown or null name, since HashMap accepts a null key in get.
		return nameToType.get(moduleName);
	}

	private String moduleName;

	private EZSModuleType(String moduleName) {
		this.moduleName = moduleName;
	}
	
}
