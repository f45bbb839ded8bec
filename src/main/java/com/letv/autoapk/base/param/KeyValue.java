/*
 * Read-only string pair; implementations expose a key and its value.
 */
package com.letv.autoapk.base.param;

public interface KeyValue {
	String getKey();

	String getValue();
}
