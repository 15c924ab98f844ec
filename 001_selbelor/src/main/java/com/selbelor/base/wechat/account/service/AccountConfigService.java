package com.selbelor.base.wechat.account.service;

import com.selbelor.base.wechat.account.entity.AccountConfig;

/**
 * The WeChat official accounts (T_WX_ACCOUNT_CONFIG).
 */
public interface AccountConfigService {

    /** The account of the original id (gh_...), null if none. */
    AccountConfig queryByOriginId(String originId);
}
