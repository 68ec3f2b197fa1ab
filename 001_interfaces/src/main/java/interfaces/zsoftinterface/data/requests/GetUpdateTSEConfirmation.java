/*
 * Collects payment signatures for a confirmation, serialized by Gson under the name
 * PaymentSignature.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class GetUpdateTSEConfirmation extends GetUpdateConfirmationItem {

	@SerializedName("PaymentSignature")
	public Collection<PaymentSignature> paymentSignatures;

	/**
	 * Appends to the list the constructor creates; nothing here rejects duplicates or null
	 * signatures.
	 */
	public void addPaymentSignature(PaymentSignature signature) {
		this.paymentSignatures.add(signature);
	}

	public GetUpdateTSEConfirmation(Integer interfaceId) {
		super(interfaceId);
		this.paymentSignatures = new LinkedList<>();
	}
}
