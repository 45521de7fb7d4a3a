package app.heartbeat;

import q4.r_2;

public interface HeartBeatTaskProvider {
  /**
   * HeartBeatController implements this with a task that drains the store into an encoded payload.
   */
  r_2 getHeartBeatTask();
}
