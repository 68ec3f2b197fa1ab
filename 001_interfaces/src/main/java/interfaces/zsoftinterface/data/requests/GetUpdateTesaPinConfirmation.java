/*
 * Confirmation payload carrying an Init flag and integer booking ids under the Gson names Init and
 * Booking. The constructor fixes the interface id and starts init false with an empty list.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class GetUpdateTesaPinConfirmation extends GetUpdateConfirmationItem {

	@SerializedName("Init")
	public Boolean init;

	@SerializedName("Booking")
	public Collection<Integer> bookingIds;

	public GetUpdateTesaPinConfirmation(Integer interfaceId) {
		super(interfaceId);
		this.bookingIds = new LinkedList<>();
		this.init = false;
	}
}
