/*
 * Takes an invoice through a card payment at a ZVT terminal and returns the outcome as a
 * confirmation. handleUpdate builds a ZvtHandler from the configured host and port and sends the
 * invoice amount as an authorization. It then copies the returned status information into the
 * confirmation's payment result.
 */
package interfaces.payment.zvt;

import interfaces.payment.zvt.data.Authorization;
import interfaces.payment.zvt.data.ZVTAuthorization;
import interfaces.payment.zvt.data.ZVTStatusInformation;
import interfaces.zsoftinterface.data.config.ZSCardCompleteConfig;
import interfaces.zsoftinterface.data.requests.GetCardCompleteConfirmation;
import interfaces.zsoftinterface.data.responses.Invoice;

import util.logger.Logger;

public class CardCompleteHandler {

	private ZSCardCompleteConfig config;

	public CardCompleteHandler(ZSCardCompleteConfig config) {
		this.config = config;
	}

	/**
	 * A null status from sendAuthorization, which covers connection, timeout and protocol
	 * failures, leaves ok at 0; otherwise ok is 1 only for result code 0.
	 */
	public GetCardCompleteConfirmation handleUpdate(Invoice invoice) {
		GetCardCompleteConfirmation result = new GetCardCompleteConfirmation(config.interfaceId);
		result.paymentResult.id = invoice.id;
		result.paymentResult.ok = 0;
		ZvtHandler handler = new ZvtHandler(config.host, config.port);
		ZVTAuthorization cli = new ZVTAuthorization(invoice.money.intValue());
		ZVTStatusInformation zvtResult = handler.sendAuthorization(cli);
		if (zvtResult == null){
			result.paymentResult.ok = 0;
			result.paymentResult.debug =  "Internal Error";
		}else {
			result.paymentResult.ok = zvtResult.resultCode == 0 ? 1 : 0;
			// String concatenation turns a missing card type or receipt number into the text null.
			result.paymentResult.cardType = "" + zvtResult.cardType;
			result.paymentResult.paymentReference = "" + zvtResult.receitNumber;
			result.paymentResult.debug = "Receit:"+zvtResult.receitNumber + " Amount:" + zvtResult.amount;
		}		
		return result;
	}
	
	/**
	 * Sends Test Data
	 */
	public GetCardCompleteConfirmation toTest(){
		Logger.log("Sending Test Data");
		Authorization auth = new Authorization();
		ZvtHandler handler = new ZvtHandler("10.0.0.88", 20007);
		handler.tcpSend(auth.getBytes());
		return null;
	}

}
