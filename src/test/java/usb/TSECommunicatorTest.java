/*
 * Sets up a TSE at a temporary folder path once, then checks that a second communicator on the
 * same path and client sees it as set up, logs in with the same PIN, reports the same serial
 * number and starts a transaction.
 */
package usb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TSECommunicatorTest {

	@Test
	void secondStartFindsTheDeviceSetUpAndLogsIn(@TempDir Path device) {
		byte[] pin = { 1, 2, 3, 4, 5 };
		TSECommunicator first = new TSECommunicator(device.toString(), "kasse1");
		first.connectToTse();
		assertTrue(first.isWithoutSetup());
		first.runFirstTimeSetup(pin, new byte[] { 1, 2, 3, 4, 5, 6 });

		TSECommunicator second = new TSECommunicator(device.toString(), "kasse1");
		second.connectToTse();
		assertTrue(second.isConnected());
		assertFalse(second.isWithoutSetup());
		// Only the PIN is passed here; the second value of the setup is not needed again.
		second.startupInitialisation(pin);
		assertArrayEquals(first.getSerialNumber(), second.getSerialNumber());
		assertTrue(second.startTransaction().transactionNumber > 0);
	}
}
