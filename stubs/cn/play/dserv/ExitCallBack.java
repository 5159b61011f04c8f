// Stand-in for the dserv SDK's exit prompt callback.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
