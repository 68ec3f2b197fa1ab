/*
 * Signs payments through a TSE device and stores each signature in the local database. A single
 * instance is built when the class loads. It reads the TSE user through Selects, builds the
 * communicator and a ZSFiskalHandler from that user's client id, PIN and PUK, then connects. Both
 * public methods send a Payment through handlePayment, store the result with
 * Inserts.insertPaymentSignature and return it with the new row id. They return null when signing
 * fails.
 */
package interfaces.zsoftinterface.offlinebackup;

import interfaces.zsoftinterface.ZSFiskalHandler;
import interfaces.zsoftinterface.data.config.ZSTseModule;
import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.data.responses.Paygroup;
import interfaces.zsoftinterface.data.responses.Payment;
import interfaces.zsoftinterface.data.responses.Taxgroup;
import interfaces.zsoftinterface.offlinebackup.data.DBKassenbuch;
import interfaces.zsoftinterface.offlinebackup.data.DBTseUser;
import interfaces.zsoftinterface.offlinebackup.db.Inserts;
import interfaces.zsoftinterface.offlinebackup.db.Selects;

import java.util.LinkedList;

import usb.TSECommunicator;
import usb.TSEDataException;

import util.Utilities;
import util.logger.Logger;

public class TSEHelperSingleTon {

	private ZSFiskalHandler zsFiskalHandler;

	/**
	 * Created eagerly in the static initializer, so the first use of the class runs the database
	 * read and the TSE connection. An exception there fails class initialization.
	 */
	private static TSEHelperSingleTon instance = new TSEHelperSingleTon();

	public static TSEHelperSingleTon getInstance() {
		return instance;
	}

	private TSEHelperSingleTon() {

		DBTseUser tseUser = Selects.getTseUser();
		TSECommunicator tseCom = new TSECommunicator("e:", tseUser.clientId);
		ZSTseModule config = new ZSTseModule();
		config.clientId = tseUser.clientId;
		config.localPath = "e:";
		config.pin = Utilities.convertToByteArray(tseUser.pin);
		config.puk = Utilities.convertToByteArray(tseUser.puk);
		zsFiskalHandler = new ZSFiskalHandler(tseCom, config);
		tseCom.connectToTse();
	}

	/**
	 * Wraps a cash book entry as a single cash payment: amount 50 with taxRate 19 gives one tax
	 * group {50, 19} and one CASH pay group of 50.
	 */
	public PaymentSignature handleKassenBuchupdate(DBKassenbuch update) {
		PaymentSignature ps = null;
		try {
			
			Payment payment = new Payment();
			payment.taxGroup = new LinkedList<Taxgroup>();
			payment.payGroup = new LinkedList<Paygroup>();
			Taxgroup tg = new Taxgroup();
			tg.money = update.amount;
			tg.taxRate = update.taxRate;
			payment.taxGroup.add(tg);
			
			Paygroup pg = new Paygroup();
			pg.payType = "CASH";
			pg.money = update.amount;
			payment.payGroup.add(pg);
			
			ps = zsFiskalHandler.handlePayment(payment);
			Logger.log("Data secured writing to DB");
			Integer newId = Inserts.insertPaymentSignature(ps);

			ps.debugMessage = "Payment for id<" + update.id
					+ "> sucessfully inserted into TSE TransaktionNumber<"
					+ ps.transactionNumber + ">";
			ps.id = newId;

		} catch (TSEDataException e) {
			Logger.printStackTrace(e);
			Logger.log("Error Creating Signature for id<" + update.id + ">");
			Logger.log(e.getMessage());
		}
		return ps;
	}

	/**
	 * Signs a caller-built Payment as it is. The id and message are set only after the signature
	 * row is stored.
	 */
	public PaymentSignature handlePaymentUpdate(Payment update) {
		PaymentSignature ps = null;

		try {

			ps = zsFiskalHandler.handlePayment(update);
					
			Logger.log("Data secured writing to DB");
			Integer newId = Inserts.insertPaymentSignature(ps);
						
			ps.id = newId;

			ps.debugMessage = "Payment for id<" + update.id
					+ "> sucessfully inserted into TSE TransaktionNumber<"
					+ ps.transactionNumber + ">";
			
		} catch (TSEDataException e) {
			Logger.printStackTrace(e);
			Logger.log("Error Creating Signature for id<" + update.id + ">");
			Logger.log(e.getMessage());
		}
		return ps;
	}
}
