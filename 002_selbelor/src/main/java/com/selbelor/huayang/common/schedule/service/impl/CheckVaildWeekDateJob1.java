/*
 * Runs a weekly reminder pass over enabled certificates whose type code is one of six ISO 9001,
 * IATF 16949 and ISO 14000 spellings, sorting them by end time into windows measured from today's
 * midnight. execute computes the window bounds and the leader recipient ids, then calls four
 * routines in turn. Each routine queries CompanyAuth rows with the same enable and type filter,
 * skips rows whose company cannot be resolved, and builds mails through MailUtil before handing
 * them to ImMailService in a batch. Per-company template mails cover end times 10 to 60 days
 * ahead, while HTML summary tables go to SQE users, and in two routines also to the leaders, for
 * the 10 to 30 day window and for expired certificates.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.common.schedule.util.CertificateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CheckVaildWeekDateJob1 {
	private static Logger logger = LoggerFactory.getLogger(CheckVaildWeekDateJob1.class);
	@Resource
	protected CompanyAuthService companyAuthService;
	@Resource
	protected CompanyUserRefService companyUserRefService;
	@Resource
	private ImMailService mailService;
	@Resource
	public UserService userService;
	@Autowired
	public CertificateUtil certificateUtil;
	@Autowired
	public MailUtil mailUtil;
	@Resource
	private QualityUserConfigSevice configSevice;
	
	/**
	 * SimpleDateFormat is not thread-safe, so these shared static instances hold only while the
	 * job's methods do not run concurrently; formatter gives the full timestamp placed in
	 * per-company mail data, sdf the date-only text shown in summary tables.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式;
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式;

	public void execute() throws InterruptedException {
		// Users with role code leader receive two of the summaries; leaderUserIds stays null when
		// none are found, which those summaries accept because CollectionUtils.isEmpty treats null
		// as empty.
		List <Director> directorList=configSevice.getDataByRoleCode("leader");
        List<String> leaderUserIds=null;
        if(!CollectionUtils.isEmpty(directorList)){
        	leaderUserIds=directorList.stream().map(item->item.getId()).collect(Collectors.toList());
        }
		// Truncating to midnight makes every bound a whole-day offset whatever the run time.
		// Example: run at 14:30, dayNext1 is the midnight 30 days ahead, so a certificate ending
		// at 09:00 on that thirtieth day is later than dayNext1 and lands in the 30 to 60 day
		// window, while one ending exactly at that midnight lands in the 10 to 30 day window.
		Date day = DateUtils.truncate(new Date(), Calendar.DATE);
		Date dayNext = DateUtils.addDays(day, 60);
		Date dayNext1 = DateUtils.addDays(day, 30);
		Date dayNext2 = DateUtils.addDays(day, 10);
		// 30天到60天内到期，逐个通知供应商
		warnForExpirNext(dayNext1, dayNext);
		// The argument order differs between these two calls: warnForExpirNext1 uses its first
		// date with "<=" and its second with ">", warnForExpirNextAll the other way round, so both
		// cover (today+10, today+30].
		warnForExpirNext1(dayNext1, dayNext2);
		warnForExpirNextAll(dayNext2, dayNext1, leaderUserIds);
		// 已过期证书汇总
		OverdueExpirNextAll(day,leaderUserIds);
	}

	/**
	 * Sends one template mail per matching certificate to its company, for end times after
	 * dayNext1 and at most dayNext2; execute passes today+30 and today+60. It returns before
	 * logging when the query finds nothing.
	 */
	private void warnForExpirNext(Date dayNext1, Date dayNext2) {
		CompanyAuthExample example = new CompanyAuthExample();
		// Lower- and upper-case spellings of each of the three codes are listed; the same six
		// values are repeated in all four routines, so a change to the set must be made in each.
		List<String> typeCodeList = new ArrayList<>();
		typeCodeList.add("ios9001");
		typeCodeList.add("iatf16949");
		typeCodeList.add("ios14000");
		typeCodeList.add("ISO9001");
		typeCodeList.add("IATF16949");
		typeCodeList.add("ISO14000");
		// The lower bound is exclusive and the upper inclusive, so the windows (30, 60] and (10,
		// 30] meet at the 30 day bound without overlapping.
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andEndTimeLessThanOrEqualTo(dayNext2).andEndTimeGreaterThan(dayNext1)
				.andCertificateTypeCodeIn(typeCodeList);
		List<CompanyAuth> companyAuthList = SpringContextHolder.getOneBean(CompanyAuthService.class).queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(companyAuthList)) {
			return;
		}
		logger.info("【体系证书周提醒】开始发送体系证书预过期提醒[30<到期日期-当前日期<=60]");
		List<MimeMessage> mimeMessages = new ArrayList<>();
		for (CompanyAuth companyAuth : companyAuthList) {
			// A certificate whose company cannot be resolved from its supCompanyId and companyCode
			// gets no mail and, in the summary routines, no table row.
			Company company =certificateUtil.getComapnyIgnoreProductType(companyAuth.getSupCompanyId(),companyAuth.getCompanyCode());
			if (company == null) {
				continue;
			}
			// Hashtable rejects null values, so the string fields go through null2String first;
			// the GetCompSapCode result is stored as returned and must not be null.
			Map<String, String> data = new Hashtable<>();
			String endTime = "";
			if (companyAuth.getEndTime() != null) {
				// A certificate without an end time gets an empty string here instead of a
				// timestamp.
				endTime = formatter.format(companyAuth.getEndTime());
			}
			data.put("endTime", endTime);
			data.put("companyName", certificateUtil.null2String(companyAuth.getCompanyName()));
			data.put("companySapCode",certificateUtil.GetCompSapCode(certificateUtil.null2String(companyAuth.getSupCompanyId())));
			data.put("companySrmCode", certificateUtil.null2String(companyAuth.getCompanyCode()));
			data.put("certificateName", certificateUtil.null2String(companyAuth.getCertificateName()));
			//发邮件
			MimeMessage mimeMessage = mailUtil.getToCompanyMail(company,data, "COMPANY_AUTH_EXPIRED_WARN");
			if (mimeMessage != null) {
				mimeMessages.add(mimeMessage);
			}
		}
		// All company mails go out in one sendSimpleMailAll call after the loop, so an exception
		// thrown inside the loop means none of them is sent.
		if(!CollectionUtils.isEmpty(mimeMessages)) {
			mailService.sendSimpleMailAll(mimeMessages);
		}
		logger.info("【体系证书周提醒】结束发送体系证书预过期提醒[30<到期日期-当前日期<=60]");
	}
	
	/**
	 *
	 * @Title: warnForExpirNext1
	 * @Description:       10天到30天内到期         
	 * @param @param day    
	 * @return void    　　
	 * @throws
	 */
	private void warnForExpirNext1(Date day, Date dayNext) {
		// Here day is the inclusive upper bound and dayNext the exclusive lower; execute passes
		// today+30 then today+10, giving (10, 30]. Besides one template mail per company, each row
		// is appended to an HTML table that is sent as a single summary to the SQE users of the
		// listed companies.
		CompanyAuthExample example = new CompanyAuthExample();
		List<String> typeCodeList = new ArrayList<>();
		typeCodeList.add("ios9001");
		typeCodeList.add("iatf16949");
		typeCodeList.add("ios14000");
		typeCodeList.add("ISO9001");
		typeCodeList.add("IATF16949");
		typeCodeList.add("ISO14000");
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andEndTimeLessThanOrEqualTo(day).andEndTimeGreaterThan(dayNext)
				.andCertificateTypeCodeIn(typeCodeList);
		List<CompanyAuth> companyAuthList = companyAuthService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(companyAuthList)) {
			return;
		}
		logger.info("【体系证书周提醒】开始发送体系证书预过期提醒[10<到期日期-当前日期<=30]");
		// SQE user ids accumulate across all certificates and can repeat; they are de-duplicated
		// only just before the summary message is built.
		List<String> userId = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		sb.append("<b style=\"color:red;\">");
		sb.append("【周提醒】认证证书将在10天到30天内到期,汇总清单如下：");
		sb.append("</b></br>");
		sb.append("<table border=\"1\"; cellspacing=\"0\">");
		sb.append(
				"<tr><th>供应商</th><th>过期证书</th><th>过期日期</th><th>供应商编码</th><th>SQE担当</th></tr>");
		List<MimeMessage> mimeMessages = new ArrayList<>();
		for (CompanyAuth companyAuth : companyAuthList) {
			Company company =certificateUtil.getComapnyIgnoreProductType(companyAuth.getSupCompanyId(),companyAuth.getCompanyCode());
			if (company == null) {
				continue;
			}
			Map<String,Object> data = new Hashtable<>();
			String endTime = "";
			if (companyAuth.getEndTime() != null) {
				endTime = formatter.format(companyAuth.getEndTime());
			}
			data.put("endTime", endTime);
			data.put("companyName", certificateUtil.null2String(companyAuth.getCompanyName()));
			data.put("companySapCode",certificateUtil.GetCompSapCode(certificateUtil.null2String(companyAuth.getSupCompanyId())));
			data.put("companySrmCode", certificateUtil.null2String(companyAuth.getCompanyCode()));
			data.put("certificateName", certificateUtil.null2String(companyAuth.getCertificateName()));
			//发邮件
			MimeMessage mimeMessage = mailUtil.getToCompanyMail(company,data, "COMPANY_AUTH_EXPIRED_WARN");
			if (mimeMessage != null) {
				mimeMessages.add(mimeMessage);
			}
			
			// getEndTime is formatted without a null check; the end-time range in the query only
			// matches rows that have an end time.
			String dateString = sdf.format(companyAuth.getEndTime());
			sb.append("<tr><td>");
			sb.append(companyAuth.getCompanyFullName());
			sb.append("</td>");
			sb.append("<td>");
			sb.append(companyAuth.getCertificateTypeCode());
			sb.append("</td>");
			sb.append("<td>");
			sb.append(dateString);
			sb.append("</td>");
			sb.append("<td>");
			sb.append(companyAuth.getCompanyCode());
			sb.append("</td>");
			// SQEs are looked up by supCompanyId once per certificate, so a company with several
			// certificates is queried several times; dealSqe renders the same list into the last
			// column.
			List<Director> sqes = companyAuthService.getSqeByCompanyId(companyAuth.getSupCompanyId());
			if (!CollectionUtils.isEmpty(sqes)) {
				for (Director sqe : sqes) {
					userId.add(sqe.getId());
				}
			}
			sb.append("<td>");
			sb.append(certificateUtil.dealSqe(sqes));
			sb.append("</td>");
			
			sb.append("</tr>");
		}
		sb.append("</table>");
		logger.debug("数据结果-->{},发送userId->{}", sb.toString(), userId);
        Map<String, Object> data1 = new Hashtable<>();
        data1.put("defaultMsg", sb.toString());
        // distinct keeps the first occurrence of each id in encounter order; for example two
        // certificates of one company with the same SQE give [a, a], reduced to [a].
        userId = userId.stream().distinct().collect(Collectors.toList());
        // The summary is built even when every row was skipped, in which case the table has only
        // its header row and userId is empty.
        MimeMessage mimeMessage = mailUtil.getToUserIdMail(userId, data1, "COMPANY_AUTH_PRE_EXPIRED_WARN_ALL");
        if (mimeMessage != null) {
            mimeMessages.add(mimeMessage);
        }
        // The summary travels in the same batch as the per-company mails.
        if(!CollectionUtils.isEmpty(mimeMessages)) {
        	mailService.sendSimpleMailAll(mimeMessages);
        }
		logger.info("【体系证书周提醒】结束发送体系证书预过期提醒[10<到期日期-当前日期<=30]");
	}
	
	/**
	 * Summary for the same (10, 30] window as warnForExpirNext1, but without per-company mails;
	 * recipients are the leader ids first, then the SQEs of each listed company, so leaders stay
	 * ahead after distinct.
	 */
	public void warnForExpirNextAll(Date nextDay1, Date nextDay2,List<String> leaderUserIds) {
		CompanyAuthExample example = new CompanyAuthExample();
		List<String> typeCodeList = new ArrayList<>();
		typeCodeList.add("ios9001");
		typeCodeList.add("iatf16949");
		typeCodeList.add("ios14000");
		typeCodeList.add("ISO9001");
		typeCodeList.add("IATF16949");
		typeCodeList.add("ISO14000");
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andEndTimeLessThanOrEqualTo(nextDay2).andEndTimeGreaterThan(nextDay1)
				.andCertificateTypeCodeIn(typeCodeList);
		List<CompanyAuth> companyAuthList = SpringContextHolder.getOneBean(CompanyAuthService.class).queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(companyAuthList)) {
			return;
		}
		List<String> userId = new ArrayList<>();
		// A missing leader list is logged as an error but does not stop the run; the summary then
		// goes to SQE users only.
		if(CollectionUtils.isEmpty(leaderUserIds)) {
			logger.error("部门主管用户ID为空");
		}else {
			userId.addAll(leaderUserIds);
		}
		logger.info("【体系证书周提醒】开始发送体系证书预过期汇总[到期日期-当前日期<=30]");
		//邮件内容：
		StringBuilder sb = new StringBuilder();
		sb.append("<b style=\"color:red;\">");
		sb.append("【周提醒】认证证书将在30天后到期,汇总清单如下：");
		sb.append("</b></br>");
		sb.append("<table border=\"1\"; cellspacing=\"0\">");
		sb.append("<tr><th>供应商</th><th>过期证书</th><th>过期日期</th><th>供应商编码</th><th>SQE担当</th></tr>");
		for (CompanyAuth companyAuth : companyAuthList) {
			Company company =certificateUtil.getComapnyIgnoreProductType(companyAuth.getSupCompanyId(),companyAuth.getCompanyCode());
			if (company == null) {
				continue;
			}
			// The query's end-time bounds only match rows that have an end time, so the value
			// formatted here is set.
			String dateString = sdf.format(companyAuth.getEndTime());
			sb.append("<tr><td>");
			sb.append(companyAuth.getCompanyFullName());
			sb.append("</td>");
			sb.append("<td>");
			sb.append(companyAuth.getCertificateTypeCode());
			sb.append("</td>");
			sb.append("<td>");
			sb.append(dateString);
			sb.append("</td>");
			sb.append("<td>");
			sb.append(companyAuth.getCompanyCode());
			sb.append("</td>");
			
			List<Director> sqes = companyAuthService.getSqeByCompanyId(companyAuth.getSupCompanyId());
			if (!CollectionUtils.isEmpty(sqes)) {
				for (Director sqe : sqes) {
					userId.add(sqe.getId());
				}
			}
			sb.append("<td>");
			sb.append(certificateUtil.dealSqe(sqes));
			sb.append("</td>");
			sb.append("</tr>");
		}
		sb.append("</table>");
		Map<String,Object> data = new Hashtable<>();
		logger.debug("数据结果-->{},发送userId->{}", sb.toString(), userId);
		data.put("defaultMsg", sb.toString());
		userId = userId.stream().distinct().collect(Collectors.toList());
		// At most one message is built here; it is wrapped in a list because sendSimpleMailAll
		// takes a list.
		MimeMessage mimeMessage = mailUtil.getToUserIdMail(userId, data, "COMPANY_AUTH_PRE_EXPIRED_WARN_ALL");
        if (mimeMessage != null) {
            List<MimeMessage> mimeMessages = Arrays.asList(mimeMessage);
            mailService.sendSimpleMailAll(mimeMessages);
        }
		logger.info("【体系证书周提醒】结束发送体系证书预过期汇总[到期日期-当前日期<=30]");
	}
	/**
	 * Lists every enabled certificate of the six types ending at or before today's midnight, with
	 * no lower bound, so an expired certificate reappears in each run while it stays enabled and
	 * its end time is unchanged; recipients are the leaders and each listed company's SQEs.
	 */
	public void OverdueExpirNextAll(Date day,List<String> leaderUserIds) throws InterruptedException {
		CompanyAuthExample example = new CompanyAuthExample();
		List<String> typeCodeList = new ArrayList<>();
		typeCodeList.add("ios9001");
		typeCodeList.add("iatf16949");
		typeCodeList.add("ios14000");
		typeCodeList.add("ISO9001");
		typeCodeList.add("IATF16949");
		typeCodeList.add("ISO14000");
		// With only an upper bound at midnight, a certificate ending later today is not counted as
		// expired in this run.
		example.createCriteria().andIsEnableEqualTo(Constant.YES_INT).andEndTimeLessThanOrEqualTo(day).andCertificateTypeCodeIn(typeCodeList);
		List<CompanyAuth> companyAuthList = companyAuthService.queryAllObjByExample(example);
		if (CollectionUtils.isEmpty(companyAuthList)) {
			return;
		}
		List<String> userId = new ArrayList<>();
		if(CollectionUtils.isEmpty(leaderUserIds)) {
			logger.error("部门主管用户ID为空");
		}else {
			userId.addAll(leaderUserIds);
		}
		logger.info("【体系证书周提醒】开始发送体系证书周汇总逾期");
		//邮件内容：
		StringBuilder sb = new StringBuilder();
		sb.append("<b style=\"color:red;\">");
		sb.append("【周提醒】所有过期认证证书汇总清单如下，请及时跟进处理：");
		sb.append("</b></br>");
		sb.append("<table border=\"1\"; cellspacing=\"0\">");
		sb.append("<tr><th>供应商</th><th>过期证书</th><th>过期日期</th><th>供应商编码</th><th>SQE担当</th></tr>");
		for (CompanyAuth companyAuth : companyAuthList) {
			// As in the other routines, rows whose company cannot be resolved are left out of the
			// table and contribute no SQE recipients.
			Company company =certificateUtil.getComapnyIgnoreProductType(companyAuth.getSupCompanyId(),companyAuth.getCompanyCode());
			if (company == null) {
				continue;
			}
			String dateString = sdf.format(companyAuth.getEndTime());
			sb.append("<tr><td>");
			sb.append(companyAuth.getCompanyFullName());
			sb.append("</td>");
			sb.append("<td>");
			sb.append(companyAuth.getCertificateTypeCode());
			sb.append("</td>");
			sb.append("<td>");
			sb.append(dateString);
			sb.append("</td>");
			sb.append("<td>");
			sb.append(companyAuth.getCompanyCode());
			sb.append("</td>");
			List<Director> sqes = companyAuthService.getSqeByCompanyId(companyAuth.getSupCompanyId());
			if (!CollectionUtils.isEmpty(sqes)) {
				for (Director sqe : sqes) {
					userId.add(sqe.getId());
				}
			}
			sb.append("<td>");
			sb.append(certificateUtil.dealSqe(sqes));
			sb.append("</td>");
			sb.append("</tr>");
		}
		sb.append("</table>");
		Map<String,Object> data = new Hashtable<>();
		logger.debug("数据结果-->{},发送userId->{}", sb.toString(), userId);
		data.put("defaultMsg", sb.toString());
		userId = userId.stream().distinct().collect(Collectors.toList());
		// Uses the expired-summary template instead of the pre-expiry template of the other two
		// summaries; the table markup is otherwise the same.
		MimeMessage mimeMessage = mailUtil.getToUserIdMail(userId, data, "COMPANY_AUTH_EXPIRED_WARN_ALL");
        if (mimeMessage != null) {
            List<MimeMessage> mimeMessages = Arrays.asList(mimeMessage);
            mailService.sendSimpleMailAll(mimeMessages);
        }
		logger.info("【体系证书周提醒】结束发送体系证书周汇总逾期");	
	}
}
