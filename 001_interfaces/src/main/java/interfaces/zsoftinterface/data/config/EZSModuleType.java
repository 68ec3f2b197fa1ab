/*
 * Lists the module types and the short code each one uses in the JSON "Type" field, with a lookup
 * table that turns a code back into its type.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.Map;

public enum EZSModuleType {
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
	hotel60("hotel");
	
	private String moduleName;

	EZSModuleType (String name) {
		this.moduleName = name;
	}
		
	/**
	 * Filled by the static block below, which runs only after all enum constants exist.
	 */
	private static Map<String, EZSModuleType> nameToType = new HashMap<>();
	
	static {
		for (EZSModuleType type : EZSModuleType.values()) {
			nameToType.put(type.moduleName, type);			
		}
	}
	
	/**
	 * Exact, case-sensitive lookup; an unknown code returns null.
	 */
	public static EZSModuleType getByModuleName(String moduleName) {
		return nameToType.get(moduleName);
	}
}
