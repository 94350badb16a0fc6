/*
 * Builds, in memory, the text of an OPL .dat file that binds model variables to cells of an .xls
 * workbook with the same base name, and writes it to disk with Save. The constructor starts the
 * text with the SheetConnection line. Each addInputVariable or addOutputVariable call appends one
 * statement: either an inline literal, or a SheetRead/SheetWrite range worked out from the value's
 * shape through getExcelColumn and getExcelColumnName. Scalars from input and output calls share
 * the rowIdx counter, so the order of calls fixes which row of the 'Variable' sheet each scalar
 * uses.
 */
package ilog.lip.framework;

import ilog.lip.framework.datatypes.AssociativeList;
import ilog.lip.framework.datatypes.AssociativeObject;

import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IloLipDatFile {

    private String filename;
    private String path;
    private String content  = "";
    /**
     * Last row used on the 'Variable' sheet; it is incremented before each scalar, so the first
     * scalar of either kind lands in B1, the next in B2.
     */
    private int rowIdx = 0;

    public IloLipDatFile(String path, String filename) {

        this.filename = filename;
        this.path     = path;
        this.content  = content + "SheetConnection sheet(\""+ this.filename +".xls\");";
    }

    /**
     * Returns a literal only when the array's nesting ends in empty arrays everywhere: int[2][0]
     * gives "[[],[]]" and int[0] gives "[]". For int[]{1,2}, the boxed leaves return null, v
     * contains null, s stays empty, and null is returned, so the caller falls back to a sheet
     * range.
     */
    public static String hasFilledArrays(Object array) {

        String s = "";
        if (IloLipType.isArray(array.getClass())) {

            int dim = Array.getLength(array);
            if (dim == 0) {
                return "[]";
            }

            List<String> v = new ArrayList<String>();
            for (int x = 0; x < dim; x++) {
                v.add(hasFilledArrays(Array.get(array, x)));
            }

            if (!v.contains(null)) {
                for (int x = 0; x < v.size(); x++) {
                    s += v.get(x) + ((x == v.size()-1) ? "" : ",");
                }
            }

        } else {
            return null;
        }

        return s.equals("") ? null : "[" + s + "]" ;
    }

    public void addInputVariable(String key, String sheet, Object value, Class<?> type) throws Exception {

        if (IloLipType.isArray(type)) {

            // In einem Array können Elemente (Datensätze)
            // ausgefüllt sein, oder auch nicht ausgefüllt sein, gemischt (Partiell) sein.
            String s = hasFilledArrays(value);
            // A literal is written only for shapes without cells; otherwise the values are read
            // from the variable's own sheet starting at A1.
            if (s != null) {
                this.content += "\n"+ key +"= "+ s +";";
            } else {
                this.content += "\n"+ key +" from SheetRead(sheet, \"'"+ sheet +"'!A1:"+ this.getExcelColumn(sheet, type, value) +"\");";
            }

        } else if (IloLipType.isAssociativeList(type) && ((AssociativeList)value).getIsSet()) {

            AssociativeList assListe = (AssociativeList)value;
            // Keys are stored at each object's index, so an index outside 0..size-1 throws
            // ArrayIndexOutOfBoundsException; the key array then goes through the array branch,
            // giving e.g. A1:C1 for three keys.
            Comparable[] keys = new Comparable[assListe.getSize()];

            Iterator it = assListe.iterator();
            while(it.hasNext()) {

                AssociativeObject assObj = (AssociativeObject)it.next();
                keys[assObj.getIndex()] = assObj.getKey();
            }

            this.addInputVariable(key, sheet, keys , String[].class);

        } else if (IloLipType.isAssociativeList(type)) {

            AssociativeList assocListe = (AssociativeList)value;

            if (!assocListe.containsObject()) {
                this.content += "\n"+ key +"= [];";
            } else {

                int dim = assocListe.getDimension();
                if (dim > 2) {
                    throw new RuntimeException("Es können derzeit maximal zwei-dimensionale Assoziative Arrays exportiert werden.");
                }

                // One-dimensional lists read their values from row 2, one column per entry: size 3
                // gives A2:C2.
                if (dim == 1) {
                    this.content += "\n" + key +" from SheetRead(sheet, \"'"+ sheet +"'!A2:"
                                    + getExcelColumnName(assocListe.getSize()) + "2\");";

                } else if (dim == 2) {

                    // Only the first entry's inner list is checked, and it decides for the whole
                    // list whether inner sets are written inline or a value table is read.
                    AssociativeObject tempAssOb = (AssociativeObject)assocListe.iterator().next();
                    if (((AssociativeList)tempAssOb.getValue()).getIsSet()) {

                        // Produces e.g. #[a:{x,y},b:{z}]#; the counters leave out the comma after
                        // the last element of each level.
                        this.content += "\n" + key + " = #[";

                        int counter1 = 1;
                        Iterator it = assocListe.iterator();
                        while(it.hasNext()) {

                            AssociativeObject assObj = (AssociativeObject)it.next();
                            this.content += assObj.getKey() + ":{";

                            int counter2 = 1;
                            AssociativeList tempAssList = (AssociativeList)assObj.getValue();

                            Iterator it2 = tempAssList.iterator();
                            while (it2.hasNext()) {

                                AssociativeObject tempObj = (AssociativeObject)it2.next();
                                this.content += tempObj.getKey();
                                if (counter2 != tempAssList.getSize()) {
                                    this.content += ",";
                                }

                                counter2++;
                            }

                            this.content += "}";
                            if (counter1 != assocListe.getSize()) {
                                this.content += ",";
                            }

                            counter1++;
                        }

                        this.content += "]#;";

                    } else {

                        // Row 1 and column A hold keys, so both ends of the range shift by one: 3
                        // rows and 4 columns (taken from the first entry) give B2:E4.
                        int rowCounter    = assocListe.getSize();
                        int columnCounter = ((AssociativeList)tempAssOb.getValue()).getSize();

                        this.content += "\n" + key +" from SheetRead(sheet, \"'"+ sheet +"'!B2:"
                                        + getExcelColumnName(columnCounter + 1) + (rowCounter+1) + "\");";
                    }
                }
            }

        } else {
            this.rowIdx += 1;
            this.content += "\n" + key + " from SheetRead(sheet, \"'Variable'!B"+rowIdx+"\");";
        }
    }

    public void addOutputVariable(String key, String sheet, Object value, Class<?> type) throws Exception {

        // Output lists use the same ranges as inputs, and a dimension above 2 throws before
        // anything is appended.
        if (IloLipType.isAssociativeList(type)) {

            AssociativeList assocListe = (AssociativeList)value;
            int dim = assocListe.getDimension();

            if (dim > 2) {
                throw new RuntimeException("Es können derzeit maximal zwei-dimensionale Assoziative Arrays importiert werden.");
            }

            if (dim == 1) {

                this.content += "\n" + key +" to SheetWrite(sheet, \"'"+sheet+"'!A2:"+
                        this.getExcelColumnName(assocListe.getSize()) + "2\");";

            } else if (dim == 2) {

                int rowCounter    = assocListe.getSize();
                int columnCounter = ((AssociativeList)((AssociativeObject)assocListe.iterator().next()).getValue()).getSize();

                this.content += "\n" + key +" to SheetWrite(sheet, \"'"+ sheet +"'!B2:"+
                        this.getExcelColumnName(columnCounter + 1)+ (rowCounter+1) +"\");";
            }

        } else if (!IloLipType.isArray(type)) {

            this.rowIdx += 1;
            content += "\n" + key + " to SheetWrite(sheet, \"'Variable'!B"+rowIdx+"\");";

        } else {

            // Arrays are always written back to a range, even when addInputVariable wrote a
            // literal for them.
            content += "\n" + key +" to SheetWrite(sheet, \"'"+sheet+"'!A1:"+this.getExcelColumn(sheet, type, value)+"\");";
        }
    }

    public void Save() throws Exception {

        // PrintWriter creates or truncates the file at path joined with a forward slash.
        PrintWriter w = new PrintWriter(this.path + "/"+ this.filename +".dat");
        w.write(content);
        w.close();
    }

    /**
     * Returns the bottom-right cell of a range that starts at A1: "A1" for scalars, the column of
     * the length plus row 1 for one dimension (length 3 gives C1), and for two dimensions the
     * column of the first row's length plus the row count (double[3][5] gives E3). Other types, or
     * more than two dimensions, throw; name appears only in error messages.
     */
    private String getExcelColumn(String name, Class<?> type, Object value) throws Exception {

        if (IloLipType.isInt(type) || IloLipType.isFloat(type)
        ||  IloLipType.isDouble(type) || IloLipType.isString(type)) {
            return "A1";
        }

        if (!IloLipType.isArray(type)) {
            throw new Exception(""+name+" has an invalid type!");
        }

        int dim  = IloLipType.getDimension(type);
        int dim1 = 0;
        int dim2 = 0;

        if (dim == 1) {

            dim1 = 1;
            dim2 = Array.getLength(value);
        } else if (dim == 2) {

            dim1 = Array.getLength(value);
            dim2 = Array.getLength(Array.get(value, 0));
        } else {
            throw new Exception(name +" has an invalid type!");
        }

        return getExcelColumnName(dim2) + dim1;
    }

    /**
     * 1 = A, 2 = B, ...
     */
    private String getExcelColumnName(int dim) {

        String s = "";
        int m = 0;

        while (dim > 0) {

            m = (dim - 1) % 26;
            s = (char)(65 + m) + s;
            dim = (dim - m) / 26;
        }

        return s;
    }
}
