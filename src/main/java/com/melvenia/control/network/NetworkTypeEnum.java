package com.melvenia.control.network;

public enum NetworkTypeEnum{
	NONE(0),    //network disable or unable to get network type
	CMWAP(1),   //cmwap
	CMNET(2),   //cmnet or 2.5g/3g
	WIFI(3),    //wifi
	OTHER(-1);  //others

	private int value;
	private NetworkTypeEnum(int v){
		this.value = v;
	}
	
	/**
	 * Any unmapped code, including -1, maps to NONE, so toEnum(OTHER.toInt()) returns NONE rather
	 * than OTHER.
	 */
	public static NetworkTypeEnum toEnum(int v){
		NetworkTypeEnum res = NONE;
		switch (v){
		case 0:
			res = NONE;
			break;
		case 1:
			res = CMWAP;
			break;
		case 2:
			res = CMNET;
			break;
		case 3:
			res = WIFI;
			break;
		default:
			res = NONE;
			break;
		}
		return res;
	}
	
	public int toInt(){
		return this.value;
	}
}
