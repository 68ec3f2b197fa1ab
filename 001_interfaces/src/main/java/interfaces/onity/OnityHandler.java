/*
 * Sends a key creation command to the configured encoder server and reads the replies. createKey
 * rejects null input with UpdateException before any connection is made, and CreateNewKey can
 * still stop it by throwing for a missing encoder or room.
 */
package interfaces.onity;

import interfaces.salto.is.IndustrieStandardException;
import interfaces.salto.is.IndustrieStandardHandler;
import interfaces.zsoftinterface.data.config.ZSOnityModule;
import interfaces.zsoftinterface.data.responses.Key;

import java.nio.charset.StandardCharsets;

import util.logger.Logger;

import lanrotro.threads.UpdateException;

public class OnityHandler {
	public String createKey(Key keydata, ZSOnityModule config) throws UpdateException, IndustrieStandardException {
		Logger.log("Create Onity Key");
		
		if(keydata == null) {
			Logger.log("Error Keydata is null");
			throw new UpdateException("Error Keydata is null");
		}
		
		if(config == null) {
			Logger.log("Error ZSOnityModule is null");
			throw new UpdateException("Error ZSOnityModule is null");
		}
		

		CreateNewKey nc = new CreateNewKey(keydata);
		IndustrieStandardHandler ih = new IndustrieStandardHandler(config.url, config.port);
		// ISO-8859-1 sends each char, the 179 separators included, as one byte.
		return ih.sendCommand(nc.createSendString().getBytes(StandardCharsets.ISO_8859_1));
	}
	
	public boolean isKeySuccessfull(String saltoResponse) {
		if(saltoResponse == null) {
			return false;
		}
		// Index 0 holds the text before the first separator, so the first field is at index 1 and
		// must be exactly CN.
		String[] parts = saltoResponse.split((char) 179 + "");
		
		if(parts.length < 2) {
			return false;
		}
		return "CN".equals(parts[1]);	
	}
	
	public String getServerResponseMessage(String fiasResponse) {
		if(fiasResponse == null) {
			return null;
		}
		// The bar is escaped because split takes a regular expression; for a|b|c|d|e|f the result
		// is f.
		String[] parts = fiasResponse.split("\\|");
		if(parts.length < 6) { 
			return null;
		}
		return parts[5];
	}
}
