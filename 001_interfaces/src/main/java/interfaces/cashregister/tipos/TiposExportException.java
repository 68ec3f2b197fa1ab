/*
 * Checked exception that carries only a message text.
 */
package interfaces.cashregister.tipos;

public class TiposExportException extends Exception {

	public TiposExportException( String msg ) {
		super( msg );
	}

}
