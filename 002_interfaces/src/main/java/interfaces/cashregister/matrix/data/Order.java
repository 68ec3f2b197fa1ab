/*
 * Holds one AT element of a postings document; Jackson fills the fields from the short element
 * names. MatrixExportHandler turns each Order into one CashRegAddItem, and TableHeader holds them
 * in a collection. generateTestData sets all fields to fixed values.
 */
package interfaces.cashregister.matrix.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import java.math.BigDecimal;

/** A single order element; the table header lists multiple of these, one for each
 * item that was ordered */
@JacksonXmlRootElement(localName = "AT")
public class Order
{
   /**
    * CN and QU are both integer counts and map to separate fields.
    */
   @JacksonXmlProperty(localName = "CN")
   public Integer count;
   @JacksonXmlProperty(localName = "QU")
   public Integer count1;
   @JacksonXmlProperty(localName = "AN")
   public Integer productNumber;
   @JacksonXmlProperty(localName = "PG")
   public Integer productGroup;
   @JacksonXmlProperty(localName = "MG")
   public Integer mainProductGroup;
   @JacksonXmlProperty(localName = "PT")
   public String productDescription;
   @JacksonXmlProperty(localName = "TX")
   public BigDecimal vatNumber;
   /**
    * TA is the total amount and AM the single amount.
    */
   @JacksonXmlProperty(localName = "TA")
   public BigDecimal totalAmount;
   @JacksonXmlProperty(localName = "AM")
   public BigDecimal singleAmount;
   @JacksonXmlProperty(localName = "XP")
   public Integer expense;
   @JacksonXmlProperty(localName = "OL")
   public String outlet;
   @JacksonXmlProperty(localName = "SF")
   public String shift;
   @JacksonXmlProperty(localName = "TXRATE")
   public BigDecimal vatRate;
   /**
    * The net amounts pair like TA and AM: AMNET is the single net amount and TANET the total.
    */
   @JacksonXmlProperty(localName = "AMNET")
   public BigDecimal singleAmountNetto;
   @JacksonXmlProperty(localName = "TANET")
   public BigDecimal totalAmountNetto;

   /**
    * Fills every field with fixed values. The values given as int are exact, but new BigDecimal
    * with a double such as 20.02 or 31.3 keeps that double's binary value, a long decimal
    * expansion slightly off the written number.
    */
   public void generateTestData()
   {
      count = 1;
      count1 = 2;
      productNumber = 33;
      productGroup = 444;
      mainProductGroup = 5555;
      productDescription = "PT Product Description PT";
      vatNumber = new BigDecimal(7);
      totalAmount = new BigDecimal(888);
      singleAmount = new BigDecimal(999.0);
      expense = 10;
      outlet = "OL Outlet";
      shift = "SF Shift";
      vatRate = new BigDecimal(19);
      singleAmountNetto = new BigDecimal(20.02);
      totalAmountNetto = new BigDecimal(31.3);
   }

}
