/*
 * Stand-in for the ZVT card payment terminal (config.json module "cco": Host, Port). Only JDK classes.
 *
 *   java stubs/ZvtTerminal.java PORT LOGFILE LIMIT
 *
 * Listens on 127.0.0.1:PORT. The program sends an authorization 06 01 07 04 <amount, 6 bytes BCD in cent>.
 * The terminal answers 80 00 00, then the status information 04 0F <len> with the tags 27 <result>,
 * 04 <amount BCD>, 87 <receipt number, 2 bytes>, 8A <card type> and 8B <card name> 00. An amount up to LIMIT
 * cent is approved (result 00) and followed by the completion 06 0F 00; a larger one (or 0) is declined
 * (result 05) and followed by the abort 06 1E 01 05. Every byte received, every frame sent and what the
 * program acknowledged afterwards go to LOGFILE.
 */

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

public class ZvtTerminal {

	public static void main(String[] args) throws Exception {
		Path log = Path.of(args[1]);
		long limit = Long.parseLong(args[2]);
		int receipt = 0;
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"))) {
			while (true) {
				try (Socket s = server.accept()) {
					s.setSoTimeout(10000);
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					byte[] head = in.readNBytes(3);
					byte[] data = head.length == 3 ? in.readNBytes(head[2] & 0xFF) : new byte[0];
					StringBuilder rec = new StringBuilder("received " + hex(head) + hex(data));
					if (head.length < 3 || head[0] != 0x06 || head[1] != 0x01 || data.length != 7 || data[0] != 0x04) {
						out.write(new byte[] { (byte) 0x84, (byte) 0x83, 0 });
						record(log, rec.append("\n  answered 84 83 00 (not an authorization)").toString());
						continue;
					}
					long amount = 0;
					for (int i = 1; i < 7; i++)
						amount = amount * 100 + ((data[i] >> 4) & 0x0F) * 10 + (data[i] & 0x0F);
					boolean approved = amount > 0 && amount <= limit;
					receipt++;
					ByteArrayOutputStream status = new ByteArrayOutputStream();
					status.writeBytes(new byte[] { 0x27, (byte) (approved ? 0x00 : 0x05) });
					status.writeBytes(data);
					status.writeBytes(new byte[] { (byte) 0x87, (byte) (receipt >> 8), (byte) receipt, (byte) 0x8A, 5, (byte) 0x8B });
					status.writeBytes("DEBITCARD".getBytes(StandardCharsets.ISO_8859_1));
					status.write(0);
					ByteArrayOutputStream sent = new ByteArrayOutputStream();
					sent.writeBytes(new byte[] { (byte) 0x80, 0, 0, 0x04, 0x0F, (byte) status.size() });
					sent.writeBytes(status.toByteArray());
					sent.writeBytes(approved ? new byte[] { 0x06, 0x0F, 0 } : new byte[] { 0x06, 0x1E, 1, 0x05 });
					out.write(sent.toByteArray());
					out.flush();
					rec.append(" (amount ").append(amount).append(" cent)\n  answered ").append(hex(sent.toByteArray()))
							.append("\n  ").append(approved ? "approved" : "declined").append(", receipt ").append(receipt);
					ByteArrayOutputStream acks = new ByteArrayOutputStream();
					try {
						int b;
						while ((b = in.read()) != -1)
							acks.write(b);
					} catch (java.net.SocketTimeoutException e) {
						rec.append(" (no close within 10 s)");
					}
					record(log, rec.append("\n  program sent afterwards: ").append(acks.size() == 0 ? "nothing" : hex(acks.toByteArray())).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02X ", b & 0xFF));
		return sb.toString();
	}

	static synchronized void record(Path log, String line) throws Exception {
		Files.writeString(log, LocalDateTime.now() + " " + line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		System.out.println(line);
	}
}
