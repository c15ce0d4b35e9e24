/*
 * Extracts every entry of a zip file into a target directory and can delete the archive
 * afterwards. It throws when an entry's resolved path lies outside that directory.
 */
package cn.jaldanor.android.wuxi.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压
 */
public class ZipUtil {

	/**
	 * 把 zip 解压到目录 destDir；deleteZip 为 true 时解压后删除压缩包
	 */
	public static void unZip(String zip, String destDir, boolean deleteZip) throws Exception {
		ZipFile zipFile = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File file = new File(destDir, entry.getName());
				String destPath = new File(destDir).getCanonicalPath();
				String filePath = file.getCanonicalPath();
				// Canonical paths resolve ".." and links, so an entry such as "../x" fails here
				// before any file is created for it.
				if (!filePath.equals(destPath) && !filePath.startsWith(destPath + File.separator)) {
					throw new Exception("zip entry outside target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent folders are created because entries can arrive before, or without, their
				// directory entries.
				file.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zipFile.close();
		}
		// Deletion happens only after the archive is closed and every entry extracted; any
		// exception skips it.
		if (deleteZip) {
			new File(zip).delete();
		}
	}
}
