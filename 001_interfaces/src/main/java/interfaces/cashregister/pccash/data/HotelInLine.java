/*
 * Holds one hotel-in record as seven values in column order. The booking number is accepted but
 * not stored. Lines compare by room number, so room 7 sorts before room 12.
 */
package interfaces.cashregister.pccash.data;

import java.util.Date;

public class HotelInLine implements Comparable<HotelInLine> {

	public Object[] row = new Object[7];

	public HotelInLine(Integer bookingNumber, Integer roomNumber, Integer guestNumber, String name, Boolean checkedIn, Date checkIn, Date checkOut, String info) {

		row[0] = roomNumber;
		row[1] = guestNumber;
		row[2] = name;
		row[3] = checkedIn;
		row[4] = checkIn;
		row[5] = checkOut;
		row[6] = info;
	}

	@Override
	public int compareTo(HotelInLine other) {

		return ((Integer) this.row[0]).compareTo((Integer) other.row[0]);
	}

}
