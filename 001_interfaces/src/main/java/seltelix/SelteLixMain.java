/*
 * Entry point that scans the arguments for "autoupdate", opens MainWindow accordingly and
 * registers it with WindowSingleton. In autoupdate mode it runs the same download-and-rename steps
 * as the window's button and reports each stage in the window's label. It then starts an
 * executable through cmd and exits the JVM. Without the flag it only loads the configuration. The
 * static helpers read the TSE settings from the database, copy lock-to-room mappings into
 * SavedLocks, open the TSE database, and bind a fixed port to detect a second instance.
 */
package seltelix;

import interfaces.locks.tesapin.data.SavedLocks;
import interfaces.zsoftinterface.ZSConfigLoader;
import interfaces.zsoftinterface.ZSInterfaceHandler;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSTesaPinModule;
import interfaces.zsoftinterface.data.config.ZSTseModule;
import interfaces.zsoftinterface.data.requests.GetJar;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.ServerSocket;
import java.util.Map;

import util.logger.Logger;
import util.sqlite.TSEDataBase;

import lanrotro.db.DBException;
import lanrotro.db.Init;
import lanrotro.db.SqlHelper;

public class SelteLixMain {
	
	
	/**
	 * Both are set only by initSQL and stay null until it runs; getTSEConfiguration depends on
	 * sqlHelper.
	 */
	static SqlHelper sqlHelper;
	static TSEDataBase tseDb;
	/**
	 * Kept in a static field so the port stays bound for the life of the process.
	 */
	private static ServerSocket blockSocket;
	private static final int blockSocketPort = 22566;
	
	
	public static void main(String[] args) throws UnsupportedEncodingException,
			InterruptedException {
		
		try {
			boolean autoupdate = false;
			
			// The JVM passes an empty array, not null, when there are no arguments, so "No Args"
			// is logged only when main is called with null directly.
			if (args != null) {
				
				Logger.log("Got " + args.length + " args");
				
				for (String arg : args) {
					// The match is exact and case-sensitive, and the argument may appear at any
					// position; other arguments are only logged.
					if("autoupdate".equals(arg)){
						autoupdate = true;
					}
					Logger.log("ARG: " + arg);
				}
			} else {
				Logger.log("No Args");
			}
			
			MainWindow mainWindow = new MainWindow(autoupdate);
			// Registered right after creation so that WindowSingleton.setTitle has a window to act
			// on.
			WindowSingleton.getInstance().setMainWindow(mainWindow);
			
			// Each failure below returns from main and leaves its failure text in the label; only
			// full success reaches System.exit.
			if(autoupdate){
				mainWindow.output.setText("Update gestartet....");
				Logger.log("Loading config");
				ZSConfigLoader configLoader = new ZSConfigLoader();
				ZSInterfaceConfig config = null;
				try {
					config = configLoader.loadConfig();
				} catch (Exception e) {
					Logger.log("Could not load conifg");
					mainWindow.output.setText("Fehler beim laden der Konfiguration");
					Logger.printStackTrace(e);
					return; // nicht weitermachen
				}
				ZSInterfaceHandler zsInterfaceHandler = null;
				try {
					zsInterfaceHandler = new ZSInterfaceHandler(config.interfaceURL, config.zimmerSoftwareLogin,
							config.zimmerSoftwarePw);
				} catch (UnsupportedEncodingException e) {
					Logger.printStackTrace(e);
				}
				
				mainWindow.output.setText("Lade Update");
				
				Logger.log("Get update");
				// The same order as the button handler: download, check, drop backup, move program
				// aside, move update in.
				zsInterfaceHandler.sendGetJar(new GetJar(), MainWindow.DOWNLOAD_NAME);
				File update = new File(MainWindow.DOWNLOAD_NAME);
				if (!update.exists()) {
					mainWindow.output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not find " + MainWindow.DOWNLOAD_NAME);
					return; // nicht weitermachen
				}
				
				mainWindow.output.setText("Installiere Update");
				
				Logger.log("Checking for backup");
				File backup = new File(MainWindow.BACKUP_NAME);
				if (backup.exists()) {
					Logger.log("Deleting old Backup");
					backup.delete();
				}
				Logger.log("Checking program");
				File old = new File(MainWindow.PROGRAM_NAME);
				if (!old.exists()) {
					mainWindow.output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not find " + MainWindow.PROGRAM_NAME);
					return; // nicht weitermachen
				}
				Logger.log("Renaming program");
				if (!old.renameTo(backup)) {
					mainWindow.output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not rename " + MainWindow.PROGRAM_NAME);
					return; // Nicht weitermachen
				}
				Logger.log("Renaming update");
				if (!update.renameTo(old)) {
					mainWindow.output.setText("Update fehlgeschlagen");
					
					Logger.log("Could not rename " + MainWindow.DOWNLOAD_NAME);
					return; // nicht weitermachen
				}
				
				mainWindow.output.setText("Update abgeschlossen");
				Logger.log("Update abgeschlossen");
				
				// Starte das aktualisierte Programm neu
				try {
					Logger.log("Starte Zimmersoftware");
					// exec does not wait for the started process, and the launch is attempted only
					// after both renames succeeded.
					Runtime.getRuntime().exec("cmd /c SelteLix.exe");
				} catch (IOException e) {
					Logger.log("Fehler beim start");
					Logger.printStackTrace(e);
				}
				
				// Exits even when the launch above threw, once the update files are in place.
				System.exit(0);
			}
			//Gehe weiter bei keinem autoupdate
			
			ZSConfigLoader configLoader = new ZSConfigLoader();
			// A loader exception here goes to the outer catch and is only logged.
			ZSInterfaceConfig config = configLoader.loadConfig();
			
		} catch (Exception e) {
			Logger.log("Fatal Error END");
			Logger.log(e.getMessage());
			Logger.printStackTrace(e);
		}

	}

