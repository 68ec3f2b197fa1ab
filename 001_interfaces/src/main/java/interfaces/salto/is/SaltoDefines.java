/*
 * Control-byte values used to frame, acknowledge and separate fields in encoder commands and
 * replies.
 */
package interfaces.salto.is;

public class SaltoDefines {


	public static final char STARTMESSAGE = 2;
	public static final char ENDOFTEXT = 3;
	public static final char ENQUIRY = 5;
	public static final char ACKNOWLEDGE = 6;
	public static final char NOTACKNOWLEDGE = 0x15;

	public static final char IGNORECHECK = 13;

	public static final char FIELDSEPERATOR = 179;
}
