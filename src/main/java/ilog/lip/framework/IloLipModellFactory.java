package ilog.lip.framework;

import ilog.concert.IloException;
import ilog.concert.IloIntMap;
import ilog.concert.IloMap;
import ilog.concert.IloNumMap;
import ilog.concert.IloSymbolMap;
import ilog.lip.framework.datatypes.AssociativeList;
import ilog.lip.framework.datatypes.AssociativeObject;
import ilog.lip.framework.helper.Tuple;
import ilog.opl.IloOplDataHandler;
import ilog.opl.IloOplModel;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * Moves data between Java fields and an OPL model. addElement writes values through the data
 * handler, and the get methods read solved elements back into primitives, Strings, arrays of up to
 * five dimensions and AssociativeLists.
 */
public class IloLipModellFactory {

	private IloLipModell modell = null;
	private IloOplModel mod = null;
	private IloLipModellHandler handler = null;

	/**
	 * Setting the Modell at initialization.
	 * 
	 * @param modell
	 */
	public IloLipModellFactory(IloLipModell modell) {
		this.modell = modell;
	}

	/**
	 * Setting the OplModel IloCplex the Factory before the Method
	 * "modell.solved()" is called!.
	 * 
	 * @param mod
	 */
	public void setMod(IloOplModel mod) {
		this.mod = mod;
	}

	/**
	 * Getting the currently used OPL model.
	 * 
	 * @return
	 * @throws Exception
	 */
	public IloOplModel getOplModel() throws Exception {
		// mod stays null until setMod or solved supplies it, so every lookup by name fails with
		// this exception before that point.
		if (this.mod == null)
			throw new Exception("Diese Funktion kann erst aufgerufen werden, sobald das Modell gel\u00c3\u00b6st wurde!");
		return this.mod;
	}

	/**
	 * Setting the Handler, which provides the data handler.
	 * 
	 * @param handler
	 */
	protected void setHandler(IloLipModellHandler handler) {
		this.handler = handler;
	}

	/**
	 * Getting a single Integer value from OPL Model.
	 * 
	 * @param paramName
	 * @return
	 */
	protected int getInt(String paramName) throws Exception {
		return getOplModel().getElement(paramName).asInt();
	}

	/**
	 * Getting a single Float value from OPL Model.
	 * 
	 * @param paramName
	 * @return
	 */
	protected float getFloat(String paramName) throws Exception {
		// Narrowing to float can lose precision and turns values beyond the float range into
		// infinity.
		return (float) getOplModel().getElement(paramName).asNum();
	}

	/**
	 * Getting a single Double value from OPL Model.
	 * 
	 * @param paramName
	 * @return
	 */
	protected double getDouble(String paramName) throws Exception {
		return getOplModel().getElement(paramName).asNum();
	}

	/**
	 * Getting a single String value from OPL Model.
	 * 
	 * @param paramName
	 * @return
	 */
	protected String getString(String paramName) throws Exception {
		return getOplModel().getElement(paramName).asString();
	}

	/* ************************************************************ */
	/* ***************** CONVERTING DATA ********************** */
	/* ******************************************************************* */

	private IloLipModellHandler getHandler() throws Exception {
		// handler is set only through setHandler; addElement fails here until it has been set.
		if (handler == null)
			throw new Exception("Diese Funktion kann erst aufgerufen werden, sobald das Modell gel\u00c3\u00b6st wurde!");
		return handler;
	}

