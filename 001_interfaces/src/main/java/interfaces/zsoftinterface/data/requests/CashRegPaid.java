/*
 * Builds the CashregPaid request, a list of payments. Each payment carries an invoice id, the paid
 * amount in hundredths and a payment type name. The two Payment constructors differ in how they
 * find the type: one looks up a name in a string map, the other looks up a numeric id in the
 * PC-Cash module. Both fall back to type A when nothing matches.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.cashregister.pccash.data.RMSFinLine;
import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;
import interfaces.zsoftinterface.data.config.ZSPcCashModule;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;

import util.logger.Logger;

public class CashRegPaid extends ZSoftRequestItem
{
    @SerializedName ("Invoice")
    public Collection<Payment> invoices;

    public CashRegPaid()
    {
        super(EZSCommand.CashregPaid);

        this.invoices = new LinkedList<>();
    }

    public static class Payment
    {
        @SerializedName ("Id")
        public Integer id;

        @SerializedName ("Paid")
        public Long paid;

        @SerializedName ("PayType")
        public String payType;

        public Payment(final String totalPay, String paymentType, final Integer invoiceId, final Map<String, String> payNameToPayType)
        {
            this.id = invoiceId;
            // new BigDecimal throws NumberFormatException for text that is not a plain number. A
            // value such as "12.5" becomes 1250 after scaling and truncation.
            final var tpay = new BigDecimal(totalPay);

            this.paid = tpay.multiply(new BigDecimal(100)).longValue();
            this.payType = payNameToPayType.get(paymentType);
            if(this.payType == null)
            {
                Logger.log("Could not find Paymenttype for " + paymentType);
                this.payType = ECashRegPaymentTypes.A.name();
            }
        }

        public Payment(final RMSFinLine rmsFinLine, final Integer invoiceId, final ZSPcCashModule pcCashModule)
        {
            this.id = invoiceId;
            this.paid = rmsFinLine.total.multiply(new BigDecimal(100)).longValue();
            // Needs the module's paymentIdToPaymentType map to be set, which happens only when the
            // config had paymentTypes. Unknown ids and names unknown to the enum both end up as A.
            var roomType = pcCashModule.paymentIdToPaymentType.get(rmsFinLine.no);
            if(roomType == null)
            {
                roomType = ECashRegPaymentTypes.A;
            }
            this.payType = roomType.name();
        }
    }
}
