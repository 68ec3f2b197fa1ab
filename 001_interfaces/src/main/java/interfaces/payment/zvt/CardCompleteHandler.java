/*
 * Builds a card-complete confirmation for an invoice and sends the invoice amount to a payment
 * terminal through ZvtHandler. handleUpdate fills the confirmation's result with fixed strings,
 * then sends one ZVTAuthorization built from the invoice's money as an int, without reading back
 * the terminal's reply. toTest sends an Authorization's raw bytes to a fixed address through
 * tcpSend and returns null.
 */
package interfaces.payment.zvt;

import interfaces.payment.zvt.data.Authorization;
import interfaces.payment.zvt.data.ZVTAuthorization;
import interfaces.zsoftinterface.data.config.ZSCardCompleteConfig;
import interfaces.zsoftinterface.data.requests.GetCardCompleteConfirmation;
import interfaces.zsoftinterface.data.responses.Invoice;

import util.logger.Logger;

public class CardCompleteHandler {

    /**
     * Supplies the interface id for the confirmation and the terminal's host and port for each
     * send.
     */
    private ZSCardCompleteConfig config;

    public CardCompleteHandler(ZSCardCompleteConfig config){
        this.config = config;
    }

    /**
     * Sends the invoice amount to the terminal once. The result is discarded, so the returned
     * confirmation always has ok = 0.
     */
    public GetCardCompleteConfirmation handleUpdate(Invoice invoice) {
        GetCardCompleteConfirmation getCardCompleteConfirmation = new GetCardCompleteConfirmation(config.interfaceId);

        getCardCompleteConfirmation.paymentResult.id = invoice.id;
        getCardCompleteConfirmation.paymentResult.ok = 0;

        ZvtHandler zvtHandler = new ZvtHandler(config.host, config.port);
        getCardCompleteConfirmation.paymentResult.paymentReference = "TEST";
        getCardCompleteConfirmation.paymentResult.status = "TEST2";
        // setAmount only logs a value above 999999 or below 0, so such an invoice is sent with an
        // amount block of zeros after its 0x04 tag.
        ZVTAuthorization zvtAuthorization = new ZVTAuthorization(invoice.money.intValue());
        zvtHandler.sendAuthorization(zvtAuthorization);

        return getCardCompleteConfirmation;
    }

    public GetCardCompleteConfirmation toTest(){
        Logger.log("Sending Test Data");
        Authorization auth = new Authorization();

        ZvtHandler zvtHandler = new ZvtHandler("10.0.0.88",20007);
        zvtHandler.tcpSend(auth.getBytes());
        return null;
    }


}
