/*
 * Holds the image editor's shared constants in nested static holders: sizes in pixels, asset paths
 * for the comment buttons, and a colour palette. A field with a dp initializer is computed once,
 * when its holder class is first loaded, from the system display density. The fields without an
 * initializer start at zero. Every field is public static and not final, so an assignment anywhere
 * changes it for the whole editor.
 */
package oz.viewer.ui.edit;

import android.content.res.Resources;

/**
 * Sizes, images and colours shared by the image editor.
 */
public class AEditableConst {
    /**
     * Converts density-independent units to pixels using the system Resources, so no Context is
     * needed; at density 2, dp(10) gives 20.
     */
    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public static class Size {
        /** Set by AEditableUtil.initSizes. */
        public static float density;
        /**
         * These size_ fields have no initializer here, so they read 0 until something assigns
         * them.
         */
        public static float size_5;
        public static float size_2_5;
        public static float size_6;
        public static int size_10;
        public static int size_15;
        public static int size_20;
        public static int size_25;
        public static int size_30;
        public static int size_80;
        public static int size_100;

        /** Border line width. */
        public static float b = dp(1);
        /** Text inset inside a memo box. */
        public static float c = dp(5);
        public static float minSize = dp(50);
        public static float touchMargin = dp(20);
        /**
         * The int casts truncate: at density 1.5, dp(10) is 15.0 and gives 15, but at 1.33 it is
         * 13.3 and gives 13.
         */
        public static int padding = (int) dp(10);
        public static int PADDING = (int) dp(10);
        public static int SIDE_BOTTOM_BAR = (int) dp(10);
        public static int BOTTOM_BAR_SIDE_PADDING = (int) dp(20);
        public static float SEEK_BAR_EXTRA_PADDING = dp(10);
        public static float borderInset = dp(2);
        public static float strokeWidth = dp(2);
    }

    public static class Image {
        /** Per comment mode: the image when not current, then when current. */
        public static String[][] commentButtonImages = {
                {"resource/comment_pen@2x.png", "resource/comment_pen_select@2x.png"},
                {"resource/comment_hpen@2x.png", "resource/comment_hpen_select@2x.png"},
                {"resource/comment_eraser@2x.png", "resource/comment_eraser_select@2x.png"},
                {"resource/comment_select@2x.png", "resource/comment_select_select@2x.png"},
                {"resource/comment_fill@2x.png", "resource/comment_fill_select@2x.png"},
        };
    }

    public static class Array {
        public static int[] COLORS = {
                0xFF000000, 0xFFFF0000, 0xFFFF8C00, 0xFFFFD700, 0xFF00A000, 0xFF0000FF,
                0xFF000080, 0xFF800080, 0xFFFFFFFF, 0xFF808080, 0xFF8B4513,
        };
    }
}
