package app.heartbeat;

/** A component that wants heartbeats sent; with none registered, nothing is recorded. */
public interface HeartBeatPlugin {
}
