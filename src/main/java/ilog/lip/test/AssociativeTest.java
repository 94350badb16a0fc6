/*
 * Test model that fills associative-list inputs for the model AssociativeTestModell, solves it and
 * prints the outputs. The constructor builds the inputs listed in the header comment, with nested
 * lists for two-level data, plus zero-filled outputs whose keys mirror the inputs. Several inputs
 * name others in benoetigt; inputArray, for example, names test and subTest, which hold its outer
 * and inner keys. main then walks the nested outputs and checks whether the Float keys of floatSet
 * are found in outFloat, directly and after multiplying by 1.0.
 */
package ilog.lip.test;

import ilog.lip.framework.IloLipInputField;
import ilog.lip.framework.IloLipModell;
import ilog.lip.framework.IloLipOutputField;
import ilog.lip.framework.datatypes.AssociativeList;
import ilog.lip.framework.datatypes.AssociativeList.OrderType;
import ilog.lip.framework.datatypes.AssociativeObject;

public class AssociativeTest extends IloLipModell {
    
    /****************************************************************
     * Test-Inputs:
     * 
     * test:		["A", "B", "C"]
     * 
     * subTest:		["F", "G", "H", "I"]
     * 
     * inputArray:	[]	[]		[]
     * 				A -> 	B ->	C	
     * 				|		|		|
     * 				F -> 1	F -> 5	F -> 9
     * 				G -> 2	G -> 6	G -> 10
     * 				H -> 3	H -> 7	H -> 11
     * 				I -> 4	I -> 8	I -> 12
     * 
     * oneDim:		["A" -> 44, "B" -> 55, "C" -> 66]
     * 
     * emptyList:	[]
     * 
     * floatSet:	[11.11, 22.22, 33.33]
     * 
     * floatSetLongAssoArray:	[11.11 -> 111.111	22.22 -> 222.222 	33.33 -> 333.333]
     * 
     * stringSetFloatSetIntValue:	[	[]						[]						[]
     * 													
     *											    
     *       		A -> 			B -> 					C -> 
     *       		|				|						|
     *     			11.11 -> 100	11.11 -> 400			11.11 -> 700
     *       		22.22 -> 200	22.22 -> 500			22.22 -> 800
     *       		33.33 -> 300	33.33 -> 600			33.33 -> 900
     *   	]
     *
     * intSet:      [10, 20, 30]
     * 
     * intSetAssoArray:	[10 -> 2.2	20 -> 1.2	30 -> 44.3]
     * 
     * 
     ***************************************************************/

    @IloLipInputField
    public AssociativeList test;

    @IloLipInputField
    public AssociativeList subTest;

    @IloLipInputField(benoetigt="test,subTest")
    public AssociativeList inputArray;

    /**
     * oneDim's keys A, B, C are the entries of test, which it names in benoetigt.
     */
    @IloLipInputField(benoetigt="test")
    public AssociativeList oneDim;

    /**
     * Leeres Array muss initialisiert werden
     */
    @IloLipInputField(benoetigt="test")
    public AssociativeList emptyList = new AssociativeList(4, false, AssociativeList.OrderType.INDEX, Integer.class, Integer.class);
    
    /**
     * Like intSet, this list is created with true as the second argument and later filled by
     * value-less add calls: 11.11f, 22.22f, 33.33f.
     */
    @IloLipInputField
    public AssociativeList floatSet = new AssociativeList(3, true, AssociativeList.OrderType.KEY, Float.class, Float.class);
    

    @IloLipInputField(benoetigt="floatSet") 
    public AssociativeList floatSetLongAssoArray = new AssociativeList(3, false, AssociativeList.OrderType.KEY, Float.class, Float.class);
    
    @IloLipInputField
    public AssociativeList intSet;
    
    @IloLipInputField(benoetigt="intSet") 
    public AssociativeList intSetAssoArray;
    
    /**
     * Two-level list: outer String keys from test, inner Float keys from floatSet, Integer values
     * 100 to 900, all filled in the constructor.
     */
    @IloLipInputField(benoetigt="test,floatSet") 
    public AssociativeList stringSetFloatSetIntValue = new AssociativeList(3, false, AssociativeList.OrderType.KEY, String.class, Integer.class);
	
    /*
     * Test-Outputs, im Konstruktor mit 0 vorbelegt
     */
    @IloLipOutputField
    public AssociativeList out = new AssociativeList(3, false, AssociativeList.OrderType.INDEX, String.class, Integer.class);
    
    /**
     * Keys are intSet's 10, 20, 30, each with 0.0f, set in the constructor.
     */
    @IloLipOutputField
    public AssociativeList outDouble = new AssociativeList(3, false, AssociativeList.OrderType.INDEX, Integer.class, Float.class);
    
