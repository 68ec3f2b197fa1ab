package lanrotro.threads;

import com.secureflashcard.wormapi.WormException;

import interfaces.zsoftinterface.data.config.ZSTseModule;

import java.util.Calendar;

import usb.TSECommunicator;

import util.logger.Logger;
import util.threads.UnlimitedThread;

/**
 * Runs the TSE self test and time update on the first pass, then again once the day has changed.
 */
public class SelfTestThread extends UnlimitedThread {
	private TSECommunicator tseCom;
	private static final String THREAD_NAME = "SelftTestThread";
	private ZSTseModule config;
	private Calendar lastUpdate;

	public SelfTestThread(int sleepTimeMS, ZSTseModule config, TSECommunicator tseCom) {
		super(sleepTimeMS, THREAD_NAME);
		this.tseCom = tseCom;
		this.config = config;
	}

	@Override
	public void work() throws InterruptedException {
		Calendar c = Calendar.getInstance();

		boolean doUpdate = false;

		if (lastUpdate != null) {
			// Last time got Update but not today and it is later than 4 am
			int lastUpdateDay = lastUpdate.get(Calendar.DAY_OF_MONTH);
			int currentHour = c.get(Calendar.HOUR_OF_DAY);
			// HOUR_OF_DAY > 4 means the daily run starts at 05:00 at the earliest.
			if ((lastUpdateDay != c.get(Calendar.DAY_OF_MONTH)) && (currentHour > 4)) {
				Logger.log("LastUpdateDay<" + lastUpdateDay + "> " + "CurrentHour<" + currentHour + "> " + "CurrentDay<"
						+ c.get(Calendar.DAY_OF_MONTH) + "> " + "lastUpdateMinute<" + lastUpdate.get(Calendar.MINUTE)
						+ ":" + lastUpdate.get(Calendar.SECOND) + "> " + "currentMinute<" + c.get(Calendar.MINUTE)
						+ ":" + c.get(Calendar.SECOND) + ">");

				Logger.log("Start 24 hour selftest cicle");
				
				doUpdate = true;
			}
		}

		// No last update do always
		if (lastUpdate == null) {
			doUpdate = true;
		}

		// Security is not updated in the last 24hours. Check if its after 4 am
		// and if ist do the update.
		if (doUpdate) {
			try {
				tseCom.runSelfTest();
				tseCom.updateTime();
			} catch (WormException e) {
				Logger.printStackTrace(e);
				Logger.log("Restarting connection to TSE");
				tseCom.connectToTse();
				tseCom.startupInitialisation(config.pin);
				// Restarted connection try to run again
				tseCom.runSelfTest();
				tseCom.updateTime();
			}

			// Stores the time taken at the start of this pass, not the time the test finished.
			lastUpdate = c;
		}

		sleep(this.sleepTime);
	}

}
