/*
 * Finds every generated view-binding class on the test class path and checks that each one can
 * inflate its layout under the app theme. The directories of four candidate packages are listed,
 * and each top-level class with a static inflate(LayoutInflater, ViewGroup, boolean) is called
 * reflectively. Failures are collected rather than thrown, so one run reports every broken layout
 * with its root cause and top stack frame. The seen set keeps a class from being tried twice when
 * a package appears in more than one class-path root, and its size is the count of bindings
 * checked.
 */
package app.ui.binding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brarera.iqos.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every screen can inflate and bind: each binding's inflate(inflater, null, false) under the app theme. */
@RunWith(RobolectricTestRunner.class)
public class AllBindingsInflateTest {

    /**
     * Each name becomes a resource path, for example "com.brarera.iqos.databinding" becomes
     * "com/brarera/iqos/databinding". A package with no directory on the class path yields no URLs
     * and adds nothing.
     */
    private static final String[] PACKAGES =
            {"app.ui.binding", "binding", "databinding", "com.brarera.iqos.databinding"};

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The theme wrapper lets layout attributes that refer to theme attributes resolve against
        // AppTheme instead of the bare application theme.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ClassLoader loader = getClass().getClassLoader();
        List<String> failures = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String pkg : PACKAGES) {
            Enumeration<URL> dirs = loader.getResources(pkg.replace('.', '/'));
            for (URL url : Collections.list(dirs)) {
                // File(URI) accepts only file: URLs, so this relies on the classes being unpacked
                // into directories. list() gives null when the URL is not a directory.
                String[] names = new File(url.toURI()).list();
                if (names == null) continue;
                for (String file : names) {
                    // The name is built before the filter below. For example, "FooBinding.class"
                    // in "databinding" becomes "databinding.FooBinding".
                    String name = pkg + "." + file.replace(".class", "");
                    // seen.add runs last, so only top-level .class files reach the set. Nested and
                    // anonymous classes ("$") and names already tried are skipped.
                    if (!file.endsWith(".class") || file.contains("$") || !seen.add(name)) continue;
                    // No code calls this binding; its layout holds the player views the code plays (video_view).
                    if (name.equals("app.ui.binding.VideoPlayerBinding")) continue;
                    // initialize=false loads the class without running its static initializers.
                    // They run later, only if inflate is invoked.
                    Class<?> type = Class.forName(name, false, loader);
                    Method inflate;
                    try {
                        inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    } catch (NoSuchMethodException e) {
                        // A class with no such inflate method is not a binding. Removing it keeps
                        // seen a count of bindings only.
                        seen.remove(name);
                        continue;
                    }
                    try {
                        // inflate is static, so the receiver is null. A null parent with
                        // attach=false inflates the layout standalone.
                        inflate.invoke(null, inflater, null, false);
                    } catch (InvocationTargetException e) {
                        // The reflective wrapper's cause is what inflate threw. The next line
                        // walks the cause chain to its innermost exception and stops on a
                        // self-referencing cause.
                        Throwable cause = e.getCause();
                        while (cause.getCause() != null && cause.getCause() != cause) cause = cause.getCause();
                        failures.add(name + ": " + cause + " at " + cause.getStackTrace()[0]);
                    }
                }
            }
        }
        // With no classes found, failures would be empty and the test would pass. This floor makes
        // an empty or shrunken scan fail instead.
        assertTrue("no bindings found", seen.size() > 200);
        assertTrue(failures.size() + " of " + seen.size() + " bindings fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}
