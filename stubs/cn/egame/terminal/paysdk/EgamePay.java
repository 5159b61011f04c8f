// Stand-in for the China Telecom Egame pay SDK's entry point: there is no SDK to set up, init
// only lets the game start.
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	public static void init(Activity activity) {
	}
}
