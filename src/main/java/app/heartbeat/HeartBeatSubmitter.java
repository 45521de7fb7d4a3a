package app.heartbeat;

/** Records a heartbeat for today. */
public interface HeartBeatSubmitter {
  void sendHeartBeat();
}
