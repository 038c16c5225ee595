/*
 * Robolectric-run tests of FragmentFactory: an unknown section falls back to
 * DefaultSectionFragment carrying the section under "config_section", merged arguments keep the
 * old entries, and two tags open the store locator while only one counts as its tag.
 */
package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brarera.iqos.main.fragments.DefaultSectionFragment;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working Bundle and Fragment on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentFactoryTest {

    @Test
    public void unknownSectionOpensTheDefaultScreenWithItsConfigSection() {
        Fragment fragment = FragmentFactory.newFragmentForSection("NO_SUCH_SCREEN", "HOME");
        assertEquals(DefaultSectionFragment.class, fragment.getClass());
        assertEquals("HOME", fragment.getArguments().getString("config_section"));
    }

    @Test
    public void mergeArgumentsKeepsTheOldOnesAndAddsTheNew() {
        // An unknown name still yields a fragment with a Bundle, which the test fills with "a"
        // before merging "b".
        Fragment fragment = FragmentFactory.newFragmentWithArgs("NO_SUCH_SCREEN", new Bundle());
        fragment.getArguments().putString("a", "1");
        Bundle more = new Bundle();
        more.putString("b", "2");
        FragmentFactory.mergeArguments(fragment, more);
        assertEquals("1", fragment.getArguments().getString("a"));
        assertEquals("2", fragment.getArguments().getString("b"));
    }

    @Test
    public void bothStoreTagsOpenTheStoreLocator() {
        assertEquals(StoreLocatorFragment.class, FragmentFactory.newFragmentForSection("STORES", null).getClass());
        assertEquals(StoreLocatorFragment.class, FragmentFactory.newFragmentForSection("STORE_LOCATOR", null).getClass());
    }

    @Test
    public void onlyStoreLocatorIsAStoreLocatorTag() {
        assertTrue(FragmentFactory.isStoreLocatorTag("STORE_LOCATOR"));
        // "STORES" opens the store locator yet is not its tag, and null gives false rather than
        // throwing.
        assertFalse(FragmentFactory.isStoreLocatorTag("STORES"));
        assertFalse(FragmentFactory.isStoreLocatorTag(null));
    }
}
