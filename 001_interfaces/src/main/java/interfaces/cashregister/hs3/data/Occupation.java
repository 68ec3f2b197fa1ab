/*
 * Holds one room occupation that Jackson serializes to XML under lowercase element names such as
 * occupationid and guestname. It can be built from a Booking: the id, room and description are
 * copied, and positive arrival and departure dates are turned into check-in and check-out strings
 * through TimeHelper. The room and guest name setters shorten long values. The Booking constructor
 * calls those setters, so the shortening also applies there.
 */
package interfaces.cashregister.hs3.data;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import interfaces.zsoftinterface.data.responses.Booking;

import org.joda.time.DateTime;

import util.TimeHelper;

public class Occupation {

	@JacksonXmlProperty(localName = "occupationid")
	private Integer bookingId;
	
	@JacksonXmlProperty(localName = "objectnr")
	private String roomName;
	
	@JacksonXmlProperty(localName = "guestname")
	private String guestName;
	
	@JacksonXmlProperty(localName = "date_from")
	private String checkIn;
	
	@JacksonXmlProperty(localName = "date_to")
	private String checkOut;
	
	public Occupation() {
		
	}
	
	public Occupation(Booking booking) {
		this.bookingId = booking.id;
		
		this.setRoomName(booking.room);
		this.setGuestName(booking.description);
		
		DateTime arrival = null;
		DateTime departure = null;
		// A null, zero or negative arrival is skipped, and checkIn then stays null. The numeric
		// date is turned into text before TimeHelper parses it.
		if(booking.arrival != null && booking.arrival > 0) {
			arrival = TimeHelper.parseZSDateToDateTime(booking.arrival+"");
			this.checkIn = TimeHelper.printHS3DateTime(arrival);
		}
		if(booking.departure != null && booking.departure > 0) {
			departure = TimeHelper.parseZSDateToDateTime(booking.departure+"");
			this.checkOut = TimeHelper.printHS3DateTime(departure);
		}
		
	}

	public Integer getBookingId() {
		return bookingId;
	}

	public void setBookingId(Integer bookingId) {
		this.bookingId = bookingId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		// Names of 50 or more characters are cut to their first 49; for example, a 60-character
		// room becomes 49 characters, while 49 stays unchanged.
		if(roomName != null && roomName.length() >= 50) {
			roomName = roomName.substring(0, 49);
		}
		this.roomName = roomName;
	}

	public String getGuestName() {
		return guestName;
	}

	public void setGuestName(String guestName) {
		// The same rule with a limit of 1000: a guest name of 1000 or more characters keeps only
		// its first 999.
		if(guestName != null && guestName.length() >= 1000) {
			guestName = guestName.substring(0, 999);
		}
		this.guestName = guestName;
	}

	public String getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(String checkIn) {
		this.checkIn = checkIn;
	}

	public String getCheckOut() {
		return checkOut;
	}

	public void setCheckOut(String checkOut) {
		this.checkOut = checkOut;
	}
}
