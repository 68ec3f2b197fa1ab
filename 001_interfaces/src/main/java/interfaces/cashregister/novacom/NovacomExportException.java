/*
 * Checked exception carrying only a message, used by NovacomExportHandler for unreadable files and
 * for structure or parse errors.
 */
package interfaces.cashregister.novacom;

public class NovacomExportException extends Exception
{
    public NovacomExportException(String msg)
    {
        super(msg);
    }

}
