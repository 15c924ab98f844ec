/*
 * Stores file content in HDFS and records each file's metadata through FileDataService. init reads
 * the HDFS address and two root directories into static fields shared by every instance, so it
 * must run before any other method. Each write builds a folder from project, company and today's
 * date plus a unique file name, stores the bytes, then assigns an id, the HADOOP save type and a
 * display URL and inserts the record. read moves a file whose record says LOCAL into HDFS on first
 * access, then opens it; remove deletes the record before the stored files.
 */
package com.selbelor.base.file.service.impl;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.file.utils.FileSaveTypeEnum;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.FileUtil;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 使用hadoop的文件存储器
 */
public class HadoopFileManager implements IFileManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(HadoopFileManager.class);
    /**
     * Resolved from the Spring context when the class is loaded, so the context must already be
     * available at that point.
     */
    private static FileDataService fileDataService = SpringContextHolder.getOneBean(FileDataService.class);
    private static Configuration configuration;
    private static FileSystem fileSystem;
    private static String pathPrefix;
    private static String localResourcePrefix;
    /**
     * Each saved record's URL is this prefix followed by its generated id.
     */
    private final static String URL_PREFIX = "fileData/service/display/";

    @Override
    public void init() {
        // A new Configuration replaces any earlier one, so calling init again reconnects with the
        // current properties.
        configuration = new Configuration();
        //设置url地址
        configuration.set("fs.defaultFS", SpringContextHolder.getProperty("hadoop.fs.defaultFS", "hdfs://10.2.8.16:9000"));
        try {
            fileSystem = FileSystem.get(configuration);
        } catch (IOException e) {
            // On failure the error is only printed and fileSystem is not assigned by this call.
            e.printStackTrace();
        }

        String configResourcePath = SpringContextHolder.getProperty("resource.location");
        if (StringUtils.isBlank(configResourcePath)) {
            configResourcePath = System.getProperty("user.home");
        }
        //清除结尾的分隔符
        localResourcePrefix = configResourcePath.replaceAll("(\\\\|\\/)$", "");

        // hadoop根目录
        configResourcePath = SpringContextHolder.getProperty("hadoop.resource.location");
        if (StringUtils.isBlank(configResourcePath)) {
            configResourcePath = System.getProperty("user.home");
        }
        // HDFS root for every path built in this class, including the local-file path used in
        // remove.
        pathPrefix = configResourcePath.replaceAll("(\\\\|\\/)$", "");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FileData write(InputStream inputStream, FileData fileData) throws IOException {
        // The relative folder ends with a separator, e.g. project_p1/company_c1/yyyy/MM/dd/, which
        // createAbsPath relies on when appending the file name.
        String relativePath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
        Path absPath = createAbsPath(relativePath, fileData);
        FSDataOutputStream outputStream = fileSystem.create(absPath);
        //将输入流的数据写入到输出流中
        IOUtils.copyBytes(inputStream, outputStream, 4096, true);

        // Id and record are created only after the copy finishes, so a failed copy leaves no
        // database record.
        fileData.setId(UUIDGenerator.generateUUID());
        fileData.setSaveType(FileSaveTypeEnum.HADOOP.getSaveType());
        fileData.setFileUrl(URL_PREFIX + fileData.getId());
        fileDataService.addObj(fileData);
        return fileData;
    }

    /**
     * 将本地文件拷贝到hadoop中
     */
    public FileData write(File file, FileData fileData) throws IOException {
        String relativePath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
        Path absPath = createAbsPath(relativePath, fileData);
        // The false argument keeps the local source file after copying.
        FileUtil.copy(file, fileSystem, absPath, false, configuration);

        fileData.setId(UUIDGenerator.generateUUID());
        fileData.setSaveType(FileSaveTypeEnum.HADOOP.getSaveType());
        fileData.setFileUrl(URL_PREFIX + fileData.getId());
        fileDataService.addObj(fileData);
        return fileData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FileData write(MultipartFile multipartFile, FileData fileData) throws IOException {
        String relativePath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
        Path absPath = createAbsPath(relativePath, fileData);
        // The multipart size is narrowed to int before storing.
        fileData.setFileSize((int)multipartFile.getSize());
        fileData.setFileName(multipartFile.getOriginalFilename());
        //将输入流的数据写入输出流
        IOUtils.copyBytes(multipartFile.getInputStream(), fileSystem.create(absPath), 4096, true);

        fileData.setId(UUIDGenerator.generateUUID());
        fileData.setFileUrl(URL_PREFIX + fileData.getId());
        fileData.setSaveType(FileSaveTypeEnum.HADOOP.getSaveType());
        fileDataService.addObj(fileData);
        return fileData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream read(FileData fileData) throws IOException {
        // Built from the stored relative path and renamed file, the same way createAbsPath placed
        // it under pathPrefix.
        String absPath = pathPrefix + File.separator + fileData.getLocalRelatPath() + File.separator + fileData.getFileRename();
        Path hadoopPath = new Path(absPath);

        //如果文件数据是本地文件，则将本地文件上传到hadoop中
        if (FileSaveTypeEnum.LOCAL.getSaveType() == fileData.getSaveType().intValue()) {
            String absLocalPath = localResourcePrefix + File.separator + fileData.getLocalRelatPath() + File.separator + fileData.getFileRename();
            File file = new File(absLocalPath);
            // The true argument deletes the local source after copying, and the record is then
            // switched to HADOOP; only id and save type are set on the update object.
            FileUtil.copy(file, fileSystem, hadoopPath, true, configuration);
            FileData tmp = new FileData();
            tmp.setId(fileData.getId());
            tmp.setSaveType(FileSaveTypeEnum.HADOOP.getSaveType());
            fileDataService.modifyObj(tmp);
        }

        // Checked after migration so a file just copied from local storage is found.
        if (!isExist(fileData)) {
            throw new FileNotFoundException("文件不存在");
        }

        // The caller owns the returned stream and must close it.
        return fileSystem.open(hadoopPath);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional
    public void remove(FileData fileData) throws IOException {
        //1.先删除数据库的文件数据
        fileDataService.deleteObjById(fileData.getId());
        //2.删除本地的文件
        String absPath = pathPrefix + File.separator + fileData.getLocalRelatPath() + File.separator + fileData.getFileRename();
        // The same HDFS-rooted path is used for both the local File and the HDFS Path.
        File localFile = new File(absPath);
        Path hadoopPath = new Path(absPath);
        if(localFile.exists()) {
            localFile.delete();
        }
        //3.删除hadoop的文件
        if(fileSystem.exists(hadoopPath)) {
            // Non-recursive delete, since the path names a single file.
            fileSystem.delete(hadoopPath, false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isExist(FileData fileData) {
        String absPath = pathPrefix + File.separator + fileData.getLocalRelatPath() + File.separator + fileData.getFileRename();
        Path filePath = new Path(absPath);
        try {
            return fileSystem.exists(filePath);
        } catch (IOException e) {
            // An I/O error is printed and reported as absent.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public OutputStream createOutputStream(FileData fileData) throws IOException {
        String relativePath = createRelateFolderPath(fileData.getProjectId(), fileData.getCompanyId());
        Path absPath = createAbsPath(relativePath, fileData);
        // The record is inserted before any bytes are written; the caller must close the returned
        // stream to finish the file.
        fileData.setId(UUIDGenerator.generateUUID());
        fileData.setFileUrl(URL_PREFIX + fileData.getId());
        fileData.setSaveType(FileSaveTypeEnum.HADOOP.getSaveType());
        fileDataService.addObj(fileData);
        return fileSystem.create(absPath);
    }

    /**
     * 创建空文件（文件系统是本地的），保存文件数据，返回该文件
     * @param fileData
     * @return
     */
    @Override
    public File createEmptyFile(FileData fileData) {
        // Opening and immediately closing the output stream leaves an empty file in HDFS with a
        // saved record.
        try (OutputStream outputStream = createOutputStream(fileData)) {
            return fileData.toFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the current date, so files saved on different days land in different folders.
     */
    private String createRelateFolderPath(String projectId, String companyId) {
        //1.创建文件路径
        String relateFolderPath = "project_" + projectId + File.separator + "company_" + companyId + File.separator +
                DateFormatUtils.format(new Date(), "yyyy" + File.separator + "MM" + File.separator + "dd" + File.separator);
        return relateFolderPath;
    }


    private Path createAbsPath(String relativePath, FileData fileData) throws IOException {
        String absDir = pathPrefix + File.separator + relativePath;
        //生成文件名称，时间戳_随机值.后缀
        String fileName = System.currentTimeMillis() + "_" + (int) (Math.random() * 1000000000) + "." +
                fileData.getFileSuffix();
        // Rename and relative path are stored on fileData so read, isExist and remove can rebuild
        // the same path later.
        fileData.setFileRename(fileName);
        fileData.setLocalRelatPath(relativePath);

        return new Path(absDir + fileName);

    }


}
