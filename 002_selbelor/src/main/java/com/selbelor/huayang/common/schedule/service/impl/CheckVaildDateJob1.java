/*
 * Sends the daily certificate reminder emails and flags expired certificate records, all from one
 * execute() call. Every step queries enabled CompanyAuth rows restricted to the same six
 * certificate type codes. It builds one email per matching supplier and one summary HTML table per
 * SQE user, the users being gathered from every matching record. It collects all messages in a
 * list and hands them to the mail service as a batch. execute() runs three reminder passes (no
 * uploaded certificate, expiring within ten days, already expired) and then marks expired rows by
 * setting isExpired.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.common.schedule.util.CertificateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 检测认证时间，定时任务
 */
@Component
public class CheckVaildDateJob1 {

    private static Logger logger = LoggerFactory.getLogger(CheckVaildDateJob1.class);
    
    /**
     * Runs every CompanyAuth query in this class except the one in ExpiredUpdate, saves the
     * isExpired flag and looks up a supplier's SQE directors.
     */
    @Resource
    private CompanyAuthService companyAuthService;
    
    @Resource
	public CompanyUserRefService companyUserRefService;
    
    @Resource
    public CompanyService companyService;
    
    @Resource
	public CompanySapRelationService companySapRelationService;
    
    /**
     * Receives each method's accumulated MimeMessage list in a single sendSimpleMailAll call.
     */
    @Autowired
	public ImMailService mailService;
    
    @Resource
	public UserService userService;
    
    @Resource
    public CompanyPurRefService companyPurRefService;

	/**
	 * 邮箱
	 */
	@Autowired
	public MailUtil mailUtil;

	/**
	 * Resolves the supplier Company and SAP code, converts values through null2String, and renders
	 * the full SQE list shown in each table row.
	 */
	@Autowired
	public CertificateUtil certificateUtil;
    	
	/**
	 * Date-and-time pattern, used only for the endTime value in the supplier's pre-expiry email.
	 */
	private static SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Date-only pattern, used for the expiry-date column of the SQE summary tables.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Example: a run at 08:30 sets day to 00:00 today and dayNext to 00:00 ten days later, so an
     * end time of exactly 00:00 today is expired, not pre-expiry. The isExpired update runs last,
     * and none of the reminder queries filters on isExpired.
     */
    public void execute() {
    	// 当天零点
    	Date day = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
    	// 10天后时间
    	Date dayNext = DateUtils.addDays(day, 10);
    	
    	//每天发送无体系提醒
    	NotCertificateToMail();
    	//到期前十天提醒
    	warnForExpirNext(day, dayNext);
    	//认证时间以后提醒
    	warnForExpired();
    	//到期体系设置失效
    	ExpiredUpdate(day);
    }

    /**
     * Marks every enabled record of the six types whose end time is on or before midnight of the
     * run day, one modifyObj call per record; nothing is sent.
     */
    public void ExpiredUpdate(Date day){
		CompanyAuthExample example=new CompanyAuthExample();
		List<String> typeCodeList = new ArrayList<String>();
        typeCodeList.add("ios9001");typeCodeList.add("iatf16949");typeCodeList.add("ios14000");
        typeCodeList.add("ISO9001");typeCodeList.add("IATF16949");typeCodeList.add("ISO14000");

		// The bound is midnight, not the current time, so a certificate ending at 06:00 today is
		// not flagged by a run at 08:30 but will be the next day.
		example.createCriteria()
		.andIsEnableEqualTo(Constant.YES_INT)
		.andEndTimeLessThanOrEqualTo(day)
		.andCertificateTypeCodeIn(typeCodeList)
		;
		// The query uses the CompanyAuthService bean fetched from SpringContextHolder, while the
		// updates below go through the injected field.
		List<CompanyAuth> CompanyExpiredList = SpringContextHolder.getOneBean(CompanyAuthService.class).queryAllObjByExample(example);
		
		if(CollectionUtils.isEmpty(CompanyExpiredList)) {
            return;
        }
			
		for(Iterator<CompanyAuth> itr=CompanyExpiredList.iterator();itr.hasNext();) {
			CompanyAuth comp = itr.next();
			//体系设置为不生效
			comp.setIsExpired(Constant.YES_INT);
			companyAuthService.modifyObj(comp);
			logger.debug("供应商："+comp.getCompanyName()+"已过期，过期时间为"+comp.getEndTime());
		}
	}

