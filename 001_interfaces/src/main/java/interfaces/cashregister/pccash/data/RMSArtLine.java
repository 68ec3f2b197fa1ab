/*
 * Holds one record of the DBF article file as public typed fields: three category levels with
 * number and text, the article number and text, a counter, a price, a total, and a tax class and
 * rate. The constructor fills every field from the record by the column names in ERMSArtColumns,
 * and toString turns them into a log line.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFRow;

import java.math.BigDecimal;

public class RMSArtLine {

	/**
	 * Category levels one to three are stored as separate number and text pairs.
	 */
	public Integer	categoryNumber1;
	public Integer	categoryNumber2;
	public Integer	categoryNumber3;
	public Integer	artikelNummer;

	public String		categoryText1;
	public String		categoryText2;
	public String		categoryText3;
	public String		artikelText;

	public Integer	counter;
	public BigDecimal	price;
	/**
	 * Summed by RMSArtItem.calculateTotal.
	 */
	public BigDecimal	total;
	public Integer		steuerKlasse;
	public BigDecimal	steuerSatz;

	/**
	 * Fields are read by column name, so the column order in the file does not matter.
	 */
	public RMSArtLine(DBFRow row) {
		categoryNumber1 = row.getInt(ERMSArtColumns.CATEGORY1.getName());
		categoryText1 = row.getString(ERMSArtColumns.CATEGORY1TEXT.getName());
		categoryNumber2 = row.getInt(ERMSArtColumns.CATEGORY2.getName());
		categoryText2 = row.getString(ERMSArtColumns.CATEGORY2TEXT.getName());
		categoryNumber3 = row.getInt(ERMSArtColumns.CATEGORY3.getName());
		categoryText3 = row.getString(ERMSArtColumns.CATEGORY3TEXT.getName());
		artikelNummer = row.getInt(ERMSArtColumns.ARTICELNUMBER.getName());
		artikelText = row.getString(ERMSArtColumns.ARTICELTEXT.getName());
		counter = row.getInt(ERMSArtColumns.COUNTER.getName());
		price = row.getBigDecimal(ERMSArtColumns.PRICE.getName());
		total = row.getBigDecimal(ERMSArtColumns.TOTAL.getName());
		steuerKlasse = row.getInt(ERMSArtColumns.TAXNUMBER.getName());
		steuerSatz = row.getBigDecimal(ERMSArtColumns.TAX.getName());
	}

	@Override
	public String toString() {
		// Produces Name<value> pairs for logging; null fields print as null.
		return new StringBuilder("Category1<").append(categoryNumber1)
				.append("> categoryText1<")
				.append(categoryText1)
				.append("> categoryNumber2<")
				.append(categoryNumber2)
				.append(">")
				.append("> categoryText2<")
				.append(categoryText2)
				.append("> categoryNumber3<")
				.append(categoryNumber3)
				.append("> categoryText3<")
				.append(categoryText3)
				.append("> artikelNummer<")
				.append(artikelNummer)
				.append("> artikelText<")
				.append(artikelText)
				.append("> counter<")
				.append(counter)
				.append("> price<")
				.append(price)
				.append("> total<")
				.append(total)
				.append("> steuerKlasse<")
				.append(steuerKlasse)
				.append("> steuerSatz<")
				.append(steuerSatz)
				.append(">")
				.toString();
	}

}
