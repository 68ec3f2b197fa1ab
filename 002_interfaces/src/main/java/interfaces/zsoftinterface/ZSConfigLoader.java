package interfaces.zsoftinterface;

import com.google.gson.Gson;

import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;
import interfaces.zsoftinterface.data.config.ZSJSONInterfaceConfig;

import java.io.File;
import java.io.IOException;

import util.FileHandler;
import util.logger.Logger;

/**
 * Loads the configuration from the json file
 *
 */
public class ZSConfigLoader {

	/**
	 * Constant for file in which the config resides
	 */
	public static final String CONFIGFILENAME = "config.json";

	/**
	 * Parses the config file in {@link ZSConfigLoader#CONFIGFILENAME}
	 *
	 * @return parsed config
	 * @throws Exception if parsing went wrong
	 */
	public ZSInterfaceConfig loadConfig() throws Exception {

		// The file name is relative, so it resolves against the working directory; a missing file
		// fails here with ConfigurationException before any read.
		if (!this.checkFile()) {
			throw new ConfigurationException("Could not open " + ZSConfigLoader.CONFIGFILENAME);
		} else {
			Gson gson = new Gson();

			ZSJSONInterfaceConfig result = null;
			try {
				FileHandler file = new FileHandler(ZSConfigLoader.CONFIGFILENAME);
				String json = file.getString();
				// Only IOException is caught below, so malformed JSON surfaces as Gson's own
				// unchecked exception.
				result = gson.fromJson(json, ZSJSONInterfaceConfig.class);


			} catch (IOException e) {
				Logger.printStackTrace(e);
				throw new ConfigurationException("Error parsing config");
			}
			return new ZSInterfaceConfig(result);
		}
	}

	/**
	 * Checks if the config file exists
	 *
	 * @return true if the file exists
	 */
	private boolean checkFile() {
		File configFile = new File(ZSConfigLoader.CONFIGFILENAME);
		return configFile.exists();
	}

}
