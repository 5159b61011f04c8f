package com.melvenia.control.util.file;

import java.io.File;

/**
 * 文件带时间的包装类
 */
public class FileWrapper implements Comparable<Object> {
    
    /**
     * The file.
     */
	private File file;
    
    /**
     * Instantiates a new file wrapper.
     * 
     * @param file
     *            the file
     */
    public FileWrapper(File file) {
	    this.file = file;
	}

    @Override
    public int compareTo(Object o) {
        assert o instanceof FileWrapper;
        FileWrapper fw = (FileWrapper) o;
        return (file.lastModified() > fw.getFile().lastModified()) ? 1 : ((file
                .lastModified() < fw.getFile().lastModified()) ? -1 : 0);
        
    }
    
    /**
     * Gets the file.
     * 
     * @return the file
     */
    public File getFile() {
        return this.file;
    }

}
