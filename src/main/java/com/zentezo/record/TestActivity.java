/*
 * Demo screen that initializes HeartBeatManger with a fixed app key and program id. It offers one
 * button to register and one to send heartbeats.
 */
package com.zentezo.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import xxaxc.game.R;

public class TestActivity extends Activity {
	public static final String TAG = TestActivity.class.getSimpleName();
	private HeartBeatManger beatManger = null;
	private String ProgramId = "pktg";
	private String APPKey= "pktg";
	
	private Button btnRegist = null;
	private Button btnToUrl = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        btnRegist = (Button) findViewById(R.id.btnRegist);
        btnToUrl = (Button) findViewById(R.id.btnToUrl);
        TextView tvshowUrl = (TextView) findViewById(R.id.tvshowUrl);
        beatManger = HeartBeatManger.getInstance();
		// Must run before either button is used, because both requests read the context, key and
		// id stored in Global.
		beatManger.heartInit(TestActivity.this, APPKey, ProgramId);
        btnRegist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The registration post runs on the UI thread here.
				beatManger.heartRegist();
			}
		});
        btnToUrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends heartbeats using whatever settings the last registration stored in Global.
				HeartBeatManger.heartReport();
			}
		});
    }
	
}
