/*
 * Reads config.json, parses it with Gson into a ZSJSONInterfaceConfig and wraps the result in a
 * ZSInterfaceConfig. If the file is missing, or reading it throws an IOException, the loader
 * throws a ConfigurationException instead of returning a result.
 */
package interfaces.zsoftinterface;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;

import java.io.File;
import java.io.IOException;

import util.FileHandler;
import util.logger.Logger;

public class ZSConfigLoader
{
	/**
	 * The path is relative, so File resolves it against the working directory of the process.
	 */
	public static final String	TSEConfigFileName	= "config.json";

	public ZSInterfaceConfig loadConfig() throws Exception
	{
		if (!checkFile())
		{
			throw new ConfigurationException("Could not open " + TSEConfigFileName);
		}

		Gson gson = new Gson();
		ZSJSONInterfaceConfig result = null;
		try
		{
			FileHandler file = new FileHandler(TSEConfigFileName);
			String json = file.getString();
			result = gson.fromJson(json, ZSJSONInterfaceConfig.class);
		}
		catch (IOException e)
		{
			Logger.printStackTrace(e);
			throw new ConfigurationException("Error parsing config");
		}

		return new ZSInterfaceConfig(result);
	}

	private boolean checkFile()
	{
		File f = new File(TSEConfigFileName);
		return f.exists();
	}
}
