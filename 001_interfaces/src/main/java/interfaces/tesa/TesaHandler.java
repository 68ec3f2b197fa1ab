/*
 * Turns a key record into a key-creation command, sends it to the host and port from the module
 * config through IndustrieStandardHandler, and returns the reply. It also checks a reply for a
 * successful CN answer and pulls the sixth pipe-separated field out of a response string.
 */
package interfaces.tesa;

import interfaces.salto.is.IndustrieStandardException;
import interfaces.salto.is.IndustrieStandardHandler;
import interfaces.salto.is.SaltoDefines;
import interfaces.zsoftinterface.data.config.ZSTesaModule;
import interfaces.zsoftinterface.data.responses.Key;

import java.nio.charset.StandardCharsets;

import util.logger.Logger;

import lanrotro.threads.UpdateException;

public class TesaHandler {


	
	/**
	 * Throws UpdateException on a null argument before any network work. A missing room or a
	 * connection failure surfaces as IndustrieStandardException.
	 */
	public String createKey(Key keydata,ZSTesaModule config) throws UpdateException, IndustrieStandardException {
		Logger.log("Create tesa Key");
		if (keydata == null) {
			Logger.log("Error Keydata is null");
			throw new UpdateException("Error Keydata is null");
		}
		if (config == null) {
			Logger.log("Error ZSTesaModule is null");
			throw new UpdateException("Error ZSTesaModule is null");
		}

		CreateNewKey nc = new CreateNewKey(keydata);
		IndustrieStandardHandler ih = new IndustrieStandardHandler(config.url,config.port);
		
		// Encoding as ISO-8859-1 turns each char, the 179 separator included, into a single byte.
		return ih.sendCommand((nc.createSendString()).getBytes(StandardCharsets.ISO_8859_1));

	}

	/**
	 * Returns true only when the second separator-delimited field is exactly "CN". A null reply,
	 * or one with no separator, returns false.
	 */
	public boolean isKeySuccessfull(String saltoResponse)  {


		if (saltoResponse == null) {
			return false;
		}
		String[] parts = saltoResponse.split( SaltoDefines.FIELDSEPERATOR + "");
		if (parts.length < 2) {
			return false;
		}
		return "CN".equals(parts[1]);
	}

	/**
	 * Returns the sixth '|'-delimited field, or null for a null input or fewer than six fields.
	 */
	public String getServerResponseMessage(String fiasResponse) {
		if (fiasResponse == null) {
			return null;
		}

		String[] parts = fiasResponse.split("\\|");
		if (parts.length < 6) {
			return null;
		}

		return parts[5];
	}
}
