/*
 * Writes each log message to the console, to an attached window and to a file opened in append
 * mode, all through one instance created when the class loads. log stamps the text with the
 * current time and a CRLF ending before logString passes it on. printStackTrace sends the full
 * trace text the same way, but with no stamp and no size check. setLogPath swaps the file writer,
 * and logString moves an oversized file aside before writing.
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
	public static final String LOGFILE = "communicator.log";
	public static final String BACKUPLOG = "backup.log";
	/**
	 * Null if the file could not be opened. logString then writes only to the console and the
	 * window.
	 */
	private FileWriter writer;
	private int maxLogFileSize = 50000000;
	private String logFilePath = LOGFILE;
	
	private MainWindow mainWindow;
	
	private Logger(){
		super();
		try {
			writer = new FileWriter(LOGFILE,true);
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
		try {
			if(writer != null){
				writer.close();
			}
			// The path is joined without a separator, so "logs/" gives "logs/communicator.log" but
			// "logs" gives "logscommunicator.log".
			logFilePath = path + LOGFILE;
			writer = new FileWriter(logFilePath,true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void log(String text){
		LOGGER.logString( new StringBuilder().append(TimeHelper.getCurrentTimeLogger()).append(" ").append(text).append("\r\n").toString());
	}
	
	public static void printStackTrace(Exception e){
		LOGGER.printStack(e);
	}

	private void logString(String text){
		
		if(mainWindow != null){
			mainWindow.addLoggMessage(text);
		}
		
		
		System.out.print(text);
		
		//Testing, if log file exits
		File f = new File(logFilePath);
		
		
		// Above 50,000,000 bytes the file moves to backup.log in the working directory and a new
		// file opens at the same path. The writer is closed first so the file can be moved.
		if(f.exists() && f.length() > maxLogFileSize){
			System.out.println("File exists<" + f.exists() + "> Filesize<" + f.length() + ">");
			System.out.println("Saving Logfile to Backup");
			//Close Filestream
			try {
				writer.close();
				Files.move(f, new File(BACKUPLOG));				
				writer = new FileWriter(logFilePath,true);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
		}
		
		
		if(writer != null){
			try {
				writer.write(text);
				// Flushing after each message keeps the file up to date even if the writer is
				// never closed.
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
			
			if(mainWindow != null){
				mainWindow.addLoggMessage(s);
			}
			
			if(writer != null){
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
