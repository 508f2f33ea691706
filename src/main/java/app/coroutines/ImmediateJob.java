/*
 * Supervisor job that decides once, during construction, whether it reports itself active, based
 * on its chain of parent jobs.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ImmediateJob extends BaseJob {
    /**
     * True only when some ancestor reached through ChildHandleNode parent handles was active at
     * construction; isActive returns this fixed value.
     */
    public final boolean isRootJob;

    public ImmediateJob(Job parent) {
        super(true);
        boolean result = true;
        attachToParent(parent);
        AtomicReferenceFieldUpdater updater = BaseJob.parentHandleUpdater;
        ChildHandle handle = (ChildHandle) updater.get(this);
        JobNode node;
        // Without a ChildHandleNode handle, e.g. with no parent, the chain is not walked and the
        // flag ends up false.
        if (handle instanceof ChildHandleNode) {
            node = (ChildHandleNode) handle;
        } else {
            node = null;
        }
        if (node != null) {
            BaseJob job = node.getJob();
            // Walks up the chain of parent jobs.
            while (true) {
                if (job.isActive()) {
                    isRootJob = result;
                    return;
                }
                ChildHandle parentHandle = (ChildHandle) updater.get(job);
                JobNode parentNode;
                if (parentHandle instanceof ChildHandleNode) {
                    parentNode = (ChildHandleNode) parentHandle;
                } else {
                    parentNode = null;
                }
                // The chain ends at a job whose parent handle is not a ChildHandleNode; no active
                // ancestor was found, so the flag is set to false.
                if (parentNode == null) {
                    break;
                }
                job = parentNode.getJob();
            }
        }
        result = false;
        isRootJob = result;
    }

    @Override
    public final boolean isActive() {
        return this.isRootJob;
    }

    @Override
    public final boolean isSupervisor() {
        return true;
    }
}
