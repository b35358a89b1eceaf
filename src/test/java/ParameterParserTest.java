/*
 * Checks that each -key takes the next argument, keys lose their case, the first bare argument
 * goes under (default), a repeated key keeps its first value, a key followed by another key gets
 * none, and a missing key throws unless given a fallback.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ParameterParserTest {
	@Test
	public void keysTakeTheNextValueAndBareValuesGoUnderDefault() {
		parameterParser p = new parameterParser();
		p.parseArguments(new String[] { "-url", "x", "second.properties", "-a", "-B", "1", "2", "-url", "y" });
		assertEquals("x", p.getValue("url"));
		assertEquals("second.properties", p.getValue("(default)"));
		assertEquals("1", p.getValue("b"));
		assertEquals(-1, p.keyExists("a"));
		assertEquals("a second bare value", "2", p.getValue(3));
		assertEquals("none", p.getValue("missing", "none"));
		try {
			p.getValue("missing");
			fail("an unknown key has no value");
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}
}
