// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Records what a custom data source sends: plain arrays as lists, sets, and indexed
 * arrays as maps from index to item, nested for more dimensions.
 */
public class IloOplDataHandler {

	private final Map<String, Object> data;
	private final Deque<Object> open = new ArrayDeque<Object>();
	private final Deque<Object> indices = new ArrayDeque<Object>();
	private String element;
	private Object value;

	IloOplDataHandler(Map<String, Object> data) {
		this.data = data;
	}

	public void startElement(String name) {
		element = name;
		value = null;
	}

	public void endElement() {
		data.put(element, value);
	}

	public void startArray() {
		open.push(new ArrayList<Object>());
	}

	public void endArray() {
		add(open.pop());
	}

	public void startSet() {
		open.push(new LinkedHashSet<Object>());
	}

	public void endSet() {
		add(open.pop());
	}

	public void startIndexedArray() {
		open.push(new LinkedHashMap<Object, Object>());
	}

	public void endIndexedArray() {
		add(open.pop());
	}

	public void setItemStringIndex(String index) {
		indices.push(index);
	}

	public void setItemIntIndex(int index) {
		indices.push(index);
	}

	public void setItemNumIndex(double index) {
		indices.push(index);
	}

	public void addIntItem(int item) {
		add(item);
	}

	public void addNumItem(double item) {
		add(item);
	}

	public void addStringItem(String item) {
		add(item);
	}

	@SuppressWarnings("unchecked")
	private void add(Object item) {
		if (open.isEmpty())
			value = item;
		else if (open.peek() instanceof Map)
			((Map<Object, Object>) open.peek()).put(indices.pop(), item);
		else
			((Collection<Object>) open.peek()).add(item);
	}
}
