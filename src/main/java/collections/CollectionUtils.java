package collections;

import collections.a_2;
import collections.b_2;

import e8.q_2;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtils extends u.d {
   public static final Map toMap(Iterable iterable) {
      Map map;
      // The input must be a Collection. Empty and single-pair inputs skip building a
      // LinkedHashMap.
      switch (((Collection)iterable).size()) {
         case 0:
            map = (Map)p7.c_2.k;
            break;
         case 1:
            // The one element is read by index, so a single-pair input must also be a List.
            o7.b_2 pair = (o7.b_2)((List)iterable).get(0);
            q_2.q(pair, "pair");
            map = Collections.singletonMap(pair.k, pair.l);
            q_2.p(map, "singletonMap(pair.first, pair.second)");
            break;
         default:
            // Keeps insertion order. A later pair with a duplicate key overwrites the earlier
            // value.
            map = new LinkedHashMap(u.d.G(((Collection)iterable).size()));
            putAllPairs(iterable, map);
      }

      return map;
   }

   public static final Map putAllPairs(Iterable iterable, Map map) {
      Iterator iterator = iterable.iterator();

      while (iterator.hasNext()) {
         o7.b_2 pair = (o7.b_2)iterator.next();
         map.put(pair.k, pair.l);
      }

      return map;
   }

   public static final b_2 iteratorAsIterable(Iterator iterator) {
      q_2.q(iterator, "<this>");
      b_2 iteratorIterable = new IteratorIterable(iterator);
      return iteratorIterable instanceof a_2 ? (b_2) iteratorIterable : (b_2)(new a_2(iteratorIterable));
   }

   /**
    * Flag bits 2, 4 and 8 default destStart, startIndex and endIndex. For example, flags 14 copies
    * all of source into dest from index 0.
    */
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

      q_2.q(source, "<this>");
      // Copies endIndex - startIndex elements. A negative length or an out-of-range index makes
      // arraycopy throw.
      System.arraycopy(source, startIndex, dest, destStart, endIndex - startIndex);
      return dest;
   }
}
