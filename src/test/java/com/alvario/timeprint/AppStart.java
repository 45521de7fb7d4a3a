/*
 * Runs the app end to end under Robolectric against a local backend server and a local NTP server.
 * It points the ntp.host and ntp.port properties at the NTP server, grants camera and location
 * permissions, and launches PhotoCaptureActivity. It then feeds one GPS fix, presses the shutter
 * once and waits for the backend to receive an upload. A shadow geocoder answers every reverse
 * lookup with one fixed address, so the address text does not depend on the fix. The screen's text
 * fields and each upload the backend received are printed with the paths of the two screenshots.
 */
package com.alvario.timeprint;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import backend.BackendServer;

import com.alvario.timeprint.home.view.PhotoCaptureActivity;

import databinding.ActivityPhotoCaptureBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ntp.NtpStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Starts the app as the host would: `mvn -q test -Dtest=AppStart`. The backend and NTP stand-ins
 * run on 127.0.0.1, the application comes from the manifest, then the launcher screen runs, gets a
 * fix and is drawn to target/app-start-ready.png, then takes one photo and is drawn to
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.StreetGeocoder.class)
public class AppStart {
    /** The geocoder of this machine: every reverse lookup gives one street address. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Robolectric calls this in place of Geocoder.getFromLocation; latitude, longitude and
         * maxResults are all ignored.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Jalan Medan Merdeka");
            address.setPremises("Monas");
            address.setSubAdminArea("Jakarta Pusat");
            address.setLocality("Gambir");
            address.setAdminArea("DKI Jakarta");
            address.setCountryName("Indonesia");
            address.setPostalCode("10110");
            // A one-element list, so a caller reading the first result always gets this address.
            return Collections.singletonList(address);
        }
    }

    @Test
    public void start() throws Exception {
        // Try-with-resources closes both servers when the test ends, on failure too; the NTP
        // server is given the host's current time.
        try (BackendServer backend = new BackendServer().start();
             NtpStandInServer ntp = new NtpStandInServer(System.currentTimeMillis())) {
            // Both properties are set before the activity is built; in finally only ntp.port is
            // cleared, and ntp.host stays set for the rest of the JVM.
            System.setProperty("ntp.host", "127.0.0.1");
            System.setProperty("ntp.port", String.valueOf(ntp.getPort()));
            // Aligns Robolectric's SystemClock with the host clock, so device time and the NTP
            // server's time start close together.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager locationManager = app.getSystemService(LocationManager.class);
            // Enables the GPS provider so that the fix simulated below is delivered to its
            // listeners.
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

            PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(-6.175392);
            fix.setLongitude(106.827153);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(fix);
            // Runs 30 rounds of 100 ms. The real sleep gives background threads time to finish,
            // while idleFor moves the main looper's clock by the same 100 ms, about 3 s in all.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }

            // The screen before the shutter, with the thumbnail's placeholder still showing.
            File ready = screenshot(activity, "target/app-start-ready.png");
            ActivityPhotoCaptureBinding screen = activity.viewBinding;
            screen.shutter.performClick();
            // Waits at most 100 rounds, about 10 s, and stops as soon as the backend holds an
            // upload. The idle() after the loop runs whatever the upload posted back.
            for (int i = 0; i < 100 && backend.uploads.isEmpty(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idle();

            File png = screenshot(activity, "target/app-start.png");

            System.out.println("lat/long:     " + screen.latLng.getText());
            System.out.println("address:      " + screen.address.getText());
            System.out.println("code:         " + screen.uniqueCode.getText());
            System.out.println("network time: " + screen.networkTime.getText());
            System.out.println("device time:  " + screen.localTime.getText());
            System.out.println("photo:        " + activity.photoFile);
            for (BackendServer.Upload upload : backend.uploads) {
                System.out.println("backend got:  " + upload.filename + " (" + upload.photo.length + " bytes), code "
                        + upload.uniqueCode + ", " + upload.latitude + "," + upload.longitude + ", " + upload.metadata);
            }
            System.out.println("screenshots:  " + ready.getAbsolutePath() + ", " + png.getAbsolutePath());
        } finally {
            System.clearProperty("ntp.port");
        }
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap of its current size and writes it as a PNG.
     * The view must already be laid out, because createBitmap throws on a zero width or height.
     */
    private static File screenshot(PhotoCaptureActivity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        // Creates the target folder when it does not exist yet.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
