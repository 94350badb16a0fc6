/*
 * Renders numeric scalars and int, float and double arrays of up to five dimensions as bracketed
 * text, and prints them to standard output. The format overloads build the strings. Each print
 * overload calls format with inOneLine true, which yields the "name = #[ ... ]#;" block form. With
 * inOneLine false the result is a bare "[ ... ]", which formatHashMap uses inside its own block.
 * formatInputField and print(IloLipField) dispatch on IloLipType checks to the matching overload
 * and throw for any other type.
 */
package ilog.lip.framework;

import java.util.HashMap;

public class IloLipFormat {

  /**
   * Prints one field if it carries an output annotation. Scalars appear as "name = value" without
   * the trailing semicolon that format adds. Arrays use the block form. Any type not matched here,
   * such as String, ends in the exception.
   */
  public static void print(IloLipField field) throws Exception {
    // A field without an output annotation prints nothing. The input annotation is not consulted.
    if( field.getOutput() == null){
      return;
    }
    @SuppressWarnings("rawtypes")
    Class type = field.getType();
    String name = field.getName();
    if( IloLipType.isInt(type)){
      // The cast expects the captured value to be a boxed Integer; other value classes throw
      // ClassCastException.
      int value = ((Integer)field.getValue()).intValue();
      System.out.println(name + " = " + value);
      return;
    } else if(IloLipType.isFloat(type)){
      float value = ((Float)field.getValue()).floatValue();
      System.out.println(name + " = " + value);
      return;
    } else if(IloLipType.isDouble(type)){
      double value = ((Double) field.getValue()).doubleValue();
      System.out.println(name + " = " + value);
      return;
    } else if(IloLipType.isInt1Dim(type)){
      print(name, (int[])field.getValue());
      return;
    } else if(IloLipType.isInt2Dim(type)){
      print(name, (int[][])field.getValue());
      return;
    }else if(IloLipType.isInt3Dim(type)){
      print(name, (int[][][])field.getValue());
      return;
    } else if(IloLipType.isInt4Dim(type)){
      print(name, (int[][][][])field.getValue());
      return;
    } else if(IloLipType.isInt5Dim(type)){
      print(name, (int[][][][][])field.getValue());
      return;
    } else if(IloLipType.isFloat1Dim(type)){
      print(name, (float[])field.getValue());
      return;
    } else if(IloLipType.isFloat2Dim(type)){
      print(name, (float[][])field.getValue());
      return;
    } else if(IloLipType.isFloat3Dim(type)){
      print(name, (float[][][])field.getValue());
      return;
    } else if(IloLipType.isFloat4Dim(type)){
      print(name, (float[][][][])field.getValue());
      return;
    } else if(IloLipType.isFloat5Dim(type)){
      print(name, (float[][][][][])field.getValue());
      return;
    } else if(IloLipType.isDouble1Dim(type)){
      print(name, (double[])field.getValue());
      return;
    } else if(IloLipType.isDouble2Dim(type)){
      print(name, (double[][])field.getValue());
      return;
    } else if(IloLipType.isDouble3Dim(type)){
      print(name, (double[][][])field.getValue());
      return;
    } else if(IloLipType.isDouble4Dim(type)){
      print(name, (double[][][][])field.getValue());
      return;
    }else if(IloLipType.isDouble5Dim(type)){
      print(name, (double[][][][][])field.getValue());
      return;
    }
    // Only reached when no branch matched, since every matched branch returns.
    throw new Exception(name + " has an invalied type!");
  }

