/*
 * Holds a fixed authorization frame: class 0x06, instruction 0x01 and a seven-byte amount block
 * with preset bytes. getBytes writes these nine bytes with no length byte.
 */
package interfaces.payment.zvt.data;

import java.io.ByteArrayOutputStream;

public class Authorization extends ZVTClass {

    private byte[] amount;

    public Authorization() {
        super();
        this.zvtClass = 0x06;
        this.zvtInstruction = 0x01;
        amount = new byte[7];
        amount[0] = 0x04;
        amount[6] = 0x09;
        amount[5] = 0x0A;
    }




    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(zvtClass);
        baos.write(zvtInstruction);
        baos.writeBytes(amount);
        return baos.toByteArray();
    }
}
