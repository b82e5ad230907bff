/*
 * Holds one API row as a map of column name to value and renders it for GenericAdapter. populate
 * merges maps into that one map, so a later value replaces an earlier one under the same key, and
 * getProperties hands out the map itself. buildView reuses or inflates the row, sets the title in
 * the constructor's font and, for the imageItem type only, sets a fixed icon.
 */
package com.quavalin.hazukigames.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.hazukigames.async.R;
import com.quavalin.hazukigames.fassila.utils.Mapping;
import com.quavalin.hazukigames.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of API data: keeps the row's values and shows its title, and for an "imageItem" a
 * picture too.
 */
public class DataBean implements Adaptable {

	private Context context;

	private String type;

	private int layoutId;

	private String font;

	private int textViewId;

	private int imageViewId;

	private Map<String, Object> properties = new HashMap<String, Object>();

	public DataBean(Context context, String type, int layoutId, String font, int textViewId, int imageViewId) {
		this.context = context;
		this.type = type;
		this.layoutId = layoutId;
		this.font = font;
		this.textViewId = textViewId;
		this.imageViewId = imageViewId;
	}

	public void populate(Map<String, Object> values) {
		properties.putAll(values);
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	@Override
	public View buildView(View v, LayoutInflater inflater) {
		if (v == null)
			v = inflater.inflate(layoutId, null);

		TextView textUI = (TextView) v.findViewById(textViewId);
		textUI.setTypeface(Utils.getTypeFace(context, font));
		// The title is read under the column name Mapping gives for titre; a value there that is
		// not a string fails the cast.
		textUI.setText((String) properties.get(Mapping.getInstance().getKey("titre")));
		if ("imageItem".equals(type))
			((ImageView) v.findViewById(imageViewId)).setImageResource(R.drawable.ic_play_theme);
		return v;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}
}
