/*
 * Keeps the latest bookings by id and turns those whose stay includes the current moment into PIN
 * codes for TESA locks. These are sent as one SOAP request that also carries room names and fixed
 * door PINs from the config. handleUpdate merges incoming bookings, filters them and returns a
 * confirmation, and UpdateTesaPins repeats the same filtering on the stored map. Both methods are
 * synchronized, so changes to the shared map and the sends never interleave. Each pass also
 * replaces the saved locks and refreshes the window.
 */
package interfaces.locks.tesapin;

import interfaces.locks.tesapin.data.SavedLocks;
import interfaces.locks.tesapin.data.SetCommonPinsSoap;
import interfaces.zsoftinterface.data.config.ZSTesaPinModule;
import interfaces.zsoftinterface.data.requests.GetUpdateTesaPinConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.time.Instant;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import util.Utilities;
import util.XmlParser;
import util.logger.Logger;
import util.webclient.WebClient;

import seltelix.WindowSingleton;

public class TesaPinHandler {
	private static final int INVALID_PIN = 200;
	private static final int DUPLICATE_PIN = 201;
	private ZSTesaPinModule config;
	private WebClient client;
	public Map<Integer, Booking> bookingIdToBooking = new LinkedHashMap<Integer, Booking>();
	/**
	 * Stays true until the first handleUpdate, so UpdateTesaPins sends nothing before the map has
	 * been filled.
	 */
	private boolean newStart = true;
	public TesaPinHandler(ZSTesaPinModule config) {
		this.config = config;
		this.client = new WebClient(config.host+":"+config.port+"/TesaHotelPlatform/SystemConfigWebService");
	}
	
	public synchronized void UpdateTesaPins() {
		if (newStart) {
			return;
		}
		SetCommonPinsSoap sendData = new SetCommonPinsSoap(this.config.username, this.config.password);
		for (Entry<Integer, String> entry : config.lockToRoom.entrySet()){
			sendData.addPinName(entry.getKey(), entry.getValue());
		}
		long time = Instant.now().getEpochSecond();
		Logger.log("Current Time: "+time);
		Set<String> usedPincodes = new HashSet<String>();
		Map<Integer, Booking> currentBookings = new LinkedHashMap<Integer, Booking>(); 
		for (Booking booking : this.bookingIdToBooking.values()) {
			// Both bounds are exclusive and compared in epoch seconds, so a booking counts only
			// strictly after check-in and strictly before check-out.
			if (time < booking.tsCheckedOut && time > booking.tsCheckedIn) {
				if (!checkValidity(booking.keyCode)) {
					Logger.log("Invalid Keycode in booking "+booking.id+" pincode: "+booking.keyCode);
					continue;
				}
				// The first booking in map order keeps a PIN; later bookings with the same code
				// are skipped.
				if (!checkDuplicate(booking.keyCode, usedPincodes)) {
					Logger.log("Duplicate Keycode in booking "+booking.id+" pincode: "+booking.keyCode);
					continue;
				}
				Integer lockId = Utilities.saveParse(booking.lockId);
				if (!checkLockId(lockId)) {
					Logger.log("Ignoring Lock for Booking "+booking.id+" lockId:"+booking.lockId);
					continue;
				}
				// Keyed by lock, so a later booking for the same lock replaces the earlier one,
				// whose PIN still stays marked as used.
				currentBookings.put(lockId, booking);
				usedPincodes.add(booking.keyCode);
			}
		}
		SavedLocks.getInstance().updateLocks(currentBookings);
		for (Entry<Integer, Booking> entry : currentBookings.entrySet()) {
			Booking b = entry.getValue();
			sendData.addPinCode(Utilities.saveParse(b.lockId), b.keyCode);
		}
		// Door PINs from the config are added after the booking PINs, without the checks above.
		for (Entry<Integer, String> entry: config.doorToPin.entrySet()) {
			sendData.addPinCode(entry.getKey(), entry.getValue());
		}
		XmlParser xmlParser = new XmlParser();
		String sendString = xmlParser.createXmlString(sendData);
    	WindowSingleton.getInstance().refreshLocks();
		this.client.sendString(sendString);
	}
	