	/**
	 * Adds an element to the IloOplDataHandler.
	 * 
	 * @param paramName
	 * @param value
	 * @param asElement
	 *            whether the value is wrapped in its own element
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public void addElement(String paramName, Object value, boolean asElement)
			throws IllegalArgumentException, IllegalAccessException, Exception {
		// Recursive calls pass asElement as false, so only the outermost call opens and closes the
		// named element. Array items, set keys and indexed values are all written inside it. value
		// must not be null, since getClass is called on it.
		IloOplDataHandler handler = getHandler().getDataHandler();
		Class<?> type = value.getClass();
		if (asElement)
			handler.startElement(paramName);

		// The array test comes first, so arrays of any supported element type, including nested
		// arrays, are written item by item under the same rules.
		if (type.isArray()) {
			int arrLength = Array.getLength(value);
			handler.startArray();
			for (int i = 0; i < arrLength; i++) {
				Object arrayElement = Array.get(value, i);
				addElement(paramName, arrayElement, false);
			}
			handler.endArray();
		} else if (IloLipType.isInt(type)) {
			handler.addIntItem((Integer) value);
		} else if (IloLipType.isDouble(type)) {
			handler.addNumItem((Double) value);
		} else if (IloLipType.isFloat(type)) {
			handler.addNumItem((Float) value);
		} else if (IloLipType.isString(type)) {
			handler.addStringItem((String) value);
		} else if (IloLipType.isAssociativeList(type)
				&& ((AssociativeList) value).getIsSet()) {
			// A list flagged as a set writes only its keys. This branch must stay ahead of the
			// general AssociativeList branch, which would otherwise take every list.
			handler.startSet();
			for (AssociativeObject asso : ((AssociativeList) value)) {
				addElement(paramName, asso.getKey(), false);
			}
			handler.endSet();
		} else if (IloLipType.isAssociativeList(type)) {
			// Each value is preceded by its index, whose setter is chosen from the list's key
			// class. Any key class other than String, Integer or Double is cast to Float, so other
			// key types throw ClassCastException.
			handler.startIndexedArray();
			AssociativeList me = (AssociativeList) value;
			for (AssociativeObject asso : me) {
				if (me.getKeyClass() == String.class) {
					handler.setItemStringIndex((String) asso.getKey());
				} else if (me.getKeyClass() == Integer.class) {
					handler.setItemIntIndex((Integer) asso.getKey());
				} else if (me.getKeyClass() == Double.class) {
					handler.setItemNumIndex((Double) asso.getKey());
				} else {
					handler.setItemNumIndex((Float) asso.getKey());
				}
				addElement(paramName, asso.getValue(), false);
			}
			handler.endIndexedArray();
		} else {
			throw new Exception(paramName + " has an invalied type!");
		}

		if (asElement)
			handler.endElement();
	}

	/**
	 * Collects all information from the ILOCPLEX solver solution and puts them
	 * to the fields.
	 * 
	 * @param o
	 * @param f
	 * @param name
	 * @throws Exception
	 */
	public Object setFieldValue(Object o, Field f, String name, boolean getMaxIndex)
			throws Exception {
		// Dispatches on the declared field type, not the runtime value. Arrays of one to five
		// dimensions of int, float, double and String are supported. o is used only for
		// AssociativeList fields, where its value is the template.
		Class<?> type = f.getType();
		/* Natural datatypes */
		if (IloLipType.isInt(type)) {
			return getInt(name);
		} else if (IloLipType.isFloat(type)) {
			return getFloat(name);
		} else if (IloLipType.isDouble(type)) {
			return getDouble(name);
		} else if (IloLipType.isString(type)) {
			return getString(name);

			/* One Dim Lists */
		} else if (IloLipType.isInt1Dim(type)) {
			return getInt1Dim(name, getMaxIndex);
		} else if (IloLipType.isInt2Dim(type)) {
			return getInt2Dim(name, getMaxIndex);
		} else if (IloLipType.isInt3Dim(type)) {
			return getInt3Dim(name, getMaxIndex);
		} else if (IloLipType.isInt4Dim(type)) {
			return getInt4Dim(name, getMaxIndex);
		} else if (IloLipType.isInt5Dim(type)) {
			return getInt5Dim(name, getMaxIndex);

		} else if (IloLipType.isFloat1Dim(type)) {
			return getFloat1Dim(name, getMaxIndex);
		} else if (IloLipType.isFloat2Dim(type)) {
			return getFloat2Dim(name, getMaxIndex);
		} else if (IloLipType.isFloat3Dim(type)) {
			return getFloat3Dim(name, getMaxIndex);
		} else if (IloLipType.isFloat4Dim(type)) {
			return getFloat4Dim(name, getMaxIndex);
		} else if (IloLipType.isFloat5Dim(type)) {
			return getFloat5Dim(name, getMaxIndex);

		} else if (IloLipType.isDouble1Dim(type)) {
			return getDouble1Dim(name, getMaxIndex);
		} else if (IloLipType.isDouble2Dim(type)) {
			return getDouble2Dim(name, getMaxIndex);
		} else if (IloLipType.isDouble3Dim(type)) {
			return getDouble3Dim(name, getMaxIndex);
		} else if (IloLipType.isDouble4Dim(type)) {
			return getDouble4Dim(name, getMaxIndex);
		} else if (IloLipType.isDouble5Dim(type)) {
			return getDouble5Dim(name, getMaxIndex);

		} else if (IloLipType.isString1Dim(type)) {
			return getString1Dim(name, getMaxIndex);
		} else if (IloLipType.isString2Dim(type)) {
			return getString2Dim(name, getMaxIndex);
		} else if (IloLipType.isString3Dim(type)) {
			return getString3Dim(name, getMaxIndex);
		} else if (IloLipType.isString4Dim(type)) {
			return getString4Dim(name, getMaxIndex);
		} else if (IloLipType.isString5Dim(type)) {
			return getString5Dim(name, getMaxIndex);

		} else if (IloLipType.isAssociativeList(type)) {
			return getAssociativeList(o, name);
		} else {
			throw new Exception(name + " has an invalied type!");
		}
	}

