// Stands in for the maker's SDK: an error of the play dispatcher.
package com.lecloud.entity.event;

public class PlayError {

	private final int event;
	private final String errorMs;

	public PlayError(int event, String errorMs) {
		this.event = event;
		this.errorMs = errorMs;
	}

	public int getEvent() {
		return event;
	}

	public String getErrorMs() {
		return errorMs;
	}
}
