/*
 * Holds the parts of a query as separate strings under the Select, Table, Where, Join, GroupBy,
 * Having and Limit keys; any part left unset stays null.
 */
package interfaces.zsoftinterface.data.requests;

import com.google.gson.annotations.SerializedName;

public class ZSQuery {
    @SerializedName("Select") public String select;
    @SerializedName("Table") public String table;
    @SerializedName("Where") public String where;
    @SerializedName("Join") public String join;
    @SerializedName("GroupBy") public String groupBy;
    @SerializedName("Having") public String having;
    @SerializedName("Limit") public String limit;
}
