/*
 * Applies a batch of bookings to one HotelInItem kept for the handler's lifetime, then rewrites
 * the hotel-in DBF file from it. The item is never reset, so the file holds every booking added
 * since construction minus the deleted ones. Statuses c, o and g remove a booking; any other
 * status adds or replaces it when it has a room.
 */
package interfaces.cashregister.pccash;

import interfaces.cashregister.pccash.data.HotelInItem;
import interfaces.zsoftinterface.data.config.ZSPcCashModule;
import interfaces.zsoftinterface.data.requests.GetUpdatePCCashConfirmation;
import interfaces.zsoftinterface.data.responses.Booking;

import java.util.Collection;
import java.util.Date;

import util.TimeHelper;
import util.Utilities;
import util.logger.Logger;

public class PCCashImportHandler {
	private ZSPcCashModule config;
	private HotelInItem inItem;

	public PCCashImportHandler(ZSPcCashModule config) {
		this.config = config;
		this.inItem = new HotelInItem();
	}

	public GetUpdatePCCashConfirmation handleUpdate(Collection<Booking> bookings) {
		GetUpdatePCCashConfirmation confirm = new GetUpdatePCCashConfirmation(this.config.interfaceId);

		for (Booking booking : bookings) {
			if ("c".equals(booking.status) || "o".equals(booking.status) || "g".equals(booking.status)) {
				Logger.log("Deleting BookingId<" + booking.id + ">");
				this.inItem.deleteBookingNumber(booking.id);
			} else {
				Logger.log("New Customer Id<" + booking.customerId + "> BookingId<" + booking.id + ">");
				if (booking.room != null) {
					Integer roomNumber = Utilities.saveParse(booking.room);

					// When saveParse yields null, the booking id becomes the room number, so the
					// row still gets a sort key.
					if (roomNumber == null) {
						roomNumber = booking.id;
					}
					
					Date checkIn = TimeHelper.parseZSDate(booking.arrival+"") ;
					Date checkOut =TimeHelper.parseZSDate(booking.departure+"");
					
					// When parseZSDate yields null, the current time is used instead of skipping
					// the row.
					if(checkIn	== null ){
						checkIn = new Date(); 
					}
					
					if(checkOut==null){
						checkOut = new Date();
					}
					
					// The description fills both the name and info columns, and checkedIn is
					// always true.
					this.inItem.addRow(booking.id, roomNumber, booking.customerId, booking.description, true, checkIn, checkOut, booking.description);
				} else {
					Logger.log("No room for customer<" + booking.customerId + "> bookingid<" + booking.id + ">");
				}
			}
			confirm.bookingIds.add(booking.id);
		}
		
		this.inItem.writeToFile(this.config.hotelInPath);
		
		return confirm;
	}
}
