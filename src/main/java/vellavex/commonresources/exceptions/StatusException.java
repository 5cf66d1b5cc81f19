/*
 * Checked exception that carries an IStatus and takes its message from it.
 */
package vellavex.commonresources.exceptions;

import org.eclipse.core.runtime.IStatus;

public class StatusException extends Exception {

	private IStatus _status;
	
	public StatusException(IStatus status) {
		super(status.getMessage());
		this._status = status;
	}
	
	public IStatus getStatus() {
		return this._status;
	}
	
}
