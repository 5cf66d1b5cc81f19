package vellavex.commonresources.job;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Abstract Job that automatically runs {@link #runDelegate(IProgressMonitor) runDelegate(...)} with the correct context.
 */
public abstract class AbstractMonitoredJob extends Job{

    private final ContextPreservingDelegate _delegate;

    public AbstractMonitoredJob(String name) {
        super(name);
        // The delegate is built in the constructor, so it captures the tracing context of the
        // thread that creates the job, not the one that runs it.
        _delegate = new ContextPreservingDelegate(this::runDelegate);
    }

    /**
     * Delegated method that is called from {@link #run(IProgressMonitor)}.
     *
     * @param monitor
     *            Progress Monitor
     * @return Status for the {@link Job}
     */
    protected abstract IStatus runDelegate(IProgressMonitor monitor);

    /**
     * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    protected final IStatus run(IProgressMonitor monitor) {
        // final, so subclasses cannot skip the context; they implement runDelegate instead.
        return _delegate.runWithOriginalContext(monitor);
    }
}
