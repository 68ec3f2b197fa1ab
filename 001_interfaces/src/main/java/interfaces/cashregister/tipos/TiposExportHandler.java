/*
 * Turns a file of CSV lines into one CashRegAddItems request sent through ZSInterfaceHandler.
 * handleFileUpdate reads the file as ISO-8859-1, keeps each line for which loadCSV returns true
 * and passes the kept lines to createCashRegAddItems. If creating the handler throws, the error is
 * logged and zsHandler stays null.
 */
package interfaces.cashregister.tipos;

import interfaces.cashregister.tipos.data.TiposOrderLine;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.requests.CashRegAddItems;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import util.FileHandler;
import util.logger.Logger;

public class TiposExportHandler {

	private ZSInterfaceHandler zsHandler;

	public TiposExportHandler(String url, String username, String password) {
		try {
			zsHandler = new ZSInterfaceHandler( url, username, password );
		}
		catch( UnsupportedEncodingException e ) {
			Logger.printStackTrace( e );
		}
	}

	public void handleFileUpdate(File update) {
		FileHandler fh = null;
		try {
			fh = new FileHandler( update.getAbsolutePath() );
			String content = fh.getString( StandardCharsets.ISO_8859_1 );
			// Splitting on \n leaves a trailing \r on CRLF lines, and split drops trailing empty
			// strings.
			String[] lines = content.split( "\n" );
			Logger.log( "Found <" + lines.length + "> lines" );
			LinkedList<TiposOrderLine> tiposLines = new LinkedList<>();
			for( int i = 0; i < lines.length; i++ ) {
				TiposOrderLine line = new TiposOrderLine();
				if( line.loadCSV( lines[i] ) ) {
					Logger.log( line.toString() );
					tiposLines.add( line );
				}

			}
			// The request is sent even when no line was accepted.
			CashRegAddItems senditem = createCashRegAddItems( tiposLines );
			zsHandler.sendCashRegAddItmes( senditem );
			fh.closeWriter();
		}
		catch( IOException e ) {
			Logger.printStackTrace( e );
		}
	}

	private CashRegAddItems createCashRegAddItems(LinkedList<TiposOrderLine> tiposLines) {
		CashRegAddItems result = new CashRegAddItems();
		for( TiposOrderLine line : tiposLines ) {
			// Overwritten for each line, so the request carries the hotelNo of the last line.
			result.id = line.hotelNo;
			result.cashRegAddItems.add( new CashRegAddItems.CashRegAddItem( line ) );
		}
		return result;
	}

}
