/*
 * Reuses the Novacom export flow with a Novacom module built from this module's settings, and
 * overrides only the parsing of order lines. Each parsed line takes its tax rate and article name
 * from this module's own maps. A bad field or an unknown tax group logs and makes the line null.
 * An unknown article group only leaves the name null.
 */
package interfaces.cashregister.protelob;

import interfaces.cashregister.naramisprotel.data.ProtelOrderItemInformation;
import interfaces.cashregister.novacom.NovacomExportException;
import interfaces.cashregister.novacom.NovacomExportHandler;
import interfaces.zsoftinterface.data.config.ZSProtelShortModule;

import java.io.File;
import java.math.BigDecimal;

import util.Utilities;
import util.logger.Logger;

/**
 * Reads the register's file like Novacom, except that the order lines carry no article name
 * ("G|articleGroup|taxGroup|price"): the name is the one configured for the article group.
 */
public class ProtelShortExportHandler extends NovacomExportHandler {

	private ZSProtelShortModule config;

	public ProtelShortExportHandler(String url, String username, String password, ZSProtelShortModule module) {
		super(url, username, password, ProtelShortImportHandler.protelModule(module));
		this.config = module;
	}

	@Override
	public boolean handleFileUpdate(File update) throws ProtelShortException {
		try {
			return super.handleFileUpdate(update);
		} catch (NovacomExportException e) {
			// Keeps the same message under this module's type. The original exception is not
			// passed on as the cause.
			throw new ProtelShortException(e.getMessage());
		}
	}

	@Override
	protected ProtelOrderItemInformation parseItemInformation(String line) {
		String[] parts = line.split("\\|");
		// For example, "G|3|1|12.50" splits into four parts: group 3, tax group 1 and price 12.50.
		// Part 0 is not read.
		if (parts.length != ProtelOrderItemInformation.LINEITEMS - 1) {
			Logger.log("Unknown length (" + parts.length + ") in ProtelOrderItemInformation ");
			return null;
		}

		ProtelOrderItemInformation result = new ProtelOrderItemInformation();
		result.articleGroup = Utilities.saveParse(parts[1]);
		result.taxGroup = Utilities.saveParse(parts[2]);
		if (result.articleGroup == null || result.taxGroup == null) {
			Logger.log("Could not parse articleGroup or taxGroup " + line);
			return null;
		}
		result.taxRate = this.config.taxGroupToTax.get(result.taxGroup);
		if (result.taxRate == null) {
			Logger.log("TaxRate (" + result.taxGroup + ") not configured ");
			return null;
		}
		try {
			// BigDecimal keeps the price text exact, so 12.50 stays 12.50.
			result.price = new BigDecimal(parts[3]);
		} catch (NumberFormatException e) {
			Logger.log("Could not parse price " + line);
			return null;
		}
		result.articleName = this.config.articelGroupToName.get(result.articleGroup);
		return result;
	}
}
