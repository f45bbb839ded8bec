/*
 * Routes row creation to one abstract method; getView is final, so subclasses cannot bypass
 * getItemView.
 */
package com.letv.autoapk.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** A list adapter whose rows come from getItemView. */
public abstract class BaseListAdapter extends BaseAdapter {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
