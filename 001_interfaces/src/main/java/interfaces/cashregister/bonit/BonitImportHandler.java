/*
 * Applies a batch of bookings to the booking handler and rewrites its room file once at the end.
 * Bookings with status c, o or g are passed to deleteBooking. All others are added when they have
 * a room. Every booking id goes into the confirmation, including those skipped for lacking a room.
 */
package interfaces.cashregister.bonit;

import interfaces.zsoftinterface.data.config.ZSBonitModule;
import interfaces.zsoftinterface.data.requests.GetUpdateBonitConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.logger.Logger;

public class BonitImportHandler
{
	private ZSBonitModule				config;
	private BonitBookingHandler			bookingHandler;

	public BonitImportHandler(ZSBonitModule config)
	{
		this.config = config;
		this.bookingHandler = new BonitBookingHandler(config);
	}

	/**
	 * Handles the update of the bookings
	 *
	 * @param bookings the bookings to add or delete
	 * @return A confirmation object holding the handled booking ids
	 */
	public GetUpdateBonitConfirmation handleUpdate(Collection<Booking> bookings)
	{
		GetUpdateBonitConfirmation confirm = new GetUpdateBonitConfirmation(this.config.interfaceId);

		for (Booking booking : bookings)
		{
			if (!"c".equals(booking.status) && !"o".equals(booking.status) && !"g".equals(booking.status))
			{
				Logger.log(new StringBuilder("New Customer Id<").append(booking.customerId).append("> BookingId<").append(booking.id).append(">").toString());
				if (booking.room != null)
					this.bookingHandler.addRow(booking);
				else
					Logger.log(new StringBuilder("No room for customer<").append(booking.customerId).append("> bookingid<").append(
							booking.id).append(">").toString());
				confirm.bookingIds.add(booking.id);
			}
			else
			{
				Logger.log(new StringBuilder("Deleting BookingId<").append(booking.id).append(">").toString());
				this.bookingHandler.deleteBooking(booking.id);
				confirm.bookingIds.add(booking.id);
			}
		}

		// Runs after the loop, so the file reflects the whole batch. The booking handler writes to
		// its configured hotelInPath and does not read the argument. If writing fails it throws,
		// so no confirmation is returned.
		this.bookingHandler.writeToFile(null);
		return confirm;
	}
}
