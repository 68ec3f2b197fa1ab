/*
 * Calls the pin handler's UpdateTesaPins on each work() cycle and then sleeps CHECKINTERVAL
 * (60000), while the 300000 constant goes to the base class with the thread name.
 */
package lanrotro.threads;

import interfaces.locks.tesapin.TesaPinHandler;

import util.logger.Logger;
import util.threads.UnlimitedThread;

public class PinCodeCheckerThread extends UnlimitedThread {
	private static final int ERRORSLEEEPTIME = 300000;
	private static final int CHECKINTERVAL = 60000;
	private static final String THREADNAME = "PINCODECHECKER";
	

	
	private int checkInterval;
	private TesaPinHandler pinHandler;

	
	public PinCodeCheckerThread(TesaPinHandler pinHandler) {
		super(ERRORSLEEEPTIME, THREADNAME);
		this.pinHandler = pinHandler;
	}


	@Override
	public void work() throws InterruptedException {
		Logger.log("Work");
		
		pinHandler.UpdateTesaPins();
		
		this.sleep(CHECKINTERVAL);
	}
	
	
	
	
}
