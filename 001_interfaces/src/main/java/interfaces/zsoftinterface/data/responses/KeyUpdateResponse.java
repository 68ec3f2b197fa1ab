/*
 * Response item to a key update, carrying a KeyConfig and a Key under the names Config and Key for
 * Jackson XML, Jackson JSON and Gson.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

public class KeyUpdateResponse extends ZSoftResponseItem {

	@JacksonXmlProperty(localName = "Config")
	@JsonProperty("Config")
	@SerializedName("Config")
	public KeyConfig config;

	@JacksonXmlProperty(localName = "Key")
	@JsonProperty("Key")
	@SerializedName("Key")
	public Key key;

}
