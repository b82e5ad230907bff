/*
 * Adapts a list of Adaptable items to a ListView: each item draws its own row through buildView,
 * getting the recycled row and the one inflater made from the context.
 */
package com.quavalin.hazukigames.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are built by the items themselves.
 */
public class GenericAdapter extends BaseAdapter {

	private List<Adaptable> items;

	private LayoutInflater inflater;

	public GenericAdapter(List<Adaptable> items, Context context) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).buildView(convertView, inflater);
	}
}
