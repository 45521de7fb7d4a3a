package time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// One network time request: who hears the answer, and the NTP timestamp format on the wire.
public final class NetworkTimeClient {

    // Seconds from 1900-01-01 (the NTP epoch) to 1970-01-01.
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);

    public final Listener listener;
    public long networkTime;

    public NetworkTimeClient(Listener listener) {
        this.listener = listener;
    }

    // Writes ms (since 1970) as the transmit timestamp at offset 40: seconds since 1900, then the
    // fraction of a second in units of 2^-32.
    public static void writeTimestamp(byte[] buffer, long ms) {
        long seconds = ms / 1000L;
        long fraction = (ms % 1000L) * 0x100000000L / 1000L;
        write32(buffer, 40, seconds + OFFSET_1900_TO_1970);
        write32(buffer, 44, fraction);
    }

    // Reads the timestamp at offset as ms since 1970.
    public static long readTimestamp(int offset, byte[] buffer) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
    }

    private static void write32(byte[] buffer, int offset, long value) {
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (value >> (24 - 8 * i));
        }
    }

    private static long read32(byte[] buffer, int offset) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (buffer[offset + i] & 0xFF);
        }
        return value;
    }

    // Hears the network time once; null means the request failed.
    public interface Listener {
        void onResult(Date date);
    }
}
