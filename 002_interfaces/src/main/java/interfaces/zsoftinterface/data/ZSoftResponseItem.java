/*
 * Base for responses parsed from the remote side; each field maps a short key through Gson,
 * Jackson JSON and Jackson XML annotations, so renaming a Java field does not change the wire
 * format.
 */
package interfaces.zsoftinterface.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

public abstract class ZSoftResponseItem {

	@JacksonXmlProperty(localName = "r")
	@JsonProperty("r")
	@SerializedName("r")
	public String randomToken;
	
	@JacksonXmlProperty(localName = "t")
	@JsonProperty("t")
	@SerializedName("t")
	public String timeStamp;
	
	/**
	 * Boxed so that an absent e stays null rather than 0.
	 */
	@JacksonXmlProperty(localName = "e")
	@JsonProperty("e")
	@SerializedName("e")
	public Integer error;
	
	@JacksonXmlProperty(localName = "l")
	@JsonProperty("l")
	@SerializedName("l")
	public String errorString;
	
	@JacksonXmlProperty(localName = "v")
	@JsonProperty("v")
	@SerializedName("v")
	public String version;
	
	@JacksonXmlProperty(localName = "vop")
	@JsonProperty("vop")
	@SerializedName("vop")
	public String versionJava;
	
	
}
