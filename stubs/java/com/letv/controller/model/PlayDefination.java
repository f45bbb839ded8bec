// Stands in for the maker's player SDK: one definition (video quality) of a playback.
package com.letv.controller.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayDefination {

	public final int type;
	public final String name;

	PlayDefination(int type, String name) {
		this.type = type;
		this.name = name;
	}

	/** Keys are definition types ("1", "2", ...), values their names. */
	public static ArrayList<PlayDefination> coverDefination(LinkedHashMap<String, String> definitions) {
		ArrayList<PlayDefination> list = new ArrayList<PlayDefination>();
		for (Map.Entry<String, String> entry : definitions.entrySet()) {
			list.add(new PlayDefination(Integer.parseInt(entry.getKey()), entry.getValue()));
		}
		return list;
	}
}
