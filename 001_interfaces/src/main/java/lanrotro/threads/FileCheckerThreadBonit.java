/*
 * Watches for an export file at hotelOutPath and feeds it to BonitExportHandler in four gated
 * steps: a leftover .WORKING file is set aside as a timestamped .ERROR file, the export file is
 * renamed to .WORKING, the handler processes it, and the working file is deleted only if the
 * handler returned true. Each step runs only when the one before returned true, and every pass
 * ends by sleeping for checkInterval.
 */
package lanrotro.threads;

import interfaces.cashregister.bonit.BonitExportHandler;
import interfaces.zsoftinterface.data.config.ZSBonitModule;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadBonit extends UnlimitedThread {
	private static final int ERRORSLEEEPTIME = 30000;
	private static final String WORKINGEXTENSION = ".WORKING";
	private static final String ERROREXTENSION = ".ERROR";
	
	private int checkInterval;
	
	private String outPath;
	private String outPathWorking;

	private BonitExportHandler bonitExportHandler;
	
	public FileCheckerThreadBonit(String name, ZSBonitModule config, String url, String username, String password, int checkInterval)
	{
		super(ERRORSLEEEPTIME, name);
		this.outPath = config.hotelOutPath;
		this.outPathWorking = config.hotelOutPath + WORKINGEXTENSION;
		this.checkInterval = checkInterval;
		
		this.bonitExportHandler = new BonitExportHandler(url, username, password);
	}
	
	public void work() throws InterruptedException
	{
	    File file =null;
	    boolean flag=false;
		file = new File(this.outPath);
		
		if(file.exists())
		{
			flag = handleWorkingFiles();
			
			if(flag)
				flag = renameToWorking();
	
			if(flag)
				flag = this.bonitExportHandler.handleFileUpdate(new File(this.outPathWorking));
		
			if(flag)
				deleteWorkingFiles();
		}
		sleep(this.checkInterval);
	}
	
	/**
	 * A working file still present means an earlier pass did not delete it; renaming it to
	 * outPathWorking + "." + timestamp + ".ERROR" keeps it for inspection and frees the name.
	 * Returns false only when that rename fails, which blocks this pass.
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
				Logger.log(("Could not rename old working file (") + outPathWorking + ") skipping import");
				return false;
			}
			Logger.log("Renamed old working File to <" + errorPath + ">");
			return true;
		}	
		return true;
	}
	
	/**
	 * Returns true when outPath is null or the file is gone, so having nothing to rename counts as
	 * success.
	 */
	private boolean renameToWorking()
	{
		if(this.outPath != null)
		{
			File file =null;	
			file = new File(this.outPath);
			if(file.exists())
			{
				Logger.log(("Found (") + this.outPath + ")");
				File rename = new File(this.outPathWorking);
				boolean flag = file.renameTo(rename);
				if(!flag)
				{
					Logger.log(("Import failed could not rename (") + this.outPath + ")");
					return false;
				}
				Logger.log("File (" + this.outPath + ") renamed to (" + this.outPathWorking + ")");
			}
		}	
		return true;
	}
	
	/**
	 * A failed delete is only logged; the leftover file is moved to .ERROR on a later pass.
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
