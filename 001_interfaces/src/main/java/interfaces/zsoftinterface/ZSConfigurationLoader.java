/*
 * Loads tseconfig.json into a ZSTSEConfig with Gson. Unlike ZSConfigLoader, a missing file is only
 * logged and the method returns null, so callers must check the result. An IOException while
 * reading is logged and rethrown as a plain Exception.
 */
package interfaces.zsoftinterface;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.ZSTSEConfig;

import java.io.File;
import java.io.IOException;

import util.FileHandler;
import util.logger.Logger;

public class ZSConfigurationLoader
{
	public static final String TSEConfigFileName = "tseconfig.json";

	public ZSTSEConfig loadConfig() throws Exception
	{
		if (!checkFile())
		{
			Logger.log("Could not open " + TSEConfigFileName);
			return null;
		}
		Gson gson = new Gson();
		ZSTSEConfig result = null;
		try
		{
			FileHandler file = new FileHandler(TSEConfigFileName);
			String json = file.getString();
			result = gson.fromJson(json, ZSTSEConfig.class);
		}
		catch (IOException e)
		{
			Logger.printStackTrace(e);
			throw new Exception("IO Exception aborting");
		}


		return result;
	}

	private boolean checkFile()
	{
		File f = new File(TSEConfigFileName);
		return f.exists();
	}
}
