package vellavex.commonresources.execunit;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * This class executes a given method with a added delay.
 * <p>
 * Some kind of multi-threading is involved in this class. Thus don't
 * forget to test this!
 * <p>
 * The Execution-Queue has a special structure. Instead of simply
 * accepting all calls to it, it implements an "election-scheme". It simply
 * takes the last call before it will be called by a timer.
 * <p>
 * Example on call-producer-side:
 * 
 * <pre>
 * class SomeClass {
 *   private final DelayedExecutor&lt;String&gt; _executor = new DelayedExecutor&lt;String&gt;(500) {
 *     public void execute(String value) {
 *       _handleSelectionChange(value);
 *     }
 *   };
 *   
 *   ...
 *   
 *   public void someHandler(String value) {
 *     _executor.run(value);
 *   }
 * }
 * </pre>
 */
public abstract class DelayedExecutor<T> {

  /**
   * Defines the time in ms to delay call of 'execute(...)'
   */
  private int _timeout;

  /**
   * Timer to call 'execute' after timeout; its thread is a daemon, so it never holds up shutdown
   */
  private final Timer _timer = new Timer(true);

  /**
   * Contains pointer to last TimerTask
   */
  private TimerTask _lastTask = null;

  /**
   * Create delayed-executer with a specific timeout
   * 
   * @param timeout to use for calling 'execute'.
   */
  public DelayedExecutor(int timeout) {
    // Delay in milliseconds, used for every scheduled task.
    _timeout = timeout;
  }


  /**
   * Run local code preExecuteHook(input) and then starts timer to execute
   * execute(input). This is only a wrapper for a timer and extra hook to
   * execute local code.
   * 
   * @param input
   */
  public void run(final T input) {
    preExecuteHook(input);
    // Every call schedules its own task, and replacing _lastTask turns all earlier pending tasks
    // into no-ops when they fire. Example: with timeout 500 and calls at 0, 200 and 400 ms,
    // execute runs once, at about 900 ms, with the third input.
    _lastTask = new TimerTask() {
      @Override
      public void run() {
        // Identity check against the newest task. execute runs on the timer thread, unlike
        // preExecuteHook, which runs on the caller's thread.
        if (this == _lastTask) {
          execute(input);
        }
      }
    };
    _timer.schedule(_lastTask, _timeout);
  }

  /**
   * Internal method to be implemented in subclass. Executes once after timeout
   * in milliseconds with the last input.
   * 
   * @param input to be processed
   */
  public abstract void execute(T input);


  /**
   * Hook that may be overridden in a subclass. This method is
   * executed before the timer is started.
   * 
   * Since only the last call to {@link #run(Object)} reaches
   * {@link #execute(Object)}, this hook is the place to handle every
   * input passed to {@link #run(Object)}.
   * 
   * @param input that will be executed after timeout and if not resetted
   *        before by new calls to {@link #run(Object)}
   */
  public void preExecuteHook(T input) {
    // to be implemented in subclass
  }

}
