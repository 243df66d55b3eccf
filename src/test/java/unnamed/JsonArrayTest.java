package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

	private static String reprint(String text) throws JsonException {
		return new JsonArray(new JsonReader(text)).toString();
	}

	@Test
	public void parsesNestedValuesEmptySlotsAndEscapesAndWritesThemBack() throws Exception {
		assertEquals("[1,\"a\\\"b\",[true,null],null,2.5]", reprint("[1, \"a\\\"b\", [true, null], ,2.5]"));
		assertEquals("[\"tab\\there\\\\\\u0001\",false,-3]", reprint("[\"tab\\there\\\\\\u0001\"; false, -3]"));
	}

	@Test
	public void emptyArrayAndTrailingSeparator() throws Exception {
		assertEquals("[]", reprint("[]"));
		assertEquals("[1]", reprint("[1,]"));
	}

	@Test
	public void badSeparatorOrValueThrows() {
		String[] bad = { "[1 2]", "[1", "[\"open]", "[x]" };
		for (int i = 0; i < bad.length; i++) {
			try {
				reprint(bad[i]);
				fail(bad[i]);
			} catch (JsonException e) {
				assertTrue(e.getMessage(), i > 0 || e.getMessage().startsWith("Expected a ',' or ']'"));
			}
		}
	}
}
