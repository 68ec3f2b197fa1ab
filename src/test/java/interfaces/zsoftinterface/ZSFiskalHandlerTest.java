/*
 * Checks payment signing against a TSE device kept in a temporary folder. Each test sets up a
 * fresh device, so the first transaction is number 1. Tests also check that an unknown tax rate
 * fails before a transaction is used, and how a zero-rate amount shows on the receipt.
 */
package interfaces.zsoftinterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import interfaces.zsoftinterface.data.config.ZSTseModule;
import interfaces.zsoftinterface.data.requests.PaymentSignature;
import interfaces.zsoftinterface.data.responses.Paygroup;
import interfaces.zsoftinterface.data.responses.Payment;
import interfaces.zsoftinterface.data.responses.Taxgroup;

import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import usb.TSECommunicator;
import usb.TSEDataException;
import usb.data.KassenbelegV1;
import util.Utilities;

class ZSFiskalHandlerTest {

	/**
	 * JUnit creates a new folder for each test, so every test starts with an unused device.
	 */
	@TempDir
	Path device;
	private TSECommunicator tse;
	private ZSFiskalHandler handler;

	@BeforeEach
	void setUpDevice() {
		ZSTseModule config = new ZSTseModule();
		config.pin = new byte[] { 1, 2, 3, 4, 5 };
		tse = new TSECommunicator(device.toString(), "kasse1");
		tse.connectToTse();
		// The first array is the module's PIN, which the handler also receives through config.
		tse.runFirstTimeSetup(config.pin, new byte[] { 1, 2, 3, 4, 5, 6 });
		handler = new ZSFiskalHandler(tse, config);
	}

	/**
	 * One tax group and one cash pay group, both 1190, with the tax rate given by the caller.
	 */
	private static Payment payment(int id, int taxRate) {
		Taxgroup tax = new Taxgroup();
		tax.money = 1190;
		tax.taxRate = taxRate;
		Paygroup pay = new Paygroup();
		pay.money = 1190;
		pay.payType = "CASH";
		Payment payment = new Payment();
		payment.id = id;
		payment.taxGroup = List.of(tax);
		payment.payGroup = List.of(pay);
		return payment;
	}

	@Test
	void paymentIsSignedWithAllSignatureFields() throws Exception {
		PaymentSignature ps = handler.handlePayment(payment(7, 1900));
		assertEquals(7, ps.id);
		assertEquals(1L, ps.transactionNumber);
		assertEquals("kasse1", ps.clientId);
		// startTime must be in milliseconds, so it falls within five seconds of the clock.
		assertTrue(Math.abs(System.currentTimeMillis() - ps.startTime) < 5000, "start time in ms");
		assertEquals(Utilities.bytesToHex(tse.getSerialNumber()), ps.serialNumber);
		assertEquals(Base64.getEncoder().encodeToString(tse.getPublicKey()), ps.publicKeyBase64);
		assertNotNull(ps.signatureBase64);
		assertEquals("unixTime", ps.timeFormat);
	}

	@Test
	void unknownTaxRateIsRefusedBeforeATransactionStarts() throws Exception {
		// A rate of 1600 is rejected.
		assertThrows(TSEDataException.class, () -> handler.handlePayment(payment(8, 1600)));
		// The next valid payment still gets transaction 1, which shows the rejected one opened no
		// transaction.
		assertEquals(1L, handler.handlePayment(payment(9, 700)).transactionNumber);
	}

	@Test
	void taxFreeAmountOfAZeroRateGroupStaysTaxFree() throws Exception {
		// At rate 0, the 1190 amount shows as 11.90 in the fifth slot, and CASH appears as "Bar".
		assertEquals("Beleg^0.00_0.00_0.00_0.00_11.90_^11.90:Bar", new KassenbelegV1(payment(10, 0)).toString());
	}
}
