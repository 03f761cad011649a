/*
 * Base screen logic built on one static history. sendActionAndPushHistory() records the current
 * screen and moves on, goBack() pops the newest entry and returns to it, and the root view event's
 * list of sub view events is kept in step, so serial-id refreshes reach only live screens.
 * History, truncate rules and serial ids are shared by all screens; clearHistory(), called from
 * ActionControlDispatcher.exit(), resets the first two.
 */
package com.ellaza.android.framework.core.view.event;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ellaza.android.framework.ActionControlDispatcher;
import com.ellaza.android.framework.core.view.HistoryNode;
import com.ellaza.android.framework.core.view.IActivityProxy;
import com.ellaza.android.framework.core.view.factory.ViewFactoryAbs;
import com.ellaza.android.framework.struct.ActPara;
import com.ellaza.android.framework.struct.ModType;
import com.ellaza.android.framework.struct.ViewPara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of a screen's events. It sends actions to modules, keeps the global history of screens
 * left with sendActionAndPushHistory(), and goes back through it.
 */
public abstract class ViewEventAbs implements IViewEvent, View.OnClickListener {
	/**
	 * Shared by every screen; the newest node is last.
	 */
	private static final List<HistoryNode> history = new ArrayList<HistoryNode>();
	/**
	 * Each rule names a target module and an action type; a push that matches one cuts the history
	 * back instead of growing it.
	 */
	private static final List<ViewPara> truncateRules = new ArrayList<ViewPara>();
	/**
	 * Maps class names to serial ids; entries are never removed, so an id keeps its owner for the
	 * whole process.
	 */
	private static final Map<String, Integer> serials = new HashMap<String, Integer>();

	protected ModType tag;
	protected ViewPara viewPara;
	protected IActivityProxy proxy;
	protected Context context;
	protected View parentView;
	protected ViewFactoryAbs viewFactory;
	private final List<IViewEvent> subViewEvents = new ArrayList<IViewEvent>();
	private ResultListener resultListener;

	/** Told when the history returns to this screen. */
	public interface ResultListener {
		void onResult(Result r);
	}

	/** What a return to a screen brings (nothing beyond the return itself). */
	public static class Result {
	}

	public void setResultListener(ResultListener listener) {
		resultListener = listener;
	}

	public ViewEventAbs(ModType tag, ViewPara viewPara, IActivityProxy proxy) {
		this.tag = tag;
		this.viewPara = viewPara;
		this.proxy = proxy;
		this.context = proxy.getContext();
	}

	/** A screen without these leaves them as they are. */
	public void ModuleEvent(ActPara para) {
	}

	public void registerListener(Dialog dialog) {
	}

	/** What the screen keeps in the history when it is left (given back to reStoreUIData). */
	public Object storeUIData() {
		return null;
	}

	public void doRefreshView(ViewPara para) {
	}

	@Override
	public void onClick(View v) {
	}

	/** Back leaves the screen for the previous one in the history. */
	@Override
	public boolean keyBack() {
		// Returns true even with an empty history, so the back key is always reported as handled.
		goBack();
		return true;
	}

	@Override
	public void registerListener(View view) {
		parentView = view;
	}

	/** Registers the listeners of a view added to this screen later, of the given type. */
	public void appendRegisterListener(int type, View view) {
	}

	@Override
	public void refreshView(int actionType, Object obj) {
		// The object must be a ViewPara; ActionControlAbs passes the action's ViewPara here.
		doRefreshView((ViewPara) obj);
	}

	@Override
	public void reset() {
	}

	/** Restores what storeUIData() kept when this screen was left. */
	public void reStoreUIData(Object obj) {
	}

	@Override
	public void putData(Object data) {
	}

	@Override
	public void setViewFactory(ViewFactoryAbs viewFactory) {
		this.viewFactory = viewFactory;
	}

	@Override
	public void updateViewPara(ViewPara para) {
		viewPara = para;
	}

