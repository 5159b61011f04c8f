package com.melvenia.rcs.biz;

import android.content.Context;

import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.rcs.bean.MissedCallInfo;
import com.melvenia.rcs.logic.RichScreenLogic;

/**
 * 增强屏显Facade API 入口封装层
 */
public class RichScreenFacade {
	
	//业务逻辑层
	RichScreenLogic logic = null;
	
	/**
	 * 构造入口方法
	 * @param cxt
	 */
	public RichScreenFacade(Context cxt) {
		// Building the logic object also sets the server address mode and runs the phone biz init,
		// so every new facade repeats that setup.
		logic = new RichScreenLogic(cxt);
	}
	
	/**
	 * 联网切换同步数据
	 */
	public ResultEntity syncPendingRequests(){
		// Always reports code 1, even when offline and nothing was replayed.
		return logic.syncPendingRequests();
	}
	
	/**
	 * 初始化增强屏显需要的东西主要是缓存文件的大小
	 * @param size 
	 */
	public ResultEntity init(int size){
		// size is in megabytes; values below 5 are rejected with code 0.
		return logic.init(size);
	}
	
	/**
	 * 查询增强屏显方法
	 * @param number 发送方号码
	 * @param callSid 增强屏显业务
	 */
	public ResultUtil<MissedCallInfo> queryRichScreen(String number,String callSid){
		return logic.queryRichScreen(number,callSid);
	}
	
	/**
	 * 更新/下载增强屏显方法
	 * @param callSid 增强屏显业务
	 * @param newUrl 更新数据
	 */
	public ResultEntity updateRichScreen(String callSid,String newUrl){
		return logic.updateRichScreen(callSid,newUrl);
	}
	
	/**
	 * 收藏增强屏显方法
	 * @param actionType 资源类型
	 * @param resourceId 资源ID
	 */
	public ResultEntity favoriteRichScreen(String actionType,String resourceId){
		// Offline, a valid request is queued for syncPendingRequests, yet the result still carries
		// code 0.
		return logic.favoriteRichScreen(actionType,resourceId);
	}
	
	/**
	 * 清除增强屏显缓存相关操作
	 */
	public ResultEntity  clearCache(String msisdn){
		return logic.clearCache(msisdn);
	}
	
	/**
	 * 请求更新归属地逻辑处理方法
	 */
	public ResultEntity updateRegion(String callSid){
		return logic.updateRegion(callSid);
	}
	
	/**
	 * 保存本机号码
	 * @param pNumber 本机号码
	 */
	public ResultEntity savePhoneNumber(String pNumber) {
		return logic.savePhoneNumber(pNumber);
	}
	
	/**
	 * 根据token验证获取终端用户信息
	 * @param token ssoToken
	 */
	public ResultEntity verifyToken(String token){
		return logic.verifyToken(token);
	}
}
