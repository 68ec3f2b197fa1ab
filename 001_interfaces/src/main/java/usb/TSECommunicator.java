package usb;

import com.secureflashcard.wormapi.WormError;
import com.secureflashcard.wormapi.WormException;
import com.secureflashcard.wormapi.WormInformation;
import com.secureflashcard.wormapi.WormInitializationState;
import com.secureflashcard.wormapi.WormStore;
import com.secureflashcard.wormapi.WormTransactionResponse;
import com.secureflashcard.wormapi.WormUserId;

import usb.data.BestellungV1;
import usb.data.KassenbelegV1;
import usb.data.TransactionResponseData;
import usb.data.TseConfiguration;

import util.logger.Logger;

/**
 * This class implements a simple communication interface to a
 * {@link WormStore}
 * 
 * It is used to do some TSE specific configuration changes aswell as
 * transactions like Start/Finish
 * 
 */
public class TSECommunicator {

	// Credential seed passed to the TSE setup
	private final static String CREDENTIAL_SEED = "SwissbitSwissbit";
	// Client ID used at the TSE
	private String clientId;
	// Drive letter of the TSE, used to open the WormStore
	private String driveLetter;
	// Store object which allows the connection to the SVM lib
	private WormStore ws;
	// connection state
	private boolean isConnected = false;

	// strings which are used as Transaction types
	private final static String KASSENBELEG = "Kassenbeleg-V1";
	private final static String BESTELLUNG = "Bestellung-V1";
	private final static String BELEGABBRUCH = "AVBelegabbruch";

	/**
	 * Creates a new {@link TSECommunicator} with specified driveLetter and
	 * clientId This constructor doesn't establish a connection
	 * 
	 * @param driveLetter
	 * @param clientId
	 */
	public TSECommunicator(String driveLetter, String clientId) {
		this.driveLetter = driveLetter;
		this.clientId = clientId;
	}

	/**
	 * Exports the TAR data from the SVM lib into the file TSEExport.tar
	 * 
	 */
	synchronized public void tarExport() {
		ws.export_tar(new TarExportCallback("TSEExport.tar"));
	}

	/**
	 * Does a factory reset on the TSE
	 */
	synchronized public void doFactoryReset() {
		ws.tse_factoryReset();
	}

	/**
	 * Starts a transaction on the SVM lib
	 * 
	 * @return {@link TransactionResponseData} which contains the transaction
	 *         number for further handling with this transaction
	 */
	synchronized public TransactionResponseData startTransaction() {
		// No process data and an empty process type are passed at start. The response is closed
		// when the block ends, so its values must be copied into TransactionResponseData inside
		// it.
		try (WormTransactionResponse res = ws.transaction_start(clientId,
				new byte[0], "")) {
			return new TransactionResponseData(res);
		}
	}

	/**
	 * Cancels a transaction
	 * <p>
	 * The transaction is finished with the cancel transaction type
	 * 
	 * @param transactionNumber
	 *            Transaction to be canceld
	 * @param message
	 *            Message which should be saved at the cancel operation logfile
	 *            entry
	 */
	synchronized public void cancelTransaction(long transactionNumber,
			String message) {
		// The message is encoded with the platform default charset and must not be null. The fixed
		// type BELEGABBRUCH marks this finish as a cancel.
		try (WormTransactionResponse res = ws.transaction_finish(clientId,
				transactionNumber, message.getBytes(), BELEGABBRUCH)) {
			Logger.log("SignatureCounter:" + res.signatureCounter());
			Logger.log("TransactionNumber:" + res.transactionNumber());
			Logger.log("Logtime:" + res.logTime());
		}
	}

	/**
	 * Finishes a transaction
	 * 
	 * @param beleg
	 *            {@link KassenbelegV1} which should be logged in the TSE and
	 *            secured with a signature
	 * @return {@link TransactionResponseData} containing the broken down
	 *         details of the {@link WormTransactionResponse}
	 */
	synchronized public TransactionResponseData finishTransaction(
			KassenbelegV1 beleg) {
		// The receipt's toString() text, encoded with the platform default charset, is the signed
		// process data. The transaction number comes from the receipt itself.
		try (WormTransactionResponse res = ws.transaction_finish(clientId,
				beleg.transactionNumber, beleg.toString().getBytes(), KASSENBELEG)) {
			return new TransactionResponseData(res);
		}
	}

