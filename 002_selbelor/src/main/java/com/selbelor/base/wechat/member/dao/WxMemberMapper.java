/*
 * Declares MyBatis lookups of one WeChat member by open id or by member id.
 */
package com.selbelor.base.wechat.member.dao;

import com.selbelor.base.wechat.member.entity.WxMember;

public interface WxMemberMapper {
    WxMember selectByOpenId(String openId);

    WxMember selectByMemberId(String memberId);
}
