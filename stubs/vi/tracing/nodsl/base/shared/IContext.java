package vi.tracing.nodsl.base.shared;

/**
 * Stand-in for the maker's tracing library, which is not served anywhere: a tracing context that can
 * be carried over to another thread.
 */
public interface IContext {

  /**
   * @return a runnable that runs the given one with this context as the current context of whatever
   *         thread runs it, and restores that thread's previous context afterwards.
   */
  Runnable wrap(Runnable runnable);
}
