/*
 * Markers for the line format: each line starts with "{", ends with "}" and separates fields with
 * "|".
 */
package interfaces.cashregister.naramisprotel.data;

public class ProtelStatics
{
    public static final String TRENNZEICHEN = "|";
    public static final String STARTZEICHEN = "{";
    public static final String ENDZEICHEN = "}";
}
