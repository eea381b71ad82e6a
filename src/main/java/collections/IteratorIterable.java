package collections;

import collections.b_2;

import java.util.Iterator;

public final class IteratorIterable implements b_2<Object> {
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
