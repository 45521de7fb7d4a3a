/*
 * Keeps heartbeat dates in a private SharedPreferences file whose name is built from the
 * persistence key, one string set per user agent plus one last-used date. storeHeartBeat adds at
 * most one date per UTC day; getAllHeartBeats returns each non-empty set sorted;
 * clearAllHeartBeats removes the sets. All three methods are synchronized on the store instance.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Heartbeat dates kept in SharedPreferences: one string set of UTC dates per user agent, and the
 * last date recorded, so that only one heartbeat a day is kept.
 */
public final class HeartBeatStore {

  private static final String LAST_USED_DATE = "last-used-date";

  private final SharedPreferences preferences;

  public HeartBeatStore(Context context, String persistenceKey) {
    this.preferences = context.getSharedPreferences("HeartBeat" + persistenceKey, Context.MODE_PRIVATE);
  }

  public synchronized void storeHeartBeat(String userAgent, long millis) {
    // A fresh formatter per call avoids sharing SimpleDateFormat's mutable state, and UTC makes a
    // given millis value map to the same date on every device, for example 0 to 1970-01-01.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    String date = format.format(new Date(millis));
    // The check is global: storing agent A and then agent B on the same UTC day keeps only A's
    // date.
    if (date.equals(preferences.getString(LAST_USED_DATE, null))) {
      return;
    }
    // Copies the set first, because the set returned by getStringSet must not be modified in
    // place.
    Set<String> dates = new HashSet<>(preferences.getStringSet(userAgent, new HashSet<>()));
    dates.add(date);
    preferences.edit().putStringSet(userAgent, dates).putString(LAST_USED_DATE, date).commit();
  }

  @SuppressWarnings("unchecked")
  public synchronized List<HeartBeatInfo> getAllHeartBeats() {
    List<HeartBeatInfo> heartBeats = new ArrayList<>();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      // The last-used date is a String, so the instanceof check keeps it out.
      if (entry.getValue() instanceof Set && !((Set<String>) entry.getValue()).isEmpty()) {
        // Sorting yyyy-MM-dd strings in a TreeSet puts them in chronological order.
        heartBeats.add(new HeartBeatResult(entry.getKey(), new ArrayList<>(new TreeSet<>((Set<String>) entry.getValue()))));
      }
    }
    return heartBeats;
  }

  public synchronized void clearAllHeartBeats() {
    SharedPreferences.Editor editor = preferences.edit();
    for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
      // Only sets are removed, so the last-used date stays and another heartbeat on the same day
      // is still skipped.
      if (entry.getValue() instanceof Set) {
        editor.remove(entry.getKey());
      }
    }
    editor.commit();
  }
}
