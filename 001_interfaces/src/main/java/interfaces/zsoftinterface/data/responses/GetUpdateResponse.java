/*
 * Response item for an update poll, holding per-interface GetUpdateUpdate entries and a raw Cmd
 * string.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

import java.util.Collection;

public class GetUpdateResponse extends ZSoftResponseItem {

	@SerializedName("Update")
	public Collection<GetUpdateUpdate> updates;

	@SerializedName("Cmd")
	public String command;

}
