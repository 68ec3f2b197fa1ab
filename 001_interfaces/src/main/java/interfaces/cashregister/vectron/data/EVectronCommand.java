/*
 * Maps the command names used in Vectron messages to enum constants. The static block indexes each
 * display name, so getByName("GuestSearch") returns guestSearch, while an unknown or null name
 * returns null.
 */
package interfaces.cashregister.vectron.data;

import java.util.HashMap;
import java.util.Map;

public enum EVectronCommand {
	information("Information"),
	confirm("Confirm"),
	details("Details"),
	guestSearch("GuestSearch"),
	guestSearchReply("GuestSearchReply"),
	invVoid("InvVoid");
	
	private String name;
	private static Map<String,EVectronCommand> nameToCommand = new HashMap<>();
	static {
		for(EVectronCommand command: EVectronCommand.values())
			nameToCommand.put(command.name, command);
	}
	
	private EVectronCommand(String name)
	{
		this.name = name;
	}
	
	public static EVectronCommand getByName(String command) {
		return nameToCommand.get(command);
	}
	
	public String getName()
	{
		return name;
	}
	
	
}
