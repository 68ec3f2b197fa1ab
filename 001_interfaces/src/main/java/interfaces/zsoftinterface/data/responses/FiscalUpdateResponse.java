/*
 * Response item that pairs a client id with the payments it reports, each listing tax and pay
 * groups.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;

import java.util.Collection;

public class FiscalUpdateResponse extends ZSoftResponseItem {

	@SerializedName("ClientId")
	public String clientId;

	@SerializedName("Payment")
	public Collection<Payment> payment;

}
