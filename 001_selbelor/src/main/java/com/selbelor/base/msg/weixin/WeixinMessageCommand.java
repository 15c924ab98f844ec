/*
 * Sends a business message as WeChat text messages. sendMsg looks up the mail template for the
 * message's business type code and renders only its title with Beetl, binding the message as
 * "message". It then sends that one text to every receiver that has a WeChat member record, using
 * the member's open id and the service returned for the account config found by the member's
 * origin id. The services come from the Spring context on each call rather than being injected.
 */
package com.selbelor.base.msg.weixin;

import com.selbelor.base.msg.IMessage;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.mail.entity.MailTemplate;
import com.selbelor.base.msg.mail.service.MailTemplateService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.template.BeetlTemplateUtils;
import com.selbelor.base.wechat.account.service.AccountConfigService;
import com.selbelor.base.wechat.common.WxMpServiceUtils;
import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.service.WxMemberService;

import java.io.File;

import me.chanjar.weixin.mp.bean.kefu.WxMpKefuMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WeChat messages: the title of the business type's mail template (rendered with the message
 * bound as "message") sent as a text message to each receiver's bound WeChat user, through the
 * official account that user belongs to.
 */
public class WeixinMessageCommand implements IMessageCommand {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(WeixinMessageCommand.class);

    @Override
    public void sendMsg(IMessage<?> message) throws Exception {
        MailTemplate template = SpringContextHolder.getOneBean(MailTemplateService.class)
                .queryMailTemplateByBusinessType(message.getBusinessTypeCode());
        // A missing template ends the send quietly: nothing goes out, no exception is thrown, and
        // the caller learns of it only from the warning log.
        if (template == null) {
            logger.warn("消息模板为空，无法发送微信消息:{}", message.getBusinessTypeCode());
            return;
        }
        // Rendered once before the loop, so all receivers get identical text; the template body is
        // not used here, only its title.
        String text = BeetlTemplateUtils.renderFromString(template.getTemplateTitle(), "message", message);
        WxMemberService wxMemberService = SpringContextHolder.getOneBean(WxMemberService.class);
        AccountConfigService accountConfigService = SpringContextHolder.getOneBean(AccountConfigService.class);
        // Receivers without a member record are skipped with a warning. An exception from the
        // account lookup or from sendKefuMessage leaves the loop and the method, so receivers
        // before it have already been sent to and later ones are not.
        for (String receiverId : message.getReceiverIdList()) {
            WxMember member = wxMemberService.queryByMemberId(receiverId);
            if (member == null) {
                logger.warn("接收人未绑定微信，无法发送微信消息:{}", receiverId);
                continue;
            }
            WxMpKefuMessage kefuMessage = WxMpKefuMessage.TEXT().toUser(member.getOpenId()).content(text).build();
            // The account is looked up again for every receiver, because two members may belong to
            // different origin ids.
            WxMpServiceUtils.getWxMpServiceByAccount(accountConfigService.queryByOriginId(member.getOriginId()))
                    .getKefuService().sendKefuMessage(kefuMessage);
        }
    }

    @Override
    public void sendMsg(IMessage<?> message, File attachmentFile) throws Exception {
        // The attachment is ignored; a WeChat text message carries only the rendered title.
        sendMsg(message);
    }
}
