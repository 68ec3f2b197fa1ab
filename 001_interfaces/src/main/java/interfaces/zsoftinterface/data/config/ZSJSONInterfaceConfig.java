package interfaces.zsoftinterface.data.config;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class ZSJSONInterfaceConfig {
	
	@SerializedName("Endpoint")
	public String interfaceURL;
	
	@SerializedName("Modules")
	public Collection<ZSJSONConfigModule> modules;
	
	@SerializedName("User")
	public String zimmerSoftwareLogin;
	/**
	 * Lowercase "pw" unlike the other keys; Gson matching is case-sensitive.
	 */
	@SerializedName("pw")
	public String zimmerSoftwarePw;

	/** zsp_init address of the Hotel 6.0 start; optional, a missing key keeps this default. */
	@SerializedName("InitEndpoint")
	public String initURL = "https://push.hotelvendor.example/zsp_init/";

}
