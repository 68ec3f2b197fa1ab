/*
 * Reads a Protel export file and posts its invoices to the cash-register interface. The file is
 * read as ISO-8859-1 and split on CRLF. Each line is stripped of braces and control characters,
 * then classified by its first character. An invoice line opens a new group, and the item and
 * table lines after it attach to that group. Each finished group must have a table and at least
 * one item. Groups are then turned into CashRegAddItems requests one at a time, stopping at the
 * first error response.
 */
package interfaces.cashregister.tipos;

import interfaces.cashregister.naramisprotel.data.EProtelLineTypes;
import interfaces.cashregister.naramisprotel.data.ProtelInvoiceInformation;
import interfaces.cashregister.naramisprotel.data.ProtelInvoiceItem;
import interfaces.cashregister.naramisprotel.data.ProtelOrderItemInformation;
import interfaces.cashregister.naramisprotel.data.ProtelTableInformation;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSTiposProtelModule;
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

public class TiposProtelExportHandler {
	public ZSInterfaceHandler zsHandler;
	private ZSTiposProtelModule config;

	/**
	 * If the interface handler cannot be built because of an encoding error, the exception is only
	 * logged and the object is still constructed.
	 */
	public TiposProtelExportHandler(String url, String username, String password, ZSTiposProtelModule config) {
		try {
			this.zsHandler = new ZSInterfaceHandler(url, username, password);
			this.config = config;
		} catch (UnsupportedEncodingException e) {
			Logger.printStackTrace(e);
		}
	}

	public boolean handleFileUpdate(File update) throws TiposExportException {
		FileHandler fh = null;
		try {
			fh = new FileHandler(update.getAbsolutePath());

			String content = fh.getString(StandardCharsets.ISO_8859_1);
			// Only CRLF separates lines, so a bare LF stays inside a line until
			// removeProtelStartAndEnd strips it.
			String[] lines = content.split("\r\n");

			Logger.log("Found <" + lines.length + "> lines");

			LinkedList<ProtelInvoiceItem> invoiceItems = new LinkedList<>();

			ProtelInvoiceItem currentItem = null;

			for (String line : lines) {
				// Lines shorter than two characters, such as an empty trailing line after the
				// final CRLF, are skipped without error.
				if (line.length() >= 2) {
					Logger.log("Working on Line " + line);
					// The braces must be removed before getType, because getType reads the first
					// character and the type letter follows the opening brace.
					line = this.removeProtelStartAndEnd(line);

					EProtelLineTypes type = this.getType(line);
					if (type == null) {
						Logger.log("Error unknown type in line " + line);
						throw new TiposExportException("Error unknown type in line " + line);
					}

					switch (type) {
					case InvoiceInformation:
						// A new invoice line closes the previous group, so that group is validated
						// and stored here. The first invoice line has no predecessor, so this
						// check is skipped for it.
						if (currentItem != null) {
							if (currentItem.table == null) {
								Logger.log("Error no Table info in Invoice");
								throw new TiposExportException("Error no Table info in Invoice");
							}
							if (currentItem.items.isEmpty()) {
								Logger.log("Error no items in Invoice");
								throw new TiposExportException("Error no items in Invoice");
							}
							invoiceItems.add(currentItem);
						}
						currentItem = new ProtelInvoiceItem();
						currentItem.information = this.parseInvoiceInformation(line);
						if(currentItem.information == null) {
							throw new TiposExportException("InvoiceInformationParseError");
						}
						break;
					case OrderItemInformation:
						if (currentItem == null) {
							Logger.log("Error Order without InvoiceInformation");
							throw new TiposExportException("Error Order without InvoiceInformation");
						}
						
						ProtelOrderItemInformation item = this.parseItemInformation(line);
						if(item == null) {
							throw new TiposExportException("OrderItemInformationParseError");
						}
						currentItem.items.add(item);
						break;
					case TableInformation:
						if (currentItem == null) {
							Logger.log("Error Table without InvoiceInformation");
							throw new TiposExportException("Error Table without InvoiceInformation");
						}
						
						currentItem.table = this.parseTableInformation(line);
						if(currentItem.table == null) {
							throw new TiposExportException("TableInformationParseError");
						}
						break;
					default:
						break;
					}
				}
			}

			// The last group has no following invoice line to close it, so it gets the same
			// validation and is stored here.
			if (currentItem != null) {
				if (currentItem.table == null) {
					Logger.log("Error no Table info in Invoice");
					throw new TiposExportException("Error no Table info in Invoice");
				}
				if (currentItem.items.isEmpty()) {
					Logger.log("Error no items in Invoice");
					throw new TiposExportException("Error no items in Invoice");
				}
				invoiceItems.add(currentItem);
			}

			// Requests are sent in file order. When one fails, true is not returned, but the
			// invoices already sent before it are not rolled back.
			for (ProtelInvoiceItem item : invoiceItems) {
				CashRegAddItems senditem = this.createCashRegAddItems(item);
				CashRegAddItemsResponse response = this.zsHandler.sendCashRegAddItmes(senditem);

				// A null or zero error code counts as success.
				if (response.error != null && response.error != 0) {
					Logger.log("Error: e " + response.error + " " + response.errorString);
					fh.closeWriter();
					return false;
				}
			}
			fh.closeWriter();

		} catch (IOException e) {
			Logger.printStackTrace(e);
			throw new TiposExportException("IOException: " + e.getMessage());
		}

		return true;
	}

