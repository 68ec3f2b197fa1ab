package interfaces.payment.zvt.data;

import java.io.ByteArrayOutputStream;

import util.logger.Logger;

/**
 * The class to store the authorized client request
 */
public class ZVTAuthorization extends ZVTClass{

	private byte[] amount = new byte[7];
	
	public ZVTAuthorization() {
		amount[0] = 0x04;
		zvtClass = 0x06;
		zvtInstruction = 0x01;
		length = 0x07;
	}
	
	/**
	 * Creates a new Object and immediatly sets the amount
	 * @param amount
	 */
	public ZVTAuthorization(int amount){
		this();
		setAmount(amount);
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Class:" + Integer.toHexString(zvtClass) + " Instruction:" + Integer.toHexString(zvtInstruction) + " Lengt:" + Integer.toHexString(length));
		if (amount != null) {
			sb.append(" Data:");
			for (Byte b : amount) {
				sb.append(Integer.toHexString(b) + " ");
			}
		}
		return sb.toString();
	}
	
	public byte[] getBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(zvtClass);
		baos.write(zvtInstruction);
		baos.write(length);
		baos.writeBytes(amount);
		return baos.toByteArray();
	}

	/**
	 * This method sets the amount paid
	 * The amount can be at most 6 ciffers long
	 * Can only be positive
	 * @param amount The amount to be charged as int
	 */
	public void setAmount(int amount){
		if(amount > 999999){
			Logger.log("Can not set amount "+amount+" to large");
			return;
		}
		if(amount < 0){
			Logger.log("Amount "+amount+" must be positive");
			return;
		}
		//Reset all values to 0
		for(int i = 1; i < this.amount.length; i++)
			this.amount[i] = 0;
		int count = 0;
		//Split up by two digits at a time
		while(amount > 0){
			int single = (amount % 10);
			amount = amount/10;
			int deci = (amount % 10);
			amount = amount/10;
			byte composed = (byte)((single)+(deci*16));
			this.amount[this.amount.length-1-count] = composed;
			count++;
		}
	}
}
