/*
 * In-memory list behind the store's own lock, so each call is atomic; getAll returns a copy that
 * callers may iterate while others add.
 */
package com.ralrelix.proximity.core.store;

import com.ralrelix.internal.Loggers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps sightings in memory; safe across threads.
 *
 * @param <T> the type of what is stored
 */
public class SightingStore<T>
{
	private final List<T> items = new ArrayList<T>();

	public SightingStore(Loggers loggers)
	{
	}

	public synchronized void add(T item)
	{
		items.add(item);
	}

	/**
	 * @return a copy of what is stored.
	 */
	public synchronized List<T> getAll()
	{
		return new ArrayList<T>(items);
	}

	public synchronized int size()
	{
		return items.size();
	}

	public synchronized long count()
	{
		return items.size();
	}

	public synchronized void removeAll(List<T> removed)
	{
		// Matches by equals, which for Sighting is identity, so items added since a getAll
		// snapshot stay.
		items.removeAll(removed);
	}

	public synchronized void clear()
	{
		items.clear();
	}

	/**
	 * Deletes everything that is stored.
	 */
	public synchronized void purge()
	{
		items.clear();
	}
}
