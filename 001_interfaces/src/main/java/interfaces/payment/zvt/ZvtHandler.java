/*
 * Talks to a payment terminal over TCP, opening a new socket for each call and keeping no state
 * but host and port. sendAuthorization writes a ZVTAuthorization's bytes and parses the reply
 * through readResponseAuthorization. It then drains the rest with keepReading until end of stream
 * or the 120-second read timeout. tcpSend instead writes raw bytes and collects the reply as
 * characters up to a 0x00 or 0x03 byte or end of stream, with a 20-second timeout.
 */
package interfaces.payment.zvt;

import interfaces.payment.zvt.data.ZVTAuthorization;
import interfaces.payment.zvt.data.ZVTResponse;
import interfaces.payment.zvt.data.ZVTResponseControlField;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import util.Utilities;
import util.logger.Logger;

public class ZvtHandler {

    private String host;
    private int port;

    public ZvtHandler(String host, int port){
        this.host = host;
        this.port = port;
    }


    /**
     * Reads one control byte, one result byte, one length byte and that many data bytes. Returns
     * null if the stream ends early or any exception occurs, including a read timeout. Returns a
     * response holding only ccrc when the first byte matches neither known code.
     */
    private ZVTResponse readResponseAuthorization(InputStream inFromServer) {
        ZVTResponse ret = new ZVTResponse();
        try {

            int rc = inFromServer.read();
            if (rc == -1){
                Logger.log("End of Stream reached");
                return null;
            }

            // The cast makes the comparison work: 0x80 arrives as int 128 and becomes byte -128,
            // the same value held in CCRC.positive.code.
            byte b = (byte) rc;

            Logger.log("Received CCRC: "+Integer.toHexString(rc));
            ret.ccrc = b;
            if(b == ZVTResponseControlField.CCRC.positive.code) {
                Logger.log("Positive");
            }else if (b == ZVTResponseControlField.CCRC.negative.code){
                Logger.log("Negative");
            }else{
                Logger.log("Unknown Code Aborting");
                return ret;
            }

            rc = inFromServer.read();
            if (rc == -1){
                Logger.log("End of Stream reached");
                return null;
            }
            b = (byte) rc;
            Logger.log("Received APRC: "+Integer.toHexString(rc));
            ret.aprc = b;

            rc = inFromServer.read();
            if (rc == -1){
                Logger.log("End of Stream reached");
                return null;
            }
            b = (byte) rc;
            Logger.log("Received Length: "+Integer.toHexString(rc));
            ret.length = b;

            // Length is read unsigned. For 0xFF no data is read and data stays null, as it does
            // for 0.
            int len = ret.length & 0xFF;
            // Example: a length byte of 0x03 reads three more bytes into data, and an end of
            // stream among them discards the whole response.
            if(len > 0 && len < 0xFF) {
                ret.data = new byte[len];
                for (int i = 0; i < len; i++) {
                    rc = inFromServer.read();
                    if (rc == -1){
                        Logger.log("End of Stream reached");
                        return null;
                    }
                    b = (byte) rc;
                    Logger.log("Received Data: "+Integer.toHexString(rc));
                    ret.data[i] = b;
                }
            }


        } catch (Exception e) {
            Logger.printStackTrace(e);
            return null;
        }
        return ret;
    }

    /**
     * Blocks until read returns -1. A read timeout is not caught here and reaches the caller as
     * SocketTimeoutException. The final -1 is logged as ffffffff before the loop ends.
     */
    public void keepReading(InputStream in) throws IOException {
        Logger.log("Infinity LOOP Start");
        while (true){
            int rc = in.read();
            Logger.log("Received Data: "+Integer.toHexString(rc));
            if (rc == -1){
                Logger.log("End of Stream reached");
                break;
            }
        }
    }

    /**
     * Opens a new connection for each call. Returns null if connecting, writing or reading the
     * response fails. A drain timeout after a parsed response keeps that response.
     */
    public ZVTResponse sendAuthorization(ZVTAuthorization auth){
        Socket clientSocket = null;
        try {
            StringBuilder b = new StringBuilder();

            Logger.log("Sending "+auth.toString());

            clientSocket = new Socket(host, port);

            DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
            outToServer.write(auth.getBytes());

            InputStream inFromServer = clientSocket.getInputStream();
            // Set after the write, so it covers each later read. At 120000 ms, a terminal silent
            // for two minutes makes the parse return null.
            clientSocket.setSoTimeout(120000);
            ZVTResponse response = readResponseAuthorization(inFromServer);
            if (response != null) {
                // The socket is closed after the peer has ended the stream, or once a read times
                // out.
                try {
                    keepReading(inFromServer);
                } catch (SocketTimeoutException e) {
                    // The terminal kept the connection open after its reply.
                }
            }

            // Reached only when no IOException escapes. If draining fails with a non-timeout
            // IOException, the catch below returns null even though a reply was parsed.
            clientSocket.close();
            return response;
        } catch (IOException e) {
            Logger.printStackTrace(e);
            Utilities.closeQuietly(clientSocket);
            return null;
        }
    }


    public String tcpSend(byte[] b) {
        Socket clientSocket = null;
        StringBuilder b2 = new StringBuilder();
        // Decodes the outgoing bytes with the platform default charset, for the log only.
        Logger.log("Sending " + new String(b));


        try {
            clientSocket = new Socket(host, port);

            DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
            outToServer.write(b);

            InputStream inFromServer = clientSocket.getInputStream();
            clientSocket.setSoTimeout(20000);
            int rc = 0xff;
            do {
                rc = inFromServer.read();
                if (rc != 0 && rc != -1) {
                    b2.append((char)rc);
                }
                Logger.log("Received: " + (char)rc + "\tAS Int:" + rc + "As Hex:" + Integer.toHexString(rc));
            } while (rc != -1 && rc != 0x00 && rc != 0x03);

            Logger.log("Recieved:" + b2.toString());
            String ret = b2.toString();


            clientSocket.close();
            return ret;

        } catch (IOException e) {
            Logger.log("Recieved:" + b2.toString());
            Logger.printStackTrace(e);
            Utilities.closeQuietly(clientSocket);

        }
        return null;
    }
}
