package usb;

/**
 * This exception is thrown in case of invalid data to send to the TSE
 * 
 */
public class TSEDataException extends Exception {

	/**
	 * Checked exception that carries only a message. Callers must catch or declare it.
	 */
	public TSEDataException(String message) {
		super(message);
	}

}
