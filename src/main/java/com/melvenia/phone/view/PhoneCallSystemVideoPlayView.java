/*
 * Shows an incoming-call video with the greeting, caller name, number and location in a separately
 * inflated overlay, callView, which caiXiangPlay adds into the play frame. For a non-empty local
 * path it creates a video view, adds it to a container inside callView and starts playback. If
 * there is no path or playback fails, it shows the default picture instead. onDestoryView stops
 * the video and empties the play frame, which detaches callView so a later caiXiangPlay can add it
 * again.
 */
package com.melvenia.phone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.client.Setting;
import com.melvenia.phone.ResourceUtils;
import com.melvenia.phone.Interface.CallPlayCallback;
import com.melvenia.phone.Interface.VideoPlayListener;
import com.melvenia.phone.utils.PhoneUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * 名称: 手机来电显视图中心
 * 描述: 彩讯控制及显示处理
 */
public class PhoneCallSystemVideoPlayView extends CallCaiRelativelayout{
	private Context mContext;
	private FrameLayout playFrame = null;
	private ImageView imageView = null;
	private Button closeButton;
	private TextView callerNameText;
	private TextView locationText;
	private TextView numberText;
	TextView greetingText;
	CaiYinVideoPlayView videoPlayView;
	LinearLayout videoContainer ;
	CallPlayCallback callback;
	View callView;
	
	public PhoneCallSystemVideoPlayView(Context context) {
		super(context);
		mContext = context;
		// The layout is inflated before initView, which finds the play frame and image in it.
		inflate(context, ResourceUtils.getResourceId(mContext, "layout", "cy_phone_call_system_play_video_layout") , this);
		initView(context);
	}

	
	public PhoneCallSystemVideoPlayView(Context context,AttributeSet attr) {
		super(context, attr);
		mContext = context;
		inflate(context, ResourceUtils.getResourceId(mContext, "layout", "cy_phone_call_system_play_video_layout") , this);
		initView(context);
	}
	
	public PhoneCallSystemVideoPlayView(Context context,AttributeSet attr,int defStyle) {
		super(context, attr, defStyle);
		mContext = context;
		inflate(context, ResourceUtils.getResourceId(mContext, "layout", "cy_phone_call_system_play_video_layout") , this);
		initView(context);
	}