    /**
     * Reminds suppliers whose certificate record has no uploaded file, and sends each SQE one
     * table listing those suppliers.
     */
    public void NotCertificateToMail() {
		// 没有上传体系
        List<String> typeCodeList = new ArrayList<String>();
        typeCodeList.add("ios9001");typeCodeList.add("iatf16949");typeCodeList.add("ios14000");
        typeCodeList.add("ISO9001");typeCodeList.add("IATF16949");typeCodeList.add("ISO14000");

        CompanyAuthExample not = new CompanyAuthExample();
        // Selects enabled records whose certificate file field holds the literal text "[]", which
        // the comment above treats as no uploaded certificate.
        not.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andCertificateFileEqualTo("[]")
                .andIsEnableEqualTo(Constant.YES_INT)
                .andCertificateTypeCodeIn(typeCodeList);
        List<CompanyAuth> notCertificateList = companyAuthService.queryAllObjByExample(not);
        // Returns before logging, so a day with no such records writes no start or end log line.
        if(CollectionUtils.isEmpty(notCertificateList)) {
            return;
        }
        logger.info("【体系证书日提醒】开始发送无体系证书邮件汇总提醒[供应商单独发送]");

        List<MimeMessage> mimeMessages = new ArrayList<>();

        Map<String, StringBuilder> collect = new HashMap<>();
        for (CompanyAuth companyAuth : notCertificateList) {
            // A record whose Company cannot be resolved is skipped entirely: no supplier email and
            // no row in any SQE table.
            Company company = certificateUtil.getComapnyIgnoreProductType(companyAuth.getSupCompanyId(), companyAuth.getCompanyCode());
            if(company == null) {
                continue;
            }
            //邮件提醒
            Map<String, Object> data = new Hashtable<String, Object>();
            data.put("certificateName", certificateUtil.null2String(companyAuth.getCertificateTypeCode()));
            data.put("companyName", certificateUtil.null2String(companyAuth.getCompanyName()));
            data.put("companySapCode", certificateUtil.GetCompSapCode(certificateUtil.null2String(companyAuth.getSupCompanyId())));
            data.put("companySrmcode", certificateUtil.null2String(companyAuth.getCompanyCode()));

            // The supplier mail is built from the named template; a null result is dropped and the
            // SQE rows below are still added.
            MimeMessage mimeMessage = mailUtil.getToCompanyMail(company, data, "COMPANY_AUTH_EXPIRED_NOCERTIFICATE");
            if (mimeMessage != null) {
                mimeMessages.add(mimeMessage);
            }
            // Records whose supplier has no SQE directors get only the supplier email.
            List<Director> sqes = companyAuthService.getSqeByCompanyId(companyAuth.getSupCompanyId());
            if(CollectionUtils.isEmpty(sqes)){
                continue;
            }
            for(Director sqe : sqes) {
                String userId = sqe.getId();
                String nickName = sqe.getNickName();
                // The table is opened lazily on a user's first row, so each SQE gets one heading
                // and header row. Example: two records for a supplier with SQEs u1 and u2 give
                // both u1 and u2 a table with two rows.
                StringBuilder sb = collect.get(userId);
                if(sb== null) {
                    sb = new StringBuilder();
                    sb.append("<b style=\"color:red;\">").append("【日提醒】无体系证书汇总清单如下，请跟进供应商及时提交：").append("</b>").append("</br>");
                    sb.append("<table border=\"1\"; cellspacing=\"0\">");
                    sb.append("<tr><th>供应商</th><th>供应商编码</th><th>SQE担当</th></tr>");
                }
                sb.append("<tr><td>").append(companyAuth.getCompanyFullName()).append("</td>");
                sb.append("<td>").append(companyAuth.getCompanyCode()).append("</td>");
                // The last column lists every SQE of the supplier, not just the recipient, so all
                // recipients see the same row.
                sb.append("<td>").append(certificateUtil.dealSqe(sqes)).append("</td>");
                sb.append("</tr>");
                collect.put(userId, sb);
            }
        }
        //发送每人的邮件通知
        for(String userId : collect.keySet()) {
            StringBuilder sb = collect.get(userId);
            sb.append("</table>");
            logger.debug("数据结果-->{},发送userId->{}",sb.toString(),userId );
            Map<String, Object> data = new Hashtable<String, Object>();
            data.put("defaultMsg", sb.toString());
            // One message per SQE user id, built from the finished HTML table passed as
            // defaultMsg.
            MimeMessage mimeMessage = mailUtil.getToUserIdMail(Arrays.asList(userId), data, "COMPANY_NOT_AUTH_WARN_ALL");
            if(mimeMessage != null) {
            	mimeMessages.add(mimeMessage);
            }
        }

        // Sends nothing when every mail builder returned null.
        if(!CollectionUtils.isEmpty(mimeMessages)) {
        	mailService.sendSimpleMailAll(mimeMessages);
		}
        logger.info("【体系证书日提醒】结束发送无体系证书邮件汇总提醒[供应商单独发送]");
	}

