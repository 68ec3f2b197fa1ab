/*
 * Reads a pipe-separated cash register export file and groups its records into invoices, then
 * sends each invoice to the interface handler as a CashRegAddItems request. Each invoice starts
 * with an invoice record, followed by a table record and one or more order item records. Parsing
 * checks the whole file before anything is sent, so a malformed file makes handleFileUpdate return
 * false without sending any invoice. Tax rates come from the configured tax group map.
 */
package interfaces.cashregister.naramisprotel;

import interfaces.cashregister.naramisprotel.data.EProtelLineTypes;
import interfaces.cashregister.naramisprotel.data.ProtelInvoiceInformation;
import interfaces.cashregister.naramisprotel.data.ProtelInvoiceItem;
import interfaces.cashregister.naramisprotel.data.ProtelOrderItemInformation;
import interfaces.cashregister.naramisprotel.data.ProtelTableInformation;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSNaramisProtelModule;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import util.FileHandler;
import util.Utilities;
import util.logger.Logger;

public class NaramisProtelExportHandler {
	
	private ZSInterfaceHandler zsHandler;
	private ZSNaramisProtelModule config;
	
	public NaramisProtelExportHandler(String url, String username, String password, ZSNaramisProtelModule module) {
		
		try {
			this.zsHandler = new ZSInterfaceHandler(url, username, password);
			
			this.config = module;
		} catch (UnsupportedEncodingException e) {
			Logger.printStackTrace(e);
		}
		
	}
	
	/**
	 * Returns true only when every line parses and every invoice has both a table record and at
	 * least one item. The first problem logs a message and returns false. A bad decimal number
	 * throws NumberFormatException, which is caught here and also gives false.
	 */
	public boolean handleFileUpdate(File update) {
		FileHandler fh = null;
		try {
			fh = new FileHandler(update.getAbsolutePath());
			String content = fh.getString(StandardCharsets.UTF_8);
			
			// Records are split on CRLF. Any stray CR or LF left inside a record is removed later
			// by removeProtelStartAndEnd.
			String[] lines = content.split("\r\n");
			
			Logger.log("Found <"+lines.length+"> lines");
			
			LinkedList<ProtelInvoiceItem> invoiceItems = new LinkedList<>();
			ProtelInvoiceItem currentItem = null;
			
			for(String line : lines) {
				
				// Blank lines and one-character lines are skipped without any error.
				if(line.length() >= 2) {
				
					Logger.log("Working on Line "+line);
					
					line = this.removeProtelStartAndEnd(line);
					
					EProtelLineTypes type = this.getType(line);
					
					if(type == null) {
						Logger.log("Error unknown type in line "+line);
						return false;
					}
					
					switch(type) {
						// A new invoice record closes the previous invoice. That invoice is
						// checked and stored first, so its table and items cannot be lost or
						// merged into the next one.
						case InvoiceInformation:
							if(currentItem != null) {
								if(currentItem.table == null) {
									Logger.log("Error no Table info in Invoice");
									return false;
								}
								if(currentItem.items.isEmpty()) {
									Logger.log("Error no items in Invoice");
									return false;
								}
								invoiceItems.add(currentItem);
							}
							currentItem = new ProtelInvoiceItem();
							
							currentItem.information = this.parseInvoiceInformation(line);
							if(currentItem.information == null) {
								return false;
							}
						break;
						case TableInformation:
							if(currentItem == null) {
								Logger.log("Error Table without InvoiceInformation");
								return false;
							}
							currentItem.table = this.parseTableInformation(line);
							if(currentItem.table == null) {
								return false;
							}
						break;
						case OrderItemInformation:
							if(currentItem == null) {
								Logger.log("Error Table without InvoiceInformation");
								return false;
							}
							ProtelOrderItemInformation item = this.parseItemInformation(line);
							if(item == null) {
								return false;
							}
							currentItem.items.add(item);
						break;
					}
				}
			}
			
			// The last invoice has no following invoice record to close it, so it gets the same
			// checks here after the loop.
			if(currentItem != null) {
				if(currentItem.table == null) {
					Logger.log("Error no Table info in Invoice");
					return false;
				}
				if(currentItem.items.isEmpty()) {
					Logger.log("Error no items in Invoice");
					return false;
				}
				invoiceItems.add(currentItem);
			}
			
			
			// Sending starts only after the whole file has been validated.
			for(ProtelInvoiceItem item : invoiceItems) {
				CashRegAddItems senditem = this.createCashRegAddItems(item);
				this.zsHandler.sendCashRegAddItmes(senditem);
			}
			
			fh.closeWriter();
			
			return true;
			
		} catch (IOException | NumberFormatException e) {
			Logger.printStackTrace(e);
			return false;
		}
	}
	
	
	private ProtelOrderItemInformation parseItemInformation(String line) {
		
		// parts[0] holds the type marker, so parts[1] is the first data field. String.split drops
		// trailing empty fields, so a record whose last field is empty gives fewer parts and is
		// rejected by the length check.
		String[] parts = line.split("\\|");
		if(parts.length != 5) {
			Logger.log("Unknown length ("+parts.length+") in ProtelOrderItemInformation ");
			return null;
		}
		
		ProtelOrderItemInformation result = new ProtelOrderItemInformation();
		
		result.articleGroup = Utilities.saveParse(parts[1]);
		if(result.articleGroup == null) {
			Logger.log("Could not parse articleGroup "+line);
			return null;
		}
		
		result.taxGroup = Utilities.saveParse(parts[2]);
		if(result.taxGroup == null) {
			Logger.log("Could not parse taxGroup "+line);
			return null;
		}
		
		// The tax group is looked up in the configured map. An unknown group, or a missing map,
		// rejects the line.
		if(this.config.taxGroupToTax == null) {
			Logger.log("TaxGroup not configured");
			return null;
		}
		
		result.taxRate = this.config.taxGroupToTax.get(result.taxGroup);
		if(result.taxRate == null) {
			Logger.log("TaxRate ("+result.taxRate+") not configured ");
			return null;
		}
		
		// The price must be plain decimal text such as 12.50. Any other text throws
		// NumberFormatException, which handleFileUpdate catches.
		result.price = new BigDecimal(parts[3]);
		
		result.articleName = parts[4];
		
		return result;
	}
	
