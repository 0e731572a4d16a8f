/*
 * Host stand-in: lets TabHost run its own code under Robolectric, as on a device. Robolectric's
 * default TabHost shadow calls the tab listener on every setCurrentTabByTag, even for the tab that
 * is already shown, where a device returns early; MainActivity's listener selects the tab again,
 * so with that shadow it would call itself for ever. Both named in robolectric.properties.
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab specs' own code too, so that the real TabHost gets their indicators. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
