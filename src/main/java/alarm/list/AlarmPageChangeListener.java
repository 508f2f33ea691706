/*
 * Page-change callback registered on the editor's pager, with the editor fragment as owner. Both
 * overrides are empty, so page scrolls and selections trigger no action.
 */
package alarm.list;

import androidx.viewpager2.widget.ViewPager2;

public final class AlarmPageChangeListener extends ViewPager2.OnPageChangeCallback
{
   public final AlarmDisablerFragment owner;

   public AlarmPageChangeListener(AlarmDisablerFragment owner)
   {
      this.owner = owner;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {

   }

   @Override
   public void onPageSelected(int position)
   {
   }
}
