/*
 * Holds one SQLite connection, shared through a single instance and opened on zsbackup.db in the
 * working directory when the class loads. changeDataBase points the connection at another file and
 * changeToOriginalDataBase switches back. While another file is open, the update, insert and
 * prepare methods refuse to run and isLiveDB is false, but the query methods still read from it.
 * copyDataBase closes the connection, copies the original file and reopens it. The query and
 * update methods lock the instance, so a copy or switch cannot overlap them.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import util.logger.Logger;

public class ZSBackupDataBase {

	private Connection connection;
	private String dbPath;
	public static final String dbName = "zsbackup.db";
	/**
	 * The live checks compare this by reference. Any other String object, even one with the same
	 * text, counts as a switched database.
	 */
	private String currentDbName = dbName;

	private static final ZSBackupDataBase instance = new ZSBackupDataBase("");

	public static ZSBackupDataBase getInstance() {
		return instance;
	}

	public synchronized static long copyDataBase(String backupName, String targetPath){
		
		// The static synchronized lock is on the class object. This block also takes the instance
		// lock that the query and update methods use, so none of them runs while the connection is
		// closed.
		synchronized (instance) {
		//Close the connection while the database file is copied
		instance.closeConnection();
		
				
		// As in openDB, an empty targetPath leaves the name relative to the working directory.
		File copied = new File("".equals(targetPath) ? backupName : targetPath + "/" + backupName);
		// The source is always the original name in the working directory, whichever database is
		// open. Its length before copying is the return value.
		File original = new File(dbName);
		long size = original.length();

		// The file is copied in 1 KB chunks; an error is logged, gives the size -1, and the database
		// is reopened either way.
		try (InputStream in = new BufferedInputStream(new FileInputStream(original));
				OutputStream out = new BufferedOutputStream(new FileOutputStream(copied))) {

			byte[] buffer = new byte[1024];
			int lengthRead;
			while ((lengthRead = in.read(buffer)) > 0) {
				out.write(buffer, 0, lengthRead);
				out.flush();
			}
		} catch(Exception ex){
			Logger.printStackTrace(ex);
			size = -1;
		}
		
		//Open database again
		instance.openDB(instance.dbPath);
		
		return size;
		}
	}

	/**
	 * Changes the currently used database.
	 * @param dbName has to be NON EMPTY string
	 */
	public synchronized void changeDataBase(String targetPath, String dbName){
		
		instance.closeConnection();
				
		Logger.log("Changeing DB To " + dbName) ;
		currentDbName = dbName;
		instance.dbPath = targetPath;
		instance.openDB(targetPath);
	}

	public synchronized void changeToOriginalDataBase(){
		
		if(currentDbName != dbName){
			instance.closeConnection();
			Logger.log("Changeing DB To " + dbName) ;
			currentDbName = dbName;
			instance.dbPath = "";
			instance.openDB("");
		}
	}


	private ZSBackupDataBase(String dbPath){

		this.dbPath = dbPath;
		openDB("");

	}

	public synchronized ResultSet doQuery(boolean log, String query){
		try {
			Statement statement = getConnection().createStatement();
			if(log)
				Logger.log(query);
			ResultSet resultSet = statement.executeQuery(query);
			return resultSet;
		} catch (SQLException e) {
			Logger.printStackTrace(e);
		}
		return null;
	}
	public synchronized ResultSet doQuery(String query) throws SQLException{
		Statement statement;
		statement = getConnection().createStatement();
		ResultSet resultSet = statement.executeQuery(query);
		return resultSet;
	}

	public synchronized int doUdate(boolean log, String query){
		if(currentDbName != dbName)
			return -1;
			
		// The statement is closed when the block ends. A count other than 1 is only logged and is
		// still returned; -1 means refused or failed.
		try(Statement statement = getConnection().createStatement()){
			if(log)
				Logger.log(query);
			int result = statement.executeUpdate(query);
			if(result != 1)
				Logger.log( "Insert Failed result = " + result);

			return result;
		}catch(SQLException ex){
			Logger.printStackTrace(ex);
			
		}
		
		return -1;
	}
	
	public synchronized PreparedStatement prepareStatement(boolean log, String query){
		if(currentDbName != dbName)
			return null;
			
		try{
			PreparedStatement statement = getConnection().prepareStatement(query);
		
			return statement;
		}catch(SQLException ex){
			Logger.printStackTrace(ex);
			
		}
		
		return null;
	}

	public synchronized ResultSet doInsert(boolean log, String query){
		
		if(currentDbName != dbName)
			return null;
		
		try {
			// Left open, because closing the statement would also close the generated-keys result
			// set returned below.
			Statement statement = getConnection().createStatement();
			if(log)
				Logger.log(query);
			int result = statement.executeUpdate(query);
			if(result != 1)
				Logger.log( "Insert Failed result = " + result);

			return statement.getGeneratedKeys();
		} catch (SQLException e) {
			Logger.printStackTrace(e);
		}
		return null;
	}


	private boolean openDB(String targetPath){
		try {
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e1) {
			Logger.printStackTrace(e1);
			// A failure to load the driver or to connect throws an unchecked exception. It
			// propagates out of the constructor and out of the switch and copy methods.
			throw new RuntimeException("Error loading JDBC");
		}

		File file = new File(targetPath + "/" + currentDbName);
		boolean result = file.exists();

		String sqlString;
		try {
			// An empty targetPath gives "jdbc:sqlite:zsbackup.db", relative to the working
			// directory; "/data" gives "jdbc:sqlite:/data/zsbackup.db".
			if("".equals(targetPath)){
				sqlString = "jdbc:sqlite:" + targetPath + currentDbName;
			}else{
				sqlString = "jdbc:sqlite:" + targetPath + "/" + currentDbName;
			}
			connection = DriverManager.getConnection(sqlString);
			return result;
		} catch (SQLException e) {
			Logger.log("Could not open DB " + dbPath);
			Logger.printStackTrace(e);
			throw new RuntimeException("Error opening JDBC");
		}

	}

	private synchronized Connection getConnection(){
		return connection;
	}

	/**
	 * Not synchronized itself; every caller in this class already holds the instance lock.
	 */
	public void closeConnection(){
		try {
			Logger.log("Closing connection");
			connection.close();
		} catch (SQLException e) {
			Logger.printStackTrace(e);
		}
	}

	public synchronized boolean isLiveDB() {
		if(currentDbName == dbName){
			return true;
		}else{
			return false;
		}
	}

}
