/*
 * Holds the program version as a display string and as a separate integer.
 */
package seltelix;

public class Version {
    public static final String version_string = "2.0.0.493";
    public static final Integer version = 2381;
}
