package ilog.lip.framework.properties;

/**
 * Beinhaltet alle Properties für die Nutzung des ILOG LiPs
 */
public class IloLipProperties {

	/**
	 * Defaults to saving, so every setter below rewrites the settings file immediately.
	 */
	private static boolean saveMode = true;
	
	/**
     * Gibt an, ob ILOG verwendet werden soll.
     * 
     * @return true - ILOG verwenden
     */
	public static boolean USE_ILOG(){
		// Getters use lower-case keys and setters use upper-case keys. Both reach the same entry
		// because IloLipProperty lower-cases every key.
		return Boolean.parseBoolean(IloLipProperty.getProperty("use_ilog", "true"));
	}
	/**
	 * Legt fest, ob ILOG verwendet werden soll.
	 * 
	 */
	public static void setUSE_ILOG(boolean value){
		setProperty("USE_ILOG", Boolean.toString(value));
	}	
	
	/**
	 * Gibt an, ob eine DAT-Datei verwendet werden soll.
	 * 
	 * @return true - DAT-Datei verwenden
	 */
	public static boolean USE_DAT(){
		return Boolean.parseBoolean(IloLipProperty.getProperty("use_dat", "false"));
	}
	/**
	 * Legt fest, ob eine DAT-Datei verwendet werden soll.
	 * 
	 */
	public static void setUSE_DAT(boolean value){
		setProperty("USE_DAT", Boolean.toString(value));
	}
	
	/**
	 * Gibt das explizite Verzeichnis für DAT- Dateien an.
	 */
	public static String DAT_DIR(){
		// An absent key yields "" rather than null, because the one-argument getProperty defaults
		// to "".
		return IloLipProperty.getProperty("datdir");
	}
	/**
	 * Gibt das explizite Verzeichnis für .dat Dateien für OPL an
	 */
	public static void setDAT_DIR(String value){
		setProperty("DATDIR", value);
	}
	
	/**
	 * Name der DAT-Datei
	 */
	public static String DAT_NAME(){
		return IloLipProperty.getProperty("datname");
	}
	/**
	 * Name der DAT-Datei
	 */
	public static void setDAT_NAME(String value){
		setProperty("DATNAME", value);
	}
	
	/**
	 * Pfad, wo .dat-Datei zum lesen abgelegt werden soll.
	 */
	public static String DAT_PATH(){
		return IloLipProperty.getProperty("dat_path");
	}
	/**
	 * Pfad, wo .dat-Datei zum lesen abgelegt werden soll.
	 */
	public static void setDAT_PATH(String value){
		setProperty("DAT_PATH", value);
	}
	
	/**
	 * Gibt das Verzeichnis der .MOD-Dateien an
	 */
	public static String MODDIR(){
		return IloLipProperty.getProperty("moddir");
	}
	/**
	 * Gibt das Verzeichnis der .MOD-Dateien an
	 */
	public static void setMODDIR(String value){
		setProperty("MODDIR", value);
	}
	
	/**
	 * Speichert die Properties, sofern der temporäre Modus nicht aktiv ist.
	 */
	public static void saveProperties(){
		if(saveMode){ IloLipProperty.saveProperties(); }
	}
	
	/**
	 * Every set writes the whole file unless temp mode is on. Callers that set several values
	 * should enable temp mode first.
	 */
	private static void setProperty(String key, String value){
		IloLipProperty.setProperty(key, value);
		saveProperties();
	}
	
	/**
	 * Setzt den temporären Modus, in dem Properties nicht gespeichert werden.
	 */
	public static void setTempMode(boolean value){ saveMode = !value;}
	
	/**
	 * A missing key returns "".
	 */
	public static String getProperty(String key) {
		return IloLipProperty.getProperty(key, "");
	}
	
	
}
