/*
 * Sorts a String array in place, ascending or descending, through a lazily created shared instance
 * that holds one comparator for each direction.
 */
package com.ut.mini.sort;

import java.util.Arrays;
import java.util.Comparator;

public class StringSorter {
  private static StringSorter instance = null;
  private DescendingComparator descendingComparator = null;
  private AscendingComparator ascendingComparator = null;
  
  public static synchronized StringSorter getInstance() {
    if (instance == null) {
      instance = new StringSorter();
    }
    return instance;
  }
  
  private StringSorter() {
    descendingComparator = new DescendingComparator();
    ascendingComparator = new AscendingComparator();
  }
  
  /**
   * Sorts the given array itself and returns that same reference, not a copy; null or zero-length
   * input returns null instead of the array.
   */
  public String[] sort(String[] datas, boolean isAscending) {
    String[] ret = null;
    
    Comparator comparator = null;
    if (isAscending) {
      comparator = ascendingComparator;
    } else {
      comparator = descendingComparator;
    }
    
    if ((comparator != null) && (datas != null) && (datas.length > 0)) {
      ret = datas;
      
      Arrays.sort(ret, comparator);
    } else {
      ret = null;
    }
    
    return ret;
  }
  
  /**
   * Natural String order, except that a pair where StringUtils.isEmpty holds for either side
   * compares as 0, that is, as equal.
   */
  private final class AscendingComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2)  {
      int ret = 0;
      
      String s1 = (String)o1;
      String s2 = (String)o2;
      
      if (StringUtils.isEmpty(s1) || StringUtils.isEmpty(s2)) {
        ret = 0;
      } else {
        ret = s1.compareTo(s2);
      }
      
      return ret;
    }
  }
  
  private final class DescendingComparator implements Comparator {
    
    @Override
    public final int compare(Object o1, Object o2) {
      int ret = 0;
      
      String s1 = (String)o1;
      String s2 = (String)o2;
      
      if (StringUtils.isEmpty(s1) || StringUtils.isEmpty(s2)) {
        ret = 0;
      } else {
        // Negating compareTo flips the order: "apple" against "banana" gives a negative number,
        // negated to positive, so "banana" sorts first.
        ret = s1.compareTo(s2) * -1;
      }
      
      return ret;
    }
  }
}
