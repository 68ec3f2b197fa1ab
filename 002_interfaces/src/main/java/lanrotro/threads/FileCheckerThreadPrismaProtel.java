/*
 * Polls for an export file at the configured out path and hands it to a PrismaProtelExportHandler
 * built from the URL, credentials and module config. Each work() cycle first moves any leftover
 * .WORKING file aside under a timestamped .ERROR name. It then renames the new file to .WORKING,
 * passes it to the handler, and deletes it only when the handler returns true. Each step gates the
 * next through its boolean result, and the cycle sleeps checkInterval whatever the outcome.
 */
package lanrotro.threads;

import interfaces.cashregister.prisma.PrismaProtelExportHandler;
import interfaces.zsoftinterface.data.config.ZSPrismaProtelModule;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadPrismaProtel extends UnlimitedThread {
	/**
	 * Handed to the base class constructor together with the thread name.
	 */
	private static final int ERRORSLEEEPTIME = 30000;
	private static final String WORKINGEXTENSION = ".WORKING";
	private static final String ERROREXTENSION = ".ERROR";
	
	private int checkInterval;
	private String outPath;
	private String outPathWorking;

	private PrismaProtelExportHandler prismaProtelExportHandler;

	
	public FileCheckerThreadPrismaProtel(String name, ZSPrismaProtelModule config, 
			String url, String username, String password, int checkInterval) {
		super(ERRORSLEEEPTIME, name);
		
		// Setting up the file struct
		this.outPath = config.out;
		// Derived once here, so with out = /data/hotel.txt the working path is
		// /data/hotel.txt.WORKING for the life of the thread.
		this.outPathWorking = config.out + WORKINGEXTENSION;
		this.checkInterval = checkInterval;
		
		this.prismaProtelExportHandler = new PrismaProtelExportHandler(url, username, password, config);
	}

	@Override
	public void work() throws InterruptedException {
		// Testing if a new hotel file is available
		File file = new File(this.outPath);

		if (file.exists()) {
			// Reached only when a new file exists, so a stale working file stays untouched until
			// another export arrives.
			if(this.handleWorkingFiles()) { // Testing for old change folder working files
				if(this.renameToWorking()) { // Moving the new file to the working name
					File workingFile = new File(this.outPathWorking);
					// A false result leaves the working file in place, and the next cycle that
					// finds a new file renames it to an .ERROR name before taking the new one.
					if(this.prismaProtelExportHandler.handleFileUpdate(workingFile)) {					
						this.deleteWorkingFiles();
					}					
				}
			}
		}
		sleep(this.checkInterval);
	}
	
	private boolean handleWorkingFiles() {
		File hotelOutWorking = new File(this.outPathWorking);
		if(hotelOutWorking.exists()) {
			//we found a ".WORKING" file
			Logger.log("Found <" + this.outPathWorking + ">");

			// Renaming the old Working file
			String errorTimeStamp = TimeHelper.getCurrentTimeFileError();
			// The archive name keeps the working name and appends a dot, the TimeHelper stamp and
			// .ERROR, so repeated failures get distinct names as long as the stamps differ.
			String errorPath = this.outPathWorking + "." + errorTimeStamp + FileCheckerThreadPrismaProtel.ERROREXTENSION;
			File outWorkingError = new File(errorPath);
			if(!hotelOutWorking.renameTo(outWorkingError)) {
				Logger.log("Could not rename old working file (" + this.outPathWorking + 
						") skipping import");
				return false;
			} else {
				Logger.log("Renamed old working File to <" + errorPath + ">");
			}
		}
		return true;
	}
	
	private boolean renameToWorking() {
		
		// Also returns true when the file is absent, and the caller then goes on to the handler.
		if(this.outPath != null) {
			//building up the File
			File file = new File(this.outPath);
			if(file.exists()) {
				Logger.log("Found (" + this.outPath + ")");
				File rename = new File(this.outPathWorking);
				
				boolean flag = file.renameTo(rename);
				if (!flag) {
					Logger.log("Import failed could not rename (" + this.outPath + ")"); 
					return false;
				} else {
					Logger.log("File (" + this.outPath + ") renamed to (" +
							this.outPathWorking + ")");
				}
			}
		}
		return true;
	}
	
	private void deleteWorkingFiles() {
		File hotelOutWorking = new File(this.outPathWorking);
		boolean res = hotelOutWorking.delete();
		if(res) {
			Logger.log(this.outPathWorking + " deleted");
		} else {
			Logger.log("Could not delete(" + this.outPathWorking + ")");
		}
	}
}
