/*
 * A favourite-list row: the shared video fields plus a number, matching the collection_record
 * columns.
 */
package com.letv.autoapk.dao;

public class CollectionRecordInfo extends RecordInfo {
	public enum Flag {
		NORMAL, DELETE
	}

	/** Play count. */
	private int number;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
