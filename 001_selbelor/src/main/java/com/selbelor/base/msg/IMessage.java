package com.selbelor.base.msg;

import java.util.List;

/**
 * A message to send: its data, who sends it (a user id, "systemDefaultSender", or the company
 * code whose default account sends), its business type (which picks channels and templates) and
 * the receivers' user ids.
 */
public interface IMessage<T> {

    T getData();

    /**
     * The sender is a user id, "systemDefaultSender", or empty when the company code decides.
     */
    String getSenderId();

    String getCompanyCode();

    String getBusinessTypeCode();

    MessageLevelEnum getMsgLevel();

    /**
     * These are user ids, not login names.
     */
    List<String> getReceiverIdList();
}
