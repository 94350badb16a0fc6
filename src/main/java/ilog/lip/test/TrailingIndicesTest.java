/*
 * Test model that binds the field in to the model name input and out, out2 to output and output2,
 * the two outputs differing only in fillTrailingIndices; main solves with six inputs and prints
 * all three arrays.
 */
package ilog.lip.test;

import ilog.lip.framework.IloLipInputField;
import ilog.lip.framework.IloLipModell;
import ilog.lip.framework.IloLipOutputField;

import java.util.Arrays;

public class TrailingIndicesTest extends IloLipModell {

    @IloLipInputField(name = "input")
    public int[] in;
    
    @IloLipOutputField(name="output", fillTrailingIndices=true)
    public int[] out;
    
    @IloLipOutputField(name="output2", fillTrailingIndices=false)
    public int[] out2;
    
    public TrailingIndicesTest() {
        super("TrailingIndicesTest");
    }

    public static void main(String ... args) throws Exception{
        
        TrailingIndicesTest mod = new TrailingIndicesTest();
        // Six values, 5 through 10; out and out2 are not set before solve.
        mod.in = new int[]{5,6,7,8,9,10};
        mod.solve();
        
        System.out.println("Out[0..4] sollte 0 enthalten");
        System.out.println("In:  " + Arrays.toString(mod.in));
        System.out.println("Out: " + Arrays.toString(mod.out));
        System.out.println("Out2: " + Arrays.toString(mod.out2));
        
    }
    
}
