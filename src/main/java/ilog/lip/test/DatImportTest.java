/*
 * Test model that, in main, switches on DAT use under the name DatImportTest before filling its
 * annotated fields, solving and exporting.
 */
package ilog.lip.test;

import ilog.lip.framework.IloLipInputField;
import ilog.lip.framework.IloLipModell;
import ilog.lip.framework.IloLipOutputField;
import ilog.lip.framework.properties.IloLipProperties;

public class DatImportTest extends IloLipModell{

    //Daten die gelesen werden
    
    @IloLipInputField
    public int tage;
    
    @IloLipInputField
    public int[] m1KapaProTag;

    @IloLipInputField
    public int[] m2KapaProTag;

    @IloLipInputField
    int m1kapaP1;
    
    @IloLipInputField
    int m2kapaP1;
    
    @IloLipInputField
    int m1kapaP2;
    
    @IloLipInputField
    int m2kapaP2;
    
    @IloLipInputField
    int gewinnP1;
    
    @IloLipInputField
    int gewinnP2;
    
    //Ausgabe
    
    @IloLipOutputField
    public int anzahlP1[] = {};
    
    /**
     * Starts as an empty array rather than null, like anzahlP1 and testTwoDim.
     */
    @IloLipOutputField
    public int anzahlP2[] = {};
       
    @IloLipOutputField
    public int gesamtgewinn;
    
    @IloLipOutputField
    public int testTwoDim[][] = {};
    
    
    
    public DatImportTest() {
        super("DatImportTest");
        
        
        
    }

    public static void main(String... args) throws Exception {


        
        
        
        DatImportTest modelReflection = new DatImportTest();
        modelReflection.setDebugMode(true);
        // Temp mode comes first so the two following setters change the shared settings map only
        // in memory; IloLipProperties.setProperty skips saving while it is on, leaving
        // ilog/settings.xml untouched.
        IloLipProperties.setTempMode(true);
        // Stored under the lowercase key use_dat, which USE_DAT() then reads back as true.
        IloLipProperties.setUSE_DAT(true);
        IloLipProperties.setDAT_NAME("DatImportTest");
        modelReflection.fillInputFields(true);
        modelReflection.fillOutputFields(true);
        modelReflection.solve();
        modelReflection.exportExcel("ilog");
        
    }
}
