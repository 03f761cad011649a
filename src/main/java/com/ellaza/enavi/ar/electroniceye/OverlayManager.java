/*
 * Keeps a process-wide registry that maps each map Mark to its CommonMark wrapper, one map for the
 * main map renderer and one for the small map renderer, both obtained from MapCameraManager. add
 * and remove keep the main registry and renderer in step. addMarkForSmall and removeMarkForSmall
 * do the same for the small map, holding the instance lock for the whole call. In every method,
 * isOverLay picks whether the mark is handled as an Overlay or an Annotation.
 */
package com.ellaza.enavi.ar.electroniceye;

import com.ellaza.enavi.ar.ui.manager.MapCameraManager;
import com.ellaza.map.Annotation;
import com.ellaza.map.Mark;
import com.ellaza.map.Overlay;
import com.ellaza.map.RouteOverlay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OverlayManager {
	private OverlayManager() {
	};

	/**
	 * The nested holder class is initialised on the first getInstance call, and JVM class
	 * initialisation builds the single instance exactly once.
	 */
	private static class Holder {
		private static final OverlayManager INSTANCE = new OverlayManager();
	}

	/**
	 * Keyed by the underlying Mark, so adding a second wrapper with the same mark replaces the
	 * first one here.
	 */
	private HashMap<Mark, CommonMark> marks = new HashMap<Mark, CommonMark>();

	private HashMap<Mark, CommonMark> smallMarks = new HashMap<Mark, CommonMark>();

	public static OverlayManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * 添加的时候要进行顺序性处理
	 */
	public void add(CommonMark mark) {
		Mark mMark = mark.getMark();
		synchronized (this) {
			marks.put(mMark, mark);
		}
		// isOverLay decides the cast, so the mark must be an Overlay when it returns true and an
		// Annotation otherwise, or the cast throws ClassCastException.
		if (mark.isOverLay()) {
			Overlay overlay = (Overlay) mMark;
			MapCameraManager.getInstance().getMapRenderer().addOverlay(overlay);
			overlay.setZLevel(mark.getzLevel());
		} else {
			Annotation annotation = (Annotation) mMark;
			MapCameraManager.getInstance().getMapRenderer()
					.addAnnotation(annotation);
			annotation.setZLevel(mark.getzLevel());
		}
	}

	/**
	 * Looks up by Mark rather than by wrapper, so a different CommonMark around an already
	 * registered mark also reports true.
	 */
	public boolean isAdd(CommonMark mark) {
		return marks.containsKey(mark.getMark());
	}

	public Mark remove(CommonMark mark) {
		Mark mMark = null;
		// Nothing is done unless this wrapper is a registered value. The loop keeps a key only
		// when the entry holds this wrapper and its key equals the wrapper's current getMark, and
		// that key is returned; otherwise null is returned.
		if (marks.containsValue(mark)) {
			synchronized (this) {
				Set<Map.Entry<Mark, CommonMark>> set = marks.entrySet();
				Iterator<Map.Entry<Mark, CommonMark>> it = set.iterator();
				Map.Entry<Mark, CommonMark> entry;
				while (it.hasNext()) {
					entry = it.next();
					if (entry.getValue().equals(mark)
							&& entry.getKey().equals(mark.getMark())) {
						mMark = entry.getKey();
					}
				}
			}
			if (mMark != null) {
				if (mark.isOverLay()) {
					MapCameraManager.getInstance().getMapRenderer()
							.removeOverlay((Overlay) mMark);
				} else {
					MapCameraManager.getInstance().getMapRenderer()
							.removeAnnotation((Annotation) mMark);
				}
				marks.remove(mMark);
			}
		}
		return mMark;
	}

	/**
	 * On the small map only annotations get the wrapper's z-level; overlays are added without
	 * calling setZLevel.
	 */
	public synchronized void addMarkForSmall(CommonMark mark) {
		Mark mMark = mark.getMark();
		if (mark.isOverLay()) {
			Overlay overlay;
			if (mMark instanceof RouteOverlay) {
				RouteOverlay routeOverlay = (RouteOverlay) mMark;
				overlay = (Overlay) mMark;
			} else {
				overlay = (Overlay) mMark;
			}
			smallMarks.put(mMark, mark);
			MapCameraManager.getInstance().getSmallMapRenderer()
					.addOverlay(overlay);
		} else {
			Annotation annotation = (Annotation) mMark;
			smallMarks.put(mMark, mark);
			MapCameraManager.getInstance().getSmallMapRenderer()
					.addAnnotation(annotation);
			annotation.setZLevel(mark.getzLevel());
		}
	}

	/**
	 * Detaches from the small renderer and drops the registry entry without first checking that
	 * the mark was added.
	 */
	public synchronized void removeMarkForSmall(CommonMark mark) {
		Mark mMark = mark.getMark();
		if (mark.isOverLay()) {
			Overlay overlay = (Overlay) mMark;
			MapCameraManager.getInstance().getSmallMapRenderer()
					.removeOverlay(overlay);
			smallMarks.remove(mMark);
		} else {
			Annotation annotation = (Annotation) mMark;
			MapCameraManager.getInstance().getSmallMapRenderer()
					.removeAnnotation(annotation);
			smallMarks.remove(mMark);
		}
	}
}
