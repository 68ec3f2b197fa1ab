/*
 * Common header of every parsed response, mapping the short wire keys r, t, e, l and ver in the
 * same way for Jackson and Gson.
 */
package interfaces.zsoftinterface.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

public abstract class ZSoftResponseItem
{

	@JacksonXmlProperty(localName = "r")
	@JsonProperty(value = "r")
	@SerializedName("r")
	public String randomToken;

	@JacksonXmlProperty(localName = "t")
	@JsonProperty(value = "t")
	@SerializedName("t")
	public String timeStamp;

	/**
	 * A boxed Integer, so a missing e key leaves the field null rather than 0.
	 */
	@JacksonXmlProperty(localName = "e")
	@JsonProperty(value = "e")
	@SerializedName("e")
	public Integer error;

	@JacksonXmlProperty(localName = "l")
	@JsonProperty(value = "l")
	@SerializedName("l")
	public String errorString;

	/**
	 * Responses use the key ver, while requests send their version under v.
	 */
	@JacksonXmlProperty(localName = "ver")
	@JsonProperty(value = "ver")
	@SerializedName("ver")
	public String version;


}
