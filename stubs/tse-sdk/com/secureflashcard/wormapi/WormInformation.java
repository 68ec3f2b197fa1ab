// Stands in for the TSE device SDK (com.secureflashcard.wormapi): a snapshot of the stand-in device's state.
package com.secureflashcard.wormapi;

/**
 * Returns fixed values for capacity, client and transaction limits, delays and development
 * firmware, and one shared flag for all three PIN checks, where the SDK reports each from the
 * device.
 */
public class WormInformation implements AutoCloseable {
	static final long MAX_SIGNATURES = 20_000_000L;
	WormInitializationState initializationState;
	boolean pinsChanged, validTime, passedSelfTest, ctssActive;
	long createdSignatures, registeredClients, startedTransactions, timeUntilNextSelfTest, tarExportSize;
	byte[] publicKey, serialNumber;

	public WormInitializationState initializationState() { return initializationState; }
	public boolean hasChangedAdminPin() { return pinsChanged; }
	public boolean hasChangedPuk() { return pinsChanged; }
	public boolean hasChangedTimeAdminPin() { return pinsChanged; }
	public boolean hasValidTime() { return validTime; }
	public boolean hasPassedSelfTest() { return passedSelfTest; }
	public boolean isCtssInterfaceActive() { return ctssActive; }
	public boolean isDevelopmentFirmware() { return false; }
	public long capacity() { return MAX_SIGNATURES; }
	public long createdSignatures() { return createdSignatures; }
	public long remainingSignatures() { return MAX_SIGNATURES - createdSignatures; }
	public long maxRegisteredClients() { return 100; }
	public long registeredClients() { return registeredClients; }
	public long maxStartedTransactions() { return 512; }
	public long startedTransactions() { return startedTransactions; }
	public long timeUntilNextSelfTest() { return timeUntilNextSelfTest; }
	public long maxUpdateDelay() { return 45; }
	public long maxTimeSynchronizationDelay() { return 300; }
	public long tarExportSize() { return tarExportSize; }
	public byte[] tsePublicKey() { return publicKey.clone(); }
	public byte[] tseSerialNumber() { return serialNumber.clone(); }

	@Override
	public void close() {
	}
}