	/**
	 * A module stored in the database wins. If there is none, the config's module is written to
	 * the database and returned. Otherwise the stored module gets localPath and interfaceId from
	 * the config, without writing them back. initSQL must have run first.
	 */
	private static ZSTseModule getTSEConfiguration(ZSInterfaceConfig config)
			throws Exception {
		
		
		ZSTseModule tseModule = sqlHelper.getTSEModule();
		
		if (tseModule == null) {
			tseModule = config.getTSEConfig();
			Logger.log("No Config in DB");
			Logger.log("Writing tseConfig to DB: " + tseModule.toString());
			sqlHelper.writeTseConfiguration(tseModule);
		} else {
			Logger.log("Got DB Config: " + tseModule.toString());
			//Set possible localPath changes
			ZSTseModule configModule = config.getTSEConfig();
			tseModule.localPath = configModule.localPath;
			tseModule.interfaceId = configModule.interfaceId;
		}
		return tseModule;
	}

	private static void setupPinCodePage(ZSTesaPinModule tesCon) {
		SavedLocks locks = SavedLocks.getInstance();
		// Each map key is a distinct lock number, so each entry is passed to addLock once.
		for (Map.Entry<Integer, String> entry : tesCon.lockToRoom.entrySet()) {
			locks.addLock(entry.getKey(), entry.getValue());
		}
	}
	
	private static void initSQL() {
		
		tseDb = new TSEDataBase("");
		tseDb.openDB();
		try {
			// A DBException from table creation is swallowed, so sqlHelper is still built on the
			// opened database.
			Init.createCashUpdateTables(tseDb);
		} catch (DBException e) {
			// just ignore
		}
		sqlHelper = new SqlHelper(tseDb);
	}
	
	/**
	 * Returns false only when binding fails with a BindException. Any other IOException is logged
	 * and the method still returns true. On success the socket stays open in blockSocket.
	 */
	private static boolean startupChecks() throws Exception {
		try{
			// Holding the port blocks a second instance
			blockSocket = new ServerSocket(blockSocketPort);
		} catch (IOException ex) {
			Logger.printStackTrace(ex);
			// This compares the exact class, so a subclass of BindException would not count as a
			// running instance.
			if (ex.getClass().equals(BindException.class)) {
				Logger.log("App allready running");
				return false;
			}
		}
		
		return true;
	}
}
