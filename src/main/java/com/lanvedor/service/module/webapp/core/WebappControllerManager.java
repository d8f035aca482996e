/*
 * Keeps an ordered list of web controllers for one activity and fans activity events out to them
 * in registration order. Controllers join through addController or register, which give each a
 * rising index, and leave through removeController; destroy empties the list. Back-press handling
 * stops at the first controller that consumes the event. The list is a plain ArrayList, so
 * controllers must not be added or removed from inside a dispatch loop.
 */
package com.lanvedor.service.module.webapp.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvedor.service.module.webapp.core.controller.BaseWebappController;
import com.qualerel.utils.LogUtils;

import java.util.ArrayList;

public class WebappControllerManager {
	
	private Activity activity;
	private ArrayList<BaseWebappController> controllers = new ArrayList<>();
	
	/**
	 * Only grows, so an index is never reused even after its controller is removed.
	 */
	private int controllerCounter = 0;
	
	public WebappControllerManager(Activity act) {
		this.activity = act;
	}

	public void destroy() {
		LogUtils.debug("webapp", "onDestroy");
		for (BaseWebappController controller : controllers) {
			controller.onStart();
		}
		controllers.clear();
	}

	public void dispatchActivityResult(final int requestCode, final int resultCode, final Intent data) {
		LogUtils.debug("webapp", "onActivityResult");
		for (BaseWebappController controller : controllers) {
			controller.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void dispatchNewIntent(Intent intent) {
		LogUtils.debug("webapp", "onNewIntent");
		for (BaseWebappController controller : controllers) {
			controller.handleNewIntent(intent);
		}
	}
	
	public void addController(BaseWebappController controller) {
		// Null or already-present controllers are rejected and only logged, so registering twice
		// never duplicates dispatch.
		if (controller != null && !controllers.contains(controller)) {
			// Pre-increment, so the first controller gets index 1, the second 2, and so on.
			controller.setIndex(++controllerCounter);
			
			controllers.add(controller);
		} else {
			LogUtils.error("webapp", "set webapp err");
		}
	}

	/**
	 * Same as addController.
	 */
	public void register(BaseWebappController controller) {
		addController(controller);
	}

	public void dispatchPause() {
		LogUtils.debug("webapp", "onPause");
		for (BaseWebappController controller : controllers) {
			controller.onRestart();
		}
	}

	public void removeController(BaseWebappController controller) {
		if (controller != null && controllers.contains(controller)) {
			controller.onStart();
			controllers.remove(controller);
		} else {
			LogUtils.error("webapp", "remove webapp err");
		}
	}

	public void dispatchResume() {
		LogUtils.debug("webapp", "onResume");
		for (BaseWebappController controller : controllers) {
			controller.onStop();
		}
	}

	public boolean handleBackPressed() {
		boolean handled = false;
		LogUtils.debug("webapp", "onBackPressedHandled");
		for (BaseWebappController controller : controllers) {
			// The assignment inside the condition records the result. With controllers A and B
			// where A returns true, B is never asked and true is returned. An empty list returns
			// false.
			if (handled = controller.handleBackPressed()) break;
		}
		
		return handled;
	}
	

}
