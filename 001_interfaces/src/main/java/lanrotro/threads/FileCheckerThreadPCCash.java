/*
 * Polls a fixed out file and, when the advanced interface is configured, a pair of RMS article and
 * financial files, and hands each to a PCCashExportHandler. Before handling, each file is renamed
 * to its path plus ".WORKING", so the handler reads a name the writer no longer uses. Each work
 * pass handles the out file, then the RMS pair, then sleeps for checkInterval. RMS working files
 * left over from a pass whose handling failed are moved to timestamped ".ERROR" names at the start
 * of the next RMS handling.
 */
package lanrotro.threads;

import interfaces.cashregister.pccash.PCCashExportHandler;
import interfaces.zsoftinterface.data.config.ZSPcCashModule;

import java.io.File;

import util.TimeHelper;
import util.logger.Logger;
import util.threads.UnlimitedThread;

public class FileCheckerThreadPCCash extends UnlimitedThread {
	/**
	 * The value, 30000 ms, is given to UnlimitedThread as its first constructor argument.
	 */
	private static final int ERRORSLEEEPTIME = 30000;
	private static final String WORKINGEXTENSION = ".WORKING";
	private static final String ERROREXTENSION = ".ERROR";

	/**
	 * Milliseconds passed to sleep at the end of every work pass.
	 */
	private int checkInterval;

	private String hotelOutPath;
	/**
	 * Each working path is the configured path with ".WORKING" appended, so "out.txt" becomes
	 * "out.txt.WORKING".
	 */
	private String hotelOutPathWorking;

	private String rmsFinPath;
	private String rmsFinPathWorking;

	private String rmsArtPath;
	private String rmsArtPathWorking;

	private PCCashExportHandler pcCashExportHandler;

	public FileCheckerThreadPCCash(String name, ZSPcCashModule config, String url, String username, String password, int checkInterval) {
		super(ERRORSLEEEPTIME, name);
		this.hotelOutPath = config.hotelOutPath;
		this.hotelOutPathWorking = config.hotelOutPath + WORKINGEXTENSION;

		this.rmsFinPath = config.rmsFinPath;
		this.rmsFinPathWorking = config.rmsFinPath + WORKINGEXTENSION;

		this.rmsArtPath = config.rmsArtPath;
		this.rmsArtPathWorking = config.rmsArtPath + WORKINGEXTENSION;

		this.checkInterval = checkInterval;

		this.pcCashExportHandler = new PCCashExportHandler(url, username, password, config);
	}

	@Override
	public void work() throws InterruptedException {
		File file = new File(hotelOutPath);

		if (file.exists()) {
			File rename = new File(hotelOutPathWorking);
			// Nothing in this thread deletes the working file after handleFileUpdate, so a file
			// from the previous pass is removed here before the new rename.
			if (rename.exists()) {
				boolean deleted = rename.delete();
				if (deleted) {
					Logger.log("Old file deleted");
				} else {
					// If the delete fails, the rename below can fail on platforms that refuse to
					// overwrite, and the out file then stays in place for the next pass.
					Logger.log("Could not delete working file");
				}
			}

			boolean flag = file.renameTo(rename);
			if (flag) {
				Logger.log("File Successfully renamed");
				// The handler gets the working path, not the out path, so a new out file can be
				// written while it runs.
				pcCashExportHandler.handleFileUpdate(hotelOutPathWorking);
			} else {
				Logger.log("Rename failed");
			}
		}

		// Runs the same check again, so an out file written while the first one was handled is
		// processed in this pass instead of after the sleep.
		file = new File(hotelOutPath);

		if (file.exists()) {
			File rename = new File(hotelOutPathWorking);
			if (rename.exists()) {
				boolean deleted = rename.delete();
				if (deleted) {
					Logger.log("Old file deleted");
				} else {
					Logger.log("Could not delete working file");
				}
			}

			boolean flag = file.renameTo(rename);
			if (flag) {
				Logger.log("File Successfully renamed");
				pcCashExportHandler.handleFileUpdate(hotelOutPathWorking);
			} else {
				Logger.log("Rename failed");
			}
		}

		// RMS handling runs only when both RMS paths are configured.
		if (isAdvancedInterfaceActive()) {
			handleRMSArt();
		}


		sleep(checkInterval);
	}

	// Check if RMS files exist. If both not the case don't proceed handleing RMS
	// files
	private boolean checkRMSFiles() {
		File rmsArt = new File(rmsArtPath);
		File rmsFin = new File(rmsFinPath);

		// Only the pair counts: an article file alone is logged and rejected, and a financial file
		// alone gives false without any log.
		if (rmsArt.exists()) {
			Logger.log("Found <" + rmsArtPath + "> ");

			if (rmsFin.exists()) {
				Logger.log("Found <" + rmsFinPath + "> ");
				return true;
			} else {
				Logger.log("Could not find <" + rmsFinPath + "> aborting");
			}
		}

		return false;
	}

