// Stand-in for AndroidX activity-ktx's viewModels() (an AAR-only library).
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, defaultViewModelProviderFactory).get(VM::class.java) }
