/*
 * Supplies threads for an executor, making each one a PriorityThread with priority level 10 and
 * Thread.MIN_PRIORITY.
 */
package com.melvenia.control.threadfactory;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
	
	@Override
	public Thread newThread(Runnable r) {
		
		PriorityThread t = new PriorityThread(r);
		t.setPriorityLevel(10);
		t.setPriority(Thread.MIN_PRIORITY);
		return t;
	}

}
