/*
 * Reads every record of a DBF article file into RMSArtLine objects and sums their totals. readFile
 * must run before calculateTotal, which otherwise returns zero; errors while reading are logged
 * and not rethrown.
 */
package interfaces.cashregister.pccash.data;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;
import com.linuxense.javadbf.DBFUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedList;

import util.logger.Logger;

public class RMSArtItem {

	private String								filePath;
	public Collection<RMSArtLine>	rows;

	public RMSArtItem(String filePath) {
		this.filePath = filePath;
		rows = new LinkedList<>();
	}

	public void readFile() {
		DBFReader reader = null;
		try {
			Logger.log("Start reading <" + filePath + ">");
			reader = new DBFReader(new FileInputStream(filePath));

			DBFRow row;
			while((row = reader.nextRow()) != null) {

				RMSArtLine artikel = new RMSArtLine(row);
				rows.add(artikel);
			}
			Logger.log("Finished reading");
		}
		catch(DBFException e) {
			Logger.printStackTrace(e);
		}
		catch(IOException e) {
			Logger.printStackTrace(e);
		}
		finally {
			DBFUtils.close(reader);
		}
	}

	public BigDecimal calculateTotal() {
		// Starting at scale 2 gives 0.00 for no rows; add keeps the larger scale, so 0.00 + 12.5
		// gives 12.50.
		BigDecimal result = BigDecimal.ZERO.setScale(2);
		for (RMSArtLine rmsLine : rows) {
			result = result.add(rmsLine.total);
		}
		return result;
	}
}
