/*
 * Reads a cash register export file of "{...}" wrapped, "|" separated lines and sends each invoice
 * it contains to the ZS interface as a CashRegAddItems request. handleFileUpdate reads the file,
 * strips each line through removeProtelStartAndEnd and picks a parser by the first letter via
 * getType. It groups lines into ProtelInvoiceItem objects: an R line opens an invoice, and the
 * following T and G lines attach to it. Structural and parse errors become NovacomExportException
 * before anything is sent; afterwards createCashRegAddItems builds one request per invoice. The
 * config's taxGroupToTax map supplies tax rates for order items.
 */
package interfaces.cashregister.novacom;

import static interfaces.cashregister.naramisprotel.data.ProtelStatics.ENDZEICHEN;
import static interfaces.cashregister.naramisprotel.data.ProtelStatics.STARTZEICHEN;

import interfaces.cashregister.naramisprotel.data.EProtelLineTypes;
import interfaces.cashregister.naramisprotel.data.ProtelInvoiceInformation;
import interfaces.cashregister.naramisprotel.data.ProtelInvoiceItem;
import interfaces.cashregister.naramisprotel.data.ProtelOrderItemInformation;
import interfaces.cashregister.naramisprotel.data.ProtelTableInformation;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSNovacomModule;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;
import interfaces.zsoftinterface.data.responses.CashRegAddItemsResponse;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import util.FileHandler;
import util.Utilities;
import util.logger.Logger;

public class NovacomExportHandler
{
    /**
     * Set in the constructor; stays null if creating it fails, as does config.
     */
    public ZSInterfaceHandler zsHandler;
    private ZSNovacomModule config;

    public NovacomExportHandler(String url, String username, String password, ZSNovacomModule module)
    {
        try
        {
            zsHandler = new ZSInterfaceHandler(url, username, password);
            config = module;
        }
        catch (UnsupportedEncodingException e)
        {
            // The encoding error is only logged, so the object is still created with both fields
            // null.
            Logger.printStackTrace(e);
        }
    }

    /**
     * Returns true when every invoice was accepted and false at the first response with a nonzero
     * error code; invoices sent before that one are not undone. A file whose lines are all shorter
     * than two characters contains no invoice and returns true without any request.
     */
    public boolean handleFileUpdate(File update) throws NovacomExportException
    {
        FileHandler fh = null;
        try
        {
            fh = new FileHandler(update.getAbsolutePath());
            String content = fh.getString(StandardCharsets.ISO_8859_1);
            // Lines are split on CR LF pairs only; any stray CR or LF left inside a line is
            // removed later.
            String[] lines = content.split("\r\n");
            Logger.log("Found <" + lines.length + "> lines");
            LinkedList<ProtelInvoiceItem> invoiceItems = new LinkedList<>();

            ProtelInvoiceItem currentItem = null;
            for (String line : lines)
            {
                // Skips empty or one-character lines, such as blank lines between records.
                if (line.length() < 2) continue;
                Logger.log("Working on Line " + line);
                line = removeProtelStartAndEnd(line);
                // An unknown first letter stops the whole import, even if earlier invoices parsed
                // fine, since nothing has been sent yet.
                EProtelLineTypes type = getType(line);
                if (type == null)
                {
                    Logger.log("Error unknown type in line " + line);
                    throw new NovacomExportException("Error unknown type in line " + line);
                }
                switch (type)
                {
                    case InvoiceInformation:
                        // A new R line closes the previous invoice, which must have a table line
                        // and at least one order line; the first R line has nothing to close.
                        if (currentItem != null)
                        {
                            if (currentItem.table == null)
                            {
                                Logger.log("Error no Table info in Invoice");
                                throw new NovacomExportException("Error no Table info in Invoice");
                            }

                            if (currentItem.items.isEmpty())
                            {
                                Logger.log("Error no items in Invoice");
                                throw new NovacomExportException("Error no items in Invoice");
                            }

                            invoiceItems.add(currentItem);
                        }
                        currentItem = new ProtelInvoiceItem();
                        currentItem.information = parseInvoiceInformation(line);
                        if (currentItem.information == null)
                            throw new NovacomExportException("InvoiceInformationParseError");
                        break;
                    case TableInformation:
                        if (currentItem == null) 
                        {
                            Logger.log("Error Table without InvoiceInformation");
                            throw new NovacomExportException("Error Table without InvoiceInformation");
                        }
                        // A second T line in the same invoice replaces the first.
                        currentItem.table = parseTableInformation(line);
                        if (currentItem.table == null)
                            throw new NovacomExportException("TableInformationParseError");
                        break;
                    case OrderItemInformation:
                        if (currentItem == null) 
                        {
                            Logger.log("Error Order without InvoiceInformation");
                            throw new NovacomExportException("Error Order without InvoiceInformation");
                        }
                        ProtelOrderItemInformation item = parseItemInformation(line);
                        if (item == null)
                            throw new NovacomExportException("OrderItemInformationParseError");
                        // Order lines keep their file order, which becomes the order of the
                        // request items.
                        currentItem.items.add(item);
                        break;
                    default:
                        break;
                }
            }

            // The last invoice is closed here and checked the same way.
            if (currentItem != null)
            {
                if (currentItem.table == null)
                {
                    Logger.log("Error no Table info in Invoice");
                    throw new NovacomExportException("Error no Table info in Invoice");
                }

                if (currentItem.items.isEmpty())
                {
                    Logger.log("Error no items in Invoice");
                    throw new NovacomExportException("Error no items in Invoice");
                }

                invoiceItems.add(currentItem);
            }

            // Requests go out one invoice at a time in file order.
            for (ProtelInvoiceItem item : invoiceItems)
            {
                CashRegAddItems senditem = createCashRegAddItems(item);
                CashRegAddItemsResponse response = zsHandler.sendCashRegAddItmes(senditem);
                // A null or zero error code counts as success.
                if (response.error != null && response.error != 0)
                {
                    Logger.log("Error: e " + response.error + " " + response.errorString);
                    fh.closeWriter();
                    return false;
                }
            }

            fh.closeWriter();
            return true;
        } catch (IOException e)
        {
            // I/O failures are logged and turned into the checked exception with the original
            // message.
            Logger.printStackTrace(e);
            throw new NovacomExportException("IOException: " + e.getMessage());
        }
    }

