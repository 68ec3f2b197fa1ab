/*
 * Turns a batch of bookings into add or delete calls on a NovacomBookingHandler built from the
 * same config, then has that handler write once after the whole batch. Statuses c, o, g and p
 * always delete; otherwise the onlyValidBookings flag decides whether only checked-in bookings
 * that have not yet departed are added. Every booking id goes into the returned confirmation,
 * whatever branch it took.
 */
package interfaces.cashregister.novacom;

import interfaces.zsoftinterface.data.config.ZSNovacomModule;
import interfaces.zsoftinterface.data.requests.GetUpdateNovacomConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;

import util.TimeHelper;
import util.logger.Logger;

public class NovacomImportHandler {

	private ZSNovacomModule config;
	private NovacomBookingHandler occupationHandler;

	public NovacomImportHandler(ZSNovacomModule config) {
		this.config = config;
		this.occupationHandler = new NovacomBookingHandler(config);
	}

	public GetUpdateNovacomConfirmation handleUpdate(Collection<Booking> bookings) {
		GetUpdateNovacomConfirmation confirm = new GetUpdateNovacomConfirmation(config.interfaceId);

		for (Booking booking : bookings) {
			if ("c".equals(booking.status) || "o".equals(booking.status) || "g".equals(booking.status)
					|| "p".equals(booking.status)) {
				Logger.log("Deleting BookingId " + booking.id);
				occupationHandler.deleteBooking(booking.id);
			} else if (this.config.onlyValidBookings) {
				if ("i".equals(booking.status)) {
					Long currentDay = TimeHelper.getCurrentZSDate();
					Logger.log("CurrentDay: " + currentDay);

					if (booking.departure != null) {
						// The comparison is inclusive, so a booking whose departure equals the
						// current ZS day is still added rather than deleted.
						if (currentDay <= booking.departure) {
							Logger.log("Adding CustomerId " + booking.customerId + " BookingId " + booking.id);
							if (booking.room != null) {
								occupationHandler.addRow(booking);
							} else {
								Logger.log("No room for customer " + booking.customerId + " bookingid " + booking.id);
							}
						} else {
							Logger.log("Deleting BookingId " + booking.id + " time expired");
							occupationHandler.deleteBooking(booking.id);
						}

					} else {
						// A checked-in booking without a departure is neither added nor deleted,
						// yet its id is still confirmed below.
						Logger.log("No checkout Dates ignoring BookingId: " + booking.id);
					}
				} else {
					Logger.log("Deleting BookingId not chekedIn " + booking.id);
					occupationHandler.deleteBooking(booking.id);
				}
			} else {
				Logger.log("New Customer Id " + booking.customerId + " BookingId " + booking.id);
				if (booking.room != null) {
					occupationHandler.addRow(booking);
				} else {
					Logger.log("No room for customer " + booking.customerId + " bookingid " + booking.id);
				}
			}
			// Ids are confirmed even when the booking was ignored or had no room.
			confirm.bookingIds.add(booking.id);
		}
		occupationHandler.writeToFile(null);

		return confirm;
	}
}
