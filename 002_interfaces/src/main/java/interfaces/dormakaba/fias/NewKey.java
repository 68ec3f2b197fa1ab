/*
 * Builds a FIAS key request record of type KR for a key encoder, either from a booking's key data
 * or from fixed test values. The constructor or generateTestData fills the public fields.
 * createSendData then cleans the guest name and joins the fields, each written as a two-letter
 * tag, its value and a pipe. It passes the resulting bytes to the base class's createFIASString.
 * Dates are written as yyMMdd and times as HH:mm.
 */
package interfaces.dormakaba.fias;

import interfaces.zsoftinterface.data.responses.Key;

import java.nio.charset.StandardCharsets;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NewKey extends FiasBaseData {
    /**
     * Written first in the record, without a tag, to mark the record type.
     */
    public static final String command = "KR";
    /**
     * Limit in characters on the cleaned guest name; longer names are cut, not rejected.
     */
    private static final int MAX_NAME_LENGTH = 62;
    
    public String wsId;
    /**
     * keyCoder, keyType and keyCount keep these defaults unless set; the constructor only sets
     * keyCount and generateTestData sets none of them.
     */
    public Integer keyCoder = 1;
    public String keyType = "N";//Always New Key
    public Integer keyCount = 1;
    public String roomName;
    public String currentDate;
    public String currentTime;
    public String guestArrivalDate;
    public String guestDepartureDate;
    public String guestDepartureTime;
    public Integer reservationNumber;
    public String guestName;
    
    
    public NewKey() {}
    public NewKey(interfaces.zsoftinterface.data.responses.Key keydata) {
        // A null amount, or one below 1 or above 9, falls back to a single key.
        if (keydata.amount != null && keydata.amount >= 1 && keydata.amount <= 9) {
            this.keyCount = keydata.amount;
        } else {
            this.keyCount = 1;
        }
        this.wsId = "HotelDesk";
        this.roomName = keydata.room;
        
        // Issue date and time come from the local clock when the object is built, not when it is
        // sent.
        DateTime create = DateTime.now();
        DateTimeFormatter dateFormater = DateTimeFormat.forPattern("yyMMdd");
        DateTimeFormatter timeFormater = DateTimeFormat.forPattern("HH:mm");
        this.currentDate = dateFormater.print(create);
        this.currentTime = timeFormater.print(create);
        
        // Check-in and check-out must match this pattern exactly, or Joda throws an
        // IllegalArgumentException and the constructor fails; a check-out time of 11:00:00 is sent
        // as DT11:00.
        DateTimeFormatter zimmerParser = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");
        DateTime arrival = zimmerParser.parseDateTime(keydata.checkIn);
        DateTime departure = zimmerParser.parseDateTime(keydata.checkOut);
        this.guestArrivalDate = dateFormater.print(arrival);
        this.guestDepartureDate = dateFormater.print(departure);
        this.guestDepartureTime = timeFormater.print(departure);
        
        this.reservationNumber = keydata.bookingId;
        this.guestName = keydata.description;
    }
    @Override
    public void generateTestData() {
        this.wsId = "TEST";
        this.roomName = "TESTROOM";
        
        DateTime create = DateTime.now();
        DateTimeFormatter dateFormater = DateTimeFormat.forPattern("yyMMdd");
        DateTimeFormatter timeFormater = DateTimeFormat.forPattern("HH:mm");
        this.currentDate = dateFormater.print(create);
        this.currentTime = timeFormater.print(create);
        
        // Arrival is two days and departure four days after now, so the test stay always lies in
        // the future.
        this.guestArrivalDate = dateFormater.print(create.plusDays(2));
        this.guestDepartureDate = dateFormater.print(create.plusDays(4));
        this.guestDepartureTime = "15:00";
        
        this.reservationNumber = 1234;
        // Umlauts, ß and symbols exercise the name cleaning in createSendData.
        this.guestName = "Mxx Musäüsertermann @ßßß~";
        
    }
    
    @Override
    public byte[] createSendData() {
        StringBuilder sb = new StringBuilder(command);
        sb.append("|");
        sb.append(new StringBuilder("WS").append(this.wsId).append("|").toString());
        sb.append(new StringBuilder("KC").append(this.keyCoder).append("|").toString());
        sb.append(new StringBuilder("KT").append(this.keyType).append("|").toString());
        sb.append(new StringBuilder("K#").append(this.keyCount).append("|").toString());
        sb.append(new StringBuilder("RN").append(this.roomName).append("|").toString());
        
        sb.append(new StringBuilder("DA").append(this.currentDate).append("|").toString());
        sb.append(new StringBuilder("TI").append(this.currentTime).append("|").toString());
        
        sb.append(new StringBuilder("GA").append(this.guestArrivalDate).append("|").toString());
        sb.append(new StringBuilder("GD").append(this.guestDepartureDate).append("|").toString());
        sb.append(new StringBuilder("DT").append(this.guestDepartureTime).append("|").toString());
        
        sb.append(new StringBuilder("G#").append(this.reservationNumber).append("|").toString());
        
        // The cleaning writes back to guestName, so a second call works on the already cleaned
        // name.
        if (this.guestName != null) {
            // Umlauts are spelled out before the byte filter, which would otherwise turn them into
            // question marks.
            this.guestName = this.guestName.replace("Ö", "Oe"); 
            this.guestName = this.guestName.replace("Ü", "Ue"); 
            this.guestName = this.guestName.replace("Ä", "Ae"); 
            this.guestName = this.guestName.replace("ö", "oe"); 
            this.guestName = this.guestName.replace("ü", "ue"); 
            this.guestName = this.guestName.replace("ä", "ae"); 
        
            this.guestName = this.guestName.replace("\r", "");
            this.guestName = this.guestName.replace("\n", "");
            // A pipe is the field separator and would split the name into an extra field.
            this.guestName = this.guestName.replace("|", "");
            // Encodes with the platform default charset. Java bytes are signed, so every byte of
            // 128 or above is negative and also fails the < 32 test. With UTF-8, ß is two such
            // bytes and becomes ??, while a control character becomes a single ?.
            byte[] guestNameBytes = this.guestName.getBytes();
            byte replacementByte = "?".getBytes()[0];
            byte[] replacementName = new byte[guestNameBytes.length];
            
            for (int i = 0; i < guestNameBytes.length; i++) {
                if (guestNameBytes[i] < 32) {
                    replacementName[i] = replacementByte;
                } else {
                    replacementName[i] = guestNameBytes[i];
                }
            }
            // Every byte left is between 32 and 127, so decoding as US-ASCII gives one character
            // per byte.
            this.guestName = new String(replacementName, StandardCharsets.US_ASCII);
            if (this.guestName.length() > MAX_NAME_LENGTH) {
                this.guestName = this.guestName.substring(0, MAX_NAME_LENGTH);
            }
        }
        sb.append(new StringBuilder("GN").append(this.guestName).append("|").toString());
        
        
        return super.createFIASString(sb.toString().getBytes());
    }


    
}
