/*
 * Runnable that loads the entry for workSpecId through workDatabase.n(); when it exists and its
 * b() returns true, it stores it in the dispatcher's h and i and passes i to j.c.
 */
package work.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import u2.q_2;
import u2.s_2;

public final class ForegroundWorkAdder implements Runnable {
  public final SystemForegroundDispatcher dispatcher;

  public final String workSpecId;

  public final WorkDatabase workDatabase;

  public ForegroundWorkAdder(
      SystemForegroundDispatcher processor,
      WorkDatabase workDatabase,
      String workSpecId
  ) {
    this.dispatcher = processor;
    this.workDatabase = workDatabase;
    this.workSpecId = workSpecId;
  }

  @Override
  public void run() {
    s_2 workSpecDao = (s_2) this.workDatabase.n();
    q_2 workSpec = workSpecDao.i(this.workSpecId);
    // A missing entry, or one whose b() is false, leaves the dispatcher untouched.
    if (workSpec == null || !workSpec.b())
      return;

    // The map update, the addition and the j.c call happen in one synchronized block on
    // dispatcher.d.
    synchronized (this.dispatcher.d) {
      this.dispatcher.h.put(this.workSpecId, workSpec);
      this.dispatcher.i.add(workSpec);
      this.dispatcher.j.c(this.dispatcher.i);
    }
  }
}
