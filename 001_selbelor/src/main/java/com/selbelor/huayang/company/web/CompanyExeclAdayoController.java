/*
 * Exports to an .xls file the users who are not linked to the caller's current company, narrowed
 * by optional query conditions and ordered newest first, and returns the stored file's metadata.
 * The handler reads the current company's user ids and builds a UserExample that excludes them. It
 * loads every matching user and maps eight user properties to column titles. It then registers an
 * empty file with the file manager, writes the workbook into the file that record resolves to, and
 * returns the FileData the file manager handed back.
 */
package com.selbelor.huayang.company.web;

import cn.afterturn.easypoi.excel.entity.ExportParams;

import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "企业信息导出扩展")
@Controller
@RequestMapping("company")
public class CompanyExeclAdayoController {
	
	@Resource
	protected CompanyUserRefService companyUserRefService;
	
	@Resource
	protected UserService userService;
	
	@ApiOperation(value = "导出当前查询条件企业账号信息", httpMethod = "GET")
	@RequestMapping(value = "service/execl/exprotExecl")
	@ResponseBody
	public ResponseResult<FileData> findUserBySupCompany(
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件") @RequestBody(required = false) List<QueryParam> queryParams) throws IOException, ParseException, WriteException {
		// These ids are excluded by the criteria below, so the sheet lists only accounts outside
		// the current company.
		List<String> userIdList = companyUserRefService.queryUserOfCompany(CompanyUtils.currentCompanyId());
		
		UserExample example = new UserExample();
		// Sorts by creation time, newest first, so the most recently created accounts head the
		// sheet.
		example.setOrderByClause("create_time DESC");
		UserExample.Criteria criteria = example.createCriteria();
		criteria.andIdNotIn(userIdList);
		// Extra conditions are added only when the request body holds at least one entry; with no
		// body, the export covers all users not excluded above.
		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(criteria, queryParams);
		}
		List<User> list = userService.queryAllObjByExample(example);
		ExportParams entity = new ExportParams();
		entity.setTitle("供应商账号信息EXCEL导出");
		// Each entry pairs a column title with the name of the User property whose value fills
		// that column.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("账号", "loginName", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("名称", "nickName", true));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("邮箱", "email"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("手机号码", "mobilePhone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("微信号", "wechat"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("QQ", "qq"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("FAX", "fax"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("创建时间", "createTime"));
		FileData fileData = new FileData();
		// The date stamp gives a name of the form "...-yyyyMMdd.xls", so exports made on different
		// days get different names.
		String dateStr = DateFormatUtils.format(new Date(), "yyyyMMdd");
		fileData.setProjectId(ProjectUtils.getProjectId());
		fileData.setCompanyId(CompanyUtils.currentCompanyId());
		fileData.setFileName(MessageFormat.format("供应商账号信息-{0}", dateStr) + ".xls");
		fileData.setFileSuffix("xls");
		fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
		// The stored file is set to expire two days after the export runs.
		fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
		// An empty stream is written first so that the file manager creates and records the file;
		// the returned FileData is then used to open that file, and the workbook content is
		// written into it.
		fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), fileData);
		FileOutputStream outputStream = new FileOutputStream(fileData.toFile());
		WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list,
				"供应商账号信息", "供应商账号信息EXCEL导出", 0);
		// The workbook writes into outputStream, so it is written and closed before that stream is
		// closed.
		writableWorkbook.write();
		outputStream.flush();
		writableWorkbook.close();
		outputStream.close();
		// Returns the FileData record of the stored file, not the sheet content itself.
		return ResponseResult.success(fileData);
	}
	
	
}
