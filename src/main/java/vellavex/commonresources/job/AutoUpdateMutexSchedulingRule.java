/*
 * Makes every AutoUpdateMutexSchedulingRule conflict with every other instance, so jobs holding
 * such rules run one at a time; contains is true only for the identical instance.
 */
package vellavex.commonresources.job;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * Scheduling Rule used by automatic synchronization.
 *
 *
 */
public class AutoUpdateMutexSchedulingRule implements ISchedulingRule {

    @Override
    public boolean isConflicting(ISchedulingRule rule) {
        if (rule instanceof AutoUpdateMutexSchedulingRule) {
            return true;
        }
        return false;
    }

    @Override
    public boolean contains(ISchedulingRule rule) {
        if (this == rule) {
            return true;
        }
        return false;
    }

}
