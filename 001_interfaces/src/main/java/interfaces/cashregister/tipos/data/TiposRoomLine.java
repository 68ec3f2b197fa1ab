/*
 * Turns one Booking into a row of the room export that TiposBookingManager writes. The constructor
 * copies the booking's fields and shortens them, and toCSVString joins them with ';' under the
 * columns from getHeader.
 */
package interfaces.cashregister.tipos.data;

import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Date;

import util.TimeHelper;

public class TiposRoomLine {
    public static final char TRENNZEICHEN = ';';

    public Integer bookingId;
    public String roomName;
    public String name;
    public Integer customerId;
    public Date arrival;
    public Date departure;
    
	
    public TiposRoomLine(Booking b) {
    	this.bookingId = b.id;
    	// Room names longer than 20 characters are cut to their first 20; a null room stays null.
    	if (b.room != null && b.room.length() > 20) {
    		this.roomName = b.room.substring(0,20);
    	}
    	else {
    		this.roomName = b.room;
    	}
    	
    	// The description fills the GuestName column and is cut to 40 characters.
    	if (b.description != null && b.description.length() > 40) {
    		this.name = b.description.substring(0,40);
    	}
    	else {
    		this.name = b.description;
    	}
    	
    	this.customerId = b.customerId;
    	// A missing customer id is exported as 0, not as an empty column.
    	if (this.customerId == null) {
    		this.customerId = 0;
    	}
    	
    	if (b.arrival != null) {
        	// The arrival value is turned into text by concatenation, parsed in the ZS date
        	// format, and later printed in the TIPOS format by toCSVString.
        	this.arrival = TimeHelper.parseZSDate(b.arrival + "");	
    	}

    	if (b.departure != null) {
        	this.departure = TimeHelper.parseZSDate(b.departure + "");
    	}
    	
    }
    
    public String toCSVString() {
		// A null roomName or name is written as the text "null", while null dates become empty
		// columns. bookingId fills the column the header calls HotelNo.
		return 
				"" + bookingId 							+ TRENNZEICHEN +
				roomName 								+ TRENNZEICHEN +
				name 									+ TRENNZEICHEN +
				(customerId != null ? customerId : "") + TRENNZEICHEN + 
				(arrival != null ? TimeHelper.printTIPOSDate(arrival) : "") + TRENNZEICHEN +
				(departure != null ? TimeHelper.printTIPOSDate(departure) : "") + "\n";
	}

	public static String getHeader() {
		return "HotelNo;Room;GuestName;GuestNo;Arrive;Depart\n";
	}	
	
	
}
