/*
 * Each getName maps a code to the constant at that ordinal, and any out-of-range code to its
 * decimal text: TurnType.getName(2) is LEFT, and getName(9) is 9.
 */
package com.ellaza.enavi.ar.entity;

/**
 * Names of the engine's maneuver codes, for the debug maneuver text.
 */
public class ManeuverEnum {

	public enum SlopeHintType {
		NONE, UP, DOWN;

		public static String getName(int code) {
			// Reordering the constants changes which code maps to which name.
			return code >= 0 && code < values().length ? values()[code].name() : String.valueOf(code);
		}
	}

	public enum TurnType {
		NONE, STRAIGHT, LEFT, RIGHT, UTURN;

		public static String getName(int code) {
			return code >= 0 && code < values().length ? values()[code].name() : String.valueOf(code);
		}
	}

	public enum Type {
		NORMAL, ROUNDABOUT, JUNCTION, RAMP;

		public static String getName(int code) {
			return code >= 0 && code < values().length ? values()[code].name() : String.valueOf(code);
		}
	}
}
