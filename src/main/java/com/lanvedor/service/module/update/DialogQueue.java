/*
 * Orders dialogs app-wide through one shared instance: callers enqueue keys to fix the order,
 * register a show listener for each key once that dialog is ready, and mark keys dismissed when
 * they are done. After each register or dismissal, tryShowNext fires the first queued key that has
 * a listener. It does so only once every undismissed queued key has registered and no key is
 * active. showExclusive skips the order: when nothing is active, it wipes the queue and shows its
 * dialog at once.
 */
package com.lanvedor.service.module.update;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 整个程序对话框显示顺序管理类
 * 
 */
public class DialogQueue
{
	// 对话框显示队列激活标志，重置时清除
	private boolean isActive = false;
	// 记录所有等待显示的对话框标识以及相应的Listener，一对一储存（相当于一个确定的映射关系）
	private HashMap<String, DialogInterface.OnShowListener> pendingListeners = new HashMap<String, DialogInterface.OnShowListener>();
	// 记录所有等待显示的对话框队列，最新添加的在队尾
	private List<String> queuedKeys = new ArrayList<String>();
	// 已经显示过并消失了的对话框标识
	private List<String> dismissedKeys = new ArrayList<String>();
	// 正在显示的对话框标识
	private String activeKey = null;
	
	private static class DialogQueueHolder
	{
		public static final DialogQueue instance = new DialogQueue();
	}
	
	public static DialogQueue getInstance()
	{
		return DialogQueueHolder.instance;
	}
	
	private DialogQueue()
	{
	}
	
	private void tryShowNext()
	{
		if (queuedKeys.size() == 0)
		{
			return;
		}
		
		// 前提条件（缺一不可）：
		// 1.队列里所有未消失的对话框都注册过了
		// 2.没有对话框正在显示
		if (queuedKeys.size() - dismissedKeys.size() == pendingListeners.size() && TextUtils.isEmpty(activeKey))
		{
			// Reached only when the counts match, not the keys. Example: queue a, b; registering b
			// gives 2-0≠1, so it waits; registering a gives 2-0=2 and a shows; dismissing a gives
			// 2-1=1 and b shows.
			for (String savedKey : queuedKeys)
			{
				if (pendingListeners.containsKey(savedKey))
				{
					pendingListeners.get(savedKey).onShow(null);
					break;
				}
			}
		}
	}
	
	public void enqueue(String key)
	{
		// 当添加新的对话框队列时，自动重置
		if (!isActive)
		{
			reset();
			isActive = true;
		}
		queuedKeys.add(key);
	}
	
	public void showExclusive(String key, DialogInterface.OnShowListener showListener)
	{
		if (TextUtils.isEmpty(activeKey))
		{
			reset();
			activeKey = key;
			showListener.onShow(null);
		}
	}
	
	// 彻底重置整个显示序列
	public void reset()
	{
		pendingListeners.clear();
		queuedKeys.clear();
		dismissedKeys.clear();
		activeKey = null;
		isActive = false;
	}
	
	// 设置正在显示的对话框标识，非空时队列不会再显示其他对话框，但能保存下来以备显示
	public void setActiveKey(String key)
	{
		activeKey = key;
	}
	
	public void register(String key, DialogInterface.OnShowListener showListener)
	{
		pendingListeners.put(key, showListener);
		tryShowNext();
	}
	
	// 将可能已经展示过的对话框注销掉，并尝试激活下一个对话框。否则队列队伍无法继续
	public void markDismissed(String key)
	{
		dismissedKeys.add(key);
		pendingListeners.remove(key);
		tryShowNext();
	}
}
