/*
 * Exposes HTTP endpoints for uploading, viewing, downloading, deleting and paging stored file
 * records. Uploads build a FileData record holding project, company, user, name, suffix,
 * encryption flag, optional expiry and source type. They then pass the bytes to the file manager
 * from FileManagerFactory, and it returns the saved record. Reads and deletes first load the
 * record through FileDataService and pick the file manager that matches the record's save type.
 * They check that the stored file exists before streaming or removing it. Inline display adds a
 * browser cache window, and isExpired and setRespHeaderCache share its length through
 * CACHE_EXPIRED_TIME.
 */
package com.selbelor.base.file.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.entity.FileDataExample;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.reflect.ReflectUtils;
import com.selbelor.huayang.util.DecryptFileUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;

@Api(value = "文件表")
@Controller
@RequestMapping("fileData")
public class FileDataController {

	/**
	 * Only currentCompanyId writes to this logger; the request handlers print their failures to
	 * standard error instead.
	 */
	private static Logger logger = LoggerFactory.getLogger(FileDataController.class);

	/**
	 * 缓存过期时间单位是30天
	 */
	public static final Long CACHE_EXPIRED_TIME = 30 * 24 * 60 * 60 * 1000L;
	/**
	 * Path prefix that matches the service mapping of display; nothing else in this class reads
	 * it.
	 */
	public static final String DISPLAY_URL_PREFIX = "fileData/service/display/";

	/**
	 * Metadata store that display, download, deletedFile, findByPage and deleteByExample use to
	 * look up file records by id or by criteria.
	 */
	@Resource
	protected FileDataService fileDataService;
	/**
	 * One decryptor instance serves every upload request, and upload locks on it while decrypting.
	 */
	@Resource
	protected DecryptFileUtils decryptFileUtils;

	/**
	 * Takes every file part of the multipart request and stores each one in turn, returning the
	 * saved records in iteration order; the first file without a suffix makes the whole request
	 * fail with an exception.
	 */
	@ApiOperation(value = "上传多个附件", httpMethod = "POST")
	@ApiImplicitParams({ @ApiImplicitParam(name = "isEncrypt", required = false, value = "是否加密，1是，0否", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "sourceType", required = false, value = "文件的来源", paramType = "query", dataType = "String") })
	@ResponseBody
	@RequestMapping(value = { "service/multiUpload" })
	public ResponseResult<List<FileData>> multiUpload(MultipartHttpServletRequest request) throws Exception {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		String isEncrypt = request.getParameter("isEncrypt");
		String sourceType = request.getParameter("sourceType");
		// A missing or empty file map is rejected before any record is built.
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		Set<String> fileKeySet = fileMap.keySet();
		List<MultipartFile> fileList = new ArrayList<MultipartFile>();
		// Copies the map's values into a list, in the map's key iteration order.
		for (Iterator<String> keyIterator = fileKeySet.iterator(); keyIterator.hasNext();) {
			fileList.add(fileMap.get(keyIterator.next()));
		}
		List<FileData> resultList = new ArrayList<FileData>();
		for (MultipartFile file : fileList) {
			String fileSuffix = FilenameUtils.getExtension(file.getOriginalFilename());
			//不支持无后缀的文件上传
			if (StringUtils.isBlank(fileSuffix)) {
				throw new CommonException("不接受后缀名为空的文件", "file_upload_not_accepted");
			}
			FileData fileUpload = new FileData();
			fileUpload.setProjectId(ProjectUtils.getProjectId());
			// The company id may be null when no user is logged in or the lookup fails; the record
			// is still saved.
			fileUpload.setCompanyId(currentCompanyId());
			fileUpload.setUserId(SpringSecurityUtils.getLoginUserId());
			fileUpload.setFileName(file.getOriginalFilename());
			fileUpload.setFileSuffix(fileSuffix);
			fileUpload.setIsEncrypt(isEncrypt);

			// 拿到有效天数的参数
			String validDay = request.getParameter("validDay"); // 单位是天

			// validDay must be all digits. For "3": 3*24*60*60*1000 = 259200000 ms, added to the
			// current time to give the expiry date. Values such as "-1" or "1.5" fail isNumeric,
			// so no expiry is set.
			if (StringUtils.isNotBlank(validDay) && StringUtils.isNumeric(validDay)) {
				// 定义有效性的时间
				long validityTime = Long.valueOf(validDay) * 24 * 60 * 60 * 1000;

				// 获取当前时间，加上有效性时间 就是到期的时间是什么时候
				long time = validityTime + System.currentTimeMillis();
				// 将时间转换为date，设置到 fileData里面
				Date expiryDay = new Date(time);

				fileUpload.setExpiryDay(expiryDay);
			}

			// The source type is set only when the request supplies it; otherwise FileData keeps
			// its default.
			if (StringUtils.isNotBlank(sourceType)) {
				fileUpload.setSourceType(sourceType);
			}
			// The default file manager receives the raw multipart file here, with no decryption
			// attempt as in upload.
			FileData result = FileManagerFactory.getFileManager().write(file, fileUpload);
			resultList.add(result);
		}
		return ResponseResult.success(resultList);
	}

