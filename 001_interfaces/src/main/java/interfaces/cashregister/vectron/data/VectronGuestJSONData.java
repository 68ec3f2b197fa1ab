/*
 * Guest entry of a register reply, built from a booking, with the booking description used as the
 * guest name.
 */
package interfaces.cashregister.vectron.data;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.responses.Booking;

public class VectronGuestJSONData {
	
	@SerializedName("Name")
	public String name;
	@SerializedName("RoomNo")
	public String roomNo;
	@SerializedName("AccountID")
	public String accountID;
	
	public VectronGuestJSONData(Booking booking) {
		name = booking.description;
		roomNo = booking.room;
		// String concatenation turns the customer id into text, whatever its declared type.
		accountID = booking.customerId+"";
	}
	
}
