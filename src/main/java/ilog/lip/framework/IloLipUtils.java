/*
 * Converts int and float arrays of one to three dimensions into nested Object[] trees of boxed
 * values. It also prints such trees, or single values, as bracketed comma-separated text,
 * recursing until it reaches a non-array element.
 */
package ilog.lip.framework;

public class IloLipUtils {
	public static Object int1DToObjArray(int[] elem) {
		Object[] elemObj = new Object[elem.length];
		for (int i = 0; i < elem.length; i++) {
			elemObj[i] = elem[i];
		}
		return elemObj;
	}

	public static Object int2DToObjArray(int[][] elem) {
		Object[] elemObj = new Object[elem.length];
		for (int i = 0; i < elem.length; i++) {
			// Each row becomes its own Object[], so jagged input stays jagged; a null row throws
			// NullPointerException.
			elemObj[i] = int1DToObjArray(elem[i]);
		}
		return elemObj;
	}

	public static Object int3DToObjArray(int[][][] elem) {
		Object[] elemObj = new Object[elem.length];
		for (int i = 0; i < elem.length; i++) {
			elemObj[i] = int2DToObjArray(elem[i]);
		}
		return elemObj;
	}

	public static Object float1DToObjArray(float[] elem) {
		Object[] elemObj = new Object[elem.length];
		for (int i = 0; i < elem.length; i++) {
			elemObj[i] = elem[i];
		}
		return elemObj;
	}

	public static Object float2DToObjArray(float[][] elem) {
		Object[] elemObj = new Object[elem.length];
		for (int i = 0; i < elem.length; i++) {
			elemObj[i] = float1DToObjArray(elem[i]);
		}
		return elemObj;
	}

	public static Object float3DToObjArray(float[][][] elem) {
		Object[] elemObj = new Object[elem.length];
		for (int i = 0; i < elem.length; i++) {
			elemObj[i] = float2DToObjArray(elem[i]);
		}
		return elemObj;
	}

	public static String intArrayToString(Object elem) {
		StringBuilder sb = new StringBuilder();
		// Primitive arrays such as int[] are not Object[] and fall to toString, so pass the
		// *ToObjArray output: int2DToObjArray(new int[][]{{1,2},{3}}) prints "[[1,2],[3]]".
		if (elem instanceof Object[])
		{
			sb.append("[");
			Object[] elemArr = (Object[])elem;
			for (int i = 0; i < elemArr.length; i++) {
			    sb.append(intArrayToString(elemArr[i]));
			    if(i<elemArr.length - 1) {
			    	sb.append(",");
			    }
			}
			sb.append("]");
		}
		else
		{
			// A null element throws NullPointerException here.
			sb.append(elem.toString());
		}	
		return sb.toString();
	}
	
	/**
	 * Leaves print through Float.toString, so float1DToObjArray(new float[]{1, 2.5f}) gives
	 * "[1.0,2.5]".
	 */
	public static String floatArrayToString(Object elem) {
		StringBuilder sb = new StringBuilder();
		if (elem instanceof Object[])
		{
			sb.append("[");
			Object[] elemArr = (Object[])elem;
			for (int i = 0; i < elemArr.length; i++) {
			    sb.append(intArrayToString(elemArr[i]));
			    if(i<elemArr.length - 1) {
			    	sb.append(",");
			    }
			}
			sb.append("]");
		}
		else
		{
			sb.append(elem.toString());
		}	
		return sb.toString();
	}
	
}
