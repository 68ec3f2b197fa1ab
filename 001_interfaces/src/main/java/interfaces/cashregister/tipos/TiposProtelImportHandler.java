/*
 * Applies a batch of bookings to the booking file through TiposProtelBookingHandler and builds a
 * confirmation for the interface. Bookings with status c, o, g or p are deleted. Other bookings
 * are added as rows only if they have a room. Every booking id is confirmed either way, and the
 * file is written once after the whole batch.
 */
package interfaces.cashregister.tipos;

import interfaces.zsoftinterface.data.config.ZSTiposProtelModule;
import interfaces.zsoftinterface.data.requests.GetUpdateTiposProtelConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.logger.Logger;

public class TiposProtelImportHandler {
	
	private ZSTiposProtelModule config;
	private TiposProtelBookingHandler occupationHandler;
	
	public TiposProtelImportHandler(ZSTiposProtelModule config) {
		this.config = config;
		this.occupationHandler = new TiposProtelBookingHandler(config);
	}
	

	public GetUpdateTiposProtelConfirmation handleUpdate(Collection<Booking> bookings) {
		// The confirmation is tagged with the configured interface id.
		GetUpdateTiposProtelConfirmation confirm = new GetUpdateTiposProtelConfirmation(this.config.interfaceId);
		
		for (Booking booking : bookings) {
			if("c".equals(booking.status) || "o".equals(booking.status) || 
					"g".equals(booking.status) || "p".equals(booking.status)) {
				Logger.log("Deleting BookingId<"+booking.id+">");
				this.occupationHandler.deleteBooking(booking.id);
				confirm.bookingIds.add(booking.id);
			}else {
				Logger.log("New Customer Id<"+booking.customerId+"> BookingId<"+booking.id+">");
				if(booking.room != null) {
					this.occupationHandler.addRow(booking);
				}else {
					Logger.log("No room for customer<"+booking.customerId+"> bookingid<"+booking.id+">");
				}
				
				// The id is confirmed even when no row was added for a missing room, so that
				// booking is acknowledged without being written.
				confirm.bookingIds.add(booking.id);
			}
			
		}

		// The write happens once after all deletions and additions, even for an empty batch.
		this.occupationHandler.writeToFile(null);
		
		return confirm;
	}

}
