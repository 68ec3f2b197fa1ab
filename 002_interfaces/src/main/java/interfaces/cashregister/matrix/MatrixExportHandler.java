/*
 * Reads an updated postings XML file as UTF-8, parses it into Postings through XmlParser and sends
 * its orders to the ZSoft interface as a single CashRegAddItems request. The request id is the
 * reservationId of the table header's payment, and each Order becomes one CashRegAddItem.
 * handleFileUpdate returns true after the send, and false if any exception occurs on the way.
 */
package interfaces.cashregister.matrix;

import interfaces.cashregister.matrix.data.Order;
import interfaces.cashregister.matrix.data.Postings;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSMatrixModule;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import util.FileHandler;
import util.XmlParser;
import util.logger.Logger;

/** Handles the export of POS postings data to ZSoft */
public class MatrixExportHandler
{

   private ZSInterfaceHandler zsHandler;
   private ZSMatrixModule config;

   public MatrixExportHandler(final String url, final String username, final String password, final ZSMatrixModule module)
   {
      try
      {
         this.zsHandler = new ZSInterfaceHandler(url, username, password);
         config = module;
      }
      catch (final UnsupportedEncodingException e)
      {
         Logger.printStackTrace(e);
      }
   }

   /** Handles an updated postings file and sends its orders to ZSoft */
   public boolean handleFileUpdate(final File update)
   {
      FileHandler fh = null;
      try
      {
         Logger.log("FILEUPDATE");
         fh = new FileHandler(update.getAbsolutePath());
         final String content = fh.getString(StandardCharsets.UTF_8);
         final XmlParser parser = new XmlParser();
         // If parseString returns anything other than a Postings, the cast throws and the catch
         // below makes the method return false.
         final Postings p = (Postings) parser.parseString(content);
         fh.closeWriter();
         final CashRegAddItems result = new CashRegAddItems();
         // A missing TBS, TH or PH element leaves a null in this chain; the NullPointerException
         // is caught below, so nothing is sent.
         result.id = p.table.header.payment.reservationId;
         for (final Order order : p.table.header.orders)
         {
            result.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(order));
            Logger.log("ENDFILE");

         }
         zsHandler.sendCashRegAddItmes(result);
         return true;
      }
      catch (final Exception e)
      {
         Logger.printStackTrace(e);

      }
      // Closes the file on the failure path as well.
      if (fh != null)
      {
         fh.closeWriter();
      }
      return false;
   }

   private CashRegAddItems createCashRegAddItems(final Order invoice)
   {
      final CashRegAddItems result = new CashRegAddItems();

      return result;
   }
}
