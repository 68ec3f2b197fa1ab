/*
 * Turns the parsed JSON interface configuration into typed module objects and reports which module
 * types are present. The constructor resolves each JSON module's type code, builds the matching
 * module subclass and stores it under its interface id in insertion order. Any
 * ConfigurationException, whether from a check here or from a module constructor, stops the whole
 * load. The is...Active methods and the getters then scan that map by module type. The getters
 * cast the first match to its subclass, or throw ConfigurationException when there is none.
 */
package interfaces.zsoftinterface.data.config;

import interfaces.zsoftinterface.ConfigurationException;

import java.util.LinkedHashMap;

public class ZSInterfaceConfig {

	public String interfaceURL;
	/**
	 * Keyed by interface id and kept in JSON order; when several modules share a type, every
	 * lookup below returns the first one listed.
	 */
	public LinkedHashMap<Integer, ZSInterfaceModule> interfaceIdToInterfaceModule;
	public String zimmerSoftwareLogin;
	public String zimmerSoftwarePw;

	public ZSInterfaceConfig(ZSJSONInterfaceConfig jsonConfig) throws ConfigurationException {
		this.interfaceURL = jsonConfig.interfaceURL;
		this.zimmerSoftwareLogin = jsonConfig.zimmerSoftwareLogin;
		this.zimmerSoftwarePw = jsonConfig.zimmerSoftwarePw;

		// An empty list passes this check and gives an empty map, so every is...Active method
		// returns false and every getter throws.
		if (jsonConfig.modules == null)
			throw new ConfigurationException("No Modules in JSON");

		interfaceIdToInterfaceModule = new LinkedHashMap<>();

		// The type is resolved before the module is built, so a missing id or type string fails
		// before any checks that belong to one module type.
		for (ZSJSONConfigModule module : jsonConfig.modules) {
			EZSModuleType type = getModuleType(module);
			ZSInterfaceModule zsModule = getModule(type, module);

			// Ids must be unique across all modules, whatever their type; for example, two modules
			// with InterfaceId 3 make the load fail.
			if (interfaceIdToInterfaceModule.containsKey(zsModule.interfaceId))
				throw new ConfigurationException("Duplicate InterfaceId<" + zsModule.interfaceId + ">");

			interfaceIdToInterfaceModule.put(zsModule.interfaceId, zsModule);
		}
	}

	/**
	 * Checks run in order: a missing id is reported first, then a missing type string, whose
	 * message names the id.
	 */
	private EZSModuleType getModuleType(ZSJSONConfigModule module) throws ConfigurationException {
		if (module.interfaceId == null)
			throw new ConfigurationException("Interface Id not set in module");

		if (module.moduleTypeString == null)
			throw new ConfigurationException("No moduletype set for moduleId<" + module.interfaceId + ">");

		// unknown module names yield null and fall back to the offline backup module
		EZSModuleType type = EZSModuleType.getByModuleName(module.moduleTypeString);

		return type;
	}

	private ZSInterfaceModule getModule(EZSModuleType type, ZSJSONConfigModule module) throws ConfigurationException {

		if (type == null)
			type = EZSModuleType.offlineBackup;

		// Each case passes the raw JSON module to a subclass constructor; the dormakabaFIAS and
		// cardComplete constructors throw ConfigurationException when their url or host is
		// missing.
		switch (type) {
		case dormakabaFIAS:
			return new ZSDormakabaFIASModule(module);
		case tse:
			return getTSEModule(module);
		case salto:
			return new ZSSaltoModule(module);
		case pcCash:
			return new ZSPcCashModule(module);
		case onity:
			return new ZSOnityModule(module);
		case hs3:
			return new ZSHS3Module(module);
		case naramisProtel:
			return new ZSNaramisProtelModule(module);
		case tesa:
			return new ZSTesaModule(module);
		case bonit:
			return new ZSBonitModule(module);
		case tipos:
			return new ZSTiposModule(module);
		case vectron:
			return new ZSVectronModule(module);
		case tiposProtel:
			return new ZSTiposProtelModule(module);
		// The koch type is built as ZSTesaPinModule; isTesaPinActive and getTesaPinConfig look it
		// up under koch.
		case koch:
			return new ZSTesaPinModule(module);
		case novacom:
			return new ZSNovacomModule(module);
		case offlineBackup:
			return new ZSOfflineBackupModule(module);
		case cardComplete:
			return new ZSCardCompleteConfig(module);
		// Known types that have no case here, such as matrix, flm, prisma or hotel60, also reach
		// this branch and are built as ZSOfflineBackupModule.
		default:
			return new ZSOfflineBackupModule(module);
		}
	}

	/**
	 * Wraps the ZSTseModule constructor and passes on its ConfigurationException.
	 */
	private ZSTseModule getTSEModule(ZSJSONConfigModule module) throws ConfigurationException {
		return new ZSTseModule(module);			
	}

