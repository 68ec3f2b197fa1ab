/*
 * Gson-mapped pair of integers read from the JSON keys Money and Taxrate.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

public class Taxgroup {

    @SerializedName("Money")
    public Integer money;

    @SerializedName("Taxrate")
    public Integer taxRate;

}
