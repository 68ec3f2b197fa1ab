/*
 * Holds settings for a TSE module, built either from a JSON config entry or from a database row.
 * The JSON constructor validates each field in turn and throws ConfigurationException at the first
 * gap. The no-argument constructor plus fromConnection fills fields from a ResultSet instead.
 * toString renders all fields as one line.
 */
package interfaces.zsoftinterface.data.config;

import interfaces.zsoftinterface.ConfigurationException;

import java.sql.ResultSet;
import java.sql.SQLException;

import util.Utilities;

public class ZSTseModule extends ZSInterfaceModule
{
    public String clientId;
    public byte[] pin;
    public byte[] puk;
    public String localPath;

    public ZSTseModule(final ZSJSONConfigModule jsonConfigModule) throws ConfigurationException
    {
        super(jsonConfigModule, EZSModuleType.tse);

        this.clientId = jsonConfigModule.clientId;
        if(this.clientId == null)
        {
            throw new ConfigurationException("No clientId for TSEModule");
        }

        this.localPath = jsonConfigModule.localPath;
        if(this.localPath == null)
        {
            throw new ConfigurationException("No localPath for TSEModule");
        }

        // The pin must convert to exactly 5 bytes. A null result or any other length stops
        // construction.
        this.pin = Utilities.convertToByteArray(jsonConfigModule.pinJson);
        if(this.pin == null)
        {
            throw new ConfigurationException("No pin for TSEModule");
        }
        if(this.pin.length != 5)
        {
            throw new ConfigurationException("Invalid pin size <" + this.pin.length + "> for TSE pin<" + jsonConfigModule.pinJson + ">");
        }

        // The puk is checked the same way, but it must be exactly 6 bytes long.
        this.puk = Utilities.convertToByteArray(jsonConfigModule.pukJson);
        if(this.puk == null)
        {
            throw new ConfigurationException("No puk for TSEModule");
        }

        if(this.puk.length != 6)
        {
            throw new ConfigurationException("Invalid puk size <" + this.puk.length + "> for TSE puk<" + jsonConfigModule.pukJson + ">");
        }
    }

    /**
     * Leaves every field except the module type unset until fromConnection fills them.
     */
    public ZSTseModule()
    {
        super(EZSModuleType.tse);
    }

    @Override
    public String toString()
    {
        // Each byte is appended as its signed decimal value with no separator, so bytes 1,2,3,4,5
        // print as 12345 and a null array prints as empty.
        var sbpin = new StringBuilder();
        var sbpuk = new StringBuilder();
        if(this.pin != null)
        {
            for(var pi : this.pin)
            {
                sbpin.append(pi);
            }
        }
        if(this.puk != null)
        {
            for(var pu : this.puk)
            {
                sbpuk.append(pu);
            }
        }

        return "ClientId<" + this.clientId + ">" +
                " localPath<" + this.localPath + ">" +
                " Pinreal<" + sbpin.toString() + ">" +
                " PukReal<" + sbpuk.toString() + ">" +
                " InterfaceId<" + this.interfaceId + ">" +
                " name<" + this.name + ">";
    }

    /**
     * Reads the name, pin, puk and clientId columns. Unlike the JSON constructor, it makes no null
     * or length checks and leaves localPath as it was. A column name the row lacks makes getString
     * throw SQLException.
     */
    public void fromConnection(ResultSet resultSet) throws SQLException
    {
        this.name = resultSet.getString("name");
        final var pinJson = resultSet.getString("pin");
        final var pukJson = resultSet.getString("puk");

        this.pin = Utilities.convertToByteArray(pinJson);
        this.puk = Utilities.convertToByteArray(pukJson);

        this.clientId = resultSet.getString("clientId");
    }
}
