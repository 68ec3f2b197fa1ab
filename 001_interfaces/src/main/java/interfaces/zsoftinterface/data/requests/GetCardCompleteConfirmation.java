/*
 * Confirmation item holding one payment result. The result object is created up front, so callers
 * set its id, OK flag, status and reference directly, and each stays null until set.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

public class GetCardCompleteConfirmation extends GetUpdateConfirmationItem
{
    @SerializedName ("Paymentresult")
    public PaymentResult paymentResult = new PaymentResult();

    public GetCardCompleteConfirmation(final Integer salidWakeUpFlagId)
    {
        super(salidWakeUpFlagId);
    }

    public static class PaymentResult
    {
        @SerializedName ("Id")
        public Integer id;

        @SerializedName ("OK")
        public Integer ok;

        @SerializedName ("Status")
        public String status;

        @SerializedName ("PaymentReference")
        public String paymentReference;
    }
}
