package com.selbelor.huayang.msg.util;

import com.selbelor.base.msg.mail.entity.MailAccount;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import java.util.Base64;

public class SmtpSendAdayoUtils {
	
	/**
	 * 
	 * @param affix
	 * 			附件地址
	 * @param affixName
	 * 			附件名称 
	 */
	public static Message createMessage(Session session,MailAccount senderMailAccount,String receiveEmailAddress,String receiveName,
			   String subject,String mailContent,String cc,boolean isContentFlag,boolean isAffixFlag,boolean isMimeContent,String affix,String affixName) 
			   throws AddressException,MessagingException,UnsupportedEncodingException {
		// Builds one MIME message; it is finished by saveChanges before being returned, so callers
		// can send it without further preparation.
		MimeMessage message = new MimeMessage(session);
		
		String senderMailAddress = senderMailAccount.getMailAddress();
		String senderName = senderMailAccount.getUserName();
		
		message.setFrom(new InternetAddress(
				senderMailAddress, senderName, "UTF-8"));//寄件人
		message.setSentDate(new Date());//发件时间
		
		// The receiver string may hold several comma separated addresses, and each one becomes a
		// TO recipient.
		Address[] addr = InternetAddress.parse(receiveEmailAddress);
		message.addRecipients(Message.RecipientType.TO, addr);
		
		// A null cc adds no CC header, while a non-null cc is parsed the same way as the receiver
		// list.
		if (cc != null) {//抄送
			message.addRecipients(Message.RecipientType.CC, InternetAddress.parse(cc));
		}
		
		message.setSubject(subject);//主题
		
		// A multipart body is built only when there is text or an attachment; with both flags
		// false the message carries a subject and no content.
		if(isContentFlag || isAffixFlag){
			Multipart multipart = new MimeMultipart();
			
			if(isContentFlag){//正文
				BodyPart contentPart = new MimeBodyPart();

				if (isMimeContent) {
					// HTML content is declared as GBK, while plain text goes through setText
					// without any charset given here.
					contentPart.setContent(mailContent, "text/html;charset=GBK");
				} else {
					contentPart.setText(mailContent);
				}

				multipart.addBodyPart(contentPart);
			}
			
			if (isAffixFlag) {//附件
				BodyPart affixBody = new MimeBodyPart();
				// The affix value is read as a local file path, and the file is only read when the
				// message content is written out.
				DataSource source = new FileDataSource(affix);
				affixBody.setDataHandler(new DataHandler(source));

				// 文件名以GBK的Base64编码字（=?GBK?B?...?=）写入，避免显示乱码
				// The name is encoded to GBK bytes explicitly, so the bytes match the GBK label
				// whatever the JVM default charset is.
				String fileName = "=?GBK?B?"
						+ Base64.getEncoder().encodeToString(affixName.getBytes("GBK")) + "?=";
				affixBody.setFileName(fileName);

				multipart.addBodyPart(affixBody);
			}
			
			message.setContent(multipart);
		}
		
		//保存并生成最终的邮件内容
		message.saveChanges();
		return message;
	}
	
	
	
	/**
	 * Debug output is switched on for the whole session on every send; address and messaging
	 * errors are printed and then thrown on to the caller.
	 */
	public static void sendMail(Session session, Transport transport, Message message) throws Exception {
		session.setDebug(true);

		try {
			transport.sendMessage(message, message.getAllRecipients());
		}catch (AddressException e) {
		  e.printStackTrace();
		  throw e;
		} catch (MessagingException e) { 
		  e.printStackTrace();
		  throw e;
		}
	}
	
}
