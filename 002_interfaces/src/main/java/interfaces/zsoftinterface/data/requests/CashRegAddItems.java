/*
 * Builds the CashregAddItems request, whose "Item" collection carries sale lines. Each line is
 * converted from one cash-register system's order line. Every CashRegAddItem constructor maps that
 * system's fields onto the same JSON keys. Decimal prices and tax rates become whole hundredths:
 * they are multiplied by 100 and any remaining fraction is dropped. Callers create a
 * CashRegAddItems, add converted items to cashRegAddItems, and set customerId and id.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

import interfaces.cashregister.bonit.data.BonitOrderLine;
import interfaces.cashregister.hs3.data.ReceiptPosition;
import interfaces.cashregister.matrix.data.Order;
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

public class CashRegAddItems extends ZSoftRequestItem {
    /**
     * The list starts empty so that items can be added right away, and Gson writes it as the
     * "Item" array.
     */
    @SerializedName("Item") public Collection<CashRegAddItem> cashRegAddItems = new LinkedList<>();
    @SerializedName("CustomerId") public String customerId;
    @SerializedName("Id") public Integer id;
    /**
     * Gson reads and writes these fields under their SerializedName keys; any field a constructor
     * does not set stays null.
     */
    public static class CashRegAddItem {
        @SerializedName("Article") public String article;
        @SerializedName("Quantity") public Long quantity;
        @SerializedName("SingleAmount") public Long singleAmount; //in cent
        @SerializedName("Taxrate") public Long taxRate; //in `cent` e.g. 7.00 => 700
        @SerializedName("Productgroup") public String productgroup;
        @SerializedName("TotalAmount") public Long totalAmount; //in cent
        @SerializedName("Text") public String productDescription;
        /**
         * This constructor leaves every field null, so Gson or a caller can fill the fields
         * directly.
         */
        public CashRegAddItem() {
        }
        /**
         * A Protel line counts as one unit, so quantity is 1 and the total equals the single
         * price.
         */
        public CashRegAddItem(ProtelOrderItemInformation pitem) {
            this.article = pitem.articleName;
            this.quantity = 1L;
            // longValue drops the fraction after scaling; for example, 4.505 becomes 450.5 and
            // then 450.
            this.singleAmount = pitem.price.multiply(new BigDecimal(100)).longValue();
            // This rate comes from the TaxGroups setting, already in hundredths, and is passed on
            // unchanged.
            this.taxRate = (long) pitem.taxRate.intValue();
            this.productgroup = pitem.articleGroup + "";
            this.totalAmount = singleAmount;
            this.productDescription = pitem.articleName;
        }
        public CashRegAddItem(RMSArtLine rArt) {
            this.article = rArt.artikelNummer+"";
            this.quantity = rArt.counter.longValue();
            // For example, 12.90 becomes 1290. The total is taken from the source line's own total
            // rather than computed.
            this.singleAmount = rArt.price.multiply(new BigDecimal(100)).longValue();
            this.taxRate = rArt.steuerSatz.multiply(new BigDecimal(100)).longValue();
            this.productgroup = rArt.categoryText1;
            this.totalAmount = rArt.total.multiply(new BigDecimal(100)).longValue();
            this.productDescription = rArt.artikelText;
        }
        
        /**
         * productgroup is not set here and stays null.
         */
        public CashRegAddItem(ReceiptPosition rPos) {
            this.article = rPos.articleid + "";
            this.quantity = rPos.article_quantity.longValue();
            this.singleAmount = rPos.unit_price.multiply(new BigDecimal(100)).longValue();
            this.taxRate = rPos.vatpercent.multiply(new BigDecimal(100)).longValue();
            this.totalAmount = rPos.sum_price.multiply(new BigDecimal(100)).longValue();
            this.productDescription = rPos.articlename;
        }
        public CashRegAddItem(Order order) {
            this.article = order.productDescription;
            // The count and single price feed the total below; for example, a count of 3 at 2.50
            // gives 250 * 3 = 750.
            this.quantity = order.count.longValue();
            this.singleAmount = order.singleAmount.multiply(new BigDecimal(100)).longValue();
            this.taxRate = order.vatRate.multiply(new BigDecimal(100)).longValue();
            this.productgroup = order.productGroup + "";
            // The total is the single price multiplied by the count.
            this.totalAmount = singleAmount * quantity;
            this.productDescription = order.productDescription;
        }
        /**
         * Create a new CashRegAddItem from a VectronPLU object
         *
         * @param plu The plu to create the CashRegAddItem from.
         */
        public CashRegAddItem(VectronPLUJson plu){
            this.article = plu.no;
            // Quantity and price arrive as strings and are parsed through Utilities before the
            // price is scaled.
            this.quantity = Utilities.saveParse(plu.quantity).longValue();
            this.singleAmount = Utilities.stringToBigDecimal(plu.price).multiply(new BigDecimal(100)).longValue();
            // Only the first rate the collection's iterator yields is used, and a null or empty
            // collection gives a rate of 0.
            if (plu.taxrate != null && !plu.taxrate.isEmpty()) {
                this.taxRate = plu.taxrate.iterator().next().multiply(new BigDecimal(100)).longValue();
            } else {
                this.taxRate = 0L;
            }
            // The total is the single price multiplied by the quantity.
            this.totalAmount = singleAmount * quantity;
            this.productDescription = plu.name;
        }

        /**
         * Create a new CashRegAddItem from a TiposOrderLine object.
         *
         * @param to The TiposOrderLine object from which to create the CashRegAddItem.
         */
        public CashRegAddItem(TiposOrderLine to) {
            this.article = to.catId + "";
            this.quantity = 1L;
            // A Tipos line is taken as one unit at its total price, so the single and total
            // amounts are equal, and the category name serves as both group and text.
            this.singleAmount = to.totalPrice.multiply(new BigDecimal(100)).longValue();
            this.taxRate = to.tax.multiply(new BigDecimal(100)).longValue();
            this.productgroup = to.catName;
            this.totalAmount = to.totalPrice.multiply(new BigDecimal(100)).longValue();
            this.productDescription = to.catName;
        }
        public CashRegAddItem(HotelOutItem.HotelOutRow hor){
            // A row with a tax rate maps every field. A row without one gets rate 0, article "-23"
            // and a total taken from the single price, while quantity, single amount, group and
            // text stay null.
            if(hor.steuerSatz != null) {
                this.taxRate = hor.steuerSatz.multiply(new BigDecimal(100)).longValue();
                this.article = hor.artikelNummer;
                this.quantity = hor.anzahl.longValue();
                this.singleAmount = hor.einzelPreis.multiply(new BigDecimal(100)).longValue();
                this.taxRate = hor.steuerSatz.multiply(new BigDecimal(100)).longValue();
                this.productgroup = hor.warenGruppenBeschreibung;
                this.totalAmount = hor.gesammtSumme.multiply(new BigDecimal(100)).longValue();
                this.productDescription = hor.artikelBeschreibung;
            } else {
                this.taxRate = 0L;
                this.article = "-23";
                this.totalAmount = hor.einzelPreis.multiply(new BigDecimal(100)).longValue();
            }
        }
        public CashRegAddItem(BonitOrderLine bl){
                // The article name fills both article and text, while the article number goes into
                // productgroup.
                this.article = bl.artikelName;
                this.quantity = bl.amount.longValue();
                this.singleAmount = bl.singleAmount.multiply(new BigDecimal(100)).longValue();
                this.taxRate = bl.tax.multiply(new BigDecimal(100)).longValue();
                this.productgroup = bl.artikelNummer;
                this.totalAmount = bl.totalamount.multiply(new BigDecimal(100)).longValue();
                this.productDescription = bl.artikelName;
        }
    }

    /**
     * Sets the command to CashregAddItems through the parent constructor.
     */
    public CashRegAddItems() {
        super(EZSCommand.CashregAddItems);
    }
}
