/*
 * Builds JSON text from Obj and Arr trees, maps, collections, numbers, booleans and null, and
 * quotes anything else through its toString. It parses text back into LinkedHashMap, ArrayList,
 * String, Double, Boolean or null. Any bare word other than true, false or null goes through
 * Double.valueOf, so every number, whole or not, comes back as a Double.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A tiny JSON writer (objects, arrays, strings, numbers) and reader (to Map, List, String, Double, Boolean). */
public final class Json {
	public static Obj obj() {
		return new Obj();
	}

	public static Arr arr() {
		return new Arr();
	}

	public static final class Obj {
		final Map<String, Object> map = new LinkedHashMap<String, Object>();

		public Obj put(String key, Object value) {
			map.put(key, value);
			return this;
		}

		@Override
		public String toString() {
			return write(new StringBuilder(), map).toString();
		}
	}

	public static final class Arr {
		final List<Object> list = new ArrayList<Object>();

		public Arr add(Object value) {
			list.add(value);
			return this;
		}

		@Override
		public String toString() {
			return write(new StringBuilder(), list).toString();
		}
	}

	static StringBuilder write(StringBuilder b, Object v) {
		if (v == null || v instanceof Number || v instanceof Boolean) {
			b.append(v);
		} else if (v instanceof Obj || v instanceof Arr) {
			b.append(v.toString());
		} else if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				write(b.length() > 0 && b.charAt(b.length() - 1) != '{' ? b.append(',') : b, String.valueOf(e.getKey()));
				write(b.append(':'), e.getValue());
			}
			b.append('}');
		} else if (v instanceof Collection) {
			b.append('[');
			for (Object o : (Collection<?>) v) {
				write(b.charAt(b.length() - 1) != '[' ? b.append(',') : b, o);
			}
			b.append(']');
		} else {
			String s = v.toString();
			b.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\') {
					b.append('\\').append(c);
				} else if (c < 0x20) {
					b.append(String.format("\\u%04x", (int) c));
				} else {
					b.append(c);
				}
			}
			b.append('"');
		}
		return b;
	}

	/** Reads one JSON value; throws IllegalArgumentException on malformed text. */
	public static Object parse(String text) {
		Reader r = new Reader(text);
		Object v = r.value();
		if (r.skip() < text.length()) {
			throw new IllegalArgumentException("trailing text at " + r.i);
		}
		return v;
	}

	static final class Reader {
		final String s;
		int i;

		Reader(String s) {
			this.s = s;
		}

		int skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			return i;
		}

		char next() {
			if (skip() >= s.length()) {
				throw new IllegalArgumentException("unexpected end");
			}
			return s.charAt(i);
		}

		void expect(char c) {
			if (next() != c) {
				throw new IllegalArgumentException("expected " + c + " at " + i);
			}
			i++;
		}

		Object value() {
			char c = next();
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				i++;
				if (next() == '}') {
					i++;
					return m;
				}
				do {
					String k = string();
					expect(':');
					m.put(k, value());
				} while (next() == ',' && ++i > 0);
				expect('}');
				return m;
			}
			if (c == '[') {
				List<Object> l = new ArrayList<Object>();
				i++;
				if (next() == ']') {
					i++;
					return l;
				}
				do {
					l.add(value());
				} while (next() == ',' && ++i > 0);
				expect(']');
				return l;
			}
			if (c == '"') {
				return string();
			}
			int start = i;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			String word = s.substring(start, i);
			if (word.equals("true") || word.equals("false")) {
				return Boolean.valueOf(word);
			}
			if (word.equals("null")) {
				return null;
			}
			try {
				return Double.valueOf(word);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("bad value at " + start);
			}
		}

		String string() {
			expect('"');
			StringBuilder b = new StringBuilder();
			while (true) {
				if (i >= s.length()) {
					throw new IllegalArgumentException("unterminated string");
				}
				char c = s.charAt(i++);
				if (c == '"') {
					return b.toString();
				}
				if (c == '\\') {
					char e = s.charAt(i++);
					if (e == 'u') {
						b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
						i += 4;
					} else {
						b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
					}
				} else {
					b.append(c);
				}
			}
		}
	}
}
