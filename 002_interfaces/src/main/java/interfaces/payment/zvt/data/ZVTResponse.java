/*
 * Holds one terminal reply frame as read by ZvtHandler; the boxed fields stay null until their
 * byte arrives, and data stays null for an empty frame.
 */
package interfaces.payment.zvt.data;

/**
 * Holds ZVT Response Data
 */
public class ZVTResponse {

	public Byte ccrc;
	public Byte aprc;
	public Byte length;
	public byte[] data;

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("CCRC:" + Integer.toHexString(ccrc & 0xFF) + " APRC:" + Integer.toHexString(aprc) + " Lengt:" + Integer.toHexString(length));
		if (data != null) {
			sb.append(" Data:");
			for (Byte b : data) {
				sb.append(Integer.toHexString(b) + " ");
			}
		}
		return sb.toString();
	}

}
