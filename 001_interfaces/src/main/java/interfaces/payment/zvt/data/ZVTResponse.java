/*
 * Holds a parsed terminal reply: control byte, result byte, length byte and optional data. Boxed
 * fields stay null when the parse stops early. toString prints them in hex, showing data bytes of
 * 0x80 and above sign-extended.
 */
package interfaces.payment.zvt.data;

public class ZVTResponse {
    public Byte ccrc;
    public Byte aprc;
    public Byte length;
    public byte[] data;

    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CCRC:" + Integer.toHexString(0xFF & ccrc) + " APRC:" + (aprc == null ? "null" : Integer.toHexString(aprc)) + " Lengt:" + (length == null ? "null" : Integer.toHexString(length)));
        if(data != null){
           stringBuilder.append(" Data:");
           for (int i = 0; i < data.length; i++) {
               stringBuilder.append(Integer.toHexString(data[i]) + " ");
            }
        }

        return stringBuilder.toString();
    }
}
