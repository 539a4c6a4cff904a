package com.yunos.account.authorize;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for all account requests: 3 core threads, up to 5, and a queue of 10.
 */
public final class ExecutorFactory {
  
  // Sets the priority of the thread. Higher numbers are higher priority.
  private static int threadPriority = 5;

  // Sets the number of core threads kept in the pool
  private static int corePoolSize = 3;

  // Sets the maximum number of threads in the thread pool:
  private static int maxPoolSize = 5;

  // Sets the amount of time an idle thread waits before terminating
  private static int keepAliveSeconds = 60;
  
  private static final AtomicInteger threadCounter = new AtomicInteger();
  
  private static ThreadPoolExecutor executor;

  public synchronized static ThreadPoolExecutor getExecutor() {
    if (executor == null) {
      // Extra threads start only once the queue holds 10 tasks; with 5 threads busy and 10 queued,
      // the next submit is rejected with RejectedExecutionException.
      executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10), new NamedThreadFactory(threadPriority));
    }
    return executor;
  }
  
  
  
  static final class NamedThreadFactory implements ThreadFactory {
    
    private int priority;
    
    public NamedThreadFactory(int priority) {
      this.priority = priority;
    }
    
    @Override
    public final Thread newThread(Runnable r) {
      // The counter is shared by all factories, so thread names stay unique, e.g. Task:0, Task:1.
      int i = threadCounter.getAndIncrement();
      Thread thread = new Thread(r, "Task:" + i);
      thread.setPriority(priority);
      return thread;
    }
  }
}
