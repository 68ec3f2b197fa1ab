/*
 * Builds a FIAS key-issue message from a key request, sends it over TCP and reads the lock
 * server's reply. creatFIASKey checks its inputs, pads two-digit numeric room names and returns
 * the raw reply. isKeySuccessfull and getServerResponseMessage then split that reply on "|",
 * reading the status from the fourth field and a message from the sixth.
 */
package interfaces.dormakaba;

import interfaces.dormakaba.fias.FIASException;
import interfaces.dormakaba.fias.FIASHandler;
import interfaces.dormakaba.fias.NewKey;
import interfaces.zsoftinterface.data.config.ZSDormakabaFIASModule;
import interfaces.zsoftinterface.data.responses.Key;

import util.Utilities;
import util.logger.Logger;

import lanrotro.threads.UpdateException;

public class DormakabaHandler {
	
	public String creatFIASKey(Key keydata, ZSDormakabaFIASModule config) throws FIASException, UpdateException {
		Logger.log("Creating FIAS Data for new Key");
		if(keydata == null) {
			Logger.log("Error Keydata is null");
			throw new UpdateException ("Error Keydata is null");
		}
		if(config == null) {
			Logger.log("Error ZSDormakabaFIASModule is null");
			throw new UpdateException ("Error ZSDormakabaFIASModule is null");
		}
		
		NewKey nc = new NewKey(keydata);
		
		//Two digit numeric room names get a leading zero
		if(nc.roomName.length() == 2 && Utilities.saveParse(nc.roomName) != null) {
			String leadingZero = "0";
			nc.roomName = leadingZero + nc.roomName;
		}
		FIASHandler fh = new FIASHandler(config.url, config.port);
		return fh.tcpSend(nc.createSendData());
	}
	
	public boolean isKeySuccessfull(String fiasResponse) {
		if(fiasResponse == null)
			return false;
		String[] parts = fiasResponse.split("\\|");
		if(parts.length < 4)
			return false;
		return "ASOK".equals(parts[3]);
	}
	
	public String getServerResponseMessage(String fiasResponse) {
		if(fiasResponse == null)
			return null;
		String[] parts = fiasResponse.split("\\|");
		if(parts.length < 6)
			return null;
		return parts[5];
	}

}
