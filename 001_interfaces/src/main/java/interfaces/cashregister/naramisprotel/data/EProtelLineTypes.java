/*
 * Maps the single letter that starts each export line to its line kind: "R" invoice, "T" table,
 * "G" order item. The static map is filled once from values(), and getFromString returns null for
 * any other string.
 */
package interfaces.cashregister.naramisprotel.data;

import java.util.HashMap;

public enum EProtelLineTypes
{
    InvoiceInformation("R"),
    TableInformation("T"),
    OrderItemInformation("G");
    
    private static final HashMap<String, EProtelLineTypes> nameToType = new HashMap<String, EProtelLineTypes>();
    static
    {
        for (EProtelLineTypes t : EProtelLineTypes.values())
            nameToType.put(t.lineString, t);
    }
    
    private String lineString;
    private EProtelLineTypes(String s) { lineString = s; }
    
    public static EProtelLineTypes getFromString(String s)
    {
        return nameToType.get(s);
    }
}
