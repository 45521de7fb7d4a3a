package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import q4.l_2;
import q4.r_2;

import z0.j_2;

public final class HeartBeatController implements HeartBeatTaskProvider, HeartBeatSubmitter {

  public final v6.b_2<b7.g_2> userAgentProvider;
  public final Context context;
  public final Executor executor;
  public final Set<HeartBeatPlugin> plugins;
  public final v6.b_2<HeartBeatStore> storeProvider;

  public HeartBeatController(Context context, String str, Set<HeartBeatPlugin> set,
      v6.b_2<b7.g_2> userAgentProvider, Executor executor) {
    this.storeProvider = new z5.g_2(1, context, str);
    this.plugins = set;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  @Override
  public final r_2 getHeartBeatTask() {
    // When j_2.a is false, no upload runs and the caller gets l_2.d with an empty string.
    boolean ready = j_2.a(this.context);
    if (!ready) {
      return l_2.d("");
    }
    HeartBeatUploadTask heartBeatUploadTask = new HeartBeatUploadTask(this);
    return l_2.c(this.executor, heartBeatUploadTask);
  }

  public final void sendHeartBeat() {
    // Nothing is recorded with no plugins or when j_2.a is false. The task from l_2.c is
    // discarded, so callers see no result or failure.
    if (this.plugins.size() <= 0) {
      l_2.d(null);
    } else if (!j_2.a(this.context)) {
      l_2.d(null);
    } else {
      HeartBeatRecordTask heartBeatRecordTask = new HeartBeatRecordTask(this);
      l_2.c(this.executor, heartBeatRecordTask);
    }
  }
}
