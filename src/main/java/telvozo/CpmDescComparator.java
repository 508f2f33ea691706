/*
 * Orders AdUnit objects by CPM, highest first; any other type throws ClassCastException.
 */
package telvozo;

import java.util.Comparator;

public final class CpmDescComparator implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    AdUnit o1_ = (AdUnit)o1;
    AdUnit o2_ = (AdUnit)o2;

    return Double.compare(o2_.getCpm(), o1_.getCpm());
  }
}
