package com.selbelor.base.msg.mail.utils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.service.MailTemplateService;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Component;

/**
 * Mails of a business type: the title and content of its template in T_MAIL_TEMPLATE, rendered
 * with the caller's data bound as "data" (e.g. the TABLE_DEFAULT template shows data.subject,
 * data.tip and data.defaultMsg), to users, companies or given addresses, sent through the
 * program's mail sender (spring.mail.*) from spring.mail.username.
 */
@Component
public class MailUtil {

    private static final Logger logger = LoggerFactory.getLogger(MailUtil.class);

    @Resource
    private JavaMailSender javaMailSender;
    @Resource
    private MailTemplateService mailTemplateService;
    @Resource
    private UserService userService;
    @Resource
    private CompanyService companyService;

    /**
     * The default is empty. With no spring.mail.username, no From is set and the mail sender
     * decides.
     */
    @Value("${spring.mail.username:}")
    private String from;

    /** An HTML table: a header row of the column names, then one row per list. */
    public String getSimpleTableHtml(List<String> colNames, List<List<String>> rows) {
        StringBuilder html = new StringBuilder("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\"><tr>");
        for (String colName : colNames) {
            // Names and cells are HTML-escaped, and a null cell becomes an empty cell.
            html.append("<th>").append(StringEscapeUtils.escapeHtml(colName)).append("</th>");
        }
        html.append("</tr>");
        for (List<String> row : rows) {
            html.append("<tr>");
            for (String cell : row) {
                html.append("<td>").append(cell == null ? "" : StringEscapeUtils.escapeHtml(cell)).append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table>").toString();
    }

    /** The mail to the users' addresses; null when there is no template or none has an address. */
    public MimeMessage getToUserIdMail(List<String> userIds, Map<String, ?> data, String typeCode) {
        return getToUserIdMail(userIds, null, data, typeCode);
    }

    /** The mail to the users' addresses, copied to the cc users' addresses. */
    public MimeMessage getToUserIdMail(List<String> userIds, List<String> ccUserIds, Map<String, ?> data,
            String typeCode) {
        // Both lists go through getUserMails, so users without an address are dropped, and a null
        // cc list gives no cc.
        return createMail(getUserMails(userIds), getUserMails(ccUserIds), typeCode, "data", data, null);
    }

    /** The mail to the company's address; null when it has none. */
    public MimeMessage getToCompanyMail(Company company, Map<String, ?> data, String typeCode) {
        // A missing company or address gives null, which sendSimpleMailAll skips.
        if (company == null || StringUtils.isBlank(company.getEmail())) {
            logger.warn("供应商邮箱为空，无法生成邮件:{}", company == null ? null : company.getCompanyCode());
            return null;
        }
        // One company field may hold several addresses, separated by , or ;.
        return createMail(splitMails(company.getEmail()), null, typeCode, "data", data, null);
    }

    /** The mail to the address of the company of the SRM code. */
    public MimeMessage getToCompanyMail(String companyCode, Map<String, ?> data, String typeCode) {
        // An unknown code reaches the null check above and gives null.
        return getToCompanyMail(companyService.queryCompanyByCode(companyCode), data, typeCode);
    }

    /** The mail to the addresses with the files (name -> content) attached; files may be null. */
    public MimeMessage getToMailListWithFile(List<String> mails, Map<String, ?> data, String typeCode,
            Map<String, InputStream> files) {
        return createMail(mails, null, typeCode, "data", data, files);
    }

    /** Sends the mails (null entries skipped); a mail the server refuses is thrown as MailException. */
    public void sendSimpleMailAll(List<MimeMessage> mimeMessages) {
        if (CollectionUtils.isEmpty(mimeMessages)) {
            return;
        }
        // Nulls from the get*Mail methods are dropped here, so callers may collect results
        // unchecked. All mails go in one send call.
        MimeMessage[] toSend = mimeMessages.stream().filter(Objects::nonNull).toArray(MimeMessage[]::new);
        if (toSend.length > 0) {
            javaMailSender.send(toSend);
            logger.info("发送邮件{}封", toSend.length);
        }
    }

    /** The e-mail addresses of the users that have one. */
    public List<String> getUserMails(List<String> userIds) {
        List<String> mails = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (userIds == null) {
            return mails;
        }
        for (String userId : userIds) {
            User user = (User) userService.queryObjById(userId);
            if (user != null && StringUtils.isNotBlank(user.getEmail())) {
                // One user field may hold several addresses, split at , or ;.
                mails.addAll(splitMails(user.getEmail()));
            }
        }
        return mails;
    }

    /**
     * The mail of the business type to the addresses, its template rendered with the data bound
     * under the name; null when there is no template or no address.
     */
    public MimeMessage createMail(List<String> to, List<String> cc, String typeCode, String name, Object data,
            Map<String, InputStream> files) {
        // Blank and repeated addresses are dropped; when none are left there is no mail.
        List<String> toMails = to == null ? new ArrayList<>()
                : to.stream().filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
        if (toMails.isEmpty()) {
            logger.warn("收件人为空，无法生成邮件:{}", typeCode);
            return null;
        }
        // The recipients are checked first, so a mail without addresses costs no template query.
        MailTemplate template = mailTemplateService.queryMailTemplateByBusinessType(typeCode);
        if (template == null) {
            logger.warn("邮件模板为空，无法生成邮件:{}", typeCode);
            return null;
        }
        try {
            MimeMessage mimeMessage = javaMailSender.createMimeMessage();
            // The helper is multipart only when files are given. A non-multipart helper cannot add
            // attachments.
            MimeMessageHelper helper = new MimeMessageHelper(mimeMessage, files != null && !files.isEmpty(), "UTF-8");
            if (StringUtils.isNotBlank(from)) {
                helper.setFrom(from);
            }
            helper.setTo(toMails.toArray(new String[0]));
            if (CollectionUtils.isNotEmpty(cc)) {
                // cc is de-duplicated only within itself; an address in both to and cc stays in
                // both.
                helper.setCc(cc.stream().distinct().toArray(String[]::new));
            }
            // Title and content use the same data under the same name, which is "data" for the
            // get*Mail methods.
            helper.setSubject(BeetlTemplateUtils.renderFromString(template.getTemplateTitle(), name, data));
            helper.setText(BeetlTemplateUtils.renderFromString(template.getTemplateContent(), name, data), true);
            if (files != null) {
                for (Map.Entry<String, InputStream> file : files.entrySet()) {
                    // Each stream is read fully into memory and is not closed here; the caller
                    // owns it.
                    helper.addAttachment(file.getKey(), new ByteArrayResource(IOUtils.toByteArray(file.getValue())));
                }
            }
            return mimeMessage;
        } catch (Exception e) {
            // Any failure while building is logged and gives null, which sendSimpleMailAll skips.
            logger.error("生成邮件失败:" + typeCode, e);
            return null;
        }
    }

    private static List<String> splitMails(String mails) {
        // Splits at commas and semicolons and trims: " x ; ,y" gives [x, y].
        return Arrays.stream(mails.split("[,;]")).map(String::trim).filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
    }
}
