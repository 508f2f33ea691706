/*
 * Callback a context implements to learn that AlarmDeleteTask has finished.
 */
package app.alarm.list;

public interface OnFinishedListener
{
    void onFinished();
}
