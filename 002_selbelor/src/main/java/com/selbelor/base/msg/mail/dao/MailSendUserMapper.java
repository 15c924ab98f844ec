/*
 * Mapper listing the mail send-user rows that match an example's criteria.
 */
package com.selbelor.base.msg.mail.dao;

import com.selbelor.base.msg.mail.entity.MailSendUser;
import com.selbelor.base.msg.mail.entity.MailSendUserExample;

import java.util.List;

public interface MailSendUserMapper {
    List<MailSendUser> selectByExample(MailSendUserExample example);
}
