package collections;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class IteratorIterable implements Sequence<Object> {
   public final Iterator source;

   public IteratorIterable(Iterator source) {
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
