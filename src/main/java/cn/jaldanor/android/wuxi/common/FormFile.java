/*
 * Read-only holder for one file part of a multipart upload: the file on disk, the name sent for
 * it, the form field name and its content type.
 */
package cn.jaldanor.android.wuxi.common;

import java.io.File;

/**
 * 上传的文件（multipart 的一个文件字段）
 */
public class FormFile {
	/**
	 * Filename reported to the server, which can differ from the File's own name.
	 */
	private String fileName;
	private File file;
	private String paramName;
	private String contentType;

	public FormFile(String fileName, File file, String paramName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.paramName = paramName;
		this.contentType = contentType;
	}
	public String getFileName() {
		return fileName;
	}
	public File getFile() {
		return file;
	}
	public String getParamName() {
		return paramName;
	}
	public String getContentType() {
		return contentType;
	}
}
