/*
 * Collects a Kotlin Sequence into a read-only List.
 */
package collections;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class Sequences extends CollectionUtils {
   public static final List toList(Sequence sequence) {
      List list = (List)(new ArrayList());

      // Copies every element in iteration order into a fresh ArrayList, draining the sequence's
      // iterator once.
      for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
         Object element = iterator.next();
         ((Collection)list).add(element);
      }

      // optimizeReadOnlyList gives an empty list for size 0 and a single-element list for size 1.
      // For any larger size it returns the ArrayList itself.
      return CollectionsKt.optimizeReadOnlyList(list);
   }
}
