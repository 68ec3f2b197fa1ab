/*
 * Maps "QueryResult" to Integer-keyed DBInvoiceForReservation records in arrival order. Unlike its
 * siblings, it does not extend ZSoftResponseItem.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

import interfaces.zsoftinterface.offlinebackup.data.DBInvoiceForReservation;

import java.util.LinkedHashMap;

public class QueryInvoiceForReservation {
    @SerializedName("QueryResult")
    public LinkedHashMap<Integer, DBInvoiceForReservation> queryResult;
}
