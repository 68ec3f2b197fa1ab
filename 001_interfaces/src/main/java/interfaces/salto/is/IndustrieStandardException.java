/*
 * Checked exception that carries a message for encoder protocol errors.
 */
package interfaces.salto.is;

public class IndustrieStandardException extends Exception{
	public IndustrieStandardException(String msg) {
		super(msg);
	}

}
