// Stand-in support for the native libraries under Robolectric: keeps the native wrappers out of the sandboxes.
package stubs.natives;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * A JVM loads a native library for one class loader only, and Robolectric makes a class loader per sandbox
 * (SDK, looper/SQLite/graphics mode, shadows). The wrappers {@code tv.galsania.cache.*} and
 * {@code tv.galsania.upload.*} and their Java side here are therefore loaded once, outside the sandboxes, so that
 * their own {@code System.loadLibrary} calls work in every test of a run. Robolectric finds this class as a
 * plugin (META-INF/services/org.robolectric.config.AndroidConfigurer).
 */
public class NativeWrappersConfigurer extends AndroidConfigurer {
    public NativeWrappersConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("tv.galsania.cache.");
        builder.doNotAcquirePackage("tv.galsania.upload.");
        builder.doNotAcquirePackage("stubs.natives.");
    }
}
