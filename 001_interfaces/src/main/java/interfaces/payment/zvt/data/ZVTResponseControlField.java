/*
 * Byte codes for the known reply control values, 0x80 positive and 0x84 negative.
 */
package interfaces.payment.zvt.data;

public class ZVTResponseControlField {


    public enum CCRC{
        positive(0x80), negative(0x84);

        public byte code;
        CCRC(int aByteCode) {
            this.code = (byte)aByteCode;
        }
    }



}
