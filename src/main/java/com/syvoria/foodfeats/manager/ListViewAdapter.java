package com.syvoria.foodfeats.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.syvoria.foodfeats.R;

import java.util.List;
import java.util.Map;

/**
 * Binds list rows like SimpleAdapter and shows a row's letter header only where its text is not
 * empty.
 */
public class ListViewAdapter extends SimpleAdapter {

	public ListViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Every row layout given to this adapter needs a TextView with id header, or this line
		// throws.
		TextView header = (TextView) view.findViewById(R.id.header);
		// GONE rather than INVISIBLE, so rows without a letter take no space for the header.
		header.setVisibility(header.getText().length() == 0 ? View.GONE : View.VISIBLE);
		return view;
	}
}