    /**
     * 认证时间以后提醒
     */
    private void warnForExpired() {
        CompanyAuthExample companyAuthEx = new CompanyAuthExample();
        List<String> typeCodeList = new ArrayList<String>();
        typeCodeList.add("ios9001");typeCodeList.add("iatf16949");typeCodeList.add("ios14000");
        typeCodeList.add("ISO9001");typeCodeList.add("IATF16949");typeCodeList.add("ISO14000");

        // Uses the current instant, unlike ExpiredUpdate's midnight bound: a run at 08:30 includes
        // an end time of 06:00 today here, though ExpiredUpdate does not flag it until the next
        // day. Matching rows are reported again on every run while they stay enabled.
        companyAuthEx.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andEndTimeLessThanOrEqualTo(new Date())
                .andCertificateTypeCodeIn(typeCodeList);
        List<CompanyAuth> companyAuthList = companyAuthService.queryAllObjByExample(companyAuthEx);
        if(CollectionUtils.isEmpty(companyAuthList)) {
            return;
        }
        logger.info("【体系证书日提醒】开始发送体系证书过期汇总提醒[供应商单独发送]");
        List<MimeMessage> mimeMessages = new ArrayList<>();

        Map<String, StringBuilder> collect = new HashMap<>();
        for (CompanyAuth companyAuth : companyAuthList) {
            // The same skip rule as the no-certificate pass applies: no Company means no supplier
            // mail and no SQE rows.
            Company company = certificateUtil.getComapnyIgnoreProductType(companyAuth.getSupCompanyId(), companyAuth.getCompanyCode());
            if(company == null) {
                continue;
            }
            //邮件提醒
            Map<String, String> data = new Hashtable<String, String>();
            data.put("companyName", certificateUtil.null2String(companyAuth.getCompanyName()));
            data.put("companySapCode", certificateUtil.GetCompSapCode(certificateUtil.null2String(companyAuth.getSupCompanyId())));
            data.put("companySrmCode", certificateUtil.null2String(companyAuth.getCompanyCode()));
            data.put("certificateName", certificateUtil.null2String(companyAuth.getCertificateTypeCode()));
            MimeMessage mimeMessage = mailUtil.getToCompanyMail(company, data, "COMPANY_AUTH_EXPIRED_REMIND");
            if (mimeMessage != null) {
                mimeMessages.add(mimeMessage);
            }

            // Formatted date-only for the table; the supplier email gets no end date in this pass.
            String dateString = sdf.format(companyAuth.getEndTime());

            // The date above is formatted before this check, so records without SQEs still go
            // through the formatter.
            List<Director> sqes = companyAuthService.getSqeByCompanyId(companyAuth.getSupCompanyId());
            if(CollectionUtils.isEmpty(sqes)){
                continue;
            }

            for(Director sqe : sqes) {
                String userId = sqe.getId();
                String nickName = sqe.getNickName();
                StringBuilder sb = collect.get(userId);
                if(sb== null) {
                    sb = new StringBuilder();
                    sb.append("<b style=\"color:red;\">").append("【日提醒】认证证书已到期，请尽快更新证书的信息,汇总清单如下：").append("</b>").append("</br>");
                    sb.append("<table border=\"1\"; cellspacing=\"0\">");
                    sb.append("<tr><th>供应商</th><th>过期证书</th><th>过期日期</th><th>供应商编码</th><th>SQE担当</th></tr>");
                }
                sb.append("<tr><td>").append(companyAuth.getCompanyFullName()).append("</td>");
                sb.append("<td>").append(companyAuth.getCertificateTypeCode()).append("</td>");
                sb.append("<td>").append(dateString).append("</td>");
                sb.append("<td>").append(companyAuth.getCompanyCode()).append("</td>");
                sb.append("<td>").append(certificateUtil.dealSqe(sqes)).append("</td>");
                sb.append("</tr>");
                // Re-putting the same builder is harmless; the map already holds it after the
                // first row.
                collect.put(userId, sb);
            }
        }

        //发送每人的邮件通知
        for (String userId : collect.keySet()) {
            StringBuilder sb = collect.get(userId);
            sb.append("</table>");
            logger.debug("数据结果-->{},发送userId->{}", sb.toString(), userId);
            Map<String, Object> data = new Hashtable<String, Object>();
            data.put("defaultMsg", sb.toString());
            MimeMessage mimeMessage = mailUtil.getToUserIdMail(Arrays.asList(userId), data, "COMPANY_AUTH_EXPIRED_WARN_ALL");
            if(mimeMessage != null) {
            	mimeMessages.add(mimeMessage);
            }
        }

        //邮件通知
    	mailService.sendSimpleMailAll(mimeMessages);
    	logger.info("【体系证书日提醒】结束发送体系证书过期汇总提醒[供应商单独发送]");
    }


