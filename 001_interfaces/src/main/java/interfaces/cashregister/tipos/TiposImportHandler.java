/*
 * Applies a batch of bookings to a TiposBookingManager and confirms them. Bookings with status c,
 * o or g are deleted, and the others are added if they have a room. Every booking id is confirmed,
 * including those skipped for lacking a room, and the manager writes its file once after the whole
 * batch.
 */
package interfaces.cashregister.tipos;

import interfaces.cashregister.tipos.data.TiposBookingManager;
import interfaces.zsoftinterface.data.config.ZSTiposModule;
import interfaces.zsoftinterface.data.requests.GetUpdateTiposConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.logger.Logger;

public class TiposImportHandler {

	private ZSTiposModule		config;
	private TiposBookingManager	manager;

	public TiposImportHandler(ZSTiposModule config) {
		this.config = config;
		manager = new TiposBookingManager();
	}

	public GetUpdateTiposConfirmation handleUpdate(Collection<Booking> bookings) {
		GetUpdateTiposConfirmation confirm = new GetUpdateTiposConfirmation( config.interfaceId );

		for (Booking booking : bookings) {

			// Calling equals on the literal keeps a null status from throwing; a null status goes
			// to the add branch.
			if ("c".equals( booking.status ) || "o".equals( booking.status )
					|| "g".equals( booking.status )) {
				Logger.log( "Deleting BookingId<" + booking.id + ">" );
				manager.deleteBooking( booking.id );
				confirm.bookingIds.add( booking.id );
			}
			else {
				Logger.log( "New Customer Id<" + booking.customerId + "> BookingId<" + booking.id + ">" );
				if( booking.room != null ) {
					manager.addRow( booking );
				}
				else {
					Logger.log( "No room for customer<" + booking.customerId + "> bookingid<" + booking.id + ">" );
				}
				confirm.bookingIds.add( booking.id );
			}

		}

		manager.writeToFile( config.hotelInPath );
		return confirm;
	}
	
	public String getStatus() {
		return manager.getStatus();
	}

}
