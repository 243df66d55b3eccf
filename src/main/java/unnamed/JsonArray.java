/*
 * Holds values in a Vector, parses them from a JsonReader and writes them back as bracketed,
 * comma-separated text.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray {
	private Vector items;

	public JsonArray() {
		this.items = new Vector();
    }

	public JsonArray(JsonReader reader) throws JsonException {
		this();
		reader.nextClean();
		// The first nextClean skips the opening character; an immediate ']' leaves the array
		// empty.
		if (reader.nextClean() == ']') {
			return;
		}
		reader.back();
		while (true) {
			// A comma with no value before it stores null, and ';' also counts as a separator. A
			// separator followed by ']' ends the array, so [1,] gives one element and [,1] gives
			// null then 1.
			if (reader.nextClean() == ',') {
				reader.back();
				items.addElement(null);
			} else {
				reader.back();
				items.addElement(reader.nextValue());
			}
			switch (reader.nextClean()) {
				case ';':
				case ',':
					if (reader.nextClean() == ']') {
						return;
					}
					reader.back();
					break;
		          
				case ']':
					return;
	          
				default:
					throw reader.syntaxError("Expected a ',' or ']'");
			}
		}
	}
	private String join(String separator) throws JsonException {
		int len = this.items.size();
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < len; ++i) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(JsonUtil.valueToString(this.items.elementAt(i)));
		}
		return sb.toString();
	}
	
	public final String toString() {
		try {
			return '[' + this.join(",") + ']';
		} catch (Exception e) {
			return null;
		}
	}
}
