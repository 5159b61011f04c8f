/*
 * Draws a small window straight through the WindowManager that takes no focus or touches and uses
 * the toast animation, then removes it after a set time. makeText builds the default gray box with
 * white centered text, and the setters only take effect on the next show. show and hide do no
 * window work themselves: they post the shared mShow and mHide runnables to one Handler, so
 * handleShow and handleHide run in posting order on that handler's thread, which owns mView.
 */
package com.norlerix.xwmanhua;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Toast类是一种提醒框显示模式, 该显示不会得到用户的焦点 Toast[吐丝]
 * 
 */
public class MyToast {
	// 显示的时间
	public static final int LENGTH_LONG = 3500;
	// 显示的时间
	public static final int LENGTH_SHORT = 2000;

	/**
	 * Created with no looper argument, so it binds to the looper of the thread that constructs the
	 * toast, and both handle methods run there.
	 */
	private final Handler mHandler;
	// 显示时间
	private int mDuration;
	// 摆放位置
	private int mGravity;
	// x坐标偏移
	private int mX;
	// y坐标偏移
	private int mY;
	// 水品间的偏移
	private float mHorizontalMargin;
	// 垂直间的偏移
	private float mVerticalMargin;
	// 视图
	private View mView;
	// 转变后的一个视图，
	private View mNextView;
	// 位置信息
	private final LayoutParams mParams;
	// 窗口管理
	private WindowManager mWM;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public MyToast(Context context) {
		// 主线程的Handler，显示和隐藏都投递到这里执行
		mHandler = new Handler();

		mDuration = LENGTH_SHORT;
		mGravity = Gravity.CENTER;
		mParams = new LayoutParams();
		init(context);
	}

	/**
	 * 视图隐藏时调用管理类，删除视图，重置参数
	 */
	private void handleHide() {
		// mView is the view now in the window; setting it to null lets the next handleShow add a
		// view again even when it is the same object as mNextView.
		if (mView != null) {
			// 先取消该视图本身
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mView = null;
		}
	}

	/**
	 * 显示的时候调用管理类，确定摆放方式，然后添加
	 */
	private void handleShow() {
		// Runs only when the pending view differs from the one shown, so a second show while the
		// same view is up adds nothing and only restarts the hide timer posted by show.
		if (mView != mNextView) {
			handleHide();
			mView = mNextView;
			int gravity = mGravity;
			mParams.gravity = gravity;
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
				mParams.horizontalWeight = 1.0f;
			}
			if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
				mParams.verticalWeight = 1.0f;
			}
			mParams.x = mX;
			mParams.y = mY;
			mParams.verticalMargin = mVerticalMargin;
			mParams.horizontalMargin = mHorizontalMargin;
			// The view may already sit in another window, and addView throws for a view that has a
			// parent, so it is detached first.
			if (mView.getParent() != null) {
				mWM.removeView(mView);
			}
			mWM.addView(mView, mParams);
		}
	}

	private void init(Context context) {
		final WindowManager.LayoutParams params = mParams;
		// height/width 固定设置为弹簧方式显示
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// FLAG_NOT_FOCUSABLE 窗体不会变成焦点 ，不会获取焦点
		// FLAG_NOT_TOUCHABLE 如果是这个会钩取不到任何的消息，因为收到的消息不是发到这，而是发到下面的窗口
		// FLAG_KEEP_SCREEN_ON 显示期间保持屏幕常亮
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		// 显示和消失的动画
		params.windowAnimations = android.R.style.Animation_Toast;
		// 这里定义窗口的类型，TYPE_TOAST为不获得焦点，不接受输入事件
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.setTitle("Toast");
		// Taken from the application context, so the window manager is not tied to the activity
		// that built the toast.
		mWM = (WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
	}

	/**
	 * 静态方法直接调用ToastView
	 * 
	 * @param context
	 * @param text
	 * @param duration
	 * @return
	 */
	public static MyToast makeText(Context context, CharSequence text,
			int duration) {
		MyToast res = new MyToast(context);
		LinearLayout v = new LinearLayout(context);
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		v.setBackgroundColor(Color.GRAY);
		// The text box is half the screen width plus 40 px wide and an eighth of the width tall;
		// on a 1080 px wide screen that is 580 by 135 px.
		v.addView(tv, context.getResources().getDisplayMetrics().widthPixels
				/ 2 + 40, context.getResources().getDisplayMetrics().widthPixels / 8);

		res.mNextView = v;
		res.mDuration = duration;
		return res;
	}

	public int getDuration() {
		return mDuration;
	}

	public int getGravity() {
		return mGravity;
	}

	public float getHorizontalMargin() {
		return mHorizontalMargin;
	}

	public float getVerticalMargin() {
		return mVerticalMargin;
	}

	public View getView() {
		return mNextView;
	}

	public int getXOffset() {
		return mX;
	}

	public int getYOffset() {
		return mY;
	}

	/**
	 * 隐藏Toast
	 */
	public void hide() {
		// Posted rather than run directly so it lands after any show already queued on the same
		// handler.
		mHandler.post(mHide);
	}

	/**
	 * 设置显示时间
	 * 
	 * @param duration
	 */
	public void setDuration(int duration) {
		mDuration = duration;
	}

	/**
	 * 设置摆放方法
	 * 
	 * @param gravity
	 * @param xOffset
	 * @param yOffset
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		mGravity = gravity;
		mX = xOffset;
		mY = yOffset;
	}

	/**
	 * 设置边间距
	 * 
	 * @param horizontalMargin
	 * @param verticalMargin
	 */
	public void setMargin(float horizontalMargin, float verticalMargin) {
		mHorizontalMargin = horizontalMargin;
		mVerticalMargin = verticalMargin;
	}

	/**
	 * 添加视图
	 * 
	 * @param view
	 */
	public void setView(View view) {
		mNextView = view;
	}

	/**
	 * 显示。
	 */
	public void show() {
		// A hide queued by an earlier show or hide would cut this showing short.
		mHandler.removeCallbacks(mHide);
		mHandler.post(mShow);
		// A duration of zero or less schedules no hide, so the window stays until hide() is
		// called; ShowActivity passes 500, which gives half a second.
		if (mDuration > 0) {
			mHandler.postDelayed(mHide, mDuration);
		}
	}

	private final Runnable mShow = new Runnable() {
		public void run() {
			handleShow();
		}

	};

	private final Runnable mHide = new Runnable() {
		public void run() {
			handleHide();
		}
	};
}
