/*
 * Each work pass only logs "Work" and sleeps for CHECKINTERVAL, 60000 ms; 300000 ms is the first
 * argument given to UnlimitedThread.
 */
package lanrotro.threads;

import util.logger.Logger;
import util.threads.UnlimitedThread;

public class OfflineBackupCheckerThread extends UnlimitedThread
{
	
	private static final int ERRORSLEEEPTIME=300000;
	private static final int CHECKINTERVAL=60000;
	private static final String THREADNAME="BACKUPCHECKERTHREAD";
		
	public OfflineBackupCheckerThread()
	{
		super(ERRORSLEEEPTIME,THREADNAME);
	}
	
	@Override
	public void work() throws InterruptedException
	{
		Logger.log("Work");
		sleep(CHECKINTERVAL);
		
	}
}
