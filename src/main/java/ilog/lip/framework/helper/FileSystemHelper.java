package ilog.lip.framework.helper;

import java.io.File;

public class FileSystemHelper 
{
	/**
	 * Loescht den Ordner mit allem, was er enthaelt; ist keiner da, passiert nichts.
	 */
	public static void deleteFolder(String path)
	{
		deleteFile(new File(path));
	}

	public static void createFolder(String path)
	{
		new File(path).mkdirs();
	}

	private static void deleteFile(File file)
	{
		File[] children = file.listFiles();
		if (children != null)
		{
			for (File child : children)
				deleteFile(child);
		}
		file.delete();
	}
}
