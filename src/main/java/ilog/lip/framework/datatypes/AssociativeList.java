package ilog.lip.framework.datatypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AssociativeList should be used in the LipFramework to define a set or a table(associativeList) of <Object,Object>.
 * For example:
 * 
 *   //A set of Integer
 *   //{1,2,3,5}
 *   AssociativeList a = new AssociativeList(4);
 *   a.add(1) or a.add(1,1);
 *   a.add(2) or a.add(2,2);
 *   a.add(3) or a.add(3,3)
 *   a.add(5) or a.add(5,5)
 *   
 *   //An table
 *   // {0:"Moin",1:"Tach",2:"Gruezi"}
 *   AssociativeList a = new AssociativeList(3,false,OrderType.KEY,Integer.class,String.class);
 *   a.add(0,"Moin");
 *   a.add(1,"Tach");
 *   a.add(2,"Gruezi");
 *
 */
public class AssociativeList implements Iterable<AssociativeObject>, Comparable
{
	
	//The count of elements to add to this table
	private int size;
	private boolean isSet = false;

	/**
	 * default ordertype is key
	 */
	private OrderType orderType = OrderType.KEY;
	/**
	 * Saves the object with the given key to have a quick access by a key
	 */
	private HashMap<Comparable,AssociativeObject> keyToObject = new HashMap<Comparable,AssociativeObject>();

	/**
	 * Saves the object with the given idex to have a quick access by a index
	 */
	private HashMap<Integer,AssociativeObject> indexToObject = new HashMap<Integer,AssociativeObject>();

	private Class<? extends Comparable> valueClass;
	private Class<? extends Comparable> keyClass;

	/**
	 * Creates a set with String keys and values, ordered by key.
	 * @param size
	 */
	public AssociativeList(int size)
	{
		// keyClass and valueClass are only stored and returned here; add does not check keys or
		// values against them.
		this(size,true,OrderType.KEY,java.lang.String.class,java.lang.String.class);
	}

	/**
	 * Creates a associativeList with the given key and date collection.
	 * 
	 * @param size The size of the associativeList or set
	 * @param isSet The associativeList is a set or a associativeList
	 * @param valueClass The data type of all values
	 * @param keyClass The data type of all keys
	 * @param orderType Orders the collection in the given value
	 */
	public AssociativeList(int size, boolean isSet, OrderType orderType, Class<? extends Comparable> keyClass, Class<? extends Comparable> valueClass)
	{
		this.size = size;
		this.isSet = isSet;
		this.orderType = orderType;
		this.valueClass = valueClass;
		this.keyClass = keyClass;
	}

	/**
	 * Add values to a set
	 * @param key
	 */
	public boolean add (Comparable key)
	{
		// A set entry stores the key as its own value; lists not created as sets reject
		// single-argument adds.
		if(getIsSet())
			return add(key,key);
		else
			throw new NotDefinedAsSet();
	}

	/**
	 * Add elements to a associativeList
	 * 
	 * @param key must be unique
	 * @param value 
	 */
	public boolean add (Comparable key, Comparable value)
	{
		// size caps the number of distinct keys; once keyToObject holds that many, add returns
		// false instead of throwing.
		if(this.keyToObject.size() >= this.size)
			return false;
		else
		{
			// The new element's index is the current key count, so the first gets 0 and, after
			// three adds, the next gets 3.
			AssociativeObject ao = new AssociativeObject(keyToObject.size(), key, value);
			this.keyToObject.put(key, ao);
			this.indexToObject.put(this.indexToObject.size(), ao);
			
			return true;
		}
	};

	public boolean add (Comparable key, AssociativeList valueList)
	{
		// Nested lists are only accepted while this list holds no plain value; an empty list
		// passes both checks.
		if(containsObject(this.indexToObject))
			throw new ObjectInList();
		// Every nested list on this level must have the new list's size, e.g. rows of size 3
		// followed by one of size 4 throws UnequalDimensionSize.
		if(containsDimensionWithOtherSize(valueList.getSize(),this.indexToObject))
			throw new UnequalDimensionSize();

		// The cast picks the two-argument Comparable overload, so the nested list itself becomes
		// the stored value.
		return add (key, (Comparable)valueList);
	}