	/**
	 * The line must split into exactly five '|' fields: the type marker, article group, tax group,
	 * price and article name. Java's split drops trailing empty fields, so an empty article name
	 * leaves four parts and the line is rejected. On any failure this method returns null, and the
	 * caller converts that into an exception.
	 */
	private ProtelOrderItemInformation parseItemInformation(String line) {
		String[] parts = line.split("\\|");
		if(parts.length != 5) {
			Logger.log("Unknown length (" + parts.length + ") in ProtelOrderItemInformation " );
			return null;
		}
		
		ProtelOrderItemInformation result = new ProtelOrderItemInformation();
		result.articleGroup = Utilities.saveParse(parts[1]);
		if(result.articleGroup == null) {
			Logger.log("Could not parse articleGroup " + line);
			return null;
		}
		result.taxGroup = Utilities.saveParse(parts[2]);
		if(result.taxGroup == null) {
			Logger.log("Could not parse taxGroup " + line);
			return null;
		}
		
		if(this.config.taxGroupToTax == null) {
			Logger.log("TaxGroup not configured");
			return null;
		}
		
		// The tax rate comes from the configured map, keyed by the parsed tax group. A group
		// missing from the map rejects the whole line.
		result.taxRate = this.config.taxGroupToTax.get(result.taxGroup);
		if(result.taxRate == null) {
			Logger.log("TaxRate (" + result.taxRate + ") not configured " );
			return null;
		}
		
		try {
			// The price is kept as a BigDecimal, so a value like "12.50" keeps its exact decimal
			// digits.
			result.price = new BigDecimal(parts[3]);
		} catch (NumberFormatException e) {
			Logger.log("Could not parse price " + line);
			return null;
		}
		
		result.articleName = parts[4];
		
		return result;
	}

	/**
	 * Unlike the item parser, this one throws directly. It accepts eight or nine fields, and in
	 * the nine-field form index 8 is not read.
	 */
	private ProtelTableInformation parseTableInformation(String line) throws TiposExportException {
		String[] parts = line.split("\\|");
		if(parts.length != 8 && parts.length != 9) {
			Logger.log("Unknown length (" + parts.length + ") in ProtelTableInformation " );
			throw new TiposExportException("Unknown length (" + parts.length + ") in ProtelTableInformation " );
		}
		
		ProtelTableInformation result = new ProtelTableInformation();
		result.tableNumber = Utilities.saveParse(parts[1]);
		if(result.tableNumber == null) {
			Logger.log("Could not parse tableNumber " + line);
			throw new TiposExportException("Could not parse tableNumber " + line);
		}
		result.bonNumber =  Utilities.saveParse(parts[2]);
		if(result.bonNumber == null) {
			Logger.log("Could not parse bonNumber " + line);
			throw new TiposExportException("Could not parse bonNumber " + line);
		}
		result.unkownNumber =  Utilities.saveParse(parts[3]);
		if(result.unkownNumber == null) {
			Logger.log("Could not parse unkownNumber " + line);
			throw new TiposExportException("Could not parse unkownNumber " + line);
		}
		result.waiterId =  Utilities.saveParse(parts[4]);
		if(result.waiterId == null) {
			Logger.log("Could not parse waiterId " + line);
			throw new TiposExportException("Could not parse waiterId " + line);
		}
		
		// Date and time are stored as raw strings without validation. Index 7 holds the tip, which
		// is later converted to cents.
		result.date = parts[5];
		result.time = parts[6];
		result.tip = new BigDecimal(parts[7]);

		return result;
	}

