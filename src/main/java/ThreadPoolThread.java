/*
 * Keeps named pools of daemon threads, each bound for life to one Runnable, which it runs again
 * each time it is handed work. A pool thread's loop registers it as waiting in its pool, sleeps on
 * its own lock, and runs the Runnable once it is woken by work(). Callers take a waiting thread
 * with getThread and then call work() on it. A "default" pool exists from class load, named pools
 * are added with createPool, and looking up an unknown name throws IllegalArgumentException.
 * Shrinking stops idle threads at once and busy ones when their current run ends.
 */
import java.util.Hashtable;

public class ThreadPoolThread {
 static class TPT extends Thread {
  private ThreadPoolThread owner;
  public TPT(ThreadPoolThread owner,Runnable r) {
   super(r);
   this.owner=owner;
   // Daemon, so idle pool threads do not keep the JVM running.
   setDaemon(true);
  }
  public void run() {
   // Each pass first parks the thread in the pool and then runs the Runnable given to the Thread
   // constructor, so one wake-up gives one run.
   while(true) {
    owner.pool.ready(owner);
    super.run();
   }
  }
 }

 static Hashtable pools=new Hashtable();
 Object lock = new Object();
 TPT thread;
 ThreadPool pool;
 Runnable runnable;

 static {
  pools.put("default", new ThreadPool());
 }

 public ThreadPoolThread(Runnable run) {
  this(run,"default");
 }

 public ThreadPoolThread(Runnable run,int priority) {
  this(run,"default",priority);
 }

 public ThreadPoolThread(Runnable run,String poolName) {
  runnable=run;
  // Building the object starts its thread through addThread, and the thread then parks itself in
  // the pool.
  thread=new TPT(this,run);
  pool=getPool(poolName, true);
  pool.addThread(this);
 }

 public ThreadPoolThread(Runnable run,String poolName,int priority) {
  runnable=run;
  thread=new TPT(this,run);
  pool=getPool(poolName, true);
  pool.addThread(this);
  // The priority is set after addThread has already started the thread.
  thread.setPriority(priority);
 }

 public static void createPool(String pool) {
  // Throws if the name is already registered; only otherwise is the new pool added.
  getPool(pool, false);
  pools.put(pool, new ThreadPool());
 }

 public static void decreaseSize(int newsize) {
  decreaseSize("default", newsize);
 }

 public static void decreaseSize(String pool,int newsize) {
  ThreadPool p=getPool(pool, true);
  p.decreaseSize(newsize);
 }

 public Runnable getRunnable() {
  return runnable;
 }

 public static ThreadPoolThread getThread() {
  return getThread(true);
 }

 public static ThreadPoolThread getThread(boolean blocking) {
  return getPool("default", true).getThread(blocking);
 }

 public static ThreadPoolThread getThread(long time) {
  return getPool("default", true).getThread(time);
 }

 public static ThreadPoolThread getThread(String pool) {
  return getThread(true, pool);
 }

 public static ThreadPoolThread getThread(boolean blocking,String pool) {
  return getPool(pool, true).getThread(blocking);
 }

 public static int getActiveThreadCount() {
  return getActiveThreadCount("default");
 }

 public static int getActiveThreadCount(String pool) {
  return getPool(pool, true).getActiveThreadCount();
 }

 public static int getThreadCount() {
  return getThreadCount("default");
 }

 public static int getThreadCount(String pool) {
  return getPool(pool, true).getThreadCount();
 }

 public static int getWaitingThreadCount() {
  return getWaitingThreadCount("default");
 }

 public static int getWaitingThreadCount(String pool) {
  return getPool(pool, true).getWaitingThreadCount();
 }

 public void work() {
  // Blocks until the pool thread releases this lock by waiting in ready(), so a thread just taken
  // from the waiting list cannot miss the notify.
  synchronized(lock) {
   lock.notify();
  }
 }

 /**
  * With exists true the pool must be present and is returned; with false it must be absent, and
  * null is returned.
  */
 static ThreadPool getPool(String name, boolean exists) {
  ThreadPool p = (ThreadPool) pools.get(name);
  if (exists) {
   if (p == null) throw new IllegalArgumentException("No such threadpool: " + name);
   return p;
  } else {
   if (p != null) throw new IllegalArgumentException("Threadpool " + name + " already exists.");
   return null;
  }
 }

 static class ThreadPool {
  ThreadPoolThread[] waitingThreads;
  int threadCount;
  int availableThreads;
  int decrease;

  ThreadPool() {
   waitingThreads=new ThreadPoolThread[10];
  }

  void addThread(ThreadPoolThread thread) {
   synchronized(this) {
    // Grows the waiting list by 10 slots so there is room for one entry per thread; adding an 11th
    // thread turns a length of 10 into 20.
    if (waitingThreads.length < threadCount + 1) {
     ThreadPoolThread[] oldThreads = waitingThreads;
     waitingThreads = new ThreadPoolThread[10 + oldThreads.length];
     System.arraycopy(oldThreads, 0, waitingThreads, 0, oldThreads.length);
    }
    threadCount ++;
    thread.thread.start();
   }
  }

  void decreaseSize(int newsize) {
   synchronized(this) {
    if (newsize >= threadCount) throw new IllegalArgumentException("New threadpool size >= current size (" + newsize + " >= " + threadCount + ")");
    // The shortfall is remembered so that threads that are busy now stop in ready() when they
    // finish.
    decrease = threadCount - newsize;
    while (decrease > 0) {
      // Idle threads are taken without blocking and stopped; the loop ends when none are idle.
      ThreadPoolThread tr = getThread(false);
      if (tr == null) break;
      decrease --;
      threadCount --;
      tr.thread.stop();
    }
   }
  }

  ThreadPoolThread getThread(boolean blocking) {
   synchronized(this) {
    // Loops because wait() can return while no thread has been added.
    while (availableThreads == 0) {
     if (!blocking) return null;
     try {
      wait();
     } catch(InterruptedException ie) { }
    }
    // Waiting threads are taken from the top, the most recently parked first.
    return waitingThreads[--availableThreads];
   }
  }

  ThreadPoolThread getThread(long time_to_wait) {
   synchronized(this) {
    // Waits once for up to the given milliseconds, then tries without blocking, so the result can
    // be null.
    if (availableThreads == 0) {
     try {
      wait(time_to_wait);
     } catch(InterruptedException ie) { }
    }
    return getThread(false);
   }
  }

  int getActiveThreadCount() {
   synchronized(this) {
    // Threads not currently parked, such as those running their Runnable.
    return threadCount - availableThreads;
   }
  }
  
  int getThreadCount() {
   synchronized(this) {
    return threadCount;
   }
  }
  
  int getWaitingThreadCount() {
   synchronized(this) {
    return availableThreads;
   }
  }

  void ready(ThreadPoolThread thread){
   // The thread's lock is held from before it is listed until lock.wait() releases it, so a work()
   // call from whoever takes it from the list waits until it sleeps.
   synchronized(thread.lock) {
    synchronized(this) {
     // A pending shrink stops this thread instead of listing it.
     if (decrease > 0) {
      decrease --;
      threadCount --;
      thread.thread.stop();
      return;
     }
     waitingThreads[availableThreads++] = thread;
     try {
      // Wakes one caller blocked in getThread.
      notify();
     } catch (IllegalMonitorStateException imse) {
      System.err.println("Race condition catched> tc: " + threadCount + " atc: " + (threadCount - availableThreads) + " wtc: " + availableThreads);
     }
    }
    try {
     thread.lock.wait();
    } catch(InterruptedException foo) { }
   }
  }
 }
}
