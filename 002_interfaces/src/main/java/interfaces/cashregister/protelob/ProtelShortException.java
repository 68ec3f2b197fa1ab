/*
 * It subclasses the Novacom failure, so Novacom catch blocks also catch it.
 */
package interfaces.cashregister.protelob;

import interfaces.cashregister.novacom.NovacomExportException;

public class ProtelShortException extends NovacomExportException {

	public ProtelShortException(String msg) {
		super(msg);
	}
}
