/*
 * Shows every image of one chapter as a scrolling list, reading the asset folder named by the
 * fileNameStr and chaptername extras and handing its file names to ShowItemAdapter. A toast
 * appears when scrolling stops at the last image, and the back icon closes the screen.
 */
package com.norlerix.xwmanhua;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.androidquery.AQuery;

import java.io.IOException;

//显示某一章节的所有漫画图片
public class ShowActivity extends Activity implements OnClickListener {

	private String chaptername;
	private String fileNameStr;
	private String titleStr;
	private ListView listView;

	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		aq = new AQuery(this);

		Bundle extras = getIntent().getExtras();
		chaptername = extras.getString("chaptername");
		fileNameStr = extras.getString("fileNameStr");
		titleStr = extras.getString("titleStr");
		listView = (ListView) findViewById(R.id.show_listview_catalog);

		aq.id(R.id.detail_title_textview).text(titleStr);
		aq.id(R.id.bookdetails_back_iv).clicked(this);

		AssetManager am = getAssets();
		try {
			// The folder path is fileNameStr/chaptername, such as book/ch1; if listing throws, the
			// list gets no adapter and shows nothing.
			String[] titleList = am.list(fileNameStr + "/" + chaptername);
			listView.setAdapter(new ShowItemAdapter(ShowActivity.this,
					titleList, fileNameStr,chaptername));
		} catch (IOException e) {
			e.printStackTrace();
		}

		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling has come to rest with the final row visible, so a
				// fling past the end shows the message once it settles.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					
					MyToast.makeText(getApplicationContext(), "本话内容完结", 500).show();
					
				}

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookdetails_back_iv:
			this.finish();
			break;
		}
	}

}
