/*
 * Reply sent back to the register. The constructor takes ClassName from the command's display name
 * and starts with empty lists and empty error fields, so a fresh reply serializes them as empty
 * rather than omitting them.
 */
package interfaces.cashregister.vectron.data;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;
import java.util.LinkedList;

public class VectronRegisterResponse {
	@SerializedName("Discounts")
	public Collection<Object> discounts;
	@SerializedName("Guests")
	public Collection<VectronGuestJSONData> guests;
	@SerializedName("ClassName")
	public String className;
	@SerializedName("ErrorCode")
	public String errorCode;
	@SerializedName("ErrorText")
	public String errorText;
	
	public VectronRegisterResponse(EVectronCommand command) {
		discounts = new LinkedList<>();
		guests = new LinkedList<>();
		className = command.getName();
		errorCode = "";
		errorText = "";
	}
	
}
