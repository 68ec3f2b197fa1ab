/*
 * Watches one export path and passes each file found there to the Matrix export handler through a
 * working-file handoff. Before a new file is taken, any working file left over from an earlier
 * round is renamed to a timestamped error file. Only then is the export renamed to the working
 * name and handed over, and the working file is deleted only when the handler reports success. A
 * failed handover therefore leaves the working file in place, to be moved aside on the next round.
 */
package lanrotro.threads;

import interfaces.cashregister.matrix.MatrixExportHandler;
import interfaces.zsoftinterface.data.config.ZSMatrixModule;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

/**
 * Periodically checks for the export file, renames it to a working file
 * and hands it to the Matrix export handler.
 */
public class FileCheckerThreadMatrix extends UnlimitedThread
{
    /**
     * Passed to the base thread's constructor; the pause between checks in work is checkInterval.
     */
    private static final int         ERRORSLEEEPTIME        = 30000;
    private static final String      WORKINGEXTENSION       = ".WORKING";
    private static final String      ERROREXTENSION         = ".ERROR";

    private int checkInterval;
    private String outPath;
    private String outPathWorking;
    private MatrixExportHandler matrixExportHandler;

    public FileCheckerThreadMatrix(String name, ZSMatrixModule config, String url, String username, String password, int checkInterval)
    {
        super(ERRORSLEEEPTIME, name);
        
        this.outPath        = config.out;
        // Example: an out path of export.txt gives export.txt.WORKING as the working name.
        this.outPathWorking = config.out+WORKINGEXTENSION;
        this.checkInterval  = checkInterval;
        this.matrixExportHandler = new MatrixExportHandler(url, username, password, config);
    }

    @Override
    public void work() throws InterruptedException
    {
     
        File file = new File(this.outPath);
        
        // Each step runs only if the one before it succeeded, so a failed rename skips the import
        // for this round and it is tried again after the next pause.
        if ( file.exists())
        {
            if(this.handleWorkingFiles())
            {
                if(this.renameToWorking())
                {
                    if( this.matrixExportHandler.handleFileUpdate(new File(this.outPathWorking)) )
                    {
                        this.deleteWorkingFiles();
                    }
                }
            }
        }
        sleep(this.checkInterval);
    }

    private boolean handleWorkingFiles()
    {
        File hotelOutWorking = new File(this.outPathWorking);
        if (hotelOutWorking.exists())
        {
            Logger.log("Found <"+this.outPathWorking+">");
            String errorTimeStamp = TimeHelper.getCurrentTimeFileError();
            // Example: export.txt.WORKING becomes export.txt.WORKING.<timestamp>.ERROR, with the
            // timestamp taken from TimeHelper.
            String errorPath = this.outPathWorking+"."+errorTimeStamp+ERROREXTENSION;
            File outWorkingError = new File(errorPath);
            
            if( !hotelOutWorking.renameTo(outWorkingError) )
            {
                Logger.log("Could not rename old working file ("+this.outPathWorking+") skipping import");
                return false;
            }
            else
            {
                Logger.log("Renamed old working File to <"+errorPath+">");
            }
        }
        return true;
    }

    private boolean renameToWorking()
    {
        boolean flag;
        // Returns true also when outPath is null or the file has gone, so only a failed rename
        // stops the import.
        if( this.outPath != null )
        {
            File file = new File(this.outPath);
            if ( file.exists())
            {
                Logger.log("Found ("+this.outPath+")");
                File rename = new File(this.outPathWorking);
                flag = file.renameTo(rename);
                if( !flag)
                {
                    Logger.log("Import failed could not rename ("+this.outPath+")");
                    return false;
                }
                else
                {
                    Logger.log("File ("+this.outPath+") renamed to ("+this.outPathWorking+")");
                }
            }
        }
        return true;
    }
    
    private void deleteWorkingFiles()
    {
        File hotelOutWorking = new File(this.outPathWorking);
        // A failed delete is only logged; the file then stays and is moved to an error name on the
        // next round.
        boolean res = hotelOutWorking.delete();
        if (res)
        {
            Logger.log(this.outPathWorking+" deleted");
        }
        else
        {
            Logger.log("Could not delete("+this.outPathWorking+")");
        }
    }
}
