/*
 * Collects hotel-in rows keyed by booking number and writes them out as a DBF file sorted by room
 * number. The constructor builds the field layout from EHotelInColumns once. addRow and
 * deleteBookingNumber edit the map, and each writeToFile replaces the whole file with the map's
 * current contents.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import interfaces.cashregister.general.ICashRegisterImportItem;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import util.logger.Logger;

public class HotelInItem implements ICashRegisterImportItem {
	/**
	 * Index i here must match index i of HotelInLine.row, because records are written by position
	 * against these fields.
	 */
	private DBFField[] fields = new DBFField[7];
	/**
	 * Holds one line per booking number. Adding the same number again replaces the line but keeps
	 * its original insertion position, and removing an absent number does nothing.
	 */
	Map<Integer, HotelInLine> bookingNumberToLine = new LinkedHashMap<Integer, HotelInLine>();

	public HotelInItem() {
		fields[0] = new DBFField();
		fields[0].setType(EHotelInColumns.ZIMMER.getType());
		fields[0].setLength(EHotelInColumns.ZIMMER.getLength());
		fields[0].setName(EHotelInColumns.ZIMMER.getName());

		fields[1] = new DBFField();
		fields[1].setType(EHotelInColumns.GAST_NR.getType());
		fields[1].setLength(EHotelInColumns.GAST_NR.getLength());
		// Only GAST_NR gets a decimal count, 3, matching its enum entry; every other column leaves
		// it unset.
		fields[1].setDecimalCount(EHotelInColumns.GAST_NR.getDecimalCount());
		fields[1].setName(EHotelInColumns.GAST_NR.getName());

		fields[2] = new DBFField();
		fields[2].setType(EHotelInColumns.NAME.getType());
		fields[2].setLength(EHotelInColumns.NAME.getLength());
		fields[2].setName(EHotelInColumns.NAME.getName());

		fields[3] = new DBFField();
		fields[3].setType(EHotelInColumns.BELEGT.getType());
		fields[3].setName(EHotelInColumns.BELEGT.getName());

		fields[4] = new DBFField();
		fields[4].setType(EHotelInColumns.ANREISE.getType());
		fields[4].setName(EHotelInColumns.ANREISE.getName());

		fields[5] = new DBFField();
		fields[5].setType(EHotelInColumns.ABREISE.getType());
		fields[5].setName(EHotelInColumns.ABREISE.getName());

		fields[6] = new DBFField();
		fields[6].setType(EHotelInColumns.INFO.getType());
		fields[6].setLength(EHotelInColumns.INFO.getLength());
		fields[6].setName(EHotelInColumns.INFO.getName());
	}

	public void addRow(Integer bookingNumber, Integer roomNumber, Integer guestNumber, String name, Boolean checkedIn, Date checkIn, Date checkOut, String info) {

		HotelInLine line = new HotelInLine(bookingNumber, roomNumber, guestNumber, name, checkedIn, checkIn, checkOut, info);
		this.bookingNumberToLine.put(bookingNumber, line);
	}

	public void deleteBookingNumber(Integer bookingNumber) {
		this.bookingNumberToLine.remove(bookingNumber);
	}

	@Override
	public void writeToFile(String path) {
		DBFWriter writer;
		try {
			writer = new DBFWriter(new FileOutputStream(path));
			writer.setFields(fields);
			// The sort works on a copy, and Collections.sort is stable, so two bookings in the
			// same room keep their map insertion order.
			Collection<HotelInLine> sorted = this.getSortedCollection();
			for (HotelInLine line : sorted) {
				writer.addRecord(line.row);
			}
			writer.close();
		} catch (FileNotFoundException e) {
			// A file that cannot be opened is logged and rethrown unchecked, so a caller that
			// writes before returning its confirmation never returns it.
			Logger.printStackTrace(e);
			throw new IllegalStateException("Hotel-in file could not be opened: " + path, e);
		}
	}

	private Collection<HotelInLine> getSortedCollection() {
		List<HotelInLine> sorted = new LinkedList<HotelInLine>(this.bookingNumberToLine.values());
		Collections.sort(sorted);
		return sorted;
	}
}
