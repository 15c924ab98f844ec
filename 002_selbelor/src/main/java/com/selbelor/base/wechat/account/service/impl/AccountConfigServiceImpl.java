/*
 * Returns the account configuration for an origin id by handing it unchanged to
 * AccountConfigMapper, adding no checks or defaults.
 */
package com.selbelor.base.wechat.account.service.impl;

import com.selbelor.base.wechat.account.dao.AccountConfigMapper;
import com.selbelor.base.wechat.account.entity.AccountConfig;
import com.selbelor.base.wechat.account.service.AccountConfigService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("accountConfigService")
public class AccountConfigServiceImpl implements AccountConfigService {

    @Resource
    protected AccountConfigMapper accountConfigMapper;

    @Override
    public AccountConfig queryByOriginId(String originId) {
        return accountConfigMapper.selectByOriginId(originId);
    }
}
