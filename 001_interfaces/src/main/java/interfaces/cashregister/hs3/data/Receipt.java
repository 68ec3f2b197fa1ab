/*
 * Holds the data of one receipt. Its public fields are bound by Jackson to elements with the same
 * names. Up to three payment methods each pair a method id with its total amount. The positions
 * are read from repeated receiptposition elements that have no wrapper element around them.
 */
package interfaces.cashregister.hs3.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.math.BigDecimal;
import java.util.Collection;

public class Receipt {
	
	public Integer receiptid;
	public Integer occupationid;
	public String receiptdate;
	public String receipttime;
	
	public Integer clerkid;
	public String clerkname;
	
	public Integer guestid;
	
	public Integer paymentmethod1;
	public BigDecimal paymentmethod1_total_amount;
	
	public Integer paymentmethod2;
	public BigDecimal paymentmethod2_total_amount;
	
	public Integer paymentmethod3;
	public BigDecimal paymentmethod3_total_amount;
	
	@JsonProperty(value = "receiptposition")
	@JacksonXmlElementWrapper(useWrapping = false)
	public Collection<ReceiptPosition> receiptPosition;

}
