package unnamed;

/**
 * Reads JSON values from a string, one character at a time.
 */
public final class JsonReader {
	private String text;
	private int index;

	public JsonReader(String text) {
		this.text = text;
		this.index = 0;
	}

	/**
	 * The next character, or 0 past the end. The index moves on either way, so back() always
	 * undoes one call.
	 */
	private char next() {
		char c = this.index < this.text.length() ? this.text.charAt(this.index) : 0;
		this.index++;
		return c;
	}

	public final void back() {
		if (this.index > 0) {
			this.index--;
		}
	}

	/**
	 * The next character past whitespace, or 0 at the end.
	 */
	public final char nextClean() {
		char c;
		do {
			c = next();
		} while (c != 0 && c <= ' ');
		return c;
	}

	/**
	 * A quoted string, a nested array, or an unquoted literal: true, false, null or a number.
	 */
	public final Object nextValue() throws JsonException {
		char c = nextClean();
		if (c == '"') {
			return nextString();
		}
		if (c == '[') {
			back();
			return new JsonArray(this);
		}
		StringBuffer sb = new StringBuffer();
		while (c > ' ' && ",:]}[{;\"".indexOf(c) < 0) {
			sb.append(c);
			c = next();
		}
		back();
		String literal = sb.toString();
		if (literal.equals("true")) {
			return Boolean.TRUE;
		}
		if (literal.equals("false")) {
			return Boolean.FALSE;
		}
		if (literal.equals("null")) {
			return null;
		}
		try {
			if (literal.indexOf('.') >= 0 || literal.indexOf('e') >= 0 || literal.indexOf('E') >= 0) {
				return new Double(Double.parseDouble(literal));
			}
			return new Long(Long.parseLong(literal));
		} catch (NumberFormatException e) {
			throw syntaxError("Bad value '" + literal + "'");
		}
	}

	private String nextString() throws JsonException {
		StringBuffer sb = new StringBuffer();
		while (true) {
			char c = next();
			if (c == 0 || c == '\n' || c == '\r') {
				throw syntaxError("Unterminated string");
			}
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\') {
				c = next();
				switch (c) {
					case 'b': sb.append('\b'); break;
					case 't': sb.append('\t'); break;
					case 'n': sb.append('\n'); break;
					case 'f': sb.append('\f'); break;
					case 'r': sb.append('\r'); break;
					case 'u':
						try {
							sb.append((char) Integer.parseInt(this.text.substring(this.index, this.index + 4), 16));
						} catch (RuntimeException e) {
							throw syntaxError("Bad escape");
						}
						this.index += 4;
						break;
					default: sb.append(c);
				}
			} else {
				sb.append(c);
			}
		}
	}

	public final JsonException syntaxError(String message) {
		return new JsonException(message + " at character " + this.index);
	}
}
