/*
 * Shows modal Swing file choosers, one to save a zip file and one to open an xls file. Each uses a
 * throwaway JFrame as parent, disposes it once the dialog closes, and returns the chosen absolute
 * path with the extension appended if missing, or null on cancel or any exception.
 */
package ilog.lip.framework.helper;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

public class DialogHelper 
{
	public static String saveDialog()
    {
    	try
    	{
    		JFrame f = new JFrame();
    		JFileChooser jfc = new JFileChooser();
            jfc.setDialogTitle("Datei Speichern");
            FileNameExtensionFilter filter = new FileNameExtensionFilter("Zip", "zip", ".zip");
            jfc.setFileFilter(filter);
           
            // Blocks until the user approves or cancels the dialog.
            int x = jfc.showSaveDialog(f);
            f.dispose();
            if ( x == JFileChooser.APPROVE_OPTION )
            {
                String path = jfc.getSelectedFile().getAbsolutePath();
                // The check ignores case, so "Data.ZIP" stays as is while "out" becomes "out.zip".
                if (!path.toLowerCase().endsWith(".zip"))
                	path = path + ".zip";
                return path;
            }
            else return null;
    	} catch (Exception e)
    	{
    		// Any failure, such as a headless environment, is reported as null just like a cancel.
    		return null;
    	}
        
    }
	
	public static String openDialog()
    {
    	try
    	{
    		JFrame f = new JFrame();
    		JFileChooser jfc = new JFileChooser();
            jfc.setDialogTitle("Ergebnis verwenden");
            FileNameExtensionFilter filter = new FileNameExtensionFilter("Excel", "xls", ".xls");
            jfc.setFileFilter(filter);
           
            int x = jfc.showOpenDialog(f);
            f.dispose();
            if ( x == JFileChooser.APPROVE_OPTION )
            {
                String path = jfc.getSelectedFile().getAbsolutePath();
                // Same rule as the save dialog: "result" becomes "result.xls", "R.XLS" is kept.
                if (!path.toLowerCase().endsWith(".xls"))
                	path = path + ".xls";
                return path;
            }
            else return null;
    	} catch (Exception e)
    	{
    		return null;
    	}
        
    }
}
