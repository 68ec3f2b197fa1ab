/*
 * Common header of every outgoing request. Each field has a one- or two-letter wire name, declared
 * the same way for Jackson JSON, Jackson XML and Gson, so all three produce the same keys. The
 * constructor fills command, token, timestamp and version; the other header fields are left for
 * subclasses or callers to set.
 */
package interfaces.zsoftinterface.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Random;

import util.TimeHelper;

public abstract class ZSoftRequestItem
{
	/**
	 * One generator shared by every request instance.
	 */
	public static Random rand = new Random();

	@JacksonXmlProperty(localName = "c")
	@JsonProperty(value = "c")
	@SerializedName("c")
	public String command;

	@JacksonXmlProperty(localName = "m")
	@JsonProperty(value = "m")
	@SerializedName("m")
	public String hersteller;

	@JacksonXmlProperty(localName = "p")
	@JsonProperty(value = "p")
	@SerializedName("p")
	public String kasse;

	@JacksonXmlProperty(localName = "u")
	@JsonProperty(value = "u")
	@SerializedName("u")
	public String userName;

	@JacksonXmlProperty(localName = "r")
	@JsonProperty(value = "r")
	@SerializedName("r")
	public String randomToken;

	@JacksonXmlProperty(localName = "t")
	@JsonProperty(value = "t")
	@SerializedName("t")
	public String timeStamp;

	@JacksonXmlProperty(localName = "l")
	@JsonProperty(value = "l")
	@SerializedName("l")
	public String l;

	@JacksonXmlProperty(localName = "d")
	@JsonProperty(value = "d")
	@SerializedName("d")
	public String d;

	@JacksonXmlProperty(localName = "v")
	@JsonProperty(value = "v")
	@SerializedName("v")
	public String version;

	public ZSoftRequestItem(EZSCommand ecommand)
	{
		// nextInt(9999) returns 0 to 9998, so the token number runs from 1 to 9999; for example,
		// 42 gives "42RQ".
		int random = rand.nextInt(9999) + 1;
		this.randomToken = random + "RQ";
		this.timeStamp = TimeHelper.getCurrentTimeISO();
		this.command = ecommand.name();
		this.version = "2.0.0.493";
	}

}
