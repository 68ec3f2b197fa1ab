/*
 * One update block keyed by interface id. Any of key, payments, bookings, query result or invoice
 * may be present, and fields absent from the input stay null.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class GetUpdateUpdate {

	@SerializedName("InterfaceId")
	public Integer interfaceId;

	@SerializedName("Key")
	public Key key;

	@SerializedName("Payment")
	public Collection<Payment> payment;

	@SerializedName("Booking")
	public Collection<Booking> booking;

	@SerializedName("QueryResult")
	public String queryResult;

	@SerializedName("Invoice")
	public Invoice invoice;

}
