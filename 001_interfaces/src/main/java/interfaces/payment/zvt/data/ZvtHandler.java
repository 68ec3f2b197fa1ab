/*
 * Sends ZVT messages to a payment terminal over a new TCP socket per call, closing it in finally
 * blocks. sendAuthorization writes the request and parses the reply bytes with
 * readResponseAuthorization. It then discards any further input until end of stream or a
 * 120-second read timeout. tcpSend writes raw bytes and gathers a character reply up to a 0x00 or
 * 0x03 byte, with a 20-second timeout. Host and port are fixed at construction, and nothing else
 * is kept between calls.
 */
package interfaces.payment.zvt.data;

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
     * Parses control, result and length bytes, then length data bytes. Null means the stream ended
     * early or an exception was thrown, a read timeout included. An unknown first byte returns a
     * response carrying only ccrc.
     */
    private ZVTResponse readResponseAuthorization(InputStream inFromServer) {
        ZVTResponse ret = new ZVTResponse();
        try {

            int rc = inFromServer.read();
            if (rc == -1){
                Logger.log("End of Stream reached");
                return null;
            }

            // Casting to byte lets 0x84 (int 132) equal CCRC.negative.code, which holds -124.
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
            // The length is taken unsigned: byte -2 becomes 254 and reads 254 data bytes.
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
     * Reads and logs bytes until -1. A SocketTimeoutException passes straight to the caller.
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
     * Uses a new connection for each call. A drain timeout after a parsed response keeps that
     * response; any other IOException returns null.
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
            // Applies to every read after the write. 120000 ms means a two-minute silence ends the
            // parse with null.
            clientSocket.setSoTimeout(120000);
            ZVTResponse response = readResponseAuthorization(inFromServer);
            if (response != null) {
                try {
                    keepReading(inFromServer);
                } catch (SocketTimeoutException e) {
                    // The terminal kept the connection open after its reply.
                }
            }


            return response;
        } catch (IOException e) {
            Logger.printStackTrace(e);
            return null;
        } finally {
            // Runs on every path, so the socket is closed whether the reply was parsed, null or
            // lost to an IOException.
            Utilities.closeQuietly(clientSocket);
        }
    }


    public String tcpSend(byte[] b) {
        Socket clientSocket = null;
        StringBuilder b2 = new StringBuilder();
        Logger.log("Sending " + new String(b));


        try {
            clientSocket = new Socket(host, port);

            DataOutputStream outToServer = new DataOutputStream(clientSocket.getOutputStream());
            outToServer.write(b);

            InputStream inFromServer = clientSocket.getInputStream();
            clientSocket.setSoTimeout(20000);
            // Overwritten by the first read before the loop condition is tested.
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

        } finally {
            // On success the socket was already closed above, and closeQuietly is called again
            // here. It also covers the IOException path.
            Utilities.closeQuietly(clientSocket);
        }
        return null;
    }
}
