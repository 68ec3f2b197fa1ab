package util.threads;

import util.logger.Logger;

/**
 * Eine einfache Implementierung eines Threads, der nie aufhört zu arbeiten
 *
 *
 */
public abstract class UnlimitedThread extends Thread {

	/**
	 * Wenn auf True gesetzt, höcht der Thread die tätigkeit auf
	 */
	private volatile boolean stopThread = false;
	/**
	 * Im Falle eines Fehler wird solange gewartet bis die nôchste Tätigkeit
	 */
	protected int sleepTime;
	private String name;

	/**
	 * 
	 * @param sleepTimeMS
	 *            Im Falle eines Fehler wird solange gewartet bis die nôchste
	 *            Tätigkeit gestartet soll
	 */
	public UnlimitedThread(int sleepTimeMS, String name) {
		this.sleepTime = sleepTimeMS;
		this.name = name;
	}

	/**
	 * Setzt den Beendet Parameter auf True
	 * 
	 * @throws InterruptedException
	 *             wird immer geworfen
	 */
	public void stopThread() throws InterruptedException {
		stopThread = true;
		throw new InterruptedException("Recieved Stop signal");
	}

	/**
	 * Loops until stopThread is set; the flag is volatile so a set from another thread is seen at
	 * the next check.
	 */
	@Override
	public void run() {
		int i = 0;
		while (!stopThread) {
			try {
				work();
			} catch (InterruptedException e) {
				Logger.printStackTrace(e);
			} catch (Exception e1) {
				Logger.printStackTrace(e1);
				// Only exceptions other than InterruptedException pause for sleepTime ms before
				// work() is called again.
				try {
					sleep(sleepTime);
				} catch (InterruptedException e) {
					Logger.printStackTrace(e);
				}
			}
		}

	}

	public abstract void work() throws InterruptedException;

}
