/*
 * Applies a batch of booking updates to a BookingHandler and returns a confirmation listing every
 * booking id it processed. The handler's files are rewritten once, after the whole batch has been
 * applied.
 */
package interfaces.cashregister.hs3;

import interfaces.cashregister.hs3.data.BookingHandler;
import interfaces.zsoftinterface.data.config.ZSHS3Module;
import interfaces.zsoftinterface.data.requests.GetUpdateHS3Confirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.logger.Logger;

public class HS3ImportHandler {
	
	private ZSHS3Module config;
	private BookingHandler occupationHandler;	

	public HS3ImportHandler(ZSHS3Module config) {
		this.config = config;
		this.occupationHandler = new BookingHandler(config);		
	}		
	
	public GetUpdateHS3Confirmation handleUpdate(Collection<Booking> bookings) {
		GetUpdateHS3Confirmation confirm = new GetUpdateHS3Confirmation(config.interfaceId);
		for(Booking booking : bookings)
		{							
			// Statuses c, o and g remove the booking, and its id is still added to the
			// confirmation.
			if("c".equals(booking.status) || "o".equals(booking.status) || "g".equals(booking.status))
			{//delete row
				Logger.log("HS3 Deleting BookingId<"+booking.id+">");
				occupationHandler.deleteBooking(booking.id);
				confirm.bookingIds.add(booking.id);
				continue;
			}
			Logger.log("HS3 New Customer Id<"+booking.customerId+"> BookingId<"+booking.id+">");
			// A booking without a room is logged and not stored, but its id is still confirmed
			// below.
			if(booking.room!=null)//only add with proper room number
				occupationHandler.addRow(booking);
			else
				Logger.log("HS3 No room for customer<"+booking.customerId+"> bookingid<"+booking.id+">");
			confirm.bookingIds.add(booking.id);										
		}	
		// BookingHandler.writeToFile(String) does not read its argument; it takes both target
		// paths from the config.
		occupationHandler.writeToFile(null);
		return confirm;		
	}	

	public String getStatus() {		
		return occupationHandler.getStatus();
	}
}
