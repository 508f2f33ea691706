/*
 * Styleable array for ViewPager2, with orientation at index 0.
 */
package app.viewpager.res;

public final class ViewPagerAttrs {
    public static int ViewPager2_android_orientation = 0;
    public static int[] ViewPager2 = {android.R.attr.orientation};
}
