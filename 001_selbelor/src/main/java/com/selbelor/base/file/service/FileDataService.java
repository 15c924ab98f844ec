package com.selbelor.base.file.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;

/**
 * The rows of the stored files (T_FILE_DATA); the files themselves go through IFileManager.
 */
public interface FileDataService extends BaseService<FileData, FileDataExample, String> {
}
