/*
 * Fetches pending guest registrations and writes them to one semicolon-separated CSV file in
 * ISO-8859-1 with CRLF line ends. It then reports the outcome back through the same request type.
 * getGuestRegs drives the flow: a first sendGetGuestReg with an empty request fetches the data,
 * and writeToFile stores it. A second sendGetGuestReg then carries the confirmation.
 */
package interfaces.guestreg.sidap;

import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSSidapModule;
import interfaces.zsoftinterface.data.requests.GetGuestReg;
import interfaces.zsoftinterface.data.requests.GetGuestRegConfirmationItem;
import interfaces.zsoftinterface.data.responses.GetGuestRegResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.LinkedList;

import util.TimeHelper;
import util.logger.Logger;

public class SidapGuestregImporter {
	private ZSInterfaceHandler zsHandler;
	private ZSSidapModule config;
	/**
	 * First line of every file written; each registration's row follows on its own line.
	 */
	private final String csvHeader = "ERSTELLDATUM;FAMILIENNAME;VORNAME;GEBURTSDATUM;GESCHLECHT;GEBURTSORT;HEIMATORT;NATIONALITAET;ADRESSE;ADRESSE2;PLZ;ORT;LAND;LANDESKENNZEICHEN;BERUF;FZ_KENNZEICHEN;AUSWEISTYP;AUSWEIS_NR;ZIMMER_NR;ANZPERS_BIS16;ANZPERS_AB16;ANKUNFTSDATUM;ABREISEDATUM\r\n";
	public SidapGuestregImporter(String apiUrl,String apiUsername, String apiPassword, ZSSidapModule config) {
		try {
			this.zsHandler = new ZSInterfaceHandler(apiUrl, apiUsername, apiPassword);
			this.config=config;
		} catch (UnsupportedEncodingException e) {
			Logger.printStackTrace(e);
		}
	}
	public void getGuestRegs() {
		
		GetGuestRegResponse result = this.zsHandler.sendGetGuestReg(new GetGuestReg());
		// Nothing is written or confirmed when the fetch fails or returns no registrations.
		if (result==null || result.guestRegs==null || result.guestRegs.isEmpty()) {
			return;
		}
		GetGuestReg guestReg = new GetGuestReg();
		LinkedList<Integer> confirmation = new LinkedList<Integer>();
		StringBuilder fileString = new StringBuilder(this.csvHeader);
		for (GetGuestRegResponse.GuestReg s: result.guestRegs) {
			String regString = s.toCsvString();
			// A registration whose CSV row is null is left out of both the file and the
			// confirmation list.
			if (regString!=null) {
				confirmation.add(s.id);
				fileString.append(regString+"\r\n");
			}
		}
		String fileResult=this.writeToFile(fileString.toString());
		GetGuestRegConfirmationItem confirmations = new GetGuestRegConfirmationItem(config.interfaceId);
		// On a write failure, error 100 is sent with the message and no ids, so none of the
		// registrations are confirmed.
		if (fileResult!=null) {
			confirmations.error=100;
			confirmations.debug=fileResult;
		} else {
			confirmations.guestRegs=confirmation;
		}
		guestReg.confirmations.add(confirmations);
		this.zsHandler.sendGetGuestReg(guestReg);
	}
	/**
	 * Returns null on success and an error text otherwise; getGuestRegs sends that text as the
	 * debug field.
	 */
	public String writeToFile(String fileString) {
		try {
			if (this.config.fileLocation==null || "".equals(this.config.fileLocation)) {
				return "Invald config no FileLocation";
			}
			if (this.config.hotelId==null || this.config.hotelId==0) {
				return "Invald config no HotelId";
			}
			Logger.log("Writing to Path<"+this.config.fileLocation+">");
			// The file goes into the folder fileLocation. An existing file with the same name is
			// overwritten.
			File working = new File(this.config.fileLocation, this.getFileName());
			// In ISO-8859-1 each umlaut takes one byte; the writer replaces characters outside
			// this charset.
			try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(working), StandardCharsets.ISO_8859_1)) {
				writer.write(fileString);
				writer.flush();
			}
			return null;
		} catch(Exception e) {
			Logger.printStackTrace(e);
			return e.getMessage();
		}
	}
	public String getFileName() {
		Calendar calender = Calendar.getInstance();
		// With hotelId 42 the name is 42_, then the TimeHelper part, then _GEN_ZIM.csv.
		return this.config.hotelId+"_"+TimeHelper.getSidapFilename()+"_GEN_ZIM.csv";	
	}
}
