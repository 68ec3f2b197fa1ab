/*
 * Turns a key record into a card-creation command, sends it to the encoder host and port from the
 * module config, and reads the reply. It also checks whether a reply is a successful CN answer and
 * pulls the sixth pipe-separated field out of a response string.
 */
package interfaces.salto;

import interfaces.salto.is.IndustrieStandardException;
import interfaces.salto.is.IndustrieStandardHandler;
import interfaces.salto.is.SaltoDefines;
import interfaces.zsoftinterface.data.config.ZSSaltoModule;
import interfaces.zsoftinterface.data.responses.Key;

import java.nio.charset.StandardCharsets;

import util.logger.Logger;

import lanrotro.threads.UpdateException;

public class SaltoHandler {


	/**
	 * Throws UpdateException on a null argument before any network work. CreateNewCard errors and
	 * connection failures surface as IndustrieStandardException.
	 */
	public String createSaltoKey(Key keydata,ZSSaltoModule config) throws UpdateException, IndustrieStandardException {
		Logger.log("Create Salto Key");
		if (keydata == null) {
			Logger.log("Error Keydata is null");
			throw new UpdateException("Error Keydata is null");
		}
		if (config == null) {
			Logger.log("Error ZSSaltoModule is null");
			throw new UpdateException("Error ZSSaltoModule is null");
		}

		CreateNewCard nc = new CreateNewCard(keydata);
		IndustrieStandardHandler ih = new IndustrieStandardHandler(config.url,config.port);
		
		// ISO-8859-1 sends each char, separator 179 included, as one byte.
		return ih.sendCommand((nc.createSendString()).getBytes(StandardCharsets.ISO_8859_1));

	}

	/**
	 * Returns true only when the second separator-delimited field is exactly "CN". A null reply,
	 * or one without a separator, returns false.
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
	 * Returns the sixth '|'-delimited field (index 5), or null for a null input or fewer than six
	 * fields.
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
