/*
 * Keeps a violation list page waiting to be shown.
 */
package com.ellaza.android.manager.violation;

import com.ellaza.android.page.violation.ViolationCarListPage;

/**
 * The violation lookup: a violation page waiting to be shown.
 */
public class ViolationManager {
	/**
	 * Static and public; null until it is assigned.
	 */
	public static ViolationCarListPage pendingPage;
}
