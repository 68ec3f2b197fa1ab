/*
 * Reads cash-register DBF exports and pushes their contents to the ZS interface through one
 * ZSInterfaceHandler built from the given URL and credentials. handleFileUpdate splits a hotel-out
 * file into one CashRegAddItems per guest block and sends each block. handleAdvancedUpdate sends
 * an article file as a single batch, then sends the payment file tied to the invoice id that came
 * back. Nothing is sent for a file whose read yields no rows.
 */
package interfaces.cashregister.pccash;

import interfaces.cashregister.pccash.data.HotelOutItem;
import interfaces.cashregister.pccash.data.RMSArtItem;
import interfaces.cashregister.pccash.data.RMSArtLine;
import interfaces.cashregister.pccash.data.RMSFinItem;
import interfaces.cashregister.pccash.data.RMSFinLine;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSPcCashModule;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;
import interfaces.zsoftinterface.data.requests.CashRegPaid;
import interfaces.zsoftinterface.data.responses.CashRegAddItemsResponse;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.LinkedList;

import util.logger.Logger;

public class PCCashExportHandler {

	private ZSInterfaceHandler zsHandler;
	private ZSPcCashModule pcCashModule;

	public PCCashExportHandler(String url, String username, String password, ZSPcCashModule pcCashModule) {
		try {
			// The module is stored before the handler is built, so it is set even when building
			// the handler throws UnsupportedEncodingException.
			this.pcCashModule = pcCashModule;
			this.zsHandler = new ZSInterfaceHandler(url, username, password);
		} catch (UnsupportedEncodingException e) {
			Logger.printStackTrace(e);
		}
	}

	public void handleFileUpdate(String path) {
		HotelOutItem ho = new HotelOutItem(path);
		ho.readFile();

		if (!ho.rows.isEmpty()) {
			Collection<CashRegAddItems> sendItems = createCashRegAddItems(ho);

			// Each guest block goes out as its own request, and the responses are not checked.
			for (CashRegAddItems sendItem : sendItems) {
				zsHandler.sendCashRegAddItmes(sendItem);
			}
		}
	}

	public void handleGetJar() {
	}

	/**
	 * Articles are sent first because the payments need the invoice id they return. If the article
	 * file is empty, invoiceId stays null and the payments go out with a null invoice. If the
	 * article send fails, no payments are sent at all. Returns false when a send got no answer.
	 */
	public boolean handleAdvancedUpdate(String artPath, String finPath) {
		RMSArtItem rmsArt = new RMSArtItem(artPath);
		rmsArt.readFile();
		Integer invoiceId = null;

		if (!rmsArt.rows.isEmpty()) {
			CashRegAddItems addItems = creatCashRegItemsForAdvancedInterface(rmsArt);
			CashRegAddItemsResponse response = zsHandler.sendCashRegAddItmes(addItems);

			if (response == null || response.invoice == null) {
				Logger.log("Could not get new InvoiceId");
				return false;
			}

			invoiceId = response.invoice.id;

			if (invoiceId == null) {
				Logger.log("InvoiceId is NULL");
				return false;
			}
		}

		RMSFinItem rmsFin = new RMSFinItem(finPath);
		rmsFin.readFile();

		CashRegPaid regPaid = new CashRegPaid();

		if (!rmsFin.rows.isEmpty()) {

			for (RMSFinLine line : rmsFin.rows) {
				regPaid.invoices.add(new CashRegPaid.Payment(line, invoiceId, this.pcCashModule));
			}

			return zsHandler.sendCashRegPaidItems(regPaid) != null;
		}
		return true;
	}

	private CashRegAddItems creatCashRegItemsForAdvancedInterface(RMSArtItem artItem) {
		// All article lines go into one request whose id is set to -1, while the hotel-out path
		// sets customerId and leaves id untouched.
		CashRegAddItems result = new CashRegAddItems();
		result.id = -1;

		for (RMSArtLine line : artItem.rows) {
			result.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(line));
		}

		return result;
	}

	private Collection<CashRegAddItems> createCashRegAddItems(HotelOutItem ho) {

		CashRegAddItems item = null;

		LinkedList<CashRegAddItems> result = new LinkedList<CashRegAddItems>();

		// A row without an article number opens a new block for its guest, and article rows join
		// the block opened last. For rows [guest 5, art A, art B, guest 7, art C] this yields two
		// requests: customer "5" with A and B, and customer "7" with C. A guest row with no
		// following articles still yields an empty request.
		for (HotelOutItem.HotelOutRow row : ho.rows) {
			if (row.artikelNummer == null || row.artikelNummer.isEmpty()) {
				if (item != null) {
					result.add(item);
				}

				item = new CashRegAddItems();
				item.customerId = row.gastNummer + "";
			} else {
				item.cashRegAddItems.add(new CashRegAddItems.CashRegAddItem(row));
			}
		}

		// Flushes the last block, which no later guest row closed.
		if (item != null) {
			result.add(item);
		}

		return result;
	}

}
