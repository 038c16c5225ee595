/*
 * Holds integer resource identifiers and an attribute table for list views, grouped into nested
 * holder classes whose private constructors mean none of them can be instantiated.
 */
package app.res;

public final class AppIds {

    private AppIds() {}

    public static final class DimenIds {
        private DimenIds() {}
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700dc;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700dd;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700de;
        public static final int fastscroll_default_thickness = 0x7f0700bc;
        public static final int fastscroll_minimum_range = 0x7f0700be;
        public static final int fastscroll_margin = 0x7f0700bd;
    }

    public static final class RecyclerViewStyleable {
        private RecyclerViewStyleable() {}
        /**
         * The index constants below address this array: RecyclerView_layoutManager is 8, and entry
         * 8 equals RecyclerAttrIds.layoutManager; likewise stackFromEnd at 11 equals
         * RecyclerAttrIds.stackFromEnd. Reordering the array would therefore break every index.
         */
        public static final int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f040200, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040204, 0x7f0402ad, 0x7f040418, 0x7f040473, 0x7f04047f };

        /**
         * The indices run from 0 to 11, one for each of the twelve entries. The first three
         * (orientation 0, clipToPadding 1, descendantFocusability 2) select entries that do not
         * appear in RecyclerAttrIds.
         */
        public static final int RecyclerView_layoutManager = 0x00000008;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_android_descendantFocusability = 0x00000002;
        public static final int RecyclerView_android_clipToPadding = 0x00000001;
        public static final int RecyclerView_stackFromEnd = 0x0000000b;
        public static final int RecyclerView_spanCount = 0x0000000a;
        public static final int RecyclerView_reverseLayout = 0x00000009;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
        public static final int RecyclerView_fastScrollEnabled = 0x00000003;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
    }

    public static final class ElevationIds {
        private ElevationIds() {}
        public static final int item_touch_helper_previous_elevation = 0x7f0a0464;
    }

    public static final class RecyclerAttrIds {
        private RecyclerAttrIds() {}
        /**
         * These values repeat entries 3 through 11 of RecyclerViewStyleable.RecyclerView, so a
         * change here must be mirrored there. recyclerViewStyle is the only value missing from
         * that array.
         */
        public static final int fastScrollEnabled = 0x7f040200;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f040201;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f040202;
        public static final int fastScrollVerticalThumbDrawable = 0x7f040203;
        public static final int fastScrollVerticalTrackDrawable = 0x7f040204;
        public static final int layoutManager = 0x7f0402ad;
        public static final int reverseLayout = 0x7f040418;
        public static final int spanCount = 0x7f040473;
        public static final int stackFromEnd = 0x7f04047f;
        public static final int recyclerViewStyle = 0x7f04040b;
    }
}
