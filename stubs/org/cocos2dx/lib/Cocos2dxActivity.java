// Stand-in for the cocos2d-x engine's Cocos2dxActivity: nothing is rendered, the engine's native
// side is not loaded; it only keeps the context and sets the view the game creates.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		init();
	}

	public void init() {
		// Unlike cocos2d-x, this sets no wrapping layout and no Cocos2dxRenderer.
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
