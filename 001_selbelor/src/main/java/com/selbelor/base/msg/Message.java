/*
 * An IMessage that is built either through the six-argument constructor or by chaining from
 * init(data). The setters return this, and receivers are appended to a list that only grows. The
 * getters hand back the stored values as they are, including the live receiver list.
 */
package com.selbelor.base.msg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A message built in one chain: Message.init(data).setCompanyCode(..).setSenderId(..)
 * .setBusinessTypeCode(..).addReceiverId(..).setMsgLevel(..).
 */
public class Message<T> implements IMessage<T>, Serializable {

    private static final long serialVersionUID = 1L;

    private T data;

    private String senderId;

    private String companyCode;

    private String businessTypeCode;

    private MessageLevelEnum msgLevel;

    /**
     * The list is created empty, so addReceiverId works right after init or the no-argument
     * constructor. Duplicates are kept, and getReceiverIdList returns this same list, so changes
     * made through it alter the message.
     */
    private List<String> receiverIdList = new ArrayList<>();

    public Message() {
    }

    /** A message from senderId of companyCode to one receiver. */
    public Message(String companyCode, String senderId, String receiverId, String businessTypeCode,
                   MessageLevelEnum msgLevel, T data) {
        this.companyCode = companyCode;
        this.senderId = senderId;
        // The message starts with exactly this one receiver; a null receiverId is stored as an
        // entry rather than skipped.
        this.receiverIdList.add(receiverId);
        this.businessTypeCode = businessTypeCode;
        this.msgLevel = msgLevel;
        this.data = data;
    }

    /**
     * Only data is set here; the sender, company, business type and level stay null until the
     * chained setters run.
     */
    public static <T> Message<T> init(T data) {
        Message<T> message = new Message<>();
        message.data = data;
        return message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public String getSenderId() {
        return senderId;
    }

    public Message<T> setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    @Override
    public String getCompanyCode() {
        return companyCode;
    }

    public Message<T> setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        return this;
    }

    @Override
    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public Message<T> setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
        return this;
    }

    @Override
    public MessageLevelEnum getMsgLevel() {
        return msgLevel;
    }

    public Message<T> setMsgLevel(MessageLevelEnum msgLevel) {
        this.msgLevel = msgLevel;
        return this;
    }

    @Override
    public List<String> getReceiverIdList() {
        return receiverIdList;
    }

    public Message<T> addReceiverId(String receiverId) {
        receiverIdList.add(receiverId);
        return this;
    }

    /**
     * Appends all ids in order; passing a null list makes ArrayList.addAll throw a
     * NullPointerException.
     */
    public Message<T> addReceiverIdList(List<String> receiverIds) {
        receiverIdList.addAll(receiverIds);
        return this;
    }
}
