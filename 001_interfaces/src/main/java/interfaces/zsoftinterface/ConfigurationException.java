/*
 * Checked exception that carries only a message; ZSConfigLoader throws it when loading
 * configuration fails.
 */
package interfaces.zsoftinterface;

public class ConfigurationException extends Exception
{

	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message)
	{
		super(message);
	}
}
