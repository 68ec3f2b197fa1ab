package interfaces.dormakaba.fias;

import interfaces.zsoftinterface.data.responses.Key;

import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Key issue record ("KR") for the FIAS door lock interface.
 * Fields are sent as a two character prefix followed by the value, separated by "|":
 * WS workstation id, KC key coder, KT key type, K# key count, RN room number,
 * DA current date (yyMMdd), TI current time (HH:mm), GA guest arrival date (yyMMdd),
 * GD guest departure date (yyMMdd), DT guest departure time (HH:mm),
 * G# reservation number, GN guest name.
 */
public class NewKey extends FiasBaseData {

	/**
	 * Record type, written first in every message.
	 */
	public static final String command = "KR";
	private static final int MAX_NAME_LENGTH = 62;
	public String wsId;
	public Integer keyCoder = 1;
	public String keyType = "N";
	public Integer keyCount = 1;
	public String roomName; 
	public String currentDate;
	public String currentTime;
	public String guestArrivalDate;
	public String guestDepartureDate;
	public String guestDepartureTime;
	public Integer reservationNumber;
	public String guestName;
	
	public NewKey() {
		
	}
	
	public NewKey(Key keydata) {
		// A null amount, or one below 1 or above 9, falls back to a single key.
		if(keydata.amount != null && keydata.amount >= 1 && keydata.amount <= 9)
			this.keyCount = keydata.amount;
		else
			this.keyCount = 1;
		wsId = "FrontDesk";
		this.roomName = keydata.room;
		// Current date and time come from one instant, so DA and TI always match each other.
		DateTime created = DateTime.now();
		DateTimeFormatter dateFormater = DateTimeFormat.forPattern("yyMMdd");
		DateTimeFormatter timeFormater = DateTimeFormat.forPattern("HH:mm");
		
		this.currentDate = dateFormater.print(created);
		this.currentTime = timeFormater.print(created);
		
		DateTimeFormatter zimmerParser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
		// Check-in and check-out must match this pattern exactly, or Joda throws while parsing.
		DateTime arrival = zimmerParser.parseDateTime(keydata.checkIn);
		DateTime departure = zimmerParser.parseDateTime(keydata.checkOut);
		
		guestArrivalDate = dateFormater.print(arrival);
		guestDepartureDate = dateFormater.print(departure);
		guestDepartureTime = timeFormater.print(departure);
		reservationNumber = keydata.bookingId;
		guestName = keydata.description;
		
		
		
	}
	/**
	 * Fills the record with sample values: arrival two days and departure four days from now. The
	 * name contains umlauts, accents and other symbols to exercise the name sanitizing.
	 */
	public void generateTestData() {
		wsId = "TEST";
		roomName = "TESTROOM";
		DateTime created = DateTime.now();
		DateTimeFormatter dateFormater = DateTimeFormat.forPattern("yyMMdd");
		DateTimeFormatter timeFormater = DateTimeFormat.forPattern("HH:mm");
		
		this.currentDate = dateFormater.print(created);
		this.currentTime = timeFormater.print(created);
		this.guestArrivalDate = dateFormater.print(created.plusDays(2));
		this.guestDepartureDate = dateFormater.print(created.plusDays(4));
		this.guestDepartureTime = "15:00";
		this.reservationNumber = 1234;
		this.guestName = "M\u00f6x Mus\u00e4\u00f6\u00fctermann @\u00b4n\u00b4n\u00e1\u00ed\u00f3~";
	}
	
	/**
	 * Changes guestName in place. Calling this again sanitizes the already sanitized name.
	 */
	public byte[] createSendData() {
		StringBuilder sb = new StringBuilder(command+"|");
		sb.append("WS" + wsId + "|");
		sb.append("KC" + keyCoder + "|"); //We assume an arbitrary single keycoder
		sb.append("KT" + keyType + "|"); //We assume we are using one key card type
		sb.append("K#" + keyCount + "|");
		sb.append("RN" + roomName + "|");
		sb.append("DA" +currentDate+ "|");
		sb.append("TI" +currentTime+ "|");
		sb.append("GA" +guestArrivalDate+ "|");
		sb.append("GD" +guestDepartureDate+ "|");
		sb.append("DT" +guestDepartureTime+ "|");
		sb.append("G#" +reservationNumber+ "|");
		//Sanitize the guest name: replace umlauts, remove line breaks and separators,
		//replace unwanted bytes and cap the length at MAX_NAME_LENGTH chars.
		
		if(guestName!= null) {
			// Umlauts are expanded before the byte scan, so they become two ASCII letters instead
			// of question marks.
			guestName = guestName.replace("\u00d6", "Oe");
			guestName = guestName.replace("\u00dc", "Ue");
			guestName = guestName.replace("\u00c4", "Ae");
			guestName = guestName.replace("\u00f6", "oe");
			guestName = guestName.replace("\u00fc", "ue");
			guestName = guestName.replace("\u00e4", "ae");
			guestName = guestName.replace("\r", ""); 
			guestName = guestName.replace("\n", "");
			// "|" is the field separator, so it must not appear inside the name.
			guestName = guestName.replace("|", "");
			
			//Bytes below 32 (control characters and non-ASCII bytes) are replaced by a question mark
			byte[] guestNameBytes = guestName.getBytes();
			byte replacementByte =  "?".getBytes()[0];
			byte[] replacementName = new byte[guestNameBytes.length];
			for(int i = 0; i < guestNameBytes.length; i++) 
			{
				if(guestNameBytes[i] < 32) {
					replacementName[i] = replacementByte;
				}
				else {
					replacementName[i] = guestNameBytes[i];
				}
			}
			guestName = new String(replacementName,StandardCharsets.US_ASCII);
			
			
			// Truncation happens after expansion and replacement, so the sent name is at most 62
			// characters.
			if(guestName.length() > MAX_NAME_LENGTH)
				guestName = guestName.substring(0,MAX_NAME_LENGTH);
		}
		
		sb.append("GN" + guestName + "|");
		byte [] content = sb.toString().getBytes();
		return super.createFIASString(content);
	}
}
