// Stand-in for AndroidX appcompat's AppCompatActivity (an AAR-only library).
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
}
