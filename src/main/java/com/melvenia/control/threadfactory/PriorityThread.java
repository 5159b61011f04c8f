/*
 * A Thread that runs the given Runnable and keeps an int priorityLevel, which is set after
 * construction.
 */
package com.melvenia.control.threadfactory;

/**
 * 带优先级别的线程
 */
public class PriorityThread extends Thread {

	private int priorityLevel;

	public PriorityThread(Runnable r) {
		super(r);
	}

	public void setPriorityLevel(int priorityLevel) {
		this.priorityLevel = priorityLevel;
	}
}
