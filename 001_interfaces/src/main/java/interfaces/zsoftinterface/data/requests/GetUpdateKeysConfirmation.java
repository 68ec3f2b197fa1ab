/*
 * Confirmation payload carrying KeyUpdate entries under the Gson name Key; the constructor starts
 * the list empty so callers can add to it directly.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class GetUpdateKeysConfirmation extends GetUpdateConfirmationItem {

	@SerializedName("Key")
	public Collection<KeyUpdate> keys;

	public GetUpdateKeysConfirmation(Integer interfaceId) {
		super(interfaceId);
		this.keys = new LinkedList<>();

	}
}
