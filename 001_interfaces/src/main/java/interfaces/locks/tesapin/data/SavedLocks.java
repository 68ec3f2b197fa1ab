/*
 * Keeps one shared registry of locks keyed by lock id, in the order they were added, and syncs it
 * with bookings. A lock must first be registered with addLock(Integer, String). updateLocks then
 * fills each registered lock from its booking, or empties it when there is none, while entries
 * marked as override are left untouched. The public methods synchronize on the single instance, so
 * the private helpers run only under that lock.
 */
package interfaces.locks.tesapin.data;

import interfaces.zsoftinterface.data.responses.Booking;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.logger.Logger;

import seltelix.windowelements.PinCodeView;

public class SavedLocks {
	private static SavedLocks instance = null;
	private Map<Integer, LockData> lockIdToLockData;
	
	
	private SavedLocks(){
		this.lockIdToLockData = new LinkedHashMap<>();
	}

	public static synchronized SavedLocks getInstance() {
		if (SavedLocks.instance == null) {
			SavedLocks.instance = new SavedLocks();
		}
		return instance;
	}
	
	public synchronized void addLock(Integer lockId, String roomName){
		LockData lockData = new LockData(lockId, roomName);
		lockIdToLockData.put(lockId, lockData);
	}
	
	/**
	 * Only ids already in the map are visited, and bookings for other ids are ignored. No entry is
	 * removed, only cleared, so the loop never changes the map's key set.
	 */
	public synchronized void updateLocks(Map<Integer, Booking> lockIdToBooking) {
		for (Map.Entry<Integer, LockData> entry : lockIdToLockData.entrySet()) {
			Integer lockId = entry.getKey();
			Booking b = lockIdToBooking.get(lockId);
			if (b == null) {
				deleteLock(lockId);
			}
			else {
				updateLock(lockId, b);
			}			
		}	
	}
	
	private void updateLock(Integer lockId, Booking booking) {
		LockData ld = lockIdToLockData.get(lockId);
		if(ld == null) {
			Logger.log("Trying to delete unkonwn LockId: " + lockId);
			return;
		}
		if(ld.isOverride) {
			Logger.log("LockId " + lockId + " is overridden no update");
			return;	
		}
		ld.updateData(booking);
	}

	private void deleteLock(Integer lockId) {
		LockData ld = lockIdToLockData.get(lockId);
		if(ld == null) {
			Logger.log("Trying to delete unkonwn LockId: " + lockId);
			return;
		}
		if(ld.isOverride) {
			Logger.log("LockId " + lockId + " is overridden no deletion");
			return;	
		}
		ld.clearCustomerData();
	}

	/**
	 * Stores the given data even when the id was not registered; the log line is the only effect
	 * of that case.
	 */
	public synchronized void setLock(Integer lockId, LockData lockData) {
		LockData currentLock = lockIdToLockData.get(lockId);
		if(currentLock == null) {
			Logger.log("Unknown Lock with Id " + lockId);
		}
		lockIdToLockData.put(lockId, lockData);
	}
	
	public synchronized boolean addLock(Integer lockId, LockData lockData) {
		LockData currentLock = lockIdToLockData.get(lockId);
		if(currentLock == null) {
			Logger.log("Unknown Lock with Id " + lockId);
			return false;
		}
		return false;
	}
	
	public synchronized List<PinCodeView> getPinCodeView(){
		List<PinCodeView> result = new LinkedList<>();
		for(LockData lockData : lockIdToLockData.values()) {
			PinCodeView view = new PinCodeView(lockData);
			result.add(view);
		}
		return result;
	}
}
