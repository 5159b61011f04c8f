/*
 * Runs content purchase and purchase-status requests for the stored user. The constructor reads
 * the phone number, password, client credentials, mode, server index and saved-login flag once
 * from CaiXiangSettingManager. Every public method then checks three things in order: network
 * connectivity (code 18), saved login equal to "1" (code 9), and a non-null dao (code 8). Only
 * after these checks does it pass the stored values to ContentOrderDao. Settings that change later
 * are not seen until a new instance is built.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.dao.ContentOrderDao;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 内容订购
 */
public class ContentBuyLogic {

	/**
	 * The shared ContentOrderDao instance, fetched in the constructor.
	 */
	private ContentOrderDao dao = null;
    
    Context mContext;
    String phoneNum="";
    String password="";
    String mode="1";
    String clientid;//客户认证ID
    String clientKey;//客户认证key
    /**
     * These defaults stay in place when no setting is stored. With saveLogin left at "0", every
     * method then returns 9 once the network check passes.
     */
    int serverAddress=3;
    String saveLogin="0";//记住密码：1或0
    
	public ContentBuyLogic(Context context){
		mContext=context;
		Setting.initSetting(context);
		dao = ContentOrderDao.getInstance();
		
		//获取手机号码和密码
        CaiXiangSetting caiXiangSetting=new CaiXiangSettingManager(mContext).getCaiXiangSetting();
        if(caiXiangSetting!=null){
        	phoneNum=caiXiangSetting.getPhone_num();//获取手机号
        	password=caiXiangSetting.getPassword();//获取密码
        	clientid = caiXiangSetting.getClientid();
        	clientKey = caiXiangSetting.getClientKey();
        	saveLogin=caiXiangSetting.getSavelogin();//获取记住密码操作
        	
        	mode=caiXiangSetting.getMode();
        	// Integer.valueOf throws NumberFormatException for a null or non-numeric server
        	// address, so the constructor fails in that case.
        	serverAddress=Integer.valueOf(caiXiangSetting.getServerAddress());//获取服务器地址
        }
        
	}
	
	 /**
     * 订购内容
     * 
     * @param cid
     * @param buycode
     * @param mediaType
     */
    public ResultEntity requestContent(String cid,String buycode,String mediaType) {
    	if(NetworkUtil.getNetworkConnectionStatus(mContext)){
    		// Only the exact string "1" passes; the null check comes first so that a missing flag
    		// gives 9 rather than a NullPointerException.
    		if(saveLogin!=null && !saveLogin.equals("") && saveLogin.equals("1")){
	    		if(dao!=null){
	    			// mediaType "3" selects Setting.video and any other value selects
	    			// Setting.picture. A null mediaType throws a NullPointerException at this
	    			// line.
	    			if(mediaType.equals("3")){
	    				return dao.postRepository2(phoneNum,password, "paids", cid, "", buycode, "", "", null,null, Setting.video, mode, serverAddress, mContext, clientid, clientKey);
		    		}else{
		    			return dao.postRepository2(phoneNum,password, "paids", cid, "", buycode, "", "", null,null, Setting.picture, mode, serverAddress, mContext, clientid, clientKey);
		    		}
	    		}
	    		else{
	    			return new ResultEntity(8, "未知异常");
	    		}
    		}else{
    			return new ResultEntity(9, "未登录");
    		}
    	}else{
    		return new ResultEntity(18, "未连接网络");
    	}
    }
    
    /**
     * 查询内容购买状态
     * 
     * @param contentId
     *            内容编号
     */
    public ResultUtil<ContentBuyStatusResult> getContentBuyStatus(String contentId){
    	if(NetworkUtil.getNetworkConnectionStatus(mContext)){
    		if(saveLogin!=null && !saveLogin.equals("") && saveLogin.equals("1")){
	    		if(dao!=null){
	    			// The status query goes through getContentBuyStatus2 with the same stored
	    			// credentials. A failed check returns a null payload.
	    			return dao.getContentBuyStatus2(phoneNum,password, mode, contentId, serverAddress, mContext, clientid, clientKey);
	    		}else{
	    			return new ResultUtil<ContentBuyStatusResult>(8, "未知异常", null);
	    		}
    		}else{
    			return new ResultUtil<ContentBuyStatusResult>(9, "未登录", null);
    		}
    	}else{
    		return new ResultUtil<ContentBuyStatusResult>(18, "未连接网络", null);
    	}
    }
    
    /**
     * 百宝箱内容订购
     * 
     * @param boxId
     */
    public ResultEntity postBuyBox(String boxId){
    	// boxId is passed unchanged to postBuyBox2; same checks and codes as requestContent.
    	if(NetworkUtil.getNetworkConnectionStatus(mContext)){
    		if(saveLogin!=null && !saveLogin.equals("") && saveLogin.equals("1")){
	    		if(dao!=null){
	    			return dao.postBuyBox2(phoneNum,password, mode, boxId, serverAddress, mContext, clientid, clientKey);
	    		}else{
	    			return new ResultEntity(8, "未知异常");
	    		}
    		}else{
    			return new ResultEntity(9, "未登录");
    		}
    	}else{
    		return new ResultEntity(18, "未连接网络");
    	}
    }
    
    /**
     * 内容计费
     * 
     * @param contentId
     */
    public ResultEntity postBuyContent(String contentId){
        // contentId is passed through unchanged; same checks and codes as requestContent.
        if(NetworkUtil.getNetworkConnectionStatus(mContext)){
        	if(saveLogin!=null && !saveLogin.equals("") && saveLogin.equals("1")){
	    		if(dao!=null){
	    			// Charging goes through postBuyContent2 instead of the postRepository2 path,
	    			// and no media type is given.
	    			return dao.postBuyContent2(phoneNum,password, mode, contentId, serverAddress, mContext, clientid, clientKey);
	    		}else{
	    			return new ResultEntity(8, "未知异常");
	    		}
    		}else{
    			return new ResultEntity(9, "未登录");
    		}
        }else{
        	return new ResultEntity(18, "未连接网络");
        }
    }
    
}
