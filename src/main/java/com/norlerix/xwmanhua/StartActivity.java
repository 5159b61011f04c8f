/*
 * Splash screen: on first launch it seeds the database and records a preference flag so seeding
 * runs once, logs the buyinfo data, then plays the animation from R.drawable.alpha and opens
 * MainActivity when it ends.
 */
package com.norlerix.xwmanhua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.norlerix.xwmanhua.db.DBHelper;

public class StartActivity extends Activity {

	private Intent intent;
	private DBHelper dbhelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		// 初始化数据
		dbhelper = new DBHelper(this);
		// The flag is set only after initData returns, so a launch interrupted during seeding
		// seeds again the next time.
		if (!dbhelper.getPrefs()) {
			dbhelper.initData();
			Log.d("StartActivit", "initdata");
			dbhelper.setPref(true);
		}
		//输出购买信息日志
		dbhelper.showDataLog("buyinfo");


		// 显示开场动画-----------------------------------
		ImageView iv = (ImageView) findViewById(R.id.spaceshipImage);
		// 获取一个Animation对象，参数为Animation的资源ID
		Animation animation = AnimationUtils.loadAnimation(this,
				R.drawable.alpha);
		// 使用ImageView的startAnimation方法执行动画
		iv.startAnimation(animation);

		// 为Animation对象设置监听者，可以在监听者中监听动画的状态
		animation.setAnimationListener(new AnimationListener() {
			// 在动画结束的时候跳转到主界面
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent(StartActivity.this,
						MainActivity.class);
				StartActivity.this.startActivity(intent);
				// Finishing removes the splash from the back stack, so Back from MainActivity does
				// not return here.
				StartActivity.this.finish();
			}

			// 动画重复时会被调用
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画开始时被调用
			public void onAnimationStart(Animation animation) {
			}
		});
	}

}
