/*
 * Echo server that binds the given port and serves one client at a time. It reads up to 1024 bytes
 * per call and writes each chunk back as a line prefixed with "Server: ". An IOException from a
 * client ends only that connection. A failure to bind or accept ends start() with a printed
 * message.
 */
package util.webclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import util.logger.Logger;

public class TCPServer {
    private int port;

    public TCPServer(int port) {
        this.port = port;
    }

    public void start() {
    	try (ServerSocket serverSocket = new ServerSocket(port)) {
    		Logger.log("Server is listening on port " + port);
    		// This loop only ends by an exception, so start() blocks its caller.
    		while (true) {
                Socket socket = serverSocket.accept();    	
    		    // Try-with-resources on an existing variable closes the socket once this client is
    		    // done.
    		    try (socket) {
    		    Logger.log("New client connected");
                InputStream input = socket.getInputStream();
    		    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
    		    OutputStream output = socket.getOutputStream();
    		    // With autoflush on, each println is sent at once.
    		    PrintWriter writer = new PrintWriter(output, true);

    		    byte[] buffer;
    		    // Echo everything the client sends until it disconnects
    		    while (true) {
    		    	buffer = new byte[1024];
                    // Chunks follow what each read returns, not message boundaries: a 1500-byte
                    // message may arrive as 1024 + 476 bytes and be echoed as two lines.
                    int nrOfBytes = input.read(buffer); // Blocks until data is available.
                    if (nrOfBytes == -1) {
                        // Disconnection.
                        socket.close();
                        break;
                    }
                    // ISO-8859-1 maps each byte to one char, so decoding never fails, even when a
                    // multibyte character is split across reads.
                    String result = new String(buffer, 0, nrOfBytes, StandardCharsets.ISO_8859_1);
                    writer.println("Server: " + result);
                }
    		    } catch (IOException e) {
    		        Logger.log("Client exception: " + e.getMessage());
    		    }

            }
        } catch (IOException ex) {
    	    System.out.println("Server exception: " + ex.getMessage());
    	    ex.printStackTrace();
    	}
    }
}
