/*
 * Collects variables into an in-memory XLS workbook and writes it to disk when Save is called, so
 * every add must come before Save. Scalars share one sheet named "Variable": each becomes a row
 * with the name in column 0 and the value in column 1, and the rowIdx field tracks the next free
 * row. Arrays and associative lists each get a sheet of their own, named after varName. Because
 * POI rejects duplicate sheet names, two such variables with the same name cannot be added. The
 * cell writes all go through setCellValue, which chooses the cell type from the value's runtime
 * class.
 */
package ilog.lip.framework;

import ilog.lip.framework.datatypes.AssociativeList;
import ilog.lip.framework.datatypes.AssociativeObject;

import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class IloLipExcelFileWrite {
  private String filename;
  private String path;
  private HSSFWorkbook workbook;
  private HSSFSheet variable;
  /**
   * Next free row on the "Variable" sheet. It starts at 0 and only the scalar branches advance it,
   * so sheet-valued variables leave no gap in that list.
   */
  private int rowIdx = 0;

  //Methoden
  public IloLipExcelFileWrite(String path, String filename){
    this.filename = filename;
    this.path = path;
    this.workbook = new HSSFWorkbook();
    // The sheet is created up front so scalar rows always have a target. A sheet-valued variable
    // named "Variable" would clash with it.
    this.variable = this.workbook.createSheet("Variable");
  }

  public void addInputVariable(String name, String varName, Object variable, Class<?> type) throws Exception{
    if( IloLipType.isArray(type) ){
      // Plain Java arrays of one or two dimensions are written as a grid by writeArrayToSheet.
      writeArrayToSheet(this.workbook, varName, variable);
    } else if(IloLipType.isAssociativeList(type) && ((AssociativeList)(variable)).getIsSet()){
      // A set-type list is flattened by each entry's index, so key k with index i lands in slot i.
      // For example, keys "a"@0 and "b"@1 become a row "a","b". An index at or above getSize()
      // throws ArrayIndexOutOfBoundsException.
      AssociativeList varInAssocForm = (AssociativeList)variable;
      //erzeuge ein Comparable Object aus größe der Menge
      Comparable[] arrayToBeFilled = new Comparable[varInAssocForm.getSize()];
      for(AssociativeObject ao : varInAssocForm ){
        arrayToBeFilled[ao.getIndex()] = ao.getKey();
      }
      //Klasse java.lang.reflect.Array besitzt keine Methode werde ein 1 dim Array zu füllen
      ///while useing der reflect Klasse.
      writeArrayToSheet(this.workbook, varName, arrayToBeFilled);

    } else if(IloLipType.isAssociativeList(type) ){
      // Keyed lists with values of one or two dimensions are laid out with their keys as headers.
      AssociativeList varInAssocForm = (AssociativeList)variable;
      writeUpTo2DimAssociativeArrayToSheet(this.workbook, varName,varInAssocForm);
    } else {
      // Scalar case: the name goes in column 0 and the value in column 1, on the current row of
      // the shared sheet.
      HSSFRow aRow = this.variable.createRow(this.rowIdx);
      setCellValue(aRow.createCell(0), varName);
      setCellValue(aRow.createCell(1), variable);
      this.rowIdx++;
    }
  }

  /**
   * Mirrors addInputVariable, except that a scalar output writes only its name, leaving column 1
   * empty. Associative lists are not special-cased for sets here.
   */
  public void addOutputVariable(String name, String varName, Object variable, Class<?> type){
    if( IloLipType.isAssociativeList(type) ){
      writeUpTo2DimAssociativeArrayToSheet(workbook, varName, variable);
    } else if( !IloLipType.isArray(type) ){
      HSSFRow aRow = this.variable.createRow(this.rowIdx);
      setCellValue(aRow.createCell(0), varName);
      this.rowIdx++;
    } else{
      writeArrayToSheet(workbook, varName, variable);
    }
  }

  /**
   * Writes an associative list. With one dimension, the keys go in row 0 and the values in row 1,
   * at the column given by each entry's index. With two dimensions, it builds a cross table. The
   * sheet is created before the dimension check, so a list above 2 dimensions still leaves an
   * empty sheet behind when the exception is thrown.
   */
  private void writeUpTo2DimAssociativeArrayToSheet(HSSFWorkbook workbook, String varName, Object variable){
    AssociativeList aList = (AssociativeList)variable;
    int dim = aList.getDimension();
    HSSFSheet sheet = workbook.createSheet(varName);
    if(dim > 2){
      throw new RuntimeException(varName + " hat zuviele Dimensionen.");
    } else if(dim == 1){
      HSSFRow keyRow = sheet.createRow(0);
      HSSFRow valueRow = sheet.createRow(1);
      for(AssociativeObject aConstAndValue : aList){
        setCellValue(keyRow.createCell( aConstAndValue.getIndex() ), aConstAndValue.getKey());
        setCellValue(valueRow.createCell( aConstAndValue.getIndex() ), aConstAndValue.getValue());
      }
    } else if(dim == 2){
      HSSFRow keyRow = sheet.createRow(0);
      // Column 0 holds the row keys, so inner keys start at column 1.
      int colIdx = 1;
      HashMap<Object,Integer> innerKeyTable = new HashMap<Object,Integer>();
      // This local rowIdx shadows the field, so the "Variable" sheet's position is left untouched.
      // Data rows start at 1, below the header row.
      int rowIdx = 1;
      HashMap<Object,Integer> outerKeyTable = new HashMap<Object,Integer>();
      // First pass: each distinct inner key gets the next column, and each distinct outer key gets
      // the next row, both in first-seen order. For example, {x:{a:1,b:2}, y:{b:3,c:4}} gives
      // a,b,c in columns 1 to 3 and x,y in rows 1 and 2.
      for(AssociativeObject aRow : aList){
        for(AssociativeObject aValueInARow : (AssociativeList)aRow.getValue()){
          if( innerKeyTable.get( aValueInARow.getKey() ) == null ){
            setCellValue(keyRow.createCell(colIdx), aValueInARow.getKey());
            innerKeyTable.put(aValueInARow.getKey(), colIdx);
            colIdx++;
          }
        }
        if( outerKeyTable.get(aRow.getKey() ) == null ){
          HSSFRow nextRow = sheet.createRow(rowIdx);
          setCellValue(nextRow.createCell(0), aRow.getKey());
          outerKeyTable.put(aRow.getKey(), rowIdx);
          rowIdx++;
        }
      }
      // Second pass: each value is written at its (outer row, inner column) position. In the
      // example, row 2 gets 3 at column 2 and 4 at column 3, and cells for key pairs that are
      // absent stay empty.
      for(AssociativeObject aRow : aList ){
        AssociativeList aValueArray = (AssociativeList)aRow.getValue();
        HSSFRow aRowInSheet = sheet.getRow(outerKeyTable.get(aRow.getKey()));
        for(AssociativeObject aValueInARow : aValueArray){
          setCellValue(aRowInSheet.createCell(innerKeyTable.get(aValueInARow.getKey())), aValueInARow.getValue());
        }
      }
    }
  }


  private void writeArrayToSheet(HSSFWorkbook workbook, String varName, Object variable){

    // The dimension is read from the runtime class of the array, not from the declared type passed
    // by the caller.
    int dim = IloLipType.getDimension(variable.getClass());

    // As with associative lists, the sheet exists before the dimension check, so a rejected array
    // still leaves an empty sheet.
    HSSFSheet sheet = workbook.createSheet(varName);
    //Muss so geschehen, da es in java keinen Objekt kastgarantie, dass Object/Double[] in double[] resultiert
    if(dim == 1){
      HSSFRow row = sheet.createRow(0);
      // Array.get boxes primitives, so int, float and double elements arrive as Integer, Float or
      // Double, which setCellValue can write.
      for(int idx = 0; idx < Array.getLength(variable); idx++){
        setCellValue(row.createCell(idx), Array.get(variable, idx));
      }
    } else if(dim == 2){
      for(int rowIdx = 0; rowIdx < Array.getLength(variable); rowIdx++){
        HSSFRow row = sheet.createRow(rowIdx);
        Object entry = Array.get(variable, rowIdx);
        // The inner length is read per row, so ragged arrays give rows of different widths.
        for(int colIdx = 0; colIdx < Array.getLength(entry); colIdx++){
          setCellValue(row.createCell(colIdx), Array.get(entry, colIdx));
        }
      }
    } else {
      throw new RuntimeException("Cannot export array with dimension bigger than 2");
    }
  }

  public void Save() throws Exception{
    // The target is path + "/" + filename + ".xls". Try-with-resources closes the stream even if
    // the write throws.
    try (FileOutputStream out = new FileOutputStream(this.path + "/" + this.filename + ".xls")) {
      this.workbook.write(out);
    }
  }

  /**
   * Chooses the cell type from the runtime class of value. Types other than String, Double, Float
   * and Integer leave the cell blank, and a null value fails at getClass.
   */
  private void setCellValue(HSSFCell cell, Object value){
    @SuppressWarnings("rawtypes")
    Class type  = value.getClass();

    if(IloLipType.isString(type)){
      cell.setCellValue((String)value);
    } else if( IloLipType.isDouble(type)){
      cell.setCellValue((Double)value);
    } else if( IloLipType.isFloat(type)){
      // Float widens to double, so 0.1f is stored as 0.10000000149011612.
      cell.setCellValue((Float)value);
    } else if( IloLipType.isInt(type)){
      cell.setCellValue((Integer)value);
    }
  }

}
