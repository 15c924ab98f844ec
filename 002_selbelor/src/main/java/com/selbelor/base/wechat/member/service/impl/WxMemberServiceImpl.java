/*
 * Finds a WeChat member by open id or by member id. Each method passes its argument unchanged to
 * the matching WxMemberMapper select and returns its result, with no checks.
 */
package com.selbelor.base.wechat.member.service.impl;

import com.selbelor.base.wechat.member.dao.WxMemberMapper;
import com.selbelor.base.wechat.member.entity.WxMember;
import com.selbelor.base.wechat.member.service.WxMemberService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("wxMemberService")
public class WxMemberServiceImpl implements WxMemberService {

    @Resource
    protected WxMemberMapper wxMemberMapper;

    @Override
    public WxMember queryByOpenId(String openId) {
        return wxMemberMapper.selectByOpenId(openId);
    }

    @Override
    public WxMember queryByMemberId(String memberId) {
        return wxMemberMapper.selectByMemberId(memberId);
    }
}
