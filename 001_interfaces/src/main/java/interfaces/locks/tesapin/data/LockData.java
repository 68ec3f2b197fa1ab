/*
 * Holds one lock's room and its current guest data: name, pin code, and check-in and check-out
 * times both as numbers and as formatted strings. A lock starts empty, is filled or refreshed from
 * a booking, and can be emptied again. Each of these paths resets the override flag to false.
 */
package interfaces.locks.tesapin.data;

import interfaces.zsoftinterface.data.responses.Booking;

import util.TimeHelper;
import util.Utilities;

public class LockData {
	public Integer lockId;
	public String roomName;
	public String name;
	public String pinCode;
	
	/**
	 * -1 marks that no time is set, and the matching strings are then empty.
	 */
	public long checkInTime;
	public long checkOutTime;
	
	public String checkInString;
	public String checkOutString;
	
	public boolean isOverride;
	
	public LockData(Integer lockId, String roomName) {
		this.lockId = lockId;
		this.roomName = roomName;
		this.name = "";
		this.pinCode = "";
		this.checkInTime = -1;
		this.checkOutTime = -1;
		this.checkOutString = "";
		this.checkInString = "";
		this.isOverride = false;
	}
	
	public LockData(Booking b) {
		this.lockId = Utilities.saveParse(b.lockId);
		this.roomName = b.room;
		this.name = b.description;
		this.pinCode = b.keyCode;
		this.checkInTime = b.tsCheckedIn;
		this.checkOutTime = b.tsCheckedOut;
		this.checkOutString = TimeHelper.getKochPinCodeTime(checkOutTime);
		this.checkInString = TimeHelper.getKochPinCodeTime(checkInTime);
		this.isOverride = false;
	}
		
	/**
	 * Keeps lockId and roomName, so a booking only changes the guest fields.
	 */
	public void updateData(Booking b) {
		this.name = b.description;
		this.pinCode = b.keyCode;
		this.checkInTime = b.tsCheckedIn;
		this.checkOutTime = b.tsCheckedOut;
		this.checkOutString = TimeHelper.getKochPinCodeTime(this.checkOutTime);
		this.checkInString = TimeHelper.getKochPinCodeTime(this.checkInTime);
		this.isOverride = false;
	}
	
	public void clearCustomerData() {
		this.name = "";
		this.pinCode = "";
		this.checkInTime = -1;
		this.checkOutTime = -1;
		this.checkOutString = "";
		this.checkInString = "";
		this.isOverride = false;
	}

}
