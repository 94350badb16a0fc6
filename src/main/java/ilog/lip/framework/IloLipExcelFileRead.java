/*
 * Reads values back from an .xls workbook with Apache POI's HSSF classes; the workbook is opened
 * once in the constructor and held in excel for every later read. Scalars are looked up by name in
 * the two-column 'Variable' sheet. Arrays and associative lists come from a sheet named after the
 * variable, located by getTatsaechlichesSheet. The array and list readers create no containers:
 * the caller passes a preallocated array, or a list whose keys already exist. Its size and key
 * types decide which cells are read, and it is filled in place and returned.
 */
package ilog.lip.framework;

import ilog.lip.framework.datatypes.AssociativeList;
import ilog.lip.framework.datatypes.AssociativeObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class IloLipExcelFileRead {


    HSSFWorkbook excel;


    /**
     * Das Excel-File wird instanziiert.
     * @param filename
     */
    public IloLipExcelFileRead(String filename) throws IOException {

            excel = new HSSFWorkbook(new FileInputStream(filename));
    }

    /**
     * Einen Integer aus einer Exceldatei einlesen.
     *
     * @param name der Variable, deren Wert eingelesen werden soll
     * @return int-Wert der Variable
     */
    public int readInt(String name) throws Exception {

        // Scans column A from row 0 for the name and returns the number in column B. The loop
        // condition tests the row just examined, so the scan ends after the first row whose name
        // cell is empty. If the name is never found, 0 is returned.
        HSSFSheet sheet = getTatsaechlichesSheet("Variable");
        HSSFRow  row    = null;
        int i = 0;
        int k = 0;

        do {
            row = sheet.getRow(i);
            if (row.getCell(0).getStringCellValue().equals(name)) {
                // Only numeric cells are accepted; the cast truncates the stored double, so 3.9
                // reads as 3.
                if (row.getCell(1).getCellType() != Cell.CELL_TYPE_NUMERIC) {
                    throw new Exception("Der Wert von "+ name +" ist kein Integer!");
                }
                k = (int)row.getCell(1).getNumericCellValue();
                break;
            }
            i++;
        } while (!row.getCell(0).getStringCellValue().equals(""));

        return k;
    }

    /**
     * Floats aus einer Exceldatei einlesen.
     *
     * @param name in Datei, für den der neue Wert gesetzt werden soll
     * @return Float-Wert
     */
    public float readFloat(String name) throws Exception {

        // Same scan as readInt; the number is narrowed to float, and 0.0f is returned when the
        // name is absent.
        HSSFSheet sheet = getTatsaechlichesSheet("Variable");
        HSSFRow  row = null;
        int i = 0;
        float k = 0.0f;

        do {
            row = sheet.getRow(i);
            if (row.getCell(0).getStringCellValue().equals(name)) {
                if (row.getCell(1).getCellType() != Cell.CELL_TYPE_NUMERIC) {
                    throw new Exception("Der Wert von "+ name +" ist keine Fliesskommazahl!");
                }
                k = (float)row.getCell(1).getNumericCellValue();
                break;
            }
            i++;
        } while (!row.getCell(0).getStringCellValue().equals(""));

        return k;
    }

    /**
     * Double aus einer Exceldatei einlesen.
     *
     * @param name der Variable, deren Wert eingelesen werden soll
     * @return double-Wert der Variable
     */
    public double readDouble(String name) throws Exception {

        // Same scan; the cell's double is returned unchanged, or 0.0 if the name is absent.
        HSSFSheet sheet = getTatsaechlichesSheet("Variable");
        HSSFRow  row    = null;
        int i    = 0;
        double k = 0.0d;

        do {
            row = sheet.getRow(i);
            if (row.getCell(0).getStringCellValue().equals(name)) {
                if (row.getCell(1).getCellType() != Cell.CELL_TYPE_NUMERIC) {
                    throw new Exception("Der Wert von "+ name +" ist keine Fliesskommazahl!");
                }
                k = row.getCell(1).getNumericCellValue();
                break;
            }
            i++;
        } while (!row.getCell(0).getStringCellValue().equals(""));

        return k;
    }

    /**
     * Strings aus den Dateien einlesen.
     * @param name der im Modell definierten Variable, für die der Wert der Datei ausgelesen werden soll
     * @return String Wert der Variable
     */
    public String readString(String name) throws Exception {

        // Same scan, but without a cell type check; null is returned when the name is absent.
        HSSFSheet sheet = getTatsaechlichesSheet("Variable");
        HSSFRow  row    = null;
        int i = 0;
        String k = null;

        do {
            row = sheet.getRow(i);
            if (row.getCell(0).getStringCellValue().equals(name)) {
                k = row.getCell(1).getStringCellValue();
                break;
            }
            i++;
        } while (!row.getCell(0).getStringCellValue().equals(""));
        return k;
    }

    /**
     * Fills the caller's array in place from row 0, columns 0 to length-1, so the array's length
     * decides how many cells are read. A non-numeric cell aborts with an exception after the
     * earlier elements have already been overwritten.
     */
    public int[] readInt1Dim(String s, Object or) throws Exception {

           HSSFSheet sheet = this.getTatsaechlichesSheet(s);
           HSSFCell cell   = null;

           int[] ints = (int[])or;
           for (int i = 0; i < ints.length; i++){

               cell = sheet.getRow(0).getCell(i);
               if (cell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
                   throw new Exception("Nicht alle Werte von "+ s +" sind ganze Zahlen!");
               }
               // The cast truncates toward zero, so 2.7 becomes 2.
               ints[i] = (int)cell.getNumericCellValue();
            }
           return ints;
    }

    /**
     * Same layout as readInt1Dim: row 0, one column per element, no narrowing.
     */
    public double[] readDouble1Dim(String s, Object or) throws Exception {

        HSSFSheet sheet = this.getTatsaechlichesSheet(s);
        HSSFCell cell = null;

        double[] doubles = (double[])or;
        for (int i = 0; i < doubles.length; i++){

            cell = sheet.getRow(0).getCell(i);
            if (cell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
                throw new Exception("Nicht alle Werte von "+ s +" sind ganze Fliesskommazahlen!");
            }
            doubles[i] = cell.getNumericCellValue();
        }
        return doubles;
    }

    /**
     * Same layout as readInt1Dim; each double is narrowed to float.
     */
    public float[] readFloat1Dim(String s, Object or) throws Exception {

        HSSFSheet sheet = this.getTatsaechlichesSheet(s);
        HSSFCell cell = null;

        float[] floats = (float[])or;
        for (int i = 0; i < floats.length; i++){

            cell = sheet.getRow(0).getCell(i);
            if (cell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
                throw new Exception("Nicht alle Werte von "+ s +" sind ganze Fliesskommazahlen!");
            }
            floats[i] = (float)cell.getNumericCellValue();
        }
        return floats;
    }

    /**
     * Same layout; only text cells are accepted.
     */
    public String[] readString1Dim(String s, Object or) throws Exception {

        HSSFSheet sheet = this.getTatsaechlichesSheet(s);
        HSSFCell cell = null;

        String[] strings = (String[])or;
        for (int i = 0; i < strings.length; i++){

            cell = sheet.getRow(0).getCell(i);
            if (cell.getCellType() != Cell.CELL_TYPE_STRING) {
                throw new Exception("Nicht alle Werte von "+ s +" sind Texte!");
            }
            strings[i] = cell.getStringCellValue();
        }
        return strings;
    }

    /**
     * Row i of the sheet fills ints[i], and each row reads as many columns as its own inner array
     * has, so ragged arrays are read row by row.
     */
    public int[][] readInt2Dim(String s, Object or) throws Exception {

        HSSFSheet sheet = this.getTatsaechlichesSheet(s);
        HSSFRow   row   = null;
        HSSFCell  cell  = null;

        int[][] ints = (int[][])or;
        for (int i = 0; i < ints.length; i++){

            row = sheet.getRow(i);
            for (int k = 0; k < ints[i].length; k++) {

                cell = row.getCell(k);
                if (cell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
                    throw new Exception("Nicht alle Werte von "+ s +" sind ganze Zahlen!");
                }
                ints[i][k] = (int)cell.getNumericCellValue();
            }
        }
        return ints;
    }

    /**
     * Same row-by-column walk as readInt2Dim, keeping full double values.
     */
    public double[][] readDouble2Dim(String s, Object or) throws Exception {

        HSSFSheet sheet = this.getTatsaechlichesSheet(s);
        HSSFRow   row   = null;
        HSSFCell  cell  = null;

        double[][] doubles = (double[][])or;
        for (int i = 0; i < doubles.length; i++){

            row = sheet.getRow(i);
            for (int k = 0; k < doubles[i].length; k++) {

                cell = row.getCell(k);
                if (cell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
                    throw new Exception("Nicht alle Werte von "+ s +" sind ganze Fliesskommazahlen!");
                }
                doubles[i][k] = cell.getNumericCellValue();
            }
        }
        return doubles;
    }

    /**
     * Same walk; each value is narrowed to float.
     */
    public float[][] readFloat2Dim(String s, Object or) throws Exception {

        HSSFSheet sheet = this.getTatsaechlichesSheet(s);
        HSSFRow   row   = null;
        HSSFCell  cell  = null;

        float[][] floats = (float[][])or;
        for (int i = 0; i < floats.length; i++){

            row = sheet.getRow(i);
            for (int k = 0; k < floats[i].length; k++) {

                cell = row.getCell(k);
                if (cell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
                    throw new Exception("Nicht alle Werte von "+ s +" sind ganze Fliesskommazahlen!");
                }
                floats[i][k] = (float)cell.getNumericCellValue();
            }
        }
        return floats;
    }

    /**
     * Same walk; any cell that is not text aborts the read.
     */
    public String[][] readString2Dim(String s, Object or) throws Exception {

        HSSFSheet sheet = this.getTatsaechlichesSheet(s);
        HSSFRow   row   = null;
        HSSFCell  cell  = null;

        String[][] strings = (String[][])or;
        for (int i = 0; i < strings.length; i++){

            row = sheet.getRow(i);
            for (int k = 0; k < strings[i].length; k++) {

                cell = row.getCell(k);
                if (cell.getCellType() != Cell.CELL_TYPE_STRING) {
                    throw new Exception("Nicht alle Werte von "+ s +" sind Texte!");
                }
                strings[i][k] = cell.getStringCellValue();
            }
        }
        return strings;
    }

    /**
     * Writes into the objects that list.get returns for keys found in the sheet instead of adding
     * entries, so the list's keys and dimension must be set up before the call.
     */
    public AssociativeList readAssociativeList(String s, Object or) throws Exception {

        AssociativeList list = (AssociativeList)or;

        int dim = list.getDimension();
        HSSFSheet sheet = this.getTatsaechlichesSheet(s);

        // One dimension: row 0 holds the keys, and row 1 holds the value for each key in the same
        // column.
        if (dim == 1) {

            Cell cell0 = null;

            HSSFRow row0 = sheet.getRow(0);
            HSSFRow row1 = sheet.getRow(1);

            // The row iterator visits only cells that exist, so gaps in row 0 are skipped.
            Iterator it = row0.iterator();
            while(it.hasNext()) {

                cell0 = (Cell)it.next();

                int index = cell0.getColumnIndex();

                Comparable comp;
                // Keys are converted to the list's key class; any other class, Double included,
                // falls back to the raw double.
                if (list.getKeyClass() == Integer.class) {
                    comp = (int) cell0.getNumericCellValue();
                } else if (list.getKeyClass() == Long.class) {
                    comp = (long) cell0.getNumericCellValue();
                } else if (list.getKeyClass() == Float.class) {
                    comp = (float) cell0.getNumericCellValue();
                } else if (list.getKeyClass() == String.class) {
                    comp = cell0.getStringCellValue();
                } else {
                    comp = cell0.getNumericCellValue();
                }

                AssociativeObject obj = list.get(comp);
                // Values other than Integer, Long or Float are stored as doubles.
                if (list.getValueClass() == Integer.class) {
                    obj.setValue((int) row1.getCell(index).getNumericCellValue());
                } else if (list.getValueClass() == Long.class) {
                    obj.setValue((long) row1.getCell(index).getNumericCellValue());
                } else if (list.getValueClass() == Float.class) {
                    obj.setValue((float) row1.getCell(index).getNumericCellValue());
                } else {
                    obj.setValue(row1.getCell(index).getNumericCellValue());
                }
            }

        } else if (dim == 2) {

            // Two dimensions: row 0 holds the inner keys from column B on, and each later row has
            // its outer key in column A. For example, the cell in Excel row 3, column C holds the
            // value for the outer key in A3 and the inner key in C1.
            HSSFRow row0 = sheet.getRow(0);
            Iterator it = sheet.iterator();

            while(it.hasNext()) {

                Row row1 = (Row)it.next();
                // Row 0 is the header, not data.
                if (row1.getRowNum() == 0) {
                    continue;
                }

                Comparable s1 = null;
                // The outer key uses the outer list's key class; a class other than these five
                // leaves s1 null.
                if (list.getKeyClass() == Integer.class) {
                    s1 = (int) row1.getCell(0).getNumericCellValue();
                } else if (list.getKeyClass() == String.class) {
                    s1 = row1.getCell(0).getStringCellValue();
                } else if (list.getKeyClass() == Float.class) {
                    s1 = (float) row1.getCell(0).getNumericCellValue();
                } else if (list.getKeyClass() == Double.class) {
                    s1 = row1.getCell(0).getNumericCellValue();
                } else if (list.getKeyClass() == Long.class) {
                    s1 = (long) row1.getCell(0).getNumericCellValue();
                }

                // Each outer entry's value is itself an AssociativeList keyed by the header keys.
                AssociativeList list2 = (AssociativeList)list.get(s1).getValue();

                Iterator it2 = row1.iterator();
                Cell cell0 = null;

                while(it2.hasNext()) {

                    cell0 = (Cell)it2.next();
                    int i = cell0.getColumnIndex();
                    // Column A holds the outer key, not a value.
                    if (i == 0) {
                        continue;
                    }

                    Comparable keyComp = null;
                    // The inner key is read from the header cell in the same column and converted
                    // to the inner list's key class.
                    if (list2.getKeyClass() == Integer.class) {
                        keyComp = (int) row0.getCell(i).getNumericCellValue();
                    } else if (list2.getKeyClass() == String.class) {
                        keyComp = row0.getCell(i).getStringCellValue();
                    } else if (list2.getKeyClass() == Float.class) {
                        keyComp = (float) row0.getCell(i).getNumericCellValue();
                    } else if (list2.getKeyClass() == Double.class) {
                        keyComp = row0.getCell(i).getNumericCellValue();
                    } else if (list2.getKeyClass() == Long.class) {
                        keyComp = (long) row0.getCell(i).getNumericCellValue();
                    }

                    AssociativeObject obj = list2.get(keyComp);
                    // The value type is taken from the outer list, not from list2.
                    if (list.getValueClass() == Integer.class) {
                        obj.setValue((int) row1.getCell(i).getNumericCellValue());
                    } else if (list.getValueClass() == Long.class) {
                        obj.setValue((long) row1.getCell(i).getNumericCellValue());
                    } else if (list.getValueClass() == Float.class) {
                        obj.setValue((float) row1.getCell(i).getNumericCellValue());
                    } else {
                        obj.setValue(row1.getCell(i).getNumericCellValue());
                    }
                }
            }
        }

        return list;
    }

    /**
     * POI's getSheet matches names ignoring case, so when the sheet found differs in case, the
     * name with suffix 2, then 3, and so on is tried until a name matches exactly. If no sheet is
     * found, null is returned. For "x" with sheets "X" and "x2", the first lookup returns "X",
     * which differs, so "x2" is returned.
     */
    private HSSFSheet getTatsaechlichesSheet(String value) {

        HSSFSheet sheet = null;
        int i = 1;

        while (true) {

            // The first attempt uses the bare name; suffixes start at 2.
            String s = (i == 1 ? "" : Integer.toString(i));

            sheet = excel.getSheet(value + s);
            if (sheet == null) {
                break;
            } else if (!(value + s).equals(sheet.getSheetName())) {
                i++;
            } else  {
                break;
            }
        }

        return sheet;
    }
}
