/*
 * Base for request objects sent to the remote interface; each field is written under a one-letter
 * key declared alike for Gson, Jackson JSON and Jackson XML, so renaming a Java field leaves the
 * wire format unchanged. The constructor fills the token, timestamp, command name and version,
 * while the other fields stay null until set.
 */
package interfaces.zsoftinterface.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Random;

import util.TimeHelper;

public abstract class ZSoftRequestItem {

	/**
	 * Base requestitem
	 *
	 * @param command command of this request
	 */
	public ZSoftRequestItem(EZSCommand command) {
		// nextInt(9999) yields 0 to 9998, so the token number runs 1 to 9999, e.g. 41 becomes
		// "41RQ".
		int random = ZSoftRequestItem.rand.nextInt(9999) + 1;

		this.randomToken = Integer.toString(random) + "RQ";
		this.timeStamp = TimeHelper.getCurrentTimeISO();
		this.command = command.name();
		this.version = "2.0.0.956";


	}

	/**
	 * One generator shared by all instances and created with the class.
	 */
	public static Random rand = new Random();
	
	@JacksonXmlProperty(localName = "c")
	@JsonProperty("c")
	@SerializedName("c")
	public String command;
	
	@JacksonXmlProperty(localName = "m")
	@JsonProperty("m")
	@SerializedName("m")
	public String hersteller;
	
	@JacksonXmlProperty(localName = "p")
	@JsonProperty("p")
	@SerializedName("p")
	public String kasse;
	
	@JacksonXmlProperty(localName = "u")
	@JsonProperty("u")
	@SerializedName("u")
	public String userName;
	
	@JacksonXmlProperty(localName = "r")
	@JsonProperty("r")
	@SerializedName("r")
	public String randomToken;
	
	@JacksonXmlProperty(localName = "t")
	@JsonProperty("t")
	@SerializedName("t")
	public String timeStamp;
	
	@JacksonXmlProperty(localName = "l")
	@JsonProperty("l")
	@SerializedName("l")
	public String l;
	
	@JacksonXmlProperty(localName = "d")
	@JsonProperty("d")
	@SerializedName("d")
	public String d;
	
	@JacksonXmlProperty(localName = "v")
	@JsonProperty("v")
	@SerializedName("v")
	public String version;
	

}
