/*
 * Root protel element of a postings document, nesting protel, then TBS, then TH;
 * MatrixExportHandler reads the orders and payment through table.header.
 */
package interfaces.cashregister.matrix.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

/** Data of an order postings document */
@JacksonXmlRootElement(localName = "protel")
public class Postings
{

   /**
    * Holds the TH header of the TBS element.
    */
   public static class Table
   {
      @JacksonXmlProperty(localName = "TH")
      public TableHeader header;

      public void generateTestData()
      {
         header = new TableHeader();
         header.generateTestData();
      }
   }

   @JacksonXmlProperty(localName = "TBS")
   public Table table;

   public void generateTestData()
   {
      table = new Table();
      table.generateTestData();
   }
}
