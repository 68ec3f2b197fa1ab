// Stands in for the TSE device SDK (com.secureflashcard.wormapi): the signed answer to a transaction start/finish.
package com.secureflashcard.wormapi;

public class WormTransactionResponse implements AutoCloseable {
	private final long transactionNumber, signatureCounter, logTime;
	private final byte[] serialNumber, signature;

	WormTransactionResponse(long transactionNumber, long signatureCounter, long logTime, byte[] serialNumber,
			byte[] signature) {
		this.transactionNumber = transactionNumber;
		this.signatureCounter = signatureCounter;
		this.logTime = logTime;
		this.serialNumber = serialNumber;
		this.signature = signature;
	}

	public long transactionNumber() { return transactionNumber; }
	public long signatureCounter() { return signatureCounter; }
	/** Unix seconds of the device clock. */
	public long logTime() { return logTime; }
	public byte[] serialNumber() { return serialNumber.clone(); }
	public byte[] signature() { return signature.clone(); }

	@Override
	public void close() {
	}
}
