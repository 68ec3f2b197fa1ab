/*
 * Settings for the hs3 module: copies the occupations, guests and receipts strings from the JSON
 * module without checks, so any of them may be null.
 */
package interfaces.zsoftinterface.data.config;

public class ZSHS3Module extends ZSInterfaceModule {

	public String occupations;
	public String guests;
	public String receipts;
	
	public ZSHS3Module(ZSJSONConfigModule module) {
		super(module, EZSModuleType.hs3);
		
		this.occupations = module.occupations;
		this.guests = module.guests;
		this.receipts = module.receipts;
	}
}
