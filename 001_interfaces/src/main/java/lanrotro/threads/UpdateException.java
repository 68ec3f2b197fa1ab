/*
 * A checked exception that carries only a message text.
 */
package lanrotro.threads;

public class UpdateException extends Exception {
	private static final long serialVersionUID = 1L;

	public UpdateException(String msg) {
		super(msg);
	}
}
