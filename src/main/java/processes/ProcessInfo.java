package processes;

/** One running process of this app's uid: whether it is the app's own process, name, pid, importance. */
public final class ProcessInfo {
    public final boolean isDefaultProcess;
    public final String processName;
    public final int pid;
    public final int importance;

    public ProcessInfo(boolean isDefaultProcess, String processName, int pid, int importance) {
        this.isDefaultProcess = isDefaultProcess;
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
    }

    @Override
    public String toString() {
        return "ProcessInfo(processName=" + processName + ", pid=" + pid + ", importance=" + importance
                + ", isDefaultProcess=" + isDefaultProcess + ")";
    }
}
