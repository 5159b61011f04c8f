/*
 * Asks the server for the latest software package. The constructor loads the same stored settings
 * as the purchase logic, and phoneLatest passes mode, server index and client credentials to
 * PhoneLatestDao.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.dao.PhoneLatestDao;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 软件更新查询
 */
public class SoftwareUpdateLogic {

	private PhoneLatestDao dao = null;
    
    Context mContext;
    String phoneNum="";
    String password="";
    String mode="1";
    String clientid;//客户认证ID
    String clientKey;//客户认证key
    int serverAddress=3;
    String saveLogin="0";//记住密码：1或0
    
	public SoftwareUpdateLogic(Context context){
		mContext=context;
		Setting.initSetting(context);
		dao = PhoneLatestDao.getInstance();
		
		//获取手机号码和密码
        CaiXiangSetting caiXiangSetting=new CaiXiangSettingManager(mContext).getCaiXiangSetting();
        if(caiXiangSetting!=null){
        	phoneNum=caiXiangSetting.getPhone_num();//获取手机号
        	password=caiXiangSetting.getPassword();//获取密码
        	clientid = caiXiangSetting.getClientid();
        	clientKey = caiXiangSetting.getClientKey();
        	saveLogin=caiXiangSetting.getSavelogin();//获取记住密码操作
        	
        	mode=caiXiangSetting.getMode();
        	// A null or non-numeric server address makes Integer.valueOf throw
        	// NumberFormatException, and construction fails.
        	serverAddress=Integer.valueOf(caiXiangSetting.getServerAddress());//获取服务器地址
        }
        
	}
	
	 
	/**
     * 查询最新包
     */
    public ResultUtil<SoftwarePackage> phoneLatest(){
	    // There is no network or saved-login check here; code 8 with a null payload is returned
	    // only when dao is null.
	    if(dao!=null){
	    	return dao.queryPhoneLatest(mode, serverAddress, mContext, clientid, clientKey);
	    }else{
	    	return new ResultUtil<SoftwarePackage>(8, "未知异常", null);
	    }
    }
	
}
