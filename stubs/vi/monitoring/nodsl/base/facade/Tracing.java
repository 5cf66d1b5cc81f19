package vi.monitoring.nodsl.base.facade;

import vi.tracing.nodsl.base.shared.IContext;

/**
 * Stand-in for the maker's monitoring library, which is not served anywhere: each thread has a current
 * tracing context, a context of its own until another one is made current through
 * {@link IContext#wrap(Runnable)}.
 */
public final class Tracing {

  private static final ThreadLocal<IContext> CURRENT_CONTEXT = ThreadLocal.withInitial(Context::new);

  private Tracing() {
  }

  /**
   * @return the tracing context of the calling thread.
   */
  public static IContext getCurrentContext() {
    return CURRENT_CONTEXT.get();
  }

  private static final class Context implements IContext {

    @Override
    public Runnable wrap(Runnable runnable) {
      return () -> {
        IContext previous = CURRENT_CONTEXT.get();
        CURRENT_CONTEXT.set(this);
        try {
          runnable.run();
        } finally {
          CURRENT_CONTEXT.set(previous);
        }
      };
    }
  }
}