	/**
	 * Accepts exactly one file part and stores its suffix in lowercase. The content goes through a
	 * decryption attempt before it is written.
	 */
	@ApiOperation(value = "上传单个附件", httpMethod = "POST")
	@ApiImplicitParams({ @ApiImplicitParam(name = "isEncrypt", required = false, value = "是否加密，1是，0否", paramType = "query", dataType = "String", defaultValue = "0"),
			@ApiImplicitParam(name = "sourceType", required = false, value = "文件的来源", paramType = "query", dataType = "String") })
	@ResponseBody
	@RequestMapping(value = { "service/upload" })
	public ResponseResult<FileData> upload(MultipartHttpServletRequest request) throws Exception {
		Map<String, MultipartFile> fileMap = request.getFileMap();
		String isEncrypt = request.getParameter("isEncrypt");
		String sourceType = request.getParameter("sourceType");
		if (MapUtils.isEmpty(fileMap)) {
			throw new CommonException("上传文件为空", "file_isNull");
		}
		Set<String> fileKeySet = fileMap.keySet();
		// More than one part is rejected, even when the extra parts are empty.
		if (fileKeySet.size() > 1) {
			throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
		}
		MultipartFile file = null;
		// With one key left, this loop just takes its single value.
		for (Iterator<String> keyIterator = fileKeySet.iterator(); keyIterator.hasNext();) {
			file = fileMap.get(keyIterator.next());
		}
		// A null or zero-length file skips this block and reaches the exception at the end.
		if (file != null && !file.isEmpty()) {
			String fileSuffix = FilenameUtils.getExtension(file.getOriginalFilename());
			//不支持无后缀的文件上传
			if (StringUtils.isBlank(fileSuffix)) {
				throw new CommonException("不接受后缀名为空的文件", "file_upload_not_accepted");
			}

			FileData fileUpload = new FileData();
			fileUpload.setProjectId(ProjectUtils.getProjectId());
			fileUpload.setCompanyId(currentCompanyId());
			fileUpload.setUserId(SpringSecurityUtils.getLoginUserId());
			fileUpload.setFileName(file.getOriginalFilename());
			// The suffix is stored in lowercase, so "PNG" becomes "png", which matches the
			// lowercase suffix checks in display.
			fileUpload.setFileSuffix(fileSuffix.toLowerCase());
			fileUpload.setIsEncrypt(isEncrypt);

			// 拿到有效天数的参数
			String validDay = request.getParameter("validDay"); // 单位是天

			if (StringUtils.isNotBlank(validDay) && StringUtils.isNumeric(validDay)) {
				// 定义有效性的时间
				long validityTime = Long.valueOf(validDay) * 24 * 60 * 60 * 1000;

				// 获取当前时间，加上有效性时间 就是到期的时间是什么时候
				long time = validityTime + System.currentTimeMillis();
				// 将时间转换为date，设置到 fileData里面
				Date expiryDay = new Date(time);

				fileUpload.setExpiryDay(expiryDay);
			}

			if (StringUtils.isNotBlank(sourceType)) {
				fileUpload.setSourceType(sourceType);
			}

			InputStream fileStream = null;
			// 先尝试解密，无法解密时使用原始文件流
			synchronized (decryptFileUtils) {
				fileStream = decryptFileUtils.decryptFromSteam(file.getInputStream(), null);
				if (fileStream == null) {
					fileStream = file.getInputStream();
				}
			}

			// Writes the chosen stream rather than the MultipartFile, so the manager gets
			// decrypted bytes whenever decryption succeeded.
			FileData result = FileManagerFactory.getFileManager().write(fileStream, fileUpload);
			return ResponseResult.success(result);
		}
		// Reached only for a null or empty file; the rejection message is reused for this case.
		throw new CommonException("不接受多个文件上传", "file_upload_not_accepted");
	}

