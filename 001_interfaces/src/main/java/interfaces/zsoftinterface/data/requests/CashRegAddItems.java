/*
 * Builds the CashregAddItems request, a list of line items plus customer id and id, serialized by
 * Gson under the capitalised names. Each nested CashRegAddItem constructor maps one cash
 * register's order line type into the same shape. Decimal prices and tax rates are turned into
 * whole hundredths by multiplying by 100 and truncating with longValue. Fields a source type does
 * not supply stay null.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.cashregister.bonit.data.BonitOrderLine;
import interfaces.cashregister.hs3.data.ReceiptPosition;
import interfaces.cashregister.naramisprotel.data.ProtelOrderItemInformation;
import interfaces.cashregister.pccash.data.HotelOutItem;
import interfaces.cashregister.pccash.data.RMSArtLine;
import interfaces.cashregister.tipos.data.TiposOrderLine;
import interfaces.cashregister.vectron.data.VectronPLUJson;
import interfaces.zsoftinterface.data.EZSCommand;
import interfaces.zsoftinterface.data.ZSoftRequestItem;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedList;

import util.Utilities;

public class CashRegAddItems extends ZSoftRequestItem
{
    @SerializedName ("Item")
    public Collection<CashRegAddItem> cashRegAddItems;

    @SerializedName ("CustomerId")
    public String customerId;

    @SerializedName ("Id")
    public Integer id;

    public CashRegAddItems()
    {
        super(EZSCommand.CashregAddItems);

        // Starts empty so callers can add items directly. LinkedList keeps the items in insertion
        // order.
        this.cashRegAddItems = new LinkedList<>();
    }

    /**
     * One line item. Money values are in hundredths of the source unit: a price of 3.50 becomes
     * 350, and 12.345 becomes 1234 because longValue drops the fraction.
     */
    public static class CashRegAddItem
    {
        @SerializedName ("Article")
        public String article;

        @SerializedName ("Quantity")
        public Long quantity;

        @SerializedName ("SingleAmount")
        public Long singleAmount;

        @SerializedName ("Taxrate")
        public Long taxRate;

        @SerializedName ("Productgroup")
        public String productgroup;

        @SerializedName ("TotalAmount")
        public Long totalAmount;

        @SerializedName ("Text")
        public String productDescription;

        /**
         * Leaves every field null, for Gson or for callers that set fields by hand.
         */
        public CashRegAddItem()
        {
        }

        public CashRegAddItem(final VectronPLUJson vectronPLUJson)
        {
            this.article = vectronPLUJson.no;
            // Total equals the single amount multiplied by quantity.
            this.quantity = Utilities.saveParse(vectronPLUJson.quantity).longValue();
            // The price string goes through Utilities.stringToBigDecimal before being scaled to
            // hundredths.
            this.singleAmount = Utilities.stringToBigDecimal(vectronPLUJson.price).multiply(new BigDecimal(100)).longValue();
            // Only the first element of the taxrate collection is used. A null or empty collection
            // gives a tax rate of 0.
            if(vectronPLUJson.taxrate != null && !vectronPLUJson.taxrate.isEmpty())
            {
                this.taxRate = vectronPLUJson.taxrate.iterator().next().multiply(new BigDecimal(100)).longValue();
            }
            else
            {
                this.taxRate = 0L;
            }
            // For example, a price of 2.50 and a quantity of 4 give 250 × 4 = 1000.
            this.totalAmount = this.singleAmount * this.quantity;
            this.productDescription = vectronPLUJson.name;
        }

        /**
         * A Tipos line is sent as one unit. Quantity is fixed at 1, and both the single and total
         * amounts come from totalPrice, so 7.90 gives 790 for each.
         */
        public CashRegAddItem(final TiposOrderLine tiposOrderLine)
        {
            this.article = String.valueOf(tiposOrderLine.catId);
            this.quantity = 1L;
            this.singleAmount = tiposOrderLine.totalPrice.multiply(new BigDecimal(100)).longValue();
            this.taxRate = tiposOrderLine.tax.multiply(new BigDecimal(100)).longValue();
            this.productgroup = tiposOrderLine.catName;
            this.totalAmount = tiposOrderLine.totalPrice.multiply(new BigDecimal(100)).longValue();
            this.productDescription = tiposOrderLine.catName;
        }

        /**
         * RMS article lines carry their own total, so totalAmount is taken from it rather than
         * computed from quantity and price.
         */
        public CashRegAddItem(final RMSArtLine rmsArtLine)
        {
            this.article = String.valueOf(rmsArtLine.artikelNummer);
            this.quantity = rmsArtLine.counter.longValue();
            this.singleAmount = rmsArtLine.price.multiply(new BigDecimal(100)).longValue();
            this.taxRate = rmsArtLine.steuerSatz.multiply(new BigDecimal(100)).longValue();
            this.productgroup = rmsArtLine.categoryText1;
            this.totalAmount = rmsArtLine.total.multiply(new BigDecimal(100)).longValue();
            this.productDescription = rmsArtLine.artikelText;
        }

        /**
         * Bonit lines use the article name as the article field and the article number as the
         * product group.
         */
        public CashRegAddItem(final BonitOrderLine bonitOrderLine)
        {
            this.article = bonitOrderLine.artikelName;
            this.quantity = bonitOrderLine.amount.longValue();
            this.singleAmount = bonitOrderLine.singleAmount.multiply(new BigDecimal(100)).longValue();
            this.taxRate = bonitOrderLine.tax.multiply(new BigDecimal(100)).longValue();
            this.productgroup = bonitOrderLine.artikelNummer;
            this.totalAmount = bonitOrderLine.totalamount.multiply(new BigDecimal(100)).longValue();
            this.productDescription = bonitOrderLine.artikelName;
        }

        /**
         * No product group is set for these receipt positions.
         */
        public CashRegAddItem(final ReceiptPosition receiptPosition)
        {
            this.article = String.valueOf(receiptPosition.articleid);
            this.quantity = receiptPosition.article_quantity.longValue();
            this.singleAmount = receiptPosition.unit_price.multiply(new BigDecimal(100)).longValue();
            this.taxRate = receiptPosition.vatpercent.multiply(new BigDecimal(100)).longValue();
            this.totalAmount = receiptPosition.sum_price.multiply(new BigDecimal(100)).longValue();
            this.productDescription = receiptPosition.articlename;
        }

        /**
         * As with Tipos, each Protel item counts as one unit, so the total equals the single
         * amount.
         */
        public CashRegAddItem(final ProtelOrderItemInformation orderItemInformationJson)
        {
            this.article = orderItemInformationJson.articleName;
            this.quantity = 1L;
            this.singleAmount = orderItemInformationJson.price.multiply(new BigDecimal(100)).longValue();
            // The tax rate comes from the TaxGroups setting, already in hundredths, and is passed
            // on unchanged.
            this.taxRate = (long) orderItemInformationJson.taxRate.intValue();
            this.productgroup = String.valueOf(orderItemInformationJson.articleGroup);
            this.totalAmount = this.singleAmount;
            this.productDescription = orderItemInformationJson.articleName;
        }

        /**
         * Rows with a tax rate are mapped field by field. Rows without one only get a tax rate of
         * 0, the fixed article "-23" and a total from einzelPreis, leaving quantity, single amount
         * and descriptions null.
         */
        public CashRegAddItem(HotelOutItem.HotelOutRow hotelOutRow)
        {
            if(hotelOutRow.steuerSatz != null)
            {
                this.taxRate = hotelOutRow.steuerSatz.multiply(new BigDecimal(100)).longValue();
                this.article = hotelOutRow.artikelNummer;
                this.quantity = hotelOutRow.anzahl.longValue();
                this.singleAmount = hotelOutRow.einzelPreis.multiply(new BigDecimal(100)).longValue();
                this.taxRate = hotelOutRow.steuerSatz.multiply(new BigDecimal(100)).longValue();
                this.productgroup = hotelOutRow.warenGruppenBeschreibung;
                this.totalAmount = hotelOutRow.gesammtSumme.multiply(new BigDecimal(100)).longValue();
                this.productDescription = hotelOutRow.artikelBeschreibung;
            }
            else
            {
                this.taxRate = 0L;
                this.article = "-23";
                // In this branch the total is the row's single price in hundredths, not
                // gesammtSumme.
                this.totalAmount = hotelOutRow.einzelPreis.multiply(new BigDecimal(100)).longValue();
            }
        }
    }
}