	/**
	 * 根据路径加载本地图片
	 */
	private void loadLocalImage(String contentUrl) {
		// Any failure here, whether a missing file, a null drawable or an exception, shows the
		// bundled default drawable.
		String picUrl = Setting.getLocalHighPath(contentUrl);
		File file = new File(picUrl);
		try {
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				if (fis != null) {
					Drawable drawable = Drawable.createFromStream(fis, "src");
					fis.close();
					if (drawable != null) {
						imageView.setBackgroundDrawable(drawable);
					}else{
						showDefaultImage();
					}
				}
			}else{
				showDefaultImage();
			}
		} catch (Exception e) {
			showDefaultImage();
		}
	}
	private void showDefaultImage(){
		try {
			imageView.setBackgroundResource(ResourceUtils.getResourceId(imageView.getContext(), "drawable", "cy_default_show_small"));
		} catch (Exception e) {
		}
	}

	@Override
	public void caiXiangPlay(CaiXiangShowingObject caiObj,CallPlayCallback callback) {
		this.callback = callback;
		// path starts empty, so a null item or an empty url goes straight to setDefaultShow.
		String path = "";
		if(caiObj!=null && caiObj.getUrl()!=null&&!caiObj.getUrl().equals("")){
			String greeting = caiObj.getGreeting();
			greetingText.setText(greeting);
			path = Setting.getLocalHighPath(caiObj.getUrl());
			if(!path.equals("")&&path!=null){
				// A new video view is created on each call. Its listener does nothing, so playback
				// errors reported through it do not change what is shown.
				videoPlayView = new CaiYinVideoPlayView(mContext);
				videoPlayView.setVideoPlayListener(new SytemCallVideoPlayListener());
				videoPlayView.setFormCall(true);
			}
		}
		if(path==null||path.equals("")){
			setDefaultShow();
		}else{
			videoContainer.addView(videoPlayView);
			// A false return from setPlayPath also shows the default picture, while the video view
			// stays in the container.
			if(!videoPlayView.setPlayPath(path)){//播放失败 显示默认视图
				setDefaultShow();
			};
		}
		// callView is added in both branches, so the text fields show whether video or picture is
		// used.
		playFrame.addView(callView);
	}
	
	@Override
	public void caiXiangPlay(ContactInfo info) {
		numberText.setText(info.contactnum);
		callerNameText.setText(info.contactname);
	}
	
	@Override
	public void caiXiangPlay(String location) {
		locationText.setText("("+location+")");
	}
	
	@Override
	public void onDestoryView() {
		super.onDestoryView();
		// Playback is closed before the video view is removed from its container.
		if(videoPlayView!=null){
			videoPlayView.closeVideoPlay();
			videoContainer.removeView(videoPlayView);
		}
		if(imageView!=null){
			imageView.setBackgroundDrawable(null);
		}
		if(playFrame!=null){
			try {
				// Removing all children detaches callView, which otherwise would still have a
				// parent when caiXiangPlay adds it again.
				playFrame.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置默认手机来点彩讯显视图
	 */
	public void setDefaultShow(){
		try {
			imageView.setVisibility(ImageView.VISIBLE);
			if(Setting.loadSystemDefaultUrl()!=null&&!Setting.loadSystemDefaultUrl().equals("")){
				loadLocalImage(Setting.loadSystemDefaultUrl());
			}else{
				showDefaultImage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	int touchStartY = 0;
	OnTouchListener touchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = (int)event.getY();
				break;
			case MotionEvent.ACTION_UP:
				int y = (int)(event.getRawY() - touchStartY);
				PhoneUtils.saveTelphoneViewY(mContext, y);
				break;
			case MotionEvent.ACTION_MOVE:
				y = (int)(event.getRawY() - touchStartY);
				
				callback.moveView(0, y);
				break;
			default:
				break;
			}
			return true;
		}
	};
	
	
	/**
	 * 初始化彩讯播放视图
	 * @param context
	 */
	public void initView(Context context) {
		// The play area is 15/16 of the stored width with integer division: 720 gives 675.
		int playHeight = (Setting.loadWidth()*15)/16;
		playFrame = (FrameLayout) findViewById(ResourceUtils.getResourceId(context, "id", "phone_call_video_play"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,playHeight);
		playFrame.setLayoutParams(params);
		imageView = (ImageView) findViewById(ResourceUtils.getResourceId(context, "id", "phone_call_play_img"));
		// callView is inflated without a parent and is only attached in caiXiangPlay. Its text
		// fields and close button are looked up in callView, not in this view's own layout.
		callView = View.inflate(context, ResourceUtils.getResourceId(context, "layout", "cy_system_call_view_layout"), null);
		videoContainer = (LinearLayout) callView.findViewById(ResourceUtils.getResourceId(context, "id", "system_call_view_layout_video"));
		FrameLayout.LayoutParams callParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,playHeight);
		callView.setLayoutParams(callParam);
		greetingText = (TextView)callView.findViewById(ResourceUtils.getResourceId(context, "id", "greet_text_id"));
		callerNameText = (TextView) callView.findViewById(ResourceUtils.getResourceId(context, "id", "caller_name"));
		locationText = (TextView) callView.findViewById(ResourceUtils.getResourceId(context, "id", "haomaguishudi"));
		numberText = (TextView) callView.findViewById(ResourceUtils.getResourceId(context, "id", "number_id"));
		closeButton = (Button) callView.findViewById(ResourceUtils.getResourceId(context, "id", "close_telphone_view"));
		closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.closeView();
			}
		});

		playFrame.setOnTouchListener(touchListener);
		
		// Both views share one listener and one touchStartY, so a drag on either moves the same
		// window.
		callView.setOnTouchListener(touchListener);
	}
	
	/**
	 * Every method is empty, so completion and errors reported through this listener never trigger
	 * the default picture.
	 */
	class SytemCallVideoPlayListener implements VideoPlayListener{

		@Override
		public void onCompletion() {
		}

		@Override
		public void onPalyError() {
			
			
		}


		@Override
		public void clickHoneKey() {
			
			
		}
		
	}

	
	
}
