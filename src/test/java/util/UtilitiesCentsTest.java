package util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Negative amounts (cancelled lines, cash book outgoings) read and print with their cents on the
 * same side of zero as the units.
 */
class UtilitiesCentsTest {

	@Test
	void negativeAmountsKeepTheirCents() {
		assertEquals(-1250, Utilities.getCentsFromString("-12,50"));
		assertEquals(-50, Utilities.getCentsFromString("-0,5"));
		assertEquals(1250, Utilities.getCentsFromString("12,5"));
		assertEquals("-12,50", Utilities.formatCents(-1250));
		assertEquals("-0,05", Utilities.formatCents(-5));
		assertEquals("-12,50", Utilities.centToNiceString(-1250));
		assertEquals("7,05", Utilities.centToNiceString(705));
	}
}
