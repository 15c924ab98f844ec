/*
 * Serves a stored file inline over HTTP and answers repeat requests from a 30-day browser cache.
 * display asks isExpired whether the request's If-Modified-Since date is still inside the window,
 * and if so replies 304 without touching storage. Otherwise it loads the FileData record, picks a
 * storage manager by save type, sets content type and cache headers through setRespHeaderCache,
 * and copies the stream to the response. A static helper separately looks up the logged-in user's
 * company id through a bean found by class name.
 */
package com.selbelor.base.files.web.controller;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileDataService;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.file.service.IFileManager;
import com.selbelor.base.file.web.controller.FileDataController;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.reflect.ReflectUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Api(value = "文件表")
@Controller
@RequestMapping("newFileData")
public class NewFileDataController{
	private static Logger logger = LoggerFactory.getLogger(FileDataController.class);

	/**缓存期限单位ms，30天*/
	public static final Long CACHE_EXPIRED_TIME = 30l*24l*3600l*1000l;
	public static final String DISPLAY_URL_PREFIX = "fileData/service/display/";

	@Resource
	protected FileDataService fileDataService;

	@ApiOperation(value = "在线查看文件", httpMethod = "GET")
	@RequestMapping({"service/display/{fileId}","front/display/{fileId}"})
	public ModelAndView display(@PathVariable String fileId, HttpServletRequest request,HttpServletResponse response) {
		// Any exception below, such as a null suffix or a read failure, is printed and sets status
		// 417; the body is written directly, so null is always returned.
		try{
			// While the cached copy is under 30 days old, the 304 reply skips the database lookup
			// and the storage read entirely.
			if(!isExpired(request,response)){
				response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
				return null;
			}
			FileData fileData = fileDataService.queryObjById(fileId);
			if(fileData == null){
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			IFileManager fileManager = FileManagerFactory.getFileManager(fileData.getSaveType());
			if(!fileManager.isExist(fileData)){
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return null;
			}
			// URL-encoding as UTF-8 keeps non-ASCII names valid in the header; URLEncoder turns
			// spaces into '+'.
			response.addHeader("Content-Disposition", "inline;filename=\"" + URLEncoder.encode(fileData.getFileName(), "UTF-8") + "\";");
			response.setHeader("X-Content-Type-Options", "nosniff");
			// Each branch checks whether the listed string contains the suffix; a suffix matching
			// none leaves the content type unset.
			if("png,jpg,jpeg,gif,ico".contains(fileData.getFileSuffix())){
				response.setContentType("image/" + fileData.getFileSuffix());
			}else if("pdf".contains(fileData.getFileSuffix())){
				response.setContentType("application/pdf");
			}else if("html".contains(fileData.getFileSuffix())){
				response.setContentType("text/html");
				// The sandbox policy makes browsers run the served HTML in a restricted context
				// with scripts disabled.
				response.setHeader("Content-Security-Policy", "sandbox");
			}else if ("doc".contains(fileData.getFileSuffix())) {
			    response.setContentType("application/msword");
			} else if ("docx".contains(fileData.getFileSuffix())) {
			    response.setContentType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
			} else if ("wmv".contains(fileData.getFileSuffix())) {
			    response.setContentType("video/x-ms-wmv");
			} else if ("mp4".contains(fileData.getFileSuffix())) {
			    response.setContentType("video/mp4");
			}

			// Headers and status must be set before the first write, which can commit the
			// response.
			setRespHeaderCache(response);
			InputStream inputStream = fileManager.read(fileData);
			OutputStream outputStream = response.getOutputStream();

			byte[] tmp = new byte[1024];
			int len;
			while ((len = inputStream.read(tmp)) != -1){
				outputStream.write(tmp, 0, len);
			}
			outputStream.flush();
			outputStream.close();
			inputStream.close();
		}catch(Exception e){
		    e.printStackTrace();
			response.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED);
		}
		return null;
	}

	/**
	 * With no If-Modified-Since, getDateHeader returns -1, the expiry stays 0 and the result is
	 * true; a header from 10 days ago gives an expiry 20 days ahead and false.
	 */
	private boolean isExpired(HttpServletRequest request,HttpServletResponse response){
		long header =  request.getDateHeader("If-Modified-Since");
		long now = System.currentTimeMillis();
		long expiredTime = 0;
		if(header > 0){
			expiredTime = header + CACHE_EXPIRED_TIME;
		}
		if (now > expiredTime) {
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Last-Modified is the serve time, so the client's next If-Modified-Since starts a fresh
	 * window; max-age is 2592000 seconds, the millisecond constant divided by 1000.
	 */
	private boolean setRespHeaderCache(HttpServletResponse response){
		String maxAgeDirective = "max-age=" + CACHE_EXPIRED_TIME / 1000;
		response.setHeader("Cache-Control", maxAgeDirective);
		response.addDateHeader("Last-Modified", System.currentTimeMillis());
		response.addDateHeader("Expires", System.currentTimeMillis() + CACHE_EXPIRED_TIME);
		response.setStatus(HttpServletResponse.SC_OK);
		return true;
	}

	/**
	 * Returns null when no user is logged in, or when one of the caught reflection exceptions
	 * occurs, which is only logged as a warning.
	 */
	public static String currentCompanyId() {
		String userId = SpringSecurityUtils.getLoginUserId();
		if (StringUtils.isBlank(userId)) {
			return null;
		}
		String companyId = null;
		try {
			Class clazz = Class.forName("com.selbelor.base.company.service.CompanyUserRefService");
			Object companyUserRefService = SpringContextHolder.getOneBean(clazz);
			companyId = (String) ReflectUtils.invokeMethod(companyUserRefService, "queryCompanyIdOfUser", userId);
		} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			logger.warn("获取当前companyid失败", e);
		}
		return companyId;
	}

}
