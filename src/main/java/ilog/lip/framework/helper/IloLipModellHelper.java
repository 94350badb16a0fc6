/*
 * Moves data between a model and the outside through its annotated fields. readExcelFile tells the
 * user to solve the model, asks for an xls file, and for each output field reads a value under the
 * field's name with the reader method matching its type, then writes it into the model by
 * reflection. customRead passes every input field's name and current value to the model's factory.
 * readExcelFile returns false on cancel or on the first exception, and true when every output
 * field was set.
 */
package ilog.lip.framework.helper;

import ilog.lip.framework.IloLipExcelFileRead;
import ilog.lip.framework.IloLipField;
import ilog.lip.framework.IloLipModell;
import ilog.lip.framework.IloLipOutputField;
import ilog.lip.framework.IloLipType;

import javax.swing.JOptionPane;

public class IloLipModellHelper
{
    public static boolean readExcelFile(IloLipModell model) throws Exception
    {
        JOptionPane.showMessageDialog(null, "Bitte l\u00f6sen Sie dieses Modell und laden Sie die Excel-Datei hoch!", "ILOG",JOptionPane.INFORMATION_MESSAGE);

        //Es wir ein Dialog aufgerufen, um eine Datei einzulesen
        String path = DialogHelper.openDialog();

        // A null path means the dialog was cancelled or failed, and nothing is read.
        if(path == null)
        {
            return false;
        }

        //Als Ausgangsposition werden alle Elemente mit der Liste des Erodnungsdiagramms genommen
        try
        {
            IloLipExcelFileRead  excelFile = new IloLipExcelFileRead(path);

            // Fields come in dependency order with their current values, which are passed along to
            // the array and list readers.
            IloLipField[] iloFields = FieldHelper.getFields(model);
            for (IloLipField iloField : iloFields)
            {
                Object value =null;
                //Handelt es sich um einn Output - fall ?
                IloLipOutputField iloLipOutputField = iloField.getOutput();
                if(iloLipOutputField != null)
                {
                    //Nur wenn es sich um ein Feld vom Typ output handelt, wird dieses gesetzt
                    String name = iloField.getName();
                    Class<?> clazz = iloField.getType();

                    // Type checks run from scalars to one- and two-dimensional arrays to
                    // AssociativeList; a type matching none throws, which the catch below turns
                    // into false.
                    if(IloLipType.isInt(clazz))
                        value = excelFile.readInt(name);
                    else if(IloLipType.isDouble(clazz))
                        value = excelFile.readDouble(name);
                    else if(IloLipType.isFloat(clazz))
                        value = excelFile.readFloat(name);
                    else if(IloLipType.isString(clazz))
                        value = excelFile.readString(name);
                    //Eindimensinale parameter
                    else if(IloLipType.isInt1Dim(clazz))
                        value = excelFile.readInt1Dim(name,iloField.getValue());
                    else if(IloLipType.isDouble1Dim(clazz))
                        value = excelFile.readDouble1Dim(name,iloField.getValue());
                    else if(IloLipType.isFloat1Dim(clazz))
                        value = excelFile.readFloat1Dim(name,iloField.getValue());
                    else if(IloLipType.isString1Dim(clazz))
                        value = excelFile.readString1Dim(name,iloField.getValue());
                    //Zweidimensinale parameter
                    else if(IloLipType.isInt2Dim(clazz))
                        value = excelFile.readInt2Dim(name, iloField.getValue());
                    else if(IloLipType.isDouble2Dim(clazz))
                        value = excelFile.readDouble2Dim(name,iloField.getValue());
                    else if(IloLipType.isFloat2Dim(clazz))
                        value = excelFile.readFloat2Dim(name,iloField.getValue());
                    else if(IloLipType.isString2Dim(clazz))
                        value = excelFile.readString2Dim(name,iloField.getValue());
                    //AssociativeList
                    else if(IloLipType.isAssociativeList(clazz))
                        value = excelFile.readAssociativeList(name,iloField.getValue());
                    else
                        throw new Exception(name + " has an invalied type!");

                    //Es wird die Variable mit den Daten der Excel-Datei gesetzt
                    iloField.getField().set(model, value);
                }
            }
        }
        catch(Exception e)
        {
            // One failing field stops the loop, but fields already set before it keep their new
            // values.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void customRead(IloLipModell model) throws Exception, IllegalArgumentException, IllegalAccessException
    {
        IloLipField[] iloFields = FieldHelper.getFields(model);
        for (IloLipField iloField : iloFields)
        {
            // Only input-annotated fields are handed to the factory; output-only fields are
            // skipped.
            if( iloField.getInput() != null )
                model.getFactory().addElement(iloField.getName(), iloField.getValue(), true);
        }
    }

    public static String modellToString (IloLipModell model)
    {
        StringBuilder builder = new StringBuilder();



        return null;
    }
}
