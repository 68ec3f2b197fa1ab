/*
 * Holds a status record from the terminal and decodes its tagged data into typed fields.
 * ZvtHandler fills length and data from the stream and then calls convertData once. That method
 * walks data as a series of one-byte tags, each followed by a fixed-size or self-delimited value.
 * Some values are stored in fields; others are only logged.
 */
package interfaces.payment.zvt.data;

import util.logger.Logger;

/**
 * This class represents the Data gotten from the completition request
 */
public class ZVTStatusInformation{
	
	public Byte length;
	public byte[] data;
	
	public int resultCode;
	public int amount;
	public Integer cardType;
	public String cardName;
	public Integer receitNumber;
	public String time;
	public String date;
	public String expiryDate;
	
	public final static byte zvtClass = 0x04;
	public final static byte instruction = 0x0F;
	
	public final static int typeResultCode= 0x27;//Status of transaction

	/**
	 * Converts the tagged data received from the terminal into the fields
	 */
	public void convertData(){
		if(data == null)
			return;
		// Each case leaves i on the last byte of its value, so the loop's increment lands on the
		// next tag. A failed bounds check or an unknown tag ends decoding, because the rest can no
		// longer be split into fields.
		for(int i = 0; i < data.length; i++){
			int type = data[i] & 0xFF;
			Logger.log("Switching type "+Integer.toHexString(type));
			switch(type){
				case 0x04:
					//Amount, six BCD bytes as ZVTAuthorization writes them
					if(!hasBytes(i, 6))
						return;
					for(int j = 0; j < 6; j++){
						i++;
						// Decodes packed BCD, two digits per byte, most significant first: bytes
						// 00 00 00 00 12 34 give 12 and then 1234. It adds onto the existing
						// amount, which starts at 0.
						amount = amount*100+((data[i] >> 4) & 0x0F)*10+(data[i] & 0x0F);
					}
					Logger.log("Charged amount "+amount);
					break;
				case typeResultCode:
					//ResultCode
					if(!hasBytes(i, 1))
						return;
					i++;
					resultCode = data[i];
					Logger.log("Result Code "+resultCode);
					break;
				case 0xa0:
					if(!hasBytes(i, 1))
						return;
					i++;
					Logger.log("ResultCode "+data[i]);
					break;
				case 0x87:
					//Belegnummer
					if(!hasBytes(i, 2))
						return;
					i++;
					// Big-endian two-byte number: 0x01 0x02 gives 256 + 2 = 258.
					receitNumber = ((data[i++] & 0xFF) * 256);
					receitNumber += data[i] & 0xFF;
					Logger.log("Receit Number "+receitNumber);
					break;
				case 0x0E:
					//Kartenverfalldatum
					if(!hasBytes(i, 2))
						return;
					i++;
					expiryDate = bcd(data[i++])+"/"+bcd(data[i]); 
					Logger.log("Expiry date: "+expiryDate);
					break;
				case 0x17:
					//Kartensequenznummer
					if(!hasBytes(i, 2))
						return;
					i++;
					i++;
					Logger.log("CardSequenceNumber "+data[i-1]+""+data[i]);
					break;
				case 0x22:
					if(!hasBytes(i, 2))
						return;
					i++;
					i++;
					// The low four bits of the third byte after the tag give the number of value
					// bytes that follow; i then points at the first of them.
					int lenght = data[i++] & 0x0F;
					Logger.log("Length: "+lenght);
					if(!hasBytes(i - 1, lenght))
						return;
					String output = "";
					for(int j = i; j < i+lenght; j++)
						output += (char)data[j]+" ";
					i+=lenght-1;
					Logger.log("EFID: "+output);
					break;
				case 0x8B:
					//Kartenname
					i++;
					String cardN = "";
					// Reads characters up to a zero byte or the end of data; i stops on the zero
					// byte, which the loop's increment then skips.
					while(i < data.length && data[i] != 0x00){
						
						char c = (char)(data[i] & 0xFF);
						Logger.log("Convert "+c);
						cardN += c;
						i++;
					}
					cardName = cardN;
					Logger.log("CardName: "+cardName );
					break;
				case 0x0C:
					//Uhrzeit
					if(!hasBytes(i, 3))
						return;
					i++;
					time = bcd(data[i++])+":"+bcd(data[i++])+":"+bcd(data[i]);
					Logger.log("Transaction time: "+time);
					break;
				case 0x0D:
					//Datum
					if(!hasBytes(i, 2))
						return;
					i++;
					date = bcd(data[i++])+":"+bcd(data[i]);
					Logger.log("Transaction date: "+date);
					break;
				case 0x29:
					//Terminalid
					i++;
					String id = "";
					for(int j = i; j < i+4; j++)
						id += j;
					Logger.log("Terminal Id");
					i+=3;
					break;
				case 0x8A:
					if(!hasBytes(i, 1))
						return;
					i++;
					cardType = (int) data[i];
					Logger.log("Card Type: "+cardType);
					break;
				default:
					Logger.log("unknown Type "+type);
					return;
			}
		}
	}

	private String bcd(byte b){
		return String.format("%02X", b & 0xFF);
	}

	/**
	 * True when the tag at index and count more bytes all lie inside data; with 3 bytes,
	 * hasBytes(0, 2) passes and hasBytes(1, 2) fails.
	 */
	private boolean hasBytes(int index, int count){
		if(index + count < data.length)
			return true;
		Logger.log("Data ends before end of field at "+index);
		return false;
	}
	
}
