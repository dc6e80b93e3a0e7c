package hp.ov.jovw;

import java.util.Comparator;

/**
 * Compares two SortableFields by their names, using the collator of the first.
 */

class FieldComparer implements Comparator {

  public int compare(Object a, Object b) {
    SortableField f = (SortableField)a;
    return f.collator.compare(f.fieldName, ((SortableField)b).fieldName);
  }
}
