package usb;

import com.secureflashcard.wormapi.WormExportTarCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import util.logger.Logger;

/**
 * This class writes the TAR data exported from the TSE into a file
 * 
 */
public class TarExportCallback extends WormExportTarCallback {

	private String fileName;
	private boolean isFirstPacket = true;
	FileOutputStream fos;

	/**
	 * Creates a new TarExportCallback with the specified filename
	 * 
	 * @param fileName
	 *            The file which should be created to store the TAR data
	 */
	public TarExportCallback(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * This method is called by the SVM lib when new TAR data is availible at
	 * the SVM lib
	 * 
	 * @return 0 on success, -1 on failure
	 */
	@Override
	public int onNewData(byte[] data) {
		Logger.log("Recieved TAR data");
		// The flag is cleared before the check runs, so every later chunk takes the append branch.
		if (isFirstPacket) {
			Logger.log("First Packet ");
			isFirstPacket = false;
			if (!checkFile())
				return -1;

		} else {
			try {
				// Each later chunk reopens the file in append mode. The stream is closed after
				// every write, so no handle stays open between callbacks.
				fos = new FileOutputStream(new File(fileName), true);
			} catch (FileNotFoundException e) {
				Logger.printStackTrace(e);
				return -1;
			}
		}
		try {
			fos.write(data);
			fos.close();
		} catch (IOException e) {
			Logger.printStackTrace(e);
			try {
				fos.close();
			} catch (IOException ignored) {
			}
			return -1;
		}

		Logger.log("Written Chunk");
		return 0;
	}

	/**
	 * Checks to see if a previous export file has been created. if it exists
	 * this method aborts the export
	 * 
	 * @return true if there is no previous file else false
	 */
	private boolean checkFile() {
		Logger.log("Checking " + fileName);
		File f = new File(fileName);
		// An existing export file is never overwritten. The first chunk then fails with -1.
		if (f.exists()) {
			Logger.log("Aborting transfer file allready exisists");
			return false;
		} else {
			try {
				// This creates the file. The stream is kept in fos for the first write.
				fos = new FileOutputStream(f);
			} catch (IOException e) {
				Logger.printStackTrace(e);
				return false;
			}
		}
		Logger.log("Checkfile done");
		return true;
	}

}
