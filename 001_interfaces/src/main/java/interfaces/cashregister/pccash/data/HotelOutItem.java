/*
 * Reads every record of a dBase (DBF) file into a list of HotelOutRow objects and then logs each
 * row. The constructor only stores the path and creates an empty list. readFile fills that list
 * and appends on each call without clearing it, so reading twice holds each record twice.
 * HotelOutRow copies one record's columns, looked up by the names in EHotelOutColumns, into typed
 * public fields. Read and parse errors are logged and not rethrown, so after a failure rows keeps
 * whatever was read before it.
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
import java.util.Date;
import java.util.LinkedList;

import util.logger.Logger;

public class HotelOutItem {

	private String								filePath;
	/**
	 * Public and filled only by readFile; callers read it directly after that call.
	 */
	public Collection<HotelOutRow>	rows;

	public HotelOutItem(String filePath) {
		this.filePath = filePath;
		rows = new LinkedList<>();
	}

	public void readFile() {
		DBFReader reader = null;
		try {
			reader = new DBFReader(new FileInputStream(filePath));

			reader.getFieldCount();

			DBFRow row;
			// nextRow returns null after the last record, which ends the loop; an empty file
			// leaves rows empty.
			while((row = reader.nextRow()) != null) {

				HotelOutRow artikel = new HotelOutRow(row);
				rows.add(artikel);
			}

			// The listing runs only after the whole file was read, so an exception part way
			// through skips it.
			Logger.log("Listing data:");
			for (HotelOutRow outRow : rows) {
				Logger.log(outRow.toString());
			}
		}
		catch(DBFException e1) {
			Logger.printStackTrace(e1);
		}
		catch(IOException e) {
			Logger.printStackTrace(e);
		}
		finally {
			// Runs on success and after either caught error, so the reader is closed in every
			// case.
			DBFUtils.close(reader);
		}
	}

	public static class HotelOutRow {

		public Long				gastNummer;
		public String			artikelNummer;
		public String			artikelBeschreibung;
		public BigDecimal	einzelPreis;
		public BigDecimal	anzahl;
		public BigDecimal	gesammtSumme;
		public BigDecimal	gesammtSummeNetto;
		public Integer		status;
		public BigDecimal	steuerSatz;
		public Integer		warenGruppe;
		public String			warenGruppenBeschreibung;
		public Date				datum;
		public String			zeit;
		public Integer		bediener;
		public String			bedienerText;
		public Integer		filiale;

		/**
		 * Each field is read by column name, so the order of the columns in the file does not
		 * matter.
		 */
		public HotelOutRow(DBFRow row) {
			gastNummer = row.getLong(EHotelOutColumns.GAST_NR.getName());
			artikelNummer = row.getString(EHotelOutColumns.ARTNR.getName());
			artikelBeschreibung = row.getString(EHotelOutColumns.ARTBEZ.getName());
			einzelPreis = row.getBigDecimal(EHotelOutColumns.PREIS.getName());
			anzahl = row.getBigDecimal(EHotelOutColumns.STUECK.getName());
			gesammtSumme = row.getBigDecimal(EHotelOutColumns.TOTAL.getName());
			gesammtSummeNetto = row.getBigDecimal(EHotelOutColumns.TOTALNET.getName());
			status = row.getInt(EHotelOutColumns.STATUS.getName());
			steuerSatz = row.getBigDecimal(EHotelOutColumns.TAX_SATZ.getName());
			warenGruppe = row.getInt(EHotelOutColumns.WGNR.getName());
			warenGruppenBeschreibung = row.getString(EHotelOutColumns.WGTEXT.getName());
			datum = row.getDate(EHotelOutColumns.DATUM.getName());
			zeit = row.getString(EHotelOutColumns.ZEIT.getName());
			bediener = row.getInt(EHotelOutColumns.BEDIENER.getName());
			bedienerText = row.getString(EHotelOutColumns.BED_TEXT.getName());
			filiale = row.getInt(EHotelOutColumns.FILIALE.getName());
		}

		@Override
		public String toString() {
			// Builds one log line of Name<value> pairs; null fields print as null.
			return new StringBuilder("GastNummer<").append(gastNummer)
					.append("> artikelNummer<")
					.append(artikelNummer)
					.append("> Artikelbeschreibung<")
					.append(artikelBeschreibung)
					.append(">")
					.append("> EinzelPreis<")
					.append(einzelPreis)
					.append("> Anzahl<")
					.append(anzahl)
					.append("> GesammtSumme<")
					.append(gesammtSumme)
					.append("> Status<")
					.append(status)
					.append("> steuerSatz<")
					.append(steuerSatz)
					.append("> WarenGruppe<")
					.append(warenGruppe)
					.append("> WarenGruppenBeschreibung<")
					.append(warenGruppenBeschreibung)
					.append("> Datum<")
					.append(datum)
					.append("> Zeit<")
					.append(zeit)
					.append("> Bediener<")
					.append(bediener)
					.append("> BedienerText<")
					.append(bedienerText)
					.append("> Filiale<")
					.append(filiale)
					.append(">")
					.toString();
		}
	}

}
