/*
 * Builds the inhouse XML document from the bookings held by CompleteBookingsManager, one Guest per
 * booking, and writes it to the file named by config.inhouse. The document is serialized with
 * XmlParser into a working file beside the target, and then moved onto the target name. Any
 * failure is logged and rethrown as a RuntimeException, which MatrixImportHandler.handleUpdate
 * does not catch.
 */
package interfaces.cashregister.matrix;

import com.google.common.io.Files;

import interfaces.cashregister.general.CompleteBookingsManager;
import interfaces.cashregister.general.ICashRegisterImportItem;
import interfaces.cashregister.matrix.data.Guest;
import interfaces.cashregister.matrix.data.Inhouse;
import interfaces.zsoftinterface.data.config.ZSMatrixModule;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import util.XmlParser;
import util.logger.Logger;

/** Manages the writing of bookings to the inhouse XML file */
public class MatrixBookingHandler extends CompleteBookingsManager implements ICashRegisterImportItem
{
   private ZSMatrixModule config;
   /**
    * Suffix for the working file; the full document appears under the inhouse name only after the
    * final move.
    */
   private static final String WORKINGEXTENSION = ".WORKING";

   public MatrixBookingHandler(final ZSMatrixModule config)
   {
      this.config = config;
   }

   /**
    * Wraps each booking from getBooking in a Guest; the logged count equals the number of guests
    * added.
    */
   private Inhouse createOccupations()
   {
      int count = 0;
      final Inhouse result = new Inhouse();
      result.guests = new LinkedList<>();
      for (final Booking b : getBooking())
      {
         result.guests.add(new Guest(b));
         count++;
      }
      Logger.log("Found " + count + " occupations");
      return result;
   }

   /** Creates AND WRITES to file */
   @Override
   public void writeToFile(final String path)
   {
      final Inhouse occupations = createOccupations();
      try
      {
         Logger.log("Writing to Path<" + config.inhouse + WORKINGEXTENSION + ">");
         final File rename = new File(config.inhouse);
         final File working = new File(config.inhouse + WORKINGEXTENSION);
         // Both old files are removed first, so from here until the move no file exists at the
         // inhouse name; the result of delete is not checked.
         if (rename.exists())
         {
            Logger.log("Old file " + config.inhouse + " exists deleting");
            rename.delete();
         }
         if (working.exists())
         {
            Logger.log("Old file " + working.getAbsolutePath() + " exists deleting");
            working.delete();
         }
         // ISO-8859-1 matches the encoding declared in the XML header written below;
         // OutputStreamWriter replaces characters outside that charset rather than failing.
         // Try-with-resources closes the writer before the move.
         try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(working), StandardCharsets.ISO_8859_1))
         {
            final StringBuilder sb = new StringBuilder();
            final XmlParser parser = new XmlParser();
            sb.append("<?xml version=\"1.0\" encoding=\"iso8859-1\" ?>\r\n");
            sb.append(parser.createXmlString(occupations));
            writer.write(sb.toString());
            writer.flush();
         }
         // Guava Files.move puts the finished working file at the inhouse path.
         Files.move(working, rename);
      }
      catch (final Exception e)
      {
         Logger.printStackTrace(e);
         // Rethrowing means the caller returns no confirmation when the file could not be written.
         throw new RuntimeException(e);
      }
   }
}
