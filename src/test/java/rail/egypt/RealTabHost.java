package rail.egypt;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own, so the TabWidget stays
 * empty and MainActivity's tab colouring fails. These empty shadows take its place, so that the
 * framework's TabHost and TabSpec run as on a device. robolectric.properties names them.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
