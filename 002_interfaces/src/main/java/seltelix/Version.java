/*
 * Holds a display version string and a separate integer version number.
 */
package seltelix;

public class Version {
	public final static String version_string = "2.0.0.956";
	public final static Integer version = 2844;

}
