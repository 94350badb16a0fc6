/*
 * Collects a model's fields reflectively and wraps those carrying an input or output annotation,
 * together with their current values, in the order the dependency rules require. getFields gathers
 * fields of the class and all superclasses; only when some input field names a benoetigt value are
 * the fields split into unannotated, output-only and input-bearing groups. The last group alone is
 * ordered by Dependency.getDependencyGraph, and the groups are joined in that order. Name lookups
 * prefer the annotation's name over the Java field name.
 */
package ilog.lip.framework.helper;

import ilog.lip.framework.IloLipField;
import ilog.lip.framework.IloLipInputField;
import ilog.lip.framework.IloLipModell;
import ilog.lip.framework.IloLipOutputField;
import ilog.lip.framework.dependency.Dependency;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class FieldHelper 
{
	/**
	 * Gibt alle Felder der Klasse in richtiger Reihenfolge zurueck
	 * 
	 * @param modell
	 * @return
	 * @throws Exception
	 */
	public static IloLipField[] getFields(IloLipModell modell) throws Exception
	{
		ArrayList<IloLipField> list = new ArrayList<IloLipField>();
		
		//Alle Felder im Modell
		Field[] fields = getAllFieldsIncludingParentsOnesConsideringDependencies(modell.getClass());
		for (Field field : fields) 
		{
			// Needed to read private fields of the model in the next lines.
			field.setAccessible(true);
			IloLipInputField input = getInputAnnotation(field);
			IloLipOutputField output = getOutputAnnotation(field);
			Object object = field.get(modell);
			Class<?> type = field.getType();
			String fieldName = null;
			
			//Nur Felder, die Beachtung finden bzw als Input oder Output gekennzeichnet sind
			if(input != null || output != null)
			{
				// For a field with both annotations the output name is taken, since it is assigned
				// last.
				if(input != null)
					fieldName = getFieldName(field, input);
				if(output != null)
					fieldName = getFieldName(field, output);
				
				// Holds the value read from the model at this moment, not a live link to the
				// field.
				IloLipField f = new IloLipField(input, output, fieldName, object, type, field);
				list.add(f);
			}
		}
		
		IloLipField[] ret = new IloLipField[list.size()];
		list.toArray(ret);
		return ret;
	}
	
	public static IloLipInputField getInputAnnotation(Field field)
	{
		Annotation[] annotations = field.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			if(annotation instanceof IloLipInputField)
				return (IloLipInputField)annotation;
		}
		
		return null;
	}
	
	public static IloLipOutputField getOutputAnnotation(Field field)
	{
		Annotation[] annotations = field.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			if(annotation instanceof IloLipOutputField)
				return (IloLipOutputField)annotation;
		}
		
		return null;
	}
	
	//*****************************************Private Methoden**********************************************
	
	
	/**
	 * 
	 * Prueft ob eines der Felder in der uebergebenen Klasse eine Abhaengigkeit hat (benoetigt)
	 * 
	 * @param clazz
	 * @return
	 */
	private static boolean hasBenoetigtAttribut(Class<?> clazz)
	{
		Field[] fields = getAllFieldsIncludingParentsOnes(clazz);
		for (Field field : fields) {
			IloLipInputField input = getInputAnnotation(field);
			// Any single non-empty benoetigt value on an input field is enough to switch to
			// dependency ordering.
			if(input != null && ! input.benoetigt().equals(""))
				return true;
		}
		return false;
	}
	
	/**
	 * Gibt alle Felder in der richtigen Reihenfolge der Abhaengigkeiten zurueck
	 * 
	 * @param clazz
	 * @return
	 */
	private static Field[] getAllFieldsIncludingParentsOnesConsideringDependencies(Class<?> clazz)
	{
		Field[] fields = getAllFieldsIncludingParentsOnes(clazz);
		
		// Without any benoetigt value the plain reflective order is returned unchanged.
		if(hasBenoetigtAttribut(clazz) == false)
			return fields;
		
		
		ArrayList<Field> graphlessFields = new ArrayList<Field>();
		ArrayList<Field> outputOnlyFields = new ArrayList<Field>();
		ArrayList<Field> dependableFields = new ArrayList<Field>();
		
		for (Field field : fields) {
			field.setAccessible(true);
			IloLipInputField input = getInputAnnotation(field);
			IloLipOutputField output = getOutputAnnotation(field);
			
			if (input == null && output == null)
			{
				graphlessFields.add(field);
			}
			else if(input == null)
			{
				outputOnlyFields.add(field);
			}
			else
			{
				// Fields with both annotations land here, since only input decides; output-only
				// fields never enter the graph, so a benoetigt value naming one of them finds no
				// match.
				dependableFields.add(field);
			}
		}
		
		Field[] sortedFields = Dependency.getDependencyGraph(dependableFields.toArray(new Field[dependableFields.size()]));
		
		
		// The three groups partition fields, so this length equals fields.length.
		Field[] output = new Field[graphlessFields.size() + outputOnlyFields.size() + dependableFields.size()];
		
		int i = 0;
		for (Field field : graphlessFields) {
			output[i] = field;
			i++;
		}
		
		for (Field field : outputOnlyFields) {
			output[i] = field;
			i++;
		}
		
		for (Field field : sortedFields) {
			output[i] = field;
			i++;
		}
		
		return output;
	}
	
	public static String getFieldName(Field field, IloLipInputField input)
	{
		String fieldName = field.getName();
		if(!input.name().equals(""))
			fieldName = input.name();
		
		return fieldName;
	}
	
	public static String getFieldName(Field field, IloLipOutputField output)
	{
		String fieldName = field.getName();
		if(!output.name().equals(""))
			fieldName = output.name();
		
		return fieldName;
	}
	
	public static Field[] getAllFieldsIncludingParentsOnes(Class<?> clazz)
	{
	    ArrayList<Field> result = new ArrayList<Field>();

	    // getDeclaredFields includes private and static fields; subclass fields come before
	    // superclass ones, and the recursion ends at Object, whose superclass is null.
	    result.addAll(Arrays.asList(clazz.getDeclaredFields()));
	    if (clazz.getSuperclass() != null) {
	         result.addAll(Arrays.asList(getAllFieldsIncludingParentsOnes(clazz.getSuperclass())));
	    }

	    return result.toArray(new Field[result.size()]);
	}
}
