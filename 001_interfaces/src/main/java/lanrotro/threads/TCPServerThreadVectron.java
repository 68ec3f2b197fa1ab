/*
 * Runs a TCP server on the given port that reads STX/ETX-framed commands from a client, passes
 * each command to a VectronExpoertHandler and writes the reply back framed the same way.
 * Connections are handled one at a time, and each carries one command. After the reply, at end of
 * stream, or on an oversized message, the socket is closed and the next client is accepted.
 */
package lanrotro.threads;

import interfaces.cashregister.vectron.VectronExpoertHandler;
import interfaces.cashregister.vectron.VectronImportHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import util.logger.Logger;
import util.threads.UnlimitedThread;

public class TCPServerThreadVectron extends UnlimitedThread {
	protected int sleepTime;
	private static final int ERRORSLEEEPTIME = 10000;
	private final int port;
	private static final String THREADNAME = "VECTRONSERVERTHREAD";

	private VectronImportHandler importHandler;

	private VectronExpoertHandler commandHandler;

	public TCPServerThreadVectron(int port, VectronImportHandler importHandler, String url, String user, String pw, Map<String,String> nameTopayType) {
		super(ERRORSLEEEPTIME, THREADNAME);
		this.port = port;
		this.importHandler = importHandler;
		this.commandHandler = new VectronExpoertHandler(importHandler, url, user, pw, nameTopayType);
	}

	@Override
	public void work() throws InterruptedException {
		// Any exception ends both loops and closes the server socket, and work returns after
		// logging the stack trace.
		try (ServerSocket serverSocket = new ServerSocket(port)) {
			Logger.log("Server is listening on port " + port);

			while (true) {
				try (Socket socket = serverSocket.accept()) {

				Logger.log("New client connected");

				InputStream input = socket.getInputStream();
				// ISO-8859-1 maps each byte to one char from 0 to 255, so the (byte) cast below
				// keeps the received value.
				BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.ISO_8859_1));

				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.ISO_8859_1));

				int rb = 0;
				int bufcount = 0;

				byte[] buffer = new byte[20000];

				while (true) {
					rb = reader.read();

					//End of file
					if (rb == -1) {
						// Data received without an ETX is dropped without a reply.
						Logger.log("END OF FILE");
						break;
					}
					//StartOfText
					else if (rb == 0x02) {
						Logger.log("StartOfText");

						// The STX is skipped without clearing the buffer.
						continue;
					}
					//EndOfText
					else if (rb == 0x03) {
						Logger.log("EndOfText");
						String result = new String(buffer, 0, bufcount, StandardCharsets.ISO_8859_1);

						String recievedString = result;

						Logger.log("Recieved Command <"+recievedString+">");
						
						// React to the command here!

						String response = commandHandler.handleCommand(recievedString);

						Logger.log("Sending <"+response+">");
						writer.write(((char) 2) + response + ((char) 3));
						writer.flush();

						bufcount = 0;

						break;
					}

					// Up to 20000 bytes fit; the 20001st byte drops the message and closes the
					// connection without a reply.
					if (bufcount >= buffer.length) {
						Logger.log("Message exceeds " + buffer.length + " bytes, discarding");
						break;
					}

					buffer[bufcount] = (byte) rb;
					bufcount++;
				}
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}
}
