package ilog.lip.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zipping. Beispiel:
 * 
 * new IloLipZip ("D:/OptLinprog/myZIP/cplex_startup_log","D:/cplex_startup_log.zip"); 
 * 
 */
public class IloLipZip {
	 /**
	  * Creating Zip file
	  * 
	  * @param pPathFolder source folder
	  * @param pPathZipFile destination zip folder
	  * @throws IOException
	  */
	 public IloLipZip(String pPathFolder, String pPathZipFile)throws IOException{
	  FileOutputStream fos = null;
	  ZipOutputStream zipOut = null;

	  fos = new FileOutputStream(pPathZipFile);
	  zipOut = new ZipOutputStream(fos);

	  // Starting with an empty path puts every entry under the folder's own name. For example,
	  // folder "logs" holding "a.txt" gives the entry "logs/a.txt".
	  addFolderToZip("", pPathFolder, zipOut);
	
	  zipOut.close();
	  fos.close();
	 }

	 /**
	  * 
	  * @param pPath path inside the zip
	  * @param pPathFolder path to folder
	  * @param zipOut writer
	  */
	 private void addFolderToZip(String pPath, String pPathFolder, ZipOutputStream zipOut) throws IOException{
	  File folder = new File(pPathFolder);
	  // The folder must exist and be a directory, because list() returns null otherwise and this
	  // throws.
	  if (folder.list().length == 0) {
	   addFileToZip(pPath, pPathFolder, zipOut, true);
	  }
	  else {
	   for (String fileName : folder.list()) {
	    if (pPath.equals("")) {
	     addFileToZip(folder.getName(), pPathFolder+"/"+fileName, zipOut, false);
	    }
	    else {
	     // Nested folders extend the entry path. For example, "logs/sub/b.txt" comes from
	     // logs/sub/b.txt on disk.
	     addFileToZip(pPath + "/" + folder.getName(), pPathFolder+"/"+fileName, zipOut, false);
	    }
	   }
	  }
	 }

	 /**
	  * Add file
	  * @param pPath
	  * @param pPathFile
	  * @param zipOut
	  * @param pIsFolderEmpty
	  */
	 private void addFileToZip(String pPath, String pPathFile, ZipOutputStream zipOut, boolean pIsFolderEmpty) throws IOException{
	  File file = new File(pPathFile);
	  if (pIsFolderEmpty) {
	   // The trailing "/" marks this as a directory entry, so an empty folder is kept in the
	   // archive.
	   zipOut.putNextEntry(new ZipEntry(pPath + "/" + file.getName() + "/"));
	  }
	  else {
	   if (file.isDirectory()) {
	    addFolderToZip(pPath, pPathFile, zipOut);
	   }
	   else{
	    // Copies the file in 1024-byte chunks until read returns -1 at end of file.
	    byte[] buf = new byte[1024];
	    int len;
	    FileInputStream in = new FileInputStream(pPathFile);
	    zipOut.putNextEntry(new ZipEntry(pPath + "/" + file.getName()));
	    while ((len = in.read(buf)) > 0) {
	     zipOut.write(buf,0,len);
	    }
	    in.close();
	   }
	  }
	 }

	}