	// Check if .working RMS files exist. If existing rename them, abort
	// RMS handling if that fails.
	private boolean handleRMSWorkingFiles() {
		File rmsArtWorking = new File(rmsArtPathWorking);
		File rmsFinWorking = new File(rmsFinPathWorking);

		// Working files remain only after handleAdvancedUpdate returned false in an earlier pass,
		// because handleRMSArt deletes them only on success.
		if (rmsArtWorking.exists()) {
			Logger.log("Found <" + rmsArtPathWorking + ">");

			String errorTimeStamp = TimeHelper.getCurrentTimeFileError();

			// For example, "art.csv.WORKING" becomes "art.csv.WORKING.<stamp>.ERROR", with the
			// stamp taken from TimeHelper.getCurrentTimeFileError.
			String errorPath = rmsArtPathWorking + "." + errorTimeStamp + ERROREXTENSION;
			File rmsArtWorkingError = new File(errorPath);
			boolean success = rmsArtWorking.renameTo(rmsArtWorkingError);

			if (!success) {
				Logger.log("Could not rename old working file <" + rmsArtPathWorking
						+ "> skipping import");
				return false;
			} else {
				Logger.log("Renamed old working File to <" + errorPath + ">");
			}
		}

		// If the article file was already moved and this rename fails, the article error file
		// stays and false is returned.
		if (rmsFinWorking.exists()) {
			Logger.log("Found <" + rmsFinPathWorking + ">");

			String errorTimeStamp = TimeHelper.getCurrentTimeFileError();

			String errorPath = rmsFinPathWorking + "." + errorTimeStamp + ERROREXTENSION;
			File rmsFinWorkingError = new File(errorPath);
			boolean success = rmsFinWorking.renameTo(rmsFinWorkingError);

			if (!success) {
				Logger.log("Could not rename old working file <" + rmsFinPathWorking
						+ "> skipping import");
				return false;
			} else {
				Logger.log("Renamed old working File to <" + errorPath + ">");
			}
		}

		return true;
	}

	// Rename current RMS files so they cant be changed during processing
	private boolean renameRMSToWorking() {
		// Only try to rename files if configuration is set
		if (rmsArtPath != null) {
			File file = new File(rmsArtPath);

			if (file.exists()) {
				Logger.log("Found RMSArtFile");

				File rename = new File(rmsArtPathWorking);

				// The article file is renamed first. If the financial rename below then fails,
				// only the article file is in working state, and checkRMSFiles reports false until
				// a new article file arrives. At that point handleRMSWorkingFiles moves the stale
				// article file to an error name.
				boolean flag = file.renameTo(rename);

				if (!flag) {
					Logger.log("Advanced import failed could not rename <" + rmsArtPath + ">");
					return false;
				} else {
					Logger.log("File <" + rmsArtPath + "> renamed");
				}
			}
		}

		// Only try to rename files if configuration is set
		if (rmsFinPath != null) {
			File file = new File(rmsFinPath);

			if (file.exists()) {
				Logger.log("Found RMSFinFile");

				File rename = new File(rmsFinPathWorking);

				boolean flag = file.renameTo(rename);

				if (!flag) {
					Logger.log("Advanced import failed could not rename <" + rmsFinPath + ">");
					return false;
				} else {
					Logger.log("File <" + rmsFinPath + ">  renamed");
				}
			}
		}

		return true;
	}

	private boolean isAdvancedInterfaceActive() {
		// Both paths must be non-null and non-empty; if either is missing, all RMS handling is
		// switched off.
		if ((rmsArtPath == null) || rmsArtPath.isEmpty() ) {
			return false;
		}
		
		if ((rmsFinPath == null) || rmsFinPath.isEmpty()) {
			return false;
		}
		
		return true;
	}

	// Delete RMS working files after files were handled.
	private void deleteRMSWorkingFiles() {
		File finWork = new File(rmsFinPathWorking);
		File artWork = new File(rmsArtPathWorking);

		// Failures are only logged; a working file that was not deleted is moved to an error name
		// on the next pass that finds both RMS files.
		boolean res = finWork.delete();
		if (res) {
			Logger.log(rmsFinPathWorking + " deleted");
		} else {
			Logger.log("Could not delete<" + rmsFinPathWorking + ">");
		}

		res = artWork.delete();
		if (res) {
			Logger.log(rmsArtPathWorking + " deleted");
		} else {
			Logger.log("Could not delete<" + rmsArtPathWorking + ">");
		}
	}

	/**
	 * Each step runs only if the previous one returned true. The working files are deleted only
	 * when handleAdvancedUpdate succeeded; otherwise they stay until the next pass with new RMS
	 * files moves them to error files.
	 */
	private void handleRMSArt() {
		boolean status = checkRMSFiles();

		if (status) {
			status = handleRMSWorkingFiles();
		}

		if (status) {
			status = renameRMSToWorking();
		}

		if (status) {
			// The article working path is passed first, then the financial working path.
			if (pcCashExportHandler.handleAdvancedUpdate(rmsArtPathWorking, rmsFinPathWorking))
				deleteRMSWorkingFiles();
		}

	}
}
