/*
 * Reads a cash register export file as ISO-8859-1 text, turns each accepted line into a
 * BonitOrderLine, groups the lines by reservation id and sends one CashRegAddItems request per
 * reservation. The ZSInterfaceHandler is built once in the constructor and reused for every
 * update. handleFileUpdate returns true once every group has been sent, and false when an
 * IOException occurs while reading or sending.
 */
package interfaces.cashregister.bonit;

import interfaces.cashregister.bonit.data.BonitOrderLine;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import util.FileHandler;
import util.logger.Logger;

/** Handles the export of BonIt&Tipos to ZSoft */
public class BonitExportHandler
{
   /**
    * Built once from the connection settings and shared by every call to handleFileUpdate; it
    * stays null if its creation throws UnsupportedEncodingException, because the constructor only
    * logs that.
    */
   private ZSInterfaceHandler zsHandler;

   public BonitExportHandler(final String url, final String username, final String password)
   {
      try
      {
         zsHandler = new ZSInterfaceHandler(url, username, password);
      }
      catch (final UnsupportedEncodingException e)
      {
         Logger.printStackTrace(e);
      }

   }

   /* Handles A fileUpdate and sends the changes to ZSoft */
   public boolean handleFileUpdate(final File update)
   {
      FileHandler fh = null;
      try
      {
         fh = new FileHandler(update.getAbsolutePath());
         final String content = fh.getString(StandardCharsets.ISO_8859_1);
         // The split is on "\n" only, so a "\r" from CRLF endings stays at the end of each line;
         // trailing empty strings are dropped by String.split, and an empty file yields one empty
         // line.
         final String[] lines = content.split("\n");
         Logger.log("Found <" + lines.length + "> lines");
         final LinkedList<BonitOrderLine> bonitLines = new LinkedList<>();
         for (final String lineText : lines)
         {
            final BonitOrderLine line = new BonitOrderLine();
            // Only lines that loadCSV accepts are sent; a refused one, such as a blank line, is
            // left out.
            if (line.loadCSV(lineText))
            {
               Logger.log(line.toString());
               bonitLines.add(line);
            }
         }
         // The file is closed as soon as its lines are parsed, before any network sends.
         fh.closeWriter();
         final Collection<CashRegAddItems> sendItems = createCashRegAddItems(bonitLines);
         for (final CashRegAddItems sendItem : sendItems)
         {
            // Each reservation group goes out as its own request, in the order the reservation
            // first appeared in the file.
            zsHandler.sendCashRegAddItmes(sendItem);
         }
         return true;
      }
      catch (final IOException e)
      {
         Logger.printStackTrace(e);
      }
      return false;

   }

   /**
    * Groups lines by reservationId in a LinkedHashMap, so groups keep the order in which each id
    * first appears. For example, lines with ids 7, 3, 7 give two requests: id 7 with the first and
    * third lines, then id 3 with the second.
    */
   private Collection<CashRegAddItems> createCashRegAddItems(final LinkedList<BonitOrderLine> tiposLines)
   {
      final LinkedList<CashRegAddItems> result = new LinkedList<>();
      final LinkedHashMap<Integer, Collection<BonitOrderLine>> idToLines = new LinkedHashMap<>();
      Collection<BonitOrderLine> currentCol;
      for (final BonitOrderLine line : tiposLines)
      {

         currentCol = idToLines.get(line.reservationId);
         if (currentCol == null)
         {
            currentCol = new LinkedList<>();
            idToLines.put(line.reservationId, currentCol);
         }

         currentCol.add(line);
      }
      for (final Collection<BonitOrderLine> lines : idToLines.values())
      {
         final CashRegAddItems cashRegItem = new CashRegAddItems();
         for (final BonitOrderLine line : lines)
         {
            // Every line in a group has the same reservationId, so rewriting id on each pass
            // leaves the group's id.
            cashRegItem.id = line.reservationId;
            cashRegItem.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(line));
         }

         result.add(cashRegItem);
      }

      return result;
   }

}
