package ilog.lip.test;

import ilog.lip.framework.IloLipModell;

/**
 * Bietet an Kommandozeilen ausgeführt zu werden und schaltet einzelne Modelle
 * ein bzw aus.
 */
public class Main {

	public static void main(String[] args) {
		IloLipModell model = getModel();
		try {
			model.solve();
			// Results are printed only when solve() throws no exception.
			model.printResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gibt das auszuführende Modell über den Rückgabetyp zurück
	 */
	public static IloLipModell getModel() {
		// The model to run is chosen here by changing the returned instance.
		return new MLCLSP();
	}
	
}
