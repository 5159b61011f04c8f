/*
 * super.onCreate sets up the Cocos engine first, then DeviceUtil and ThirdPlatformUtil are
 * initialised before the platform object is created. onPause and onResume call straight into
 * ThirdPlatformUtil.thirdPlat, so they depend on onCreate having assigned it.
 */
package com.zhangdong.game;

import android.os.Bundle;

import com.util.game.DeviceUtil;
import com.util.game.ThirdPlatImpl;
import com.util.game.ThirdPlatformUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start: sets up DeviceUtil and ThirdPlatformUtil, installs ThirdPlatImpl as the
 * platform and hands the pause and resume calls on to it.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtil.init(this);
		ThirdPlatformUtil.init(this);
		// Assigned in onCreate, so it is already set when the first onResume forwards to it.
		ThirdPlatformUtil.thirdPlat = new ThirdPlatImpl(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThirdPlatformUtil.thirdPlat.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ThirdPlatformUtil.thirdPlat.onResume();
	}
}
