/*
 * Converts one booking into a "{G|id|room|name|arrival|departure}" line for an occupation file,
 * taking the booking's fields in the constructor.
 */
package interfaces.cashregister.naramisprotel.data;

import static interfaces.cashregister.naramisprotel.data.ProtelStatics.ENDZEICHEN;
import static interfaces.cashregister.naramisprotel.data.ProtelStatics.STARTZEICHEN;
import static interfaces.cashregister.naramisprotel.data.ProtelStatics.TRENNZEICHEN;

import interfaces.zsoftinterface.data.responses.Booking;

public class ProtelOccupation
{
    private static final String TYPE = "G";
    /**
     * Upper limit on the number of name characters written.
     */
    private static final int MAXLENGTH = 30;

    private String roomNumber;
    private Integer bookingId;
    private String name;
    private Long checkIn;
    private Long checkOut;

    public ProtelOccupation(Booking b)
    {
        bookingId = b.id;
        roomNumber = b.room;
        // Newlines are removed before cutting, so a 35-character description without newlines
        // keeps its first 30 characters; a null description stays null.
        if (b.description != null)
        {
            name = b.description.replace("\n", "");
            if (name.length() > MAXLENGTH)
                name = name.substring(0, MAXLENGTH);
        }
        else
            name = b.description;
        checkIn = b.arrival;
        checkOut = b.departure;
    }

    /**
     * Null fields are written as the text "null" by string concatenation. Example: id 7, room
     * "101", name "Smith", arrival 100 and departure 200 give "{G|7|101|Smith|100|200}".
     */
    public String createFileString()
    {
        return STARTZEICHEN + TYPE + TRENNZEICHEN + bookingId + TRENNZEICHEN
                + roomNumber + TRENNZEICHEN + name + TRENNZEICHEN + checkIn
                + TRENNZEICHEN + checkOut + ENDZEICHEN;
    }
}
