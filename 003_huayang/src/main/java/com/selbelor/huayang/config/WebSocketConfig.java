/*
 * Registers the injected WsHandler at /websocket with Spring's WebSocket registry, and uses the
 * same bean both to handle the messages and to intercept the handshake.
 */
package com.selbelor.huayang.config;

import com.selbelor.base.msg.websocket.handler.WsHandler;

import javax.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;

/**
 * The pages' websocket at /websocket?sid=.. (logged-in users; WsSessionManager sends to them).
 */
@Configuration
@EnableWebSocket
public class WebSocketConfig implements WebSocketConfigurer {

    @Resource
    private WsHandler wsHandler;

    @Override
    public void registerWebSocketHandlers(WebSocketHandlerRegistry registry) {
        // Because the same bean is passed to addInterceptors, WsHandler must also be a
        // HandshakeInterceptor. Its hooks run around the HTTP upgrade, before the handler sees the
        // session.
        registry.addHandler(wsHandler, "/websocket").addInterceptors(wsHandler);
    }
}
