/*
 * Checks how the message service turns the config rows of one business type into sender commands.
 * Rows are written straight into T_MSG_CONFIG under a business type unique to this instance and
 * deleted after each test.
 */
package com.selbelor.huayang.msg.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.im.ImMessageCommand;
import com.selbelor.huayang.msg.MessageSendConfig;
import com.selbelor.huayang.msg.mail.MailMessageAdayoCommand;
import com.selbelor.huayang.msg.service.MsgConfigAdayoService;

import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The channels of a business type: each enabled channel once, the mail channel connected to the default sender. */
@SpringBootTest
@AutoConfigureMockMvc
class MsgConfigAdayoServiceImplTest {

    @Resource
    private MsgConfigAdayoService msgConfigAdayoService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    private final String type = "W1_" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_MSG_CONFIG where BUSINESS_TYPE = ?", type);
    }

    private MessageSendConfig config(String businessType) {
        MessageSendConfig config = new MessageSendConfig();
        config.setBusinessTypeCode(businessType);
        // The sender id that the mail command is connected to.
        config.setSenderId("systemDefaultSender");
        return config;
    }

    @Test
    void querySenderGivesEachEnabledChannelOnce() throws Exception {
        String insert = "insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, IS_ENABLE, SYS_MSG, MAIL_MSG, WEIXIN_MSG) values (?, ?, ?, ?, ?, 0)";
        // There are two enabled rows, both with mail and one also with system messages, plus a
        // disabled row with nothing. Mail must therefore come back once, not twice, and the
        // disabled row adds nothing, which gives 2 commands.
        jdbcTemplate.update(insert, UUID.randomUUID().toString(), type, 1, 1, 1);
        jdbcTemplate.update(insert, UUID.randomUUID().toString(), type, 1, 0, 1);
        jdbcTemplate.update(insert, UUID.randomUUID().toString(), type, 0, 0, 0);

        List<IMessageCommand> senders = msgConfigAdayoService.querySender(config(type));
        assertEquals(2, senders.size());
        assertTrue(senders.stream().anyMatch(sender -> sender instanceof ImMessageCommand));
        // The mail command is closed once found; orElseThrow fails the test if no mail command
        // came back.
        senders.stream().filter(sender -> sender instanceof MailMessageAdayoCommand).findFirst()
                .map(sender -> (MailMessageAdayoCommand) sender).orElseThrow().close();

        // A business type without any row gives null, not an empty list.
        assertNull(msgConfigAdayoService.querySender(config(type + "-none")));
    }
}
