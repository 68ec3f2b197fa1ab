/*
 * Sends one framed command over a new TCP connection and reads the reply byte by byte. A small
 * state machine tracks whether it is inside a start/end-of-text frame, collects the frame body,
 * resends the whole command on a negative acknowledgement, and returns the body text. I/O failures
 * close the socket and are rethrown as IndustrieStandardException.
 */
package interfaces.salto.is;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import util.logger.Logger;

public class IndustrieStandardHandler {

	private String host;
	private int port;


	/**
	 * Wait in milliseconds before each resend, and the number of resends allowed after a negative
	 * acknowledgement.
	 */
	private static final int RETRY_SLEEP_TIME = 500;
	private static final int MAX_SEND_RETRIES = 4;

	public IndustrieStandardHandler(String host, int port) {
		this.host = host;
		this.port = port; 
	}

	/**
	 * The returned text leaves out the start byte, the end-of-text byte and the byte read after
	 * it. Each byte is cast straight to a char, so values 0 to 255 keep their code, and separator
	 * 179 still matches SaltoDefines.FIELDSEPERATOR when callers split the reply.
	 */
	public String sendCommand(byte[] command) throws IndustrieStandardException {
		Socket clientSocket = null;
		StringBuilder responseSB = new StringBuilder();

		Logger.log("Sending " + new String(command));
		try {

			clientSocket = new Socket(host, port);
			DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
			outToServer.write(command);

			int theByte;
			InputStream response = clientSocket.getInputStream();
			// Each read waits up to 40 seconds. A timeout raises an IOException, which the catch
			// below turns into IndustrieStandardException.
			clientSocket.setSoTimeout(40000);
			boolean isInsideMessage = false;
			int nrOfNotAcknowledge = 0;
			StringBuilder messageSB = new StringBuilder();

			while (true) {
				theByte = response.read();

				responseSB.append((char) theByte);
				System.out.println("Received: " + ((char) theByte) + "\tAS Int:" + theByte + "As Hex:" + Integer.toHexString(theByte));
				switch (theByte) {

				// When the stream ends, whatever body text has been collected so far is returned,
				// which may be empty.
				case -1:
					Logger.log("End of Stream:" + responseSB.toString());
					Logger.log("Message<" + messageSB.toString());
					clientSocket.close();
					response.close();
					return messageSB.toString();

				// A second start byte drops the partial body, so only the last frame is kept.
				case SaltoDefines.STARTMESSAGE:
					if (isInsideMessage) {
						Logger.log("Double StartMessage discarting<" + messageSB.toString() + ">");
						messageSB = new StringBuilder();
					}
					isInsideMessage = true;
					break;

				case SaltoDefines.ENDOFTEXT:
					if (!isInsideMessage) {
						Logger.log("Error recieved EOT outside Message <" + responseSB.toString() + ">");
					}
					isInsideMessage = false;
					// Reads the one byte after end-of-text and only logs it; the reply is returned
					// without checking it.
					theByte = response.read();
					Logger.log("Parity check <" + theByte + ">");
					Logger.log("Recieved Command<" + messageSB.toString() + ">");
					clientSocket.close();
					response.close();
					return messageSB.toString();
					
				case SaltoDefines.ACKNOWLEDGE:
					if (isInsideMessage) {
						messageSB.append((char) theByte);
					} else {
						Logger.log("Acknowledge Recieved");
					}
					break;

				// A negative acknowledgement inside a frame is treated as data. Outside a frame it
				// triggers a resend of the whole command.
				case SaltoDefines.NOTACKNOWLEDGE:
					if (isInsideMessage) {
						messageSB.append((char) theByte);
					} else {
						Logger.log("NotAcknowledge Recieved");
						
						// The counter is raised before the test, so NAKs one to four each cause a
						// resend after 500 ms, and the fifth throws.
						if (++nrOfNotAcknowledge > MAX_SEND_RETRIES) {
							clientSocket.close();
							response.close();
							throw new IndustrieStandardException("Could not TransferMessage");
						}

						try {
							Thread.sleep(RETRY_SLEEP_TIME);
						} catch (InterruptedException e) {
							Logger.printStackTrace(e);
						}
						Logger.log("Retry Server");
						outToServer.write(command);
					}
					break;

				default:
					if (isInsideMessage) {
						messageSB.append((char) theByte);
					} else {
						Logger.log("Invalid character");
					}
				}
			}
			
		} catch (IOException e) {
			Logger.log("Recieved:" + responseSB.toString());
			Logger.printStackTrace(e);
			// Closes the socket when it was opened, then rethrows the IOException message as
			// IndustrieStandardException.
			if (clientSocket != null) {
				try {
					clientSocket.close();
				} catch (IOException e1) {
					Logger.printStackTrace(e1);
				}
			}
			throw new IndustrieStandardException(e.getMessage());
		}
	}
}
