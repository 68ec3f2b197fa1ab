// Stands in for the TSE device SDK (com.secureflashcard.wormapi): one TSE whose state (PINs, clients,
// counters, started transactions and its EC key pair) is kept in wormstore.properties in the folder
// given as drive path, and whose signed log is appended to wormstore.log there. Every call reads the
// state file again, so all handles on the same path work on the one device.
package com.secureflashcard.wormapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

/**
 * Generates its EC key pair in software and keeps it in the state file, whereas the SDK's device
 * holds its key in hardware; signed entries are pipe-joined text, not the device's log messages.
 */
public class WormStore {
	private static final String ALGORITHM = "SHA384withECDSA";
	private static final long SELF_TEST_INTERVAL = 25 * 3600;
	private static final Object LOCK = new Object();
	private final Path stateFile, logFile;
	private final Properties state = new Properties();
	private final PrivateKey privateKey;
	private final byte[] publicKey, serialNumber;
	// the device clock runs from the last time update; selftest and time are lost with the connection
	private long timeOffset, lastSelfTest;
	private boolean validTime, selfTestPassed;

	public WormStore(String drivePath) {
		try {
			Path dir = Files.createDirectories(Paths.get(drivePath));
			stateFile = dir.resolve("wormstore.properties");
			logFile = dir.resolve("wormstore.log");
			synchronized (LOCK) {
				load();
				if (!state.containsKey("publicKey")) {
					KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
					g.initialize(new ECGenParameterSpec("secp384r1"));
					KeyPair kp = g.generateKeyPair();
					state.setProperty("privateKey", Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()));
					state.setProperty("publicKey", Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()));
					save();
				}
			}
			publicKey = Base64.getDecoder().decode(state.getProperty("publicKey"));
			serialNumber = MessageDigest.getInstance("SHA-256").digest(publicKey);
			privateKey = KeyFactory.getInstance("EC").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(state.getProperty("privateKey"))));
		} catch (IOException | GeneralSecurityException e) {
			throw new WormException(WormError.WORM_ERROR_IO, e);
		}
	}

	public static String signatureAlgorithm() {
		return ALGORITHM;
	}

	/**
	 * The credential seed is ignored here, whereas the SDK hands it to the device.
	 */
	public void tse_setup(byte[] credentialSeed, byte[] puk, byte[] adminPin, byte[] timeAdminPin, String clientId) {
		synchronized (LOCK) {
			load();
			state.setProperty("puk", hash(puk));
			state.setProperty("adminPin", hash(adminPin));
			state.setProperty("timeAdminPin", hash(timeAdminPin));
			state.setProperty("clients", clientId);
			state.setProperty("initState", WormInitializationState.WORM_INIT_INITIALIZED.name());
			save();
		}
	}

	public void tse_initialize() {
		synchronized (LOCK) {
			load();
			if (!state.containsKey("adminPin"))
				throw new WormException(WormError.WORM_ERROR_NOT_INITIALIZED);
			state.setProperty("initState", WormInitializationState.WORM_INIT_INITIALIZED.name());
			save();
		}
	}

	public void tse_registerClient(String clientId) {
		synchronized (LOCK) {
			List<String> clients = load("clients");
			if (!clients.contains(clientId))
				clients.add(clientId);
			state.setProperty("clients", String.join(",", clients));
			save();
		}
	}

	public String[] tse_listRegisteredClients() {
		synchronized (LOCK) {
			return load("clients").toArray(new String[0]);
		}
	}

	public void tse_ctss_enable() {
		synchronized (LOCK) {
			load();
			state.setProperty("ctss", "true");
			save();
		}
	}

	/** Back to the state before setup; the key pair, and so serial number and public key, stay. */
	public void tse_factoryReset() {
		synchronized (LOCK) {
			load();
			state.keySet().retainAll(Arrays.asList("privateKey", "publicKey"));
			save();
			try {
				Files.deleteIfExists(logFile);
			} catch (IOException e) {
				throw new WormException(WormError.WORM_ERROR_IO, e);
			}
			validTime = selfTestPassed = false;
		}
	}

	public void tse_runSelfTest(String clientId) {
		synchronized (LOCK) {
			if (!load("clients").contains(clientId))
				throw new WormException(WormError.WORM_ERROR_CLIENT_NOT_REGISTERED);
			selfTestPassed = true;
			lastSelfTest = now();
		}
	}

	public void tse_updateTime(long unixTime) {
		synchronized (LOCK) {
			timeOffset = unixTime - now();
			validTime = true;
		}
	}

	/**
	 * The user argument is ignored and the PIN is always compared with the admin PIN, whereas the
	 * SDK checks the PIN of the user given.
	 */
	public void user_login(WormUserId user, byte[] pin) {
		synchronized (LOCK) {
			load();
			check("adminPin", pin);
		}
	}

	/**
	 * The user argument is ignored here and only the admin PIN is replaced.
	 */
	public void user_unblock(WormUserId user, byte[] puk, byte[] newPin) {
		synchronized (LOCK) {
			load();
			check("puk", puk);
			state.setProperty("adminPin", hash(newPin));
			save();
		}
	}

	public WormTransactionResponse transaction_start(String clientId, byte[] processData, String processType) {
		synchronized (LOCK) {
			List<String> started = ready(clientId);
			long number = count("transactionNumber");
			started.add(String.valueOf(number));
			state.setProperty("started", String.join(",", started));
			return log("StartTransaction", clientId, number, processData, processType);
		}
	}

	public WormTransactionResponse transaction_finish(String clientId, long transactionNumber, byte[] processData,
			String processType) {
		synchronized (LOCK) {
			List<String> started = ready(clientId);
			if (!started.remove(String.valueOf(transactionNumber)))
				throw new WormException(WormError.WORM_ERROR_TRANSACTION_NOT_STARTED);
			state.setProperty("started", String.join(",", started));
			return log("FinishTransaction", clientId, transactionNumber, processData, processType);
		}
	}

	public long[] transaction_listStartedTransactions() {
		synchronized (LOCK) {
			return load("started").stream().mapToLong(Long::parseLong).toArray();
		}
	}

	public WormInformation info() {
		synchronized (LOCK) {
			WormInformation info = new WormInformation();
			info.registeredClients = load("clients").size();
			info.initializationState = WormInitializationState.valueOf(
					state.getProperty("initState", WormInitializationState.WORM_INIT_UNINITIALIZED.name()));
			info.pinsChanged = state.containsKey("adminPin");
			info.validTime = validTime;
			info.timeUntilNextSelfTest = selfTestPassed ? Math.max(0, lastSelfTest + SELF_TEST_INTERVAL - now()) : 0;
			info.passedSelfTest = info.timeUntilNextSelfTest > 0;
			info.ctssActive = Boolean.parseBoolean(state.getProperty("ctss"));
			info.createdSignatures = Long.parseLong(state.getProperty("signatureCounter", "0"));
			info.startedTransactions = list("started").size();
			info.tarExportSize = tar().length;
			info.publicKey = publicKey;
			info.serialNumber = serialNumber;
			return info;
		}
	}

	/**
	 * Builds the export in memory as one TAR entry holding the text log, whereas the SDK streams
	 * the device's archive of signed log messages and certificates.
	 */
	public void export_tar(WormExportTarCallback callback) {
		byte[] tar;
		synchronized (LOCK) {
			tar = tar();
		}
		for (int i = 0; i < tar.length; i += 8192) {
			if (callback.onNewData(Arrays.copyOfRange(tar, i, Math.min(tar.length, i + 8192))) != 0)
				return;
		}
	}

	/** Reads the state file again and checks the device may sign for this client; returns the started transactions. */
	private List<String> ready(String clientId) {
		load();
		if (!WormInitializationState.WORM_INIT_INITIALIZED.name().equals(state.getProperty("initState")))
			throw new WormException(WormError.WORM_ERROR_NOT_INITIALIZED);
		if (!list("clients").contains(clientId))
			throw new WormException(WormError.WORM_ERROR_CLIENT_NOT_REGISTERED);
		if (!validTime)
			throw new WormException(WormError.WORM_ERROR_NO_TIME_SET);
		return list("started");
	}

	private List<String> load(String key) {
		load();
		return list(key);
	}

	private void load() {
		state.clear();
		if (Files.exists(stateFile)) {
			try (Reader r = Files.newBufferedReader(stateFile)) {
				state.load(r);
			} catch (IOException e) {
				throw new WormException(WormError.WORM_ERROR_IO, e);
			}
		}
	}

	/** Signs one log entry with the next signature counter, appends it to the log and saves the state. */
	private WormTransactionResponse log(String operation, String clientId, long number, byte[] data, String type) {
		long counter = count("signatureCounter");
		long logTime = now() + timeOffset;
		String entry = operation + "|" + clientId + "|" + number + "|" + counter + "|" + logTime + "|" + type + "|";
		try {
			Signature s = Signature.getInstance(ALGORITHM);
			s.initSign(privateKey);
			s.update(entry.getBytes(StandardCharsets.UTF_8));
			s.update(data);
			byte[] signature = s.sign();
			Files.writeString(logFile, entry + new String(data, StandardCharsets.UTF_8) + "|"
					+ Base64.getEncoder().encodeToString(signature) + "\n",
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			save();
			return new WormTransactionResponse(number, counter, logTime, serialNumber, signature);
		} catch (IOException | GeneralSecurityException e) {
			throw new WormException(WormError.WORM_ERROR_IO, e);
		}
	}

	/** The log as a TAR archive with one entry. */
	private byte[] tar() {
		try {
			byte[] data = Files.exists(logFile) ? Files.readAllBytes(logFile) : new byte[0];
			byte[] h = new byte[512];
			put(h, 0, "wormstore.log");
			put(h, 100, "0000644\0" + "0000000\0" + "0000000\0" + String.format("%011o\0%011o\0        0", data.length, now()));
			put(h, 257, "ustar\00000");
			int sum = 0;
			for (byte b : h)
				sum += b & 0xff;
			put(h, 148, String.format("%06o\0", sum));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(h);
			out.write(data);
			out.write(new byte[(512 - data.length % 512) % 512 + 1024]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new WormException(WormError.WORM_ERROR_IO, e);
		}
	}

	private static void put(byte[] block, int at, String text) {
		byte[] b = text.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(b, 0, block, at, b.length);
	}

	private void check(String key, byte[] secret) {
		if (secret == null || !hash(secret).equals(state.getProperty(key)))
			throw new WormException(WormError.WORM_ERROR_AUTHENTICATION_FAILED);
	}

	private long count(String key) {
		long next = Long.parseLong(state.getProperty(key, "0")) + 1;
		state.setProperty(key, String.valueOf(next));
		return next;
	}

	private List<String> list(String key) {
		String value = state.getProperty(key, "");
		return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
	}

	private static String hash(byte[] secret) {
		try {
			return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(secret));
		} catch (GeneralSecurityException e) {
			throw new WormException(WormError.WORM_ERROR_IO, e);
		}
	}

	private void save() {
		try (Writer w = Files.newBufferedWriter(stateFile)) {
			state.store(w, "TSE stand-in device");
		} catch (IOException e) {
			throw new WormException(WormError.WORM_ERROR_IO, e);
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
