/*
 * Checks that the loader reads its JSON file from the working folder. Each module is stored by
 * InterfaceId with the type decoded from its short code, and an unknown code is refused with
 * ConfigurationException. The real file is put back after each test.
 */
package interfaces.zsoftinterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import interfaces.zsoftinterface.data.config.EZSModuleType;
import interfaces.zsoftinterface.data.config.ZSInterfaceConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ZSConfigLoaderTest {

	/**
	 * Relative path, so the tests overwrite the config file in the working folder.
	 */
	private final Path config = Path.of(ZSConfigLoader.CONFIGFILENAME);
	private String saved;

	private void write(String json) throws Exception {
		// The original content is kept only on the first write, so a second write cannot replace
		// it with test data.
		if (saved == null && Files.exists(config))
			saved = Files.readString(config);
		Files.writeString(config, json);
	}

	@AfterEach
	void restore() throws Exception {
		// The file is restored if it existed before, otherwise the test file is removed.
		if (saved != null)
			Files.writeString(config, saved);
		else
			Files.deleteIfExists(config);
	}

	@Test
	void modulesAreKeptByInterfaceIdWithTheirType() throws Exception {
		write("{\"Endpoint\":\"http://127.0.0.1:1/\",\"User\":\"u\",\"pw\":\"p\",\"Modules\":["
				+ "{\"InterfaceId\":3,\"Type\":\"dk\",\"Url\":\"127.0.0.1\",\"Port\":5},"
				+ "{\"InterfaceId\":7,\"Type\":\"hotel\"}]}");
		ZSInterfaceConfig conf = new ZSConfigLoader().loadConfig();
		assertEquals("u", conf.zimmerSoftwareLogin);
		// "dk" decodes to dormakabaFIAS, and "hotel" on the next line decodes to hotel60.
		assertEquals(EZSModuleType.dormakabaFIAS, conf.interfaceIdToInterfaceModule.get(3).moduleType);
		assertEquals(EZSModuleType.hotel60, conf.interfaceIdToInterfaceModule.get(7).moduleType);
	}

	@Test
	void unknownModuleTypeIsRefused() throws Exception {
		write("{\"Modules\":[{\"InterfaceId\":1,\"Type\":\"nope\"}]}");
		assertThrows(ConfigurationException.class, () -> new ZSConfigLoader().loadConfig());
	}
}
