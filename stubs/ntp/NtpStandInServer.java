// Stand-in for an NTP server (RFC 5905, server mode): answers on 127.0.0.1 with its own clock,
// which starts at the given time and then runs with the machine's.
package ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NtpStandInServer implements AutoCloseable {
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final long startMillis;
    private final long startNanos = System.nanoTime();

    /** Binds an ephemeral port on 127.0.0.1 and starts answering. */
    public NtpStandInServer(long startMillis) throws IOException {
        this.startMillis = startMillis;
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "ntp-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public long now() {
        return startMillis + (System.nanoTime() - startNanos) / 1_000_000L;
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long time = now();
                // LI 0, version 3, mode 4 (server); stratum 1.
                buffer[0] = 0x1C;
                buffer[1] = 1;
                // The originate field echoes the request's transmit field.
                System.arraycopy(buffer, 40, buffer, 24, 8);
                writeTimestamp(buffer, 32, time);
                writeTimestamp(buffer, 40, time);
                socket.send(new DatagramPacket(buffer, 48, request.getAddress(), request.getPort()));
            } catch (IOException e) {
                // closed, or one bad exchange: keep serving while open
            }
        }
    }

    private static void writeTimestamp(byte[] buffer, int offset, long ms) {
        long seconds = ms / 1000L + OFFSET_1900_TO_1970;
        long fraction = (ms % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