	/**
	 * Checks if the list or any list in this list contains other objects than AssociativeLists
	 * 
	 * 
	 * @return
	 */
	public boolean containsObject()
	{
		boolean contains = false;

		// Returns true at the first non-list value at any depth; an empty list yields false.
		for(AssociativeObject ao : this)
		{
			// Exact class comparison, so a subclass of AssociativeList counts as a plain object.
			if(ao.getValue().getClass() == AssociativeList.class)
				contains |= ((AssociativeList)ao.getValue()).containsObject();
			else
				return true;
		}

		return contains;
	}

	/**
	 * Checks if the list contains any AssociativeList with other dimension size than the given
	 * 
	 * @param iDimension
	 * @param list
	 * @return
	 */
	private boolean containsDimensionWithOtherSize(int iDimension, HashMap<Integer,AssociativeObject> list)
	{
		for(AssociativeObject ao : list.values())
		{
			if(ao.getValue().getClass() == AssociativeList.class)
			{
				AssociativeList al = (AssociativeList) ao.getValue();
				if(al.getSize() != iDimension)
					return true;
			}
			else
				throw new ObjectInList();
		}

		return false;
	}

	/**
	 * Checks if the list contains other objects than AssociativeLists
	 * 
	 * 
	 * @return
	 */
	private boolean containsObject(HashMap<Integer,AssociativeObject> list)
	{
		for(AssociativeObject ao : list.values())
		{
			if(ao.getValue().getClass() != AssociativeList.class)
				return true;
		}

		return false;
	}

	public boolean getIsSet()
	{
		return this.isSet;
	}


	/**
	 * Get the object stored with the given key
	 * @return
	 */
	public AssociativeObject get (Comparable key)
	{
		return this.keyToObject.get(key);
	}

	/**
	 * Get all values of this associativeList
	 * @return
	 */
	@Override
	public Iterator<AssociativeObject> iterator ()
	{
		// Each call builds a fresh iterator that sorts the current entries once, at creation.
		return new AssociativeIterator(keyToObject, indexToObject, this.orderType);
	}

	public int getSize() {
		return this.size;
	}
	public void setSize(int size) {
		this.size = size;
	}



	@Override
	public String toString()
	{
		// Both branches walk the HashMap directly, so printed order does not follow orderType; an
		// empty list prints "{}" or "#[]#".
		if(isSet)
		{
			String out = "{";
			for(Map.Entry<Comparable,AssociativeObject> ao : this.keyToObject.entrySet())
			{
				out += ao.getValue().toString(true) + ",";
			}
			if(out.lastIndexOf(",")== out.length()-1)
				out = out.substring(0,out.length()-1);
			
			out += "}";
			return out;
		}
		else
		{
			String out = "#[";
			for(Map.Entry<Comparable,AssociativeObject> ao : this.keyToObject.entrySet())
			{
				out += ao.getValue().toString() + ",";
			}

			if(out.lastIndexOf(",")== out.length()-1)
				out = out.substring(0,out.length()-1);
			out += "]#";
			return out;
		}
	}

	public int getDimension()
	{
		return getDimension(this);
	}

	/**
	 * Only the first element in iteration order is inspected, so a list of lists of numbers gives
	 * 2 and an empty list gives 1.
	 */
	private int getDimension(AssociativeList list)
	{
		Iterator<AssociativeObject> iterator = list.iterator();
		if(iterator.hasNext())
		{
			Comparable value = iterator.next().getValue();
			if(value instanceof AssociativeList)
				return getDimension((AssociativeList) value) + 1;
			else
				return 1;
		}
		else return 1;

	}

	public Class<? extends Comparable> getValueClass() {
		return valueClass;
	}

