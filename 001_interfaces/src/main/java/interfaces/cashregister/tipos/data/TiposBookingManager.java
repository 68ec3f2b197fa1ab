/*
 * Exports the inherited bookings as a semicolon-separated room list: each booking becomes a
 * TiposRoomLine, the header and all lines are written to a working file, and that file is then
 * moved to Rooms.csv. The path argument is put directly in front of the file names, so it has to
 * end with a separator already.
 */
package interfaces.cashregister.tipos.data;

import com.google.common.io.Files;

import interfaces.cashregister.general.CompleteBookingsManager;
import interfaces.cashregister.general.ICashRegisterImportItem;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import util.logger.Logger;

public class TiposBookingManager extends CompleteBookingsManager implements ICashRegisterImportItem {
	  
    private static final String WORKINGEXTENSION = ".working";
    private static final String EXPORTNAME = "Rooms.csv";
    
	@Override
	public void writeToFile(String path) {
		Collection<TiposRoomLine> lines = convertFromBooking();
		try
        {
			// Example: path "/exp/" gives "/exp/Rooms.csv.working" while writing and
			// "/exp/Rooms.csv" at the end. Without the trailing separator, the file name would be
			// joined onto the last directory name.
			String workingFileName = path + EXPORTNAME + WORKINGEXTENSION;
			String finishedName = path + EXPORTNAME; 
            try (FileWriter writer = new FileWriter(workingFileName, false)) {
            writer.write(TiposRoomLine.getHeader());
	        for (TiposRoomLine line : lines) {
	        	writer.write(line.toCSVString());
			}

	        writer.flush();

	        writer.close();
            }
            
            File f = new File(workingFileName);
            // The move happens only after the writer is closed, so a file named Rooms.csv only
            // appears once every line has been written.
            Files.move(f, new File(finishedName));
            
        }
        catch (IOException e1)
        {
            // An I/O failure is logged and passed on to the caller, so the bookings are not
            // confirmed.
            Logger.printStackTrace(e1);
            throw new RuntimeException(e1);
        }
	}

        
        /**
         * Keeps the order in which getBooking returns the bookings. An empty booking collection
         * still gives a file that holds just the header.
         */
        private Collection<TiposRoomLine> convertFromBooking() 
        {
            Collection<TiposRoomLine> result = new LinkedList<TiposRoomLine>();
            for( Booking b : this.getBooking()) {
            	TiposRoomLine line = new TiposRoomLine(b);
                result.add(line);
            }
            
            return result;
        }
            
	
	
}
