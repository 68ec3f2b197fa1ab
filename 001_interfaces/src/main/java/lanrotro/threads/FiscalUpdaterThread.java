/*
 * Extends UnlimitedThread, passing the caller's sleep time and thread name straight to it; work
 * has an empty body.
 */
package lanrotro.threads;

import util.threads.UnlimitedThread;

public class FiscalUpdaterThread extends UnlimitedThread 
{
	
	public FiscalUpdaterThread(int sleepTimeMS, String name) {
		super(sleepTimeMS, name);
	}
	
	@Override
	public void work() throws InterruptedException 
	{
		
	}

}
