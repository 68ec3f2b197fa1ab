package util;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import util.logger.Logger;

public class Utilities {
	private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	/**
	 * Each byte becomes two uppercase hex digits, high nibble first, so {0x0A, (byte)0xFF} gives
	 * "0AFF" and the output is always twice the input length.
	 */
	public static String bytesToHex(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        // Masking with 0xFF undoes sign extension, so (byte)0xFF indexes 15 and 15 instead of
	        // a negative slot.
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	/**
	 * Uses a dot and exactly two fraction digits: -1234 gives "-12.34" and 5 gives "0.05".
	 */
	public static String centToDecizmalString(int centValue){
		boolean isNegative = false;
		
		if(centValue < 0){
			isNegative = true;
			// The sign is handled separately so that % and / below work on a non-negative value.
			centValue = centValue * -1;
		}
		
		int cent = centValue%100;
		int euroValue = centValue/100;
		StringBuilder sb = new StringBuilder();
		if(isNegative)
			sb.append("-");
		sb.append(euroValue);
		sb.append(".");
		if(cent<10){
			sb.append(new StringBuilder("0").append(cent).toString());
		}else{
			sb.append(cent);
		}
		return sb.toString();
	}
	
	/**
	 * Divides by 100, so 1250 gives 12.5; cents must not be null.
	 */
	public static BigDecimal centToBigDecimal(Integer cents){
    	BigDecimal bd = new BigDecimal(0);
    	bd.setScale(2, RoundingMode.HALF_UP);
    	bd = bd.add(new BigDecimal(cents));
    	bd = bd.divide(new BigDecimal(100));
    	return bd;
	}

	/**
	 * The percentage of a gross amount without its tax, in cents; percent and taxRate are in
	 * hundredths like the amounts. The net is rounded to the cent and the result cut to whole cents:
	 * 5 % (500) of 250,00 at 7 % (700) is 5 % of 233,64, which gives 1168.
	 */
	public static int percentOfNet(Integer grossCents, Integer taxRate, Integer percent){
		BigDecimal net = centToBigDecimal(grossCents).multiply(new BigDecimal(100))
				.divide(new BigDecimal(100).add(centToBigDecimal(taxRate)), 2, RoundingMode.HALF_UP);
		return net.multiply(centToBigDecimal(percent)).intValue();
	}
	/**
	 * Uses a comma as separator; null counts as 0 and gives "0,00", and 705 gives "7,05".
	 */
	public static String centToNiceString(Integer cents){
		if(cents==null)
			cents = 0;
		if(cents < 0)
			return "-" + centToNiceString(-cents);
		String main = new StringBuilder().append((int)cents / 100).toString();
		Integer cen = cents%100;
		main = new StringBuilder(main).append(",").toString();
		if(cen == 0){
			main = new StringBuilder(main).append("00").toString();
		}else{
			if(cen < 10){
				main = new StringBuilder(main).append("0").append(cen).toString();
			}else{
				main = new StringBuilder(main).append(cen).toString();
			}
		}
	
		return main;
	}
	
	/**
	 * Converts the given incoming String
	 * to a byte array. The string must be numeric, e.g. containing
	 * only digits. The digits must be concatenated without separation, e.g.
	 * "1234567" will get converted in the byte array [1 2 3 4 5 6 7]
	 * @param s
	 * @return
	 */
	public static byte[] convertToByteArray(String s){
		// Returns null for null, empty or digit-free input; other characters are logged and
		// skipped, so "1a2" gives [1 2].
		if(s == null || s.length() <= 0 )
			return null;
		
		int resIndex = 0;
		int size = 0;
		
		for(int i = 0; i < s.length(); i++) {
		    char c = s.charAt(i);
		    // char is unsigned, so characters below '0' wrap to large values and fail the <= 9
		    // test.
		    char digit = (char) (c - '0');
		    
		    if(digit >= 0 && digit <= 9){
		    	size++;
		    }else{
		    	Logger.log("Invalid character <" + c + ">");
		    	
		    }
		}
		
		if(size == 0)
			return null;
		
		// The first pass only counts digits, so the array is sized exactly.
		byte[] res = new byte[size];
		
		for(int i = 0; i < s.length(); i++) {
		    char c = s.charAt(i);
		    char digit = (char) (c - '0');
		    
		    if(digit >= 0 && digit <= 9){
		    	res[resIndex++] = (byte) digit;
		    }
		}
		
		
		return res;		
	}
	
	/**
	 * Inverse function to convertToByteArray. Given a byte array
	 * containing digits, being between 0 and 9, will be converted into characters representing plain numbers. Don't use this function with letters
	 * as byte values!
	 * @param ar
	 * @return
	 */
	public static String convertFromByteArray(byte[] ar){
		// Adding '0' maps 0..9 to "0".."9"; ar must not be null.
		byte[] res = new byte[ar.length];
		
		for(int i = 0; i < ar.length; i++){
			res[i] =(byte) (ar[i] + '0');
		}
		
		return  new String(res);
	}

    /**
     * A comma is accepted as decimal separator ("12,50" gives 12.50); null or unparsable text
     * returns null instead of throwing.
     */
    public static BigDecimal stringToBigDecimal(String bigDecimalString){
        BigDecimal decimal = null;
        try {
            decimal = new BigDecimal(bigDecimalString.replace(",","."));
        }catch (Exception ex){
        }
        return decimal;
    }

	/**
	 * Returns null instead of throwing for null, non-numeric or out-of-range text.
	 */
	public static Integer saveParse(String s) {
		Integer result = null;
        try{
            result = Integer.parseInt(s);
        }catch(Exception e){
        }
        return result;
	}

    public static Long saveParseLong(String s) {
        Long result = null;
        try{
            result = Long.parseLong(s);
        }catch(Exception e){
        }
        return result;
    }

	/**
	 * Removes every ';' and '"'; s must not be null.
	 */
	public static String cvsRemoe(String s) {
		String ret = s.replace(";", "");
		ret = ret.replace("\"", "");
		return ret;
	}
	
	/**
	 * Returns "" for null; 1234 gives "12,34" and 7 gives "0,07".
	 */
	public static String formatCents(Integer cents){
		String result = "";
		
		if(cents == null)
			return result;
		if(cents < 0)
			return "-" + formatCents(-cents);
		
		Integer euro = cents/100;
		Integer cent = cents%100;
		
		if(euro > 0){
			result += euro + ",";
		}else{
			result += "0,";
		}
		
		if(cent < 10){
			result += "0" + cent;
		}else{
			result += cent;
		}
		return result;
	}



	/**
	 * Tries to find any correct ways to represent cents in a string.
	 * 12,5 EUR would be 1250
	 * EUR 1 is 100
	 * EUR 123,45 is 12345
	 * Cent values >100 will be subtracted by 100 until <100 
	 *  
	 * @param centString
	 * @return
	 */
	public static Integer getCentsFromString(String centString){
		
		if(centString == null)
			return null;
		
		// The format check runs first, so parsing below only sees digits, a leading unit part and
		// at most one comma.
		if(!verifyCentString(centString))
			return null;
		
		
		// Spaces are ignored, so "1 000,5" gives 100050.
		centString = centString.replace(" ", "");
				
		String[] parts = centString.split(",");
		
		if(parts.length == 1){
			//No ',' present to represent cents as 1/100 eur
			Integer units = saveParse(parts[0]);
			return units == null ? null : units * 100;
		}else{
			Integer units = saveParse(parts[0]);
			Integer cents = saveParse(parts[1]);
			if(units == null || cents == null)
				return null;
			Integer euro = units * 100;
			
			// Cents above 100 keep only their last two digits, so "1,250" gives 150.
			if(cents > 100)
				cents = cents % 100;
			
			// A single fraction digit means tenths: "12,5" gives 1250 while "12,05" gives 1205.
			if(cents < 10 && parts[1].length() == 1)
				cents = cents * 10;
		
			// A minus before the unit part counts for the cents as well: "-12,50" gives -1250.
			Integer result = parts[0].startsWith("-") ? euro - cents : euro + cents;
			
			return result;
			
		}
		
	}

	public static boolean verifyCentString(String cents) {
		
		if(cents == null)
			return false;
		
		cents = cents.replace(" ", "");
		
		if(cents.isEmpty())
			return false;
		
		// split drops trailing empty strings, so "12," gives one part and is checked as a plain
		// unit value.
		String[] parts = cents.split(",");
		
		if(parts.length == 1){
			String euroString = parts[0];
			euroString = removeMinus(euroString);
			String filtered = removeNonNumbers(euroString);
			if(euroString.length() == filtered.length()){
				return true;
			}else{
				return false;
			}			
		}else if(parts.length == 2){
			//Check for "EUR,cent" format
			
			//check EURO part
			String euroString = parts[0];			
			// Minus signs are dropped before the digit check, so '-' is accepted in the unit part.
			euroString = removeMinus(euroString);
			String filtered = removeNonNumbers(euroString);
			if(euroString.length() == filtered.length()){
			}else{
				return false;
			}
			
			//Check the Cents
			String centString = parts[1];
			// The cent part must be digits only; a minus sign fails here.
			filtered = removeNonNumbers(centString);
			if(centString.length() == filtered.length()){
				return true;
			}else{
				return false;
			}
			
		}else{
			return false;
		}
		
	}


	public static String removeNonNumbers(String text){
		String digits = text.replaceAll("[^0-9]", "");
		return digits;
	}
	
	public static String removeMinus(String text){
		String digits = text.replaceAll("-", "");
		return digits;
	}
	
	/**
	 * Closes the socket or stream, if there is one; a failure to close is only logged.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException e) {
			Logger.printStackTrace(e);
		}
	}

}
