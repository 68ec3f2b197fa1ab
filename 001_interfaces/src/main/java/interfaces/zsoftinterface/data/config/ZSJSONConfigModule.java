/*
 * Gson target for one entry of the "Modules" array: each field is filled from the JSON key named
 * in its annotation, matched exactly, and stays null when the key is absent. One class serves
 * every module type, so each subclass reads only the fields it needs, and some keys are shared,
 * such as "Occupations" and "PathOut".
 */
package interfaces.zsoftinterface.data.config;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ZSJSONConfigModule {
	
	@SerializedName("InterfaceId")
	public Integer interfaceId;
	@SerializedName("Type")
	public String moduleTypeString;
	@SerializedName("Comment")
	public String comment;
	@SerializedName("Name")
	public String name;
	@SerializedName("ClientId")
	public String clientId;
	@SerializedName("Pin")
	public String pinJson;
	@SerializedName("Puk")
	public String pukJson;	
	@SerializedName("Localpath")
	public String localPath;
	@SerializedName("Host")
	public String host;
	@SerializedName("Username")
	public String username;
	@SerializedName("Password")
	public String password;
	@SerializedName("Url")
	public String url;
	@SerializedName("Port")
	public Integer port;
	
	@SerializedName("PathIn")
	public String hotelInPath;
	@SerializedName("PathOut")
	public String hotelOutPath;
	@SerializedName("RmsArtPath")
	public String rmsArtPath;
	@SerializedName("RmsFinPath")
	public String rmsFinPath;
	@SerializedName("PaymentTypes")
	public Map<String, String> paymentTypes;
	
	@SerializedName("Occupations")
	public String occupations;
	@SerializedName("Guests")
	public String guests;
	@SerializedName("Receipts")
	public String receipts;
	@SerializedName("Xreduct")		
	public String xreduct;
	/**
	 * Gson parses the JSON object's string keys as Integer keys.
	 */
	@SerializedName("TaxGroups")
	public Map<Integer,Integer> taxGroups;
	/**
	 * Boxed, so a missing key stays null; ZSNaramisProtelModule and ZSNovacomModule treat null as
	 * false.
	 */
	@SerializedName("OnlyValidBookings")
	public Boolean onlyValidBookings;
	
	@SerializedName("RoomsToLocks")
	public Map<String, String> roomsToLocks;
	@SerializedName("NameToPayemntType")
	public Map<String, String> paymentNameToPaymentType;
	@SerializedName("GeneralPins")
	public Map<String,String> doorToPin;
	@SerializedName("LockIdToRoomName")
	public Map<String,String> lockIdToRoomName;
}
