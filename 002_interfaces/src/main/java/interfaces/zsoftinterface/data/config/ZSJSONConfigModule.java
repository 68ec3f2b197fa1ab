/*
 * Plain holder that Gson fills from one entry of the modules list, binding each field to the JSON
 * key named in its SerializedName annotation. Each type-specific module constructor reads only the
 * fields it needs, so most fields stay null for any given module.
 */
package interfaces.zsoftinterface.data.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ZSJSONConfigModule {

	@SerializedName(value="Comment")
	public String comment;
	/**
	 * Boxed so that a missing key stays null, which ZSInterfaceConfig rejects.
	 */
	@SerializedName(value="InterfaceId")
	public Integer interfaceId;
	/**
	 * Resolved through EZSModuleType.getByModuleName; a null or unknown name stops the load.
	 */
	@SerializedName(value="Type")
	public String moduleTypeString;
	@SerializedName(value="Name")
	public String name;
	@SerializedName(value="ClientId")
	public String clientId;
	@SerializedName(value="Pin")
	public String pinJson;
	@SerializedName(value="Puk")
	public String pukJson;
	@SerializedName(value="Localpath")
	public String localPath;
	@SerializedName(value="Host")
	public String host;
	@SerializedName(value="Username")
	public String username;
	@SerializedName(value="Password")
	public String password;
	@SerializedName(value="Url")
	public String url;
	@SerializedName(value="Port")
	public Integer port;
	@SerializedName(value="PathIn")
	public String hotelInPath;
	@SerializedName(value="PathOut")
	public String hotelOutPath;
	@SerializedName(value="RmsArtPath")
	public String rmsArtPath;
	@SerializedName(value="RmsFinPath")
	public String rmsFinPath;
	@SerializedName(value="PaymentTypes")
	public Map<String, String> paymentTypes;
	@SerializedName(value="Occupations")
	public String occupations;
	@SerializedName(value="Guests")
	public String guests;
	@SerializedName(value="Receipts")
	public String receipts;
	@SerializedName(value="Xreduct")
	public String xreduct;
	@SerializedName(value="TaxGroups")
	public Map<Integer, Integer> taxGroups;
	@SerializedName(value="ArticleGroups")
	public Map<Integer, String> articleGroups;
	/**
	 * Boxed so that absence can be told apart from false; the module constructors treat null as
	 * false.
	 */
	@SerializedName(value="OnlyValidBookings")
	public Boolean onlyValidBookings;
	@SerializedName(value="RoomsToLocks")
	public Map<String, String> roomsToLocks;
	@SerializedName(value="NameToPayemntType")
	public Map<String, String> paymentNameToPaymentType;
	@SerializedName(value="GeneralPins")
	public Map<String, String> doorToPin;
	@SerializedName(value="LockIdToRoomName")
	public Map<String, String> lockIdToRoomName;
	/**
	 * Bound to the generic JSON key Path.
	 */
	@SerializedName(value="Path")
	public String sidapFile;
	@SerializedName(value="HotelId")
	public Integer hotelId;
	/**
	 * Copied unchanged, null included, into ZSOfflineBackupModule.noUpdate.
	 */
	@SerializedName(value="NoUpdate")
	public Integer noUpdate;

}
