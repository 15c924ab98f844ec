package com.selbelor.base.msg;

/**
 * How urgent a message is.
 */
public enum MessageLevelEnum {
    /**
     * Only two levels exist; the level goes into the send config and into the system-message
     * payload.
     */
    HIGH, MIDDLE
}
