/*
 * Checks that DelayedExecutor debounces its calls. Three quick run calls lead to a single execute
 * with the last input, no sooner than the 200 ms timeout after the last call. preExecuteHook,
 * however, sees every input in the order it was given.
 */
package vellavex.commonresources.execunit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;

class DelayedExecutorTest {

  @Test
  void quickCallsExecuteOnceWithTheLastInputAfterTheTimeout() throws InterruptedException {
    List<String> executed = new CopyOnWriteArrayList<>();
    List<String> hooked = new CopyOnWriteArrayList<>();
    CountDownLatch done = new CountDownLatch(1);
    AtomicLong executedAt = new AtomicLong();
    DelayedExecutor<String> executor = new DelayedExecutor<String>(200) {
      @Override
      public void execute(String input) {
        executed.add(input);
        executedAt.set(System.currentTimeMillis());
        done.countDown();
      }

      @Override
      public void preExecuteHook(String input) {
        hooked.add(input);
      }
    };

    executor.run("a");
    executor.run("b");
    // The time is taken before "c" is passed in, so any timer that restarts at or after this
    // moment gives a gap of at least 200 ms.
    long lastCall = System.currentTimeMillis();
    executor.run("c");

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertTrue(executedAt.get() - lastCall >= 200);
    // The extra 300 ms gives any further delayed execution time to happen before the lists are
    // compared, so a second execute would fail the check.
    Thread.sleep(300);
    assertEquals(List.of("c"), executed);
    assertEquals(List.of("a", "b", "c"), hooked);
  }
}