  /**
   * Runtime-class counterpart of print. It returns "name = v;" for scalars and the array text for
   * arrays, each followed by a newline. When inOneLine is false, name does not appear in array
   * output, because startFormat drops it.
   */
  private static String formatInputField(String name, Object value, boolean inOneLine) throws Exception{
    @SuppressWarnings("rawtypes")
    Class type = value.getClass();
    String returnstring = "";
    if(IloLipType.isInt(type)){
      returnstring = format(name, (Integer)value);
    } else if(IloLipType.isFloat(type)){
      returnstring = format(name, (Float)value);
    } else if(IloLipType.isDouble(type)){
      returnstring = format(name, (Double)value);
    } else if(IloLipType.isInt1Dim(type)){
      returnstring = format(name, (int[])value, inOneLine);
    } else if(IloLipType.isInt2Dim(type)){
      returnstring = format(name, (int[][])value, inOneLine);
    }

    else if(IloLipType.isInt3Dim(type)){
      returnstring = format(name, (int[][][])value, inOneLine);
    } else if(IloLipType.isInt4Dim(type)){
      returnstring = format(name, (int[][][][])value, inOneLine);
    } else if(IloLipType.isInt5Dim(type)){
      returnstring = format(name, (int[][][][][])value, inOneLine);
    } else if(IloLipType.isFloat1Dim(type)){
      returnstring = format(name, (float[])value, inOneLine);
    } else if(IloLipType.isFloat2Dim(type)){
      returnstring = format(name, (float[][])value, inOneLine);
    } else if(IloLipType.isFloat3Dim(type)){
      returnstring = format(name, (float[][][])value, inOneLine);
    } else if(IloLipType.isFloat4Dim(type)){
      returnstring = format(name, (float[][][][])value, inOneLine);
    } else if(IloLipType.isFloat5Dim(type)){
      returnstring = format(name, (float[][][][][])value, inOneLine);
    } else if(IloLipType.isDouble1Dim(type)){
      returnstring = format(name, (double[])value, inOneLine);
    } else if(IloLipType.isDouble2Dim(type)){
      returnstring = format(name, (double[][])value, inOneLine);
    } else if(IloLipType.isDouble3Dim(type)){
      returnstring = format(name, (double[][][])value,inOneLine);
    } else if(IloLipType.isDouble4Dim(type)){
      returnstring = format(name, (double[][][][])value, inOneLine);
    } else if(IloLipType.isDouble5Dim(type)){
      returnstring = format(name, (double[][][][][])value, inOneLine);
    } else {
      throw new Exception(name + " has an invalied type!");
    }
    // The extra newline means that a block-form array result ends in two newlines, because
    // endFormat already adds one.
    return returnstring+"\n";
  }

  /**
   * Scalar overloads use Java's default string conversion. For example, ("n", 3) gives "n = 3;"
   * and a float 1.5f gives "n = 1.5;".
   */
  public static String format(String name, int value){
    String returnString = "";
    returnString =  name + " = " + value + ";";
    return returnString;
  }
  public static String format(String name, float value){
    String returnString = "";
    returnString =  name + " = " + value + ";";
    return returnString;
  }
  public static String format(String name, double value){
    String returnString = "";
    returnString =  name + " = " + value + ";";
    return returnString;
  }
  /**
   * Block form opens with "name = #[", while the bare form opens with just "[" and ignores name.
   */
  private static String startFormat(String name, boolean inOneLine){
    String end = "";
    if(inOneLine)
      end = name + " = #[";
    else
      end = "[";
    return end;
  }
  /**
   * Block form closes on its own line with "]#;" and a newline, while the bare form closes with "
   * ]" on the same line.
   */
  private static String endFormat(boolean inOneLine){
    String end = "";
    if(inOneLine)
      end = "\n]#;\n";
    else
      end = " ]";
    return end;
  }

  /**
   * Each element gets a leading space. ("x", {1,2}, true) gives "x = #[ 1 2\n]#;\n", and with
   * false it gives "[ 1 2 ]". An empty array gives "x = #[\n]#;\n".
   */
  public static String format(String name, int[] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    // The 1-dimensional overloads are identical apart from the element type. Repeated String += is
    // quadratic in the element count.
    for(int i = 0 ; i < value.length; i++){
      returnString += " " + value[i];
    }
    returnString += endFormat(inOneLine);
    return returnString;
  }

