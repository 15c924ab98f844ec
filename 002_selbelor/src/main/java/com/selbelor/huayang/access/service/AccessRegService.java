/*
 * Declares registration and approval operations: paged search by QueryParamWapper, saving a
 * registration with an uploaded file, deleting by ids, reading and editing approval configuration,
 * and batch agree, reject, send-for-approval and list-joining actions that take id lists.
 */
package com.selbelor.huayang.access.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalConfig;
import com.selbelor.huayang.access.entity.TAdayoAccessApprovalList;
import com.selbelor.huayang.access.entity.TAdayoAccessReg;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface AccessRegService {

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);

    /**
     * The uploaded file and the registration entity arrive in one call, and the outcome comes back
     * as a ResponseResult rather than a void return.
     */
    ResponseResult save(MultipartFile multipartFile, TAdayoAccessReg adayoAccessReg);

    ResponseResult delete(List<String> idList);

    List<TAdayoAccessApprovalList> getApprovalList();

    List<TAdayoAccessApprovalConfig> getApprovalConfig();

    void deleteConfig(List<String> idList);

    void saveConfig(List<TAdayoAccessApprovalConfig> adayoAccessApprovalConfigList);

    void agree(List<String> idList);

    void reject(List<String> idList);

    /**
     * 送审
     *
     * @param idList
     */
    void sendApproval(List<String> idList);

    /**
     * 加入黑白名单
     *
     * @param idList
     */
    void joinBanList(List<String> idList);
}
