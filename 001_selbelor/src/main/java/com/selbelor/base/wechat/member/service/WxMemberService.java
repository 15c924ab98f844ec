package com.selbelor.base.wechat.member.service;

import com.selbelor.base.wechat.member.entity.WxMember;

/**
 * The WeChat users and the SRM users they are bound to (T_WX_MEMBER).
 */
public interface WxMemberService {

    /** The WeChat user of the openid, null if none. */
    WxMember queryByOpenId(String openId);

    /** The WeChat user bound to the SRM user, null if none. */
    WxMember queryByMemberId(String memberId);
}
