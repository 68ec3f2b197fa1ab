/*
 * Pulls guest registrations repeatedly: each work() cycle calls getGuestRegs on a
 * SidapGuestregImporter built from the URL, credentials and module config, then sleeps the
 * caller-supplied checkInterval.
 */
package lanrotro.threads;

import interfaces.guestreg.sidap.SidapGuestregImporter;
import interfaces.zsoftinterface.data.config.ZSSidapModule;

import util.threads.UnlimitedThread;

public class SidapFileWriterThread extends UnlimitedThread {
	/**
	 * Passed to the base class constructor along with the thread name.
	 */
	private static final int ERRORSLEEEPTIME = 60000;
	private int checkInterval;
	private SidapGuestregImporter guestRegImporter;
		
	public SidapFileWriterThread(String name, ZSSidapModule zsSidapModule,
			String url, String username, String password, int checkInterval) {
		super(ERRORSLEEEPTIME, name);
		
		// Setting up the check interval
		this.checkInterval = checkInterval;
		
		this.guestRegImporter = new SidapGuestregImporter(url, username, password, zsSidapModule);
	}
	
	@Override
	public void work() throws InterruptedException {
		// request GuestRegs
		this.guestRegImporter.getGuestRegs();

		// sleep
		this.sleep(checkInterval);
	}
}
