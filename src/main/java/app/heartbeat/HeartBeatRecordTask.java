/*
 * Saves one heartbeat into a store freshly built by the controller's provider. The heartbeat is
 * the publisher's current user agent plus the current time in milliseconds.
 */
package app.heartbeat;

import java.util.concurrent.Callable;

public final class HeartBeatRecordTask implements Callable {

  public final HeartBeatController controller;

  public HeartBeatRecordTask(HeartBeatController heartBeatController) {
    this.controller = heartBeatController;
  }

  @Override
  public final Object call() {
    // Holding the controller's monitor keeps this write from landing between the upload task's
    // read and its clear.
    synchronized (controller) {
      HeartBeatStore heartBeatStore = controller.storeProvider.get();
      long currentTimeMillis = System.currentTimeMillis();
      com.google.firebase.platforminfo.UserAgentPublisher userAgentSource = controller.userAgentProvider.get();
      heartBeatStore.storeHeartBeat(userAgentSource.getUserAgent(), currentTimeMillis);
      return null;
    }
  }
}
