package interfaces.dormakaba.fias;

/**
 * Checked exception; tcpSend and sendAuthorization wrap IOException messages in it.
 */
public class FIASException extends Exception {

	private static final long serialVersionUID = 1L;
	public FIASException(String message) {
		super(message);
	}

}