	/**
	 * Four fields put the total at index 3. Five fields put it at index 4 and leave index 3
	 * unread. In both forms, index 1 is the booking id and index 2 the room number.
	 */
	private ProtelInvoiceInformation parseInvoiceInformation(String line) throws TiposExportException {
		String[] parts = line.split("\\|");
		if(parts.length != 4 && parts.length != 5) {
			Logger.log("Unknown length (" + parts.length + ") in InvoiceInformation " );
			throw new TiposExportException("Unknown length (" + parts.length + ") in InvoiceInformation " );
		}
		
		ProtelInvoiceInformation result = new ProtelInvoiceInformation();
		if(parts.length == 4) {
			Logger.log("V1");
			result.invoiceTotal = new BigDecimal( parts[3] );
		}else {
			Logger.log("V2");
			result.invoiceTotal = new BigDecimal( parts[4] );
		}
		
		result.bookingId = Utilities.saveParse(parts[1]);
		if(result.bookingId == null) {
			Logger.log("Could not parse bookingId in " + line);
			throw new TiposExportException("Could not parse bookingId in " + line);
		}
		
		result.roomNumber = parts[2];
		
		return result;
	}

	private EProtelLineTypes getType(String line) {
		return EProtelLineTypes.getFromString(line.substring(0, 1));
	}

	/**
	 * Carriage returns, line feeds, NUL characters and the BOM are removed anywhere in the line. A
	 * single leading '{' and trailing '}' are then removed only if more than two characters
	 * remain. For example, "{X|1}" becomes "X|1".
	 */
	private String removeProtelStartAndEnd(String line) {
		line = line.replace("\r", "");
		line = line.replace("\n", "");
		line = line.replace("\0", "");
		line = line.replace("\uFEFF", ""); // Remove UTF-8 BOM

		if (line.length() > 2) {
			if (line.substring(0, 1).equals("{")) {
				line = line.substring(1, line.length());
			}

			if (line.substring(line.length() - 1, line.length()).equals("}")) {
				line = line.substring(0, line.length() - 1);
			}
		}
		
		return line;
	}

	private CashRegAddItems createCashRegAddItems(ProtelInvoiceItem invoice) {
		CashRegAddItems result = new CashRegAddItems();

		// The request is keyed by the invoice's booking id. The table line's numbers are not sent.
		result.id = invoice.information.bookingId;

		for (ProtelOrderItemInformation item : invoice.items) {
			result.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(item));
		}

		// The tip is converted to cents by multiplying by 100 and truncating with longValue. For
		// example, 2.50 becomes 250. A tip of 0.004 becomes 0, so no tip line is added.
		if (invoice.table.tip.multiply(new BigDecimal(100)).longValue() != 0) {
			CashRegAddItems.CashRegAddItem item = new CashRegAddItems.CashRegAddItem();
			item.singleAmount = invoice.table.tip.multiply(new BigDecimal(100)).longValue();
			item.totalAmount = item.singleAmount;
			item.article = "Trinkgeld";
			item.productDescription = "Trinkgeld";
			item.productgroup = "Trinkgeld";
			// The tip line is a single untaxed unit whose single and total amounts are equal.
			item.taxRate = 0L;
			item.quantity = 1L;

			result.cashRegAddItems.add(item);
		}
		return result;
	}

}
