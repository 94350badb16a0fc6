package ilog.lip.framework;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Diese Annotation kennzeichnet ein Feld als Datei-Eingabe
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IloLipInputField {
  /**
   * Optionaler Name für das Dat/XLS Element. Default ist der Feldname
   */
  String name() default "";

  /**
   * Optionales Property redundant. Keine Funktion.
   */
  String benoetigt() default "";

  /**
   * Optionaler Index für erste Dimension. Default = 1.
   * @deprecated Keine Funktion mehr.
   */
  @Deprecated
  int startIndex1() default 1;

  /**
   * Optionaler Index für zweite Dimension. Default = 1.
   * @deprecated Keine Funktion mehr.
   */
  @Deprecated
  int startIndex2() default 1;

  /**
   * Optionaler Index für dritte Dimension. Default = 1.
   * @deprecated Keine Funktion mehr.
   */
  @Deprecated
  int startIndex3() default 1;

  /**
   * Optionaler Index für vierte Dimension. Default = 1.
   * @deprecated Keine Funktion mehr.
   */
  @Deprecated
  int startIndex4() default 1;

  /**
   * Optionaler Index für fünfte Dimension. Default = 1.
   * @deprecated Keine Funktion mehr.
   */
  @Deprecated
  int startIndex5() default 1;
}
