/*
 * Confirmation payload serialized by Gson as Init and Booking; the constructor passes the
 * interface id up and starts with init false and an empty booking id list, which callers fill.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class GetUpdateHS3Confirmation extends GetUpdateConfirmationItem {

	@SerializedName("Init")
	public Boolean init;

	@SerializedName("Booking")
	public Collection<Integer> bookingIds;

	public GetUpdateHS3Confirmation(Integer interfaceId) {
		super(interfaceId);
		this.bookingIds = new LinkedList<>();
		this.init = false;
	}
}
