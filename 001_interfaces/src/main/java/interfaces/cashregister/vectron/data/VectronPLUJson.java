/*
 * Gson mapping of one sold item in a register command. Quantity, price and discount arrive as
 * strings, while the tax rates are parsed as BigDecimal values.
 */
package interfaces.cashregister.vectron.data;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Collection;

public class VectronPLUJson { 
	@SerializedName("No")
	public String no;
	@SerializedName("Name")
	public String name;
	@SerializedName("Quantity")
	public String quantity;
	@SerializedName("Price")
	public String price;
	@SerializedName("Discount")
	public String discount;
	@SerializedName("DepNo")
	public String depNo;
	@SerializedName("MGA")
	public String mga;
	@SerializedName("MGB")
	public String mgb;
	@SerializedName("Taxrate")
	public Collection<BigDecimal> taxrate;
	
}
