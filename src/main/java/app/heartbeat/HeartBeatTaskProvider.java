/*
 * Declares the one method that supplies a heartbeat string asynchronously.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatTaskProvider {
  Task<String> getHeartBeatTask();
}
