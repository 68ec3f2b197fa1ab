/*
 * Writes the bookings held by CompleteBookingsManager as Protel occupation lines into the file
 * named by config.inhouse. The lines go first into a sibling file with the .WORKING suffix, which
 * is then moved onto the target name, so the target appears only when fully written. writeToFile
 * ignores its path argument and uses the config instead; any failure is logged and rethrown as a
 * RuntimeException.
 */
package interfaces.cashregister.tipos;

import com.google.common.io.Files;

import interfaces.cashregister.general.CompleteBookingsManager;
import interfaces.cashregister.general.ICashRegisterImportItem;
import interfaces.cashregister.naramisprotel.data.ProtelOccupation;
import interfaces.cashregister.naramisprotel.data.ProtelOccupations;
import interfaces.zsoftinterface.data.config.ZSTiposProtelModule;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import util.logger.Logger;

public class TiposProtelBookingHandler extends CompleteBookingsManager implements ICashRegisterImportItem {

	private ZSTiposProtelModule	config;
	private static final String	WORKINGEXTENSION	= ".WORKING";

	public TiposProtelBookingHandler(ZSTiposProtelModule config) {
		this.config = config;
	}

	private ProtelOccupations createOccupations() {
		ProtelOccupations occupations = new ProtelOccupations();
		int count = 0;
		for (Booking b : getBooking()) {
			occupations.occupations.add( new ProtelOccupation( b ) );
			count++;
		}
		Logger.log( "Found " + count + " occupations" );
		return occupations;
	}

	@Override
	public void writeToFile(String path) {
		ProtelOccupations occupations = createOccupations();

		try {
			Logger.log( "Writing to Path<" + config.inhouse + WORKINGEXTENSION + ">" );

			File rename = new File( config.inhouse );
			File working = new File( config.inhouse + WORKINGEXTENSION );

			// Removes an old target file and an old working file first; the results of delete are
			// not checked.
			if( rename.exists() ) {
				Logger.log( "Old file " + config.inhouse + " exists deleting" );
				rename.delete();
			}

			if( working.exists() ) {
				Logger.log( "Old file " + working.getAbsolutePath() + " exists deleting" );
				working.delete();
			}

			// Writes ISO-8859-1 output with one occupation per line ending in \n; the writer is
			// closed before the move.
			try( OutputStreamWriter writer = new OutputStreamWriter( new FileOutputStream( working ),
					StandardCharsets.ISO_8859_1 ) ) {
				StringBuilder sb = new StringBuilder();
				for( ProtelOccupation occupation : occupations.occupations ) {
					sb.append( occupation.createFileString() );
					sb.append( "\n" );
				}
				writer.write( sb.toString() );
				writer.flush();
			}
			// Runs only after the writer has closed, so the moved file is complete.
			Files.move( working, rename );
		}
		catch( Exception e ) {
			Logger.printStackTrace( e );
			throw new RuntimeException( e );
		}
	}

}