	public synchronized GetUpdateTesaPinConfirmation handleUpdate(Collection<Booking> bookings) {
		this.newStart = false;
		Logger.log("Recieved Tesa Pin update");
		GetUpdateTesaPinConfirmation confirm = new GetUpdateTesaPinConfirmation(this.config.interfaceId);
		SetCommonPinsSoap sendData = new SetCommonPinsSoap(this.config.username, this.config.password);
		for (Entry<Integer, String> entry : config.lockToRoom.entrySet()){
			sendData.addPinName(entry.getKey(), entry.getValue());
		}
		for (Booking item : bookings) {
			this.bookingIdToBooking.put(item.id, item);
			// The booking is stored first and then dropped for status c, o, g or p, so a new
			// version with one of these statuses also removes the stored one.
			if ("c".equals(item.status) || "o".equals(item.status) || "g".equals(item.status) || "p".equals(item.status)) {
				this.bookingIdToBooking.remove(item.id);
			}
			// Every received id is confirmed, including those rejected below.
			confirm.bookingIds.add(item.id);
		}
		long time = Instant.now().getEpochSecond();
		Logger.log("Current Time: "+time);
		Set<String> usedPincodes = new HashSet<String>();
		Map<Integer, Booking> currentBookings = new LinkedHashMap<Integer, Booking>(); 
		for (Booking booking : this.bookingIdToBooking.values()) {
			if (time < booking.tsCheckedOut && time > booking.tsCheckedIn) {
				if (!checkValidity(booking.keyCode)) {
					// Only the last rejected booking is reported, since each rejection overwrites
					// error and debug; the accepted bookings are still sent.
					confirm.error = INVALID_PIN;
					confirm.debug="Invalid Keycode "+booking.keyCode;
					continue;
				}
				if (!checkDuplicate(booking.keyCode, usedPincodes)) {
					confirm.error = DUPLICATE_PIN;
					confirm.debug="Duplicate Keycode "+booking.keyCode;
					continue;
				}
				Integer lockId = Utilities.saveParse(booking.lockId);
				if (!checkLockId(lockId)) {
					Logger.log("Ignoring Lock for Booking "+booking.id+" lockId:"+booking.lockId);
					continue;
				}
				currentBookings.put(lockId, booking);
				usedPincodes.add(booking.keyCode);
			}
		}
		SavedLocks.getInstance().updateLocks(currentBookings);
		for (Entry<Integer, Booking> entry : currentBookings.entrySet()) {
			Booking b = entry.getValue();
			sendData.addPinCode(Utilities.saveParse(b.lockId), b.keyCode);
		}
		for (Entry<Integer, String> entry: config.doorToPin.entrySet()) {
			sendData.addPinCode(entry.getKey(), entry.getValue());
		}
		Logger.log("HANDLE UPDATE STOP");
		XmlParser xmlParser = new XmlParser();
		String sendString = xmlParser.createXmlString(sendData);
		WindowSingleton.getInstance().refreshLocks();
		this.client.sendString(sendString);
		return confirm;
	}
	
	private boolean checkLockId(Integer lockId) {
		// Accepts 1 to 128; 0, 129 and null are rejected.
		if (lockId==null || lockId <= 0 || lockId >= 129) {
			return false;
		}
		return true;
	}
	private boolean checkValidity(String keyCode) {
		// Digits only and 4 to 6 characters long: 0123 passes, while 123 and 12a4 fail.
		if (keyCode.matches("^[0-9]*$") && keyCode.length()>=4 && keyCode.length()<=6) {
			return true;
		}
		return false;
		
	}
	/**
	 * Returns true when the code is not yet used in this pass.
	 */
	private boolean checkDuplicate(String keyCode, Set<String> usedPincodes) {
		if (usedPincodes.contains(keyCode)) {
			return false;
		}
		return true;
	}

}