	/**
	 * Finishes a transaction
	 * 
	 * @param bestellung
	 *            {@link BestellungV1} which should be logged in the TSE and
	 *            secured with a signature
	 * @return {@link TransactionResponseData} containing the broken down
	 *         details of the {@link WormTransactionResponse}
	 */
	public synchronized TransactionResponseData finishTransaction(
			BestellungV1 bestellung) {
		// Same as the receipt overload, but tagged BESTELLUNG and with the response counters also
		// logged.
		try (WormTransactionResponse res = ws.transaction_finish(clientId,
				bestellung.transactionNumber, bestellung.toString().getBytes(),
				BESTELLUNG)) {
			Logger.log("SignatureCounter:" + res.signatureCounter());
			Logger.log("TransactionNumber:" + res.transactionNumber());
			Logger.log("Logtime:" + res.logTime());
			return new TransactionResponseData(res);
		}
	}

	/**
	 * Logs all currently active transactions
	 */
	public synchronized void logStartedTransactions() {
		long[] started_transactions = ws.transaction_listStartedTransactions();
		StringBuilder sb = new StringBuilder();
		// Every id is followed by a comma, so ids 3 and 7 log as "Started transaktions<3,7,>". An
		// empty list logs "Started transaktions<>".
		sb.append("Started transaktions<");
		for (long id : started_transactions) {
			sb.append(id + ",");
		}
		sb.append(">");
		Logger.log(sb.toString());
	}

	/**
	 * Stops all currently active Transactions
	 * 
	 * @param cancel_message
	 *            message which should be logged in the TSE
	 */
	public synchronized void cancelAllStartedTransactions(String cancel_message) {
		// The list is read once. cancelTransaction re-enters the same monitor, which Java allows
		// for the owning thread.
		long[] started_transactions = ws.transaction_listStartedTransactions();
		for (long id : started_transactions) {
			cancelTransaction(id, cancel_message);
		}
	}

	/**
	 * Initialize the TSE with a configuration
	 * 
	 * @param tseConf
	 *            {@link TseConfiguration} file which contains the AdminPIN to
	 *            initialize the TSE
	 */
	synchronized public void startupInitialisation(TseConfiguration tseConf) {
		// Self test first, then admin login, then the time update, and only then CTSS is enabled.
		runSelfTest();
		loginAdmin(tseConf.pin);
		updateTime();
		ws.tse_ctss_enable();
	}

	/**
	 * Initialize the TSE with a pin
	 * 
	 * @param pin
	 *            AdminPIN to initialize the TSE
	 */
	synchronized public void startupInitialisation(byte[] pin) {
		// Same order as the configuration overload, with an extra self test and time update before
		// enabling CTSS.
		runSelfTest();
		loginAdmin(pin);
		updateTime();
		runSelfTest();
		updateTime();
		ws.tse_ctss_enable();
	}

	/**
	 * Try to set a new admin pin using a puk (personal unblocking key)
	 * 
	 * @param newpin
	 *            new PIN
	 * @param puk
	 *            personal unblocking key
	 */
	synchronized public void tryPuk(byte[] newpin, byte[] puk) {
		ws.user_unblock(WormUserId.WORM_USER_ADMIN, puk, newpin);
	}

	/**
	 * Login the TSESAdmin
	 * 
	 * @param pin
	 */
	synchronized public void loginAdmin(byte[] pin) {
		long start = System.currentTimeMillis();
		Logger.log("Logging in TSEAdmin");
		ws.user_login(WormUserId.WORM_USER_ADMIN, pin);
		long end = System.currentTimeMillis();
		Logger.log("Log in finished in " + (end - start) + "ms");
	}

