package com.selbelor.huayang.qrcode.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.qrcode.pojo.RidCode;
import com.selbelor.huayang.qrcode.pojo.RidCodeExample;

import java.util.List;

/**
 * Service for RidCode rows keyed by a String id, with the same basic operations as the other
 * services in this package.
 */
public interface RidCodeService  extends BaseService<RidCode, RidCodeExample, String>{
    /**
     * 保存对象
     * @param obj
     */
    void addObj(RidCode obj);

    /**
     * 根据id删除对象
     * @param objId
     */
    void deleteObjById(String objId);

    /**
     * 修改对象
     * @param obj
     */
    void modifyObj(RidCode obj);

    /**
     * 根据ID查询
     * @param objId
     */
    RidCode queryObjById(String objId);

    /**
     * 根据对象查询所有数据
     * @param example
     */
    List<RidCode> queryAllObjByExample(RidCodeExample example);

    /**
     * 分页查询
     * @param example
     */
    PageView<RidCode> queryObjByPage(RidCodeExample example);

    /**
     * 根据条件在删除对象
     * @param example
     */
    public void deleteByExample(RidCodeExample example);

    /**
     * Bulk insert of the whole list; addObj is the single-row form.
     */
    void addAll(List<RidCode> list);
}
