/*
 * Polls the configured receipts path and passes each file found there to HS3ExportHandler by path.
 * A leftover .WORKING file from an earlier pass is first renamed to a timestamped .ERROR file,
 * then the receipts file is renamed to .WORKING and handed to the handler. No result of
 * handleFileUpdate is used, so the working file is deleted right after that call returns. Every
 * pass ends by sleeping for checkInterval.
 */
package lanrotro.threads;

import interfaces.cashregister.hs3.HS3ExportHandler;
import interfaces.zsoftinterface.data.config.ZSHS3Module;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadHS3 extends UnlimitedThread {
	private static final int ERRORSLEEEPTIME 	= 30000;
	private static final String WORKINGEXTENSION 	= ".WORKING";
	private static final String ERROREXTENSION 	= ".ERROR";
	
	private	int	checkInterval;

	private String receiptsPath;
	private String receiptsPathWorking;
	
	private HS3ExportHandler hs3ExportHandler;
	
	public FileCheckerThreadHS3(String name, ZSHS3Module config, String url, String username, String password, int checkInterval)
	{
		super(ERRORSLEEEPTIME, name);
		this.receiptsPath 		= config.receipts;
		this.receiptsPathWorking 	= config.receipts + WORKINGEXTENSION;
		this.checkInterval 		= checkInterval;
		
		this.hs3ExportHandler = new HS3ExportHandler(url, username, password);
	}
	
	
	public void work() throws InterruptedException
	{
		File file =null;
		boolean flag=false;
		file = new File(this.receiptsPath);
		
		if(file.exists())
		{
			flag = handleWorkingFiles();
			
			if(flag)
				flag = renameToWorking();
			
			// Because deletion follows the handler call directly, a .WORKING file survives to the
			// next pass only when the delete fails or the handler call does not return normally.
			if(flag)
			{
				this.hs3ExportHandler.handleFileUpdate(this.receiptsPathWorking);
				deleteRMSWorkingFiles();
			}
		}
		sleep(this.checkInterval);
		
	}
	
	/**
	 * Moves an old working file aside to receiptsPathWorking + "." + timestamp + ".ERROR"; returns
	 * false only when that rename fails, which skips the import.
	 */
	private boolean handleWorkingFiles()
	{
		
		File hotelOutWorking = new File(this.receiptsPathWorking);
		
		if(hotelOutWorking.exists())
		{
			Logger.log("Found <" + this.receiptsPathWorking + ">");
			String errorTimeStamp = TimeHelper.getCurrentTimeFileError();
			String errorPath = (this.receiptsPathWorking) + "." + errorTimeStamp + FileCheckerThreadHS3.ERROREXTENSION;
			File hotelOutWorkingError = new File(errorPath);
			if(!hotelOutWorking.renameTo(hotelOutWorkingError))
			{
				Logger.log("Could not rename old working file <" + this.receiptsPathWorking + "> skipping import");
				return false;
			}
			Logger.log("Renamed old working File to <" + errorPath + ">");
			return true;	
		}
		return true;
	}
	
	/**
	 * Existence is checked again because the file can change after work() tested it; a null path
	 * or missing file returns true.
	 */
	private boolean renameToWorking()
	{
		if(this.receiptsPath != null)
		{
			File file =null;	
			file = new File(this.receiptsPath);
			if(file.exists())
			{
				Logger.log("Found <" + this.receiptsPath + ">");
				File rename = new File(this.receiptsPathWorking);
				boolean flag = file.renameTo(rename);
				if(!flag)
				{
					Logger.log(("Import failed could not rename <") + this.receiptsPath + ">");
					return false;
				}
				Logger.log("File <" + this.receiptsPath + "> renamed to <" + this.receiptsPathWorking + ">");
			}
		}	
		return true;
	}
	
	/**
	 * Failure is only logged; the file left behind is renamed to .ERROR on a later pass.
	 */
	private void deleteRMSWorkingFiles()
	{
		File hotelOutWorking = new File(this.receiptsPathWorking);
		boolean res = hotelOutWorking.delete();
		if(res)
		{
			Logger.log(this.receiptsPathWorking + " deleted");
		}
		else
		{
			Logger.log("Could not delete<" + this.receiptsPathWorking + ">");
		}
	}
	
}
