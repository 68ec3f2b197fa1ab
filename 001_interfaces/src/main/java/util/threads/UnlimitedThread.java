/*
 * Base thread that calls the subclass's work() repeatedly until stopThread() sets a volatile flag.
 * An InterruptedException from work() is logged and the loop goes on at once; any other exception
 * is logged and followed by a pause of sleepTime milliseconds.
 */
package util.threads;

import util.logger.Logger;

public abstract class UnlimitedThread extends Thread{

	protected int sleepTime;
	private volatile boolean stopThread = false;
	private String name;

	public UnlimitedThread(int sleepTimeMS,String name){
		sleepTime = sleepTimeMS;
		this.name = name;
	}
	
	/**
	 * Sets the flag and then always throws InterruptedException to the caller.
	 */
	public void stopThread() throws InterruptedException{
		stopThread = true;
	throw new InterruptedException("Recieved Stop signal");
	}

	/**
	 * Ruft {@link #work()} so lange auf, bis {@link #stopThread()} aufgerufen
	 * wurde. Nach einem unerwarteten Fehler wird <i>sleepTime</i> gewartet.
	 */
	 @Override
	public void run() {
	
		Integer auto = 0;
		while (!stopThread) {
			try {
				work();
			} catch (InterruptedException e) {
				Logger.printStackTrace(e);
			}catch(Exception e){
				Logger.printStackTrace(e);
				try {
					sleep(sleepTime);
				} catch (InterruptedException e1) {
					Logger.printStackTrace(e1);
				}
				
			}
		}
	}
	
	public abstract void work() throws InterruptedException;
	
}
