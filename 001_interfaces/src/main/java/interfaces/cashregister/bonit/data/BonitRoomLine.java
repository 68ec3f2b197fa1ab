/*
 * Builds one output CSV row per booking: the quoted booking id, the room cut to 20 characters and
 * the description cut to 40 with newlines removed. The fields are joined by ';' and the row ends
 * with '\n'.
 */
package interfaces.cashregister.bonit.data;

import interfaces.zsoftinterface.data.responses.Booking;

public class BonitRoomLine
{
	public static final char	TRENNZEICHEN	= ';';

	public String				reservation;
	public String				roomName;
	public String				name;

	public BonitRoomLine(Booking booking)
	{
		this.reservation = new StringBuilder("\"").append(booking.id).append("\"").toString();
		// A null room or description is appended as the text null inside the quotes.
		if (booking.room != null && booking.room.length() > 20)
			this.roomName = new StringBuilder("\"").append(booking.room.substring(0, 20)).append("\"").toString();
		else
			this.roomName = new StringBuilder("\"").append(booking.room).append("\"").toString();
		if (booking.description != null && booking.description.length() > 40)
		{
			this.name = new StringBuilder("\"").append(booking.description.substring(0, 40)).append("\"").toString();
			// Newlines are removed after truncation, so the name can end up shorter than 40
			// characters.
			this.name = this.name.replace("\r\n", "");
			this.name = this.name.replace("\n", "");
		}
		else
		{
			this.name = new StringBuilder("\"").append(booking.description).append("\"").toString();
			this.name = this.name.replace("\r\n", "");
			this.name = this.name.replace("\n", "");
		}
	}

	public String toCSVString()
	{
		return new StringBuilder(this.reservation).append(TRENNZEICHEN).append(this.roomName).append(TRENNZEICHEN).append(this.name).append("\n").toString();
	}
}
