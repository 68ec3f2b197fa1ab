/*
 * Holds the single connection to a SQLite database, by default zsbackup.db in the working
 * directory. changeDataBase can swap in another file, and changeToOriginalDataBase swaps back.
 * Queries run against whichever file is current, but doUdate refuses writes unless the original is
 * active. copyDataBase closes the connection, copies the original file in 1024-byte chunks and
 * reopens the current database. copyDataBase, changeDataBase, doQuery and doUdate all lock the one
 * instance.
 */
package util.sqlite;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import util.logger.Logger;

public class ZSBackupDataBase {
	private Connection connection;
	private String dbPath;
	public static final String dbName = "zsbackup.db";
	private String currentDbName = "zsbackup.db";
	
	/**
	 * Built at class load, so the original database opens the first time the class is used.
	 */
	private static final ZSBackupDataBase instance = new ZSBackupDataBase("");
	
	
	
	public static ZSBackupDataBase getInstance(){
		return instance;
	}
	
	
	/**
	 * The connection is closed during the copy and reopened afterwards with currentDbName. Returns
	 * the size of the database file, or -1 when the copy failed.
	 */
	public static synchronized long copyDataBase(String backupName, String targetPath){
		synchronized (instance) {
		//First close connection
		instance.closeConnection();
		//Copy DB
		File copied = new File(targetPath+"/"+backupName);
		// The source is always zsbackup.db in the working directory, even while changeDataBase has
		// made another file current.
		File original = new File(dbName);
		long size = original.length();

		try (
		    InputStream in = new BufferedInputStream(
		        new FileInputStream(original));
		    OutputStream out = new BufferedOutputStream(
		        new FileOutputStream(copied));)
		{
		    byte[] buffer = new byte[1024];
		    int lengthRead;
		    // read returns -1 at end of stream. Any exception sets the result to -1, and a partly
		    // written copy may remain.
		    while ((lengthRead = in.read(buffer)) > 0) {
		        out.write(buffer, 0, lengthRead);
		        out.flush();
		    }
		}catch(Exception ex){
			Logger.printStackTrace(ex);
			size = -1;
		}
		//Reopen Current Connection
		instance.openDB(instance.dbPath);
		return size;
		}
	}
	
	
	public synchronized void changeDataBase(String targetPath, String dbName){
		//First close connection
		instance.closeConnection();
		//change DB
		Logger.log("Changeing DB To "+dbName);
		this.currentDbName = dbName;
		this.dbPath = targetPath;
		//Reopen Current Connection
		
			instance.openDB(targetPath);
		
		
	}
	
	public synchronized void changeToOriginalDataBase(){
		// This compares references, so the check passes after changeDataBase stored any string
		// object other than the constant itself.
		if(currentDbName!=dbName){
			//First close connection
			instance.closeConnection();
			//change DB
			Logger.log("Changeing DB To "+dbName);
			this.currentDbName = dbName;
			this.dbPath = "";
			//Reopen Current Connection			
				instance.openDB("");		
			
		}
	}
	
	private ZSBackupDataBase(String dbPath){
		this.dbPath = dbPath;
		openDB("");
	}
	
	public synchronized ResultSet doQuery(boolean log, String query){
		try{
			Statement statement = getConnection().createStatement();
			if(log){
				Logger.log(query);
			}
			ResultSet result = statement.executeQuery(query);
			return result;
		}catch(SQLException e){
			Logger.printStackTrace(e);
		}
		
		return null;
	}
	
	public synchronized int doUdate(boolean log, String query){
		// Returns -1 while a swapped-in database is current, so updates through this method reach
		// only the original file.
		if(currentDbName!=dbName){
			return -1;
		}
		try(Statement statement = getConnection().createStatement()){
			if(log){
				Logger.log(query);
			}
			int result = statement.executeUpdate(query);
			if(result != 1){
				Logger.log("Insert Failed result = "+result);
			}
			return result;
		}catch(SQLException e){
			Logger.printStackTrace(e);
		}
		
		return -1;
	}
	
	private boolean openDB(String targetPath){
		//Load the sqlite driver
		  try {
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e) {
			Logger.printStackTrace(e);
			throw new RuntimeException("Error loading JDBC");
		}
		  File file = new File(targetPath+"/"+currentDbName);
		  boolean result = file.exists();
		  
		  try {
			// targetPath and currentDbName are joined directly, so a non-empty targetPath needs a
			// trailing separator. The empty prefix opens the file in the working directory.
			connection = DriverManager.getConnection("jdbc:sqlite:"+targetPath+currentDbName);
		} catch (SQLException e) {
			Logger.log("Could not open DB "+dbPath);
			Logger.printStackTrace(e);
			throw new RuntimeException("Error opening JDBC"); 
		}  
		  
		  return result;
	}
	
	private synchronized Connection getConnection(){
		return this.connection;
	}
	
	
	public void closeConnection(){
		try {
			Logger.log("Closing connection");
			connection.close();
		} catch (SQLException e) {
			Logger.printStackTrace(e);
		}
	}
	
	public synchronized boolean isLiveDB(){
		
		if(currentDbName == dbName)
		return true;
		else
		return false;
		
		
	}
}
