package com.obnenor.inject.Tool;

import java.io.File;

public class FileUtil {

	private static FileUtil mFileUtil;

	public static FileUtil getInstance() {
		if (mFileUtil == null) {
			mFileUtil = new FileUtil();
		}
		return mFileUtil;
	}

	/** 把文件移到目录path下 */
	public boolean moveFile(String fileName, String path) {
		File file = new File(fileName);
		File dir = new File(path);
		dir.mkdirs();
		return file.renameTo(new File(dir, file.getName()));
	}
}