	/**
	 * A table record has eight fields. Four of them must parse as integers, and the last field is
	 * the tip, read as a decimal number.
	 */
	private ProtelTableInformation parseTableInformation(String line) {
		
		String[] parts = line.split("\\|");
		if(parts.length != 8) {
			Logger.log("Unknown length ("+parts.length+") in ProtelTableInformation ");
			return null;
		}
		
		ProtelTableInformation result = new ProtelTableInformation();
		
		result.tableNumber = Utilities.saveParse(parts[1]);
		if(result.tableNumber == null) {
			Logger.log("Could not parse tableNumber "+line);
			return null;
		}
		
		result.bonNumber = Utilities.saveParse(parts[2]);
		if(result.bonNumber == null) {
			Logger.log("Could not parse bonNumber "+line);
			return null;
		}
		
		result.unkownNumber = Utilities.saveParse(parts[3]);
		if(result.unkownNumber == null) {
			Logger.log("Could not parse unkownNumber "+line);
			return null;
		}
		
		result.waiterId = Utilities.saveParse(parts[4]);
		if(result.waiterId == null) {
			Logger.log("Could not parse waiterId "+line);
			return null;
		}
		
		result.date = parts[5];
		result.time = parts[6];
		result.tip = new BigDecimal(parts[7]);
		
		return result;
	}
	
	/**
	 * An invoice record has four fields: the booking id as an integer, the room number kept as
	 * text, and the invoice total as a decimal number.
	 */
	private ProtelInvoiceInformation parseInvoiceInformation(String line) {
		String[] parts = line.split("\\|");
		if(parts.length != 4) {
			Logger.log("Unknown length ("+parts.length+") in InvoiceInformation ");
			return null;
		}
		
		ProtelInvoiceInformation result = new ProtelInvoiceInformation();
		
		result.bookingId = Utilities.saveParse(parts[1]);
		if(result.bookingId == null) {
			Logger.log("Could not parse bookingId in "+line);
			return null;
		}
		
		result.roomNumber = parts[2];
		
		result.invoiceTotal = new BigDecimal(parts[3]);
		
		return result;
	}
	
	private EProtelLineTypes getType(String line) {
		// The record type is taken from the first character after the braces have been stripped. A
		// character that EProtelLineTypes does not recognize gives null.
		return EProtelLineTypes.getFromString(line.substring(0, 1));
	}
	
	/**
	 * Removes CR, LF, NUL and byte-order-mark characters wherever they appear in the line. After
	 * that, when more than two characters remain, it drops one leading { and one trailing }; for
	 * example, {I|7|101|20.00} becomes I|7|101|20.00.
	 */
	private String removeProtelStartAndEnd(String line) {
		
		line = line.replace("\r", "");
		line = line.replace("\n", "");
		line = line.replace("\0", "");
		line = line.replace("\uFEFF", "");
		
		if(line.length() > 2) {
			if(line.substring(0, 1).equals("{")) {
				line = line.substring(1, line.length());
			}

			if(line.substring(line.length()-1, line.length()).equals("}")) {
				line = line.substring(0, line.length()-1);
			}
		}
		
		return line;
	}
	
	/**
	 * Builds the request for one invoice under its booking id, with one entry for each order item.
	 * A tip adds one more entry.
	 */
	private CashRegAddItems createCashRegAddItems(ProtelInvoiceItem invoice) {
		CashRegAddItems result = new CashRegAddItems();
		
		result.id = invoice.information.bookingId;
		
		for(ProtelOrderItemInformation item : invoice.items) {
			result.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(item));
		}
		
		// The tip is converted to hundredths and truncated: 2.50 gives 250, while 0.004 gives 0,
		// so no tip entry is added. The tip entry has quantity 1 and tax rate 0, and its single
		// amount equals its total.
		if(invoice.table.tip.multiply(new BigDecimal(100)).longValue() != 0) {
			CashRegAddItems.CashRegAddItem item = new CashRegAddItems.CashRegAddItem();
			
			item.singleAmount = invoice.table.tip.multiply(new BigDecimal(100)).longValue();
			item.totalAmount = item.singleAmount;
			
			item.article = "Trinkgeld";
			item.productDescription = "Trinkgeld";
			
			item.productgroup = "Trinkgeld";
			
			item.taxRate = 0L;
			
			item.quantity = 1L;
			
			result.cashRegAddItems.add(item);
		}
		
		return result;
	}

}
