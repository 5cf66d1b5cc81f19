/*
 * Runs the Eclipse batch Java compiler on a worker thread for arguments built by JCompilerArgs,
 * blocking the caller until that thread ends. runCompile resets the result flag and both output
 * buffers, checks the arguments, then starts and joins the thread. The thread relays compiler
 * progress to an optional IProgressMonitor, compiles while holding a lock shared by all instances,
 * and logs the captured output. The captured text stays readable through the getters until the
 * next runCompile replaces the buffers.
 */
package vellavex.commonresources.jcompiler;

import vellavex.log.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.compiler.CompilationProgress;
import org.eclipse.jdt.core.compiler.batch.BatchCompiler;

public class JCompiler  {

    /**
     * Static, so compiles from every JCompiler instance run one at a time, not just those of a
     * single object.
     */
    private static final Object COMPILE_LOCK          = new Object();

    private JCompilerArgs _compArgs;

    private Thread              _compileThread;
    private boolean             _compileSuccess;
    private StringWriter        _stdout;
    private StringWriter        _stderr;

    /* public interface */

    public JCompiler(JCompilerArgs theCompilerArgs) {
        _compArgs = theCompilerArgs;
    }

    /**
     * execute the compiler.
     *
     */
    public boolean runCompile(final IProgressMonitor theMonitor) {

        // Reset before the arguments are checked, so a run with rejected arguments returns false
        // and the getters return empty text instead of the previous run's output.
        _compileSuccess = false;
        this._stdout = new StringWriter();
        this._stderr = new StringWriter();

        if (_compArgs != null && _compArgs.checkArgs()) {

            try {
                this._compileThread = new Thread() {
                    @Override
                    public void run() {
                        executeCompile(theMonitor);
                    }
                };
                this._compileThread.start();

                try {
                    // Joining makes runCompile synchronous; the separate thread exists so that
                    // abortCompile has a thread to interrupt.
                    this._compileThread.join();
                } catch (InterruptedException e) {
                    System.err.println("compile was interrupted");
                    // Restores the caller's interrupt flag, which the caught exception cleared;
                    // the worker is not stopped, and _compileSuccess is returned as it stands at
                    // that moment.
                    Thread.currentThread().interrupt();
                }

            } finally {
                if (theMonitor != null) {
                    // Inside finally, so the monitor is closed even if starting the thread throws.
                    theMonitor.done();
                }
            }
        } else {
            System.err.println("could not compile!");
        }

        return _compileSuccess;
    }

    /**
     * @return the last error output
     */
    public String getLastErrorOutput() {

        if (_stderr == null) {
            return null;
        }

        return _stderr.toString();
    }

    /**
     * @return the last standard output
     */
    public String getLastStandardOutput() {

        if (_stdout == null) {
            return null;
        }

        return _stdout.toString();
    }

    private void printLastStandardOutput() {
        if (this._stdout != null && !this._stdout.toString().isEmpty()) {
            Log.printInfoText(this._stdout.toString());
        }
    }

    private void printLastErrorOutput() {
        if (this._stderr != null && !this._stderr.toString().isEmpty()) {
            Log.errorMessage("Errors in: {0}", _compArgs.getSrcFiles());
            Log.errorMessage(this._stderr.toString());
        }
    }


    /**
     * Only sets the interrupt flag on the latest run's worker thread, and the compile stops only
     * if the compiler reacts to that flag; before the first runCompile this does nothing.
     */
    public void abortCompile() {
        if (this._compileThread != null) {
            this._compileThread.interrupt();
            System.err.println("compiler aborted!");
        }
    }


    /**
     * execute the compile command-line.
     */
    private void executeCompile(final IProgressMonitor theMonitor) {

        // Changes the shared args object, so later renders of the same args also omit -verbose.
        this._compArgs.setVerbose(false); // turn off for batch compiler

        CompilationProgress compilationProgress = new CompilationProgress() {

            private String _taskName;
            private int    _worked = 0;
            private int    _remainingWork;

            @Override
            public void worked(int workIncrement,
                    int remainingWork) {
                // Running total of all increments, used to report the whole amount again when the
                // total work changes.
                this._worked += workIncrement;
                if (theMonitor != null) {
                    // A new remaining amount restarts the task with that total and reports the
                    // accumulated work; e.g. increments 3 and 2 under remaining 10, then an
                    // increment of 1 with remaining 8, begins a task of 8 and reports 6 worked.
                    if (remainingWork != this._remainingWork) {
                        theMonitor.beginTask(this._taskName,
                                remainingWork);
                        this._remainingWork = remainingWork;
                        theMonitor.worked(this._worked);
                    } else {
                        theMonitor.worked(workIncrement);
                    }
                }
            }

            @Override
            public void setTaskName(String name) {
                this._taskName = name;
                if (theMonitor != null) {
                    theMonitor.setTaskName(name);
                }
            }

            @Override
            public boolean isCanceled() {
                if (theMonitor != null) {
                    return theMonitor.isCanceled();
                }
                return false;
            }

            @Override
            public void done() {
                if (theMonitor != null) {
                    theMonitor.done();
                }
            }

            @Override
            public void begin(int remainingWork) {
                this._remainingWork = remainingWork;
                if (theMonitor != null) {
                    theMonitor.beginTask(this._taskName,
                            remainingWork);
                }
            }
        };

        // The lock covers only the compile call, so progress setup and output logging run outside
        // it.
        synchronized (COMPILE_LOCK) {
            // execute the compiler
            this._compileSuccess = BatchCompiler.compile(this._compArgs.render(),
                new PrintWriter(this._stdout),
                new PrintWriter(this._stderr),
                compilationProgress);
        }

        // Error text is logged together with the configured source file list.
        printLastStandardOutput();
        printLastErrorOutput();
    }
}
