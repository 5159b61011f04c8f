/*
 * Builds the home screen that lists the comics: ten comic buttons open DetailActivity, and two
 * buttons start paid purchases through MiguGetSdkUtil. Purchase state lives in DBHelper: a
 * ten-pack flag, a twenty-pack flag and per-comic read records. onClick reads that state, and the
 * payCallback built in onCreate updates it. The shared field buytenortwenty remembers which pack
 * was requested last, so the callback knows which flag to set when the result arrives. Every click
 * passes through a static two-second debounce, and the back key exits through MiguSdk before the
 * activity finishes.
 */
package com.norlerix.xwmanhua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlerix.xwmanhua.db.DBHelper;
import com.norlerix.xwmanhua.utils.BillingManager;
import com.norlerix.xwmanhua.utils.MiguGetSdkUtil;
import com.migu.sdk.api.MiguSdk;
import com.migu.sdk.api.PayCallBack;

/**
 * 这个类构建了APK的第一页，也就是漫画列表的首页
 *
 */
public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * Ten comic entry buttons plus btn1 (ten-pack purchase) and btn2 (twenty-pack purchase); all
	 * are looked up in onCreate and use this activity as their click listener.
	 */
	public Button btn1, btn2, buysing1bt, buysing2bt, buysing3bt, buysing4bt,
			buysing5bt, buysing6bt, buysing7bt, buysing8bt, buysing9bt, buysing10bt;
	/**
	 * The first ten labels are bound to layout views in onCreate and given their description text
	 * there.
	 */
	public TextView manhua1text, manhua2text, manhua3text, manhua4text,
			manhua5text, manhua6text, manhua7text, manhua8text, manhua9text,
			manhua10text, manhua11text;
	/**
	 * 构建一个数据库辅助助手，用来操作本地sqLite数据库
	 */
	private DBHelper dbhelper;
	/**
	 * Reused for each launch of DetailActivity and overwritten on every accepted comic click.
	 */
	private Intent intent;
	/**
	 * Time in milliseconds of the last click that isFastDoubleClick accepted; being static, the
	 * window is shared by all instances of this activity.
	 */
	private static long lastClickTime;
	/**
	 * Holds "ten" or "twenty" for the latest purchase request; set just before the payment request
	 * starts and read by payCallback to choose which DBHelper flag to store.
	 */
	private String buytenortwenty= "ten";
	/**
	 * 咪咕SDK接口的回调方法，和回调监听
	 */
	public PayCallBack.IPayCallback payCallback;
	
	/**
	 * 点击分发和 分发处的漫画 和对应数据库的填项
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.detail_btn_buysing:
				// Debounced, so a second tap within two seconds neither records a read nor opens a
				// second detail screen.
				if (!isFastDoubleClick())
				{
					// Reads are recorded only when the ten-pack is owned and the twenty-pack is
					// not. updateComicsRead runs when isComicRead already reports this comic or
					// readCount is below 5: with a count of 4 a new comic is still passed on, with
					// 5 it is not, which matches the five-comic allowance named in the ten-pack
					// toast.
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comica")>0 || tempCount<5){
							dbhelper.updateComicsRead("comica");
						}
						
					}
					// DetailActivity receives the cover drawable, title, fileNameStr (the same key
					// used for the read record), description and zero-based list position.
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_a);
					intent.putExtra("titleStr", "傻熊与笨猪");
					intent.putExtra("fileNameStr", "comica");
					intent.putExtra("descStr", "sing");
					intent.putExtra("position", 0);
					startActivity(intent);
				}
				break;
			// The remaining comic cases repeat the same steps with their own key (comicb to
			// comicj), cover and positions 1 to 9.
			case R.id.detail_btn_buysing2:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comicb")>0 || tempCount<5){
							dbhelper.updateComicsRead("comicb");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_b);
					intent.putExtra("titleStr", "时待男女");
					intent.putExtra("fileNameStr", "comicb");
					intent.putExtra("descStr", "带你进入，新时代人类搞笑的世界。");
					intent.putExtra("position", 1);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing3:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comicc")>0 || tempCount<5){
							dbhelper.updateComicsRead("comicc");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_c);
					intent.putExtra("titleStr", "生活苦与乐");
					intent.putExtra("fileNameStr", "comicc");
					intent.putExtra("descStr", "日常生活中发生的种种高兴事与麻烦事。");
					intent.putExtra("position", 2);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing4:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comicd")>0 || tempCount<5){
							dbhelper.updateComicsRead("comicd");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_d);
					intent.putExtra("titleStr", "办公趣闻");
					intent.putExtra("fileNameStr", "comicd");
					intent.putExtra("descStr", "新时代，公司所见所闻，给你一种啼笑皆非的感受，让你嘻哈不停。");
					intent.putExtra("position", 3);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing5:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comice")>0 || tempCount<5){
							dbhelper.updateComicsRead("comice");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_e);
					intent.putExtra("titleStr", "时尚笑典");
					intent.putExtra("fileNameStr", "comice");
					intent.putExtra("descStr", "二货的日常搞笑生活腹黑事件。");
					intent.putExtra("position", 4);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing6:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comicf")>0 || tempCount<5){
							dbhelper.updateComicsRead("comicf");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_f);
					intent.putExtra("titleStr", "文具的语");
					intent.putExtra("fileNameStr", "comicf");
					intent.putExtra("descStr", "新与旧文具之间的笑话小故事。");
					intent.putExtra("position", 5);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing7:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comicg")>0 || tempCount<5){
							dbhelper.updateComicsRead("comicg");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_g);
					intent.putExtra("titleStr", "幸福就是简单");
					intent.putExtra("fileNameStr", "comicg");
					intent.putExtra("descStr", "一家三口，简简单单的幸福生活。");
					intent.putExtra("position", 6);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing8:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comich")>0 || tempCount<5){
							dbhelper.updateComicsRead("comich");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_h);
					intent.putExtra("titleStr", "2012完全手册");
					intent.putExtra("fileNameStr", "comich");
					intent.putExtra("descStr", "一家三口，简简单单的幸福生活。");
					intent.putExtra("position", 7);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing9:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comici")>0 || tempCount<5){
							dbhelper.updateComicsRead("comici");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_i);
					intent.putExtra("titleStr", "五界");
					intent.putExtra("fileNameStr", "comici");
					intent.putExtra("descStr", "一家三口，简简单单的幸福生活。");
					intent.putExtra("position", 8);
					startActivity(intent);
				}
				break;
			case R.id.detail_btn_buysing10:
				if (!isFastDoubleClick())
				{
					if(!dbhelper.getPrefTwentyOrder() && dbhelper.getPrefTenOrder()){
						Long tempCount= dbhelper.readCount();
						if(dbhelper.isComicRead("comicj")>0 || tempCount<5){
							dbhelper.updateComicsRead("comicj");
						}
						
					}
					intent = new Intent(this, DetailActivity.class);
					intent.putExtra("fmInt", R.drawable.fm_j);
					intent.putExtra("titleStr", "周瑜与诸葛亮的小传说");
					intent.putExtra("fileNameStr", "comicj");
					intent.putExtra("descStr", "一家三口，简简单单的幸福生活。");
					intent.putExtra("position", 9);
					startActivity(intent);
				}
				break;
			case R.id.btn1:

				if (!isFastDoubleClick())
				{
					// Twenty-pack owners get a message that everything is already free; an owned
					// ten-pack or a true isBuyAPKAllS ends the click with no message; only
					// otherwise does the purchase start.
					if(dbhelper.getPrefTwentyOrder()){
						MyToast.makeText(getApplicationContext(), "当前作品已全部免费无法继续购买", 2500)
						.show();
						break;
					}else if(dbhelper.getPrefTenOrder()|| dbhelper.isBuyAPKAllS()){
						break;
					}else{
						// Must be set before the request starts, because payCallback reads it to
						// decide which flag to store.
						buytenortwenty= "ten";
						MyToast.makeText(getApplicationContext(), "您将购买10元礼包，购买后您可观看任意5部作品", 2500)
						.show();
						// MiguGetSdkUtil gets this activity, the item code, the price that
						// BillingManager looks up for that code, and payCallback; newThread
						// launches the request, and the outcome arrives in payCallback.onResult.
						new MiguGetSdkUtil(MainActivity.this, "300008310008",
							BillingManager.getItemPrice(MainActivity.this, "300008310008"), payCallback).newThread();
				}
				}
				break;
			case R.id.btn2:
				// The twenty-pack can still be bought while the ten-pack is owned; only an
				// existing twenty-pack or isBuyAPKAllS blocks it. The debounce is checked first,
				// so even a blocked tap restarts the two-second window.
				if (!isFastDoubleClick() && !dbhelper.getPrefTwentyOrder() && !dbhelper.isBuyAPKAllS())
				{
					buytenortwenty= "twenty";
					MyToast.makeText(getApplicationContext(), "您将购买20元季度包，购买后3月内免费观看任意作品", 2500)
					.show();
					new MiguGetSdkUtil(MainActivity.this, "300008310010",
							BillingManager.getItemPrice(MainActivity.this, "300008310010"), payCallback).newThread();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Order matters here: SDK initialisation, then the callback, then views and listeners, then
	 * DBHelper and the button labels.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		try
        {
            // MiguSdk is initialised before any purchase can be made; the one-second sleep runs on
            // the calling thread, and any exception is only printed, so startup continues.
            MiguSdk.initializeApp(this, null);
            Thread.sleep(1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
		
        // The callback must exist before a buy button is clicked, since it is handed to
        // MiguGetSdkUtil at click time.
        initPayback();
		manhua1text = (TextView) findViewById(R.id.detail_textview_status);
		manhua2text = (TextView) findViewById(R.id.detail_textview_status2);
		manhua3text = (TextView) findViewById(R.id.detail_textview_status3);
		manhua4text = (TextView) findViewById(R.id.detail_textview_status4);
		manhua5text = (TextView) findViewById(R.id.detail_textview_status5);
		manhua6text = (TextView) findViewById(R.id.detail_textview_status6);
		manhua7text = (TextView) findViewById(R.id.detail_textview_status7);
		manhua8text = (TextView) findViewById(R.id.detail_textview_status8);
		manhua9text = (TextView) findViewById(R.id.detail_textview_status9);
		manhua10text = (TextView) findViewById(R.id.detail_textview_status10);
		buysing1bt = (Button) findViewById(R.id.detail_btn_buysing);
		buysing2bt = (Button) findViewById(R.id.detail_btn_buysing2);
		buysing3bt = (Button) findViewById(R.id.detail_btn_buysing3);
		buysing4bt = (Button) findViewById(R.id.detail_btn_buysing4);
		buysing5bt = (Button) findViewById(R.id.detail_btn_buysing5);
		buysing6bt = (Button) findViewById(R.id.detail_btn_buysing6);
		buysing7bt = (Button) findViewById(R.id.detail_btn_buysing7);
		buysing8bt = (Button) findViewById(R.id.detail_btn_buysing8);
		buysing9bt = (Button) findViewById(R.id.detail_btn_buysing9);
		buysing10bt = (Button) findViewById(R.id.detail_btn_buysing10);
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		/**
		 * 设置漫画简介tv文字
		 */
		manhua1text.setText("简介：欢乐逗比熊与笨蛋猪的搞笑故事。");
		manhua2text
				.setText("简介：带你进入，新时代人类搞笑的世界。");
		manhua3text.setText("简介：日常生活中发生的种种高兴事与麻烦事。");
		manhua4text
				.setText("简介：新时代，公司所见所闻，让你嘻哈不停。");
		manhua5text.setText("简介：二货的日常搞笑生活腹黑事件。");
		manhua6text
				.setText("简介：新与旧文具之间的笑话小故事。");
		manhua7text.setText("简介：一家三口，简简单单的幸福生活。");
		manhua8text
				.setText("简介：最强漫画家黑背教你如何抵御千年危机！");
		manhua9text
				.setText("简介：三国中捧腹大笑的小故事！");
		manhua10text.setText("简介：在校期间和身边的同学间发生的趣事。");

		buysing1bt.setOnClickListener(this);
		buysing2bt.setOnClickListener(this);
		buysing3bt.setOnClickListener(this);
		buysing4bt.setOnClickListener(this);
		buysing5bt.setOnClickListener(this);
		buysing6bt.setOnClickListener(this);
		buysing7bt.setOnClickListener(this);
		buysing8bt.setOnClickListener(this);
		buysing9bt.setOnClickListener(this);
		buysing10bt.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		
		/**
		 * 加载数据库，并按已购状态设置按钮文字
		 */
		dbhelper = new DBHelper(MainActivity.this);
		// Button labels follow the stored purchase flags so that packs bought earlier show after a
		// restart; both labels can change at once.
		if(dbhelper.getPrefTenOrder()){
			btn1.setText("已购10元礼包");
		}
		if(dbhelper.getPrefTwentyOrder()){
			btn2.setText("已购20元季度包");
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Returns true when less than 2000 ms have passed since the last accepted click. A rejected
	 * click does not move lastClickTime, so taps at 0, 1500 and 2100 ms return false, true and
	 * false.
	 */
	public static boolean isFastDoubleClick()
	{
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 2000L)
		{
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/**
	 * Back is consumed (returns true) and always goes through exitGame; other keys get the default
	 * handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = true;
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            exitGame();
            break;
        default:
            ret = super.onKeyDown(keyCode, event);
            break;
        }
        return ret;
    }
	
	private void initPayback()
    {
        // The callback instance is kept in a field and reused for both packs; the pack is told
        // apart only by buytenortwenty.
        payCallback = new PayCallBack.IPayCallback()
        {
			@Override
			public void onResult(int resultCode, String billingIndex,
					String orderID) {
				CharSequence tips = "";
				// 1：成功，2：失败，3：取消
		        switch (resultCode) {
		            // On success the ten-pack only sets its flag, while the twenty-pack first
		            // marks every comic free through updateAllComicsFree and then sets its flag;
		            // in both cases the matching button label changes at once.
		            case 1:
		            	if("ten".equals(buytenortwenty)){
		            		// This is the flag that onClick checks before recording comic reads
		            		// and that onCreate uses for the btn1 label.
		            		dbhelper.setPrefTenOrder(true);;
			        		tips = "10元礼包购买成功，可任意看5部漫画";
			        		btn1.setText("已购10元礼包");
		            	}else if( "twenty".equals(buytenortwenty)){
		            		dbhelper.updateAllComicsFree();
		            		dbhelper.setPrefTwentyOrder(true);
			        		tips = "20元季度包购买成功，可看全部漫画";
			        		btn2.setText("已购20元季度包");
		            	}
		                break;
		            case 2:
		                tips = "购买 失败！";
		                break;
		            case 3:
		                tips = "购买取消！";
		                break;
		            // Any code other than 1 to 3 is reported as a cancellation.
		            default:
		                tips = "购买取消！";
		                break;
		        }
		        // Every outcome, including failure, ends with a MyToast message built from tips.
		        MyToast.makeText(getApplicationContext(), (String) tips, 800).show();
				
			}
        };
    }
	
	/**
	 * The SDK exit call comes before finish, while the activity is still alive.
	 */
	private void exitGame() {
		MiguSdk.exitApp(this);
		finish();
	}

}
