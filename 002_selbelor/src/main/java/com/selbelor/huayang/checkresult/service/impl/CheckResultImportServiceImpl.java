/*
 * Receives incoming-material inspection reports through a SOAP endpoint, fills in users, dates and
 * supplier data, saves each report and publishes it. importCheckResult wraps addCheckResult and
 * turns any exception into a failed ResponseResult. addCheckResult validates the input, attaches
 * the fixed purchaser company and its project, and resolves login names to user ids and nicknames.
 * It then parses the compact date strings and maps the SAP supplier code to an SRM company.
 * Reports are keyed by report number, so a resend edits the existing record instead of creating
 * another; queryByResultOrderNo reads one back with its item and data lists.
 */
package com.selbelor.huayang.checkresult.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.quality.result.entity.CheckResult;
import com.selbelor.base.quality.result.entity.CheckResultExample;
import com.selbelor.base.quality.result.service.CheckResultDataService;
import com.selbelor.base.quality.result.service.CheckResultItemService;
import com.selbelor.base.quality.result.service.CheckResultService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.checkresult.entity.CheckResultVo;
import com.selbelor.huayang.checkresult.service.CheckResultImportService;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 来料检查报告service实现类
 *
 */
@Service("checkResultImportService")
@WebService(name = "checkResultImportService", serviceName = "checkResultImportService", targetNamespace = "http://service.checkresult.huayang.selbelor.com/", endpointInterface = "com.selbelor.huayang.checkresult.service.CheckResultImportService")
public class CheckResultImportServiceImpl implements CheckResultImportService {
	
	private static final Logger logger = LoggerFactory.getLogger(CheckResultImportServiceImpl.class);
	
	@Resource
	private CompanyService companyService;
	
	@Resource
	protected CompanySapRelationService companySapRelationService;
	
	@Resource
	private CheckResultService checkResultService;
	
	@Resource
	private UserService userService;
	
	/**
	 * 进货检查->推送来料检查报告
	 */
	@Override
	public ResponseResult<String> importCheckResult(CheckResultVo checkResult){
		try {
			addCheckResult(checkResult);
		} catch (Exception e) {
			// Only exceptions that are not CommonException get a full stack trace; every exception
			// is still logged by message on the next line.
			if(!(e instanceof CommonException)) {
				logger.error("来料检查报告接口调用异常", e);
			}
			logger.error("来料检查报告接口调用异常:{}", e.getMessage());
			// The caller receives the exception message as response data instead of a SOAP fault,
			// so validation and lookup errors reach the sender as text.
			return ResponseResult.fail(ResponseCode.Fail).setData(e.getMessage());
		}
		return ResponseResult.success();
	}
	
	/**
	 * Steps run in order: validation, purchaser, users, dates, supplier, then create or edit, then
	 * publish. Any failure before the save leaves nothing stored.
	 */
	private void addCheckResult(CheckResultVo checkResult) throws ParseException{
		Assert.isNotNull(checkResult, "数据不能为空");
		Assert.isNotBlank(checkResult.getSupCompanySapCode(), "供应商SAP编码不能为空");
		Assert.isNotBlank(checkResult.getSqeTechUserCode(), "SQE工程师不能为空");
		Assert.isNotBlank(checkResult.getResultReportNo(), "检查结果单据号不能为空");
		
		//固定采购商
		Company purCompany = getDefaultCompany();
		
		Project project = new Project();
		// The Project carries only the id taken from the default purchaser, which is all the
		// service calls below receive.
		project.setId(purCompany.getProjectId());
		
		//SQE工程师用户信息，必须存在
		User purUser = queryUser(checkResult.getSqeTechUserCode());
		if(purUser != null) {
			// The resolved id and nickname overwrite whatever the sender put in these fields.
			checkResult.setSqeTechUserId(purUser.getId());
			checkResult.setSqeTechUserName(purUser.getNickName());
		}
		
		//确认人，可能为空
		if(StringUtils.isNotBlank(checkResult.getConfirmUserCode())) {
			// Optional users are looked up only when a code is given; a non-blank code with no
			// matching login name makes queryUser fail the whole import.
			User confirmUser = queryUser(checkResult.getConfirmUserCode());
			if(confirmUser != null) {
				checkResult.setConfirmUserId(confirmUser.getId());
				checkResult.setConfirmUserName(confirmUser.getNickName());
			}
		}
		
		//认定人，可能为空
		if(StringUtils.isNotBlank(checkResult.getRecognizeUserCode())) {
			User recognizeUser = queryUser(checkResult.getRecognizeUserCode());
			if(recognizeUser != null) {
				checkResult.setRecognizeUserId(recognizeUser.getId());
				checkResult.setRecognizeUserName(recognizeUser.getNickName());
			}
		}
		
		//质量部认定人，可能为空
		if(StringUtils.isNotBlank(checkResult.getQualityTechUserCode())) {
			User qualityTechUser = queryUser(checkResult.getQualityTechUserCode());
			if(qualityTechUser != null) {
				checkResult.setQualityTechUserId(qualityTechUser.getId());
				checkResult.setQualityTechUserName(qualityTechUser.getNickName());
			}
		}
		
		// DateUtils.parseDate tries these patterns in order: a 14-digit string matches the first,
		// an 8-digit string the second. Anything else throws ParseException.
		String[] timeFormate = {"yyyyMMddHHmmss", "yyyyMMdd"};
		if(StringUtils.isNotBlank(checkResult.getIncomeMaterialTimeStr())) {
			// The numeric check rejects strings with separators such as dashes or spaces before
			// parsing is tried.
			if(!StringUtils.isNumeric(checkResult.getIncomeMaterialTimeStr())) {
				throw new CommonException("来料日期格式错误");
			}
			Date incomeMaterialTime = DateUtils.parseDate(checkResult.getIncomeMaterialTimeStr(), timeFormate);
			checkResult.setIncomeMaterialTime(incomeMaterialTime);
		}
		
		if(StringUtils.isNotBlank(checkResult.getCheckTimeStr())) {
			if(!StringUtils.isNumeric(checkResult.getCheckTimeStr())) {
				throw new CommonException("检查日期格式错误");
			}
			Date checkTime = DateUtils.parseDate(checkResult.getCheckTimeStr(), timeFormate);
			checkResult.setCheckTime(checkTime);
		}
		
		//查询供应商信息
		CompanySapRelation supCompany = querySupCompanyBySapCode(checkResult.getSupCompanySapCode());
		checkResult.setSupCompanyFullName(supCompany.getCompanyFullEnName());
		checkResult.setSupCompanyId(supCompany.getCompanyId());
		checkResult.setSupCompanySrmCode(supCompany.getCompanyCode());
		checkResult.setSupCompanyName(supCompany.getCompanyName());
		
		//判断检查单据是否存在
		String resultReportNo = checkResult.getResultReportNo();
		
		// The report number is the business key: no match means create, a match means edit.
		CheckResultExample example = new CheckResultExample();
		example.createCriteria().andResultReportNoEqualTo(resultReportNo);
		List<CheckResult> list = checkResultService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			//单据创建
			checkResultService.create(project, purCompany, purUser, checkResult);
		}else {
			//单据编辑
			checkResult.setId(list.get(0).getId());
			// Taking the first match's id makes the edit overwrite that record; any further
			// records with the same number are left alone.
			checkResultService.edit(project, purCompany, purUser, checkResult);
		}
		
