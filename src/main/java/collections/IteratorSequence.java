/*
 * Adapts a Java Iterator to a Kotlin Sequence so that Sequence functions can consume it.
 */
package collections;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class IteratorSequence implements Sequence<Object> {
   /**
    * A raw type, so elements come out as Object.
    */
   public final Iterator source;

   public IteratorSequence(Iterator source) {
      this.source = source;
   }

   /**
    * Returns the same iterator on every call, so this can be walked only once.
    */
   @Override
   public final Iterator<Object> iterator() {
      return this.source;
   }
}
