package util;

import util.logger.Logger;

public class VersionHelper {
	/**
	 * Tests if new Version is greater than current version.
	 * @param currentVersion
	 * @param newVersion
	 * @return returns true, of newer version can be found
	 */
	public static Boolean isVersionGreater(String currentVersion, String newVersion) {
		Logger.log("Current Version: " + currentVersion);
		Logger.log("New Version: " + newVersion);
		
		// Null or any non-integer segment gives false, never an exception.
		if(newVersion == null || currentVersion == null)
			return false;
		
		String[] currentArray = currentVersion.split("\\.");
		String[] newVersionArray = newVersion.split("\\.");
		
		Integer currentInt[] = new Integer[currentArray.length];
		Integer newInt[] = new Integer[newVersionArray.length];
		//Current Version
		for(int i = 0; i < currentArray.length; i++){
			Integer number = Utilities.saveParse(currentArray[i]);
			if(number == null){
				Logger.log("Error parsing " + currentArray[i]);
				return false;
			}
			currentInt[i] = number;
		}
		
		//New Version
		for(int i = 0; i < newVersionArray.length; i++){
			Integer number = Utilities.saveParse(newVersionArray[i]);
			if(number == null){
				Logger.log("Error parsing " + newVersionArray[i]);
				return false;
			}
			newInt[i] = number;
		}
		
		
		int currentNumber;
		int newNumber;
		
		
		// Segments compare as numbers, so "1.10" is greater than "1.9".
		for(int i = 0; i < currentInt.length && i < newInt.length; i++){
			currentNumber = currentInt[i];
			newNumber = newInt[i];
			
			if(currentNumber > newNumber){
				return false;
			}else if(newNumber > currentNumber){
				return true;
			}else{
				//Nothing, values are the same
			}
		}
		
		// When the shared segments are equal, the longer version wins: "1.2.1" beats "1.2", and so
		// does "1.2.0".
		if(newInt.length > currentInt.length){
			return true;
		}else{
			return false;
		}
			
	}
}
