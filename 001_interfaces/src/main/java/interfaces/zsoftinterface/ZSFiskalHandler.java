/*
 * Signs one payment with the TSE. It builds a KassenbelegV1 from the Payment, makes sure the TSE
 * connection is usable, runs a start and finish transaction pair, and packs the TSE responses into
 * a PaymentSignature. The TSECommunicator and the module config are kept across calls, and
 * config.pin is used only when the connection has to be set up again.
 */
package interfaces.zsoftinterface;

import com.secureflashcard.wormapi.WormException;

import interfaces.zsoftinterface.data.config.ZSTseModule;
import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.data.responses.Payment;

import java.util.Base64;

import usb.TSECommunicator;
import usb.TSEDataException;
import usb.data.KassenbelegV1;
import usb.data.TransactionResponseData;

import util.Utilities;
import util.logger.Logger;

public class ZSFiskalHandler
{
	private TSECommunicator tseCom;
	private ZSTseModule config;

	public ZSFiskalHandler(TSECommunicator communicator, ZSTseModule zsTseModule)
	{
		this.tseCom = communicator;
		this.config = zsTseModule;
	}

	public PaymentSignature handlePayment(Payment payment) throws TSEDataException
	{
		Logger.log("Creating KassenbelegV1");
		try
		{
			KassenbelegV1 beleg = new KassenbelegV1(payment);
			try
			{
				// A WormException here is handled as a lost connection: the code reconnects, logs
				// the state and runs startup initialisation again with the configured pin before
				// it starts the transaction.
				tseCom.checkTSEState();
			}
			catch (WormException e)
			{
				Logger.printStackTrace(e);
				Logger.log("Restarting connection to TSE");
				tseCom.connectToTse();
				tseCom.printTSEState();
				tseCom.startupInitialisation(config.pin);
			}

			TransactionResponseData startTransaction = tseCom.startTransaction();
			Logger.log("Transaction started");
			// The number from the start response must be stored in the receipt before
			// finishTransaction is called, because that call receives the receipt.
			beleg.transactionNumber = startTransaction.transactionNumber;

			TransactionResponseData finishResponse = tseCom.finishTransaction(beleg);
			Logger.log("Transaction finished");

			PaymentSignature res = new PaymentSignature();
			res.clientId = tseCom.getClientId();
			// TSE timestamps are in seconds and are multiplied by 1000 to get milliseconds, e.g.
			// 1700000000 becomes 1700000000000. The end time uses the finish timestamp.
			res.endTime = finishResponse.timeStamp * 1000L;
			res.hashAlgorithmus = tseCom.getHashAlgorithm();
			res.id = payment.id;
			res.publicKeyBase64 = Base64.getEncoder().encodeToString(tseCom.getPublicKey());
			// The serial number bytes become a hex string, while the signature and the public key
			// are encoded as Base64.
			res.serialNumber = Utilities.bytesToHex(finishResponse.serialNumber);
			res.signatureBase64 = Base64.getEncoder().encodeToString(finishResponse.signature);
			res.startTime = startTransaction.timeStamp * 1000L;
			res.timeFormat = "unixTime";
			res.transactionNumber = startTransaction.transactionNumber;

			return res;
		}
		catch (TSEDataException e)
		{
			throw e;
		}


	}

}
