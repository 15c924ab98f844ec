/*
 * Declares a MyBatis lookup of one account configuration by its origin id.
 */
package com.selbelor.base.wechat.account.dao;

import com.selbelor.base.wechat.account.entity.AccountConfig;

public interface AccountConfigMapper {
    AccountConfig selectByOriginId(String originId);
}
