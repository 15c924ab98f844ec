/*
 * Sends one message through MessageSendUtils and checks that a mocked websocket session receives
 * it as JSON. The test inserts a T_MSG_CONFIG row for a fresh business type with system messages
 * on and registers the mock session for admin under that type. Afterwards it deletes the row and
 * unregisters the session.
 */
package com.selbelor.base.msg;

import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.msg.websocket.manager.WsSessionManager;

import java.util.Collections;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

/** A message of a business type with system messages on reaches the receiver's open page through the websocket. */
@SpringBootTest
@AutoConfigureMockMvc
class MessageSendUtilsTest {

    @Resource
    private WsSessionManager wsSessionManager;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Unique per test instance, so the config row and the session key cannot collide with other
     * runs.
     */
    private final String type = "W1_" + UUID.randomUUID();

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_MSG_CONFIG where BUSINESS_TYPE = ?", type);
        wsSessionManager.remove("admin", type);
    }

    @Test
    void systemMessageIsPushedToTheReceiversPage() throws Exception {
        // IS_ENABLE and SYS_MSG are 1 and the mail and other channel flags are 0, so only the
        // system message path is on.
        jdbcTemplate.update("insert into T_MSG_CONFIG (ID, BUSINESS_TYPE, IS_ENABLE, SYS_MSG, MAIL_MSG, WEIXIN_MSG)"
                + " values (?, ?, 1, 1, 0, 0)", type, type);
        WebSocketSession page = mock(WebSocketSession.class);
        when(page.isOpen()).thenReturn(true);
        wsSessionManager.add("admin", type, page);

        // The receiver is given as U0001 while the session is keyed by admin, so the test passes
        // only if delivery maps that id to that name.
        MessageSendUtils.sendMessage(Message.init(Collections.singletonMap("orderNo", "PO-W1"))
                .setSenderId("systemDefaultSender").setBusinessTypeCode(type).addReceiverId("U0001")
                .setMsgLevel(MessageLevelEnum.HIGH));

        // Waits up to 5000 ms, so the send may happen on another thread. The payload must carry
        // type message, and under data both the businessTypeCode and, one level deeper, the
        // orderNo from the init map.
        verify(page, timeout(5000)).sendMessage(argThat(message -> {
            JSONObject sent = JSON.parseObject(((TextMessage) message).getPayload());
            JSONObject content = sent.getJSONObject("data");
            return "message".equals(sent.getString("type")) && type.equals(content.getString("businessTypeCode"))
                    && "PO-W1".equals(content.getJSONObject("data").getString("orderNo"));
        }));
    }
}
