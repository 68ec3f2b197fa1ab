/*
 * Groups one invoice: its R line data, the T line that follows, and its G lines in file order.
 */
package interfaces.cashregister.naramisprotel.data;

import java.util.Collection;
import java.util.LinkedList;

public class ProtelInvoiceItem
{
    public ProtelInvoiceInformation information;
    public ProtelTableInformation table;
    public Collection<ProtelOrderItemInformation> items = new LinkedList<>();
}
