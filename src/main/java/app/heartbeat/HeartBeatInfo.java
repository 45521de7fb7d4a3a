package app.heartbeat;

import java.util.List;

/** The dates on which one user agent was used. */
public abstract class HeartBeatInfo {
  public abstract String getUserAgent();

  public abstract List<String> getUsedDates();
}