	/**
	 * Logs all clients registered at the TSE
	 * 
	 */
	synchronized public void printClients() {
		String[] registeredClients = ws.tse_listRegisteredClients();
		// A null result is treated as no clients. An empty array logs nothing at all.
		if (registeredClients != null) {
			for (String client : registeredClients) {
				Logger.log("Client: " + client);
			}
		} else {
			Logger.log("No registered Clients");
		}
	}

	/**
	 * Run a self test
	 * 
	 */
	synchronized public void runSelfTest() {
		long start = System.currentTimeMillis();
		Logger.log("Starting Selftest <" + clientId + ">");
		ws.tse_runSelfTest(clientId);
		long end = System.currentTimeMillis();
		Logger.log("Selftest finished in " + (end - start) + "ms");
	}

	/**
	 * Update the time on the TSE
	 */
	synchronized public void updateTime() {
		// The TSE takes whole Unix seconds, so 1700000000123 ms becomes 1700000000.
		long unixtime = (System.currentTimeMillis() / 1000);
		Logger.log("Starting Timeupdate " + unixtime);
		long start = System.currentTimeMillis();
		ws.tse_updateTime(unixtime);
		long end = System.currentTimeMillis();
		Logger.log("Timeupdate finished in " + (end - start) + "ms");
	}

	/**
	 * Checks the internal state of the TSE and logs the result
	 */
	synchronized public void checkTSEState() {
		try (WormInformation info = ws.info()) {
			Logger.log("TSEState SelfTestPassed<" + info.hasPassedSelfTest()
					+ "> ValidTime<" + info.hasValidTime() + ">");
			// Both branches run the same recovery. It runs only when the time is invalid or the
			// self test has not passed. The time is set both before and after the self test.
			if (info.hasValidTime() == false) {
				updateTime();
				runSelfTest();
				updateTime();
				printTSEState();
			} else if (info.hasPassedSelfTest() == false) {
				updateTime();
				runSelfTest();
				updateTime();
				printTSEState();
			}
		}
	}

	/**
	 * Logs the TSEState
	 */
	synchronized public void printTSEState() {
		try (WormInformation info = ws.info()) {
			WormInitializationState wis = info.initializationState();
			Logger.log("PukChanged<" + info.hasChangedPuk()
					+ "> AdminPinChanged<" + info.hasChangedAdminPin() + ">");
			Logger.log("Init State: " + wis.name());
			Logger.log("capacity<" + info.capacity() + "> SinguatureCount<"
					+ info.createdSignatures() + "> MaxClients<"
					+ info.maxRegisteredClients() + "> RegisteredClients<"
					+ info.registeredClients() + ">");

			Logger.log("MaxStartedTrans<" + info.maxStartedTransactions()
					+ "> StartedTans<" + info.startedTransactions()
					+ "> RemainingSignatures<" + info.remainingSignatures()
					+ ">");
			Logger.log("TimeUntilNextSelfTest<"
					+ info.timeUntilNextSelfTest() + "> HasPassedSelfTest<"
					+ info.hasPassedSelfTest() + "> HasChangedAdminPin<"
					+ info.hasChangedTimeAdminPin() + ">");
			Logger.log("TimeUntilNextSelfTest<" + info.timeUntilNextSelfTest()
					+ "> MaxUpdateDelay<" + info.maxUpdateDelay()
					+ "> MaxTimeUpdateDelay<"
					+ info.maxTimeSynchronizationDelay() + ">");
			Logger.log("TarExportSize<" + info.tarExportSize()
					+ "> CtssAktive<" + info.isCtssInterfaceActive()
					+ "> HasValidTime<" + info.hasValidTime()
					+ "> IsDevelopment<" + info.isDevelopmentFirmware() + ">");
		}
	}

	/**
	 * Returns the public key for the TSE
	 * 
	 * @return byte array containing the public key
	 */
	synchronized public byte[] getPublicKey() {
		// The key is read before the information object is closed.
		try (WormInformation info = ws.info()) {
			return info.tsePublicKey();
		}
	}

