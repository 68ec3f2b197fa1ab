/*
 * Opens a SQLite connection to tse.db under a directory prefix and hands the connection out.
 * getConnection returns null until openDB has run, and openDB throws a RuntimeException if the
 * driver or the connection fails.
 */
package util.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import util.logger.Logger;

public class TSEDataBase {
	private Connection connection;
	private String dbPath;
	private static final String dbName = "tse.db";
	
	public TSEDataBase(String dbPath){
		this.dbPath = dbPath;
	}
	
	public boolean openDB(){
		//Load the sqlite driver
		  try {
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e) {
			Logger.printStackTrace(e);
			throw new RuntimeException("Error loading JDBC");
		}
		  File file = new File(dbPath);
		  // The result tells whether dbPath existed before connecting, not whether tse.db did. The
		  // URL appends dbName directly, so dbPath needs a trailing separator.
		  boolean result = file.exists();
		  
		  try {
			connection = DriverManager.getConnection("jdbc:sqlite:"+dbPath+dbName);
		} catch (SQLException e) {
			Logger.log("Could not open DB "+dbPath);
			Logger.printStackTrace(e);
			throw new RuntimeException("Error opening JDBC"); 
		}  
		  
		  return result;
	}
	
	public Connection getConnection(){
		
		return this.connection;
	}
	
	
}
