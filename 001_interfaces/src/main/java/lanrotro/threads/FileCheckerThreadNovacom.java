/*
 * Polls the configured out file and passes it to NovacomExportHandler, built with the module
 * config, url and credentials. A leftover .WORKING file is renamed to a timestamped .ERROR file,
 * the out file is renamed to .WORKING, and the handler processes it; the working file is deleted
 * only when the handler returns true. A NovacomExportException from the handler is caught and its
 * message sent as debug info through the handler's zsHandler, leaving the working file in place.
 * Each pass ends by sleeping for checkInterval.
 */
package lanrotro.threads;

import interfaces.cashregister.novacom.NovacomExportException;
import interfaces.cashregister.novacom.NovacomExportHandler;
import interfaces.zsoftinterface.data.config.ZSNovacomModule;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadNovacom extends UnlimitedThread {
	
	private static final int ERRORSLEEEPTIME 		= 30000;
	
	private static final String WORKINGEXTENSION 	= ".WORKING";
	private static final String ERROREXTENSION 		= ".ERROR";
	
	private	int	checkInterval;
	
	private String outPath;
	private String outPathWorking;

	private NovacomExportHandler novcamExportHandler;
	
	public FileCheckerThreadNovacom(String name, ZSNovacomModule config, String url, String username, String password, int checkInterval)
	{
		super(ERRORSLEEEPTIME, name);
		
		this.outPath 			= config.out;
		this.outPathWorking		= config.out + WORKINGEXTENSION;
		this.checkInterval 		= checkInterval;
		
		this.novcamExportHandler = new NovacomExportHandler(url, username, password, config);
	}
	
	public void work() throws InterruptedException
	{
	    File file =null;
		file = new File(this.outPath);
		
		if(file.exists())
		{
			boolean flag = handleWorkingFiles();
			
			if(flag)
				flag = renameToWorking();
	
			// Catching the exception here lets work() still reach the sleep below; the kept
			// .WORKING file is moved to .ERROR on a later pass that finds a new out file.
			if(flag)
			{
				try	{
					if (this.novcamExportHandler.handleFileUpdate(new File(this.outPathWorking)))
						deleteWorkingFiles();
				}
				catch (NovacomExportException e)
				{
					this.novcamExportHandler.zsHandler.sendDebugInfo(e.getMessage());
				}
			}
		}
		
		sleep(this.checkInterval);
	}
	
	/**
	 * Runs only when an out file exists, so a leftover working file waits until the next export
	 * arrives; returns false only when renaming it to .ERROR fails.
	 */
	private boolean handleWorkingFiles()
	{
		
		File hotelOutWorking = new File(outPathWorking);
		
		if(hotelOutWorking.exists())
		{
			Logger.log("Found <" + outPathWorking + ">");
			String errorTimeStamp = TimeHelper.getCurrentTimeFileError();
			String errorPath = (outPathWorking) + "." + errorTimeStamp + ERROREXTENSION;
			File outWorkingError = new File(errorPath);
			if(!hotelOutWorking.renameTo(outWorkingError))
			{
				Logger.log("Could not rename old working file (" + outPathWorking + ") skipping import");
				return false;
			}
			Logger.log("Renamed old working File to <" + errorPath + ">");
			return true;
		}	
		return true;
	}
	
	/**
	 * A null path or missing file counts as success.
	 */
	private boolean renameToWorking()
	{
		if(this.outPath != null)
		{
			File file =null;	
			file = new File(this.outPath);
			if(file.exists())
			{
				Logger.log("Found (" + this.outPath + ")");
				File rename = new File(this.outPathWorking);
				boolean flag = file.renameTo(rename);
				if(!flag)
				{
					Logger.log("Import failed could not rename (" + this.outPath + ")");
					return false;
				}
				Logger.log("File (" + this.outPath + ") renamed to (" + this.outPathWorking + ")");
			}
		}	
		return true;
	}
	
	/**
	 * A failed delete is only logged, and the file is set aside as .ERROR on a later pass.
	 */
	private void deleteWorkingFiles()
	{
		File hotelOutWorking = new File(this.outPathWorking);
		boolean res = hotelOutWorking.delete();
		if(res)
		{
			Logger.log(this.outPathWorking + " deleted");
		}
		else
		{
			Logger.log("Could not delete(" + this.outPathWorking + ")");
		}
	}
}
