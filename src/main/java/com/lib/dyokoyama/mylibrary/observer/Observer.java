/*
 * Callback that Subject.notifyObservers calls on each registered observer, passing the event.
 */
package com.lib.dyokoyama.mylibrary.observer;

public interface Observer {

	public void notify(Event event);

}
