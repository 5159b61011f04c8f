/*
 * Shows an incoming-call picture, filled with a greeting, the caller's name and number, and a
 * location in brackets, inside a frame the user can drag up and down. caiXiangPlay(caiObj,
 * callback) keeps the callback and decodes the local file for the item's url into a bitmap. If any
 * step fails it falls back to setDefaultShow, which tries the system default url's local file and
 * then a bundled drawable. The callback is only assigned by that call, so it must run before any
 * drag or close tap reaches the callback.
 */
package com.melvenia.phone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.client.Setting;
import com.melvenia.phone.ResourceUtils;
import com.melvenia.phone.Interface.CallPlayCallback;
import com.melvenia.phone.utils.PhoneUtils;

import java.io.File;
import java.io.FileInputStream;

/**
 * 名称: 手机来电显视图中心
 * 描述: 彩讯控制及显示处理
 */
public class PhoneCallSystemImgPlayView extends CallCaiRelativelayout{
	private Context mContext;
	private ImageView imageView = null;
	FrameLayout playFrame;
	private Button closeButton;
	private TextView callerNameText;
	private TextView locationText;
	private TextView numberText;
	private TextView greetingText;
	private CallPlayCallback callback;
	
	public PhoneCallSystemImgPlayView(Context context) {
		super(context);
		mContext = context;
		// The layout is found by resource name and inflated into this view before initView runs,
		// because initView looks up its children in it.
		inflate(context, ResourceUtils.getResourceId(mContext, "layout", "cy_phone_call_system_play_img_layout") , this);
		initView(context);
	}

	
	public PhoneCallSystemImgPlayView(Context context,AttributeSet attr) {
		super(context, attr);
		mContext = context;
		inflate(context, ResourceUtils.getResourceId(mContext, "layout", "cy_phone_call_system_play_img_layout") , this);
		initView(context);
	}
	
	public PhoneCallSystemImgPlayView(Context context,AttributeSet attr,int defStyle) {
		super(context, attr, defStyle);
		mContext = context;
		inflate(context, ResourceUtils.getResourceId(mContext, "layout", "cy_phone_call_system_play_img_layout") , this);
		initView(context);
	}


	/**
	 * 根据路径加载本地图片
	 */
	private void loadLocalImage(String contentUrl) {
		// The url is mapped to a local path. A missing file, an undecodable stream or any
		// exception all end in the bundled default drawable.
		String picUrl = Setting.getLocalHighPath(contentUrl);
		File file = new File(picUrl);
		try {
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				if (fis != null) {
					Drawable drawable = Drawable.createFromStream(fis, "src");
					fis.close();
					if (drawable != null) {
						// The picture is set as the background rather than the image source, like
						// every other image this class sets.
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
			// Exceptions are swallowed, so if the drawable cannot be found the image keeps
			// whatever background it had.
			imageView.setBackgroundResource(ResourceUtils.getResourceId(imageView.getContext(), "drawable", "cy_default_show_small"));
		} catch (Exception e) {
		}
	}

	@Override
	public void caiXiangPlay(CaiXiangShowingObject caiObj,CallPlayCallback callback) {
		this.callback = callback;
		Bitmap bitmap = null;
		// The greeting is set only when the url is non-empty, so an empty item leaves the previous
		// greeting text in place.
		if(caiObj!=null && caiObj.getUrl()!=null&&!caiObj.getUrl().equals("")){
			String greeting = caiObj.getGreeting();
			greetingText.setText(greeting);
			String path = Setting.getLocalHighPath(caiObj.getUrl());
			if(path!=null&&!path.equals("")){
				File file = new File(path);
				if(file.exists()){
					try {
						FileInputStream fip = new FileInputStream(file);
						if(fip!=null){
							bitmap = BitmapUtils.decodeBitmapFour(fip);
							fip.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The bitmap stays null when caiObj is null, the url or path is empty, the file is missing
		// or decoding throws, and each of these cases shows the default.
		if(bitmap!=null){
			imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}else{
			setDefaultShow();
		}
		
	}
	
	@Override
	public void caiXiangPlay(ContactInfo info) {
		// info is dereferenced directly, so it must not be null.
		numberText.setText(info.contactnum);
		callerNameText.setText(info.contactname);
	}
	
	@Override
	public void caiXiangPlay(String location) {
		// String concatenation gives "(" + location + ")", so "Beijing" becomes "(Beijing)" and
		// null becomes "(null)".
		locationText.setText("("+location+")");
	}
	
	@Override
	public void onDestoryView() {
		super.onDestoryView();
		if(imageView!=null){
			// Dropping the background releases this view's reference to the decoded picture.
			imageView.setBackgroundDrawable(null);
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
	/**
	 * Holds the y of the finger inside the touched view at ACTION_DOWN. Subtracting it from the
	 * raw screen y gives where the view's top should sit: a touch 40px into the view at raw y 300
	 * gives 260.
	 */
	int touchStartY = 0;
	OnTouchListener touchListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = (int)event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// y is declared in this case and reused by the MOVE case, since both cases share
				// the switch's scope. The final offset is saved on release, while moves are only
				// reported to the callback.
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
			// Every event is consumed, so the frame keeps receiving MOVE and UP after DOWN.
			return true;
		}
	};
	/**
	 * 初始化彩讯播放视图
	 * @param context
	 */
	public void initView(Context context) {
		
		// The play area is 15/16 of the stored width, using integer division, so a width of 1080
		// gives 16200/16 = 1012.
		int playHeight = (Setting.loadWidth()*15)/16;
		imageView = (ImageView) findViewById(ResourceUtils.getResourceId(context, "id", "phone_call_play_img"));
		playFrame = (FrameLayout) findViewById(ResourceUtils.getResourceId(context, "id", "phone_call_play"));
		greetingText = (TextView)findViewById(ResourceUtils.getResourceId(context, "id", "greet_text_id"));
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,playHeight);
		playFrame.setLayoutParams(param);
		android.widget.FrameLayout.LayoutParams fparams = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,playHeight);
		imageView.setLayoutParams(fparams);
		callerNameText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "caller_name"));
		locationText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "haomaguishudi"));
		numberText = (TextView) findViewById(ResourceUtils.getResourceId(context, "id", "number_id"));
		closeButton = (Button) findViewById(ResourceUtils.getResourceId(context, "id", "close_telphone_view"));
		closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.closeView();
			}
		});
		// Only the play frame is draggable. The close button takes plain clicks.
		playFrame.setOnTouchListener(touchListener);
	}
	
	
}
