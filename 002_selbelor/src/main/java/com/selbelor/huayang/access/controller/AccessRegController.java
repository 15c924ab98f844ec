/*
 * Drives access registrations and their approval settings under /accessReg. Registrations are
 * listed, saved with an optional attached file, deleted, sent for approval, agreed, rejected or
 * added to a ban list. Approval configuration is read, saved and deleted, and the approval list is
 * read. Each handler makes one AccessRegService call, and the handlers that take no data back
 * return an empty success only when that call finishes without throwing. Which registration states
 * allow which action is left to the service, because the id lists are passed on unchanged.
 */
package com.selbelor.huayang.access.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalConfig;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalList;
import com.selbelor.huayang.access.entity.TAdayoAccessReg;
import com.selbelor.huayang.access.service.AccessRegService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 报备
 */

@RestController
@RequestMapping("/accessReg")
public class AccessRegController {

    @Autowired
    private AccessRegService accessRegService;

    /**
     * 申请流程 - 分页查询
     * @param pageNo 为当前页
     * @param pageSize 为页面大小
     * @param qw
     * @return
     */
    @PostMapping("/selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper qw) {
        // Primitive pageNo and pageSize are required request parameters, and the filter is the
        // JSON body.
        return ResponseResult.success(accessRegService.selectByPage(pageNo, pageSize, qw));
    }

    /**
     * 保存申请
     * @param reg
     * @return
     */
    @PostMapping("/save")
    public ResponseResult<?> save(MultipartFile file, TAdayoAccessReg reg) {
        // This endpoint does not take JSON. reg is bound field by field from form parameters, and
        // file comes from a multipart part named file, arriving as null when that part is absent.
        // The service's ResponseResult is returned as is.
        return accessRegService.save(file,reg);
    }

    /**
     * 删除申请
     * @param ids
     * @return
     */
    @PostMapping("/delete")
    public ResponseResult<?> delete(@RequestBody List<String> ids) {
        // ids are a JSON array of strings; an empty array is forwarded unchanged, and the outcome
        // depends on the service.
        accessRegService.delete(ids);
        return ResponseResult.success();
    }

    /**
     * 获取访问审批列表
     * @return
     */
    @PostMapping("/getApprovalList")
    public ResponseResult<?> getApprovalList() {
        // Takes no input and returns the service's list as the payload.
        List<TAdayoAccessApprovalList> list = accessRegService.getApprovalList();
        return ResponseResult.success(list);
    }

    /**
     * 查询审批配置信息
     * @return
     */
    @PostMapping("/getApprovalConfig")
    public ResponseResult<?> getApprovalConfig() {
        List<TAdayoAccessApprovalConfig> list = accessRegService.getApprovalConfig();
        return ResponseResult.success(list);
    }

    /**
     * 删除审批配置
     * @param ids
     * @return
     */
    @PostMapping("/deleteConfig")
    public ResponseResult<?> deleteConfig(@RequestBody List<String> ids) {
        // The ids come from a JSON array, and all of them are removed through one service call.
        accessRegService.deleteConfig(ids);
        return ResponseResult.success();
    }

    /**
     * 保存审批配置
     * @param accessApprovalConfigs
     * @return
     */
    @PostMapping("/saveConfig")
    public ResponseResult<?> saveConfig(@RequestBody List<TAdayoAccessApprovalConfig> accessApprovalConfigs) {
        // The whole configuration list is saved in one service call, with nothing echoed back.
        accessRegService.saveConfig(accessApprovalConfigs);
        return ResponseResult.success();
    }

    /**
     * 同意
     * @param ids
     * @return
     */
    @PostMapping("/agree")
    public ResponseResult<?> agree(@RequestBody List<String> ids) {
        // Agreeing, rejecting, banning and sending for approval share one shape. A JSON array of
        // ids goes to the service, and an empty success follows if no exception is thrown.
        accessRegService.agree(ids);
        return ResponseResult.success();
    }

    /**
     * 驳回
     * @param ids
     * @return
     */
    @PostMapping("/reject")
    public ResponseResult<?> reject(@RequestBody List<String> ids) {
        accessRegService.reject(ids);
        return ResponseResult.success();
    }

    /**
     * 加入禁止名单
     * @param ids
     * @return
     */
    @PostMapping("/joinBanList")
    public ResponseResult<?> joinBanList(@RequestBody List<String> ids) {
        // Same flow as agree and reject, but routed to joinBanList.
        accessRegService.joinBanList(ids);
        return ResponseResult.success();
    }

    /**
     * 发起审批
     * @param ids
     * @return
     */
    @PostMapping("/sendApproval")
    public ResponseResult<?> sendApproval(@RequestBody List<String> ids) {
        // Starts approval for the given registration ids; any check on their current state happens
        // in the service.
        accessRegService.sendApproval(ids);
        return ResponseResult.success();
    }
}
