// Stand-in for the navi engine's TTS speaker: there is no speech here; texts are kept in order.
package com.ellaza.navi;

import java.util.ArrayList;
import java.util.List;

public class NaviSpeaker {
	public static final List<String> spoken = new ArrayList<String>();

	public static void enqueue(String text) {
		spoken.add(text);
	}
}