    /**
     * Parses a G line such as "G|10|2|4.50|Beer": article group 10, tax group 2, price 4.50, name
     * "Beer", and the tax rate looked up for group 2 in config.taxGroupToTax. Unlike the other
     * parsers it returns null on any problem, and handleFileUpdate turns null into an exception.
     */
    protected ProtelOrderItemInformation parseItemInformation(String line)
    {
        // String.split drops trailing empty parts, so a line with an empty article name has only 4
        // parts and is rejected.
        String[] parts = line.split("\\|");
        if (parts.length != ProtelOrderItemInformation.LINEITEMS)
        {
            Logger.log("Unknown length (" + parts.length + ") in ProtelOrderItemInformation ");
            return null;
        }

        ProtelOrderItemInformation result = new ProtelOrderItemInformation();
        result.articleGroup = Utilities.saveParse(parts[1]);
        if (result.articleGroup == null)
        {
            Logger.log("Could not parse articleGroup " + line);
            return null;
        }
        result.taxGroup = Utilities.saveParse(parts[2]);
        if (result.taxGroup == null)
        {
            Logger.log("Could not parse taxGroup " + line);
            return null;
        }

        // Without a configured map no item can get a tax rate, so each G line fails.
        if (config.taxGroupToTax == null)
        {
            Logger.log("TaxGroup not configured");
            return null;
        }
        result.taxRate = config.taxGroupToTax.get(result.taxGroup);
        if (result.taxRate == null)
        {
            Logger.log("TaxRate (" + result.taxGroup
                    + ") not configured ");
            return null;
        }
        try
        {
            // The price text must be a plain decimal; a comma as decimal mark or any group
            // separator makes BigDecimal throw.
            result.price = new BigDecimal(parts[3]);
        }
        catch (NumberFormatException e)
        {
            Logger.log("Could not parse price " + line);
            return null;
        }
        result.articleName = parts[4];
        return result;
    }

    
    /**
     * Parses a T line of 8 or 9 parts. The table, bon, third number and waiter id must be
     * integers, date and time stay as raw text, and part 7 is the tip. Parts beyond index 7 are
     * not read, and errors throw directly instead of returning null.
     */
    private ProtelTableInformation parseTableInformation(String line) throws NovacomExportException
    {
        String[] parts = line.split("\\|");
        if (parts.length != ProtelTableInformation.LINEITEMS
                && parts.length != ProtelTableInformation.LINEITEMSV2)
        {
            Logger.log("Unknown length (" + parts.length + ") in ProtelTableInformation ");
            throw new NovacomExportException("Unknown length (" + parts.length + ") in ProtelTableInformation ");
        }

        ProtelTableInformation result = new ProtelTableInformation();
        result.tableNumber = Utilities.saveParse(parts[1]);
        if (result.tableNumber == null)
        {
            Logger.log("Could not parse tableNumber " + line);
            throw new NovacomExportException("Could not parse tableNumber " + line);
        }

        result.bonNumber = Utilities.saveParse(parts[2]);
        if (result.bonNumber == null)
        {
            Logger.log("Could not parse bonNumber " + line);
            throw new NovacomExportException("Could not parse bonNumber " + line);
        }

        result.unkownNumber = Utilities.saveParse(parts[3]);
        if (result.unkownNumber == null)
        {
            Logger.log("Could not parse unkownNumber " + line);
            throw new NovacomExportException("Could not parse unkownNumber " + line);
        }

        result.waiterId = Utilities.saveParse(parts[4]);
        if (result.waiterId == null)
        {
            Logger.log("Could not parse waiterId " + line);
            throw new NovacomExportException("Could not parse waiterId " + line);
        }

        result.date = parts[5];
        result.time = parts[6];

        // The tip is parsed without a check; a non-numeric value raises NumberFormatException,
        // which passes through handleFileUpdate as a runtime exception.
        result.tip = new BigDecimal(parts[7]);
        return result;
    }

