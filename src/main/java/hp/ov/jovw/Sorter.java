package hp.ov.jovw;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorts an array in place with the given comparator.
 */

class Sorter {

  static void sort(Object[] array, Comparator comparer) {
    Arrays.sort(array, comparer);
  }
}
