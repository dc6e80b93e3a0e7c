package hp.ov.jovw;

import java.text.Collator;

/**
 * A name that sorts with the collator of its locale (see FieldComparer).
 */

class SortableField {

  public String fieldName;
  Collator collator;

  SortableField(String fieldName, Collator collator) {
    this.fieldName = fieldName;
    this.collator = collator;
  }
}
