// Stands in for the maker's SDK: a map that travels in a Bundle.
package com.lecloud.leutils;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {

	private Map<Integer, String> map;

	public void setMap(Map<Integer, String> map) {
		this.map = map;
	}
}
