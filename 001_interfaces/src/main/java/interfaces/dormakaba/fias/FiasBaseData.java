package interfaces.dormakaba.fias;

public abstract class FiasBaseData {
	
	private static final byte STARTTEXT = 0x02; //Start of Text, byte value 2
	private static final byte ENDTEXT = 0x03; //End of Text, byte value 3

	public abstract void generateTestData();

	public abstract byte[] createSendData();
	
	/**
	 * Frames the message as STX, message, ETX, NUL. A 3-byte message becomes 6 bytes.
	 */
	protected byte[] createFIASString(byte[] message) {
		byte[] res = new byte[message.length + 3];
		res[0] = STARTTEXT;
		//End of text followed by a null terminator
		res[res.length-2] = ENDTEXT;
		res[res.length-1] = 0x0;
		System.arraycopy(message, 0, res, 1, message.length);
		return res;
	}

}