	/**
	 * Generating an AssociativeList from a map
	 * 
	 * @param source
	 * @param name
	 *            (per Reflection Field)
	 * @return
	 * @throws Exception
	 */
	protected AssociativeList getAssociativeList(Object source, String name)
			throws Exception {
		// The field name becomes the source and the field's current value becomes the template.
		// The field must therefore already hold an AssociativeList that describes the key type,
		// value type and nesting.
		return getAssociativeList(name, (AssociativeList) source);
	}

	/**
	 * Generating an Associative List from ILOCPLEX Maps.
	 * 
	 * @param source
	 * @param al
	 * @return
	 * @throws Exception
	 */
	protected AssociativeList getAssociativeList(Object source, AssociativeList al)
			throws Exception {
		// The key class, value class and ordering are taken from al, which serves only as a shape
		// template. None of its own entries are copied into the result.
		Class<? extends Comparable> keyClass = al.getKeyClass();
		Class<? extends Comparable> valueClass = al.getValueClass();
		AssociativeList.OrderType ordering = al.getOrderType();
		IloMap map = null;
		/* Getting the Reference Map */
		if (source instanceof String) {
			if (valueClass == Integer.class) {
				map = getIntMap(source);
			} else if (valueClass == Double.class || valueClass == Float.class) {
				map = getNumMap(source);
			}
		} else if (source instanceof IloIntMap) {
			map = (IloIntMap) source;
		} else if (source instanceof IloNumMap) {
			map = (IloNumMap) source;
		} else {
			throw new Exception("Unknown Datatype");
		}

		/* Filling the ass List */
		AssociativeList res = new AssociativeList(map.getSize(), false, ordering,
				keyClass, valueClass);
		Iterator<?> it = getIterator(map);
		while (it.hasNext()) {
			Object next = it.next();
			// next is a single object, so at most one of s, i and d is non-null. The helper
			// methods rely on this to pick the matching lookup overload.
			Integer i = null;
			String s = null;
			Double d = null;
			if (next instanceof String) {
				s = (String) next;
			}
			if (next instanceof Integer) {
				i = (Integer) next;
			}

			if (next instanceof Double) {
				d = (Double) next;
			}

			/* Can it get deeper? */
			try {
				/* Generating the new Map */
				IloMap m2 = getMapBasedUponIndexType(map, d, i, s, next);
				// Depth is decided by trial. Descending succeeds only if the map has a sub-map for
				// this key and the first entry of al holds an AssociativeList to serve as the
				// template for the next level. Any Throwable here makes this key a leaf, including
				// a ClassCastException or a NoSuchElementException from an empty al. Because only
				// the first entry is used as the template, all entries must share the same nested
				// shape.
				AssociativeList asso2 = null;
				/* Parsing it deeper! */
				asso2 = getAssociativeList(m2,
						(AssociativeList) ((AssociativeObject) al.iterator().next())
								.getValue());

				if (s != null) {
					res.add(s, asso2);
				}

				if (i != null) {
					res.add(i, asso2);
				}
				if (d != null) {
					res.add(d, asso2);
				}

			} catch (Throwable e) {

				/* It cannot get deeper, so the recursion stops here! */
				Comparable value = getValueBasedUponIndexType(map, d, i, s, next);
				// Leaf case: the value is read directly from this level. A key that is not a
				// String, Integer or Double yields null here and adds no entry.
				if (i != null) {
					res.add(i, value);
				}

				if (s != null) {
					res.add(s, value);
				}
				if (d != null) {
					res.add(d, value);
				}
			}
		}
		return res;
	}

