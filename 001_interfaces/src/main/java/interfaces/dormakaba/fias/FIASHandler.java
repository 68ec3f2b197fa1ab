/*
 * Talks to a FIAS server over a new TCP socket for each call, using the host and port fixed at
 * construction. tcpSend writes the bytes, then reads the reply byte by byte until end of stream, a
 * zero byte or byte 3, and returns it as text. sendAuthorization only writes. An IOException is
 * logged and rethrown as FIASException, and the socket is closed on both paths.
 */
package interfaces.dormakaba.fias;

import interfaces.payment.zvt.data.ZVTAuthorization;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

import util.Utilities;
import util.logger.Logger;

public class FIASHandler {

	private int FIASPort;
	private String host;
	public FIASHandler(String host, int port) {
		this.FIASPort = port;
		this.host = host;
		Logger.log("Created FIAS Handler to Host: " + host + " PORT: " + port);
	}
	
	public void sendAuthorization(ZVTAuthorization auth) throws FIASException {
		Logger.log("Sending Authorization :" + auth.toString());
		DataOutputStream outToServer;
		Socket socket = null;
		try {
			socket = new Socket(host, FIASPort);
			outToServer = new DataOutputStream(socket.getOutputStream());
			outToServer.write(auth.getBytes());
			socket.getInputStream();
			socket.setSoTimeout(20000);
		} catch (IOException e) {
			Logger.printStackTrace(e);
			throw new FIASException(e.getMessage());
		} finally {
			Utilities.closeQuietly(socket);
		}
	}
	
	public String tcpSend(byte[] content) throws FIASException 
	{
		StringBuilder responseSB = new StringBuilder();
		Logger.log("Sending " + new String(content));
		DataOutputStream outToServer;
		Socket clientSocket = null;
		try {
			clientSocket = new Socket(host, FIASPort);
			outToServer = new DataOutputStream(clientSocket.getOutputStream());
			
			outToServer.write(content);
			
			InputStream response = clientSocket.getInputStream();
			// The 20 second timeout is set before the first read, so a silent server ends in a
			// SocketTimeoutException, which surfaces as a FIASException.
			clientSocket.setSoTimeout(20000);
			int ch;
			//Read until end of stream, a null byte or end of text (3)
			do {
				ch = response.read();
				// Zero and end of stream are not appended, but byte 3 is, so a normal reply keeps
				// its end-of-text marker.
				if(ch != 0 && ch != -1)
					responseSB.append((char) ch);
				System.out.println("Received: "+ (char)ch + "\tAS Int:" + ch+ "As Hex:"+Integer.toHexString(ch));
			}while(ch != -1 && ch != 0 && ch != 3);
			
			Logger.log("Recieved:" + responseSB.toString());
			String result = responseSB.toString();
			clientSocket.close();
			return result;
		} catch (IOException e) {
			Logger.log("Recieved:" + responseSB.toString());
			Logger.printStackTrace(e);
			Utilities.closeQuietly(clientSocket);
			throw new FIASException(e.getMessage());
		}
	}
}
