/*
 * Builds a card-creation command for the lock encoder and turns it into one framed string. The Key
 * constructor fills the fields from a key record, requires an encoder and a room, and reformats
 * the check-in and check-out times. The string constructor fills the same fields from text split
 * on the field separator. createSendString writes every field in a fixed order between separators
 * and wraps the result in a start byte, an end-of-text byte and a trailing 0xD.
 */
package interfaces.salto;

import interfaces.salto.is.IndustrieStandardException;
import interfaces.salto.is.SaltoDefines;
import interfaces.zsoftinterface.data.responses.Key;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CreateNewCard {

	/**
	 * Number of cards to encode. The Key constructor keeps any amount of 9 or below and uses 1
	 * when the amount is null or above 9.
	 */
	public int numberOfCopies;
	public String encoderNumber;
	public String encoderMode;
	public String mainRoom;
	public String secondRoom;
	public String thirdRoom;
	public String fourthRoom;
	public String authorisationGranted;
	public String authorisationDenied;
	/**
	 * startDate and endDate hold text that is already formatted for sending, not parseable
	 * timestamps.
	 */
	public String startDate;
	public String endDate;
	public String operator;
	public String track1;
	public String track2;
	public String track3;
	public String returnSerial;
	public String authorisationCode;

	/**
	 * Throws IndustrieStandardException when the encoder or room is missing or empty, so every
	 * object built here has both set. For example, an amount of 3 gives 3 copies, while an amount
	 * of 12 or null gives 1.
	 */
	public CreateNewCard(Key key) throws IndustrieStandardException {
		if (key.amount != null && key.amount <= 9) {
			this.numberOfCopies = key.amount;
		} else {
			this.numberOfCopies = 1;
		}

		if (key.encoder != null && key.encoder.length() >= 1) {
			this.encoderNumber = key.encoder;

			// The mode is always "E" whenever an encoder is accepted.
			this.encoderMode = "E";
		} else {
			throw new IndustrieStandardException("Encoder not set");
		}
		
		if (key.room != null && key.room.length() >= 1) {
			this.mainRoom =  key.room;
		} else {
			throw new IndustrieStandardException("Room not set");
		}
		DateTime arrival = null,departure = null;
		// The output pattern packs hour, minute, day, month and two-digit year into ten digits, so
		// a check-in at 14:30 starts with "1430". The input pattern needs seconds, and Joda throws
		// IllegalArgumentException on text that does not match it.
		DateTimeFormatter dateFormater = DateTimeFormat.forPattern("HHmmddMMyy");
		DateTimeFormatter zimmerParser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

		// A null or empty check-in or check-out leaves the date null, and createSendString then
		// sends it as an empty field.
		if(key.checkIn != null && key.checkIn.length() > 0) {
			arrival = zimmerParser.parseDateTime(key.checkIn);
			this.startDate = dateFormater.print(arrival);
		}
		if(key.checkOut != null && key.checkOut.length() > 0) {
			departure = zimmerParser.parseDateTime(key.checkOut);
			this.endDate = dateFormater.print(departure);
		}
	}

	/**
	 * Index 0 is skipped, index 1 must be an integer, and indexes 2 to 17 fill the fields in the
	 * order createSendString writes them. Input that splits into one part or fewer returns with
	 * every field at its default. Empty or absent fields stay null, and parseInt throws
	 * NumberFormatException if index 1 is not numeric.
	 */
	public CreateNewCard(String industryString) {
		String[] parts = industryString.split( SaltoDefines.FIELDSEPERATOR + "");
		
		if (parts.length <= 1) {
			return;
		}
		this.numberOfCopies = Integer.parseInt(parts[1]);
		if (parts.length > 2 && parts[2] != null && parts[2].length() > 0) {
			this.encoderNumber = parts[2];
		}
		if (parts.length > 3 && parts[3] != null && parts[3].length() > 0) {
			this.encoderMode = parts[3];
		}
		if (parts.length > 4 && parts[4] != null && parts[4].length() > 0) {
			this.mainRoom = parts[4];
		}
		if (parts.length > 5 && parts[5] != null && parts[5].length() > 0) {
			this.secondRoom = parts[5];
		}
		if (parts.length > 6 && parts[6] != null && parts[6].length() > 0) {
			this.thirdRoom = parts[6];
		}
		if (parts.length > 7 && parts[7] != null && parts[7].length() > 0) {
			this.fourthRoom = parts[7];
		}
		if (parts.length > 8 && parts[8] != null && parts[8].length() > 0) {
			this.authorisationGranted = parts[8];
		}

		if (parts.length > 9 && parts[9] != null && parts[9].length() > 0) {
			this.authorisationDenied = parts[9];
		}

		if (parts.length > 10 && parts[10] != null && parts[10].length() > 0) {
			this.startDate = parts[10];
		}
		if (parts.length > 11 && parts[11] != null && parts[11].length() > 0) {
			this.endDate = parts[11];
		}
		if (parts.length > 12 && parts[12] != null && parts[12].length() > 0) {
			this.operator = parts[12];
		}
		if (parts.length > 13 && parts[13] != null && parts[13].length() > 0) {
			this.track1 = parts[13];
		}
		if (parts.length > 14 && parts[14] != null && parts[14].length() > 0) {
			this.track2 = parts[14];
		}
		if (parts.length > 15 && parts[15] != null && parts[15].length() > 0) {
			this.track3 = parts[15];
		}
		if (parts.length > 16 && parts[16] != null && parts[16].length() > 0) {
			this.returnSerial = parts[16];
		}
		if (parts.length > 17 && parts[17] != null && parts[17].length() > 0) {
			this.authorisationCode = parts[17];
		}
	}

	/**
	 * A null optional field is written as empty text, but its separator is still appended, so each
	 * field keeps a fixed position. For example, 2 copies, encoder "1" and room "101" give STX, a
	 * separator, "CN2", "1", "E" and "101" each followed by a separator, then 13 more separators,
	 * ETX and 0xD.
	 */
	public String createSendString() {

		StringBuilder sb = new StringBuilder();

		sb.append  ((char) 2).append((char) SaltoDefines.FIELDSEPERATOR);
		// The copy count is appended straight after the command code, so 2 copies gives "CN2".
		sb.append("CN").append(this.numberOfCopies);
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		// Encoder, mode and room are appended without null checks; the Key constructor guarantees
		// all three.
		sb.append(this.encoderNumber).append((char) SaltoDefines.FIELDSEPERATOR);
		sb.append(this.encoderMode).append((char) SaltoDefines.FIELDSEPERATOR);
		sb.append(this.mainRoom).append((char) SaltoDefines.FIELDSEPERATOR);

		if (this.secondRoom != null) {
			sb.append(this.secondRoom);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);

		if (this.thirdRoom != null) {
			sb.append(this.thirdRoom);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);

		if (this.fourthRoom != null) {
			sb.append(this.fourthRoom);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.authorisationGranted != null) {
			sb.append(this.authorisationGranted);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.authorisationDenied != null) {
			sb.append(this.authorisationDenied);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.startDate != null) {
			sb.append(this.startDate);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.endDate != null) {
			sb.append(this.endDate);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.operator != null) {
			sb.append(this.operator);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.track1 != null) {
			sb.append(this.track1);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.track2 != null) {
			sb.append(this.track2);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.track3 != null) {
			sb.append(this.track3);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.returnSerial != null) {
			sb.append(this.returnSerial);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.authorisationCode != null) {
			sb.append(this.authorisationCode);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);

		// The frame closes with end-of-text and a 0xD byte after the last separator.
		sb.append((char) SaltoDefines.ENDOFTEXT);
		sb.append((char) 0xD);

		return sb.toString();
	}
}
