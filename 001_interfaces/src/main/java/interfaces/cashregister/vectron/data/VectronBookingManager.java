/*
 * Booking store for the Vectron interface that lets callers switch the inherited valid-bookings
 * filter.
 */
package interfaces.cashregister.vectron.data;

import interfaces.cashregister.general.CompleteBookingsManager;

public class VectronBookingManager extends CompleteBookingsManager{

	
	public void setOnlyValidBookings(boolean value)
	{
		onlyValidBookings = value;
	}
	
	
}
