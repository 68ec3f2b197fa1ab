/*
 * Numeric codes for FIAS failures: 100 for I/O errors and 110 for server errors.
 */
package interfaces.dormakaba.fias;

public enum EDormakabaErrorCodes {
	
	IOException(100),
	FIASServerError(110);
	
	private int errorCode;
	private EDormakabaErrorCodes(int code)
	{
		errorCode = code;
	}
	
	public int getErrorCode()
	{
		return errorCode;
	}

}
