/*
 * Shows one comic's chapter catalog from the local database and handles buying single chapters or
 * the whole work. onCreate reads the work's extras, loads its chapter rows and the shared purchase
 * rows, starts SDK setup on a background thread, and wires up the list and buttons. A tap on a
 * locked chapter or on the buy-all button passes an item ID, a price and the shared payCallback to
 * the payment helper. The callback then rewrites chapter states in the database and reloads the
 * adapter; isbuyall tells it which kind of purchase just finished.
 */
package com.norlerix.xwmanhua;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.phone.ui.CaiYinWapActivity;
import com.norlerix.xwmanhua.callback.CommonUtils;
import com.norlerix.xwmanhua.callback.NoDoubleClick;
import com.norlerix.xwmanhua.callback.NoFastClick;
import com.norlerix.xwmanhua.db.DBHelper;
import com.norlerix.xwmanhua.model.ComicsInfo;
import com.norlerix.xwmanhua.utils.MiguGetSdkUtil;
import com.migu.sdk.api.PayCallBack;

import java.util.List;

public class DetailActivity extends Activity implements View.OnClickListener {
	private ListView listView;
	private AQuery aq;
	private ItemAdapter adpater;
	private Context mcontext;
	/**
	 * Static, so it is shared by every instance; it is set on each list tap and read by the
	 * payment callback to find the single chapter that was just bought.
	 */
	public static int current_postion = 0;
	private List<ComicsInfo> datas;
	public String fileNameStr;
	/**
	 * Index into allinfo, taken from the "position" extra, that picks this work's purchase row for
	 * the buy-all payment.
	 */
	private int posiont;
	private List<ComicsInfo> allinfo;
	private Integer fmInt;
	private String titleStr;
	private String descStr;
	private DBHelper dbhelper;
	private MyToast mCToast;
	private PayCallBack.IPayCallback payCallback;
	/**
	 * Set just before a buy-all payment and cleared on every callback result, so a later
	 * single-chapter result is not taken for a buy-all.
	 */
	private boolean isbuyall = false;

	private void exitGame() {

		finish();

	}

