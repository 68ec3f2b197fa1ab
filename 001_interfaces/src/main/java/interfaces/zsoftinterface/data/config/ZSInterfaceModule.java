/*
 * Base of every module config, holding the interface id, type, comment and name; the JSON
 * constructor copies id, comment and name, while the type-only constructor leaves them null.
 */
package interfaces.zsoftinterface.data.config;

public abstract class ZSInterfaceModule {
	
	public Integer interfaceId;
	public EZSModuleType moduleType;
	public String comment;
	public String name;

	protected ZSInterfaceModule(ZSJSONConfigModule module, EZSModuleType moduleType) {
		this.interfaceId = module.interfaceId;
		this.moduleType = moduleType;
		this.comment = module.comment;
		this.name = module.name;
	}
	
	protected ZSInterfaceModule(EZSModuleType moduleType) {				
		this.moduleType = moduleType;
	}
}
