/*
 * Response item with one instruction string, named Instruction for all three mappers so XML, JSON
 * and Gson parsing fill the same field.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

public class GetInstructionResponse extends ZSoftResponseItem {

	@JacksonXmlProperty(localName = "Instruction")
	@JsonProperty("Instruction")
	@SerializedName("Instruction")
	public String instruction;

}
