/*
 * Handles the download thread's result message on the thread that created this handler. When the
 * download reported 0, it opens the archive at the service's zipPath and extracts it into the
 * app's database directory. Extraction happens only if gsd.db is not there yet and every entry
 * would land inside that directory. Any other result code is ignored.
 */
package cb2015.bzbdisitong.phonelocation;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

class UnzipHandler extends Handler {
  final GSD_Down service;
  
  UnzipHandler(GSD_Down service)
  {
    this.service = service;
  }
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.getData().getInt("GetFile") == 0)
    {
      ZipFile zipFile = null;
      try
      {
        zipFile = new ZipFile(this.service.zipPath);
      }
      catch (ZipException e)
      {
        e.printStackTrace();
      }
      try
      {
        File dbDir = this.service.getDatabasePath("gsd.db").getParentFile();
        // Creates the database directory when it is absent; mkdir creates only the last path
        // level.
        if ((!dbDir.exists()) || (!dbDir.isDirectory())) {
          dbDir.mkdir();
        }
        if (!new File(dbDir, "gsd.db").exists()) {
          String destDir = dbDir.getPath();
          // Extraction is all or nothing: one entry resolving outside the directory skips the
          // whole archive.
          if (entriesStayInside(zipFile, new File(destDir))) {
            zipFile.extractAll(destDir);
          }
        }
      }
      catch (ZipException e)
      {
        e.printStackTrace();
        System.out.println("FilePath---" + e.toString());
      }
    }
  }
  
  private static boolean entriesStayInside(ZipFile zipFile, File baseDir) throws ZipException
  {
    try
    {
      // The trailing separator on both paths keeps a sibling such as "databases2/x" from passing
      // as inside "databases". An entry like "../x" resolves above the base and fails. Any
      // IOException while resolving also counts as outside.
      String basePath = baseDir.getCanonicalPath() + File.separator;
      for (Object header : zipFile.getFileHeaders())
      {
        String name = ((FileHeader) header).getFileName();
        String path = new File(baseDir, name).getCanonicalPath() + File.separator;
        if (!path.startsWith(basePath)) {
          return false;
        }
      }
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }
}
