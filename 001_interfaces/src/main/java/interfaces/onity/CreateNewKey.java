/*
 * Turns a key request into one framed command line for a key encoder. The constructor checks and
 * copies the copy count, encoder and room, and reformats check-in and check-out. Fields it leaves
 * null can be set by the caller before createSendString builds the frame, where each null field
 * becomes an empty slot.
 */
package interfaces.onity;

import interfaces.salto.is.IndustrieStandardException;
import interfaces.zsoftinterface.data.responses.Key;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CreateNewKey {
	public int numberOfCopies;
	public String encoderNumber;
	public String encoderMode;
	
	public String mainRoom;
	public String secondRoom;
	public String thirdRoom;
	public String fourthRoom;
	public String authorisationGranted;
	public String authorisationDenied;
	
	public String startDate;
	public String endDate;
	public String operator;
	
	public String track1;
	public String track2;
	public String returnSerial;
	public String authorisationCode;
	
	public CreateNewKey(Key key) throws IndustrieStandardException {
		// A missing amount or one above nine falls back to one copy, while zero or negative
		// amounts are kept as they are. For example, amount 12 gives 1, and amount 3 gives 3 and
		// later the field CN3.
		if(key.amount == null || key.amount > 9) {
			numberOfCopies = 1;
		}
		else {
			numberOfCopies = key.amount.intValue();
		}
		if(key.encoder == null || key.encoder.length() < 1) {
			throw new IndustrieStandardException("Encoder not set");	
		}
		encoderNumber = key.encoder;
		encoderMode = "E";
		if(key.room == null || key.room.length() < 1) {
			throw new IndustrieStandardException("Room not set");	
		}
		mainRoom = key.room;
		
		DateTime arrival = null;
		DateTime departure = null;
		
		// Times arrive as ISO-like local text with seconds and go out as eight digits, two each
		// for hour, day, month and two-digit year; minutes and seconds are dropped.
		DateTimeFormatter dateFormater = DateTimeFormat.forPattern("HHddMMyy");
		DateTimeFormatter zimmerParser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
		
		// Joda throws IllegalArgumentException if the text does not match the pattern, while an
		// empty or missing value just leaves the date null.
		if(key.checkIn != null && key.checkIn.length() > 0) {
			arrival = zimmerParser.parseDateTime(key.checkIn);
			startDate = dateFormater.print(arrival);
		}
		
		if(key.checkOut != null && key.checkOut.length() > 0) {
			departure = zimmerParser.parseDateTime(key.checkOut);
			endDate = dateFormater.print(departure);
		}		
	}
	
	public String createSendString() {
		StringBuilder sb = new StringBuilder();
		
		// The frame is STX, a separator, sixteen fields each followed by a separator, then ETX and
		// a carriage return. Keeping a separator for null fields holds every later field at its
		// fixed position.
		sb.append((char) 2); // STX
		sb.append((char) 179); // interface identifier ³
		sb.append("CN" +numberOfCopies); //creation identifier and number of keys
		sb.append((char) 179); // ³
		sb.append(encoderNumber); // encoder name
		sb.append((char) 179); // ³
		sb.append(encoderMode); // encoder mode
		sb.append((char) 179); // ³ 
		sb.append(mainRoom); // main room
		sb.append((char) 179); // ³ 
		if(secondRoom != null) {
			sb.append(secondRoom); // second room
		}
		sb.append((char) 179); // ³ 
		if(thirdRoom != null) {
			sb.append(thirdRoom); // third room
		}
		sb.append((char) 179); // ³ 
		if(fourthRoom != null) {
			sb.append(fourthRoom); // fourth room
		}
		sb.append((char) 179); // ³ 
		if(authorisationGranted != null) {
			sb.append(authorisationGranted); // authorisation granted
		}
		sb.append((char) 179); // ³ 
		if(authorisationDenied != null) {
			sb.append(authorisationDenied); // authorisation denied
		}
		sb.append((char) 179); // ³ 
		if(startDate != null) {
			sb.append(startDate); // start date
		}
		sb.append((char) 179); // ³ 
		if(endDate != null) {
			sb.append(endDate); // end date
		}
		sb.append((char) 179); // ³ 
		if(operator != null) {
			sb.append(operator); // operator
		}
		sb.append((char) 179); // ³ 
		if(track1 != null) {
			sb.append(track1); // track 1
		}
		sb.append((char) 179); // ³ 
		if(track2 != null) {
			sb.append(track2); // track 2
		}
		sb.append((char) 179); // ³ 
		if(returnSerial != null) {
			sb.append(returnSerial); // return serial
		}
		sb.append((char) 179); // ³ 
		if(authorisationCode != null) {
			sb.append(authorisationCode); // authorisation code
		}
		sb.append((char) 179); // ³ 
		
		sb.append((char) 3); // ETX
		sb.append((char) 0x0d);
		
		return sb.toString();	
	}
}
