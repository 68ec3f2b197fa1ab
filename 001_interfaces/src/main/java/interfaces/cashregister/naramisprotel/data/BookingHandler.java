/*
 * Turns the bookings held by the inherited manager into occupation lines and writes them to the
 * file named by config.inhouse. writeToFile first builds a ProtelOccupations list through
 * createOccupations. It then removes any previous target and working file and writes all lines to
 * a working file in ISO-8859-1. Finally it moves that file onto the target name, so the target
 * name is only used once writing has finished.
 */
package interfaces.cashregister.naramisprotel.data;

import com.google.common.io.Files;

import interfaces.cashregister.general.CompleteBookingsManager;
import interfaces.cashregister.general.ICashRegisterImportItem;
import interfaces.zsoftinterface.data.config.ZSNaramisProtelModule;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import util.logger.Logger;

public class BookingHandler extends CompleteBookingsManager implements
        ICashRegisterImportItem
{
    /**
     * Module settings; only its inhouse field, the target file path, is read here.
     */
    private ZSNaramisProtelModule config;
    private static final String WORKINGEXTENSION = ".WORKING";
    
    public BookingHandler(ZSNaramisProtelModule config)
    {
        this.config  = config;
    }
    
    /**
     * Wraps each booking from getBooking() in a ProtelOccupation in iteration order; with no
     * bookings the list is empty and the logged count is 0.
     */
    private ProtelOccupations createOccupations()
    {
        ProtelOccupations result = new ProtelOccupations();
        int count = 0;
        for (Booking b : getBooking())
        {
            result.occupations.add(new ProtelOccupation(b));
            count++;
        }
        Logger.log("Found "+count+" occupations");
        return result;
    }

    @Override
    public void writeToFile(String path)
    {
        ProtelOccupations occupations = createOccupations();
        
        try
        {
            Logger.log("Writing to Path<" + config.inhouse + WORKINGEXTENSION + ">");
            File renameWorkingFile = new File(config.inhouse);
            File workingFile = new File(config.inhouse + WORKINGEXTENSION);
            // Both old files are removed first so the later move does not meet an existing target.
            if (renameWorkingFile.exists()) {
                Logger.log("Old file "+config.inhouse+" exists deleting");
                renameWorkingFile.delete();
            }
            if (workingFile.exists()) {
                Logger.log("Old file "+workingFile.getAbsolutePath()+" exists deleting");
                workingFile.delete();
            }
            
            // Each occupation becomes one "{G|...}" line ended by a single LF, so an empty list
            // yields an empty file.
            try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(workingFile), StandardCharsets.ISO_8859_1))
            {
                StringBuilder sb = new StringBuilder();
                for (ProtelOccupation occ : occupations.occupations)
                {
                    sb.append(occ.createFileString());
                    sb.append("\n");
                }

                writer.write(sb.toString());
                writer.flush();
            }
            Files.move(workingFile, renameWorkingFile);
        } catch (Exception e)
        {
            // Errors are logged and passed on to the caller, so the bookings are not confirmed.
            Logger.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }
}
