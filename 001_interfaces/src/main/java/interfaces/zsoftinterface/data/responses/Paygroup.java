/*
 * One payment share: an Integer money amount and its pay type string.
 */
package interfaces.zsoftinterface.data.responses;

import com.google.gson.annotations.SerializedName;

public class Paygroup {

	@SerializedName("Money")
	public Integer money;

	@SerializedName("PayType")
	public String payType;

}
