/*
 * Confirms a completed card payment by extending the confirmation item with a "Paymentresult"
 * object that holds the id, OK flag, debug text, payment reference and card-type reference.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

public class GetCardCompleteConfirmation extends GetUpdateConfirmationItem {
    /**
     * It is created up front so callers can set its fields directly.
     */
    @SerializedName("Paymentresult") public PaymentResult paymentResult = new PaymentResult();
    public static class PaymentResult {
        @SerializedName("Id") public Integer id;
        @SerializedName("OK") public Integer ok;
        @SerializedName("Debug") public String debug;
        @SerializedName("PaymentReference") public String paymentReference;
        @SerializedName("PaytypeReference") public String cardType;
    }
    public GetCardCompleteConfirmation(Integer i) {
        super(i);
    }
}
