package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.task.TaskRunner;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import ntp.NtpStandInServer;
import time.NetworkTimeClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkClockTest {
    /**
     * Date(0) is a sentinel distinct from null, so a callback that delivers null can be told apart
     * from one that never ran.
     */
    private static final Date NOT_YET = new Date(0);

    @After
    public void clearHost() {
        System.clearProperty("ntp.port");
    }

    /** Asks 127.0.0.1:port; the answer must wait for the main looper. */
    private static Date requestTime(int port) {
        System.setProperty("ntp.host", "127.0.0.1");
        System.setProperty("ntp.port", String.valueOf(port));
        Date[] result = {NOT_YET};
        NetworkClock.requestTime(TimeZone.getTimeZone("Asia/Kolkata"), date -> result[0] = date);
        assertEquals(NOT_YET, result[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void networkTimeIsTheServersTime() throws Exception {
        long serverTime = 1_700_000_000_500L;
        try (NtpStandInServer ntp = new NtpStandInServer(serverTime)) {
            assertEquals(serverTime, requestTime(ntp.getPort()).getTime(), 1000);
        }
    }

    @Test
    public void silentServerOrUnparsableDateGivesNull() throws Exception {
        // A bound UDP socket that never replies.
        try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            assertNull(requestTime(silent.getLocalPort()));
        }
        Date[] result = {NOT_YET};
        // A TaskRunner built directly with a ParseException must hand null to the listener.
        new TaskRunner(28, (NetworkTimeClient.Listener) date -> result[0] = date, new ParseException("x", 0)).run();
        assertNull(result[0]);
    }
}
