/*
 * Runs the photo capture screen end to end under Robolectric: permission requests, location fixes
 * becoming coordinate, address and code texts, the location-settings resolution, the network
 * clock, the shutter's save-and-upload path, and the result handler. The JakartaGeocoder shadow
 * answers every reverse lookup, so any real fix resolves to the same address. Tests build the
 * activity with launch or by hand, push fixes through feedFix, and poll background work with
 * await. Network time and uploads go to local NtpStandInServer and BackendServer instances opened
 * in try-with-resources.
 */
package com.alvario.timeprint.home.view;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.TextView;

import app.photocapture.PhotoCaptureResultHandler;

import backend.BackendServer;

import com.alvario.timeprint.R;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import ntp.NtpStandInServer;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoCaptureScreenTest.JakartaGeocoder.class)
public class PhotoCaptureScreenTest {
    /**
     * Order matters: the request test compares this array, as a list, with the permissions
     * actually requested.
     */
    private static final String[] PERMISSIONS = {CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION};
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = app.getSystemService(LocationManager.class);
    }

    /** Answers every reverse lookup with one address in Jakarta, and notes the thread it ran on. */
    @Implements(Geocoder.class)
    public static class JakartaGeocoder {
        /**
         * Set on the lookup thread and read later by the test thread, hence volatile; because it
         * is static, it keeps the last lookup's thread across tests.
         */
        static volatile Thread lookupThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            lookupThread = Thread.currentThread();
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "Jalan Thamrin 1");
            address.setLocality("Jakarta");
            return Collections.singletonList(address);
        }
    }

    /**
     * With granted false the screen is built without permissions and must ask for them; idle()
     * runs only tasks already due, without moving the clock.
     */
    private PhotoCaptureActivity launch(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The wall-clock time keeps the fix current, and setMock marks it as coming from a mock
     * provider, which the screen shows as fake.
     */
    private void feedFix(PhotoCaptureActivity activity, double latitude, double longitude, boolean mock) throws InterruptedException {
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setMock(mock);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // A mock fix yields no address, so only a real fix waits for the geocoded address to be
        // posted back to the view.
        if (!mock) {
            await(() -> activity.viewBinding.address.length() > 0);
        }
    }

    @Test
    public void missingPermissionsAreRequestedAndGrantingStartsTheCamera() {
        PhotoCaptureActivity activity = launch(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        assertNull(activity.camera);

        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[3] holds three zeros, which is PERMISSION_GRANTED for each; the shadow grant
        // above is what the screen's own permission checks will see.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[3]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.camera);
    }

    @Test
    public void aFixFillsTheTextsAndEnablesTheShutterWhileAMockFixStaysFake() throws Exception {
        PhotoCaptureActivity activity = launch(true);
        assertFalse(activity.viewBinding.shutter.isEnabled());

        feedFix(activity, 12.5, 45.25, false);
        // Decimal degrees become degrees, minutes and seconds: 0.5 × 60 = 30 minutes for 12.5 and
        // 0.25 × 60 = 15 for 45.25, with zero seconds; positive values give N and E.
        assertEquals("N 12°30'0\" E 45°15'0\"", activity.viewBinding.latLng.getText().toString());
        assertTrue(activity.viewBinding.address.getText().toString().startsWith("Jalan Thamrin 1\n"));
        assertTrue(activity.viewBinding.address.getText().toString().contains("Jakarta"));
        assertNotSame(Looper.getMainLooper().getThread(), JakartaGeocoder.lookupThread);
        assertTrue(activity.viewBinding.uniqueCode.getText().toString().matches("[A-Z0-9]{15}"));
        assertTrue(activity.viewBinding.shutter.isEnabled());
        assertEquals(12.5, activity.getLocation().getLatitude(), 0);

        // A mock fix after a good one still turns both texts to fake and disables the shutter
        // again.
        feedFix(activity, -1, -2, true);
        assertEquals("fake", activity.viewBinding.latLng.getText().toString());
        assertEquals("fake", activity.viewBinding.uniqueCode.getText().toString());
        assertFalse(activity.viewBinding.shutter.isEnabled());
    }

    @Test
    public void providersOffLaunchTheResolutionAndOkStartsUpdates() throws Exception {
        // With both providers off, the screen launches a settings resolution through an
        // IntentSender instead of starting location updates.
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(NETWORK_PROVIDER, false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Not resumed, so onResume's own request does not hide the one RESULT_OK makes.
        PhotoCaptureActivity activity = Robolectric.buildActivity(PhotoCaptureActivity.class).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(request);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // GPS is back on before RESULT_OK arrives, so the updates started in response can deliver
        // the fix fed below.
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        feedFix(activity, 12.5, 45.25, false);
        assertTrue(activity.viewBinding.shutter.isEnabled());
    }

    /** Idles the main looper until the condition holds (background work posts back to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 20 ms sleep come to about ten seconds of real time before the final
        // assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void networkTimeShowsTheNtpTimeAfterASecondAndEverySecondUntilDestroyed() throws Exception {
        // Time requests read ntp.host and ntp.port, set below, and the displayed time is checked
        // against this server's now().
        try (NtpStandInServer ntp = new NtpStandInServer(1_700_000_000_000L)) {
            System.setProperty("ntp.host", "127.0.0.1");
            System.setProperty("ntp.port", String.valueOf(ntp.getPort()));
            shadowOf(app).grantPermissions(PERMISSIONS);
            ActivityController<PhotoCaptureActivity> screen = Robolectric.buildActivity(PhotoCaptureActivity.class).setup();
            TextView networkTime = screen.get().viewBinding.networkTime;
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy, HH:mm:ss");
            for (int tick = 0; tick < 2; tick++) {
                // Cleared first, so the await below passes only on a fresh update from this tick.
                networkTime.setText("");
                // One second of fake time triggers the next request; its reply comes over a real
                // socket, so await then polls in real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                await(() -> networkTime.length() > 0);
                // The 3000 ms tolerance covers the text's whole-second precision and request
                // delay; text not matching the pattern makes parse throw.
                assertEquals(ntp.now(), format.parse(networkTime.getText().toString()).getTime(), 3000);
            }

            screen.pause().stop().destroy();
            networkTime.setText("");
            // After destroy, two seconds of fake time plus half a real second for a reply in
            // flight must leave the cleared text empty, which shows the per-second updates have
            // stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, networkTime.length());
        } finally {
            System.clearProperty("ntp.port");
        }
    }

    @Test
    public void shutterTakesSavesUploadsAndShowsThePhotoOnlineButNotOffline() throws Exception {
        try (BackendServer backend = new BackendServer().start()) {
            PhotoCaptureActivity activity = launch(true);
            feedFix(activity, 12.5, 45.25, false);
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            // Capabilities with no transport count as offline: the click must only toast
            // internet_not_available, and the photo folder must not even be created.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
            File folder = new File(activity.getFilesDir(), activity.getString(R.string.app_name));
            activity.viewBinding.shutter.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
            assertFalse(folder.exists());

            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            // Adding the Wi-Fi transport is enough for the screen to treat the network as
            // available.
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
            activity.viewBinding.shutter.performClick();
            // Waits for exactly one upload and for the latest dialog to be a ProgressDialog that
            // is no longer showing, so the upload has finished and its progress has been
            // dismissed.
            await(() -> backend.uploads.size() == 1 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                    && !ShadowDialog.getLatestDialog().isShowing());
            File[] photos = folder.listFiles();
            assertEquals(1, photos.length);
            assertTrue(photos[0].getName().endsWith(".jpg") && photos[0].length() > 0);
            BackendServer.Upload upload = backend.uploads.get(0);
            assertEquals(activity.viewBinding.uniqueCode.getText().toString(), upload.uniqueCode);
            // Coordinates go as plain decimal strings, not the degree text shown on screen; the
            // metadata carries that text as lat_lng.
            assertEquals("12.5", upload.latitude);
            assertEquals("45.25", upload.longitude);
            JSONObject metadata = new JSONObject(upload.metadata);
            assertFalse(metadata.getBoolean("lensFacing"));
            assertTrue(metadata.getString("address").contains("Jakarta"));
            assertEquals(activity.viewBinding.latLng.getText().toString(), metadata.getString("lat_lng"));

            // The text block darkens the top right corner of the grey frame.
            Bitmap overlaid = BitmapFactory.decodeFile(activity.photoFile.getPath());
            // Red channels are compared: corner red + 10 < middle red, so the corner must be at
            // least 11 levels darker in the file read back from photoFile.
            int corner = overlaid.getPixel(overlaid.getWidth() - 1, 0);
            int middle = overlaid.getPixel(overlaid.getWidth() / 2, overlaid.getHeight() / 2);
            assertTrue(Color.red(corner) + 10 < Color.red(middle));
            assertNotNull(activity.viewBinding.photoViewButton.getDrawable());
        }
    }

    @Test
    public void resultHandlerSavesOnGrantToastsOnRefusalAndResolvesLocationFailures() {
        PhotoCaptureActivity activity = launch(true);
        PhotoCaptureResultHandler handler = new PhotoCaptureResultHandler(activity);
        // The granted path saves this preview bitmap, so it must be set first; results are passed
        // to the handler directly, true for granted and false for refused.
        activity.previewBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        handler.onActivityResult(true);
        assertTrue(activity.photoFile.isFile());
        assertNotNull(activity.viewBinding.photoViewButton.getDrawable());

        handler.onActivityResult(false);
        assertEquals("Storage Permission required", ShadowToast.getTextOfLatestToast());

        PendingIntent resolution = PendingIntent.getActivity(app, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        // A resolvable failure must be launched as an IntentSender request with the activity's
        // DEFAULT_CODE.
        handler.onFailure(new ResolvableApiException(new Status(6, null, resolution)));
        assertEquals(PhotoCaptureActivity.DEFAULT_CODE, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }
}
