package com.selbelor.base.file.service;

import com.selbelor.base.file.entity.FileData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.springframework.web.multipart.MultipartFile;

/**
 * Stores files and their FileData rows; FileManagerFactory gives the one in use.
 */
public interface IFileManager {

    /** Called once before the manager is used. */
    void init();

    /** Stores the stream as a new file and adds its row; returns the row with id and url. */
    FileData write(InputStream inputStream, FileData fileData) throws IOException;

    /** Stores a copy of the local file as a new file and adds its row. */
    FileData write(File file, FileData fileData) throws IOException;

    /** Stores the uploaded file (its name and size taken from it) and adds its row. */
    FileData write(MultipartFile multipartFile, FileData fileData) throws IOException;

    /** The content of a stored file. */
    InputStream read(FileData fileData) throws IOException;

    /** Deletes the row and the file. */
    void remove(FileData fileData) throws IOException;

    /**
     * Takes the row, not a path, like read and remove do; the one manager from FileManagerFactory
     * answers for every save type.
     */
    boolean isExist(FileData fileData);

    /** Adds the row of a new file and returns the stream that writes its content. */
    OutputStream createOutputStream(FileData fileData) throws IOException;

    /** A new empty local file for the row, where the storage allows one. */
    File createEmptyFile(FileData fileData);
}