	public Class<? extends Comparable> getKeyClass() {
		return keyClass;
	}

	public OrderType getOrderType() {
		return orderType;
	}


	class AssociativeIterator implements Iterator<AssociativeObject>
	{
		private AssociativeObject[] sortedArray;
		private HashMap<Comparable,AssociativeObject> keyToObject;
		private int currentIndex = 0;


		public AssociativeIterator (HashMap<Comparable,AssociativeObject> keyToObject, HashMap<Integer,AssociativeObject> indexToObject, OrderType orderType)
		{
			this.keyToObject = keyToObject;
			sortedArray = new AssociativeObject[keyToObject.size()];

			// KEY order needs all keys to be mutually comparable, otherwise the sort throws
			// ClassCastException.
			if(orderType == OrderType.KEY)
			{
				List<Comparable> list = new ArrayList<Comparable>(keyToObject.keySet());
				Collections.sort(list);

				for(int i = 0; i < list.size(); i++)
					sortedArray[i] = keyToObject.get(list.get(i));
			}
			else if(orderType == OrderType.INDEX)
			{
				List<Integer> list = new ArrayList<Integer>(indexToObject.keySet());
				Collections.sort(list);
				for(int i = 0; i < list.size(); i++)
					sortedArray[i] = indexToObject.get(list.get(i));
			}
			else if(orderType == OrderType.VALUE)
			{
				// Collections.sort is stable, so keys with equal values keep their HashMap order
				// relative to each other.
				List<Comparable> list = new ArrayList<Comparable>(keyToObject.keySet());
				//Die Schluessel nach ihren Werten sortieren, gleiche Werte bleiben getrennte Eintraege
				Collections.sort(list, (left, right) -> keyToObject.get(left).getValue().compareTo(keyToObject.get(right).getValue()));

				for(int i = 0; i < list.size(); i++)
					sortedArray[i] = keyToObject.get(list.get(i));
			}

		}

		@Override
		public boolean hasNext()
		{
			return currentIndex < keyToObject.size();
		}

		@Override
		public AssociativeObject next() {
			AssociativeObject ao = sortedArray[currentIndex];
			// next rewrites the element's stored index to its position in this order; INDEX order
			// still follows indexToObject, not these stored indices.
			ao.setIndex(currentIndex);
			currentIndex++;
			return ao;
		}

		@Override
		public void remove()
		{
			throw new RuntimeException("Currently not supported");
		}
	}


	public enum OrderType {
		VALUE,
		KEY,
		INDEX
	}

	class OrderTypeNotAllowed extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		public OrderTypeNotAllowed()
		{
			super("Der OrderType ist nicht erlaubt fuer diesen Datentyp");
		}
	}

	class NotDefinedAsSet extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		public NotDefinedAsSet()
		{
			super("Die Instanz wurde nicht als Set erzeugt.");
		}
	}

	class UnequalDimensionSize extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		public UnequalDimensionSize()
		{
			super("Jede Dimension auf einer Ebene muss die gleiche Groessee haben");
		}
	}

	class ObjectInList extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
		public ObjectInList()
		{
			super("Es befinden sich bereits Objekte in der Liste. Ein Mehrdimensionales Array darf nur in der letzten Ebene Objekte enthalten");
		}
	}

	
	
	/*
	 * Vergleicht die Werte gleicher Schluessel; der erste Unterschied entscheidet
	 */
	@Override
	public int compareTo(Object obj)
	{
		// Walks right in right's order, skips keys this list lacks and lets the first differing
		// value decide; lists with no differing shared key compare as 0 even when sizes differ.
		AssociativeList right = (AssociativeList)obj;
		
		for (AssociativeObject ao : right)
		{
			AssociativeObject left = get(ao.getKey());
			if(left != null)
			{
				int compare = left.getValue().compareTo(ao.getValue());
				if(compare != 0)
				{
					return compare;
				}
			}
		}
		
		return 0;
	}
}
