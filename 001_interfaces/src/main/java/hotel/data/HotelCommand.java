/*
 * Base type whose public field tags each subclass with its command kind.
 */
package hotel.data;

public abstract class HotelCommand
{
	public EHotelCommands	command;
}
