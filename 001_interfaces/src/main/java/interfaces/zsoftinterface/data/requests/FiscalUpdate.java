/*
 * Builds the FiscalUpdate request, a list of payment signatures serialized under PaymentSignature.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

import java.util.Collection;
import java.util.LinkedList;

@SuppressWarnings ("unused")
public class FiscalUpdate extends ZSoftRequestItem
{
    @SerializedName ("PaymentSignature")
    public Collection<PaymentSignature> paymentSignatures;

    public FiscalUpdate()
    {
        super(EZSCommand.FiscalUpdate);
        this.paymentSignatures = new LinkedList<>();
    }

    // Appends in call order. The list is created in the constructor, so no null check is needed
    // here.
    public void addPaymentSignature(final PaymentSignature paymentSignature)
    {
        this.paymentSignatures.add(paymentSignature);
    }
}
