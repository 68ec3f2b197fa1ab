/*
 * Gson reads the object under "QueryResult" into an Integer-keyed map of DBInvoiceEntry records,
 * keeping the order in which the keys arrive.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.data.ZSoftResponseItem;
import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceEntry;

import java.util.LinkedHashMap;

public class InvoiceEntryQueryResponse extends ZSoftResponseItem {
    @SerializedName("QueryResult")
    public LinkedHashMap<Integer, DBInvoiceEntry> queryResult;
}
