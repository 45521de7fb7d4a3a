/*
 * Holds a user agent together with its list of used dates. Equality and hashing use both fields
 * and accept any HeartBeatInfo, so this object equals another implementation that has the same
 * values.
 */
package app.heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatInfo {

  public final String userAgent;
  public final List<String> usedDates;

  /**
   * userAgent must be non-null or this throws. usedDates is stored as given, with no check or
   * copy, so later changes to that list show through this object.
   */
  public HeartBeatResult(String userAgent, ArrayList usedDates) {
    if (userAgent == null) {
      throw new NullPointerException("Null userAgent");
    }
    this.userAgent = userAgent;
    this.usedDates = usedDates;
  }

  @Override
  public final List<String> getUsedDates() {
    return this.usedDates;
  }

  @Override
  public final String getUserAgent() {
    return this.userAgent;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof HeartBeatInfo) {
      HeartBeatInfo heartBeatInfo = (HeartBeatInfo) obj;
      return this.userAgent.equals(heartBeatInfo.getUserAgent())
          && this.usedDates.equals(heartBeatInfo.getUsedDates());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the two hashes with the multiplier 1000003, so objects that are equal under equals
    // above get equal hashes.
    return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("HeartBeatResult{userAgent=");
    builder.append(this.userAgent).append(", usedDates=").append(this.usedDates);
    builder.append("}");
    return builder.toString();
  }
}
