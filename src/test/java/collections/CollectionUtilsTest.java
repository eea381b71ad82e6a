/*
 * Checks three helpers of CollectionUtils. The first builds an ordered map from Pairs, and the
 * second wraps an Iterator in a Sequence that can be walked once. The third copies an array, and
 * its last argument marks which of the three int arguments fall back to defaults.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.sequences.Sequence;

public class CollectionUtilsTest {

    @Test
    public void toMapKeepsInsertionOrderAndTheLastDuplicate() {
        assertEquals(Collections.emptyMap(), CollectionUtils.toMap(new ArrayList<>()));
        assertEquals(Collections.singletonMap("a", 1), CollectionUtils.toMap(Arrays.asList(new Pair<>("a", 1))));
        // "b" keeps its first place in the key order while its value becomes the later 3, as a
        // LinkedHashMap put does.
        Map map = CollectionUtils.toMap(Arrays.asList(new Pair<>("b", 1), new Pair<>("a", 2), new Pair<>("b", 3)));
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(map.keySet()));
        assertEquals(Arrays.asList(3, 2), new ArrayList<>(map.values()));
        Map target = new HashMap<>();
        // putAllPairs fills and returns the map it is given, not a new one.
        assertSame(target, CollectionUtils.putAllPairs(Arrays.asList(new Pair<>("x", 9)), target));
        assertEquals(9, target.get("x"));
    }

    @Test(expected = IllegalStateException.class)
    public void anIteratorSequenceCanBeWalkedOnce() {
        Sequence sequence = CollectionUtils.asSequence(Arrays.asList(1, 2).iterator());
        assertEquals(Arrays.asList(1, 2), Sequences.toList(sequence));
        // The first toList used the iterator up, so asking for a second one throws
        // IllegalStateException.
        sequence.iterator();
    }

    @Test
    public void copyArrayDefaultsTheFlaggedArguments() {
        Object[] source = {1, 2, 3};
        // The results fit the ints as destination offset, start and end, with the last int a mask
        // in which 2, 4 and 8 default them to 0, 0 and the source length. 14 sets all three bits,
        // so 9, 9 and 0 are ignored.
        assertArrayEquals(new Object[]{1, 2, 3}, CollectionUtils.copyArray(source, new Object[3], 9, 9, 0, 14));
        // Mask 0 uses every value: source[1..3) lands at index 1.
        assertArrayEquals(new Object[]{null, 2, 3, null}, CollectionUtils.copyArray(source, new Object[4], 1, 1, 3, 0));
        // Mask 8 defaults only the end, to 3, so the 9 is ignored and source[2..3) lands at index
        // 0.
        assertArrayEquals(new Object[]{3, null}, CollectionUtils.copyArray(source, new Object[2], 0, 2, 9, 8));
    }
}
