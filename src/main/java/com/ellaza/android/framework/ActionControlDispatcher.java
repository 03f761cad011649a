/*
 * Central router between the activity and its modules: modules are registered by class name,
 * dispatch() hands an ActPara to the target module on the main thread, back() replays a history
 * node, and sysEvent() broadcasts to every function handle. initInstance() must run before any
 * other call, since getInstance() returns null until then and again after exit().
 */
package com.ellaza.android.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ellaza.android.framework.core.action.ActionControlAbs;
import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.ViewHandleAbs;
import com.ellaza.android.framework.core.view.event.ViewEventAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes actions to the registered modules, always on the main thread, and tells every module
 * of system events (16777216 when start-up is done, Integer.MIN_VALUE at exit).
 */
public class ActionControlDispatcher {
	public static final int SYS_EVENT_STARTED = 16777216;
	public static final int SYS_EVENT_EXIT = Integer.MIN_VALUE;

	private static ActionControlDispatcher instance;

	private final Activity activity;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<ModType, ActionControlAbs> actions = new LinkedHashMap<ModType, ActionControlAbs>();
	private boolean init;

	private ActionControlDispatcher(Activity activity) {
		this.activity = activity;
	}

	public static ActionControlDispatcher getInstance() {
		return instance;
	}

	public static void initInstance(Activity activity) {
		// A second call replaces the instance; the activity must implement IActivityProxy, or the
		// cast throws.
		instance = new ActionControlDispatcher(activity);
		ViewHandleAbs.setMainActproxy((IActivityProxy) activity);
	}

	public boolean isInit() {
		return init;
	}

	public void regist() {
		init = true;
	}

	public IActivityProxy getProxy() {
		return (IActivityProxy) activity;
	}

	public void registerFunction(ActionControlAbs action) {
		// The key is the action's class name, the same name that sendAction(para, actionClass) and
		// launchFirstAction build, so a target must name the registered ActionControlAbs subclass.
		ModType tag = new ModType(action.getClass().getName());
		actions.put(tag, action);
		action.register(getProxy(), activity, tag);
	}

	/** Shows the first screen, then tells the modules that start-up is done. */
	public void launchFirstAction(Class<? extends ActionControlAbs> actionClass, ViewPara para) {
		// The first dispatch has no source module, so srcTag is null.
		dispatch(null, new ModType(actionClass.getName()), para);
		sysEvent(SYS_EVENT_STARTED);
	}

	public void sysEvent(int eType) {
		// LinkedHashMap keeps registration order, so modules hear events in the order they were
		// registered.
		for (ActionControlAbs action : actions.values()) {
			if (action.getFuncHandle() != null) {
				action.getFuncHandle().sysEvent(eType);
			}
		}
	}

	public void dispatch(final ModType src, final ModType target, final ActPara para) {
		// Off the main thread the call reposts itself and returns, so the action runs later and
		// para must stay unchanged until then.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				public void run() {
					dispatch(src, target, para);
				}
			});
			return;
		}
		ActionControlAbs action = actions.get(target);
		// An unregistered target drops the action silently; when para is used, its source and
		// target tags are written into it in place.
		if (action != null) {
			para.srcTag = src;
			para.tag = target;
			action.action(para);
		}
	}

	public void back(HistoryNode node, ViewPara para) {
		ActionControlAbs action = actions.get(node.tag);
		if (action != null) {
			action.back(node, para);
		}
	}

	/** Ends the modules of activity when it is the one they run in. */
	public static void exit(Activity activity) {
		// An exit from any other activity leaves the current instance alone.
		if (instance != null && instance.activity == activity) {
			instance.sysEvent(SYS_EVENT_EXIT);
			ViewEventAbs.clearHistory();
			instance = null;
		}
	}
}
