/*
 * Holds the fields of a T line; LINEITEMS and LINEITEMSV2 are the accepted part counts, 8 or 9,
 * and the parser fills every field up to tip, leaving unknown unset.
 */
package interfaces.cashregister.naramisprotel.data;

import java.math.BigDecimal;

public class ProtelTableInformation
{
    private static final EProtelLineTypes type = EProtelLineTypes.TableInformation;
    public static final int LINEITEMS = 8;
    public static final int LINEITEMSV2 = 9;
    
    public Integer tableNumber;
    public Integer bonNumber;
    public Integer unkownNumber;
    public Integer waiterId;
    public String date;
    public String time;
    public BigDecimal tip;
    public BigDecimal unknown;
}
