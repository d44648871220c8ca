package com.torvetia.app.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class TaskScheduler extends Timer
{
	private a_2 logger;
	private Map<String, ScheduledTask> tasks;
	
	/**
	 * Base Timertask for use
	 */
	public abstract class ScheduledTask extends TimerTask
	{
		private boolean running;
		private Object lock;
				
		/*
		 * Scheduler Task Constructor
		 * @param String name - Name of task
		 * @param long period - Delay and period in ms
		 */
		public ScheduledTask(String name, long period)
		{
			// Tasks are registered and put on the timer at construction, but start with running
			// false until startTask is called.
			lock = new Object();
			running = false;
			schedule(name, period, period);
		}
		
		public ScheduledTask(String name, long delay, long period)
        {
			lock = new Object();
			running = false;
			schedule(name, delay, period);
		}
		
		/*
		 * Schedules task to run at given delay and period
		 * @param String name - Name of task
		 * @param long delay - Delay in ms
		 * @param long period - Period in ms
		 */
		private void schedule(String name, long delay, long period)
		{
			try
			{
				if (name == null || name.isEmpty())
				{
					logger.a('E', "Cannot add task. Invalid name", new Object[0]);
					return;
				}

				// A period of 0 passes this check, but Timer rejects it; the exception is caught
				// and logged below.
				if (delay < 0 || period < 0)
				{
					logger.a('E', "Cannot add task (%s). Period/Delay invalid. Period = %d Delay = %d", new Object[]{name, period, delay});
					return;
				}
				
				// A task with the same name is cancelled and replaced, so names stay unique in the
				// map.
				cancelTask(name);
				tasks.put(name, this);
				TaskScheduler.this.schedule(this, delay, period);
			}
			catch(Exception ex)
			{
				logger.a(ex, 'E', "Exception while initializing scheduler name(%s)", new Object[]{name});
			}
		}

		/*
		 * Run Task
		 */
		@Override
		public void run()
		{
			// run only clears running once isValid() returns false, under the same lock cancelTask
			// uses.
			synchronized(lock)
			{
				if (running)
				{
					if (!isValid())
					{
						running = false;
					}
				}
			}
		}

		public abstract boolean isValid();
	}
	
	public TaskScheduler(a_2 logger)
	{
		this.logger = logger;
		this.tasks = new HashMap<String, ScheduledTask>();
	}
	
	/*
	 * Finds a task associated with given name
	 * @param String name - Name of task
	 */
	public ScheduledTask getTask(String name)
	{
		return tasks.get(name);
	}
	
	/**
	 * Stops the given task
	 * @param String name - Name of task
	 */
	public boolean cancelTask(String name)
	{
		ScheduledTask task = tasks.get(name);
		
		if (task != null)
		{
			// Clearing the flag under the task's lock keeps it from racing a run() already in
			// progress.
			synchronized(task.lock)
			{
				task.running = false;
				task.cancel();
			}
			
			tasks.remove(name);
			// Drops cancelled tasks from the timer queue.
			super.purge();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Start the given task (that was scheduled during task creation)
	 * @param String name - Name of task
	 */
	public boolean startTask(String name)
	{
		ScheduledTask task = tasks.get(name);
		if (task != null)
		{
			// Returns true even if the task was already running; false only for an unknown name.
			synchronized(task.lock)
			{
				if (!task.running)
				{
					task.running = true;
				}
			}
			
			return true;
		}
		
		return false;
	}
}
