/*
 * Holds the PH payment element of a table header. MatrixExportHandler uses its reservationId as
 * the id of the CashRegAddItems request it sends.
 */
package interfaces.cashregister.matrix.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.math.BigDecimal;

public class Payment
{
   @JacksonXmlProperty(localName = "TA")
   public BigDecimal totalAmount;
   @JacksonXmlProperty(localName = "UN")
   public Integer waiterNumber;
   @JacksonXmlProperty(localName = "PM")
   public Integer paymentType;
   @JacksonXmlProperty(localName = "PN")
   public String paymentTypeName;
   @JacksonXmlProperty(localName = "SF")
   public String shift;
   @JacksonXmlProperty(localName = "OL")
   public String outlet;
   @JacksonXmlProperty(localName = "CS")
   public String currency;
   @JacksonXmlProperty(localName = "FA")
   public BigDecimal foreignAmount;
   @JacksonXmlProperty(localName = "RM")
   public String roomNumber;
   @JacksonXmlProperty(localName = "RN")
   public Integer reservationId;

   /**
    * Leaves paymentType, roomNumber and reservationId null, so a document built from this data
    * carries no reservation id.
    */
   public void generateTestData()
   {
      totalAmount = new BigDecimal(11);
      waiterNumber = 22;
      paymentTypeName = "PN PaymentTypeName";
      shift = "SF Shift";
      outlet = "OL Outlet Payment";
      currency = "CS Currency";
      foreignAmount = new BigDecimal(22.345);

   }
}
