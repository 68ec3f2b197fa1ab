/*
 * Holds one parsed G line; LINEITEMS counts its "|" parts including the type letter, and taxRate
 * comes from configuration rather than from the line.
 */
package interfaces.cashregister.naramisprotel.data;

import java.math.BigDecimal;

public class ProtelOrderItemInformation
{
    private static final EProtelLineTypes type = EProtelLineTypes.OrderItemInformation;
    public static final int LINEITEMS = 5;

    public Integer articleGroup;
    public Integer taxGroup;
    public BigDecimal price;
    public String articleName;
    public Integer taxRate;
}
