/*
 * Extends the generic base service over MsgConfig entities, which are queried through
 * MsgConfigExample and keyed by String ids.
 */
package com.selbelor.huayang.msg.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.msg.IMessageCommand;
import com.selbelor.base.msg.common.entity.MsgConfig;
import com.selbelor.base.msg.common.entity.MsgConfigExample;
import com.selbelor.huayang.msg.MessageSendConfig;

import java.util.List;

/**
* 消息发送配置业务处理接口。
*/
public interface MsgConfigAdayoService extends BaseService<MsgConfig, MsgConfigExample, String> {
    /**
     * Maps a send configuration to its message commands; callers must handle any checked
     * Exception.
     */
    public List<IMessageCommand> querySender(MessageSendConfig messageSendConfig) throws Exception;
}