    /**
     * Parses an R line. With 4 parts the total is part 3, as in "R|42|101|25.00"; with 5 parts it
     * is part 4, as in "R|42|101|X|25.00", and part 3 is skipped. Part 1 is the booking id and
     * part 2 the room, kept as text.
     */
    private ProtelInvoiceInformation parseInvoiceInformation(String line) throws NovacomExportException
    {
        String[] parts = line.split("\\|");
        if (parts.length != ProtelInvoiceInformation.LINEITEMS
                && parts.length != ProtelInvoiceInformation.LINEITEMSV2)
        {
            Logger.log("Unknown length (" + parts.length + ") in InvoiceInformation ");
            throw new NovacomExportException("Unknown length (" + parts.length + ") in InvoiceInformation ");
        }

        ProtelInvoiceInformation result = new ProtelInvoiceInformation();
        
        // The total is parsed before the booking id, so a malformed total raises
        // NumberFormatException ahead of the id check.
        if (parts.length == ProtelInvoiceInformation.LINEITEMS)
        {
            Logger.log("V1");
            result.invoiceTotal = new BigDecimal(parts[3]);    
        }
        else
        {
            Logger.log("V2");
            result.invoiceTotal = new BigDecimal(parts[4]);
        }

        result.bookingId = Utilities.saveParse(parts[1]);
        if (result.bookingId == null)
        {
            Logger.log("Could not parse bookingId in " + line);
            throw new NovacomExportException("Could not parse bookingId in " + line);
        }

        result.roomNumber = parts[2];

        return result;
    }

    /**
     * Takes the first character only, so "R|..." maps to InvoiceInformation, and an unmapped
     * letter gives null.
     */
    private EProtelLineTypes getType(String line)
    {
        return EProtelLineTypes.getFromString(line.substring(0, 1));
    }

    /**
     * Removes CR, LF, NUL and byte order mark characters anywhere in the line, then one leading
     * "{" and one trailing "}". For example, "{G|10|2|4.50|Beer}" becomes "G|10|2|4.50|Beer".
     * Lines of two characters or fewer after cleaning keep their brackets.
     */
    private String removeProtelStartAndEnd(String line)
    {
        line = line.replace("\r", "");
        line = line.replace("\n", "");
        line = line.replace("\0", "");
        line = line.replace("\uFEFF", "");
        if (line.length() > 2)
        {
            if (line.substring(0, 1).equals(STARTZEICHEN))
                line = line.substring(1, line.length());

            if (line.substring(line.length() - 1, line.length()).equals(ENDZEICHEN))
                line = line.substring(0, line.length() - 1);
        }
        return line;
    }

    /**
     * Builds one request carrying the invoice's booking id, one item per order line via the
     * CashRegAddItem constructor, and an optional tip item.
     */
    private CashRegAddItems createCashRegAddItems(ProtelInvoiceItem invoice)
    {
        CashRegAddItems result = new CashRegAddItems();
        result.id = invoice.information.bookingId;

        for (ProtelOrderItemInformation item : invoice.items)
        {
            result.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(item));
        }
        // The tip is scaled to hundredths and truncated by longValue: a tip of 1.50 gives 150 and
        // adds an item, while 0.004 gives 0 and adds none.
        if (invoice.table.tip.multiply(new BigDecimal(100)).longValue() != 0)
        {
            CashRegAddItems.CashRegAddItem item = new CashRegAddItems.CashRegAddItem();
            item.singleAmount = invoice.table.tip.multiply(new BigDecimal(100)).longValue();
            item.totalAmount = item.singleAmount;
            item.article = "Trinkgeld";
            item.productDescription = "Trinkgeld";
            item.productgroup = "Trinkgeld";
            // The tip item uses tax rate 0 and quantity 1, so its single and total amounts are
            // equal.
            item.taxRate = 0l;
            item.quantity = 1l;
            result.cashRegAddItems.add(item);
        }

        return result;
    }

}
