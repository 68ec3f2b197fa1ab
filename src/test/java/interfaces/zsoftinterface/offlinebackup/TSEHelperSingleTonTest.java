/*
 * Checks that a cash-book entry is signed on the device whose client ID is stored for the TSE user
 * in the backup database. The exported archive must then hold the receipt with the cash payment.
 * Device and export live in the working folder, so state from earlier runs is reused or removed.
 */
package interfaces.zsoftinterface.offlinebackup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.db.Init;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.Test;

import usb.TSECommunicator;
import util.sqlite.ZSBackupDataBase;

class TSEHelperSingleTonTest {

	@Test
	void cashBookEntryIsSignedForTheTseUserAsCashPayment() throws Exception {
		Init.createTSEDataBase();
		// INSERT OR REPLACE keeps the row at id 1 when the test runs again.
		PreparedStatement st = ZSBackupDataBase.getInstance().prepareStatement(false,
				"INSERT OR REPLACE INTO tseuser(id, name, clientId, pin, puk) VALUES (1, 'Kasse', ?, '12345', '123456')");
		st.setString(1, "kassenbuch");
		st.executeUpdate();
		// the helper opens the device in the folder "e:" of the working folder
		TSECommunicator device = new TSECommunicator("e:", "kassenbuch");
		device.connectToTse();
		// First-time setup runs only on a device that has none, so a device left by an earlier run
		// is reused.
		if (device.isWithoutSetup())
			device.runFirstTimeSetup(new byte[] { 1, 2, 3, 4, 5 }, new byte[] { 1, 2, 3, 4, 5, 6 });

		DBKassenbuch entry = new DBKassenbuch();
		entry.id = 1L;
		// 1070 at rate 700 is expected as "^10.70:Bar|" in the signed receipt.
		entry.amount = 1070;
		entry.taxRate = 700;
		PaymentSignature ps = TSEHelperSingleTon.getInstance().handleKassenBuchupdate(entry);
		assertEquals("kassenbuch", ps.clientId);
		assertNotNull(ps.id);
		assertNotNull(ps.signatureBase64);

		Path export = Path.of("TSEExport.tar");
		// The old export is deleted first, so the check below reads only this export.
		Files.deleteIfExists(export);
		device.tarExport();
		assertTrue(Files.readString(export, StandardCharsets.ISO_8859_1).contains("^10.70:Bar|"), "signed receipt holds the cash payment");
	}
}
