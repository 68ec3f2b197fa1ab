/*
 * Builds a key-creation command from a key record and turns it into one framed string. It uses the
 * same frame as the card command, with a start byte, separated fields, end-of-text and 0xD. Here
 * the encoder defaults to "1" rather than being required, the dates leave out minutes, and there
 * is no third track field. A missing room is the only case that throws.
 */
package interfaces.tesa;

import interfaces.salto.is.IndustrieStandardException;
import interfaces.salto.is.SaltoDefines;
import interfaces.zsoftinterface.data.responses.Key;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CreateNewKey {


	/**
	 * Number of keys to encode. Any amount of 9 or below is kept, and a null amount or one above 9
	 * becomes 1.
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
	public String startDate;
	public String endDate;
	public String operator;
	public String track1;
	public String track2;
	public String returnSerial;
	public String authorisationCode;

	/**
	 * Only a missing or empty room throws IndustrieStandardException. A missing encoder falls back
	 * to "1", and the mode is always "E". A check-in or check-out text that does not match the
	 * input pattern makes Joda throw IllegalArgumentException.
	 */
	public CreateNewKey(Key key) throws IndustrieStandardException {
		if (key.amount != null && key.amount <= 9) {
			this.numberOfCopies = key.amount;
		} else {
			this.numberOfCopies = 1;
		}

		if (key.encoder != null && key.encoder.length() >= 1) {
			this.encoderNumber = key.encoder;
		} else {
			this.encoderNumber = "1";
		}

		this.encoderMode = "E";

		if (key.room != null && key.room.length() >= 1) {
			this.mainRoom = key.room;
		} else {
			throw new IndustrieStandardException("Room not set");
		}
		DateTime arrival = null,departure = null;

		// The output pattern keeps hour, day, month and two-digit year as eight digits and drops
		// minutes, so 14:30 and 14:05 on the same day give the same text.
		DateTimeFormatter dateFormater = DateTimeFormat.forPattern("HHddMMyy");
		DateTimeFormatter zimmerParser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

		// A null or empty check-in or check-out leaves the date null, and createSendString sends
		// it as an empty field.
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
	 * A null optional field is written as empty text, but its separator is still appended, so
	 * field positions stay fixed. With twelve optional fields the frame carries 17 separators in
	 * all. For example, 1 copy, encoder "1" and room "101" give STX, a separator, "CN1", "1", "E"
	 * and "101" each followed by a separator, then 12 more separators, ETX and 0xD.
	 */
	public String createSendString() {
		StringBuilder sb = new StringBuilder();

		sb.append  ((char) 2).append((char) SaltoDefines.FIELDSEPERATOR);
		// The copy count follows the command code directly, so 1 copy gives "CN1".
		sb.append("CN").append(this.numberOfCopies);
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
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

		if (this.returnSerial != null) {
			sb.append(this.returnSerial);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);
		if (this.authorisationCode != null) {
			sb.append(this.authorisationCode);
		}
		sb.append((char) SaltoDefines.FIELDSEPERATOR);

		sb.append((char) SaltoDefines.ENDOFTEXT);
		sb.append((char) 0xD);

		return sb.toString();
	}

}
