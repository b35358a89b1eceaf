/*
 * Checks that a caller blocked in ThreadPoolThread.getThread(true, pool) returns a thread once a
 * new worker joins that pool. Each test blocks a second thread in getThread, then adds a worker
 * that runs busy. That worker stays parked on the latch until release opens it.
 */
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;

/** A caller blocked in getThread gets a thread once one is free, and only then. */
public class ThreadPoolThreadTest {
	/**
	 * Count of one: every busy task waits here, and release counts it down after each test so
	 * parked workers can end.
	 */
	CountDownLatch hold = new CountDownLatch(1);
	Runnable busy = () -> {
		try {
			hold.await();
		} catch (InterruptedException e) {
		}
	};
	/**
	 * A one-element array, because the lambda in blockACaller cannot assign a local; the test
	 * thread reads the result after join.
	 */
	ThreadPoolThread[] got = new ThreadPoolThread[1];
	Thread caller;

	@After
	public void release() {
		hold.countDown();
	}

	void blockACaller(String pool) throws Exception {
		caller = new Thread(() -> got[0] = ThreadPoolThread.getThread(true, pool));
		caller.start();
		waitUntilWaiting();
	}

	void waitUntilWaiting() throws Exception {
		// Polls at most 100 times at 20 ms, about two seconds, and returns even if the caller
		// never waits. The join timeout and assertNotNull then decide the test.
		for (int t = 0; t < 100 && caller.getState() != Thread.State.WAITING; t++)
			Thread.sleep(20);
	}

	@Test
	public void aCallerWokenWithoutAFreeThreadWaitsOn() throws Exception {
		ThreadPoolThread.createPool("wake");
		blockACaller("wake");
		// The interrupt wakes the caller while no thread is free. The sleep and second wait check
		// that it goes back to waiting instead of returning.
		caller.interrupt();
		Thread.sleep(100);
		waitUntilWaiting();
		new ThreadPoolThread(busy, "wake");
		caller.join(5000);
		assertNotNull(got[0]);
	}

	@Test
	public void aCallerGetsTheEleventhThreadOfAGrowingPool() throws Exception {
		ThreadPoolThread.createPool("grow");
		for (int i = 0; i < 10; i++)
			new ThreadPoolThread(busy, "grow");
		for (int t = 0; t < 100 && ThreadPoolThread.getWaitingThreadCount("grow") < 10; t++)
			Thread.sleep(20);
		// Claims the ten idle workers before the caller blocks, so only the worker added next can
		// serve it.
		for (int i = 0; i < 10; i++)
			ThreadPoolThread.getThread(false, "grow").work();
		blockACaller("grow");
		new ThreadPoolThread(busy, "grow");
		caller.join(5000);
		assertNotNull(got[0]);
	}
}
