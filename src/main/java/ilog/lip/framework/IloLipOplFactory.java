package ilog.lip.framework;

import ilog.concert.IloException;
import ilog.cplex.IloCplex;
import ilog.lip.framework.properties.IloLipProperties;
import ilog.opl.IloOplDataSource;
import ilog.opl.IloOplErrorHandler;
import ilog.opl.IloOplFactory;
import ilog.opl.IloOplModel;
import ilog.opl.IloOplModelDefinition;
import ilog.opl.IloOplModelSource;
import ilog.opl.IloOplSettings;

import java.io.File;
import java.io.FileOutputStream;

/**
 * High level Wrapper for the usage of OPL-model in Linprog-based applications.
 */
public class IloLipOplFactory extends IloOplFactory {

	/**
	 * Name of the model.
	 */
	private String modelName;

	/**
	 * Path of the mod Path.
	 */
	private String modPath;

	/**
	 * Native Cplex object.
	 */
	private IloCplex cplex;

	/**
	 * Native OPL object.
	 */
	private IloOplModelSource sourceModell;

	/**
	 * Native OPL object.
	 */
	private IloOplErrorHandler errHandler;

	/**
	 * Native OPL object.
	 */
	private IloOplSettings settings;

	/**
	 * Native OPL object.
	 */
	private IloOplModelDefinition def;

	/**
	 * Native OPL object.
	 */
	private IloOplModel opl;

	/**
	 * Constructor.
	 */
	public IloLipOplFactory() {
		// setDebugMode is static, so this setting applies to every factory in the process, not
		// only this one.
		IloOplFactory.setDebugMode(false);
	}

	/**
	 * Creates and debugging mode factory.
	 * 
	 * @param debugMode
	 *            set debugging mode.
	 */
	public IloLipOplFactory(boolean debugMode) {
		super();
		IloOplFactory.setDebugMode(debugMode);
	}

	/**
	 * Initialization.
	 * 
	 * @param modellName
	 *            name of Model.
	 * @param config
	 *            load (linear) programm configuration
	 * @throws Exception
	 *             Error does occur
	 */
	public void init(String modellName, IloLipConfig config) throws Exception {
		// The model name must be set before getModPath, which builds the .mod path from it.
		// getModPath keeps the first path it finds, so a later init with another name still uses
		// the first .mod file.
		modelName = modellName;
		sourceModell = createOplModelSource(getModPath());
		errHandler = createOplErrorHandler();
		settings = createOplSettings(errHandler);
		def = createOplModelDefinition(sourceModell, settings);
		// The config settings are applied to the CPLEX instance before the OPL model is built on
		// it.
		cplex = createCplex();
		config.einstellungenAnwenden(cplex);
		// The solver log goes to standard output.
		cplex.setOut(System.out);
		opl = createOplModel(def, cplex);
	}

	/**
	 * Starts Optimization.
	 * 
	 * @param modell
	 *            modell data
	 * @return true, if optimization is successful
	 * @throws Exception
	 *             Objection Error Handler
	 * @throws IllegalAccessException
	 *             Reflection
	 * @throws IllegalArgumentException
	 *             Reflection
	 */
	public boolean execute(IloLipModell modell) throws Exception, IllegalArgumentException, IllegalAccessException {
		return execute(modell, null);
	}

	/**
	 * Starts Optimization.
	 * 
	 * @param modell
	 *            Data
	 * @param datFileName
	 *            path to a dat-file
	 * @return true, if optimization is successful
	 * @throws Exception
	 *             Error Exception
	 */
	public boolean execute(IloLipModell modell, String datFileName) throws Exception {
		// Creating the handler also registers it with the model's factory, even when a .dat file
		// is used instead.
		IloLipModellHandler in = new IloLipModellHandler(this, modell);
		boolean success;
		// When a .dat file is given, it replaces the handler as the data source and the model is
		// flagged to use it.
		boolean useDatFileAsDataSource = datFileName != null;
		if (useDatFileAsDataSource) {
			modell.setUseDatFile(useDatFileAsDataSource);
			addDataSource(datFileName);
		} else {
			opl.addDataSource(in);
		}
		success = solve();
		if (success) {
			// The callback runs only when solving succeeds. It runs before the native objects
			// below are ended, because it reads from cplex and opl.
			in.solved(cplex.getObjValue(), opl);
		}
		// All native objects are ended here, so another run needs a fresh init.
		opl.end();
		cplex.end();
		def.end();
		errHandler.end();
		return success;
	}

