/*
 * Holds the fields of an R line as filled by NovacomExportHandler; LINEITEMS and LINEITEMSV2 are
 * the accepted counts of "|" separated parts, type letter included.
 */
package interfaces.cashregister.naramisprotel.data;

import java.math.BigDecimal;

public class ProtelInvoiceInformation
{
    private static final EProtelLineTypes type = EProtelLineTypes.InvoiceInformation;
    public static final int LINEITEMS = 4;
    public static final int LINEITEMSV2 = 5;
    
    public Integer bookingId;
    public String roomNumber;
    public String unknownItem;
    public BigDecimal invoiceTotal;
}