    @IloLipOutputField
    public AssociativeList outFloat = new AssociativeList(3, false, AssociativeList.OrderType.INDEX, Float.class, Float.class);
    
    @IloLipOutputField
    public AssociativeList outStringFloatIntValue =  new AssociativeList(3, false, AssociativeList.OrderType.KEY, String.class, Integer.class);
    
    /**
     * Field initializers run only after super(...) returns, so during the superclass constructor
     * every list field here is still null; those without an initializer stay null until this body
     * assigns them.
     */
    public AssociativeTest() {
        super("AssociativeTestModell");
        
        //Input von zweidimensionalem AssoArray
        inputArray = new AssociativeList(3, false, OrderType.INDEX, String.class, Integer.class);
        // Each outer key gets its own newly created inner list with the four keys F..I; values
        // count 1..12 across A, B, C, row by row.
        AssociativeList temp = new AssociativeList(4, false, OrderType.INDEX, String.class, Integer.class);
        temp.add("F", 1);
        temp.add("G", 2);
        temp.add("H", 3);
        temp.add("I", 4);
        
        inputArray.add("A", temp);
        
        temp = new AssociativeList(4, false, OrderType.INDEX, String.class, Integer.class);
        temp.add("F", 5);
        temp.add("G", 6);
        temp.add("H", 7);
        temp.add("I", 8);
        
        inputArray.add("B", temp);
        
        temp = new AssociativeList(4, false, OrderType.INDEX, String.class, Integer.class);
        temp.add("F", 9);
        temp.add("G", 10);
        temp.add("H", 11);
        temp.add("I", 12);
        
        inputArray.add("C", temp);
        
        //Unterliste als Menge ohne Werte
        subTest = new AssociativeList(4);
        // Keys only, no values; these are exactly the inner keys of every inputArray entry.
        subTest.add("F");
        subTest.add("G");
        subTest.add("H");
        subTest.add("I");
        
        // test holds A, B, C in insertion order, the outer keys used by inputArray, oneDim, out
        // and stringSetFloatSetIntValue.
        test = new AssociativeList(3);
        test.add("A");
        test.add("B");
        test.add("C");
        
        //Hinzufügen von Daten wird unterstützt
        oneDim = new AssociativeList(3, false, OrderType.INDEX, String.class, Integer.class);
        oneDim.add("A", 44);
        oneDim.add("B", 55);
        oneDim.add("C", 66);
        
        //Output zweidimensionales AssoArray
        temp = new AssociativeList(4, false, OrderType.INDEX, String.class, Integer.class);
        // out mirrors inputArray's shape, A..C each with F..I, but every value starts at 0.
        temp.add("F", 0);
        temp.add("G", 0);
        temp.add("H", 0);
        temp.add("I", 0);
        out.add("A", temp);
        
        temp = new AssociativeList(4, false, OrderType.INDEX, String.class, Integer.class);
        temp.add("F", 0);
        temp.add("G", 0);
        temp.add("H", 0);
        temp.add("I", 0);
        out.add("B", temp);
        
        temp = new AssociativeList(4, false, OrderType.INDEX, String.class, Integer.class);
        temp.add("F", 0);
        temp.add("G", 0);
        temp.add("H", 0);
        temp.add("I", 0);
        out.add("C", temp);
        
        intSet = new AssociativeList(3, true, OrderType.INDEX, Integer.class, Integer.class);
        
        intSet.add(10);
        intSet.add(20);
        intSet.add(30);
        
        outDouble.add(10, 0.0f);
        outDouble.add(20, 0.0f);
        outDouble.add(30, 0.0f);
        
        intSetAssoArray = new AssociativeList(3, false, OrderType.INDEX, Integer.class, Float.class);
        intSetAssoArray.add(10, 2.2f);
        intSetAssoArray.add(20, 1.2f);
        intSetAssoArray.add(30, 44.3f);
        
        floatSet.add(11.11f);
        floatSet.add(22.22f);
        floatSet.add(33.33f);
        
        floatSetLongAssoArray.add(11.11f, 111.111f);
        floatSetLongAssoArray.add(22.22f, 222.222f);
        floatSetLongAssoArray.add(33.33f, 333.333f);
        
        // outFloat uses the same float literals as floatSet, so main's direct lookup compares
        // identical float values.
        outFloat.add(11.11f, 0.0f);
        outFloat.add(22.22f, 0.0f);
        outFloat.add(33.33f, 0.0f);
        
        // One inner list per outer key; values rise by 100 across keys and rows: A holds 100..300,
        // B 400..600, C 700..900.
        AssociativeList floatIntValueList = new AssociativeList(3, false, OrderType.KEY, Float.class, Integer.class);
        floatIntValueList.add(11.11f, 100);
        floatIntValueList.add(22.22f, 200);
        floatIntValueList.add(33.33f, 300);
        
        stringSetFloatSetIntValue.add("A", floatIntValueList);
        
        floatIntValueList = new AssociativeList(3, false, OrderType.KEY, Float.class, Integer.class);
        floatIntValueList.add(11.11f, 400);
        floatIntValueList.add(22.22f, 500);
        floatIntValueList.add(33.33f, 600);
        
        stringSetFloatSetIntValue.add("B", floatIntValueList);
        
        floatIntValueList = new AssociativeList(3, false, OrderType.KEY, Float.class, Integer.class);
        floatIntValueList.add(11.11f, 700);
        floatIntValueList.add(22.22f, 800);
        floatIntValueList.add(33.33f, 900);
        
        stringSetFloatSetIntValue.add("C", floatIntValueList);
        
        
        // Mirrors stringSetFloatSetIntValue with every value set to 0.
        floatIntValueList = new AssociativeList(3, false, OrderType.KEY, Float.class, Integer.class);
        floatIntValueList.add(11.11f, 0);
        floatIntValueList.add(22.22f, 0);
        floatIntValueList.add(33.33f, 0);
        
        outStringFloatIntValue.add("A", floatIntValueList);
        
        
        floatIntValueList = new AssociativeList(3, false, OrderType.KEY, Float.class, Integer.class);
        floatIntValueList.add(11.11f, 0);
        floatIntValueList.add(22.22f, 0);
        floatIntValueList.add(33.33f, 0);
        
        outStringFloatIntValue.add("B", floatIntValueList);
        
        
        floatIntValueList = new AssociativeList(3, false, OrderType.KEY, Float.class, Integer.class);
        floatIntValueList.add(11.11f, 0);
        floatIntValueList.add(22.22f, 0);
        floatIntValueList.add(33.33f, 0);
        
        outStringFloatIntValue.add("C", floatIntValueList);
        
    }

