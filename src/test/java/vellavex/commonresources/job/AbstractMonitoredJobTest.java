/*
 * Checks that AbstractMonitoredJob runs runDelegate on a worker thread with the tracing context
 * that was current on the test thread, which both creates and schedules the job. The status from
 * the delegate becomes the job result. A second test schedules two Eclipse jobs, each with a new
 * AutoUpdateMutexSchedulingRule, and expects the job manager never to run them at the same time.
 */
package vellavex.commonresources.job;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.Test;

import vi.monitoring.nodsl.base.facade.Tracing;
import vi.tracing.nodsl.base.shared.IContext;

class AbstractMonitoredJobTest {

  @Test
  void runsTheDelegateOnAWorkerInTheCreatorsContext() throws InterruptedException {
    // An INFO status is its own object, unlike a shared constant, so assertSame proves that the
    // job result is the object the delegate returned.
    IStatus status = new Status(IStatus.INFO, "test", "done");
    AtomicReference<IContext> context = new AtomicReference<>();
    AtomicReference<Thread> thread = new AtomicReference<>();
    AbstractMonitoredJob job = new AbstractMonitoredJob("job") {
      @Override
      protected IStatus runDelegate(IProgressMonitor monitor) {
        context.set(Tracing.getCurrentContext());
        thread.set(Thread.currentThread());
        return status;
      }
    };

    job.schedule();
    job.join();

    // The delegate ran on another thread, so the matching context must have been carried over to
    // that thread.
    assertNotSame(Thread.currentThread(), thread.get());
    assertSame(Tracing.getCurrentContext(), context.get());
    assertSame(status, job.getResult());
  }

  @Test
  void jobsWithTheirOwnMutexRulesNeverRunTogether() throws InterruptedException {
    AtomicInteger running = new AtomicInteger();
    AtomicBoolean overlapped = new AtomicBoolean();
    Job[] jobs = new Job[2];
    for (int i = 0; i < jobs.length; i++) {
      jobs[i] = Job.create("mutex " + i, monitor -> {
        // compareAndSet from false sets the flag once a second job starts while another is
        // running; after that it stays true, because a later false can no longer replace it.
        overlapped.compareAndSet(false, running.incrementAndGet() > 1);
        try {
          // Sleeping 200 ms keeps each job running long enough that, without mutual exclusion,
          // both would be counted at once.
          Thread.sleep(200);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
        running.decrementAndGet();
      });
      // Each job gets its own rule instance, so the test passes only if two separate instances of
      // this rule conflict with each other.
      jobs[i].setRule(new AutoUpdateMutexSchedulingRule());
    }

    for (Job job : jobs) {
      job.schedule();
    }
    for (Job job : jobs) {
      job.join();
    }

    assertFalse(overlapped.get());
  }
}
