/*
 * Binds chapter rows to the detail list, showing each chapter number and a status text that
 * depends on its state. The list given at construction is replaced wholesale through setData, and
 * the caller must then call notifyDataSetChanged. getView reuses row views by caching their
 * children in a ViewHolder tag.
 */
package com.norlerix.xwmanhua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.norlerix.xwmanhua.model.ComicsInfo;

import java.util.List;

class ItemAdapter extends BaseAdapter {

	private Context context;
	AQuery aq;
	private String filename;
	private List<ComicsInfo> data_list;
	private LayoutInflater inflater;
	private String titleStr;

	/**
	 * Keeps a reference to the given list; getCount and getItem read it directly.
	 */
	public ItemAdapter(Context context, List<ComicsInfo> list, String filename,
			String titleStr) {
		this.context = context;
		this.filename = filename;
		this.titleStr = titleStr;
		inflater = LayoutInflater.from(context);
		this.data_list = list;
	}

	public void clear() {
	}


	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public ComicsInfo getItem(int position) {
		return data_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the ID, so IDs are stable only until the list is replaced.
		return position;
	}

	static class ViewHolder {
		TextView chapternameTV;
		TextView chargestatesTV;
		RelativeLayout detailItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates the row only once and caches its three child views in the tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_listview_item, null);
			holder = new ViewHolder();
			holder.detailItem = (RelativeLayout) convertView
					.findViewById(R.id.detailItem);
			holder.chapternameTV = (TextView) convertView
					.findViewById(R.id.detail_listview_item_textview_chaptername);
			holder.chargestatesTV = (TextView) convertView
					.findViewById(R.id.detail_listview_item_textview_chargestates);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An alpha of 100 out of 255 makes every row background partly transparent.
		convertView.getBackground().setAlpha(100);
		ComicsInfo info = getItem(position);
		if (!info.getChaptername().equals("")) {
			// Wraps the chapter name, e.g. "3" becomes "第3话".
			holder.chapternameTV.setText("第" + info.getChaptername() + "话");
		}
		// State 0 shows free, state 1 shows the price with a yuan suffix (price 5 gives "5元"),
		// state 2 shows paid; any other state sets no status text.
		switch (info.getState()) {
		case 0:
			holder.chargestatesTV.setText("免费");
			break;
		case 1:

			holder.chargestatesTV.setText(info.getPrice() + "元");

			break;
		case 2:
			holder.chargestatesTV.setText("已付费");
			break;

		}
		return convertView;
	}

	/**
	 * Swaps only the list reference; DetailActivity calls notifyDataSetChanged after each reload.
	 */
	public void setData(List<ComicsInfo> list) {
		this.data_list = list;
	}

}
