/*
 * Stand-in for the Dormakaba lock server reached over FIAS (config.json module "dk": Url, Port). Only JDK classes.
 *
 *   java stubs/FiasLockServer.java PORT LOGFILE
 *
 * Listens on 127.0.0.1:PORT. A connection carries one record framed as the program writes it: STX, the
 * record text "KR|WS..|KC..|KT..|K#..|RN..|DA..|TI..|GA..|GD..|DT..|G#..|GN..|", ETX, NUL. Every record is
 * appended to LOGFILE. The answer is STX "KA|WS<ws>|RN<room>|AS<code>|G#<res>|CT<text>|" ETX: code OK when
 * the record is a KR with a room, a key count 1..9 and arrival (GA) not after departure (GD, both yyMMdd);
 * else code NG with the reason in CT. Every key issued is counted per room and logged.
 */

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FiasLockServer {

	static final Map<String, Integer> keysPerRoom = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Path log = Path.of(args[1]);
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"))) {
			while (true) {
				try (Socket s = server.accept()) {
					InputStream in = s.getInputStream();
					ByteArrayOutputStream frame = new ByteArrayOutputStream();
					int b;
					while ((b = in.read()) != -1 && b != 0)
						frame.write(b);
					String text = frame.toString(StandardCharsets.ISO_8859_1).replace("\u0002", "").replace("\u0003", "");
					String answer = answer(text);
					record(log, "received " + text + "\n  answered " + answer);
					s.getOutputStream().write(("\u0002" + answer + "\u0003").getBytes(StandardCharsets.ISO_8859_1));
					s.getOutputStream().flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static String answer(String record) {
		Map<String, String> f = new LinkedHashMap<>();
		String[] parts = record.split("\\|");
		for (int i = 1; i < parts.length; i++)
			if (parts[i].length() >= 2)
				f.put(parts[i].substring(0, 2), parts[i].substring(2));
		String room = f.getOrDefault("RN", ""), reason = null;
		if (!"KR".equals(parts[0]))
			reason = "unknown record " + parts[0];
		else if (room.isEmpty() || room.equals("null"))
			reason = "no room";
		else if (!f.getOrDefault("K#", "").matches("[1-9]"))
			reason = "bad key count " + f.get("K#");
		else if (!f.getOrDefault("GA", "").matches("\\d{6}") || !f.getOrDefault("GD", "").matches("\\d{6}"))
			reason = "bad dates GA" + f.get("GA") + " GD" + f.get("GD");
		else if (f.get("GA").compareTo(f.get("GD")) > 0)
			reason = "departure before arrival";
		String code = "OK", text = reason;
		if (reason == null) {
			int n = keysPerRoom.merge(room, Integer.parseInt(f.get("K#")), Integer::sum);
			text = f.get("K#") + " key(s) for room " + room + ", " + n + " issued for it so far";
		} else
			code = "NG";
		return "KA|WS" + f.getOrDefault("WS", "") + "|RN" + room + "|AS" + code + "|G#" + f.getOrDefault("G#", "") + "|CT" + text + "|";
	}

	static synchronized void record(Path log, String line) throws Exception {
		Files.writeString(log, LocalDateTime.now() + " " + line + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		System.out.println(line);
	}
}