    /**
     * 到期前十天提醒
     * @param day
     * @param dayNext
     */
    private void warnForExpirNext(Date day, Date dayNext) {
    	// 今天之后、10天以内到期
        List<String> typeCodeList = new ArrayList<String>();
        // The type code list is rebuilt in each method; it must stay in step with the lists in the
        // other three queries for the passes to cover the same certificates.
        typeCodeList.add("ios9001");typeCodeList.add("iatf16949");typeCodeList.add("ios14000");
        typeCodeList.add("ISO9001");typeCodeList.add("IATF16949");typeCodeList.add("ISO14000");

        CompanyAuthExample companyAuthEx = new CompanyAuthExample();
        // Window is end time greater than midnight today and no later than midnight ten days on.
        // Example: from a run on day D, an end time of D 00:00 is excluded, D+10 00:00 is
        // included, and D+10 09:00 is left for the next run.
        companyAuthEx.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andEndTimeLessThanOrEqualTo(dayNext)
                .andEndTimeGreaterThan(day)
                .andCertificateTypeCodeIn(typeCodeList);

        List<CompanyAuth> companyAuthList = companyAuthService.queryAllObjByExample(companyAuthEx);
        if(CollectionUtils.isEmpty(companyAuthList)) {
            return;
        }
        logger.info("【体系证书日提醒】开始发送体系证书预过期提醒[到期日期-当前日期<=10]");

        List<MimeMessage> mimeMessages = new ArrayList<>();

        Map<String, StringBuilder> collect = new HashMap<>();
        for (CompanyAuth companyAuth : companyAuthList) {
            Company company = certificateUtil.getComapnyIgnoreProductType(companyAuth.getSupCompanyId(), companyAuth.getCompanyCode());
            if(company == null) {
                continue;
            }
            //邮件提醒
            Map<String, String> data = new Hashtable<String, String>();
            // Defaults to an empty string so a null end time never reaches the Hashtable.
            String endTime = "";
            if(companyAuth.getEndTime()!=null) {
            	// The supplier email shows the full date and time, while the SQE table below shows
            	// the date only.
            	endTime = formatter.format(companyAuth.getEndTime());
            }
            data.put("endTime", endTime);
            data.put("companyName", certificateUtil.null2String(companyAuth.getCompanyName()));
            data.put("companySapCode", certificateUtil.GetCompSapCode(certificateUtil.null2String(companyAuth.getSupCompanyId())));
            data.put("companySrmCode", certificateUtil.null2String(companyAuth.getCompanyCode()));
            data.put("certificateName", certificateUtil.null2String(companyAuth.getCertificateTypeCode()));
            MimeMessage mimeMessage = mailUtil.getToCompanyMail(company, data, "COMPANY_AUTH_EXPIRED_WARN");
            if (mimeMessage != null) {
                mimeMessages.add(mimeMessage);
            }
            // Unlike endTime above, this formatting has no null check.
            String dateString = sdf.format(companyAuth.getEndTime());

            List<Director> sqes = companyAuthService.getSqeByCompanyId(companyAuth.getSupCompanyId());
            if(CollectionUtils.isEmpty(sqes)){
                continue;
            }

            for(Director sqe : sqes) {
                String userId = sqe.getId();
                String nickName = sqe.getNickName();
                StringBuilder sb = collect.get(userId);
                if(sb== null) {
                    sb = new StringBuilder();
                    // The heading says ten days, matching the dayNext offset set in execute();
                    // changing one needs the other.
                    sb.append("<b style=\"color:red;\">").append("【日提醒】认证证书将在10天后到期,汇总清单如下：").append("</b>").append("</br>");
                    sb.append("<table border=\"1\"; cellspacing=\"0\">");
                    sb.append("<tr><th>供应商</th><th>过期证书</th><th>过期日期</th><th>供应商编码</th><th>SQE担当</th></tr>");
                }
                sb.append("<tr><td>").append(companyAuth.getCompanyFullName()).append("</td>");
                sb.append("<td>").append(companyAuth.getCertificateTypeCode()).append("</td>");
                sb.append("<td>").append(dateString).append("</td>");
                sb.append("<td>").append(companyAuth.getCompanyCode()).append("</td>");
                sb.append("<td>").append(certificateUtil.dealSqe(sqes)).append("</td>");
                sb.append("</tr>");
                collect.put(userId, sb);
            }
        }
        //发送每人的邮件通知
        for(String userId : collect.keySet()) {
            StringBuilder sb = collect.get(userId);
            sb.append("</table>");
            logger.debug("数据结果-->{},发送userId->{}",sb.toString(),userId );
            Map<String, Object> data = new Hashtable<String, Object>();
            data.put("defaultMsg", sb.toString());
            // Each SQE gets one pre-expiry summary message built from this template key.
            MimeMessage mimeMessage = mailUtil.getToUserIdMail(Arrays.asList(userId), data, "COMPANY_AUTH_PRE_EXPIRED_WARN_ALL");
            if(mimeMessage != null) {
            	mimeMessages.add(mimeMessage);
            }
        }
        //邮件通知
    	mailService.sendSimpleMailAll(mimeMessages);
    	logger.info("【体系证书日提醒】结束发送体系证书预过期提醒[到期日期-当前日期<=10]");
    }
}
