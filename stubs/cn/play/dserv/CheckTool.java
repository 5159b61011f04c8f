// Stand-in for the dserv SDK's CheckTool: exit shows a plain confirm/cancel prompt that calls the
// callback; more (the SDK's "more games" page, served by its maker) shows nothing.
package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class CheckTool {
	public static void exit(Activity activity, final ExitCallBack callBack) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					callBack.exit();
				} else {
					callBack.cancel();
				}
			}
		};
		new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？").setPositiveButton("退出", listener)
				.setNegativeButton("取消", listener).show();
	}

	public static void more(Activity activity) {
	}
}
