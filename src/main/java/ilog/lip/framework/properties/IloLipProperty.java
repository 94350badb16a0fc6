/*
 * Keeps one static map of settings, shared by all callers, filled lazily from the XML properties
 * file ilog/settings.xml relative to the working directory and written back on request. Every
 * accessor loads the file while the map is empty, first creating it with MODDIR and DATDIR set to
 * "ilog/" if it does not exist. Keys are lowercased when loaded, looked up and stored, so "DATDIR"
 * and "datdir" name one entry. I/O failures are printed to standard error and not thrown.
 */
package ilog.lip.framework.properties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

/**
 * Beinhaltet alle Properties für die Nutzung des ILOG LiPs
 */
public class IloLipProperty {

	private static final String propertyLocation = "ilog/settings.xml";
	/**
	 * Keys are always lowercase; an empty map counts as "not loaded", so a failed load is tried
	 * again by the next accessor.
	 */
	private static HashMap<String, String> properties = new HashMap<String, String>();
	
	protected static void generateDefaultPropertyFile(){

		//Datei wird erzeugt
		try (FileOutputStream propertyFile = new FileOutputStream(propertyLocation)) {
			
			//Store Daten in Properties-Objekt
			Properties settings = new Properties();
			
			settings.setProperty("MODDIR", "ilog/");
			settings.setProperty("DATDIR", "ilog/");
			
			//Store an Datei übergeben
			settings.storeToXML(propertyFile, "Diese Property-Datei enth\u00e4lt allgemeine Informationen um die Lauff\u00e4higkeit der ILOG-Implementierung sicherzustellen");
			
		}
		catch (FileNotFoundException e) { e.printStackTrace(System.err); System.err.println(e.getMessage()); } 
		catch (IOException e) {e.printStackTrace(System.err); System.err.println(e.getMessage()); }		
	}
	
	private static void readProperties(){
		
		//Einlesen propertyXML
		if (!new java.io.File(propertyLocation).exists()) generateDefaultPropertyFile();
		// Loading into a separate Properties object first means a malformed file adds no entries
		// to the map.
		try (FileInputStream propertyFile = new FileInputStream(propertyLocation)) {
			Properties prop = new Properties();
			prop.loadFromXML(propertyFile);
			
			for (Object key: prop.keySet()) {
				// Example: the file key "DATDIR" becomes "datdir", the key DAT_DIR() in
				// IloLipProperties asks for.
				properties.put(((String) key).toLowerCase(), (String) prop.get(key));
			}
		} catch (FileNotFoundException e) {System.err.println(e.getMessage()); e.printStackTrace(System.err); 
		} catch (InvalidPropertiesFormatException e) { System.err.println(e.getMessage()); e.printStackTrace(System.err); 
		} catch (IOException e) {System.err.println(e.getMessage()); e.printStackTrace(System.err); }

	}
	
	/**
	 * Speichert die Properties in das PropertyXML-File
	 */
	protected static void saveProperties(){
		// Rewrites the whole file from the map, so the saved keys are the lowercase ones.
		try (FileOutputStream propertyFile = new FileOutputStream(propertyLocation)) {
			Properties settings = new Properties();
			for(String key : properties.keySet()){
				settings.setProperty(key, properties.get(key));
			}
			settings.storeToXML(propertyFile, "Diese Property-Datei enth\u00e4lt allgemeine Informationen um die Lauff\u00e4higkeit der ILOG-Implementierung sicherzustellen");
		} catch (FileNotFoundException e) {
			System.err.println(e.getMessage()); e.printStackTrace(System.err); 
		} catch (IOException e) {
			System.err.println(e.getMessage()); e.printStackTrace(System.err); 
		}
	}
	
	/**
	 * Liefert den Wert zum Schlüssel oder den Standardwert, falls der
	 * Schlüssel nicht vorhanden ist.
	 **/
	protected static String getProperty(String key, String defaultValue){
		
		if(properties.isEmpty())
			readProperties();
		
		// Because contains also lowercases, getProperty("MODDIR", d) and getProperty("moddir", d)
		// give the same value; d comes back only when no entry exists, not when the stored value
		// is empty.
		if(contains(key))	return properties.get(key.toLowerCase());
		else return defaultValue;
		
	}
	
	protected static String getProperty(String key){
		return getProperty(key, "");
	}
	
	protected static void setProperty(String key, String value){
		if(properties.isEmpty())
			readProperties();
		properties.put(key.toLowerCase(), value);
	}
	
	protected static boolean contains(String key) {
		if(properties.isEmpty())
			readProperties();
		
		return properties.containsKey(key.toLowerCase());
	}
	
	
}
