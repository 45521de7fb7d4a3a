/*
 * Drains every stored heartbeat and encodes them as one string. The records become a JSON object
 * with a version field, which is gzipped and then Base64-encoded in URL-safe form with no padding
 * or line wraps. It runs on the controller's executor and holds the controller's lock, so no
 * record task can write between the read and the clear.
 */
package app.heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatUploadTask implements Callable {

  public final HeartBeatController controller;

  public HeartBeatUploadTask(HeartBeatController heartBeatController) {
    this.controller = heartBeatController;
  }

  @Override
  public final Object call() throws IOException, JSONException {
    synchronized (controller) {
      final HeartBeatStore heartBeatStore = controller.storeProvider.get();
      List<HeartBeatInfo> heartBeats = heartBeatStore.getAllHeartBeats();
      // The clear happens before encoding, so if building the JSON or compressing throws, the
      // heartbeats already read are gone from the store.
      heartBeatStore.clearAllHeartBeats();
      JSONArray heartBeatArray = new JSONArray();
      for (int i = 0; i < heartBeats.size(); i++) {
        HeartBeatInfo heartBeatInfo = heartBeats.get(i);
        JSONObject heartBeatObject = new JSONObject();
        heartBeatObject.put("agent", heartBeatInfo.getUserAgent());
        heartBeatObject.put("dates", new JSONArray(heartBeatInfo.getUsedDates()));
        heartBeatArray.put(heartBeatObject);
      }
      JSONObject payload = new JSONObject();
      payload.put("heartbeats", heartBeatArray);
      payload.put("version", "2");
      String json = payload.toString();
      final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // Bytes flow through gzip, then Base64, then the buffer. Closing gzip first writes its
      // trailer, and closing Base64 afterwards flushes the last partial group.
      try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream,
          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE)) {
        try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
          gZIPOutputStream.write(json.getBytes("UTF-8"));
        }
      }
      // Base64 output is ASCII, so reading it as UTF-8 gives the same text. With no heartbeats a
      // payload is still produced, holding an empty array.
      return byteArrayOutputStream.toString("UTF-8");
    }
  }
}