	@Override
	public View getParentView() {
		return parentView;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public synchronized void addSubViewAction(IViewEvent ve) {
		subViewEvents.add(ve);
	}

	/** The newest sub view event, or this one when there is none. */
	@Override
	public synchronized IViewEvent getTopViewEvent() {
		// Sub view events form a stack, with the newest last.
		return subViewEvents.isEmpty() ? this : subViewEvents.get(subViewEvents.size() - 1);
	}

	@Override
	public synchronized IViewEvent getViewEventByName(String className) {
		// The search starts from the newest, so when two screens of one class are live, the newer
		// one is returned.
		for (int i = subViewEvents.size() - 1; i >= 0; i--) {
			if (subViewEvents.get(i).getClass().getName().equals(className)) {
				return subViewEvents.get(i);
			}
		}
		return null;
	}

	/** Drops the sub view events above ve (all of them when ve is not one). */
	private synchronized void removeSubViewsAbove(IViewEvent ve) {
		// indexOf gives -1 when ve is absent, so keep is 0 and every sub view event goes; for
		// example, [x, y, z] with ve y gives keep 2 and drops only z.
		int keep = subViewEvents.indexOf(ve) + 1;
		while (subViewEvents.size() > keep) {
			subViewEvents.remove(subViewEvents.size() - 1);
		}
	}

	public void sendAction(ActPara para) {
		sendAction(para, null);
	}

	/** Sends para to the module of actionClass, or to this screen's own module when it is null. */
	public void sendAction(ActPara para, Class<?> actionClass) {
		// Targets are named by class name, the same way ActionControlDispatcher.registerFunction()
		// keys them.
		ModType target = actionClass == null ? tag : new ModType(actionClass.getName());
		ActionControlDispatcher.getInstance().dispatch(tag, target, para);
	}

	public void sendActionAndPushHistory(ViewPara para) {
		sendActionAndPushHistory(para, null);
	}

	/**
	 * Leaves this screen for para's one and keeps this screen in the history. When a truncate
	 * rule names the target and the history already holds that screen, the history is cut back
	 * to below it instead.
	 */
	public void sendActionAndPushHistory(ViewPara para, Class<?> actionClass) {
		ModType target = actionClass == null ? tag : new ModType(actionClass.getName());
		// Example: with history [A/1, B/2, C/3] and a rule for B with type 2, a push to B with
		// type 2 finds index 1 and leaves [A/1]. B's view event and every one above it leave the
		// root, and the current screen is not recorded.
		int cut = findRuleNode(target, para.actionType);
		if (cut >= 0) {
			HistoryNode node = history.get(cut);
			truncate(cut);
			// The sub view events above the node's go first, then the node's own, so none of the
			// cut screens stays reachable by serial id.
			root().removeSubViewsAbove(node.selfViewEvent);
			root().subViewEvents.remove(node.selfViewEvent);
		} else {
			HistoryNode node = new HistoryNode();
			node.tag = tag;
			// The node keeps this screen's current ViewPara and its storeUIData() result, which
			// goBack() later gives back.
			node.viewPara = viewPara;
			node.selfViewEvent = this;
			node.uiData = storeUIData();
			history.add(node);
		}
		ActionControlDispatcher.getInstance().dispatch(tag, target, para);
	}

	private static int findRuleNode(ModType target, int actionType) {
		// Only the oldest matching history node counts, so a cut also removes every later
		// duplicate.
		for (ViewPara rule : truncateRules) {
			if (rule.tag.equals(target) && rule.actionType == actionType) {
				for (int i = 0; i < history.size(); i++) {
					HistoryNode node = history.get(i);
					if (target.equals(node.tag) && node.viewPara != null
							&& node.viewPara.actionType == actionType) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	private static void truncate(int from) {
		// Keeps the entries below index from, so a from of 0 empties the history.
		while (history.size() > from) {
			history.remove(history.size() - 1);
		}
	}

	private ViewEventAbs root() {
		// The proxy's root view event must be a ViewEventAbs, or this cast throws.
		return (ViewEventAbs) ActionControlDispatcher.getInstance().getProxy().getCurrViewEvent();
	}

	public void goBack() {
		goBack(null, false);
	}

	/**
	 * Returns to the newest screen in the history: its module's handle gets para (a new one
	 * when null) with this screen's module as srcTag, and restores the node's view.
	 */
	public void goBack(ViewPara para, boolean flag) {
		// With an empty history nothing happens, and the result listener is not called either.
		if (history.isEmpty()) {
			return;
		}
		HistoryNode node = history.remove(history.size() - 1);
		// The node's own view event stays; only the ones opened above it are dropped.
		root().removeSubViewsAbove(node.selfViewEvent);
		if (node.selfViewEvent instanceof ViewEventAbs) {
			((ViewEventAbs) node.selfViewEvent).reStoreUIData(node.uiData);
		}
		ViewPara back = para != null ? para : new ViewPara();
		// srcTag tells the returning module which screen the user came back from.
		back.srcTag = tag;
		back.tag = node.tag;
		ActionControlDispatcher.getInstance().back(node, back);
		// Called after the dispatcher's back() has run, so the listener hears the return last.
		if (node.selfViewEvent instanceof ViewEventAbs && ((ViewEventAbs) node.selfViewEvent).resultListener != null) {
			((ViewEventAbs) node.selfViewEvent).resultListener.onResult(new Result());
		}
	}

	public static int getHistorySize() {
		return history.size();
	}

	/** Forgets the history and the truncate rules of a finished activity. */
	public static void clearHistory() {
		history.clear();
		truncateRules.clear();
	}

	public static void addTruncateRule(ViewPara para) {
		truncateRules.add(para);
	}

	/** Drops the newest history nodes of module tag, without looking at the rules. */
	public static void truncateHistoryWithoutCheck(ModType tag) {
		// Stops at the first node of another module; for example, history [A, B, B] with tag B
		// leaves [A].
		while (!history.isEmpty() && tag.equals(history.get(history.size() - 1).tag)) {
			HistoryNode node = history.remove(history.size() - 1);
			IActivityProxy proxy = ActionControlDispatcher.getInstance().getProxy();
			((ViewEventAbs) proxy.getCurrViewEvent()).subViewEvents.remove(node.selfViewEvent);
		}
	}

	/** A stable action type that reaches the live view event of className. */
	public static synchronized int getSerial_id(String className) {
		Integer id = serials.get(className);
		if (id == null) {
			// Ids start at 0x7F000001 and grow by one for each new class, so the second class gets
			// 0x7F000002.
			id = 0x7F000000 + serials.size() + 1;
			serials.put(className, id);
		}
		return id;
	}

	/** The class name whose serial id is actionType, or null. */
	public static synchronized String getSerialOwner(int actionType) {
		// A linear scan over all serial ids; an ordinary action type equal to one of them is
		// routed as a serial refresh.
		for (Map.Entry<String, Integer> e : serials.entrySet()) {
			// The Integer is unboxed for the comparison, so equal values match whatever their
			// boxing.
			if (e.getValue() == actionType) {
				return e.getKey();
			}
		}
		return null;
	}
}
