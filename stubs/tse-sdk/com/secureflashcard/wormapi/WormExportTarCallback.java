// Stands in for the TSE device SDK (com.secureflashcard.wormapi): receives the TAR export in chunks.
package com.secureflashcard.wormapi;

public abstract class WormExportTarCallback {
	/** @return 0 to go on, anything else stops the export */
	public abstract int onNewData(byte[] data);
}
