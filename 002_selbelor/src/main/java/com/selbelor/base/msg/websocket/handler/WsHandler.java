/*
 * Acts as a websocket handler that is also its own handshake interceptor. The handshake step
 * stores the login name and sid in the attributes, which the session later exposes. The connection
 * callbacks read them back to register and unregister the session in WsSessionManager.
 */
package com.selbelor.base.msg.websocket.handler;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.msg.websocket.manager.WsSessionManager;
import com.selbelor.huayang.include.util.RedisKeyUtils;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.TextWebSocketHandler;
import org.springframework.web.socket.server.HandshakeInterceptor;

/**
 * The pages' websocket: a logged-in page connects with its sid (?sid=..); the session is kept in
 * WsSessionManager under the user's login name and that sid until it closes; closing it also ends the
 * automatic delivery creation that this page had opened (RedisKeyUtils.closeAutoCreateDeliveryNew).
 */
@Component
public class WsHandler extends TextWebSocketHandler implements HandshakeInterceptor {

    @Resource
    private WsSessionManager wsSessionManager;

    @Override
    public boolean beforeHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
            Map<String, Object> attributes) {
        String userName = SpringSecurityUtils.getLoginUserName();
        // The cast needs a servlet-based request; sid is read as a request parameter.
        String sid = ((ServletServerHttpRequest) request).getServletRequest().getParameter("sid");
        // Returning false refuses the upgrade, so no session is created or registered without both
        // a logged-in user and a sid.
        if (userName == null || sid == null) {
            return false;
        }
        // Entries put here become the WebSocketSession's attributes, which userName() and sid()
        // read back.
        attributes.put("userName", userName);
        attributes.put("sid", sid);
        return true;
    }

    @Override
    public void afterHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
            Exception exception) {
    }

    @Override
    public void afterConnectionEstablished(WebSocketSession session) {
        wsSessionManager.add(userName(session), sid(session), session);
    }

    @Override
    public void afterConnectionClosed(WebSocketSession session, CloseStatus status) {
        // Runs whatever the close status is, so a closed session never stays in the manager.
        wsSessionManager.remove(userName(session), sid(session));
        RedisKeyUtils.closeAutoCreateDeliveryNew(session);
    }

    private static String userName(WebSocketSession session) {
        // Set by beforeHandshake; a connection refused there never reaches these helpers.
        return (String) session.getAttributes().get("userName");
    }

    private static String sid(WebSocketSession session) {
        return (String) session.getAttributes().get("sid");
    }
}
