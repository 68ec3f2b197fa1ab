/*
 * Reads a cash-register export file of semicolon-separated order lines and groups the parsed lines
 * by reservation id. It then sends one add-items request per reservation through the interface
 * handler built in the constructor. handleFileUpdate returns true after all requests are sent, and
 * false when an IOException is caught.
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

public class BonitExportHandler
{
	private ZSInterfaceHandler zsHandler;

	public BonitExportHandler(String url, String username, String password)
	{
		try
		{
			this.zsHandler = new ZSInterfaceHandler(url, username, password);
		}
		catch (UnsupportedEncodingException e)
		{
			Logger.printStackTrace(e);
		}
	}

	public boolean handleFileUpdate(File update)
	{
		FileHandler fh = null;
		try
		{
			fh = new FileHandler(update.getAbsolutePath());
			String content = fh.getString(StandardCharsets.ISO_8859_1);
			// Splitting on '\n' leaves any '\r' of CRLF input at the end of the last field; lines
			// that do not yield exactly 13 fields are dropped by loadCSV.
			String[] lines = content.split("\n");
			Logger.log(new StringBuilder("Found <").append(lines.length).append("> lines").toString());
			LinkedList<BonitOrderLine> bonitLines = new LinkedList<>();
			for (int i = 0; i < lines.length; i++)
			{
				BonitOrderLine line = new BonitOrderLine();
				// Lines rejected by loadCSV are skipped.
				if (line.loadCSV(lines[i]))
				{
					Logger.log(line.toString());
					bonitLines.add(line);
				}
			}
			fh.closeWriter();

			Collection<CashRegAddItems> sendItems = this.createCashRegAddItems(bonitLines);

			for (CashRegAddItems sendItem : sendItems)
				this.zsHandler.sendCashRegAddItmes(sendItem);
			return true;
		}
		catch (IOException e)
		{
			Logger.printStackTrace(e);
		}
		return false;
	}

	/**
	 * Builds requests in first-seen reservation order. For example, lines for ids 7, 9, 7 give two
	 * requests: the first holds both id-7 items and the second the id-9 item. A null reservation
	 * id is a valid map key, so such lines form their own group.
	 */
	private Collection<CashRegAddItems> createCashRegAddItems(LinkedList<BonitOrderLine> tiposLines)
	{
		LinkedList<CashRegAddItems> result = new LinkedList<>();
		LinkedHashMap<Integer, Collection<BonitOrderLine>> idToLines = new LinkedHashMap<>();
		for (BonitOrderLine line : tiposLines)
		{
			Collection<BonitOrderLine> currentCol = idToLines.get(line.reservationId);
			if (currentCol == null)
			{
				currentCol = new LinkedList<>();
				idToLines.put(line.reservationId, currentCol);
			}
			currentCol.add(line);
		}

		for (Collection<BonitOrderLine> lines : idToLines.values())
		{
			CashRegAddItems cashRegItem = new CashRegAddItems();
			for (BonitOrderLine line : lines)
			{
				cashRegItem.id = line.reservationId;
				cashRegItem.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(line));
			}
			result.add(cashRegItem);
		}
		return result;
	}

}
