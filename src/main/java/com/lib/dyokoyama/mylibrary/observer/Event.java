/*
 * Carries the varargs objects given to observers; getSource returns that same array.
 */
package com.lib.dyokoyama.mylibrary.observer;

public class Event {

	private final Object[] source;

	public Event(Object... source) {
		this.source = source;
	}

	public Object[] getSource() {
		return source;
	}

}
