/*
 * Sends templated HTML email over one SMTP connection that each command instance keeps open
 * between sends. init must run first: it stores the sender account and send config, builds a
 * JavaMail session and connects the shared transport. sendMsg(IMessage) checks the message, loads
 * one template by business type, finds a mailbox for each receiver through a chain of fallbacks,
 * and sends each mail through the private sendMsg overload. That overload renders the subject and
 * body with Beetl and calls init again if the connection has dropped. close ends the connection.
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

	/**
	 * Kept so that a reconnect can work out the sender account again through
	 * getSenderMailAccountByUserId(MessageSendConfig).
	 */
	private MessageSendConfig sendConfig;

	/**
	 * session and transport are replaced as a pair by each init call and shared by every send; a
	 * null transport makes sendMsg stop before doing any work.
	 */
	private Session session;
	private Transport transport;
	private Properties properties;
	
	// 发送人的邮箱
	private MailAccount senderMailAccount;

	/**
	 * Called once at setup and again from the send path whenever the transport reports it is
	 * disconnected; each call overwrites senderMailAccount, sendConfig, properties, session and
	 * transport. Exceptions are caught here, so the caller gets no error when the connection
	 * fails.
	 */
	public void init(MailAccount senderMailAccount, MessageSendConfig sendConfig) {
		String smtpHost;
		Integer smtpPort;
		boolean isSSL;
		String senderMailAddress; // 发件人的邮箱地址，同时也是登陆邮箱用户名
		String password;
		
		try {
			this.senderMailAccount = senderMailAccount;
			this.sendConfig = sendConfig;
			
			// 获取smtp主机
			smtpHost = senderMailAccount.getStmpServerHost();
			// 获取smtp端口
			smtpPort = senderMailAccount.getStmpServerPort();
			// 是否需要开启SSL
			isSSL = (!Constant.NO_INT.equals(senderMailAccount.getStmpServerIsSsl()));
			// 发件人的邮箱地址，同时也是登陆邮箱用户名
			senderMailAddress = senderMailAccount.getMailAddress();
			// 登陆邮箱密码
			password = senderMailAccount.getPassword();
			// 解密用户邮箱密码
			password = DESUtils.decrypt(password, "CHANGEME");
			// 发件人的显示名字
			String senderMailName = senderMailAccount.getUserName();

			// A new Properties object is built on each call, so settings from an earlier
			// connection do not carry over; the timeout is in milliseconds, so 25000 is 25
			// seconds.
			properties = new Properties();
			properties.setProperty("mail.debug", "true");
			properties.setProperty("mail.smtp.timeout", "25000");
			properties.setProperty("mail.smtp.port", String.valueOf(smtpPort));
			properties.setProperty("mail.smtp.socketFactory.fallback", "false");
			
			// With SSL the socket factory is bound to the same port as SMTP, and fallback=false
			// stops the connection from retrying over a plain socket. Without SSL, mail.smtp.auth
			// is not set, but the credentials are still passed to connect.
			if (isSSL) {
				properties.setProperty("mail.smtp.auth", "true");
				properties.setProperty("mail.smtp.socketFactory.port", String.valueOf(smtpPort));
				properties.setProperty("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			}

			// getInstance returns a new session built from these properties rather than the shared
			// default session.
			session = Session.getInstance(properties);

			transport = session.getTransport("smtp");
			// The mail address doubles as the login name, and the password passed here is the
			// decrypted one.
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
	 * After a successful close the transport object stays set, so a later send finds it
	 * disconnected and reconnects. If close throws, transport is set to null and later sends stop
	 * at the null check.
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
	  * These helpers look up the beans in the Spring context on every call and hold no state of
	  * their own.
	  */
	 protected static MailAccountService getMailAccountService() {
	 return SpringContextHolder.getOneBean(MailAccountService.class);
	 }
	
	 protected static MailTemplateService getMailTemplateService() {
	 return SpringContextHolder.getOneBean(MailTemplateService.class);
	 }
	
	 protected static CompanyService getCompanyService() {
	 return SpringContextHolder.getOneBean(CompanyService.class);
	 }
	
	 protected static CompanyUserRefService getCompanyUserRefService() {
	 return SpringContextHolder.getOneBean(CompanyUserRefService.class);
	 }
	
	 protected static UserService getUserService() {
	 return SpringContextHolder.getOneBean(UserService.class);
	 }

	@Override
	public void sendMsg(IMessage<?> message) throws Exception {
		if (transport == null) {
			logger.warn("未成功建立邮件会话，无法发送邮件");
			return;
		}
		String typeCode = message.getBusinessTypeCode();

		// 验证必要数据
		if (StringUtils.isBlank(message.getSenderId()) && StringUtils.isBlank(message.getCompanyCode())) {
			logger.warn("发送者的信息为空，无法发送邮件");
			return;
		}

		List<String> receiverIdList = message.getReceiverIdList();

		if (CollectionUtils.isEmpty(receiverIdList)) {
			logger.warn("接收人的信息为空，无法发送邮件");
			return;
		}

		// A single template, chosen by the message's business type code, is used for every
		// receiver.
		MailTemplate mailTemplate = getMailTemplateService().queryMailTemplateByBusinessType(typeCode);
		if (mailTemplate == null) {
			logger.warn("邮箱模板为空，无法发出邮件");
			return;
		}
		// 发送邮件数据
		for (String receiveId : receiverIdList) {

			// 接收方邮箱
			MailAccount receiverMailAccount = getReceiverMailAccountByUserId(receiveId);
			if (receiverMailAccount == null) {
				logger.warn("接收人的邮箱信息为空无法发送邮件");
				continue;
			}

			// 发送方邮箱(已在初始化的时候查询到)
			try {
				// A failure for one receiver is logged and the loop moves on, so the remaining
				// receivers are still tried.
				sendMsg(receiverMailAccount, senderMailAccount, message, mailTemplate);
			} catch (Exception e) {
				logger.error("发送邮件失败", e);
			}

		}

	}

	public void sendMsg(IMessage<?> message, File attachment) throws Exception {
		throw new Exception("暂未实现方法");
	}

	private MailAccount getSenderMailAccountByUserId(IMessage<?> message) {
		MailAccount sendMailAccount = null;

		if ("systemDefaultSender".equals(message.getSenderId())) {
			// 如果是系统发送者 标识，则使用系统的邮件发送
			return getMailAccountService().querySystemDefaultMailAccout();
		}

		if (StringUtils.isNotBlank(message.getSenderId())) {
			sendMailAccount = getMailAccountService().queryByUserId(message.getSenderId());
		}

		if (sendMailAccount != null) {
			return sendMailAccount;
		}

		// 如果没有区账号的则直接获取公司的邮箱用作发件
		Company company = getCompanyService().queryCompanyByCode(message.getCompanyCode());
		if (company != null) {
			sendMailAccount = getMailAccountService().queryDefaultMailAccoutByCompanyId(company.getId());
		}
		if (sendMailAccount != null) {
			return sendMailAccount;
		}

		sendMailAccount = getMailAccountService().querySystemDefaultMailAccout();

		return sendMailAccount;
	}

	/**
	 * Tries the lookups in this order: the user's own mail account, then the email on the User
	 * record, then the default account of the user's company, then the company's own email.
	 * Returns null for a blank id or when none of these gives an address.
	 */
	private MailAccount getReceiverMailAccountByUserId(String receiveId) {
		if (StringUtils.isBlank(receiveId)) {
			return null;
		}

		MailAccount receiverMailAccount = getMailAccountService().queryByUserId(receiveId);
		if (receiverMailAccount != null) {
			return receiverMailAccount;
		}

		User user = (User) getUserService().queryObjById(receiveId);
		if (user != null && StringUtils.isNotBlank(user.getEmail())) {
			// The temporary account carries only the user id, the address and the nickname, which
			// is enough for building the message.
			MailAccount mailAccount = new MailAccount();
			mailAccount.setUserId(receiveId);
			mailAccount.setMailAddress(user.getEmail());
			mailAccount.setUserName(user.getNickName());
			return mailAccount;
		}

		String companyId = getCompanyUserRefService().queryCompanyIdOfUser(receiveId);

		Company company = getCompanyService().queryObjById(companyId);
		if (company != null) {
			receiverMailAccount = getMailAccountService().queryDefaultMailAccoutByCompanyId(company.getId());
		}

		if (receiverMailAccount != null) {
			return receiverMailAccount;
		}

		if (company == null || StringUtils.isBlank(company.getEmail())) {
			return null;
		}
		// Built from the company's email and full name only, with no user id set.
		MailAccount mailAccount = new MailAccount();
		mailAccount.setMailAddress(company.getEmail());
		mailAccount.setUserName(company.getCompanyFullName());

		return mailAccount;
	}

	protected void sendMsg(MailAccount receiverMailAccount, MailAccount sendMailAccount, Object data, MailTemplate mailTemplate)
			throws Exception {
		Map<String, Object> mailData = new HashMap<String, Object>();
		mailData.put("data", data);
		mailData.put("sender", sendMailAccount);
		mailData.put("receiver", receiverMailAccount);

		// 获取模板对象
		String smtpEmailHtml = mailTemplate.getTemplateContent();
		try {
			// The raw data is bound to the template under the name "message". If rendering fails,
			// the unrendered template text is sent as it stands.
			smtpEmailHtml = BeetlTemplateUtils.renderFromString(smtpEmailHtml, "message", data);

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
		
		// If the shared connection has dropped, the sender is worked out again from sendConfig and
		// init opens a new session and transport. The same check runs again below, after the
		// message is built and right before sending.
		if(!transport.isConnected()){
			MailAccount senderMailAccount = getSenderMailAccountByUserId(sendConfig);
			logger.info("连接断开，重新连接邮箱");
			this.init(senderMailAccount, sendConfig);
		}
		
		Message msg = SmtpSendAdayoUtils.createMessage(session, senderMailAccount,
				receiverMailAccount.getMailAddress(), receiverMailAccount.getUserName(), subject, smtpEmailHtml, null, true,
				false, true, null, null);
		
		if(!transport.isConnected()){
			MailAccount senderMailAccount = getSenderMailAccountByUserId(sendConfig);
			logger.info("连接断开，重新连接邮箱");
			this.init(senderMailAccount, sendConfig);
		}
		
		// Each send also sleeps 500 ms, so ten receivers add at least five seconds to the loop.
		SmtpSendAdayoUtils.sendMail(session, transport, msg);
		// 因为要共用连接，所以暂停一下
		Thread.sleep(500);

		logger.debug("--------结束发送邮件------");

	}

	/**
	 * Checks in this order: the "systemDefaultSender" marker, the sender id's own account, the
	 * default account of the company with the given code, and finally the system default account.
	 */
	private MailAccount getSenderMailAccountByUserId(MessageSendConfig sendConfig) {
		MailAccount sendMailAccount = null;

		MailAccountService mailAccountService = SpringContextHolder.getOneBean(MailAccountService.class);
		CompanyService companyService = SpringContextHolder.getOneBean(CompanyService.class);

		if ("systemDefaultSender".equals(sendConfig.getSenderId())) {
			// 如果是系统发送者 标识，则使用系统的邮件发送
			return mailAccountService.querySystemDefaultMailAccout();
		}

		if (StringUtils.isNotBlank(sendConfig.getSenderId())) {
			sendMailAccount = mailAccountService.queryByUserId(sendConfig.getSenderId());
		}

		if (sendMailAccount != null) {
			return sendMailAccount;
		}

		// 如果没有区账号的则直接获取公司的邮箱用作发件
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