	/**
	 * Getting the Value if the Associative List cannot get deeper than the
	 * Recursive Method should be stopped.
	 * 
	 * @param map
	 * @param d
	 * @param i
	 * @param s
	 * @param next
	 * @return
	 * @throws IloException
	 */
	@SuppressWarnings("rawtypes")
	private Comparable getValueBasedUponIndexType(IloMap map, Double d, Integer i,
			String s, Object next) throws IloException {
		// The map kind is detected by class name. Anything whose class name lacks "IloIntMap" is
		// treated as an IloNumMap. The lookup checks d, then i, then s, and returns null when all
		// three are null.
		if (map.getClass().getName().contains("IloIntMap")) {
			IloIntMap mapInt = (IloIntMap) map;
			if (d != null) {
				return mapInt.get(d.doubleValue());
			} else if (i != null) {
				return mapInt.get(i.intValue());
			} else if (s != null) {
				return mapInt.get(s);
			}
		} else {
			IloNumMap mapNum = (IloNumMap) map;
			if (d != null) {
				return mapNum.get(d.doubleValue());
			} else if (i != null) {
				return mapNum.get(i.intValue());
			} else if (s != null) {
				return mapNum.get(s);
			}
		}
		return null;
	}

	/**
	 * Fixing the index type for getting the Map bascis!
	 * 
	 * @param map
	 * @param d
	 * @param i
	 * @param s
	 * @param next
	 * @return
	 * @throws IloException
	 */
	private IloMap getMapBasedUponIndexType(IloMap map, Double d, Integer i,
			String s, Object next) throws IloException {
		// Same dispatch as getValueBasedUponIndexType, but it returns the sub-map. A null return
		// makes the caller's recursive call throw "Unknown Datatype", which the caller catches and
		// treats as a leaf.
		if (map.getClass().getName().contains("IloIntMap")) {
			IloIntMap mapInt = (IloIntMap) map;
			if (d != null) {
				return mapInt.getSub(d.doubleValue());
			} else if (i != null) {
				return mapInt.getSub(i.intValue());
			} else if (s != null) {
				return mapInt.getSub(s);
			}
		} else {
			IloNumMap mapNum = (IloNumMap) map;
			if (d != null) {
				return mapNum.getSub(d.doubleValue());
			} else if (i != null) {
				return mapNum.getSub(i.intValue());
			} else if (s != null) {
				return mapNum.getSub(s);
			}
		}
		return null;
	}

	/* ************************************************************ */
	/* ***************** PARSING * DATA ********************** */
	/* ******************************************************************* */
	// Compressed and Recursive Functions on Only supported Map DataTypes:
	// •	ilog.concert.IloIntMap
	// •	ilog.concert.IloNumMap
	// •	ilog.concert.IloSymbolMap

	private Tuple<Integer, Integer> getSizeShift(boolean getMaxIndex,
			IloMap map) {
		// Computes the outer array length and a start offset for one map level. Without
		// getMaxIndex the length is the entry count and the offset is 0, so entries fill slots in
		// iteration order. With getMaxIndex the length is the largest key plus one. Example: keys
		// {1,2,3} give size 4 and shift 1; keys {2,5} give size 6 and shift 4.
		int size = 0;
		int shift = 0;
		if (!getMaxIndex) {
			size = map.getSize();
			shift = 0;
		} else {
			size = getMaxDim(map) + 1;
			shift = size - map.getSize();
		}
		return Tuple.T(size, shift);
	}

