/*
 * Applies a batch of bookings to a BookingHandler, adding or deleting each one based on its status
 * and the onlyValidBookings setting. The handler's data is written once after the whole batch has
 * been processed. The returned confirmation lists every booking id in the batch.
 */
package interfaces.cashregister.naramisprotel;

import interfaces.cashregister.naramisprotel.data.BookingHandler;
import interfaces.zsoftinterface.data.config.ZSNaramisProtelModule;
import interfaces.zsoftinterface.data.requests.GetUpdateNaramisProtelConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.TimeHelper;
import util.logger.Logger;

public class NaramisProtelImportHandler {

	private ZSNaramisProtelModule config;
	private BookingHandler occupationHandler;
	
	public NaramisProtelImportHandler(ZSNaramisProtelModule config) {
		this.config = config;
		this.occupationHandler = new BookingHandler(config);
	}

	public GetUpdateNaramisProtelConfirmation handleUpdate(Collection<Booking> bookings) {
		
		GetUpdateNaramisProtelConfirmation confirm = new GetUpdateNaramisProtelConfirmation(this.config.interfaceId);
		
		for(Booking booking : bookings) {
			
			// A booking with status c, o, g or p is always deleted. Any other status goes on to
			// the checks below.
			if(!"c".equals(booking.status) &&
						!"o".equals(booking.status) && 
						!"g".equals(booking.status) && 
						!"p".equals(booking.status)) {
				
				// When only valid bookings are kept, only a booking with status i and a departure
				// date is added, and only while today's date is not after that departure. A past
				// departure, or any other status, deletes the booking. A missing departure leaves
				// the booking untouched.
				if(this.config.onlyValidBookings) {
					
					if("i".equals(booking.status)) {
						
						Long currentDay = TimeHelper.getCurrentZSDate();
						Logger.log("CurrentDay: "+currentDay);
						if(booking.departure != null) {
							// Both values are numeric dates from TimeHelper. An equal value means
							// the departure is today, and such a booking is still added.
							if(currentDay <= booking.departure) {
								
								Logger.log("Adding CustomerId "+booking.customerId+" BookingId "+booking.id);
								if(booking.room != null) {
									this.occupationHandler.addRow(booking);	
								} else {
									Logger.log("No room for customer "+booking.customerId+" bookingid "+booking.id);
								}
								
							} else {
								
								Logger.log("Deleting BookingId "+booking.id+" time expired");
								this.occupationHandler.deleteBooking(booking.id);
								
							}
						} else {
							Logger.log("No checkout Dates ignoring BookingId: "+booking.id);
						}
					
					} else {
						
						Logger.log("Deleting BookingId not chekedIn "+booking.id);
						this.occupationHandler.deleteBooking(booking.id);	
							
					}

				} else {
					
					//All valid bookings
					Logger.log("New Customer Id<"+booking.customerId+"> BookingId<"+booking.id+">");	
					if(booking.room != null) {
						this.occupationHandler.addRow(booking);
					} else {
						Logger.log("No room for customer<"+booking.customerId+"> bookingid<"+booking.id+">");
					}	
					
				}					

				
				
			} else {
				
				Logger.log("Deleting BookingId<"+booking.id+">");
				this.occupationHandler.deleteBooking(booking.id);
				
			}
			
			// The id is confirmed whatever happened to the booking, including bookings that were
			// ignored or had no room.
			confirm.bookingIds.add(booking.id);
			
		}
		
		this.occupationHandler.writeToFile(null);
		
		return confirm;
	}
	
	public String getStatus() {
		return this.occupationHandler.getStatus();
	}
	
}