	/**
	 * Streams a stored file for viewing in the browser. It answers 304 while the client's cache is
	 * still fresh and 404 when the record or the stored file is missing. Headers go out first,
	 * then the body.
	 */
	@ApiOperation(value = "在线查看文件", httpMethod = "GET")
	@RequestMapping(value = { "service/display/{fileId}", "front/display/{fileId}" })
	public ModelAndView display(@PathVariable String fileId, HttpServletRequest request, HttpServletResponse response) {
		try {
			// When isExpired is false, the client's cached copy is still inside the 30-day window,
			// so a 304 goes back with no body and no database lookup.
			if (!isExpired(request, response)) {
				response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
				return null;
			}

			FileData fileData = (FileData) fileDataService.queryObjById(fileId);
			if (fileData == null) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			// The manager is chosen by the save type recorded on the file, so each record is read
			// through the storage its save type names.
			IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
			if (!fileManager.isExist(fileData)) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			// The name is URL-encoded as UTF-8 so non-ASCII names survive in the header; "inline"
			// asks the browser to show the file rather than save it.
			response.addHeader("Content-Disposition", "inline;filename=\"" + URLEncoder.encode(fileData.getFileName(), "UTF-8") + "\";");

			// The suffix picks the content type: image suffixes become the subtype, so "png" gives
			// "image/png". HTML also gets a sandbox Content-Security-Policy. When no branch
			// matches, no content type is set here.
			if ("png,jpg,jpeg,gif,ico".contains(fileData.getFileSuffix())) {
				response.setContentType("image/" + fileData.getFileSuffix());
			} else if ("pdf".contains(fileData.getFileSuffix())) {
				response.setContentType("application/pdf");
			} else if ("html".contains(fileData.getFileSuffix())) {
				response.setContentType("text/html");
				response.setHeader("Content-Security-Policy", "sandbox");
			}
			// Cache headers must be set before any body bytes are written, because headers cannot
			// change once the response is committed.
			setRespHeaderCache(response);

			InputStream inputStream = fileManager.read(fileData);
			OutputStream outputStream = response.getOutputStream();
			// Copies in 1 KB chunks until read returns -1.
			byte[] tmp = new byte[1024];
			int len;
			while ((len = inputStream.read(tmp)) != -1) {
				outputStream.write(tmp, 0, len);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
		} catch (Exception e) {
			// Any failure, including one during the copy, is printed and answered with 417. The
			// null return tells Spring the response was already written.
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return null;
	}

	/**
	 * Sends a stored file as a download. It answers 404 when the record or the stored file is
	 * missing and 417 on any exception.
	 */
	@ApiOperation(value = "下载文件", httpMethod = "GET")
	@RequestMapping(value = { "service/download/{fileId}", "front/download/{fileId}" })
	@ResponseBody
	public ModelAndView download(@PathVariable String fileId, HttpServletRequest request, HttpServletResponse response) {
		try {
			FileData fileData = (FileData) fileDataService.queryObjById(fileId);
			if (fileData == null) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
			if (!fileManager.isExist(fileData)) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}

			// reset discards any status, headers and buffered output set earlier. The attachment
			// disposition and octet-stream type then make the browser save the file instead of
			// showing it.
			response.reset();
			StringBuffer header = new StringBuffer("attachment;");
			header.append("filename=\"" + URLEncoder.encode(fileData.getFileName(), "UTF-8") + "\";");
			response.setHeader("Content-Disposition", header.toString());
			response.setCharacterEncoding("UTF-8");
			response.setContentType("application/octet-stream;charset=UTF-8");
			InputStream inputStream = fileManager.read(fileData);
			OutputStream outputStream = response.getOutputStream();
			byte[] tmp = new byte[1024];
			int len;
			while ((len = inputStream.read(tmp)) != -1) {
				outputStream.write(tmp, 0, len);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return null;
	}

	/**
	 * Removes one file through the manager for its save type, answering 404 when the record or
	 * stored file is missing. On an exception the status is set to 417, but a success body is
	 * still returned.
	 */
	@ApiOperation(value = "删除文件", httpMethod = "GET")
	@RequestMapping(value = { "service/deletedFile/{fileId}" })
	@ResponseBody
	public ResponseResult<String> deletedFile(@PathVariable String fileId, HttpServletRequest request, HttpServletResponse response) {
		try {
			FileData fileData = (FileData) fileDataService.queryObjById(fileId);
			if (fileData == null) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
			if (!fileManager.isExist(fileData)) {
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			fileManager.remove(fileData);
		} catch (Exception e) {
			e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return ResponseResult.success();
	}

	/**
	 * Pages through file records. pageNo defaults to 0 and pageSize to 10, and the optional body
	 * adds filters through CriteriaUtils.addExample.
	 */
	@ApiOperation(httpMethod = "POST", value = "查询文件表")
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<FileData>> findByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件,属性名请参考 FileData") @RequestBody(required = false) QueryParamWapper params) {
		FileDataExample example = new FileDataExample();
		example.setPageView(new PageView(pageNo, pageSize));
		if (params != null) {
			CriteriaUtils.addExample(example, params);
		}
		PageView<FileData> pageData = this.fileDataService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

	@ApiOperation(httpMethod = "POST", value = "批量删除文件")
	@RequestMapping("service/deleteByExample")
	@ResponseBody
	public ResponseResult<Integer> deleteByExample(
			@ApiParam(value = "查询条件,属性名请参考 FileData") @RequestBody(required = false) QueryParamWapper queryParamWapper) throws IOException {
		// A missing body is rejected, so a request cannot run with no criteria.
		if (queryParamWapper == null) {
			throw new CommonException("筛选条件为空");
		}

		FileDataExample example = new FileDataExample();

		if (queryParamWapper != null) {
			FileDataExample.Criteria criteria = example.createCriteria();
			CriteriaUtils.addCriterion(criteria, queryParamWapper);
		}
		// Loads every matching record and removes each one through the manager for its save type.
		// The reply is the number matched, so 3 records give 3; no match returns 0 without
		// touching any manager.
		List<FileData> list = fileDataService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(list)) {
			return ResponseResult.success(0);
		}

		for (Iterator<FileData> listIterator = list.iterator(); listIterator.hasNext();) {
			FileData fileData = listIterator.next();
			IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
			fileManager.remove(fileData);
		}
		return ResponseResult.success(list.size());
	}

	@SuppressWarnings("unused")
	private boolean isExpired(HttpServletRequest request, HttpServletResponse response) {
		// getDateHeader returns -1 when the header is absent. Then expiredTime stays 0 and the
		// result is true, so the file is served. With a header time T, the result stays false
		// until T + 2,592,000,000 ms (30 days) has passed.
		long header = request.getDateHeader("If-Modified-Since");
		long now = System.currentTimeMillis();

		long expiredTime = 0;
		if (header > 0) {
			expiredTime = header + CACHE_EXPIRED_TIME;
		}
		return now > expiredTime;
	}

	private boolean setRespHeaderCache(HttpServletResponse response) {
		// 2,592,000,000 ms / 1000 gives max-age=2592000 seconds. Last-Modified is set to now, so
		// the client's next If-Modified-Since starts a fresh window in isExpired. Expires is set
		// 30 days ahead, with status 200.
		String maxAgeDirective = "max-age=" + CACHE_EXPIRED_TIME / 1000;
		response.setHeader("Cache-Control", maxAgeDirective);
		response.addDateHeader("Last-Modified", System.currentTimeMillis());
		response.addDateHeader("Expires", System.currentTimeMillis() + CACHE_EXPIRED_TIME);
		response.setStatus(HttpServletResponse.SC_OK);
		return true;
	}

	/**
	 * 获取当前用户所在公司ID
	 */
	public static String currentCompanyId() {
		// A blank login user returns null without touching the Spring context.
		String userId = SpringSecurityUtils.getLoginUserId();
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		String companyId = null;
		Object companyUserRefService;
		try {
			// The company service is found by class name at runtime, and queryCompanyIdOfUser is
			// invoked on it reflectively with the user id. If the class is absent or the call
			// fails, a warning is logged and null is returned.
			companyUserRefService = SpringContextHolder.getOneBean(Class.forName("com.selbelor.base.company.service.CompanyUserRefService"));
			companyId = (String) ReflectUtils.invokeMethod(companyUserRefService, "queryCompanyIdOfUser", new Object[] { userId });
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
			logger.warn("获取当前companyid失败", e);
		}
		return companyId;
	}

}
