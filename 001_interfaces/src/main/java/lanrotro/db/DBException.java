package lanrotro.db;

/**
 * Checked exception for database failures in this package; it carries only a message.
 */
public class DBException extends Exception {

	/** Wird für Serialisierung genutzt */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param msg error message
	 */
	public DBException(String msg) {
		super(msg);
	}
}
