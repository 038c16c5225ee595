package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewItemBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateBindsTheLayoutViews() {
        WebViewItemBinding binding = WebViewItemBinding.inflate(LayoutInflater.from(context));

        assertSame(binding.getRoot(), binding.webView.getParent());
        assertSame(binding.getRoot(), binding.progressBar.getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        LinearLayout root = new LinearLayout(context);
        root.addView(new ProgressBar(context));
        try {
            WebViewItemBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.brarera.iqos:id/web_view", e.getMessage());
        }
    }
}
