/*
 * Turns the parsed JSON configuration into typed module objects and answers which interface
 * modules are configured. The constructor copies the connection settings. For each JSON module it
 * then resolves the type name with getModuleType, builds the matching subclass with getModule and
 * files the result under its interface id. A missing id, a missing or unknown type, or a repeated
 * id aborts the whole load with a ConfigurationException. The isXActive and getXConfig methods
 * then scan that map in insertion order, so they see modules in the order the JSON listed them.
 */
package interfaces.zsoftinterface.data.config;

import interfaces.zsoftinterface.ConfigurationException;

import java.util.LinkedHashMap;

public class ZSInterfaceConfig {

	/**
	 * URL a la http://127.0.0.1:8081
	 */
	public String						interfaceURL;
	/** Benutzer für Zimmersoftware, um Verbindung herzustellen */
	public String						zimmerSoftwareLogin;
	/** Passwort für Zimmersoftware, um Verbindung herzustellen */
	public String						zimmerSoftwarePw;
	/** Adresse der zsp_init Anmeldung von Hotel 6.0 */
	public String						initURL;

	/**
	 * Keyed by interface id and filled only by the constructor. LinkedHashMap keeps the JSON
	 * order, and several modules may share a type as long as their ids differ, so every type
	 * lookup below returns the one listed first: tipos modules with ids 7 then 3 yield the module
	 * with id 7.
	 */
	public LinkedHashMap<Integer, ZSInterfaceModule>	interfaceIdToInterfaceModule;

	/**
	 * Fails on the first bad module; the exception leaves the constructor, so a half-filled
	 * configuration is never handed to the caller.
	 */
	public ZSInterfaceConfig(ZSJSONInterfaceConfig conf) throws ConfigurationException {
		interfaceURL = conf.interfaceURL;
		zimmerSoftwareLogin = conf.zimmerSoftwareLogin;
		zimmerSoftwarePw = conf.zimmerSoftwarePw;
		initURL = conf.initURL;

		// A null module list is rejected, but an empty list passes and yields an empty map. After
		// that, every isXActive method returns false and every getXConfig method throws.
		if(conf.modules == null) {
			throw new ConfigurationException("No Modules in JSON");
		}
		interfaceIdToInterfaceModule = new LinkedHashMap<>();
		for (ZSJSONConfigModule json_module : conf.modules) {
			EZSModuleType type = getModuleType(json_module);
			ZSInterfaceModule module = getModule(type, json_module);
			// The id checked here is the one the built module reports; getModuleType has already
			// rejected a module whose JSON id is null.
			if (interfaceIdToInterfaceModule.containsKey(module.interfaceId)) {
				throw new ConfigurationException("Duplicate InterfaceId<" + module.interfaceId + ">");
			}
			interfaceIdToInterfaceModule.put(module.interfaceId, module);
		}
	}

	/**
	 * Checks the two fields every module needs and then resolves the type name. The id is checked
	 * first so that the later messages can name it, and a null from getByModuleName marks an
	 * unknown type name.
	 */
	private EZSModuleType getModuleType(ZSJSONConfigModule json_module) throws ConfigurationException {

		if (json_module.interfaceId == null) {
			throw new ConfigurationException("Interface Id not set in module");
		}
		if (json_module.moduleTypeString == null) {
			throw new ConfigurationException("No moduletype set for moduleId<" + json_module.interfaceId + ">");
		}
		EZSModuleType type = EZSModuleType.getByModuleName(json_module.moduleTypeString);
		if(type == null) {
			throw new ConfigurationException("Invalid moduletype<" + json_module.moduleTypeString + "> for moduleId<"+ json_module.interfaceId+">");
		}
		return type;
	}
	
	/**
	 * Maps each type to its config class; for example, koch builds a ZSTesaPinModule and
	 * cardComplete builds a ZSCardCompleteConfig. An enum constant without a case here reaches
	 * default and stops the load, so a new type needs a case here as well as a name that
	 * getByModuleName resolves.
	 */
	private ZSInterfaceModule getModule(EZSModuleType type, ZSJSONConfigModule json_module) throws ConfigurationException {
		switch (type) {
		case dormakabaFIAS:
			return new ZSDormakabaFIASModule(json_module);
		case tse:
			return getTSEModule(json_module);
		case matrix:
			return new ZSMatrixModule(json_module);
		case salto:
			return new ZSSaltoModule(json_module);
		case pcCash:
			return new ZSPcCashModule(json_module);
		case viertelEDV:
			return new ZSViertlModule(json_module);
		case onity:
			return new ZSOnityModule(json_module);
		case hs3:
			return new ZSHS3Module(json_module);
		case naramisProtel:
			return new ZSNaramisProtelModule(json_module);
		case tesa:
			return new ZSTesaModule(json_module);
		case bonit:
			return new ZSBonitModule(json_module);
		case tipos:
			return new ZSTiposModule(json_module);
		case vectron:
			return new ZSVectronModule(json_module);
		case tiposProtel:
			return new ZSTiposProtelModule(json_module);
		case koch:
			return new ZSTesaPinModule(json_module);
		case novacom:
			return new ZSNovacomModule(json_module);
		case prisma:
			return new ZSPrismaProtelModule(json_module);
		case protelShort:
			return new ZSProtelShortModule(json_module);
		case offlineBackup:
			return new ZSOfflineBackupModule(json_module);
		case cardComplete:
			return new ZSCardCompleteConfig(json_module);
		case sidap:
			return new ZSSidapModule(json_module);
		case hotel60:
			return new ZSHotel60Module(json_module);
		case hotelOnPremise:
			return new ZSHotelOnPremise(json_module);
		default:
			throw new ConfigurationException("ModuleType<" +  type.name() + "> not implemented");
		}
	}
	
