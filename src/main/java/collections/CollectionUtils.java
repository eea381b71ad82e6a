/*
 * Converts Iterables of kotlin.Pair into maps, wraps an Iterator as a once-only Sequence, and
 * copies array ranges whose bounds can fall back to defaults. For two or more pairs, toMap fills a
 * new LinkedHashMap through putAllPairs.
 */
package collections;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
   /**
    * Zero pairs give the empty map and one pair an immutable singleton map. More pairs give a
    * presized, insertion-ordered map where a repeated key keeps its first position but its last
    * value: (a,1),(b,2),(a,3) gives {a=3, b=2}.
    */
   public static final Map toMap(Iterable iterable) {
      Map map;
      switch (((Collection)iterable).size()) {
         case 0:
            map = MapsKt.emptyMap();
            break;
         case 1:
            Pair pair = (Pair)((List)iterable).get(0);
            Intrinsics.checkNotNullParameter(pair, "pair");
            map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
            Intrinsics.checkNotNullExpressionValue(map, "singletonMap(pair.first, pair.second)");
            break;
         default:
            map = new LinkedHashMap(MapsKt.mapCapacity(((Collection)iterable).size()));
            putAllPairs(iterable, map);
      }

      return map;
   }

   public static final Map putAllPairs(Iterable iterable, Map map) {
      Iterator iterator = iterable.iterator();

      while (iterator.hasNext()) {
         Pair pair = (Pair)iterator.next();
         map.put(pair.getFirst(), pair.getSecond());
      }

      return map;
   }

   public static final Sequence asSequence(Iterator iterator) {
      Intrinsics.checkNotNullParameter(iterator, "<this>");
      Sequence sequence = new IteratorSequence(iterator);
      // The wrapper allows only one iteration, since the iterator cannot restart; a second
      // iteration throws IllegalStateException.
      return sequence instanceof ConstrainedOnceSequence ? (Sequence) sequence : (Sequence)(new ConstrainedOnceSequence(sequence));
   }

   public static Object[] copyArray(Object[] source, Object[] dest, int destStart, int startIndex, int endIndex, int flags) {
      // Set bits in flags mark the arguments that take their default values
      if ((flags & 2) != 0) {
         destStart = 0;
      }

      if ((flags & 4) != 0) {
         startIndex = 0;
      }

      if ((flags & 8) != 0) {
         endIndex = source.length;
      }

      Intrinsics.checkNotNullParameter(source, "<this>");
      // Copies endIndex - startIndex elements, so flags 14 copies all of source to the start of
      // dest.
      System.arraycopy(source, startIndex, dest, destStart, endIndex - startIndex);
      return dest;
   }
}
