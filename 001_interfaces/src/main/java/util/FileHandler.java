/*
 * Wraps one file path for whole-file reads and appends that are flushed at once. The constructor
 * opens a FileWriter in append mode, which creates the file if it is absent, and keeps it until
 * closeWriter. The read methods reopen the path on each call, so they see every character written
 * before them.
 */
package util;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import util.logger.Logger;

public class FileHandler {
	
	private String fileName;
	private FileWriter writer;
	
	public FileHandler(String fileName) throws IOException{
		this.fileName=fileName;
		
		writer = new FileWriter(fileName,true);
	}
	public String getString() {
	   
	    try {
			 String content = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
			return content;
		} catch (IOException e) {
			Logger.printStackTrace(e);
		}
	    
	    // If the read fails, the Logger records the stack trace and the method returns null, so
	    // callers must check for null.
	    return null;
	  }
	
	public String getString(Charset charset) {
		   
	    try {
			 String content = new String(Files.readAllBytes(Paths.get(fileName)), charset);
			return content;
		} catch (IOException e) {
			Logger.printStackTrace(e);
		}
	    
	    return null;
	  }
	
	public void closeWriter(){
		try {
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void appendToFile(char c) throws IOException {
		writer.append(c);
		writer.flush();
	}

	public void appendToFile(String c) throws IOException {
		writer.append(c);
		writer.flush();
	}
}
