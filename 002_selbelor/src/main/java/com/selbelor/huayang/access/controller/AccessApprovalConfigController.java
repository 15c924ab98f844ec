package com.selbelor.huayang.access.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 审批配置
 */

@RestController
@RequestMapping("/accessApprovalConfig")
public class AccessApprovalConfigController {

}
