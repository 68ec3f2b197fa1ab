/*
 * Holds one receipt line: the article, its quantity, the VAT percent, and the unit and summed
 * prices, each bound by its field name.
 */
package interfaces.cashregister.hs3.data;

import java.math.BigDecimal;

public class ReceiptPosition {
	
	public BigDecimal article_quantity;
	public Integer articleid;
	public String articlename;
	public BigDecimal vatpercent;
	public BigDecimal unit_price;
	public BigDecimal sum_price;

}
