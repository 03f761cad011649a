package com.ellaza.android.task;

/**
 * Shows the first-use guide.
 */
public class GuideTask {
}
