/*
 * Base class for optimisation models whose annotated fields carry the input and output data.
 * solve() either runs the model through IloLipOplFactory, or, when ILOG is disabled or its classes
 * cannot be loaded, exports a zip for manual solving and reads the results back from Excel. After
 * a solver run, solved() copies the values from the factory back into the annotated fields by
 * reflection. getElement and getWrappedElement let callers read field values by model name.
 */
package ilog.lip.framework;

import ilog.lip.framework.helper.DialogHelper;
import ilog.lip.framework.helper.FieldHelper;
import ilog.lip.framework.helper.FileSystemHelper;
import ilog.lip.framework.helper.IloLipModellHelper;
import ilog.lip.framework.properties.IloLipProperties;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;

import javax.swing.JOptionPane;

public abstract class IloLipModell {
	
	/**
	 * Keys are lower-cased names, so "Cost" and "cost" count as duplicates. The map is cleared at
	 * the start of each createFiles run.
	 */
	private HashMap<String,Integer> doppelterFeldnameZaehler = new HashMap<>(); //Zaehlt doppelte Feldnamen, damit sie umbenannt werden koennen

	private String modelName;
	private double result;
	private boolean useDat = false;
	private IloLipModellFactory factory;
	private IloLipConfig config;
	public IloLipOplFactory oplFactory;
	private boolean allowExcelExport = true;
	private boolean useDebugMode = false;
	
	/**
	 * Flags read only by solved(); by default only output fields are refilled after solving.
	 */
	private boolean fillInput = false;
	private boolean fillOutput = true;
	
	/**
	 * config and factory are created only when ILOG use is enabled. A missing ILOG library is
	 * caught here, leaving both null, so fill() and getConfig() need ILOG to have loaded.
	 */
	public IloLipModell(String modelName) {
		this.modelName = modelName;
		try {
			if (IloLipProperties.USE_ILOG()) {
				config = new IloLipConfig();
				factory = new IloLipModellFactory(this);
			}
		} catch (ExceptionInInitializerError ex) {
			System.err.println("ILOG not found!");
		} catch (NoClassDefFoundError ex) {
			System.err.println("ILOG not found!");
		}
	}

	public  double getResult() {
		return result;
	}
	
	public IloLipModellFactory getFactory() {
		return factory;
	}

	public void setAllowExcelExport(boolean allowExcelExport) {
		this.allowExcelExport = allowExcelExport;
	}

	public boolean getAllowExcelExport() {
		return allowExcelExport;
	}
	
	public void setDebugMode(boolean useDebugMode) {
		this.useDebugMode = useDebugMode;
	}

	protected void setResult(double result) {
		this.result = result;
	}
	
	public void setUseDatFile(boolean x) {
		useDat = x;
	}
	
	public String getModelName() {
		return modelName;
	}
	
	/**
	 * Input fields are refilled before output fields, each only if its flag is set.
	 */
	public void solved() throws Exception, IllegalArgumentException,IllegalAccessException {
		if (fillInput) fill(false,true);
		if (fillOutput) fill(true,false);
	}
	
	/**
	 * Reads the field's current value, lets the factory build the new value from it, and writes
	 * that result back onto this instance.
	 */
	private void fill(Field field,String fieldName,boolean fillTrailingIndices) throws Exception {
		Object oldValue = field.get(this);
		Object newValue = getFactory().setFieldValue(oldValue , field , fieldName , fillTrailingIndices);
		field.set(this, newValue);
	}
	
	/**
	 * Walks the fields of the concrete subclass and its parents, with access forced open so
	 * private fields work. A field carrying both annotations is filled twice when both flags are
	 * true.
	 */
	private void fill(boolean isOuput, boolean isInput) throws Exception {
		for(Field field :FieldHelper.getAllFieldsIncludingParentsOnes(this.getClass())) {
			field.setAccessible(true);
			IloLipOutputField outputField = FieldHelper.getOutputAnnotation(field);
			IloLipInputField  inputField = FieldHelper.getInputAnnotation(field);
			if (outputField != null && isOuput) {
				fill(field, FieldHelper.getFieldName(field, outputField), outputField.fillTrailingIndices());
			}
			if (inputField != null && isInput) {
				fill(field, FieldHelper.getFieldName(field, inputField), false); //Input values should not be trailed.
			}
		}
		
	}
		
