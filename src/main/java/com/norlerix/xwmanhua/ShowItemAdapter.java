/*
 * Feeds a ListView one row per image file name, loading each image from assets on demand in
 * getView and labeling it with its page number. Rows are recycled through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.norlerix.xwmanhua;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.io.IOException;
import java.io.InputStream;

class ShowItemAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	String fileNameStr;
	String chaptername;

	private LayoutInflater inflater;
	AQuery aq;

	static class ViewHolder {
		ImageView showImage;
		TextView lineTV;
	}

	public ShowItemAdapter(Context context, String[] items, String fileNameStr, String chaptername) {

		this.context = context;
		this.items = items;
		this.fileNameStr = fileNameStr;
		this.chaptername = chaptername;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int index) {
		return items[index];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.detail_show_listview_item, null);
			holder = new ViewHolder();
			holder.showImage = (ImageView) convertView.findViewById(R.id.showImage);
			holder.lineTV = (TextView) convertView.findViewById(R.id.lineTV);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that was set on it when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		aq = new AQuery(context);

		// 设置控件内容
		String filename = (String) getItem(position);
		InputStream is;
		try {
			is = context.getAssets().open(fileNameStr + "/" + chaptername + "/" + filename);
			Bitmap pic = BitmapFactory.decodeStream(is);
			is.close();
			aq.id(holder.showImage).image(pic);
			// The page label is one-based: position 2 of 20 items reads 3/20.
			aq.id(holder.lineTV).text((position + 1) + "/" + getCount());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public void clear() {

	}
}
