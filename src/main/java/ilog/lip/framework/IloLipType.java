/*
 * Classifies Java classes into the value shapes the framework handles: int, float, double and
 * String scalars, arrays of those up to five dimensions, and AssociativeList. Each check compares
 * class objects exactly, so other element types such as long[] or Object[] match none of them.
 */
package ilog.lip.framework;

import ilog.lip.framework.datatypes.AssociativeList;

public class IloLipType {

	/* Integer */
	public static boolean isInt(Class<?> cls) {
		// Primitive and boxed forms both count, so int.class and Integer.class both return true.
		return cls == int.class || cls == Integer.class;
	}

	public static boolean isInt1Dim(Class<?> cls) {
		// Only this exact depth matches; int[][] fails here and passes isInt2Dim.
		return cls == int[].class || cls == Integer[].class;
	}

	public static boolean isInt2Dim(Class<?> cls) {
		return cls == int[][].class || cls == Integer[][].class;
	}

	public static boolean isInt3Dim(Class<?> cls) {
		return cls == int[][][].class || cls == Integer[][][].class;
	}

	public static boolean isInt4Dim(Class<?> cls) {
		return cls == int[][][][].class || cls == Integer[][][][].class;
	}

	public static boolean isInt5Dim(Class<?> cls) {
		return cls == int[][][][][].class || cls == Integer[][][][][].class;
	}

	/* Float */
	public static boolean isFloat(Class<?> cls) {
		return cls == float.class || cls == Float.class;
	}

	public static boolean isFloat1Dim(Class<?> cls) {
		return cls == float[].class || cls == Float[].class;
	}

	public static boolean isFloat2Dim(Class<?> cls) {
		return cls == float[][].class || cls == Float[][].class;
	}

	public static boolean isFloat3Dim(Class<?> cls) {
		return cls == float[][][].class || cls == Float[][][].class;
	}

	public static boolean isFloat4Dim(Class<?> cls) {
		return cls == float[][][][].class || cls == Float[][][][].class;
	}

	public static boolean isFloat5Dim(Class<?> cls) {
		return cls == float[][][][][].class || cls == Float[][][][][].class;
	}

	/* Double */
	public static boolean isDouble(Class<?> cls) {
		return cls == double.class || cls == Double.class;
	}

	public static boolean isDouble1Dim(Class<?> cls) {
		return cls == double[].class || cls == Double[].class;
	}

	public static boolean isDouble2Dim(Class<?> cls) {
		return cls == double[][].class || cls == Double[][].class;
	}

	public static boolean isDouble3Dim(Class<?> cls) {
		return cls == double[][][].class || cls == Double[][][].class;
	}

	public static boolean isDouble4Dim(Class<?> cls) {
		return cls == double[][][][].class || cls == Double[][][][].class;
	}

	public static boolean isDouble5Dim(Class<?> cls) {
		return cls == double[][][][][].class || cls == Double[][][][][].class;
	}

	/* String */
	public static boolean isString(Class<?> cls) {
		// String has no primitive form, so only the one class is compared.
		return cls == String.class;
	}

	public static boolean isString1Dim(Class<?> cls) {
		return cls == String[].class;
	}

	public static boolean isString2Dim(Class<?> cls) {
		return cls == String[][].class;
	}

	public static boolean isString3Dim(Class<?> cls) {
		return cls == String[][][].class;
	}

	public static boolean isString4Dim(Class<?> cls) {
		return cls == String[][][][].class;
	}

	public static boolean isString5Dim(Class<?> cls) {
		return cls == String[][][][][].class;
	}

	/* Array-Arithmetics */
	public static boolean isArray(Class<?> cls) {
		// True for any array class, including those no is* check accepts, such as long[].
		return getDimension(cls) > 0;
	}

	/**
	 * Walks getComponentType until null. For int[][][] the first step gives int[][] (dim 1), then
	 * int[] (2) and int (3), so the result is 3. A non-array returns 0, and cls must not be null.
	 */
	public static int getDimension(Class<?> cls) {
		int dim = 1;
		Class<?> c = cls.getComponentType();
		if (c == null) {
			return 0;
		}
		while ((c = c.getComponentType()) != null) {
			dim++;
		}
		return dim;
	}

	/* Special List */
	public static boolean isAssociativeList(Class<?> cls) {
		// Exact match, so a subclass of AssociativeList returns false.
		return cls == AssociativeList.class;
	}
}