	public void printResult() throws java.lang.IllegalArgumentException,
			IllegalAccessException, Exception {
		System.out.println("Ergebnis: " + getResult());

		for (IloLipField field : FieldHelper.getFields(this)) {
			IloLipFormat.print(field);
		}
	}
	/**
	 * Chooses the solver path. With ILOG enabled, a failed class load shows an error dialog and
	 * falls back to the export path, so callers get a boolean either way. dataSubFolder may be
	 * null, as the two-argument overload passes.
	 */
	public boolean solve(String oplPath, String datFileName,String dataSubFolder) throws Exception {
		if (IloLipProperties.USE_ILOG()) {
			try {
				return solveWithILOG(oplPath, datFileName,dataSubFolder,useDebugMode);
			} catch (ExceptionInInitializerError ex) {
				System.err.println("\n" + "ILOG COULD NOT BE FOUND! Does all Path Variable be set?" + "\n");
				JOptionPane.showMessageDialog(null, "Es konnte keine Installation von ILOG gefunden werden, deshalb muss das Modell manuell gelöst werden.\n"
						+ "Bitte überprüfen Sie die Installationspfade von ILOG - Hierfür wird die Verwendung der \"ILOG Environment.exe\" empfohlen","ILOG", JOptionPane.ERROR_MESSAGE);
				
				return solveWithoutILOG();
			} catch (NoClassDefFoundError ex) {
				System.err.println("\n" + "ILOG COULD NOT BE FOUND! Does all Path Variable be set?" + "\n");				
				JOptionPane.showMessageDialog(null, "Es konnte keine Installation von ILOG gefunden werden, deshalb muss das Modell manuell gelöst werden.\n"
						+ "Bitte überprüfen Sie die Installationspfade von ILOG - Hierfür wird die Verwendung der \"ILOG Environment.exe\" empfohlen","ILOG", JOptionPane.ERROR_MESSAGE);
				
				return solveWithoutILOG();
			}
		} else {
			return solveWithoutILOG();
		}
	}
	
	public boolean solve(String oplPath, String datFileName) throws Exception {
		return solve(oplPath,datFileName,null);
	}

	/**
	 * Each call builds a new IloLipOplFactory and stores it in the public oplFactory field,
	 * replacing any earlier one. The dat path is built from subfolder, name and the ".dat"
	 * extension.
	 */
	private boolean solveWithILOG(String oplPath, String datFileName,String dataSubFolder,boolean useDebugMode) throws Exception {
		oplFactory = new IloLipOplFactory(useDebugMode);
		oplFactory.init(oplPath, this.getConfig());
		String fullDatFileName = oplFactory.getPathFromParts(dataSubFolder, datFileName, ".dat");
		return oplFactory.execute(this, fullDatFileName);
	}

