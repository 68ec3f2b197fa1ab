/*
 * Starts the program with a config for a module of type dk. It checks that the first request
 * reaching the local endpoint sends user and password in the query and a GetUpdates command.
 */
package seltelix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConnectorStartTest {

	@Test
	void startReachesTheFirstGetUpdates() throws Exception {
		StartTestSupport start = new StartTestSupport("{\"e\":0,\"l\":\"No updates\"}");
		start.start("{\"Endpoint\":\"" + start.url() + "\",\"User\":\"hotel\",\"pw\":\"secret\",\"Modules\":["
				+ "{\"InterfaceId\":4,\"Type\":\"dk\",\"Url\":\"127.0.0.1\",\"Port\":1}]}");
		// Polls every 100 ms, at most 100 times, so the start gets ten seconds.
		for (int i = 0; i < 100 && start.requests.isEmpty(); i++)
			Thread.sleep(100);
		String first = start.requests.get(0);
		assertTrue(first.startsWith("/?u=hotel&p=secret "), first);
		assertTrue(first.contains("\"c\":\"GetUpdates\""), first);
	}
}
