/*
 * Keeps bookings in memory, keyed by booking id, and answers lookups against them. The lookups are
 * case-insensitive substring searches on description and room, an exact room match, and a match on
 * customer id. Callers fill and empty the map through addRow and deleteBooking; subclasses read it
 * through getBooking, and getStatus dumps it as JSON. When onlyValidBookings is true, room lookups
 * consider only bookings whose stay covers today and pick the one with the latest arrival.
 */
package interfaces.cashregister.general;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

public class CompleteBookingsManager {

	/**
	 * LinkedHashMap keeps insertion order, so each lookup that returns its first match returns the
	 * earliest inserted booking. Putting an existing id again replaces that booking but keeps its
	 * original position.
	 */
	private LinkedHashMap<Integer,Booking> bookingIdToBooking = new LinkedHashMap<Integer, Booking>();
	
	protected boolean onlyValidBookings = false;
	
	public CompleteBookingsManager(){}
	
	public void addRow(Booking booking){
		bookingIdToBooking.put(booking.id,booking);
	}
	public void deleteBooking(Integer bookingId){
		bookingIdToBooking.remove(bookingId);
	}

	
	protected Collection<Booking> getBooking() {
		return bookingIdToBooking.values();
	}	
	public Collection<Booking> searchForName(String searchString)
	{
		Collection<Booking> result = new LinkedList<>();
		// Both sides are upper-cased for a case-insensitive match. An empty search string matches
		// every booking with a non-null description, and a null search string throws
		// NullPointerException on toUpperCase.
		searchString = searchString.toUpperCase();
		for(Booking b : bookingIdToBooking.values())
		{
			if(b.description!=null && b.description.toUpperCase().contains(searchString))
				result.add(b);
		}
		return result;
	}
	public Collection<Booking> searchForRoom(String searchString)
	{
		Collection<Booking> result = new LinkedList<>();
		searchString = searchString.toUpperCase();
		for(Booking b : bookingIdToBooking.values())
		{
			if(b.room!=null && b.room.toUpperCase().contains(searchString))
				result.add(b);
		}
		return result;
	}
	public Collection<Booking> searchForRoomAndName(String name,String room)
	{
		Collection<Booking> result = new LinkedList<>();
		name = name.toUpperCase();
		room = room.toUpperCase();
		for(Booking b : bookingIdToBooking.values())
		{
			if(b.description!=null && b.description.toUpperCase().contains(name) && b.room!=null && b.room.toUpperCase().contains(room))
				result.add(b);
		}
		return result;
	}
	public Booking findRoom(String room)
	{
		if(room == null)
			return null;
		room = room.toUpperCase();
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(Calendar.HOUR_OF_DAY, 0);
		currentDate.set(Calendar.MINUTE, 0);
		for(Booking b : bookingIdToBooking.values())
		{
			// The flag is checked inside the loop, so with at least one booking stored the first
			// pass hands over to findMostRecentBookingForRoom. With no bookings the method returns
			// null either way; otherwise the first booking whose room equals the argument,
			// ignoring case, is returned.
			if(onlyValidBookings)
				return findMostRecentBookingForRoom(room);
			else
			{
				if(b.room!=null && b.room.toUpperCase().equals(room))
					return b;
			}
		}
		return null;
	}
	private Booking findMostRecentBookingForRoom(String room) {		
		// The reference moment is today at 01:00, which isBookingDateValid compares against the
		// arrival day at 00:00 and the departure day at 02:00.
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(Calendar.HOUR_OF_DAY, 1);
		currentDate.set(Calendar.MINUTE, 0);
		
		Collection<Booking> bookings = new LinkedList<>();
		for(Booking b : bookingIdToBooking.values())
		{
			if(b.room!=null && b.room.toUpperCase().equals(room))
				bookings.add(b);
		}
		Logger.log("Found "+bookings.size()+" bookings for Room "+room);
		Collection<Booking> filteredBookings = new LinkedList<>();
		//filter only in-date with all statuses
		for(Booking b : bookings)
		{
			if(isBookingDateValid(b,currentDate))
				filteredBookings.add(b);
		}
		Logger.log("Valid dates for "+filteredBookings.size()+" bookings");
		Booking mostRecent = null;
		// Keeps the booking with the latest arrival day, comparing arrivals at midnight. Only a
		// strictly later day replaces the current pick, so on a tie the earliest inserted booking
		// stays.
		for(Booking b : filteredBookings){
			if(mostRecent == null)
			{
				mostRecent = b;
				continue;
			}			
			Date arNewDate = TimeHelper.parseZSDate(""+b.arrival);
			Calendar arNew = Calendar.getInstance();
			arNew.setTime(arNewDate);
			arNew.set(Calendar.HOUR_OF_DAY, 0);
			arNew.set(Calendar.MINUTE, 0);
			Date arOldDate = TimeHelper.parseZSDate(""+mostRecent.arrival);
			Calendar arOld = Calendar.getInstance();
			arOld.setTime(arOldDate);
			arOld.set(Calendar.HOUR_OF_DAY, 0);				
			arOld.set(Calendar.MINUTE, 0);
			if(arOld.before(arNew))//b is newer
				mostRecent = b;
		}			
		return mostRecent;
	}
	/**
	 * Returns true when the reference moment lies strictly after arrival day 00:00 and strictly
	 * before departure day 02:00, and false when arrival or departure is missing. For example,
	 * with arrival on the 10th and departure on the 12th, 01:00 on the 10th and 01:00 on the 12th
	 * are both valid, but the 13th is not.
	 */
	private boolean isBookingDateValid(Booking b, Calendar currentDay)
	{
		if(b.arrival==null || b.departure==null)
			return false;
		Date depDate = TimeHelper.parseZSDate(""+b.departure);
		Calendar depCal = Calendar.getInstance();
		depCal.setTime(depDate);
		depCal.set(Calendar.HOUR_OF_DAY, 2);				
		depCal.set(Calendar.MINUTE, 0);
		Date arDate = TimeHelper.parseZSDate(""+b.arrival);
		Calendar arCal = Calendar.getInstance();
		arCal.setTime(arDate);
		arCal.set(Calendar.HOUR_OF_DAY, 0);
		arCal.set(Calendar.MINUTE, 0);
		if(currentDay.after(arCal) && currentDay.before(depCal))
		{
			return true;
		}
		return false;
	}
	
	public Booking findCustomerId(String customerId)
	{
		if(customerId == null)
			return null;
		// When saveParse returns null the lookup ends with null; otherwise the first booking in
		// insertion order with that customer id is returned.
		Integer customerInt = Utilities.saveParse(customerId);
		if(customerInt == null)
			return null;
		for(Booking b : bookingIdToBooking.values())
		{
			if(customerInt.equals(b.customerId))
				return b;
		}	
		return null;	
	}
	public String getStatus()
	{
		// Serializes the whole map, so the JSON object is keyed by booking id.
		Gson gson = new Gson();
		return gson.toJson(bookingIdToBooking);		
	}

	
}
