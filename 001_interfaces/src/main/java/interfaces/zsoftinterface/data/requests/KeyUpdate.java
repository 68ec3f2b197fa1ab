/*
 * Request item fixed to the KeyUpdate command that reports a confirmation id and an error code;
 * Confirm is named for both Jackson and Gson, while e is named only for Gson.
 */
package interfaces.zsoftinterface.data.requests;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

public class KeyUpdate extends ZSoftRequestItem {

	@JsonProperty("Confirm")
	@SerializedName("Confirm")
	public Integer confirmationId;

	@SerializedName("e")
	public Integer error;

	public KeyUpdate() {
		super(EZSCommand.KeyUpdate);
	}

}
