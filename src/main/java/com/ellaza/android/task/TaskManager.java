/*
 * A process-wide cache of task objects keyed by class. getTask builds a missing task with its
 * no-argument constructor and returns that same object afterwards.
 */
package com.ellaza.android.task;

import java.util.HashMap;
import java.util.Map;

/**
 * The background tasks, one of each class, made on first use.
 */
public class TaskManager {
	private static final TaskManager instance = new TaskManager();
	private final Map<Class<?>, Object> tasks = new HashMap<Class<?>, Object>();

	public static TaskManager getInstance() {
		return instance;
	}

	public Object getTask(Class<?> taskClass) {
		Object task = tasks.get(taskClass);
		if (task == null) {
			try {
				task = taskClass.newInstance();
			} catch (ReflectiveOperationException e) {
				// A class without an accessible no-argument constructor fails here, and its name
				// becomes the message.
				throw new IllegalArgumentException(taskClass.getName(), e);
			}
			tasks.put(taskClass, task);
		}
		return task;
	}

	public void removeTask(Class<?> taskClass) {
		// The next getTask for this class builds a fresh instance.
		tasks.remove(taskClass);
	}
}
