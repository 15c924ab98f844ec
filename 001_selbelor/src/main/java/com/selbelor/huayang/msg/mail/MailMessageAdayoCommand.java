/*
 * Sends templated HTML mail to receivers over one SMTP connection held by each instance. init
 * builds the JavaMail properties, creates the Session and connects the Transport as the sender
 * account. The public sendMsg checks the message, loads the template for its business type and
 * resolves each receiver's address. It then calls the protected sendMsg once per receiver, which
 * renders the subject and body, reopens the connection through init if it has dropped, and sends.
 * sendMsg does nothing until init has set a transport.
 */
package com.selbelor.huayang.msg.mail;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.mail.service.MailTemplateService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.encryption.DESUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;
import com.selbelor.huayang.msg.MessageSendConfig;
import com.selbelor.huayang.msg.util.SmtpSendAdayoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailMessageAdayoCommand implements IMessageCommand {
    private static final long serialVersionUID = 1L;
    private static Logger logger = LoggerFactory.getLogger(MailMessageAdayoCommand.class);
    private MessageSendConfig sendConfig;
    /**
     * Session and transport are replaced together on each init and reused by every send until the
     * next reconnect.
     */
    private Session session;
    private Transport transport;
    private Properties properties;
    /**
     * Account put on the sending side of every message; reconnecting through init overwrites it
     * with the account resolved from sendConfig.
     */
    private MailAccount senderMailAccount;

    /**
     * Stores the account and config, then connects. Every exception is printed and not rethrown.
     * If the transport cannot be obtained on a first call it stays null, and a failed connect
     * leaves it unconnected. sendMsg returns early in the first case and calls init again in the
     * second.
     */
    public void init(MailAccount senderMailAccount, MessageSendConfig sendConfig) {

        try {
            this.senderMailAccount = senderMailAccount;
            this.sendConfig = sendConfig;

            String smtpHost = senderMailAccount.getStmpServerHost();
            Integer smtpPort = senderMailAccount.getStmpServerPort();
            // Any flag value not equal to Constant.NO_INT counts as SSL.
            boolean isSSL = !Constant.NO_INT.equals(senderMailAccount.getStmpServerIsSsl());
            String senderMailAddress = senderMailAccount.getMailAddress();
            String password = senderMailAccount.getPassword();
            // The stored password is kept encrypted and is decrypted here only to pass to connect.
            password = DESUtils.decrypt(password, "changeme");
            senderMailAccount.getUserName();

            properties = new Properties();
            properties.setProperty("mail.debug", "false");
            properties.setProperty("mail.smtp.timeout", "25000");
            properties.setProperty("mail.smtp.port", String.valueOf(smtpPort));
            // With fallback off, JavaMail does not retry on a plain socket when the configured
            // socket factory fails.
            properties.setProperty("mail.smtp.socketFactory.fallback", "false");
            // Only SSL accounts turn on authentication and bind the SSL socket factory to the SMTP
            // port itself, so TLS starts with the first byte, for example on port 465.
            if (isSSL) {
                properties.setProperty("mail.smtp.auth", "true");
                properties.setProperty("mail.smtp.socketFactory.port", String.valueOf(smtpPort));
                properties.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            }
            session = Session.getInstance(properties);
            transport = session.getTransport("smtp");
            transport.connect(smtpHost, senderMailAddress, password);
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.info("成功建立邮件会话");

    }

    /**
     * Closes the transport but keeps the reference, so a later send finds it disconnected and
     * reconnects through init. The reference is dropped only when close throws; after that,
     * sendMsg returns early because there is no transport.
     */
    public void close() {
        if (null != transport) {
            try {
                transport.close();
                logger.info("成功关闭邮件会话");
            } catch (Exception e) {
                transport = null;
                logger.info("关闭邮件会话失败");
            }
        }

    }

    /**
     * These lookups fetch Spring beans on every call, so the command has no injected service
     * fields.
     */
    protected static MailAccountService getMailAccountService() {
        return (MailAccountService) SpringContextHolder.getOneBean(MailAccountService.class);
    }

    protected static MailTemplateService getMailTemplateService() {
        return (MailTemplateService) SpringContextHolder.getOneBean(MailTemplateService.class);
    }

    protected static CompanyService getCompanyService() {
        return (CompanyService) SpringContextHolder.getOneBean(CompanyService.class);
    }

    protected static CompanyUserRefService getCompanyUserRefService() {
        return (CompanyUserRefService) SpringContextHolder.getOneBean(CompanyUserRefService.class);
    }

    protected static UserService getUserService() {
        return (UserService) SpringContextHolder.getOneBean(UserService.class);
    }

    /**
     * Stops with a warning and no exception in four cases: there is no transport, sender id and
     * company code are both blank, the receiver list is empty, or no template exists for the
     * business type. Otherwise each receiver is sent separately, and a failure for one is logged
     * while the loop goes on.
     */
    @Override
    public void sendMsg(IMessage<?> message) throws Exception {
        if (transport == null) {
            logger.warn("未成功建立邮件会话，无法发送邮件");
            return;
        }
        String typeCode = message.getBusinessTypeCode();
        // Either field alone is enough; for example, a blank sender id with a company code set
        // still passes.
        if (StringUtils.isBlank(message.getSenderId())
                && StringUtils.isBlank(message.getCompanyCode())) {
            logger.warn("发送者的信息为空，无法发送邮件");
            return;
        }


        List<String> receiverIdList = message.getReceiverIdList();
        if (CollectionUtils.isEmpty(receiverIdList)) {
            logger.warn("接收人的信息为空，无法发送邮件");
            return;
        }

        //获取邮箱模板
        MailTemplate mailTemplate = getMailTemplateService()
                .queryMailTemplateByBusinessType(typeCode);
        if (mailTemplate == null) {
            logger.warn("邮箱模板为空，无法发出邮件");
            return;
        }

        // Ids are mailed in list order without de-duplication, so an id listed twice gets two
        // messages.
        for (String receiveId : receiverIdList) {
            MailAccount receiverMailAccount = this.getReceiverMailAccountByUserId(receiveId);
            if (receiverMailAccount == null) {
                logger.warn("接收人的邮箱信息为空无法发送邮件:{}",
                        receiveId);
                continue;
            }
            try {
                // 调用send发送邮件
                sendMsg(receiverMailAccount, senderMailAccount, message, mailTemplate);
            } catch (Exception e) {
                logger.error("发送邮件失败", e);
            }

        }
    }

    public void sendMsg(IMessage<?> message, File attachmentFile) throws Exception {
        throw new Exception("暂未实现方法");
    }

    private MailAccount getSenderMailAccountByUserId(IMessage<?> message) {
        MailAccount sendMailAccount = null;

        if ("systemDefaultSender".equals(message.getSenderId())) {
            return getMailAccountService().querySystemDefaultMailAccout();
        }
        if (StringUtils.isNotBlank(message.getSenderId())) {
            sendMailAccount = getMailAccountService().queryByUserId(message.getSenderId());
        }
        if (sendMailAccount != null) {
            return sendMailAccount;
        }

        Company company = getCompanyService().queryCompanyByCode(message.getCompanyCode());
        if (company != null) {
            sendMailAccount = getMailAccountService()
                    .queryDefaultMailAccoutByCompanyId(company.getId());
        }
        if (sendMailAccount != null) {
            return sendMailAccount;
        }

        sendMailAccount = getMailAccountService().querySystemDefaultMailAccout();
        return sendMailAccount;
    }

    /**
     * Tries four sources in order and returns the first hit: the user's mail account, the email on
     * the user record with the nick name as display name, the default mail account of the user's
     * company, and last the company's own email with its full name. Returns null for a blank id or
     * when every step finds nothing.
     */
    private MailAccount getReceiverMailAccountByUserId(String receiveId) {
        //通过userId获取邮箱
        if (StringUtils.isBlank(receiveId)) {
            return null;
        }

        MailAccount receiverMailAccount = getMailAccountService().queryByUserId(receiveId);
        if (receiverMailAccount != null) {
            return receiverMailAccount;
        } else {
            //User
            User user = (User) getUserService().queryObjById(receiveId);
            if (user != null && StringUtils.isNotBlank(user.getEmail())) {
                MailAccount mailAccount = new MailAccount();
                mailAccount.setUserId(receiveId);
                mailAccount.setMailAddress(user.getEmail());
                mailAccount.setUserName(user.getNickName());
                return mailAccount;
            }
        }

        String companyId = getCompanyUserRefService().queryCompanyIdOfUser(receiveId);
        //获取公司
        Company company = getCompanyService().queryObjById(companyId);
        if (company != null) {
            receiverMailAccount = getMailAccountService()
                    .queryDefaultMailAccoutByCompanyId(company.getId());
        }
        if (receiverMailAccount != null) {
            return receiverMailAccount;
        } else {
            // With no company or a blank company email the result is null, and the caller skips
            // this receiver.
            if (company == null || StringUtils.isBlank(company.getEmail())) {
                return null;
            } else {
                MailAccount mailAccount = new MailAccount();
                mailAccount.setMailAddress(company.getEmail());
                mailAccount.setUserName(company.getCompanyFullName());
                return mailAccount;
            }

        }
    }

    /**
     * Renders the template body and title with Beetl, binding the message object under the name
     * message, then sends one mail to receiverMailAccount. If rendering fails, the error is logged
     * and the unrendered template text is used, so the mail still goes out. Exceptions from
     * building or sending propagate to the caller, which logs them per receiver.
     */
    protected void sendMsg(MailAccount receiverMailAccount, MailAccount sendMailAccount,
                           Object data, MailTemplate mailTemplate) throws Exception {

        Map<String, Object> mailData = new HashMap<>();
        mailData.put("data", data);
        mailData.put("sender", sendMailAccount);
        mailData.put("receiver", receiverMailAccount);
        String mailContentHtml = mailTemplate.getTemplateContent();
        try {
            mailContentHtml = BeetlTemplateUtils.renderFromString(mailContentHtml, "message", data);
        } catch (Exception e) {
            logger.error("使用模板生成邮件内容失败", e);
        }

        String subject = mailTemplate.getTemplateTitle();
        try {
            subject = BeetlTemplateUtils.renderFromString(subject, "message", data);
        } catch (Exception e) {
            logger.error("使用模板生成邮件标题失败", e);
        }

        logger.debug("--------开始发送邮件------");
        // Reconnects before building the message because createMessage reads the session and
        // sender account that init replaces; the sender is resolved from sendConfig, not from the
        // message.
        if (!transport.isConnected()) {
            MailAccount senderMailAccount = getSenderMailAccountByUserId(sendConfig);
            logger.info("连接断开，重新连接邮箱");
            this.init(senderMailAccount, sendConfig);
        }

        Message msg = SmtpSendAdayoUtils.createMessage(session, this.senderMailAccount,
                receiverMailAccount.getMailAddress(), receiverMailAccount.getUserName(), subject,
                mailContentHtml, null, true, false, true, null, null);

        // Checked again so that a connection which dropped while the message was being built is
        // reopened before sending.
        if (!transport.isConnected()) {
            MailAccount senderMailAccount = getSenderMailAccountByUserId(sendConfig);
            logger.info("连接断开，重新连接邮箱");
            this.init(senderMailAccount, sendConfig);
        }

        SmtpSendAdayoUtils.sendMail(session, transport, msg);

        // Pauses at least half a second after each mail, so n receivers add at least n × 500 ms;
        // for example, ten receivers spend about five seconds sleeping.
        Thread.sleep(500);
        logger.debug("--------结束发送邮件------");

    }

    /**
     * Chooses the sender account from the config. The id systemDefaultSender goes straight to the
     * system default account. Otherwise it tries the sender's own account, then the default
     * account of the company found by company code, and last the system default account.
     */
    private MailAccount getSenderMailAccountByUserId(MessageSendConfig sendConfig) {
        MailAccount sendMailAccount = null;
        MailAccountService mailAccountService = (MailAccountService) SpringContextHolder
                .getOneBean(MailAccountService.class);
        //Company
        CompanyService companyService = (CompanyService) SpringContextHolder
                .getOneBean(CompanyService.class);

        if ("systemDefaultSender".equals(sendConfig.getSenderId())) {
            return mailAccountService.querySystemDefaultMailAccout();
        }

        if (StringUtils.isNotBlank(sendConfig.getSenderId())) {
            sendMailAccount = mailAccountService.queryByUserId(sendConfig.getSenderId());
        }
        if (sendMailAccount != null) {
            return sendMailAccount;
        }

        Company company = companyService.queryCompanyByCode(sendConfig.getCompanyCode());
        if (company != null) {
            sendMailAccount = mailAccountService.queryDefaultMailAccoutByCompanyId(company.getId());
        }
        if (sendMailAccount != null) {
            return sendMailAccount;
        }

        sendMailAccount = mailAccountService.querySystemDefaultMailAccout();
        return sendMailAccount;
    }
}
