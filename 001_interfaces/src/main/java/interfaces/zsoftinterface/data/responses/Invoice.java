/*
 * Invoice id with its amount, held as an Integer money value.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

public class Invoice {

	@SerializedName("Id")
	public Integer id;

	@SerializedName("Money")
	public Integer money;

}
