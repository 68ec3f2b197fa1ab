/*
 * Watches one configured out file and, when it exists, hands it to a TiposProtelExportHandler
 * under its ".WORKING" name. The order is fixed: a leftover working file is moved to a timestamped
 * error name, the out file is renamed to working, the handler runs, and the working file is
 * deleted only if the handler returned true. A TiposExportException is sent as debug info through
 * the handler's zsHandler and leaves the working file for a later pass to move aside.
 */
package lanrotro.threads;

import interfaces.cashregister.tipos.TiposExportException;
import interfaces.cashregister.tipos.TiposProtelExportHandler;
import interfaces.zsoftinterface.data.config.ZSTiposProtelModule;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadTIPOSProtel extends UnlimitedThread	
{
	private static final int ERRORSLEEEPTIME=30000;
	private static final String WORKINGEXTENSION=".WORKING";
	private static final String ERROREXTENSION=".ERROR";
	
	private int checkInterval;
	
	private String outPath;
	
	private String outPathWorking;
	
	private TiposProtelExportHandler tiposProtelExportHandler;

	
	public FileCheckerThreadTIPOSProtel(String name,ZSTiposProtelModule config,String url,String username, String password, int checkInterval)
	{
		super(ERRORSLEEEPTIME,name);
		this.outPath=config.out;

		// For example, "protel.out" becomes "protel.out.WORKING".
		this.outPathWorking=config.out+WORKINGEXTENSION;
		
		this.checkInterval=checkInterval;
		
		this.tiposProtelExportHandler=new TiposProtelExportHandler(url, username, password, config);
	}
	
	@Override
	public void work() throws InterruptedException
	{	
		File file = new File(outPath);
		
		if(file.exists())
		{
			// Short-circuit: renameToWorking runs only after any old working file has been moved
			// away.
			if(handleWorkingFiles() && renameToWorking())
			{
				try
				{
					boolean success=tiposProtelExportHandler.handleFileUpdate(new File(outPathWorking));
					
					// On false, the working file stays and becomes an error file once a new out
					// file appears.
					if(success)
					{
						deleteWorkingFiles();
					}
				}
				catch(TiposExportException e)
				{
					tiposProtelExportHandler.zsHandler.sendDebugInfo(e.getMessage());
				}
			}
			
		}
		
		sleep(checkInterval);
	}

	//Check if the .working file exists. If existing rename it, abort
	//handling if that fails.
	private boolean handleWorkingFiles()
	{
		File hotelOutWorking = new File(outPathWorking);

		if (hotelOutWorking.exists()) {
			Logger.log("Found <" + outPathWorking + ">");

			String errorTimeStamp = TimeHelper.getCurrentTimeFileError();

			// The result is "<out>.WORKING.<stamp>.ERROR", with the stamp taken from
			// TimeHelper.getCurrentTimeFileError.
			String errorPath = outPathWorking + "." + errorTimeStamp + ERROREXTENSION;
			File outWorkingError = new File(errorPath);
			boolean success = hotelOutWorking.renameTo(outWorkingError);

			if (!success) {
				Logger.log("Could not rename old working file (" + outPathWorking
						+ ") skipping import");
				return false;
			} else {
				Logger.log("Renamed old working File to <" + errorPath + ">");
			}
		}

		return true;
	}
	
	//Rename current out file so it cant be changed during processing
		private boolean renameToWorking()
		{
			// Only try to rename files if configuration is set 
			if(outPath != null )
			{
				File file = new File(outPath);
									
				if(file.exists())
				{
					Logger.log("Found ("+outPath+")");

					File rename = new File(outPathWorking);

					boolean flag=file.renameTo(rename);

					if(!flag)
					{
						Logger.log("Import failed could not rename ("+outPath+")");
						return false;
					}
					else
					{
						Logger.log("File ("+outPath+") renamed to ("+outPathWorking+")");
					}
				}
			}
			return true;
		}
		
		//Delete working file after it was handled.
		private void deleteWorkingFiles()
		{
			File hotelOutWorking = new File(outPathWorking);
			
			// A failed delete is only logged; the file is then moved to an error name on the next
			// pass that finds a new out file.
			boolean res=hotelOutWorking.delete();
			if(res)
			{
				Logger.log(outPathWorking+" deleted");
			}
			else
			{
				Logger.log("Could not delete("+outPathWorking+")");
			}
		}
}
