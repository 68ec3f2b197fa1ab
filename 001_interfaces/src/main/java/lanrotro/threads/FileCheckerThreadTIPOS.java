/*
 * Scans the hotelOutPath directory for files named "Ums…csv" and imports each in turn through a
 * TiposExportHandler, then sleeps for checkInterval. Each file is first renamed to its path plus
 * ".WORKING" and handed to the handler, and the working file is deleted afterwards.
 */
package lanrotro.threads;

import interfaces.cashregister.tipos.TiposExportHandler;
import interfaces.zsoftinterface.data.config.ZSTiposModule;

import java.io.File;
import java.io.FilenameFilter;

import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadTIPOS extends UnlimitedThread	
{
	private static final int ERRORSLEEEPTIME=30000;
	private static final String WORKINGEXTENSION=".WORKING";
	private static final String ERROREXTENSION=".ERROR";
	/**
	 * Matching is case-sensitive at both ends. "Ums1.csv" matches, but "ums1.csv" and
	 * "Ums1.csv.WORKING" do not, so working files are never picked up as new imports.
	 */
	private static final String IMPORTFILESSTART="Ums";
	private static final String IMPORTFILESEND=".csv";
	
	private int checkInterval;
	
	private String hotelOutPath;
	
	private TiposExportHandler tiposExportHandler;

	
	public FileCheckerThreadTIPOS(String name,ZSTiposModule config,String url,String username, String password, int checkInterval)
	{
		super(ERRORSLEEEPTIME,name);
		this.hotelOutPath=config.hotelOutPath;

		this.checkInterval=checkInterval;
		
		this.tiposExportHandler=new TiposExportHandler(url, username, password);
	}
		
	@Override
	public void work() throws InterruptedException
	{	
		// Try to find import files
		File[] importFiles=getImportFiles();
		
		// listFiles returns null when hotelOutPath is not a readable directory, and this check
		// treats that like an empty result.
		if((importFiles!=null) && (importFiles.length > 0))
		{
			Logger.log("Found <"+importFiles.length+"> Files for import");
			
			//Try to import files
			for(File importFile : importFiles)
			{
				importFile(importFile);
			}
		}
		
		sleep(checkInterval);
	}

	private File[] getImportFiles() {
		File f = new File(hotelOutPath);
		File[] matchingFiles = f.listFiles(new FilenameFilter() {
		    @Override
		    public boolean accept(File dir, String name) {
		        if(name.startsWith(IMPORTFILESSTART) && name.endsWith(IMPORTFILESEND))
		        {
		            return true;
		        }
		        else
		        {
		        	return false;
		        }
		    }
		});
		
		return matchingFiles;
	}
	
	private void importFile(File f)
	{
		Logger.log("Importing<"+f.getName()+"> AbsoluteFile<"+f.getAbsolutePath()+">");
		
		// For example, "/out/Ums1.csv" is processed as "/out/Ums1.csv.WORKING".
		File rename=new File(f.getAbsolutePath()+WORKINGEXTENSION);
		
		//Check if working file already exists
		if(rename.exists())
		{
			Logger.log("Working File allready exists creating error file");
			// The error name has no timestamp, for example "/out/Ums1.csv.WORKING.ERROR".
			File errorFile=new File(f.getAbsolutePath()+WORKINGEXTENSION+ERROREXTENSION);
			
			boolean success=rename.renameTo(errorFile);
			
			if(!success)
			{
				Logger.log("Could not rename old working file <" + rename.getName()
						+ "> skipping import");
				return;
			}
			else
			{
				Logger.log("Renamed old working File to <" + errorFile.getName() + ">");
			}
			
			// Runs only after the rename above worked.
			rename.delete();
		}
		
		Logger.log("Changeing Filename to <"+rename.getName()+">");
		// If the rename fails, the original file stays and is tried again on the next pass.
		boolean result=f.renameTo(rename);
		
		if(result)
		{	
			Logger.log("Filename Changed");
			tiposExportHandler.handleFileUpdate(rename);
			// The working file is deleted once handleFileUpdate returns, without checking any
			// result from it. If the handler throws, the working file stays, and the next import
			// of the same name moves it to an error file.
			rename.delete();
		}
		else
		{
			Logger.log("Could not Change filename skipping");
		}
		
	}
	
		private boolean handleRMSWorkingFiles()
		{	
			return true;
		}
		
		private boolean renameRMSToWorking()
		{		
			return true;
		}
		
		private void deleteRMSWorkingFiles()
		{	
		}
		
		private void handleRMSArt()
		{	
		}
}
