/*
 * Holds the fixed speed-limit steps for user speed cameras, and maps a speed to its nearest step
 * or gives the default step.
 */
package com.ellaza.android.framework.navi;

/**
 * The speed limits a user camera may have (km/h), lowest first.
 */
public class ElectronicEyeHelper {
	private static final int[] GRADES = { 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120 };
	/** 60 km/h, the limit a new speed camera starts with. */
	private static final int DEFAULT_INDEX = 4;

	public static int[] speedLimitGrades() {
		// Returns a copy, so callers cannot change the shared table.
		return GRADES.clone();
	}

	/** The grade nearest to speed. */
	public static int speedLimitGradeIndex(short speed) {
		int best = 0;
		for (int i = 1; i < GRADES.length; i++) {
			// The strict less-than keeps the earlier step on a tie: 25 is 5 from both 20 and 30,
			// so index 0 (20) wins. Any speed above 120 gives index 10.
			if (Math.abs(GRADES[i] - speed) < Math.abs(GRADES[best] - speed)) {
				best = i;
			}
		}
		return best;
	}

	public static int speedLimitGradesIndex() {
		return DEFAULT_INDEX;
	}
}
