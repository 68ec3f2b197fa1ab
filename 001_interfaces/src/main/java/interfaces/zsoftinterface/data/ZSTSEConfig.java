/*
 * Holds TSE client settings, filled either by Gson from JSON or from a database row through
 * fromConnection. Only Localpath and DisableStartupCheck have JSON names that differ from their
 * field names.
 */
package interfaces.zsoftinterface.data;

import com.google.gson.annotations.SerializedName;

import java.sql.ResultSet;
import java.sql.SQLException;

import util.Utilities;

public class ZSTSEConfig
{
	public String	clientId;

	@SerializedName("Localpath")
	public String	localPath;

	@SerializedName("DisableStartupCheck")
	public Boolean	disableStartupCheck;

	public byte[]	pin;
	public byte[]	puk;
	public byte[]	serial;
	public Integer	id;

	@Override
	public String toString()
	{
		// Bytes are appended as signed decimals with no separator, so {1, 2, 3} prints as 123 and
		// {-1, 10} prints as -110; serial is not printed.
		StringBuilder sbpin = new StringBuilder();
		StringBuilder sbpuk = new StringBuilder();

		if (pin != null)
		{
			for (byte b : pin)
			{
				sbpin.append(b);
			}
		}
		if (puk != null)
		{
			for (byte b : puk)
			{
				sbpuk.append(b);
			}
		}
		return "ClientId<" + clientId + "> localPath<" + localPath + "> Pin<" + sbpin.toString() + "> Puk<" + sbpuk.toString() + "> Id<" + id + ">";
	}

	public void fromConnection(ResultSet resultSet) throws SQLException
	{
		this.id = resultSet.getInt("id");
		String pinJson = resultSet.getString("pin");
		String pukJson = resultSet.getString("puk");
		// pin and puk come from text columns and are converted by Utilities.convertToByteArray,
		// while serial is read as raw bytes; localPath and disableStartupCheck are left unchanged.
		this.pin = Utilities.convertToByteArray(pinJson);
		this.puk = Utilities.convertToByteArray(pukJson);
		this.serial = resultSet.getBytes("serial");
		this.clientId = resultSet.getString("clientId");
	}
}
