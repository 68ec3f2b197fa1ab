/*
 * Static helpers that convert between bytes, hex text, digit arrays, cent integers and decimal
 * values, keeping no state between calls.
 */
package util;

import java.math.BigDecimal;

import util.logger.Logger;

public class Utilities {

	private static final char[] hexArray = "0123456789ABCDEF".toCharArray();
	public static String bytesToHex(byte[] bytes) {
	    char[] hexChars = new char[bytes.length * 2];
	    for ( int j = 0; j < bytes.length; j++ ) {
	        // Masking with 0xFF turns a negative byte into a value from 0 to 255. So -1 becomes
	        // "FF" instead of giving a negative array index.
	        int v = bytes[j] & 0xFF;
	        hexChars[j * 2] = hexArray[v >>> 4];
	        hexChars[j * 2 + 1] = hexArray[v & 0x0F];
	    }
	    return new String(hexChars);
	}
	 
	
	/**
	 * Method to convert an integer cent value to a string
	 * representation of a decimal number with two decimal places.
	 * 
	 * @param centValue cent integer value to be converted to string
	 * @return the formatted decimal string
	 */
	public static String centToDecizmalString(int centValue){
		boolean isNegative = false;
		if (centValue<0){
			isNegative = true;
			centValue = centValue*-1;
		}
		
		// For 705 this gives cent 5 and euroValue 7, and the zero padding below yields "7.05".
		// Input -705 becomes "-7.05".
		int cent = centValue%100;
		int euroValue = centValue/100;
		
		StringBuilder sb = new StringBuilder();
		if (isNegative){
			sb.append("-");
		}
		sb.append(euroValue);
		sb.append(".");
		
		if (cent<10){
			sb.append("0" + cent); 
		} else{
			sb.append(cent);
		}
		return sb.toString();
	}
	
	public static BigDecimal centToBigDecimal(Integer cents){
		// valueOf with scale 2 reads the integer as hundredths, so 1234 becomes 12.34. cents must
		// not be null, because unboxing it would throw.
		BigDecimal bd = BigDecimal.valueOf(cents, 2);
		return bd;
	}
	
	public static byte[] convertToByteArray(String s){
		if(s!=null && s.length()>0){
			int resIndex = 0;
			byte[] res;
			int size = 0;
			for(int i=0;i<s.length();i++){
				char c = s.charAt(i);
				// Subtracting '0' from a char below '0' wraps around to a large char value. So the
				// single digit<=9 test keeps only '0' to '9': "12a3" yields {1,2,3} and logs the
				// a.
				char digit = (char)(c-'0');
				if(digit>=0 && digit<=9){
					size++;
				}else{
					Logger.log("Invalid character <"+c+">");
				}
			}

			if(size==0){
				return null;
			}
			res = new byte[size];

			for(int i=0;i<s.length();i++){
				char c = s.charAt(i);
				char digit = (char)(c-'0');
				if(digit>=0 && digit<=9){
					res[resIndex++]=(byte)digit;
				}
			}

			return res;
		}else{
			return null;
		}
	}
	
	public static String convertFromByteArray(byte[] ar){
		byte[] res = new byte[ar.length];
		for(int i=0;i<ar.length;i++){
			res[i]=(byte)(ar[i]+'0');
		}
		return new String(res);
	}
	
	public static BigDecimal stringToBigDecimal(String bigDecimalString){
		BigDecimal result = null;
		try{
			// Accepts a decimal comma, so "3,50" becomes 3.50. Null or unparsable input returns
			// null.
			result = new BigDecimal(bigDecimalString.replace(",", "."));
			
		} catch (Exception e){
			return null;
		}
		return result;
	}
	
	public static Integer saveParse(String s){
		try{
			return Integer.parseInt(s);
		}catch(Exception e){
			return null;
		}
	}
}