	/**
	 * The back key closes the activity and is reported as consumed; every other key gets the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}

	/**
	 * Only state code 1 is handled as success; every other code just clears isbuyall and picks a
	 * failure or cancel message.
	 */
	private void initPayback() {
		payCallback = new PayCallBack.IPayCallback() {
			@Override
			public void onResult(final int STATE_CODE, String paramString2,
					String paramString3) {
				String re = "";
				switch (STATE_CODE) {
				case 1:
					// Both success paths write state "2", which the adapter shows as paid and the
					// list opens without payment.
					ContentValues updateValues = new ContentValues();
					updateValues.put("state", "2");
					if (isbuyall) {
						isbuyall = false;
						dbhelper.updateComics(fileNameStr);
						aq.id(R.id.detail_btn_buyall).text("已购买");
						aq.id(R.id.detail_btn_buyall).enabled(false);
						dbhelper.updataChapter(fileNameStr, updateValues);
						re = "购买成功！";
						datas = dbhelper.getDataListFromdb(fileNameStr);
						adpater.setData(datas);
						adpater.notifyDataSetChanged();
					} else {
						isbuyall = false;
						// A single purchase marks only the chapter at current_postion, then adds
						// that chapter's price to the work's running total.
						dbhelper.updateS(fileNameStr, updateValues, datas.get(
								current_postion).getChaptername());// 修改单次付费
						re = "购买成功！";
						datas = dbhelper.getDataListFromdb(fileNameStr);
						adpater.setData(datas);
						adpater.notifyDataSetChanged();
						dbhelper.updateComicsmoney(fileNameStr,
								String.valueOf(datas.get(current_postion).getPrice()));// 累计付费金额
						allinfo = dbhelper.getDataListFromdb("buyinfo");
						// After a single purchase, if the database reports that every chapter is
						// bought, the work is promoted exactly as on the buy-all path and the
						// button is disabled.
						if (dbhelper.isBuyAllS(fileNameStr)) {
							dbhelper.updateComics(fileNameStr);
							aq.id(R.id.detail_btn_buyall).text("已购买");
							aq.id(R.id.detail_btn_buyall).enabled(false);
							dbhelper.updataChapter(fileNameStr, updateValues);
							datas = dbhelper.getDataListFromdb(fileNameStr);
							adpater.setData(datas);
							adpater.notifyDataSetChanged();
							re = "购买成功！";
						}
					}
					break;
				case 2:
					isbuyall = false;
					re = "购买 失败！";
					break;
				case 3:
					isbuyall = false;
					re = "购买取消！";
					break;
				default:
					isbuyall = false;
					re = "购买取消！";
					break;
				}

				// Every outcome, including success, ends with a short message.
				mCToast = MyToast.makeText(getApplicationContext(), re, 500);
				mCToast.show();
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookdetails_back_iv:
			exitGame();
			break;
		// The catalog tab shows the list again and hides the telephone text view.
		case R.id.detail_btn_catalog:
			aq.id(R.id.detail_btn_catalog).background(
					R.drawable.detail_tab_selected);
			aq.id(R.id.detail_listview_catalog).visibility(View.VISIBLE);
			aq.id(R.id.telephone).visibility(View.GONE);
			break;
		case R.id.detail_btn_caiyin:
			// A failed launch is caught and logged, so the catalog screen stays open.
			try {
				Intent intent = new Intent();
				intent.setClass(this, CaiYinWapActivity.class);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		mcontext = this;
		dbhelper = new DBHelper(mcontext);
		aq = new AQuery(this);
		// All five extras are required; getExtras() returns null when the intent carries none, and
		// that would stop onCreate here.
		fmInt = getIntent().getExtras().getInt("fmInt");
		titleStr = getIntent().getExtras().getString("titleStr");
		descStr = getIntent().getExtras().getString("descStr");
		posiont = getIntent().getExtras().getInt("position");
		fileNameStr = getIntent().getExtras().getString("fileNameStr");
		datas = dbhelper.getDataListFromdb(fileNameStr);
		listView = (ListView) findViewById(R.id.detail_listview_catalog);
		// Rows of the "buyinfo" table, indexed by posiont when buying the whole work.
		allinfo = dbhelper.getDataListFromdb("buyinfo");// 更新之后所有用户付费的数据
		// Resets the shared last-click time to zero before the click guards below are attached.
		CommonUtils.lastClickTime = 0L;
		// SDK setup runs off the main thread and its result is only logged; purchases do not wait
		// for it.
		new Thread(new Runnable() {
			public void run() {
				ResultEntity result = new CaiYinPhoneBiz(mcontext)
						.initSDK(1);
				if (result != null
						&& result.isSuccessed())
					Log.e("初始化", "初始化成功");
				else
					Log.e("初始化", "初始化失败");
			}
		}).start();

		aq.id(R.id.booktitle).text(titleStr);
		aq.id(R.id.bookdetails_back_iv).clicked(this);
		aq.id(R.id.detail_btn_catalog).clicked(this);
		aq.id(R.id.telephone).text("客服电话:4000000000");
		aq.id(R.id.detail_btn_catalog).background(
				R.drawable.detail_tab_selected);
		aq.id(R.id.detail_listview_catalog).visibility(View.VISIBLE);
		aq.id(R.id.detail_btn_caiyin).clicked(DetailActivity.this);
		// The buy-all listener is attached only when the work is not yet fully bought; otherwise
		// the button just shows the bought label and has no listener.
		if (!dbhelper.isBuyAll(fileNameStr))
			aq.id(R.id.detail_btn_buyall).clicked(new NoFastClick() {
				@Override
				public void onNoFastClick(View v) {
					super.onNoFastClick(v);
					// The payment starts only while the button still shows the buy-whole label, so
					// after the callback relabels it, further taps do nothing.
					if (!aq.id(R.id.detail_btn_buyall).getText().toString()
							.equals("已购买")) {
						if (aq.id(R.id.detail_btn_buyall).getText().toString()
								.equals("购买整部"))
						{
							isbuyall = true;
							new MiguGetSdkUtil(DetailActivity.this,
									allinfo.get(posiont).getItemID(),
									allinfo.get(posiont).getPrice(),
									payCallback).newThread();
						}
					}
				}
			});
		else
			aq.id(R.id.detail_btn_buyall).text("已购买");
		// This must run before any purchase starts; the listeners above read payCallback only when
		// they are clicked, so registering them first is fine.
		initPayback();
		adpater = new ItemAdapter(mcontext, datas, fileNameStr, titleStr);
		listView.setAdapter(adpater);

		listView.setOnItemClickListener(new NoDoubleClick() {
			@Override
			public void onNoDoubleClick(AdapterView<?> parent, View v,
					int position, long id) {
				super.onNoDoubleClick(parent, v, position, id);
				ComicsInfo info = adpater.getItem(position);
				// Stored before branching so that the payment callback can find this chapter.
				current_postion = position;// 选中章节位置
				// State 0 (free) and state 2 (paid) open the reader with the file name and
				// chapter; state 1 starts a single-chapter payment; any other state does nothing.
				if (info.getState() == 0 || info.getState() == 2) {
					Intent intent = new Intent(mcontext, ShowActivity.class);
					intent.putExtra("fileNameStr", fileNameStr);
					intent.putExtra("chaptername", info.getChaptername());
					intent.putExtra("titleStr", titleStr);
					mcontext.startActivity(intent);
				} else if (info.getState() == 1) {

					new MiguGetSdkUtil(DetailActivity.this,
							datas.get(position).getItemID(),
							datas.get(position).getPrice(), payCallback)
							.newThread();

				}
			}
		});
	}

}
