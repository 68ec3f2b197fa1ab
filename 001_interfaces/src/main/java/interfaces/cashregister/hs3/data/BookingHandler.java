/*
 * Extends the booking store with export to two XML documents, occupations and guests, each built
 * from every stored booking in insertion order. writeToFile(String) writes to the paths in the
 * ZSHS3Module config. Each document goes to a .WORKING file first and is then moved onto the
 * configured name, and any failure is rethrown as RuntimeException. The three-argument overload
 * writes straight to the given path plus file name and only logs failures.
 */
package interfaces.cashregister.hs3.data;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.google.common.io.Files;

import interfaces.cashregister.general.CompleteBookingsManager;
import interfaces.cashregister.general.ICashRegisterImportItem;
import interfaces.zsoftinterface.data.config.ZSHS3Module;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;

import util.logger.Logger;

public class BookingHandler extends CompleteBookingsManager implements ICashRegisterImportItem {

	private ZSHS3Module config;
	
	private static final String WORKINGEXTENSION = ".WORKING";

	public BookingHandler(ZSHS3Module config) {
		super();
		this.config = config;
	}
	
	public void writeToFile(String path,String occupationsName, String guestName) {
		Logger.log("Writing to Path<"+path+">"+occupationsName+"<"+occupationsName+"> GuestName<"+guestName+">");
		Occupations occupations = createOccupations();
		Guests guests = createGuests();
		XmlMapper xmlMapper = new XmlMapper();
		try {
			// Path and file name are concatenated as given, so path must end with its own
			// separator.
			xmlMapper.writeValue(new File(path+occupationsName), occupations);
			xmlMapper.writeValue(new File(path+guestName), guests);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		
	}
	private Occupations createOccupations() {
		Occupations occupations = new Occupations();
		for(Booking b : getBooking())		
			occupations.occupations.add(new Occupation(b));
		return occupations;
	}
	private Guests createGuests() {
		Guests guests = new Guests();
		for(Booking b : getBooking())		
			guests.guests.add(new Guest(b,ERecordType.newGuest));
		return guests;
	}
	@Override
	public void writeToFile(String path) {		
		Occupations occupations = createOccupations();
		Guests guests = createGuests();
		XmlMapper xmlMapper = new XmlMapper();
		try {
			// The path argument is not read. Occupations are written and moved before guests are
			// started, so a failure on guests leaves the occupations file already replaced while
			// the guests file is not.
			Logger.log("Writing to Path<"+config.occupations+WORKINGEXTENSION+">");
			xmlMapper.writeValue(new File(config.occupations+WORKINGEXTENSION), occupations);			
			File rename = new File(config.occupations);
			File working = new File(config.occupations+WORKINGEXTENSION);
			Files.move(working, rename);			
			Logger.log("Writing to Path<"+config.guests+WORKINGEXTENSION+">");
			xmlMapper.writeValue(new File(config.guests+WORKINGEXTENSION), guests);		
			rename = new File(config.guests);
			working = new File(config.guests+WORKINGEXTENSION);
			Files.move(working, rename);		
		} catch (Exception e) {
			Logger.printStackTrace(e);
			throw new RuntimeException(e);
		}
		
	}
	

}
