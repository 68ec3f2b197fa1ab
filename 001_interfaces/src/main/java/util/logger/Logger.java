/*
 * Echoes timestamped lines to the console and appends them to update.log through one shared
 * instance. The file starts in the working directory and moves when setLogPath reopens it under
 * the given prefix, which is joined without a separator. Before each log line the file size is
 * checked against maxLogFileSize. Once it is larger, the file is moved to updateBackup.log and
 * restarted empty. Stack traces go to the console and the same writer, with no timestamp or size
 * check.
 */
package util.logger;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import util.TimeHelper;

import seltelix.MainWindow;

public class Logger {
	public static Logger LOGGER = new Logger();
	public static final String LOGFILE = "update.log";
	public static final String BACKUPLOG = "updateBackup.log";
	private FileWriter writer;
	/**
	 * Rotation limit in bytes, 50000000.
	 */
	private int maxLogFileSize = 50000000;
	private String logPath = "";
	private MainWindow mainWindow;
	
	private Logger(){
		try {
			writer = new FileWriter(LOGFILE, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void setMainWindow(MainWindow mainWindow){
		LOGGER.mainWindow = mainWindow;
	}
	
	public static void setLogPath(String path){
		LOGGER.setLogFilePath(path);
	}
	
	private void setLogFilePath(String path){
		try{
			if(writer!=null){
				writer.close();
			}
			// If opening fails, the old writer stays closed and logPath is unchanged, so later
			// writes only print their exceptions.
			writer = new FileWriter(path+LOGFILE, true);
			logPath = path;
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public static void log(String text){		
		LOGGER.logString(TimeHelper.getCurrentTimeLogger() + " " + text + "\r\n");
		
	}
	
	public static void printStackTrace(Exception e){		
		LOGGER.printStack(e);
		
	}
		
	private void logString(String text){
		System.out.print(text);
		// The size check and rotation use LOGFILE under the path setLogPath gave, if any.
		File f = new File(logPath+LOGFILE);
		//move the logfile to the backup once it exceeds the maximum size
		if(f.exists() && f.length()>maxLogFileSize){
			System.out.println("File exists<"+f.exists()+"> Filesize<"+f.length()+">");
			System.out.println("Saving Logfile to Backup");
			try {
				// The writer is closed before the move and reopened after it, so logging continues
				// in a fresh file at the same path.
				writer.close();
				Files.move(f, new File(logPath+BACKUPLOG));
				writer = new FileWriter(logPath+LOGFILE, true);
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
		if(writer!=null){
			try {
				writer.write(text);
				writer.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void printStack(Exception e){
		e.printStackTrace();
		try {
			Writer w = new StringWriter();
			e.printStackTrace(new PrintWriter(w));
			String s = w.toString();
			if(writer!=null){
				writer.write(s);
				writer.flush();
			}
		} catch (FileNotFoundException e1) {			
			e1.printStackTrace();
		} catch (IOException e1) {			
			e1.printStackTrace();
		}
	}
}
