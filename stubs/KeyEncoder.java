/*
 * Stand-in for a key card encoder on the industry-standard "CN" interface, as used by the Salto ("sa"),
 * Onity ("on") and TESA encoder ("te") modules of config.json (Url, Port). Only JDK classes.
 *
 *   java stubs/KeyEncoder.java PORT LOGFILE
 *
 * Listens on 127.0.0.1:PORT. A frame is STX, then single-byte fields each led by the separator 0xB3
 * ("CN<copies>", encoder, mode, room, second..fourth room, granted, denied, start, end, operator, tracks,
 * serial, code), ETX and one check byte. Every frame is appended to LOGFILE as text with 0xB3 shown as "³".
 * A frame whose bytes are not printable single-byte text between the separators is refused with NAK
 * (the program then sends it again). A well-formed frame gets ACK and the answer STX ³CN³<encoder>³<room>³
 * ETX LRC when encoder and room are set and the start date (HHmmddMMyy or HHddMMyy) lies before the end
 * date; otherwise STX ³ER³<reason>³ ETX LRC. Each card encoded is logged.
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
import java.time.format.DateTimeFormatter;

public class KeyEncoder {

	static final char SEP = 0xB3;

	public static void main(String[] args) throws Exception {
		Path log = Path.of(args[1]);
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"))) {
			while (true) {
				try (Socket s = server.accept()) {
					InputStream in = s.getInputStream();
					OutputStream out = s.getOutputStream();
					ByteArrayOutputStream frame = new ByteArrayOutputStream();
					int b;
					while ((b = in.read()) != -1) {
						if (b != 3) {
							if (b == 2)
								frame.reset();
							else
								frame.write(b);
							continue;
						}
						int check = in.read();
						byte[] bytes = frame.toByteArray();
						String text = new String(bytes, StandardCharsets.ISO_8859_1);
						boolean wellFormed = bytes.length > 0 && (bytes[0] & 0xFF) == SEP;
						for (byte x : bytes)
							wellFormed &= (x & 0xFF) == SEP || (x >= 0x20 && x < 0x7F);
						if (!wellFormed) {
							record(log, "received " + show(bytes) + " check " + check + "\n  answered NAK (not single-byte fields)");
							out.write(0x15);
							continue;
						}
						String answer = answer(text.substring(1).split(String.valueOf(SEP), -1));
						record(log, "received " + text + " check " + check + "\n  answered ACK, " + answer);
						byte[] reply = (answer + "\u0003").getBytes(StandardCharsets.ISO_8859_1);
						int lrc = 0;
						for (byte x : reply)
							lrc ^= x;
						out.write(6);
						out.write(2);
						out.write(reply);
						out.write(lrc);
						out.flush();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static String answer(String[] f) {
		String reason = null;
		if (!f[0].matches("CN[1-9]"))
			reason = "unknown command " + f[0];
		else if (f.length < 5 || f[1].isEmpty() || f[3].isEmpty())
			reason = "encoder or room missing";
		else if (f.length > 10 && !f[9].isEmpty() && !f[10].isEmpty() && !before(f[9], f[10]))
			reason = "start " + f[9] + " not before end " + f[10];
		if (reason != null)
			return SEP + "ER" + SEP + reason + SEP;
		return SEP + "CN" + SEP + f[1] + SEP + f[3] + SEP;
	}

	static boolean before(String start, String end) {
		try {
			return start.length() == end.length() && date(start).isBefore(date(end));
		} catch (RuntimeException e) {
			return false;
		}
	}

	static LocalDateTime date(String d) {
		if (d.length() == 8)
			d = d.substring(0, 2) + "00" + d.substring(2);
		return LocalDateTime.parse(d, DateTimeFormatter.ofPattern("HHmmddMMyy"));
	}

	static String show(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte x : bytes)
			sb.append(x >= 0x20 && x < 0x7F ? String.valueOf((char) x) : String.format("<%02X>", x & 0xFF));
		return sb.toString();
	}

	static synchronized void record(Path log, String line) throws Exception {
		Files.writeString(log, LocalDateTime.now() + " " + line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		System.out.println(line);
	}
}
