/*
 * With an empty registration answer, the start still sends one request, shows the main frame and
 * gives the full demo title.
 */
package seltelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

/** The Hotel 6.0 start when the registration endpoint answers with an empty body. */
class Hotel60StartWithoutInitAnswerTest {

	@Test
	void theWindowOpensAlthoughTheRegistrationGetsNoAnswer() throws Exception {
		StartTestSupport start = new StartTestSupport("");
		start.start("{\"InitEndpoint\":\"" + start.url() + "\",\"Modules\":[{\"InterfaceId\":1,\"Type\":\"hotel\"}]}");
		// main has returned by now, so the registration request went out exactly once during the
		// start.
		assertEquals(1, start.requests.size());
		assertTrue(Frame.getFrames()[0].isVisible());
		assertEquals("Hotel 6.0 - Demoversion 59 Tage verbleibend", Frame.getFrames()[0].getTitle());
	}
}
