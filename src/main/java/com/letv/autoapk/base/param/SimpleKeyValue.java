/*
 * Immutable KeyValue: both strings are fixed at construction, and either may be null.
 */
package com.letv.autoapk.base.param;

public class SimpleKeyValue implements KeyValue {
	private final String key;
	private final String value;

	public SimpleKeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getValue() {
		return value;
	}
}
