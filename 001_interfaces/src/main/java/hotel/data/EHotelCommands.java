/*
 * Names the hotel command kinds; fromString matches exact names, else null.
 */
package hotel.data;

public enum EHotelCommands
{
	invoice, exitProgram;

	public static EHotelCommands fromString(String s)
	{
		for (EHotelCommands hc : EHotelCommands.values())
			if (hc.name().equals(s))
				return hc;
		return null;
	}

}