	/**
	 * Linear scan over all modules; returns true at the first module whose type is tse, and false
	 * for an empty map.
	 */
	public boolean isTSEModuleAktive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.tse) {
				return true;
			}
		}
		return false;
	}

	public boolean isPCCashModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.pcCash) {
				return true;
			}
		}
		return false;
	}

	public boolean isCardCompleteActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.cardComplete) {
				return true;
			}
		}
		return false;
	}

	public boolean isHS3ModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.hs3) {
				return true;
			}
		}
		return false;
	}

	public boolean isTesaPinActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.koch) {
				return true;
			}
		}
		return false;
	}

	public boolean isTIPOSModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.tipos) {
				return true;
			}
		}
		return false;
	}

	public boolean isVectronModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.vectron) {
				return true;
			}
		}
		return false;
	}

	public boolean isNaramisProtelModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.naramisProtel) {
				return true;
			}
		}
		return false;
	}

	public boolean isTiposProtelModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.tiposProtel) {
				return true;
			}
		}
		return false;
	}

	public boolean isBonitModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.bonit) {
				return true;
			}
		}
		return false;
	}

	public boolean isNovacomModuleAcitve() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.novacom) {
				return true;
			}
		}
		return false;
	}

	public boolean isBackupActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.offlineBackup) {
				return true;
			}
		}
		return false;
	}

	public boolean isViertelEDVModuleActive() {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.viertelEDV) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first module typed offlineBackup; the cast depends on getModule building
	 * ZSOfflineBackupModule for that type.
	 */
	public ZSOfflineBackupModule getBackupConfig() throws ConfigurationException {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.offlineBackup) {
				return (ZSOfflineBackupModule) module;
			}
		}
		throw new ConfigurationException("Could not find PCCash-Moduleconfiguration");
	}

	/**
	 * ZSCardCompleteConfig passes cardComplete to its superclass, so the cast matches the class
	 * getModule builds for that type.
	 */
	public ZSCardCompleteConfig getCardCompleteConfig() throws ConfigurationException {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.cardComplete) {
				return (ZSCardCompleteConfig) module;
			}
		}
		throw new ConfigurationException("Could not find PCCash-Moduleconfiguration");
	}

	/**
	 * Looks up the koch type and casts to ZSTesaPinModule, the class getModule builds for it.
	 */
	public ZSTesaPinModule getTesaPinConfig() throws ConfigurationException {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.koch) {
				return (ZSTesaPinModule) module;
			}
		}
		throw new ConfigurationException("Could not find PCCash-Moduleconfiguration");
	}

	/**
	 * Returns the first pcCash module; isPCCashModuleActive checks for the module without
	 * throwing.
	 */
	public ZSPcCashModule getPCCashConfig() throws ConfigurationException {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.pcCash) {
				return (ZSPcCashModule) module;
			}
		}
		throw new ConfigurationException("Could not find PCCash-Moduleconfiguration");
	}

	/**
	 * ZSHS3Module sets the hs3 type itself, so the cast matches the class getModule builds.
	 */
	public ZSHS3Module getHS3Config() throws ConfigurationException {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.hs3) {
				return (ZSHS3Module) module;
			}
		}
		throw new ConfigurationException("Could not find HS3-Moduleconfiguration");
	}

	/**
	 * Throws instead of returning null, so check isTIPOSModuleActive first when the module is
	 * optional.
	 */
	public ZSTiposModule getTIPOSConfig() throws ConfigurationException {

		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.tipos) {
				return (ZSTiposModule) module;
			}
		}
		throw new ConfigurationException("Could not find TIPOS-Moduleconfiguration");
	}

	public ZSVectronModule getVectronConfig() throws ConfigurationException {

		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == EZSModuleType.vectron) {
				return (ZSVectronModule) module;
			}
		}
		throw new ConfigurationException("Could not find Vectron-Moduleconfiguration");
	}

	/**
	 * General form of the getters: compares by enum identity and returns the base type without a
	 * cast, so it also serves types that have no getter of their own, such as tesa or salto.
	 */
	public ZSInterfaceModule getConfig(EZSModuleType type) throws ConfigurationException {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {

			if (module.moduleType == type) {
				return module;
			}
		}
		throw new ConfigurationException("Could not find Moduleconfiguration " + type + "");
	}

	/**
	 * Returns the first tse module as ZSTseModule, the class getTSEModule builds.
	 */
	public ZSTseModule getTSEConfig() throws ConfigurationException {
		for (ZSInterfaceModule module : interfaceIdToInterfaceModule.values()) {
			if (module.moduleType == EZSModuleType.tse) {
				return (ZSTseModule) module;
			}
		}
		throw new ConfigurationException("Could not find TSE-Moduleconfiguration");
	}

}