	/**
	 * Runs the first setup procedure to configure the TSE
	 * 
	 * @param admin_pin
	 *            new admin pin
	 * @param puk
	 *            new puk
	 */
	synchronized public void runFirstTimeSetup(byte[] admin_pin, byte[] puk) {

		long start = System.currentTimeMillis();
		// Before setup the client is not yet registered, so only that error is ignored. Any other
		// WormException propagates.
		try {
			Logger.log("Starting Selftest");
			ws.tse_runSelfTest(clientId);

		} catch (WormException e) {
			// an unregistered client is expected before the setup
			if (e.error() != WormError.WORM_ERROR_CLIENT_NOT_REGISTERED) {
				throw e;
			}
		}
		long end = System.currentTimeMillis();
		Logger.log("Selftest finished in " + (end - start) + "ms");

		start = System.currentTimeMillis();
		Logger.log("Starting TSESetup");
		// The same admin_pin is passed for both PIN parameters. The seed is encoded with the
		// default charset.
		ws.tse_setup(CREDENTIAL_SEED.getBytes(), puk, admin_pin, admin_pin,
				clientId);
		end = System.currentTimeMillis();
		Logger.log("TSESetup finished in " + (end - start) + "ms");

		// After setup the time is set, the self test runs, the time is set again, and the state is
		// logged before a final self test.
		updateTime();
		runSelfTest();
		updateTime();
		printTSEState();
		runSelfTest();

	}

	/**
	 * Initialize the TSE again and register the client with the TSE
	 * 
	 * @param clientId
	 */
	synchronized public void registerClient(String clientId) {
		// Failures are logged and then passed on to the caller. The
		// parameter shadows the field, and the stored clientId is not changed.
		try {
			ws.tse_initialize();
			ws.tse_registerClient(clientId);
			ws.tse_ctss_enable();
		} catch (Exception e) {
			Logger.printStackTrace(e);
			throw e;
		}
	}

	/**
	 * Initialize the TSE
	 */
	synchronized public void initializeTSE() {
		try {
			ws.tse_initialize();
		} catch (Exception e) {
			Logger.printStackTrace(e);
			throw e;
		}
	}

	/**
	 * Checks if the TSE has not gone through a setup procedure yet
	 * 
	 * @return true only if no pin was changed and the TSE is uninitialized
	 */
	synchronized public boolean isWithoutSetup() {
		try (WormInformation info = ws.info()) {

			// The non-short-circuit | and & make every getter run. The result is true only if no
			// PIN or PUK changed and the state is uninitialized.
			boolean pinsChanged = info.hasChangedAdminPin()
					| info.hasChangedPuk() | info.hasChangedTimeAdminPin();
			Logger.log(pinsChanged ? "Pins Changed" : "Pins Unchanged");

			boolean isNotInitialized = info.initializationState() == WormInitializationState.WORM_INIT_UNINITIALIZED;
			Logger.log("TSE State "
					+ info.initializationState().name());
			return !pinsChanged & isNotInitialized;
		}
	}

	/**
	 * Connect to the TSE via the SVMLib
	 */
	synchronized public void connectToTse() {
		// Every other method that uses ws requires this to have succeeded first. On failure ws
		// keeps its previous value and isConnected becomes false.
		try {
			long start = System.currentTimeMillis();
			Logger.log("Connecting to TSE");
			ws = new WormStore(driveLetter);
			long end = System.currentTimeMillis();
			Logger.log("Connected " + (end - start) + "ms");
			isConnected = true;
		} catch (Exception e) {
			Logger.printStackTrace(e);
			isConnected = false;
		}
	}

	/**
	 * Returns the tse serial number
	 * 
	 * @return Byte array containing the serial number
	 */
	synchronized public byte[] getSerialNumber() {
		try (WormInformation info = ws.info()) {
			return info.tseSerialNumber();
		}
	}

	/**
	 * 
	 * @return true if connected
	 */
	synchronized public boolean isConnected() {
		return isConnected;
	}

	/**
	 * 
	 * @return the client id
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * 
	 * @return the drive letter for the TSE
	 */
	public String getDriveLetter() {
		return driveLetter;
	}

	/**
	 * 
	 * @return the used signature algorithm
	 */
	synchronized public String getHashAlgorithm() {
		// Static call, so it works without a connection.
		return WormStore.signatureAlgorithm();
	}
}
