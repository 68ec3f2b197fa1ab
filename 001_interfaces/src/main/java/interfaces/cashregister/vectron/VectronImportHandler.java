/*
 * Keeps an in-memory set of bookings for a cash register interface, fed by update batches and
 * queried by guest name, room or customer id. The constructor creates the booking manager and
 * passes on the config's valid-booking flag. handleUpdate deletes or inserts each booking and
 * collects each processed id into a confirmation, and the lookups delegate to the manager. Every
 * public method is synchronized on the handler, so an update and a lookup never interleave.
 */
package interfaces.cashregister.vectron;

import interfaces.cashregister.vectron.data.VectronBookingManager;
import interfaces.zsoftinterface.data.config.ZSVectronModule;
import interfaces.zsoftinterface.data.requests.GetUpdateVectronConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.logger.Logger;

public class VectronImportHandler {


	private ZSVectronModule config;
	private VectronBookingManager  manager;
	public VectronImportHandler(ZSVectronModule config) {
		this.config = config;
		manager = new VectronBookingManager();
		// A null flag leaves the manager's own default in place.
		if(config.onlyValidBookings != null)
			manager.setOnlyValidBookings(config.onlyValidBookings);
	}

	/**
	 * Only includes the update changes
	 */
	public synchronized GetUpdateVectronConfirmation handleUpdate(Collection<Booking> bookings) {
		Logger.log("HANDLE UPDATE START");
		GetUpdateVectronConfirmation confirm = new GetUpdateVectronConfirmation(config.interfaceId);
		
		//This is how we can do an "Insert or update" on our list
		for(Booking newBooking : bookings)
		{
			//If booking has been deleted, we remove it from the manager
			if("c".equals(newBooking.status) ||
					"o".equals(newBooking.status) ||
					"g".equals(newBooking.status) ||
					"p".equals(newBooking.status))
			{
				// Bookings with status c, o, g or p are removed instead of stored, and their ids
				// are still confirmed.
				Logger.log("Deleting BookingId<" +newBooking.id+ ">");
				manager.deleteBooking(newBooking.id);
				confirm.bookingIds.add(newBooking.id);
				continue;
			}
			Logger.log("New Customer Id<" +newBooking.customerId+ "> BookingId<" +newBooking.id+ ">" );
			// A booking without a room is not stored, but its id is still added to the
			// confirmation, so it counts as processed.
			if(newBooking.room != null)
				manager.addRow(newBooking);
			else
				Logger.log("No room for customer<" +newBooking.customerId+ "> bookingid<" +newBooking.id+ ">");
			confirm.bookingIds.add(newBooking.id);
		}
		Logger.log("HANDLE UPDATE STOP");
		return confirm;
	}

	public synchronized Collection<Booking> findGuest(String name, String room) {
		// With neither name nor room given, the result stays null rather than an empty collection.
		Collection<Booking> bookings = null;
		if(name != null && room != null)
		{
			bookings = manager.searchForRoomAndName(name, room);
		}
		else if(name != null) {
			bookings = manager.searchForName(name);
		}
		else if(room != null) {
			bookings = manager.searchForRoom(room);
		}
		
		return bookings;
	}

	public synchronized String getStatus() {
		
		return manager.getStatus();
	}

	public synchronized Booking findExactRoom(String room) {
		return manager.findRoom(room); 
	}

	public synchronized Booking findCustomerId(String customerId) {
		return manager.findCustomerId(customerId);
	} 

}
