package lanrotro.threads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import interfaces.cashregister.CashRegTestSupport.Endpoint;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Key and card payment updates through UpdaterThread against a device socket on 127.0.0.1. */
class UpdaterThreadKeyPaymentTest {

	interface Conversation {
		void talk(InputStream in, OutputStream out, List<byte[]> got) throws Exception;
	}

	/** Serves each connection with the conversation; what it keeps lands in got. */
	static ServerSocket device(Conversation conversation, List<byte[]> got) throws Exception {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket s = server.accept()) {
					conversation.talk(s.getInputStream(), s.getOutputStream(), got);
				} catch (Exception e) {
					// closed
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return server;
	}

	static byte[] readUntil(InputStream in, int end, int extra) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != end)
			b.write(c);
		b.write(c);
		b.writeBytes(in.readNBytes(extra));
		return b.toByteArray();
	}

	/** Runs one polling round with the module and the answer; returns the request carrying the confirmations. */
	static JsonObject round(String module, String answer) throws Exception {
		try (Endpoint zs = new Endpoint()) {
			zs.answers.add(answer);
			zs.answers.add("{\"e\":1}");
			ZSJSONInterfaceConfig json = new Gson().fromJson("{\"Endpoint\":\"" + zs.url() + "\",\"User\":\"u\",\"pw\":\"p\",\"Modules\":[" + module + "]}",
					ZSJSONInterfaceConfig.class);
			new UpdaterThread(1000, new ZSInterfaceConfig(json), null, null, null).work();
			assertEquals(2, zs.requests.size());
			return zs.requests.get(1);
		}
	}

	@Test
	void dormakabaSendsKrRecordsAndConfirmsBothKeysInOneConfirmation() throws Exception {
		List<byte[]> got = new CopyOnWriteArrayList<>();
		try (ServerSocket fias = device((in, out, kept) -> {
			String record = new String(readUntil(in, 0, 0), StandardCharsets.ISO_8859_1);
			kept.add(record.getBytes(StandardCharsets.ISO_8859_1));
			out.write((record.contains("|RN012|") ? "\u0002KA|WSHotelDesk|RN012|ASOK|\u0003" : "\u0002KA|WS|RN|ASNG|G#12|CTno room|\u0003").getBytes(StandardCharsets.ISO_8859_1));
		}, got)) {
			String key = "{\"InterfaceId\":7,\"Key\":{\"Id\":%d,\"Room\":\"%s\",\"CheckIn\":\"2025-03-01T14:00:00\",\"CheckOut\":\"2025-03-03T10:00:00\",\"Description\":\"J\u00f6rg \u00c4gerter\",\"Amount\":2}}";
			JsonObject request = round("{\"InterfaceId\":7,\"Type\":\"dk\",\"Url\":\"127.0.0.1\",\"Port\":" + fias.getLocalPort() + "}",
					"{\"Update\":[" + String.format(key, 11, "12") + "," + String.format(key, 12, "") + "]}");

			String first = new String(got.get(0), StandardCharsets.ISO_8859_1);
			assertTrue(first.startsWith("\u0002KR|WSHotelDesk|KC1|KTN|K#2|RN012|DA"), first);
			assertTrue(first.endsWith("|GA250301|GD250303|DT10:00|G#11|GNJoerg Aegerter|\u0003\u0000"), first);
			JsonArray confirm = request.getAsJsonArray("Confirm");
			assertEquals(1, confirm.size());
			JsonArray keys = confirm.get(0).getAsJsonObject().getAsJsonArray("Key");
			assertEquals(11, keys.get(0).getAsJsonObject().get("Confirm").getAsInt());
			assertFalse(keys.get(0).getAsJsonObject().has("e"));
			assertEquals(110, keys.get(1).getAsJsonObject().get("e").getAsInt());
			assertEquals("CTno room", keys.get(1).getAsJsonObject().get("l").getAsString());
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "sa", "on", "te" })
	void encoderGetsSingleByteCnFrameAndKeyIsConfirmed(String type) throws Exception {
		List<byte[]> got = new CopyOnWriteArrayList<>();
		try (ServerSocket encoder = device((in, out, kept) -> {
			byte[] frame = readUntil(in, 3, 1);
			kept.add(frame);
			String[] f = new String(frame, StandardCharsets.ISO_8859_1).split("\u00b3");
			out.write(("\u0006\u0002\u00b3" + (f[1].equals("CN1") ? "CN\u00b3" + f[2] + "\u00b3" + f[4] : "ER\u00b3bad frame") + "\u00b3\u0003\u0000").getBytes(StandardCharsets.ISO_8859_1));
		}, got)) {
			JsonObject request = round("{\"InterfaceId\":5,\"Type\":\"" + type + "\",\"Url\":\"127.0.0.1\",\"Port\":" + encoder.getLocalPort() + "}",
					"{\"Update\":[{\"InterfaceId\":5,\"Key\":{\"Id\":21,\"Room\":\"101\",\"Encoder\":\"2\",\"CheckIn\":\"2025-03-01T14:00:00\",\"CheckOut\":\"2025-03-03T10:00:00\"}}]}");

			String frame = new String(got.get(0), StandardCharsets.ISO_8859_1);
			assertTrue(frame.startsWith("\u0002\u00b3CN1\u00b32\u00b3E\u00b3101\u00b3\u00b3\u00b3\u00b3\u00b3\u00b3" + ("sa".equals(type) ? "1400010325\u00b31000030325" : "14010325\u00b310030325")), frame);
			assertTrue(frame.endsWith("\u00b3\u0003\r"), frame);
			JsonObject key = request.getAsJsonArray("Confirm").get(0).getAsJsonObject().getAsJsonArray("Key").get(0).getAsJsonObject();
			assertEquals(21, key.get("Confirm").getAsInt());
			assertFalse(key.has("e"), key.toString());
		}
	}

	@Test
	void cardPaymentIsOkOnlyWhenTheTerminalApproves() throws Exception {
		List<byte[]> got = new CopyOnWriteArrayList<>();
		try (ServerSocket terminal = device((in, out, kept) -> {
			byte[] auth = in.readNBytes(10);
			int amount = 0;
			for (int i = 4; i < 10; i++)
				amount = amount * 100 + (auth[i] >> 4 & 0xF) * 10 + (auth[i] & 0xF);
			byte result = (byte) (amount <= 50000 ? 0 : 5);
			out.write(new byte[] { (byte) 0x80, 0, 0, 0x04, 0x0F, 14, 0x27, result, 0x04 });
			out.write(auth, 4, 6);
			out.write(new byte[] { (byte) 0x87, 0, (byte) 0x87, (byte) 0x8A, 5 });
			out.write(result == 0 ? new byte[] { 0x06, 0x0F, 0 } : new byte[] { 0x06, 0x1E, 1, 5 });
			kept.add(auth);
			kept.add(in.readAllBytes());
		}, got)) {
			JsonObject request = round("{\"InterfaceId\":9,\"Type\":\"cco\",\"Host\":\"127.0.0.1\",\"Port\":" + terminal.getLocalPort() + "}",
					"{\"Update\":[{\"InterfaceId\":9,\"Invoice\":{\"Id\":501,\"Money\":1234}},{\"InterfaceId\":9,\"Invoice\":{\"Id\":502,\"Money\":99999}}]}");

			assertEquals("[6, 1, 7, 4, 0, 0, 0, 0, 18, 52]", java.util.Arrays.toString(got.get(0)));
			assertEquals("[-128, 0, 0, -128, 0, 0]", java.util.Arrays.toString(got.get(1)));
			JsonArray confirm = request.getAsJsonArray("Confirm");
			JsonObject approved = confirm.get(0).getAsJsonObject().getAsJsonObject("Paymentresult");
			JsonObject declined = confirm.get(1).getAsJsonObject().getAsJsonObject("Paymentresult");
			assertEquals(501, approved.get("Id").getAsInt());
			assertEquals(1, approved.get("OK").getAsInt());
			assertEquals("Receit:135 Amount:1234", approved.get("Debug").getAsString());
			assertEquals("5", approved.get("PaytypeReference").getAsString());
			assertEquals(502, declined.get("Id").getAsInt());
			assertEquals(0, declined.get("OK").getAsInt());
		}
	}
}
