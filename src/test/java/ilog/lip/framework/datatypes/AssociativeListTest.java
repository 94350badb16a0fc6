/*
 * Exercises AssociativeList as a set and as a key-value table: capacity limits, nesting rules,
 * iteration order, dimension, printing and comparison. The helpers build String-to-Integer tables,
 * collect keys in iteration order and check the exact exception messages.
 */
package ilog.lip.framework.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ilog.lip.framework.datatypes.AssociativeList.OrderType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AssociativeListTest {

	/**
	 * Capacity equals the number of pairs, so every table is full after construction. ("A", 1,
	 * "B", 2) gives capacity 2.
	 */
	private static AssociativeList table(OrderType orderType, Object... keysAndValues) {
		AssociativeList list = new AssociativeList(keysAndValues.length / 2, false, orderType, String.class, Integer.class);
		for (int i = 0; i < keysAndValues.length; i += 2)
			list.add((Comparable) keysAndValues[i], (Comparable) keysAndValues[i + 1]);
		return list;
	}

	private static List<Comparable> keys(AssociativeList list) {
		List<Comparable> keys = new ArrayList<Comparable>();
		for (AssociativeObject ao : list)
			keys.add(ao.getKey());
		return keys;
	}

	/**
	 * Any RuntimeException counts, and only its message is compared.
	 */
	private static void assertRefused(Runnable add, String message) {
		try {
			add.run();
			fail("expected: " + message);
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void setAndTableTakeTheirOwnAddAndStopAtTheirSize() {
		// A set of capacity 2 takes two keys; the third add returns false instead of throwing. get
		// on a set yields the key as its value.
		AssociativeList set = new AssociativeList(2);
		assertTrue(set.add("A"));
		assertTrue(set.add("B"));
		assertFalse(set.add("C"));
		assertEquals("B", set.get("B").getValue());

		AssociativeList table = table(OrderType.INDEX, "A", 1);
		// The one-argument add throws on a table. The two-argument add on a full table returns
		// false, just like the set.
		assertRefused(() -> table.add("B"), "Die Instanz wurde nicht als Set erzeugt.");
		assertFalse(table.add("B", 2));
	}

	@Test
	public void nestedListsMustHaveEqualSizeAndNoValuesBesideThem() {
		// Nested lists at one level must share the size of the first. The two-entry list sets the
		// size, so a one-entry list is refused.
		AssociativeList nested = new AssociativeList(3, false, OrderType.KEY, String.class, Integer.class);
		nested.add("A", table(OrderType.KEY, "F", 1, "G", 2));
		assertRefused(() -> nested.add("B", table(OrderType.KEY, "F", 1)),
				"Jede Dimension auf einer Ebene muss die gleiche Groessee haben");

		// A list that already holds a plain value cannot take a nested list, because only the
		// innermost level may hold values.
		AssociativeList mixed = new AssociativeList(2, false, OrderType.KEY, String.class, Integer.class);
		mixed.add("A", (Comparable) 1);
		assertRefused(() -> mixed.add("B", table(OrderType.KEY, "F", 1)),
				"Es befinden sich bereits Objekte in der Liste. Ein Mehrdimensionales Array darf nur in der letzten Ebene Objekte enthalten");
	}

	@Test
	public void iteratesByKeyIndexOrValue() {
		// KEY sorts by key: A, B, C. INDEX keeps insertion order: B, C, A. VALUE sorts by the
		// values 1, 2, 3: B, A, C. With equal values 1 and 1, B and C keep their insertion order.
		Object[] data = { "B", 1, "C", 3, "A", 2 };
		assertEquals(List.of("A", "B", "C"), keys(table(OrderType.KEY, data)));
		assertEquals(List.of("B", "C", "A"), keys(table(OrderType.INDEX, data)));
		assertEquals(List.of("B", "A", "C"), keys(table(OrderType.VALUE, data)));
		assertEquals(List.of("B", "C", "A"), keys(table(OrderType.VALUE, "B", 1, "C", 1, "A", 2)));

		// getIndex follows the iteration order, not the insertion order. A was inserted third but
		// has index 0 under KEY.
		int index = 0;
		for (AssociativeObject ao : table(OrderType.KEY, data))
			assertEquals(index++, ao.getIndex());
	}

	@Test
	public void dimensionCountsTheNesting() {
		// Dimension is the nesting depth: one level of nested lists gives 2, and an empty set
		// counts as 1.
		AssociativeList nested = new AssociativeList(1, false, OrderType.KEY, String.class, Integer.class);
		nested.add("A", table(OrderType.KEY, "F", 1));
		assertEquals(2, nested.getDimension());
		assertEquals(1, table(OrderType.KEY, "F", 1).getDimension());
		assertEquals(1, new AssociativeList(3).getDimension());
	}

	@Test
	public void printsSetsWithKeysAndTablesWithKeyAndValue() {
		// Sets print their keys in braces; tables print key:value pairs inside #[ ]#, separated by
		// commas without spaces. An empty table still prints the brackets.
		AssociativeList set = new AssociativeList(2);
		set.add("A");
		set.add("B");
		assertEquals("{A,B}", set.toString());
		assertEquals("#[A:1,B:2]#", table(OrderType.KEY, "A", 1, "B", 2).toString());
		assertEquals("#[]#", table(OrderType.KEY).toString());
	}

	@Test
	public void comparesTheValuesOfEqualKeys() {
		// Only keys present in both lists count. C exists only on the right, so equal A and B give
		// 0. The first differing value decides: B 5 against 7 gives less than 0, and A 1 against 0
		// gives greater than 0 even though B is smaller.
		AssociativeList left = table(OrderType.KEY, "A", 1, "B", 5);
		assertEquals(0, left.compareTo(table(OrderType.KEY, "A", 1, "B", 5, "C", 9)));
		assertTrue(left.compareTo(table(OrderType.KEY, "A", 1, "B", 7)) < 0);
		assertTrue(left.compareTo(table(OrderType.KEY, "A", 0, "B", 7)) > 0);
	}
}