		//生成单据直接发布
		checkResultService.sendForPur(project, purCompany, purUser, Arrays.asList(new CheckResult[]{checkResult}));
	}
	
	/**
	 * Matches the code against login names and returns the first hit. An empty result fails the
	 * Assert, whichever role the code was given for.
	 */
	private User queryUser(String sqeUserCode) {
		UserExample userExample = new UserExample();
		userExample.createCriteria().andLoginNameEqualTo(sqeUserCode);
		List<User> userList = userService.queryAllObjByExample(userExample);
		Assert.isNotEmpty(userList, String.format("SQE工程师[%s],帐号在系统上不存在", sqeUserCode));
		return userList.get(0);
	}
	
	/**
	 * 默认使用固定编码的采购商公司信息
	 */
	private Company getDefaultCompany() {
		//固定采购商编码
		String purCompanyOcde = "50000000";
		// Looks up the purchaser by its fixed company code. The CommonException below stops every
		// import if that company is missing.
		CompanyExample companyExample = new CompanyExample();
		CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
		companyCriteria.andCompanyCodeEqualTo(purCompanyOcde);
		List<Company> companyList = companyService.queryAllObjByExample(companyExample);
		if(CollectionUtils.isEmpty(companyList)) {
			throw new CommonException("找不到默认的采购商");
		}
		return companyList.get(0);
	}
	
	private CompanySapRelation querySupCompanyBySapCode(String companyCodeFromSap) {
		if(StringUtils.isBlank(companyCodeFromSap)) {
			return null;
		}
		//SAP前面可能是多个0开头的，需要移除
		String supCompanySapCode = companyCodeFromSap.replaceAll("^0+", "");
		// Leading zeros are stripped before matching, so a code like 0001234 is looked up as 1234.
		CompanySapRelationExample example = new CompanySapRelationExample();
		example.createCriteria().andSapSupplierCodeEqualTo(supCompanySapCode);
		List<CompanySapRelation> companyList = companySapRelationService.queryAllObjByExample(example);
		// The error message shows the code as received, with its zeros, so the sender can match it
		// to what was sent.
		Assert.isNotEmpty(companyList, String.format("供应商数据在SRM上不存在, SAP编码：%s", companyCodeFromSap));
		return companyList.get(0);
	}

	@Override
	public ResponseResult<CheckResult> queryByResultOrderNo(String resultNo) {
		CheckResultExample example = new CheckResultExample();
		example.createCriteria().andResultReportNoEqualTo(resultNo);
		List<CheckResult> list = checkResultService.queryAllObjByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return ResponseResult.success(null);
		}
		CheckResult checkResult = list.get(0);
		// Both services are fetched from the Spring context at call time and used to attach the
		// item and data lists to the first match.
		checkResult.setCheckResultItemList(SpringContextHolder.getOneBean(CheckResultItemService.class).queryByCheckResultId(checkResult.getId()));
		checkResult.setCheckResultDataList(SpringContextHolder.getOneBean(CheckResultDataService.class).queryByCheckResultId(checkResult.getId()));
		return ResponseResult.success(list.get(0));
	}

}