	/**
	 * Returns whatever the Excel read reports, or false without exporting when export is
	 * disallowed.
	 */
	private boolean solveWithoutILOG() throws Exception {
		if(getAllowExcelExport()) {
			saveZipFile();
			return IloLipModellHelper.readExcelFile(this);
		} else {
			JOptionPane.showMessageDialog(null, "Dieses Modell kann derzeit nicht exportiert werden. Bitte nutze einen PC mit vorhandener ILOG Installation.","ILOG", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
	}
	
	/**
	 * Uses the model name as the OPL file name; the dat name comes from the properties or is null.
	 */
	public boolean solve() throws Exception {
		return solve(getModelName(),getDatNameConditional(null));
	}
	
	public boolean solve(String oplFileNameModel) throws Exception {
		return solve(oplFileNameModel,getDatNameConditional(null));
	}
	
	
	// Methoden fuer die Excel Dateien
	public void saveZipFile() throws Exception {
		// A null path from the dialog skips the whole export. The staging folder is named after
		// the model, relative to the working directory, and is deleted before and after zipping.
		// Any existing folder of that name is lost.
		String targetFilePath = DialogHelper.saveDialog();
		if (targetFilePath != null) {

			String targetFolderPath = getModelName();
			FileSystemHelper.deleteFolder(targetFolderPath);
			FileSystemHelper.createFolder(targetFolderPath);

			createFiles(targetFolderPath, true, true);
			copyModel(targetFolderPath);

			new IloLipZip(targetFolderPath,targetFilePath);
			FileSystemHelper.deleteFolder(targetFolderPath);
		}

	}

	/**
	 * Writes only the Excel workbook into folderName, without a dat file or model copy.
	 */
	public void exportExcel(String folderName) throws Exception {
		createFiles(folderName, true, false);
	}

	/**
	 * Example: the names "x", "X", "x" return "x", "X2", "x3", because the count is shared
	 * case-insensitively while the suffix is added to the original spelling.
	 */
	private String getName(String namePre) { //schaut ob namen doppelt sind, wenn ja wird eine Nummer angehaengt
		String nameCheck = namePre.toLowerCase();
		Integer counter = doppelterFeldnameZaehler.get(nameCheck);
		String name = namePre;
		if (counter == null) {
			counter = 1;
		}
		else {
			counter++;
			name += counter;
		}
		doppelterFeldnameZaehler.put(nameCheck, counter);
		return name;
	}

	/**
	 * Both writers are constructed even when only one is used. Each field gets one deduplicated
	 * name, which serves for both its input and output entries, next to its original name.
	 */
	private void createFiles(String targetFolderPath, boolean writeExcel, boolean writeDat) throws Exception {

		doppelterFeldnameZaehler.clear(); //jeder Export zaehlt die Namen neu
		IloLipExcelFileWrite excelWriter = new IloLipExcelFileWrite(targetFolderPath, getModelName());
		IloLipDatFile datWriter = new IloLipDatFile(targetFolderPath, getModelName());

		for (IloLipField field : FieldHelper.getFields(this)) {
			
			// getName must run once per field in field order, so the suffixes depend on that
			// order.
			String name = getName(field.getName());
			String name_pre = field.getName();
			if (field.getInput() != null) {
				if (writeExcel)
					excelWriter.addInputVariable(name_pre, name, field.getValue(), field.getType());
				if (writeDat)
					datWriter.addInputVariable(name_pre, name, field.getValue(), field.getType());
			}
			if (field.getOutput() != null) {
				if (writeExcel)
					excelWriter.addOutputVariable(name_pre, name, field.getValue(), field.getType());
				if (writeDat)
					datWriter.addOutputVariable(name_pre, name, field.getValue(), field.getType());
			}
		}

		// Nothing is written to disk until Save, and only for the requested formats.
		if (writeExcel)
			excelWriter.Save();
		if (writeDat)
			datWriter.Save();
	}

	/**
	 * The source is MODDIR() plus model name plus ".mod". Files.copy fails if the target exists,
	 * which the freshly recreated folder in saveZipFile avoids.
	 */
	private void copyModel(String targetFolderPath) throws IOException {
		// Modell kopieren
		String modelSource = IloLipProperties.MODDIR()+getModelName() +".mod";
		File sourceFile = new File(modelSource);
		File targetFile = new File(targetFolderPath + "/" + getModelName() + ".mod");
		java.nio.file.Files.copy(sourceFile.toPath(), targetFile.toPath());
	}
	
	//Wenn Control nicht gesetzt ist, muss DatName null sein
	public String getDatNameConditional(String defaultName) {
		// When dat use is enabled in the properties, the configured name overrides defaultName.
		// Otherwise defaultName is returned, including null.
		if (IloLipProperties.USE_DAT()) {
			return IloLipProperties.DAT_NAME();
		}
		if (defaultName != null) return defaultName;
		return null;
	}
	
	public IloLipConfig getConfig() {
		return config;
	}
	public void fillInputFields(boolean fillInput) {
		this.fillInput = fillInput;
	}
	public void fillOutputFields(boolean fillOutput) {
		this.fillOutput = fillOutput;
	}
	
	/**
	 * Returns null when no field has that name or its value is null.
	 */
	public Object getWrappedElement(String  name) {
		Object o = getElement(name);
		if (o == null) return null;
		
		return resolveObjectToWrapped(o);
	}
	/**
	 * Turns primitive arrays into wrapper arrays, so int[]{1,2} becomes Integer[]{1,2}. Object
	 * arrays and other objects come back unchanged. A primitive array of another component type,
	 * such as long, throws RuntimeException.
	 */
	private Object resolveObjectToWrapped(Object o) {
		if (o.getClass().isPrimitive()) { 
			Class<?> type = o.getClass();
			if (type.equals(int.class)) {
				return (Integer) o;
			} else if (type.equals(float.class)) {
				return (Float) o;
			} else if (type.equals(double.class)) {
				return (Double) o;
			} else {
				throw new RuntimeException("Unknown Type");
			}
		 } else if (o  instanceof Object[]) {
			 return o;
		 } else if ((o.getClass().isArray()) && (o.getClass().getComponentType().isPrimitive())) {
			 	int length = Array.getLength(o);
			 	Class<?> type = o.getClass().getComponentType();
			 	// An empty array leaves first null, but the loops then never run, so an empty
			 	// wrapper array is returned.
			 	Object first = length > 0 ? Array.get(o, 0) : null;
			 	Object[] output;
			 	if (type == int.class) {
			 		output = new Integer[length];
			 		for (int i = 0; i < length; i++) {
			 			if (first.getClass().isArray())
			 				output[i] = resolveObjectToWrapped(Array.get(o,i));
			 			else
			 				output[i] = (Integer) Array.get(o,i);
			 		} 
			 		return output;
			 	} else if (type == float.class) {
			 		output = new Float[length];
			 		for (int i = 0; i < length; i++) {
			 			if (first.getClass().isArray())
			 				output[i] = resolveObjectToWrapped(Array.get(o,i));
			 			else
			 				output[i] = (Float) Array.get(o,i);
			 		} 
			 		return output;
			 	} else if (type == double.class) {
			 		output = new Double[length];
			 		for (int i = 0; i < length; i++) {
			 			if (first.getClass().isArray())
			 				output[i] = resolveObjectToWrapped(Array.get(o,i));
			 			else
			 				output[i] = (Double) Array.get(o,i);
			 		}
			 		return output;
			 	} else {
			  		throw new RuntimeException("Unknown Type");
			 	}
		 } else {
			 return o;
		 }
		
	}
	/**
	 * Matching is exact and case-sensitive, and the first match wins. Any exception while listing
	 * fields also yields null, so null cannot tell a missing field from a failure.
	 */
	public Object getElement(String name) {
		try {
			 for (IloLipField field : FieldHelper.getFields(this)) {
				 if (field.getName().equals(name)) {
					 return field.getValue();
				 }
			 }
			 return null;
		 } catch (Exception e) {
			 return null;
		 }
		
	}
	
	
	  
}
