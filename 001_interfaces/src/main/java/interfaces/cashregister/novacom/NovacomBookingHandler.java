/*
 * Exports the bookings collected by the inherited manager as an occupation file at the path in
 * config.inhouse. writeToFile calls createOccupations to wrap every booking in a ProtelOccupation
 * and deletes any earlier target and working file. It then writes one line per occupation into a
 * working file named with the .WORKING suffix and moves that file onto the target. Any failure is
 * logged and rethrown unchecked.
 */
package interfaces.cashregister.novacom;

import com.google.common.io.Files;

import interfaces.cashregister.general.CompleteBookingsManager;
import interfaces.cashregister.general.ICashRegisterImportItem;
import interfaces.cashregister.naramisprotel.data.ProtelOccupation;
import interfaces.cashregister.naramisprotel.data.ProtelOccupations;
import interfaces.zsoftinterface.data.config.ZSNovacomModule;
import interfaces.zsoftinterface.data.responses.Booking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import util.logger.Logger;

public class NovacomBookingHandler extends CompleteBookingsManager implements ICashRegisterImportItem
{
    /**
     * Only inhouse is read, as the final output path.
     */
    private ZSNovacomModule config;
    private static final String WORKINGEXTENSION = ".WORKING";

    public NovacomBookingHandler(ZSNovacomModule config)
    {
        this.config = config;
    }

    /**
     * Keeps the order of getBooking(); the logged count equals the list size, 0 when there are no
     * bookings.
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
        Logger.log("Found " + count + " occupations");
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
            // Clearing both names first lets the move create the target from scratch.
            if (renameWorkingFile.exists())
            {
                Logger.log("Old file " + config.inhouse + " exists deleting");
                renameWorkingFile.delete();
            }
            if (workingFile.exists())
            {
                Logger.log("Old file " + workingFile.getAbsolutePath() + " exists deleting");
                workingFile.delete();
            }

            // Characters outside ISO-8859-1 cannot be represented in this charset; each occupation
            // is followed by a lone LF, so two bookings give two "{G|...}" lines.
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
            // Guava's Files.move puts the finished working file under the final name, so the
            // target name is only used once writing has finished.
            Files.move(workingFile, renameWorkingFile);
        } catch (Exception e)
        {
            // Failures are logged and passed on to the caller, so the bookings are not confirmed.
            Logger.printStackTrace(e);
            throw new RuntimeException(e);
        }
    }
}
