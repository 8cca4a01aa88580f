/*
 * Keeps observers in a copy-on-write list, so notifyObservers walks a snapshot even if observers
 * are added or removed meanwhile. Subclasses call notifyObservers to broadcast an Event.
 */
package com.lib.dyokoyama.mylibrary.observer;

import java.util.concurrent.CopyOnWriteArrayList;

public class Subject {

	private CopyOnWriteArrayList<Observer> mObservers = new CopyOnWriteArrayList<Observer>();

	public void addObserver(Observer o) {
		mObservers.add(o);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> clazz) {
		// Needs an exact class match, so subclass instances are skipped; the first match wins,
		// otherwise null.
		for (Observer o : mObservers)
			if (o.getClass().equals(clazz))
				return (T) o;
		return (T) null;
	}

	protected void notifyObservers(Event event) {
		for (Observer o : mObservers)
			o.notify(event);
	}

	public void removeObserver(Observer o) {
		mObservers.remove(o);
	}

}
