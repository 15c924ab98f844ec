/*
 * Contract for include configuration. It covers paging, Excel import and export, and batch update
 * of create-delivery configs. It also saves a ConfigVo and reads one back by id, lists purchasers
 * as Director objects, looks up a string by key, checks leader-or-admin status and returns a
 * sequence string.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.vo.ConfigVo;
import com.selbelor.huayang.include.vo.DeliveryConfigVo;

import java.util.List;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface IncludeConfigService {
    TAdayoCreateDeliveryConfig getCreateDeliveryConfig();

    void exportDeliveryConfigExcel(Boolean status, DeliveryConfigVo deliveryConfigVo);

    /**
     * The import reads its file from a multipart request and reports the outcome as a String.
     */
    String importDeliveryConfigExcel(MultipartHttpServletRequest request);

    PageView getCreateDeliveryConfigByPage(int pageNum, int pageSize, Boolean status, DeliveryConfigVo deliveryConfigVo);

    int updateCreateDeliveryConfig(List<TAdayoCreateDeliveryConfig> list);

    List<Director> getPurList();

    String saveConfig(ConfigVo configVo);

    ConfigVo getConfig(String id);


    String selectByKey(String key);

    Boolean isLeaderOrAdmin();

    String getSequence();

}
