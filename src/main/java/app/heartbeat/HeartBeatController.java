package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;

import androidx.core.os.UserManagerCompat;

public final class HeartBeatController implements HeartBeatTaskProvider, HeartBeatSubmitter {

  public final com.google.firebase.inject.Provider<com.google.firebase.platforminfo.UserAgentPublisher> userAgentProvider;
  public final Context context;
  public final Executor executor;
  public final Set<HeartBeatPlugin> plugins;
  public final com.google.firebase.inject.Provider<HeartBeatStore> storeProvider;

  public HeartBeatController(Context context, String persistenceKey, Set<HeartBeatPlugin> plugins,
      com.google.firebase.inject.Provider<com.google.firebase.platforminfo.UserAgentPublisher> userAgentProvider, Executor executor) {
    this.storeProvider = () -> new HeartBeatStore(context, persistenceKey);
    this.plugins = plugins;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  @Override
  public final Task<String> getHeartBeatTask() {
    // When isUserUnlocked is false, no upload runs and the caller gets forResult with an empty
    // string.
    boolean ready = UserManagerCompat.isUserUnlocked(this.context);
    if (!ready) {
      return Tasks.forResult("");
    }
    HeartBeatUploadTask heartBeatUploadTask = new HeartBeatUploadTask(this);
    return Tasks.call(this.executor, heartBeatUploadTask);
  }

  public final void sendHeartBeat() {
    // Nothing is recorded with no plugins or when isUserUnlocked is false. The task from call is
    // discarded, so callers see no result or failure.
    if (this.plugins.size() <= 0) {
      Tasks.forResult(null);
    } else if (!UserManagerCompat.isUserUnlocked(this.context)) {
      Tasks.forResult(null);
    } else {
      HeartBeatRecordTask heartBeatRecordTask = new HeartBeatRecordTask(this);
      Tasks.call(this.executor, heartBeatRecordTask);
    }
  }
}
