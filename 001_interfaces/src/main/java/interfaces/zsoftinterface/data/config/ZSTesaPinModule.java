/*
 * Builds PIN-lock settings from a JSON config entry. Connection fields are copied as they are, and
 * two lookup maps are built whose numeric keys are parsed from the config's string keys. Progress
 * is logged while the maps are filled.
 */
package interfaces.zsoftinterface.data.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import util.Utilities;
import util.logger.Logger;

public class ZSTesaPinModule extends ZSInterfaceModule
{
    public String host;
    public Integer port;
    public String username;
    public String password;

    public Map<Integer, String> doorToPin;
    public Map<Integer, String> lockToRoom;

    protected ZSTesaPinModule(final ZSJSONConfigModule jsonConfigModule)
    {
        super(jsonConfigModule, EZSModuleType.koch);

        this.host = jsonConfigModule.host;
        this.port = jsonConfigModule.port;
        this.username = jsonConfigModule.username;
        this.password = jsonConfigModule.password;

        // LinkedHashMap keeps doors in the order the config map yields them. The map is empty,
        // never null, when doorToPin is absent.
        this.doorToPin = new LinkedHashMap<>();
        if(jsonConfigModule.doorToPin != null)
        {
            // The logged count is of raw entries. Keys that parse to the same number collapse into
            // one, so the map can end up smaller.
            Logger.log("Adding " + jsonConfigModule.doorToPin.size() + " GeneralPins");
            for(var entry : jsonConfigModule.doorToPin.entrySet())
            {
                final var doorId = Utilities.saveParse(entry.getKey());
                final var pin = entry.getValue();
                // Unlike lockToRoom below, no null check is made on doorId here, so a null key
                // from saveParse is stored as is.
                this.doorToPin.put(doorId, pin);
            }
        }
        else
        {
            Logger.log("No GeneralPins");
        }

        this.lockToRoom = new HashMap<>();
        if(jsonConfigModule.lockIdToRoomName != null)
        {
            Logger.log("Adding " + jsonConfigModule.lockIdToRoomName.size() + " Doornames");
            for(var entry : jsonConfigModule.lockIdToRoomName.entrySet())
            {
                final var doorId = Utilities.saveParse(entry.getKey());
                final var roomName = entry.getValue();
                // Entries whose key saveParse turns into null are skipped.
                if(doorId != null)
                {
                    this.lockToRoom.put(doorId, roomName);
                }
            }
        }
    }
}
