/*
 * Defines a UI callback contract: refresh by an integer argument, and react to a typed data
 * message.
 */
package com.ellaza.enavi.ar.ui.widget;

public interface BaseView {

	public void updateUI(int arg1);

	public void dataChanged(int msgType, Object obj);
}