	/**
	 * Execute file as data source.
	 * 
	 * @return operation is success ?
	 * @throws Exception
	 *             Exception bei OPL
	 */
	public boolean execute() throws Exception {
		// Loads the .dat file named after the model from the default directory. Unlike the other
		// execute methods, nothing is ended afterwards.
		System.err.println("Please use a .dat file only for debugging or testing");
		addDefaultDatFileToDataSource();
		return solve();
	}

	/**
	 * Reads the mod path from the properties.
	 * 
	 * @return get .mod-Pfad, to the Factory Klasse.
	 * @throws IloException
	 */
	public String getModPath() throws IloException {
		// Resolved once and then kept for the lifetime of the factory.
		if (modPath == null) {
			modPath = getPath("MODDIR", modelName, ".mod");
		}
		return modPath;
	}

	/**
	 * Reads the dat path from the properties.
	 * 
	 * @param datName
	 *            Name of date files
	 * @param datDir
	 *            Directory of the .dat folder
	 * @return .dat path
	 * @throws Exception
	 *             error occurs
	 */
	public String getDatPath(String datName, String datDir) throws Exception {
		// A null name or directory falls back to the value in the properties.
		String name = datName == null ? IloLipProperties.DAT_NAME() : datName;
		String dir = datDir == null ? IloLipProperties.DAT_DIR() : datDir;
		return getPathFromParts(dir, name, ".dat");
	}

	/**
	 * 
	 * @param property
	 *            name of property.
	 * @param fileName
	 *            name of file
	 * @param extension
	 *            file extension
	 * @return path to directory or file
	 * @throws IloException
	 *             error occurs
	 */
	private String getPath(String property, String fileName, String extension) throws IloException {
		// The parts are joined without a separator, so the property must end with one. For
		// example, "models/" and "plan" give "models/plan.mod".
		String path = IloLipProperties.getProperty(property);
		String file = fileName + extension;
		String fullPath = path + file;
		if (new File(fullPath).exists()) {
			return fullPath;
		}
		throw new IloException("File " + file + " not found at " + path);
	}

	/**
	 * Support method for path generation.
	 * 
	 * @param dir
	 *            directory of the file
	 * @param file
	 *            name of the file
	 * @param extension
	 *            file extension
	 * @return path, or null if directory or file name is missing
	 * @throws IloException
	 *             IloException
	 */
	String getPathFromParts(String dir, String file, String extension) throws IloException {
		String datDir;
		String datFile;
		String datPath = null;
		String datFileSelected;

		// Returns null only when no file name is given. Otherwise the file must exist or an
		// exception is thrown.
		datDir = dir == null ? IloLipProperties.DAT_DIR() : dir;
		if (datDir != null && file != null) {
			// Add .dat filename
			datFileSelected = file + extension;
			datPath = datDir + datFileSelected;
			datFile = new File(datPath).exists() ? datPath : null;
			if (datFile != null) {
				return datFile;
			}
			throw new IloException("File " + datFileSelected + " not found at " + datDir);
		}
		return datPath;
	}

	/**
	 * Start solver.
	 * 
	 * @return get true, if all is okay, otherwise false.
	 * @throws IloException
	 *             IloException
	 */
	private boolean solve() throws IloException {
		boolean success;
		System.out.println("Berechnung des " + modelName + " Modells!");
		// generate builds the model from the data sources already added, so they must be
		// registered before solve.
		opl.generate();
		success = cplex.solve();
		return success;
	}

	/**
	 * Write data file to path.
	 * 
	 * @param path
	 *            path to write .dat file.
	 */
	public void writeDatDatei(String path) {
		try {
			// Failures are only logged, never thrown, so callers cannot tell whether the file was
			// written.
			FileOutputStream output = new FileOutputStream(path);
			opl.printExternalData(output);
			output.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());//NOSONAR
			e.printStackTrace(System.err);//NOSONAR
		}
	}

	/**
	 * Add data source
	 * 
	 * @param datPath
	 *            path to the .dat file
	 */
	private void addDataSource(String datPath) {

		IloOplDataSource datasource = createOplDataSource(datPath);
		opl.addDataSource(datasource);
	}

	/**
	 * Add a default .dat file to the data source.
	 * 
	 * @throws Exception
	 *             error
	 */
	private void addDefaultDatFileToDataSource() throws Exception {
		addDataSource(getDatPath(modelName, null));
	}
}
