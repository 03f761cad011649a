package com.ellaza.android.mapbarmap.core.page;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open pages, each with a tag, and the page results owed to the pages below.
 */
public class BackStackManager {
	private static final BackStackManager instance = new BackStackManager();

	private final List<Entry> stack = new ArrayList<Entry>();

	private static class Entry {
		final BasePage page;
		final int tag;
		final int requestCode;

		Entry(BasePage page, int tag, int requestCode) {
			this.page = page;
			this.tag = tag;
			this.requestCode = requestCode;
		}
	}

	public static BackStackManager getInstance() {
		return instance;
	}

	/** The page on top, or null when none is open. */
	public BasePage getCurrent() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).page;
	}

	public boolean hasPageClass(Class<? extends BasePage> pageClass) {
		for (Entry e : stack) {
			if (e.page.getClass() == pageClass) {
				return true;
			}
		}
		return false;
	}

	void push(BasePage page, int tag, int requestCode) {
		stack.add(new Entry(page, tag, requestCode));
	}

	/** Closes the top page; a page opened for a result hands resultCode and data to the page below. */
	public void back(int resultCode, PageData data) {
		if (stack.isEmpty()) {
			return;
		}
		Entry top = stack.remove(stack.size() - 1);
		if (top.requestCode >= 0 && getCurrent() != null) {
			getCurrent().onResult(top.requestCode, resultCode, data);
		}
	}

	public Transaction beginTransaction() {
		return new Transaction();
	}

	/** Page changes made together on commit. */
	public class Transaction {
		private final List<Runnable> steps = new ArrayList<Runnable>();

		/**
		 * Goes back past the lowest page tagged tag (closing it and all above it), keeping at
		 * least keep pages.
		 */
		public Transaction backAndSkipTag(final int tag, final int keep) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < stack.size(); i++) {
						if (stack.get(i).tag == tag) {
							while (stack.size() > Math.max(i, keep)) {
								stack.remove(stack.size() - 1);
							}
							return;
						}
					}
				}
			});
			return this;
		}

		public Transaction go(final BasePage page, final int tag) {
			steps.add(new Runnable() {
				@Override
				public void run() {
					push(page, tag, -1);
				}
			});
			return this;
		}

		public void commit() {
			for (Runnable step : steps) {
				step.run();
			}
		}
	}
}
