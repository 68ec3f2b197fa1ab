/*
 * Watches the bookings file named by config.bookingsdat and passes each new one to a
 * ViertlExportHandler built from the URL, credentials and module config. A work() cycle archives
 * any leftover .WORKING file under a timestamped .ERROR name. It then renames the bookings file to
 * .WORKING, hands it to the handler, and deletes it only when the handler returns true. A false
 * result at any step stops that cycle, and checkInterval is slept in every case.
 */
package lanrotro.threads;

import interfaces.cashregister.viertel.ViertlExportHandler;
import interfaces.zsoftinterface.data.config.ZSViertlModule;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadViertl extends UnlimitedThread {
	private static final int ERRORSLEEEPTIME = 30000;
	private static final String WORKINGEXTENSION = ".WORKING";
	private static final String ERROREXTENSION = ".ERROR";
	
	private int checkInterval;
	private String outPath;
	private String outPathWorking;

	private ViertlExportHandler viertlExportHandler;
	
	public FileCheckerThreadViertl(String name, ZSViertlModule config, String url, String username, String password, int checkInterval) {
		super(ERRORSLEEEPTIME, name);
		
		// Setting up the file struct
		this.outPath = config.bookingsdat;
		// With bookingsdat = /in/bookings.dat this becomes /in/bookings.dat.WORKING, and the
		// archive name appends a dot, a TimeHelper stamp and .ERROR.
		this.outPathWorking = config.bookingsdat + WORKINGEXTENSION;
		this.checkInterval = checkInterval;
		
		this.viertlExportHandler = new ViertlExportHandler(url, username, password, config);
	}

	@Override
	public void work() throws InterruptedException {
		// Testing if a new hotel file is available
		File file = new File(this.outPath);

		if (file.exists()) {
			// Runs only when a new bookings file is present, so a leftover working file waits for
			// the next export before it is archived.
			if(this.handleWorkingFiles()) { // Testing for old change folder working files
				if(this.renameToWorking()) { // Moving the new file to the working name
					File workingFile = new File(this.outPathWorking);
					
					if(this.viertlExportHandler.handleFileUpdate(workingFile)) {					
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
			String errorPath = this.outPathWorking + "." + errorTimeStamp + FileCheckerThreadViertl.ERROREXTENSION;
			File outWorkingError = new File(errorPath);
			// If the old working file cannot be moved, false is returned and work() skips renaming
			// and handling the new file this cycle.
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
		// A failed delete is only logged, so the file remains and is archived as .ERROR when the
		// next bookings file shows up.
		boolean res = hotelOutWorking.delete();
		if(res) {
			Logger.log(this.outPathWorking + " deleted");
		} else {
			Logger.log("Could not delete(" + this.outPathWorking + ")");
		}
	}
}
