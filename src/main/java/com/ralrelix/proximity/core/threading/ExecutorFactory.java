/*
 * Each call makes a new executor with one thread, so its tasks run one at a time in submission
 * order; every thread it makes, replacements included, gets the given name.
 */
package com.ralrelix.proximity.core.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the library's background executors.
 */
public final class ExecutorFactory
{
	/**
	 * @return a single-thread executor whose thread bears the given name.
	 */
	public static ExecutorService newExecutor(final String name)
	{
		return Executors.newSingleThreadExecutor(new ThreadFactory() {

			@Override
			public Thread newThread(Runnable runnable)
			{
				return new Thread(runnable, name);
			}
		});
	}
}