  public static String format(String name, float[] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int i = 0 ; i < value.length; i++){
      returnString += " " + value[i] ;
    }
    returnString += endFormat(inOneLine) ;
    return returnString;
  }

  public static String format(String name, double[] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int i = 0 ; i < value.length; i++){
      returnString += " " + value[i];
    }
    returnString += endFormat(inOneLine) ;
    return returnString;
  }

  /**
   * Each inner array goes on a new line, indented two spaces. {{1,2},{3}} in bare form gives "[\n
   * [ 1 2 ]\n  [ 3 ] ]".
   */
  public static String format(String name, int[][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name,inOneLine);
    for(int u = 0 ; u < value.length; u++){
      returnString += "\n  [";
      // Inner lengths are read per row, so ragged arrays print rows of different widths.
      for(int i = 0 ; i < value[u].length; i++){
        returnString += " " + value[u][i];
      }
      returnString += " ]";
    }
    returnString += endFormat(inOneLine) ;
    return returnString;
  }

  public static String format(String name, float[][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int u = 0 ; u < value.length; u++){
      returnString += "\n  [";
      for(int i = 0 ; i < value[u].length; i++){
        returnString += " " + value[u][i];
      }
      returnString += " ]";
    }
    returnString += endFormat(inOneLine) ;
    return returnString;
  }

  public static String format(String name, double[][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int u = 0 ; u < value.length; u++){
      returnString += "\n  [";
      for(int i = 0 ; i < value[u].length; i++){
        returnString += " " + value[u][i];
      }
      returnString += " ]";
    }
    returnString += endFormat(inOneLine);
    return returnString;
  }

  /**
   * Adds one nesting level. Each outer slice opens with "\n  [ " and closes with "\n  ]", and its
   * rows are indented four spaces, e.g. {{{1}}} in bare form gives "[\n  [ \n    [ 1 ]\n  ] ]".
   */
  public static String format(String name, int[][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int l = 0 ; l < value.length ; l++){
      returnString += "\n  [ ";
      for(int u = 0 ; u < value[l].length; u++){
        returnString += "\n    [";
        for(int i = 0 ; i < value[l][u].length; i++){
          returnString += " " + value[l][u][i];
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine) ;
    return returnString;

  }

  public static String format(String name, float[][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int l = 0 ; l < value.length ; l++){
      returnString += "\n  [ ";
      for(int u = 0 ; u < value[l].length; u++){
        returnString += "\n    [";
        for(int i = 0 ; i < value[l][u].length; i++){
          returnString += " " + value[l][u][i];
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine) ;
    return returnString;
  }

  public static String format(String name, double[][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int l = 0 ; l < value.length ; l++){
      returnString += "\n  [ ";
      for(int u = 0 ; u < value[l].length; u++){
        returnString += "\n    [";
        for(int i = 0 ; i < value[l][u].length; i++){
          returnString += " " + value[l][u][i];
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine);
    return returnString;
  }

  /**
   * The two inner bracket levels both start with "\n    [", so the third and fourth levels share
   * the same four-space indent. Nesting shows only through the brackets.
   */
  public static String format(String name, int[][][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int t = 0 ; t < value.length; t++){
      returnString += "\n  [ ";
      for(int l = 0 ; l < value[t].length ; l++){
        returnString += "\n    [";
        for(int u = 0 ; u < value[t][l].length; u++){
          returnString += "\n    [";
          for(int i = 0 ; i < value[t][l][u].length; i++){
            returnString += " " + value[t][l][u][i];
          }
          returnString += " ]";
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine);
    return returnString;
  }

  public static String format(String name, float[][][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int t = 0 ; t < value.length; t++){
      returnString += "\n  [ ";
      for(int l = 0 ; l < value[t].length ; l++){
        returnString += "\n    [";
        for(int u = 0 ; u < value[t][l].length; u++){
          returnString += "\n    [";
          for(int i = 0 ; i < value[t][l][u].length; i++){
            returnString += " " + value[t][l][u][i];
          }
          returnString += " ]";
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine);
    return returnString;
  }

  public static String format(String name, double[][][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int t = 0 ; t < value.length; t++){
      returnString += "\n  [ ";
      for(int l = 0 ; l < value[t].length ; l++){
        returnString += "\n    [";
        for(int u = 0 ; u < value[t][l].length; u++){
          returnString += "\n    [";
          for(int i = 0 ; i < value[t][l][u].length; i++){
            returnString += " " + value[t][l][u][i];
          }
          returnString += " ]";
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine);
    return returnString;
  }

  /**
   * Five levels follow the same pattern: only the outermost slice gets the two-space "[ " line,
   * and all deeper levels open on four-space lines.
   */
  public static String format(String name, int[][][][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int r = 0 ; r < value.length ; r++){
      returnString += "\n  [ ";
      for(int t = 0 ; t < value[r].length; t++){
        returnString += "\n    [";
        for(int l = 0 ; l < value[r][t].length ; l++){
          returnString += "\n    [";
          for(int u = 0 ; u < value[r][t][l].length; u++){
            returnString += "\n    [";
            for(int i = 0 ; i < value[r][t][l][u].length; i++){
              returnString += " " + value[r][t][l][u][i];
            }
            returnString += " ]";
          }
          returnString += " ]";
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine) ;
    return returnString;
  }

  public static String format(String name, float[][][][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int r = 0 ; r < value.length ; r++){
      returnString += "\n  [ ";
      for(int t = 0 ; t < value[r].length; t++){
        returnString += "\n    [";
        for(int l = 0 ; l < value[r][t].length ; l++){
          returnString += "\n    [";
          for(int u = 0 ; u < value[r][t][l].length; u++){
            returnString += "\n    [";
            for(int i = 0 ; i < value[r][t][l][u].length; i++){
              returnString += " " + value[r][t][l][u][i];
            }
            returnString += " ]";
          }
          returnString += " ]";
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine) ;
    return returnString;
  }

  /**
   * Same layout as the int and float five-level overloads. Only the element type differs, and
   * doubles print with Java's default conversion.
   */
  public static String format(String name, double[][][][][] value, boolean inOneLine){
    String returnString = "";
    returnString += startFormat(name, inOneLine);
    for(int r = 0 ; r < value.length ; r++){
      returnString += "\n  [ ";
      for(int t = 0 ; t < value[r].length; t++){
        returnString += "\n    [";
        for(int l = 0 ; l < value[r][t].length ; l++){
          returnString += "\n    [";
          for(int u = 0 ; u < value[r][t][l].length; u++){
            returnString += "\n    [";
            for(int i = 0 ; i < value[r][t][l][u].length; i++){
              returnString += " " + value[r][t][l][u][i];
            }
            returnString += " ]";
          }
          returnString += " ]";
        }
        returnString += " ]";
      }
      returnString += "\n  ]";
    }
    returnString += endFormat(inOneLine);
    return returnString;
  }

  /**
   * Builds a block with one "key: value" line per map entry, e.g. name "m" and {k=5} gives "\nm =
   * #[\n    k: 5\n]#;\n". Entries follow HashMap iteration order, which is not sorted. A null
   * value fails at getClass.
   */
  public static String formatHashMap(String name, HashMap<?, ?> aHashMap) throws Exception{
    String returnString = "\n" + name + " = #[\n";
    for(Object aKey : aHashMap.keySet()){
      Object aValue = aHashMap.get(aKey);
      returnString += "    " + aKey + ": ";
      if(IloLipType.isArray(aValue.getClass())){
        // Array values use the bare form, so {k=[1,2]} yields "    k: [ 1 2 ]\n". An array type
        // outside formatInputField's list throws.
        returnString +=  formatInputField(name, aValue, false);
      } else {
        // Non-array values are written with their toString.
        returnString += aValue + "\n";
      }
    }
    // Closes with "]#;", matching the closing of the block form produced by endFormat.
    returnString += "]#;\n";
    return returnString;
  }


  /**
   * Every print overload passes inOneLine true. Since the block text already ends in a newline,
   * println leaves a blank line after it.
   */
  public static void print(String name, int[] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, float[] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, double[] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, int[][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, float[][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, double[][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, int[][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, float[][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, double[][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, int[][][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, float[][][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, double[][][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, int[][][][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, float[][][][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }

  public static void print(String name, double[][][][][] value){
    String returnString = format(name, value, true);
    System.out.println(returnString);
  }
}
