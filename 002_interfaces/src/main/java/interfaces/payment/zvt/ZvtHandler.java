/*
 * Exchanges byte frames with a payment terminal over TCP, opening a new socket for every call.
 * sendAuthorization drives the sequence: it writes the request and reads a control-field reply
 * with readResponseAuthorization. It then reads the status record with readStatusInformation,
 * acknowledges it, and reads one more frame with readCompletition. All the readers consume the
 * same InputStream in that order, so each must leave the stream just past its frame. tcpSend is a
 * separate send-and-read-text path with its own terminators.
 */
package interfaces.payment.zvt;

import interfaces.payment.zvt.data.ZVTAuthorization;
import interfaces.payment.zvt.data.ZVTResponse;
import interfaces.payment.zvt.data.ZVTResponseControlField;
import interfaces.payment.zvt.data.ZVTStatusInformation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import util.Utilities;
import util.logger.Logger;

public class ZvtHandler {

	private String host;
	private int port;

	public ZvtHandler(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Reads one reply frame as a CCRC byte, an APRC byte, a length byte and that many data bytes.
	 * It returns null if the stream ends early or throws. If the CCRC is neither the positive nor
	 * the negative code, it returns the partly filled object with no APRC.
	 */
	private ZVTResponse readResponseAuthorization(InputStream stream) {
		ZVTResponse result = new ZVTResponse();
		try {
			int value = stream.read();
			if (value == -1) {
				Logger.log("End of Stream reached");
				return null;
			} else
				result.ccrc = (byte) value;
			Logger.log("Received CCRC: " + Integer.toHexString(value));
			if (result.ccrc == ZVTResponseControlField.CCRC.positive.code)
				Logger.log("Positive");
			else if (result.ccrc == ZVTResponseControlField.CCRC.negative.code)
				Logger.log("Negative");
			else {
				Logger.log("Unknown Code Aborting");
				return result;
			}
			value = stream.read();
			if (value == -1) {
				Logger.log("End of Stream reached");
				return null;
			} else
				result.aprc = (byte) value;
			Logger.log("Received APRC: " + Integer.toHexString(value));
			value = stream.read();
			if (value == -1) {
				Logger.log("End of Stream reached");
				return null;
			} else
				result.length = (byte) value;
			Logger.log("Received Length: " + Integer.toHexString(value));
			// A length of 0 or 0xFF ends the frame without reading any data bytes.
			if(result.length == 0 || result.length == (byte) 0xFF)
				return result;
			// Masking makes the signed length unsigned, so a length byte of 0x80 allocates 128
			// bytes rather than a negative size.
			result.data = new byte[result.length & 0xFF];
			for (int i = 0; i < result.data.length; i++) {
				value = stream.read();
				if (value == -1) {
					Logger.log("End of Stream before lenght reached");
					return null;
				} else
					result.data[i] = (byte) value;
				Logger.log("Received Data: " + Integer.toHexString(value));
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return null;
		}
		return result;
	}
	
	/**
	 * Uses the same framing as readResponseAuthorization but accepts any CCRC value and always
	 * reads the rest of the frame.
	 */
	private ZVTResponse readCompletition(InputStream stream) {
		ZVTResponse result = new ZVTResponse();
		try {
			int value = stream.read();
			if (value == -1) {
				Logger.log("End of Stream reached");
				return null;
			} else
				result.ccrc = (byte) value;
			Logger.log("Received CCRC: " + Integer.toHexString(value));
			value = stream.read();
			if (value == -1) {
				Logger.log("End of Stream reached");
				return null;
			} else
				result.aprc = (byte) value;
			Logger.log("Received APRC: " + Integer.toHexString(value));
			value = stream.read();
			if (value == -1) {
				Logger.log("End of Stream reached");
				return null;
			} else
				result.length = (byte) value;
			Logger.log("Received Length: " + Integer.toHexString(value));
			if(result.length == 0 || result.length == (byte) 0xFF)
				return result;
			result.data = new byte[result.length & 0xFF];
			for (int i = 0; i < result.data.length; i++) {
				value = stream.read();
				if (value == -1) {
					Logger.log("End of Stream before lenght reached");
					return null;
				} else
					result.data[i] = (byte) value;
				Logger.log("Received Data: " + Integer.toHexString(value));
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return null;
		}
		return result;
	}

	/**
	 * Logs every byte until the stream ends; on a socket with a read timeout, the timeout reaches
	 * the caller as an IOException.
	 */
	public void keepReading(InputStream stream) throws IOException {
		Logger.log("Infinity LOOP Start");
		int value;
		do {
			value = stream.read();
			Logger.log("Received Data: " + Integer.toHexString(value));
		} while (value != -1);
		Logger.log("End of Stream reached");
	}

	/**
	 * Expects ZVTStatusInformation's class byte and then its instruction byte, returning null
	 * otherwise; an IOException propagates to the caller.
	 */
	public ZVTStatusInformation readStatusInformation(InputStream stream) throws IOException {
		int value = stream.read();
		Logger.log("Received: " + Integer.toHexString(value));
		if (value == -1) {
			Logger.log("End of stream reached");
			return null;
		} else if (value != ZVTStatusInformation.zvtClass) {
			Logger.log("Unknown Class");
			return null;
		}
		value = stream.read();
		Logger.log("Received: " + Integer.toHexString(value));
		if (value != ZVTStatusInformation.instruction) {
			Logger.log("Unkonwn instruction");
			return null;
		}
		// If the stream ends here, -1 cast to a byte equals (byte) 0xFF, so an empty result is
		// returned rather than null.
		value = stream.read();

		Logger.log("Lenght: " + Integer.toHexString(value));
		ZVTStatusInformation result = new ZVTStatusInformation();
		result.length = (byte) value;
		if(result.length == 0 || result.length == (byte) 0xFF) 
			return result;
		result.data = new byte[result.length & 0xFF];
		for (int i = 0; i < result.data.length; i++) {
			value = stream.read();
			if (value == -1) {
				Logger.log("End of Stream before lenght reached");
				return null;
			} else
				result.data[i] = (byte) value;
			Logger.log("Received Data: " + Integer.toHexString(value));
		}
		return result;
	}

	/**
	 * Tries to write the given content into the stream Also checks answer
	 */
	public ZVTStatusInformation sendAuthorization(ZVTAuthorization auth) {
		// Returns the converted status information only when the first reply carries the positive
		// CCRC and a status record follows. A negative or unreadable first reply returns null. So
		// does any IOException, including a read timeout, after the socket is closed quietly.
		InputStream response;
		Socket clientSocket = null;
		try {
			StringBuilder responseSB = new StringBuilder();
			Logger.log("Sending " + auth.toString());
			ZVTStatusInformation result = null;
			clientSocket = new Socket(host, port);
			DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
			outToServer.write(auth.getBytes());
			Logger.log("Data sent waiting for response");
			response = clientSocket.getInputStream();
			// Each later blocking read may wait up to 120 seconds before a SocketTimeoutException
			// ends the exchange in the catch block.
			clientSocket.setSoTimeout(120000);
			ZVTResponse zvtResponse = readResponseAuthorization(response);
			if (zvtResponse != null && zvtResponse.ccrc == ZVTResponseControlField.CCRC.positive.code) {
				result = readStatusInformation(response);
				if (result == null) {
					Logger.log("Error result is null");
					clientSocket.close();
					return null;
				}
				// Must run before resultCode is checked, because that field is only filled by
				// parsing the tagged data.
				result.convertData();
				Logger.log("Data converted");
				if (result.resultCode == 0) {
					Logger.log("Successfull Transaction");
					ByteArrayOutputStream ostream = new ByteArrayOutputStream();
					byte test[] = new byte[] { (byte) 0x80, (byte) 0x00, (byte) 0x00};
					outToServer.write(test);
					Logger.log("Sent OK");
				} else {
					Logger.log("Not successfull");
				}
				// Read whether or not the transaction succeeded, so the terminal's next frame is
				// consumed before the socket closes. The same three bytes are written again only
				// when that frame's APRC equals 0x0F.
				zvtResponse = readCompletition(response);
				if (zvtResponse != null && zvtResponse.aprc == 0x0F) {
					Logger.log("Sending completition");
					ByteArrayOutputStream ostream = new ByteArrayOutputStream();
					byte test[] = new byte[] { (byte) 0x80, (byte) 0x00, (byte) 0x00};
					outToServer.write(test);
					Logger.log("Sent confirm");
				}
				
			} else{
				Logger.log("Error aborting negative ccrc or null");
			}
			clientSocket.close();
			return result;
		} catch (IOException e) {
			Logger.printStackTrace(e);
			Utilities.closeQuietly(clientSocket);
			return null;
		}
	}
	
	/**
	 * Writes the content, then collects the reply as text until end of stream, a NUL byte or 0x03.
	 * NUL and end of stream are left out of the string, but a final 0x03 is kept. Each byte
	 * becomes one char, and any IOException, including the 20-second read timeout, yields null.
	 */
	public String tcpSend(byte[] content){
		Socket clientSocket = null;
		StringBuilder responseSB = new StringBuilder();
		Logger.log("Sending " + new String(content));
		InputStream response;
		try {
			clientSocket = new Socket(host, port);
			DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
			outToServer.write(content);
			int temp;
			response = clientSocket.getInputStream();
			clientSocket.setSoTimeout(20000);
			do {
				temp = response.read();
				if (temp != '\0' && temp != -1)
					responseSB.append((char) temp);
				Logger.log("Received: " + ((char) temp) + "\tAS Int:" + temp +"As Hex:" + Integer.toHexString(temp));
			} while (temp != -1 && temp != '\0' && temp != 0x03);
			Logger.log("Recieved:" + responseSB.toString());
			String result = responseSB.toString();
			clientSocket.close();
			return result;
		} catch (IOException e) {
			Logger.log("Recieved:" + responseSB.toString());
			Logger.printStackTrace(e);
			Utilities.closeQuietly(clientSocket);
			return null;
		}
	}
	
	
}
