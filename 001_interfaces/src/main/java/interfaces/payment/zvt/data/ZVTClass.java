/*
 * Common header bytes for ZVT messages, each subclass serializing itself through getBytes.
 */
package interfaces.payment.zvt.data;

public abstract class ZVTClass {

    protected byte zvtClass;
    protected byte zvtInstruction;
    protected byte length;

    public abstract byte[] getBytes();
}
