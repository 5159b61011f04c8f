/*
 * Holds one chapter's purchase record: a chapter name, an item ID, an integer state and a float
 * price, each exposed through a plain getter and setter with no checks.
 */
package com.norlerix.xwmanhua.model;

public class ComicsInfo {
	private String itemID;
	/**章节名
	 */
	private String chaptername;
	/**状态
	 */
	private int state;
	/** 价格
	 */
	private float price;
	
	/**
	 * The chapter name comes first and the item ID third, so argument order differs from the field
	 * order above.
	 */
	public ComicsInfo(String name,int state,String itemID, float price) {
		super();
		this.chaptername = name;
		this.state = state;
		this.itemID = itemID;
		this.price = price;
	}
	
	/**章节名
	 */
	public String getChaptername() {
		return chaptername;
	}
	
	public String getItemID() {
		return itemID;
	}

	/** 价格
	 */
	public float getPrice() {
		return price;
	}
	/**状态
	 */
	public int getState() {
		return state;
	}
	/**章节名
	 */
	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}
	
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	
	/** 价格
	 */
	public void setPrice(float price) {
		this.price = price;
	}
	/**状态
	 */
	public void setState(int state) {
		this.state = state;
	}
	
	
}
