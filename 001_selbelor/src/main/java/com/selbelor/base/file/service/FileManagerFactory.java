package com.selbelor.base.file.service;

import com.selbelor.base.file.service.impl.HadoopFileManager;

/**
 * Gives the file manager. Files are stored through Hadoop's FileSystem (a file: URI keeps them on
 * this machine); the manager also reads the rows of files stored locally before (saveType LOCAL),
 * so every save type is served by it.
 */
public class FileManagerFactory {

    /**
     * Set only after init has returned, so if init throws, this stays null and the next call tries
     * again.
     */
    private static IFileManager fileManager;

    /**
     * Synchronized so that first calls made at the same time build and init a single manager.
     */
    public static synchronized IFileManager getFileManager() {
        if (fileManager == null) {
            IFileManager manager = new HadoopFileManager();
            manager.init();
            fileManager = manager;
        }
        return fileManager;
    }

    /**
     * saveType chooses nothing: every save type gets the same manager.
     */
    public static IFileManager getFileManager(Integer saveType) {
        return getFileManager();
    }
}
