package interfaces.cashregister.viertel;

import interfaces.cashregister.naramisprotel.NaramisProtelExportHandler;
import interfaces.zsoftinterface.data.config.ZSViertlModule;

/**
 * Reads the register's bookingsdat file like Naramis and sends its invoices as CashRegAddItems.
 */
public class ViertlExportHandler extends NaramisProtelExportHandler {

	public ViertlExportHandler(String url, String username, String password, ZSViertlModule module) {
		super(url, username, password, ViertlImportHandler.protelModule(module));
	}
}
