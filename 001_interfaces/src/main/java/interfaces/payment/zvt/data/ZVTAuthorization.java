/*
 * Builds an authorization request of class 0x06, instruction 0x01 and length 7, followed by a
 * seven-byte block starting with 0x04 and ending in the amount as packed BCD. getBytes emits these
 * ten bytes in that order, and toString renders the same fields in hex for logging. The int
 * constructor runs the no-argument one first so the array exists before setAmount writes into it.
 */
package interfaces.payment.zvt.data;

import java.io.ByteArrayOutputStream;

import util.logger.Logger;

public class ZVTAuthorization extends ZVTClass {

    private byte[] amount;

    public ZVTAuthorization(){
        this.amount = new byte[7];
        amount[0] = 0x04;
        zvtClass = 0x06;
        zvtInstruction = 0x01;
        length = 7;

    }

    public ZVTAuthorization(int money){
        this();
        setAmount(money);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Class:" + Integer.toHexString(zvtClass) + " Instruction:" + Integer.toHexString(zvtInstruction) + " Lengt:" + Integer.toHexString(length));
        if(amount != null){
            stringBuilder.append(" Data:");
            for (int i = 0; i < amount.length; i++) {
                // A byte of 0x80 or above is sign-extended, so 0x99 prints as ffffff99.
                stringBuilder.append(Integer.toHexString(amount[i]) + " ");
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(zvtClass);
        baos.write(zvtInstruction);
        baos.write(length);
        baos.writeBytes(amount);
        return baos.toByteArray();
    }

    /**
     * On a rejected value the earlier bytes stay as they were, which is all zeros after the 0x04
     * tag for a fresh object.
     */
    public void setAmount(int money){
        if (money > 999999){
            Logger.log("Can not set amount "+money+" to large");
            return;
        }
        if(money < 0){
            Logger.log("Amount "+money+" must be positive");
            return;
        }

        // Starts at 1 to keep the 0x04 tag, and clears old digits so a second call can't leave
        // stale bytes.
        for (int i = 1; i < amount.length; i++) {
            amount[i] = 00;
        }

        // Packs two decimal digits per byte (BCD), filling from the end
        int i =0;
        // Example: 1234 gives 0x34 at index 6, then 0x12 at index 5, so the block is 04 00 00 00
        // 00 12 34. 999999 fills only indexes 4 to 6, so index 0 is never overwritten.
        while(money > 0){
            int a = money % 10;
            money = money /10;
            int b = money % 10;
            money = money/10;

            byte c = (byte) (a + (16*b));
            amount[amount.length -1 -i] = c;
            i++;
        }
    }
}