	/**
	 * Creates a One Dimensional int Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return int[]
	 * @throws Exception
	 */
	protected int[] getInt1Dim(Object o, boolean getMaxIndex) throws Exception {
		IloIntMap nummap = getIntMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		int[] erg = new int[arrSize];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			// With getMaxIndex each value lands at its own key, so slots with no key keep the
			// default (0, 0.0 or null), and a negative key throws ArrayIndexOutOfBoundsException.
			// Without it, shift is 0 and the value goes to its position in iteration order, so
			// keys {1,2,3} fill slots 0 to 2.
			erg[getMaxIndex ? integer : count + shift] = nummap.get(integer);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a One Dimensional Double Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return double[]
	 * @throws Exception
	 */
	protected double[] getDouble1Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		double[] erg = new double[arrSize];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = nummap.get(integer);
			count++;
		}
		return erg;
	}

	protected int getMaxDim(IloMap map) {
		Iterator<?> iterator = getIterator(map);
		// Starting at 0 means an empty map, or one with only negative keys, yields 0 and so an
		// array of length 1. Every key must be an Integer or the cast throws ClassCastException.
		int max = 0;
		while (iterator.hasNext()) {
			int int1 = (Integer) iterator.next();
			System.out.println(int1);
			max = Math.max(int1, max);
		}
		return max;
	}

	/**
	 * Creates a One Dimensional Float Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return float[]
	 * @throws Exception
	 */
	protected float[] getFloat1Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		float[] erg = new float[arrSize];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = (float) nummap.get(integer);
			count++;
		}

		return erg;
	}

	/**
	 * Creates a One Dimensional String Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return String[]
	 * @throws Exception
	 */
	protected String[] getString1Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloSymbolMap symbolmap = getSymbolMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, symbolmap);
		int arrSize = t.fst();
		int shift = t.snd();
		String[] erg = new String[arrSize];
		Iterator<?> iterator = getIterator(symbolmap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = symbolmap.get(integer);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Two Dimensional int Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return int[][]
	 * @throws Exception
	 */
	protected int[][] getInt2Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloIntMap nummap = getIntMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		int[][] erg = new int[arrSize][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			// Each sub-map is sized on its own, so rows may differ in length and the result can be
			// jagged. In getMaxIndex mode, rows for missing keys stay null. The same flag is
			// passed down to every level.
			erg[getMaxIndex ? integer : count + shift] = getInt1Dim(nummap.getSub(integer), getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Two Dimensional double Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return double[][]
	 * @throws Exception
	 */
	protected double[][] getDouble2Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		double[][] erg = new double[arrSize][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getDouble1Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Two Dimensional String Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return String[][]
	 * @throws Exception
	 */
	protected String[][] getString2Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloSymbolMap strarr = getSymbolMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, strarr);
		int arrSize = t.fst();
		int shift = t.snd();
		String[][] result = new String[arrSize][];
		Iterator<?> iterator = getIterator(strarr);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			result[getMaxIndex ? integer : count + shift] = getString1Dim(strarr.getSub(integer),
					getMaxIndex);
			count++;
		}
		return result;
	}

	/**
	 * Creates a Two Dimensional float Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return float[][]
	 * @throws Exception
	 */
	protected float[][] getFloat2Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		float[][] erg = new float[arrSize][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getFloat1Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Three Dimensional int Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return int[][][]
	 * @throws Exception
	 */
	protected int[][][] getInt3Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloIntMap nummap = getIntMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		int[][][] erg = new int[arrSize][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getInt2Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Three Dimensional double Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return double[][][]
	 * @throws Exception
	 */
	protected double[][][] getDouble3Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		double[][][] erg = new double[arrSize][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getDouble2Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Three Dimensional String Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return String[][][]
	 * @throws Exception
	 */
	protected String[][][] getString3Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloSymbolMap strarr = getSymbolMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, strarr);
		int arrSize = t.fst();
		int shift = t.snd();
		String[][][] result = new String[arrSize][][];
		Iterator<?> iterator = getIterator(strarr);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			result[getMaxIndex ? integer : count + shift] = getString2Dim(strarr.getSub(integer),
					getMaxIndex);
			count++;
		}
		return result;
	}

	/**
	 * Creates a Three Dimensional float Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return float[][][]
	 * @throws Exception
	 */
	protected float[][][] getFloat3Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		float[][][] erg = new float[arrSize][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getFloat2Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Four Dimensional int Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return int[][][][]
	 * @throws Exception
	 */
	protected int[][][][] getInt4Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloIntMap nummap = getIntMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		int[][][][] erg = new int[arrSize][][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getInt3Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Four Dimensional float Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return float[][][][]
	 * @throws Exception
	 */
	protected float[][][][] getFloat4Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		float[][][][] erg = new float[arrSize][][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getFloat3Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Four Dimensional double Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return double[][][][]
	 * @throws Exception
	 */
	protected double[][][][] getDouble4Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		double[][][][] erg = new double[arrSize][][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getDouble3Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Four Dimensional String Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return String[][][][]
	 * @throws Exception
	 */
	protected String[][][][] getString4Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloSymbolMap strarr = getSymbolMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, strarr);
		int arrSize = t.fst();
		int shift = t.snd();
		String[][][][] result = new String[arrSize][][][];
		Iterator<?> iterator = getIterator(strarr);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			result[getMaxIndex ? integer : count + shift] = getString3Dim(strarr.getSub(integer),
					getMaxIndex);
			count++;
		}
		return result;
	}

	/**
	 * Creates a Five Dimensional int Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return int[][][][][]
	 * @throws Exception
	 */
	protected int[][][][][] getInt5Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloIntMap nummap = getIntMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		int[][][][][] erg = new int[arrSize][][][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getInt4Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Five Dimensional float Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return float[][][][][]
	 * @throws Exception
	 */
	protected float[][][][][] getFloat5Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		float[][][][][] erg = new float[arrSize][][][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getFloat4Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Five Dimensional double Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return double[][][][][]
	 * @throws Exception
	 */
	protected double[][][][][] getDouble5Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloNumMap nummap = getNumMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, nummap);
		int arrSize = t.fst();
		int shift = t.snd();
		double[][][][][] erg = new double[arrSize][][][][];

		Iterator<?> iterator = getIterator(nummap);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			erg[getMaxIndex ? integer : count + shift] = getDouble4Dim(nummap.getSub(integer),
					getMaxIndex);
			count++;
		}
		return erg;
	}

	/**
	 * Creates a Five Dimensional String Array.
	 * 
	 * @param o
	 *            : Name of the OPL Variable or the map
	 * @param getMaxIndex
	 * @return String[][][][][]
	 * @throws Exception
	 */
	protected String[][][][][] getString5Dim(Object o, boolean getMaxIndex)
			throws Exception {
		IloSymbolMap strarr = getSymbolMap(o);
		Tuple<Integer, Integer> t = getSizeShift(getMaxIndex, strarr);
		int arrSize = t.fst();
		int shift = t.snd();
		String[][][][][] result = new String[arrSize][][][][];
		Iterator<?> iterator = getIterator(strarr);
		int count = 0;
		while (iterator.hasNext()) {
			Integer integer = (Integer) iterator.next();
			result[getMaxIndex ? integer : count + shift] = getString4Dim(strarr.getSub(integer),
					getMaxIndex);
			count++;
		}
		return result;
	}

	/**
	 * Getting the IntMap (covers also AssociativeObjects)!
	 * 
	 * @param o
	 * @return
	 * @throws Exception
	 */
	private IloIntMap getIntMap(Object o) throws Exception {
		// A String is taken as an OPL element name and resolved in the current model. Any other
		// object must already be an IloIntMap or the cast throws ClassCastException. A null o
		// throws NullPointerException.
		if (IloLipType.isString(o.getClass())) {
			return getOplModel().getElement((String) o).asIntMap();
		} else {
			return (IloIntMap) o;
		}
	}

	/**
	 * Getting the NumMap (covers also AssociativeObjects with NumMaps
	 * (Double,Float))!
	 * 
	 * @param o
	 * @return
	 * @throws Exception
	 */
	private IloNumMap getNumMap(Object o) throws Exception {
		// Same rule as getIntMap, but a non-String object must already be an IloNumMap.
		if (IloLipType.isString(o.getClass())) {
			return this.getOplModel().getElement((String) o).asNumMap();
		} else {
			return (IloNumMap) o;
		}
	}

	/**
	 * Getting the StringMap (covers also AssociativeObjects)!
	 * 
	 * @param o
	 * @return
	 * @throws Exception
	 */
	private IloSymbolMap getSymbolMap(Object o) throws Exception {
		// Same rule as getIntMap, but a non-String object must already be an IloSymbolMap.
		if (IloLipType.isString(o.getClass())) {
			return this.getOplModel().getElement((String) o).asSymbolMap();
		} else {
			return (IloSymbolMap) o;
		}
	}

	/**
	 * Getting an Indexer for ILOCPLEX Maps
	 * 
	 * @param map
	 * @return
	 */
	protected Iterator<?> getIterator(IloMap map) {
		// Only the first indexer dimension is walked; deeper levels are reached by the callers
		// through getSub. This order decides slot positions when getMaxIndex is false.
		return map.makeMapIndexer().get(0).iterator();
	}

	void solved(double obj, IloOplModel mod) throws Exception,
			IllegalArgumentException, IllegalAccessException {
		// Order matters here. The result and the OPL model are set before modell.solved(), so code
		// it runs can call getOplModel and the get methods without hitting the not-yet-solved
		// exception.
		modell.setResult(obj);
		this.setMod(mod);
		this.modell.solved();
	}

}