	/**
	 * Used for the tse case only; it just calls the constructor.
	 */
	private ZSTseModule getTSEModule(ZSJSONConfigModule module) throws ConfigurationException {
		return new ZSTseModule(module);
	}
	
	/**
	 * Linear scan that returns true at the first module of the given type. Each isXActive method
	 * below repeats this pattern for one type, so the cost grows with the number of configured
	 * modules.
	 */
	public boolean isTSEModuleAktive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.tse) {
				return true;
			}
		}
		return false;
	}

	public boolean isPCCashModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.pcCash) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isCardCompleteActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.cardComplete) {
				return true;
			}
		}
		return false;
	}

	public boolean isHS3ModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.hs3) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isTesaPinActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			// Tests the koch type, which getModule builds as a ZSTesaPinModule.
			if(module.moduleType == EZSModuleType.koch) {
				return true;
			}
		}
		return false;
	}

	public boolean isTIPOSModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.tipos) {
				return true;
			}
		}
		return false;
	}

	public boolean isVectronModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.vectron) {
				return true;
			}
		}
		return false;
	}

	public boolean isNaramisProtelModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.naramisProtel) {
				return true;
			}
		}
		return false;
	}

	public boolean isPrismaProtelModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.prisma) {
				return true;
			}
		}
		return false;
	}

	public boolean isProtelShortModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.protelShort) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isMatrixModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.matrix) {
				return true;
			}
		}
		return false;
	}

	public boolean isTiposProtelModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.tiposProtel) {
				return true;
			}
		}
		return false;
	}

	public boolean isBonitModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.bonit) {
				return true;
			}
		}
		return false;
	}

	public boolean isNovacomModuleAcitve() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.novacom) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isBackupActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.offlineBackup) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True for either hotel60 or hotelOnPremise, whereas getHotelConfig matches hotel60 only. With
	 * only a hotelOnPremise module configured, this returns true while getHotelConfig throws.
	 */
	public boolean isHotel60Active() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.hotel60 || module.moduleType == EZSModuleType.hotelOnPremise) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isSIDAPActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.sidap) {
				return true;
			}
		}
		return false;
	}

	public boolean isViertelEDVModuleActive() {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.viertelEDV) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first offlineBackup module, cast to the class getModule builds for that type;
	 * the cast holds as long as the instance's moduleType matches that type. Instead of returning
	 * null, it throws when no such module exists, so callers either check isBackupActive first or
	 * catch the exception.
	 */
	public ZSOfflineBackupModule getBackupConfig () throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.offlineBackup) {
				return (ZSOfflineBackupModule) module;
			}
		}
		throw new ConfigurationException("Could not find OfflineBackup-Moduleconfiguration");
	}
	
	/**
	 * Matches hotel60 only, so a hotelOnPremise module is never returned here even though it makes
	 * isHotel60Active true.
	 */
	public ZSHotel60Module getHotelConfig () throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.hotel60) {
				return (ZSHotel60Module) module;
			}
		}
		throw new ConfigurationException("Could not find Hotel-Moduleconfiguration");
	}
	
	/**
	 * The cast relies on getModule building ZSCardCompleteConfig for the cardComplete type.
	 */
	public ZSCardCompleteConfig getCardCompleteConfig() throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.cardComplete) {
				return (ZSCardCompleteConfig)module;
			}
		}
		throw new ConfigurationException("Could not find PCCash-Moduleconfiguration");		
	}
	
	/**
	 * Looks up the koch type, whose instances getModule builds as ZSTesaPinModule.
	 */
	public ZSTesaPinModule getTesaPinConfig() throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.koch) {
				return (ZSTesaPinModule)module;
			}
		}
		throw new ConfigurationException("Could not find PCCash-Moduleconfiguration");		
	}

	public ZSPcCashModule getPCCashConfig() throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.pcCash) {
				return (ZSPcCashModule)module;
			}
		}
		throw new ConfigurationException("Could not find PCCash-Moduleconfiguration");
	}
	
	public ZSHS3Module getHS3Config() throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.hs3) {
				return (ZSHS3Module)module;
			}
		}
		throw new ConfigurationException("Could not find HS3-Moduleconfiguration");
	}

	public ZSTiposModule getTIPOSConfig() throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.tipos) {
				return (ZSTiposModule)module;
			}
		}
		throw new ConfigurationException("Could not find TIPOS-Moduleconfiguration");
	}

	public ZSVectronModule getVectronConfig() throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.vectron) {
				return (ZSVectronModule)module;
			}
		}
		throw new ConfigurationException("Could not find Vectron-Moduleconfiguration");
	}

	/**
	 * Generic form of the typed lookups: same first-match scan, returned as the base type without
	 * a cast. The exception message includes the requested type.
	 */
	public ZSInterfaceModule getConfig(EZSModuleType module_type) throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == module_type) {
				return module;
			}
		}
		throw new ConfigurationException("Could not find Moduleconfiguration " + module_type);
	}
	
	/**
	 * The cast relies on getTSEModule building a ZSTseModule for the tse type.
	 */
	public ZSTseModule getTSEConfig() throws ConfigurationException {
		for(ZSInterfaceModule module:interfaceIdToInterfaceModule.values()) {
			if(module.moduleType == EZSModuleType.tse) {
				return (ZSTseModule)module;
			}
		}
		throw new ConfigurationException("Could not find TSE-Moduleconfiguration");
	}
}
