package com.selbelor.base.msg;

import java.io.File;
import java.io.Serializable;

/**
 * One channel that messages go out through (system message, mail, WeChat).
 */
public interface IMessageCommand extends Serializable {

    void sendMsg(IMessage<?> message) throws Exception;

    /**
     * ImMessageCommand ignores the file and sends the message alone.
     */
    void sendMsg(IMessage<?> message, File attachmentFile) throws Exception;
}
