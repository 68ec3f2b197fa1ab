/*
 * Reads a UTF-8 XML receipts file and forwards its contents through a ZSInterfaceHandler. Each
 * receipt becomes one CashRegAddItems request carrying the receipt's occupationid and one entry
 * per receipt position, and the requests are sent one after another. handleFileUpdate returns true
 * once every request has been handed to the handler. It returns false when the file can't be read
 * or when no receipts were parsed.
 */
package interfaces.cashregister.hs3;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import interfaces.cashregister.hs3.data.Receipt;
import interfaces.cashregister.hs3.data.ReceiptPosition;
import interfaces.cashregister.hs3.data.Receipts;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.LinkedList;

import org.apache.commons.lang3.StringUtils;

import util.logger.Logger;

public class HS3ExportHandler {
	
	private ZSInterfaceHandler zsHandler;	

	/**
	 * If constructing the handler throws UnsupportedEncodingException, the exception is only
	 * logged and zsHandler stays null.
	 */
	public HS3ExportHandler(String url, String username, String password) {	
		try {
			zsHandler = new ZSInterfaceHandler(url, username, password);
		} catch (UnsupportedEncodingException e) {
			Logger.printStackTrace(e);
		}
	}

	public boolean handleFileUpdate(String path) {		
		ObjectMapper objectMapper = new XmlMapper();					
		try {
			// Elements without a matching field in Receipts are ignored instead of failing the
			// parse.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			String readContent = StringUtils.toEncodedString(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			Receipts receipts = objectMapper.readValue(readContent, Receipts.class);
			if(receipts == null)
			{
				Logger.log("Receipts is NULL");
				return false;
			}
			if(receipts.receipts==null || receipts.receipts.isEmpty())
			{
				Logger.log("No or empty Receipts");
				return false;
			}
			Collection<CashRegAddItems> sendItems = createCashRegAddItems(receipts);
			for(CashRegAddItems sendItem : sendItems)
				zsHandler.sendCashRegAddItmes(sendItem);
			return true;
		}
		catch (IOException e) {
			Logger.printStackTrace(e);
		}		
		return false;				
	}

	/**
	 * Builds one request per receipt, in file order, with one item per receipt position.
	 */
	private Collection<CashRegAddItems> createCashRegAddItems(Receipts receipts) {
		CashRegAddItems item = null;
		LinkedList<CashRegAddItems> result = new LinkedList<>();
		for(Receipt receipt : receipts.receipts)
		{			
			item = new CashRegAddItems();
			item.id = receipt.occupationid;
			for(ReceiptPosition position : receipt.receiptPosition)
				item.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(position));
			result.add(item);
		}
		return result;
	}
	
}
