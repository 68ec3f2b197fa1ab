/*
 * Sets the TSE time through the shared TSECommunicator on each pass, then sleeps for the inherited
 * sleepTime. On a WormException it reconnects, reruns startup initialisation with the configured
 * pin and retries once; a second failure is not caught here.
 */
package lanrotro.threads;

import com.secureflashcard.wormapi.WormException;

import interfaces.zsoftinterface.data.config.ZSTseModule;

import usb.TSECommunicator;

import util.logger.Logger;
import util.threads.UnlimitedThread;

public class TimeUpdaterThread extends UnlimitedThread {
	private TSECommunicator tseCom;
	private static final String THREAD_NAME = "TimeUpdaterThread";
	private ZSTseModule config;

	public TimeUpdaterThread(int sleepTimeMS, ZSTseModule config, TSECommunicator tseCom) {
		super(sleepTimeMS, THREAD_NAME);
		this.tseCom = tseCom;
		this.config = config;
	}

	@Override
	public void work() throws InterruptedException 
	{
		try 
		{
			tseCom.updateTime();
		} 
		catch (WormException e) 
		{
			Logger.printStackTrace(e);
			Logger.log("Restarting connection to TSE");
			tseCom.connectToTse();
			tseCom.startupInitialisation(config.pin);
			// Restarted connection try to run again
			tseCom.updateTime();
		}
		
		sleep(this.sleepTime);
	}
}
