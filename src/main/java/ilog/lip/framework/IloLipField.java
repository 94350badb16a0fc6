/*
 * Read-only holder for one reflected field: its input and output annotations, export name,
 * captured value, type and Field. IloLipFormat.print uses a null output annotation to skip a
 * field.
 */
package ilog.lip.framework;

import java.lang.reflect.Field;

public class IloLipField {
  private IloLipInputField input;
  private IloLipOutputField output;
  private Object value;
  private Class<?> type;
  private String name;
  private Field field;
  
  public IloLipField(IloLipInputField input, IloLipOutputField output, String name, Object value, Class<?> type, Field field){
    this.input = input;
    this.output = output;
    this.name = name;
    this.value = value;
    this.type = type;
    this.field = field;
  }
  
  public IloLipInputField getInput(){ return this.input; }
  public IloLipOutputField getOutput(){ return this.output; }
  public Object getValue(){ return this.value; }
  public Class<?> getType(){ return this.type; }
  public String getName(){ return this.name; }
  public Field getField(){ return this.field; }
}
