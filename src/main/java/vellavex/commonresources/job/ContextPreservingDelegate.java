package vellavex.commonresources.job;

import java.util.function.Function;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

import vi.monitoring.nodsl.base.facade.Tracing;
import vi.tracing.nodsl.base.shared.IContext;

/**
 * Runs the method {@link #runWithOriginalContext(IProgressMonitor)} in the context where the Object was constructed, even though another
 * thread is running it.
 */
public class ContextPreservingDelegate {

    /**
     * Simple {@link Runnable} implementation which stores the progress monitor and saves the
     * result of the run method.
     */
    private class RunnableWithResult implements Runnable {

        private final IProgressMonitor _monitor;
        private IStatus _result;

        public RunnableWithResult(IProgressMonitor monitor) {
            _monitor = monitor;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            // The status is kept in a field because Runnable.run cannot return it.
            _result = _delegatedMethod.apply(_monitor);
        }

        /**
         * Get the result of this operation.
         *
         * @return result of delegated method
         */
        public IStatus getResult() {
            return _result;
        }

    }

    private final IContext _context;
    private final Function<IProgressMonitor, IStatus> _delegatedMethod;

    /**
     * Constructor.
     *
     * @param delegatedMethod
     *            The method which will be delegated to.
     */
    public ContextPreservingDelegate(Function<IProgressMonitor, IStatus> delegatedMethod) {
        _delegatedMethod = delegatedMethod;
        // The context is taken from the constructing thread at construction time, not when the
        // delegate runs.
        _context = Tracing.getCurrentContext();
    }

    /**
     * Calls the delegated method while preserving the context of construction.
     *
     * @param monitor
     *            The progress monitor
     * @return The result of the delegated method
     */
    public IStatus runWithOriginalContext(IProgressMonitor monitor) {
        // create result holder
        RunnableWithResult innerRunnable = new RunnableWithResult(monitor);
        // The result is read right after run() returns. getResult is null if the delegated method
        // was not invoked.
        _context.wrap(innerRunnable).run();
        return innerRunnable.getResult();
    }

}