    public static void main(String... args) throws Exception {

        AssociativeTest mod = new AssociativeTest();
        mod.setAllowExcelExport(true);
        
        // solve() runs only after the constructor has created every input and zeroed output.
        mod.solve();
        //ordentlich ausgeben
        for(AssociativeObject obj_i : mod.out) {
            // Each value of out is itself an AssociativeList, so this cast holds only while out
            // keeps the nested shape built in the constructor.
            AssociativeList values_i = (AssociativeList) obj_i.getValue();
        
            System.out.println(obj_i.getKey());
            for(AssociativeObject obj_j : values_i) {
                System.out.println("\t" + obj_j.getKey() + " = " + obj_j.getValue());
            }
        }
        // outDouble and outFloat are flat, so key and value print on one line.
        for(AssociativeObject obj_i: mod.outDouble)
            System.out.println(obj_i.getKey() + " = " + obj_i.getValue());
        for(AssociativeObject obj_i: mod.outFloat)
            System.out.println(obj_i.getKey() + " = " + obj_i.getValue());
        
        
        //Ausgabe
        for(AssociativeObject obj_i : mod.outStringFloatIntValue) {
            AssociativeList values_i = (AssociativeList) obj_i.getValue();
        
            System.out.println(obj_i.getKey());
            for(AssociativeObject obj_j : values_i) {
                System.out.println("\t" + obj_j.getKey() + " = " + obj_j.getValue());
            }
        }
        
        
        System.out.println("Teste, ob Float Keys im Set gefunden werden:");
        for(AssociativeObject asoObj : mod.floatSet){
            // This lookup gets the Float key unchanged; in the next line Float times 1.0 unboxes,
            // widens and yields a double, so 11.11f turns into 11.109999656677246 and a double,
            // not a float, is passed.
            AssociativeObject obj = mod.outFloat.get(asoObj.getKey());
            AssociativeObject objMulti = mod.outFloat.get(((Float) asoObj.getKey()) * 1.0);
            
            if(obj != null)
                System.out.println("\t" + asoObj.getKey() + " == " + obj.getKey());
            else{
                System.out.println("\t" + asoObj.getKey() + " nicht gefunden");
                // The result of the multiplied lookup is reported only when the direct lookup
                // found nothing.
                if(objMulti != null)
                    System.out.println("\t\tAber: " + asoObj.getKey() + "*1.0 == " + objMulti.getKey());
            }
            
        }
    }
}
