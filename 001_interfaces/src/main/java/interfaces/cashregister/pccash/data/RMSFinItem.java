/*
 * Reads every record of a DBF payment file into RMSFinLine objects and sums their totals as the
 * paid amount. readFile must run before calculatePaidAmount, which otherwise returns zero; read
 * errors are logged and not rethrown.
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

public class RMSFinItem {

	private String								filePath;
	public Collection<RMSFinLine>	rows;

	public RMSFinItem(String filePath) {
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

				RMSFinLine payment = new RMSFinLine(row);
				rows.add(payment);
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

	public BigDecimal calculatePaidAmount() {
		// Starting at scale 2 gives 0.00 for no rows; for example 0.00 + 5 + 7.5 adds up to 12.50.
		BigDecimal result = BigDecimal.ZERO.setScale(2);
		for (RMSFinLine line : rows) {
			result = result.add(line.total);
		}
		return result;
	}
}
