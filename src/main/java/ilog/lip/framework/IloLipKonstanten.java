/*
 * Shared string keys and boolean literals. Some key values differ from the constant names, e.g.
 * DAT_DIR holds "DATDIR", so refer to the constants by name.
 */
package ilog.lip.framework;

public class IloLipKonstanten {

  public static final String MODDIR = "MODDIR";

  public static final String USE_DAT = "USE_DAT";

  public static final String USE_ILOG = "USE_ILOG";

  public static final String DAT_DIR = "DATDIR";

  public static final String DAT_NAME = "DATNAME";

  public static final String DAT_PATH = "DAT_PATH";

  public static final String BOOLEAN_VALUE_TRUE = "true";

  /**
   * Boolean Value in .ilo/.dat
   */
  public static final  String BOOLEAN_VALUE_FALSE = "false";
}
