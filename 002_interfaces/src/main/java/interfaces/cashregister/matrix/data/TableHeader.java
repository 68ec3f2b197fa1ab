/*
 * Holds the TH element of a postings document: table, outlet, invoice and time stamp, the repeated
 * AT orders and the PH payment that MatrixExportHandler reads.
 */
package interfaces.cashregister.matrix.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.Collection;
import java.util.LinkedList;

public class TableHeader
{
   @JacksonXmlProperty(localName = "TB")
   public String table;

   @JacksonXmlProperty(localName = "OL")
   public String outlet;

   @JacksonXmlProperty(localName = "IN")
   public String invoiceNumber;

   @JacksonXmlProperty(localName = "TS")
   public String timeStamp;

   @JacksonXmlProperty(localName = "AT")
   public Collection<Order> orders;

   @JacksonXmlProperty(localName = "PH")
   public Payment payment;

   /**
    * Adds the same Order instance twice, so the orders collection holds two identical AT entries
    * backed by one object.
    */
   public void generateTestData()
   {
      table = "TB Table";
      outlet = "OL Outlet";
      invoiceNumber = "IN InvoiceNumber";
      timeStamp = "TS Timestamp";
      orders = new LinkedList<>();
      final Order order = new Order();
      order.generateTestData();
      orders.add(order);
      orders.add(order);
      payment = new Payment();
      payment.generateTestData();
   }
}
