package interfaces.cashregister.prisma;

import interfaces.cashregister.naramisprotel.NaramisProtelExportHandler;
import interfaces.zsoftinterface.data.config.ZSPrismaProtelModule;

/**
 * Reads the register's Protel file like Naramis and sends its invoices as CashRegAddItems.
 */
public class PrismaProtelExportHandler extends NaramisProtelExportHandler {

	public PrismaProtelExportHandler(String url, String username, String password, ZSPrismaProtelModule module) {
		super(url, username, password, PrismaProtelImportHandler.protelModule(module));
	}
}
