/*
 * Holds one record of the DBF payment file: a number, long and short payment texts, a counter and
 * a total, read by the column names in ERMSFinColumns; toString formats them for logging.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFRow;

import java.math.BigDecimal;

public class RMSFinLine {

	public Integer	no;
	public String		paymentText;
	public String		paymentTextShort;
	public Integer	counter;
	/**
	 * Summed by RMSFinItem.calculatePaidAmount.
	 */
	public BigDecimal	total;

	/**
	 * Each field is looked up by column name, not by position.
	 */
	public RMSFinLine(DBFRow row) {
		no = row.getInt(ERMSFinColumns.NO.getName());
		paymentText = row.getString(ERMSFinColumns.TXTLONG.getName());
		paymentTextShort = row.getString(ERMSFinColumns.TXTSHORT.getName());
		counter = row.getInt(ERMSFinColumns.COUNTER.getName());
		total = row.getBigDecimal(ERMSFinColumns.TOTAL.getName());
	}

	@Override
	public String toString() {
		return new StringBuilder("no<").append(no)
				.append("> paymentText<")
				.append(paymentText)
				.append("> paymentTextShort<")
				.append(paymentTextShort)
				.append(">")
				.append("> counter<")
				.append(counter)
				.append("> total<")
				.append(total)
				.append(">")
				.toString();
	}

}
