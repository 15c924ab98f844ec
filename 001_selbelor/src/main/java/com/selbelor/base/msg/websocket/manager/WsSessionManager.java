package com.selbelor.base.msg.websocket.manager;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

/**
 * The open websocket sessions of the logged-in users, by login name and the page's sid (one user
 * may have several pages open), and the messages sent to them: {"type": .., "data": ..}.
 */
@Component
public class WsSessionManager {

    private static final Logger logger = LoggerFactory.getLogger(WsSessionManager.class);

    /**
     * Login name, then sid, then session. Both levels are concurrent maps, so adds, removes and
     * sends may run at once without an outer lock.
     */
    private final Map<String, Map<String, WebSocketSession>> sessions = new ConcurrentHashMap<>();

    public void add(String userName, String sid, WebSocketSession session) {
        // computeIfAbsent creates the per-user map atomically. Two first pages of one user
        // therefore land in the same map, and neither overwrites the other.
        sessions.computeIfAbsent(userName, key -> new ConcurrentHashMap<>()).put(sid, session);
    }

    public void remove(String userName, String sid) {
        // The user's inner map is kept even after its last sid is removed. A later add reuses it.
        Map<String, WebSocketSession> userSessions = sessions.get(userName);
        if (userSessions != null) {
            userSessions.remove(sid);
        }
    }

    /** The text of a message of the type carrying the data. */
    public String getData(String type, Object data) {
        JSONObject message = new JSONObject();
        message.put("type", type);
        message.put("data", data);
        return message.toJSONString();
    }

    /** Sends the text to the user's page of that sid; false when that page is not connected. */
    public boolean sendOne(String userName, String sid, String text) {
        Map<String, WebSocketSession> userSessions = sessions.get(userName);
        // An unknown user or sid gives a null session, which send reports as false.
        WebSocketSession session = userSessions == null ? null : userSessions.get(sid);
        return send(session, text);
    }

    /** Sends the text to every page of the user; the number of pages reached. */
    public int sendUser(String userName, String text) {
        Map<String, WebSocketSession> userSessions = sessions.get(userName);
        int sent = 0;
        if (userSessions != null) {
            // Closed or failing sessions are skipped and left in the map. Only successful sends
            // are counted, so the result can be 0 even when the user has pages.
            for (WebSocketSession session : userSessions.values()) {
                if (send(session, text)) {
                    sent++;
                }
            }
        }
        return sent;
    }

    /** Shows a tip (title and content) on the user's page of that sid. */
    public boolean showTip(String userName, String sid, String title, String content) {
        JSONObject tip = new JSONObject();
        tip.put("title", title);
        tip.put("content", content);
        return sendOne(userName, sid, getData("showTip", tip));
    }

    private boolean send(WebSocketSession session, String text) {
        // A session that has closed but was not removed is also reported as not reached.
        if (session == null || !session.isOpen()) {
            return false;
        }
        try {
            // A WebSocketSession does not allow two threads to write at once. Locking on the
            // session makes sendOne and sendUser take turns on the same page.
            synchronized (session) {
                session.sendMessage(new TextMessage(text));
            }
            return true;
        } catch (IOException e) {
            logger.warn("websocket消息发送失败", e);
            return false;
        }
    }
}
