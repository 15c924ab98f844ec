/*
 * Reads message-channel configuration rows and turns them into sender commands for a business
 * type, with a Redis-keyed "msgConfig" cache in front of the plain reads. Every annotated write
 * method evicts the whole cache, so any cached id, example or page result is dropped after a
 * change rather than updated. querySender skips the cache and queries the mapper directly. It
 * builds at most one IM, mail and Weixin command per call, and for mail it finds a sender account
 * through a fallback chain of user, company and system default before initialising the mail
 * command.
 */
package com.selbelor.huayang.msg.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.common.dao.MsgConfigMapper;
import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.common.entity.MsgConfigExample;
import com.selbelor.base.msg.im.ImMessageCommand;
import com.selbelor.base.msg.mail.entity.MailAccount;
import com.selbelor.base.msg.mail.service.MailAccountService;
import com.selbelor.base.msg.weixin.WeixinMessageCommand;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.msg.MessageSendConfig;
import com.selbelor.huayang.msg.mail.MailMessageAdayoCommand;
import com.selbelor.huayang.msg.service.MsgConfigAdayoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("defaultMsgConfigAdayoService")
public class MsgConfigAdayoServiceImpl implements MsgConfigAdayoService {

    /**
     * Protected, so subclasses share it; the reads and the delete all go through this mapper.
     */
    @Resource
    protected MsgConfigMapper msgConfigMapper;

    @CacheEvict(value = "msgConfig", allEntries = true)
    @Override
    public void addObj(MsgConfig msgConfig) {

    }

    @CacheEvict(value = "msgConfig", allEntries = true)
    @Transactional
    public void addAll(List<MsgConfig> msgConfigList) {

    }

    @CacheEvict(value = "msgConfig", allEntries = true)
    @Override
    public void deleteObjById(String id) {
        msgConfigMapper.deleteByPrimaryKey(id);
    }

    @CacheEvict(value = "msgConfig", allEntries = true)
    @Override
    public void deleteByExample(MsgConfigExample example) {

    }

    @CacheEvict(value = "msgConfig", allEntries = true)
    @Override
    public void modifyObj(MsgConfig msgConfig) {

    }

    /**
     * Cache keys come from the redisKeyGenerator bean, so repeated lookups of the same id return
     * the cached row until a write clears the cache.
     */
    @Cacheable(value = "msgConfig", keyGenerator = "redisKeyGenerator")
    @Override
    public MsgConfig queryObjById(String id) {
        return msgConfigMapper.selectByPrimaryKey(id);
    }

    @Cacheable(value = "msgConfig", keyGenerator = "redisKeyGenerator")
    @Override
    public List<MsgConfig> queryAllObjByExample(MsgConfigExample example) {
        return msgConfigMapper.selectByExample(example);
    }

    @Cacheable(value = "msgConfig", keyGenerator = "redisKeyGenerator")
    @Override
    public PageView<MsgConfig> queryObjByPage(MsgConfigExample example) {
        // The paging settings travel inside the example, so the example must carry a non-null
        // PageView; that same object is filled with the rows and returned.
        PageView<MsgConfig> pageView = example.getPageView();
        pageView.setQueryResult(msgConfigMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<IMessageCommand> querySender(MessageSendConfig sendConfig) throws Exception {
        MsgConfigExample example = new MsgConfigExample();
        // Only enabled rows, where isEnable equals Constant.YES_INT, of the requested business
        // type are considered.
        example.createCriteria().andBusinessTypeEqualTo(sendConfig.getBusinessTypeCode()).andIsEnableEqualTo(Constant.YES_INT);
        List<MsgConfig> list = msgConfigMapper.selectByExample(example);
        // No matching rows yields null, not an empty list, so callers must check for null.
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }

        // One instance per channel is created up front and reused across rows, so the contains
        // checks add each channel at most once. For example, one row enabling sysMsg and mailMsg
        // plus another enabling mailMsg and weixinMsg gives the list [im, mail, weixin].
        ImMessageCommand imCommand = new ImMessageCommand();
        MailMessageAdayoCommand mailCommand = new MailMessageAdayoCommand();
        WeixinMessageCommand weixinCommand = new WeixinMessageCommand();
        List<IMessageCommand> commandList = new ArrayList<IMessageCommand>();
        for (MsgConfig config : list) {
            if (Constant.YES_INT.equals(config.getSysMsg()) && !commandList.contains(imCommand)) {
                commandList.add(imCommand);
            }
            if (Constant.YES_INT.equals(config.getMailMsg()) && !commandList.contains(mailCommand)) {
                // The account lookup runs only the first time mail is enabled; if it returns null,
                // the command is still added, just without init.
                MailAccount senderMailAccount = getSenderMailAccountByUserId(sendConfig);
                if(senderMailAccount != null) {
                    mailCommand.init(senderMailAccount, sendConfig);
                }
                commandList.add(mailCommand);
            }	
            if (Constant.YES_INT.equals(config.getWeixinMsg()) && !commandList.contains(weixinCommand)) {
                commandList.add(weixinCommand);
            }
        }
        return commandList;
    }
    
    /**
     * 查找发送人邮箱配置信息
     */
    private MailAccount getSenderMailAccountByUserId(MessageSendConfig sendConfig){
    	
    	MailAccount sendMailAccount = null;
    	// Services are fetched from the Spring context on each call rather than injected as
    	// fields.
    	MailAccountService mailAccountService = SpringContextHolder.getOneBean(MailAccountService.class);
    	CompanyService companyService = SpringContextHolder.getOneBean(CompanyService.class);
    	
    	//系统默认发件人
    	if("systemDefaultSender".equals(sendConfig.getSenderId())){
    		return mailAccountService.querySystemDefaultMailAccout();
    	}
    	
    	//根据用户id取发件人
    	if(StringUtils.isNotBlank(sendConfig.getSenderId())){
    		sendMailAccount = mailAccountService.queryByUserId(sendConfig.getSenderId());
    	}
    	if(sendMailAccount != null){
    		return sendMailAccount;
    	}
    	

    	//根据企业查找对应的发件人
    	Company company = companyService.queryCompanyByCode(sendConfig.getCompanyCode());
    	// When no company is found for the code, the account stays null and the lookup falls
    	// through to the system default.
    	if(company != null){
    		sendMailAccount = mailAccountService.queryDefaultMailAccoutByCompanyId(company.getId());
    	}
		if(sendMailAccount != null){
    		return sendMailAccount;
    	}
    	
		//系统默认发件人
		sendMailAccount = mailAccountService.querySystemDefaultMailAccout();
		return sendMailAccount;
    }

}
