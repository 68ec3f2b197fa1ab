/*
 * Lazily creates one shared holder for the MainWindow so other code can change its title;
 * setMainWindow must run before setTitle.
 */
package seltelix;

public class WindowSingleton {
	
	private static WindowSingleton instance = null;
	
	private MainWindow mainWindow;
	
	
	private WindowSingleton(){
		
	}
	
	public static synchronized WindowSingleton getInstance(){
		
		if (instance == null){
			instance = new WindowSingleton();
		}
		return instance;
		
	}

	public void setMainWindow(MainWindow mainWindow) {
		this.mainWindow = mainWindow;
	}
	
	public synchronized void setTitle(String title) {
		this.mainWindow.setTitle(title);
	}
	
}
