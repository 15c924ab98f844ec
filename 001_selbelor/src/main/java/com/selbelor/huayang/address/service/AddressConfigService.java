/*
 * Declares the service contract for AddressConfig records keyed by String ids, reusing the generic
 * add, delete, modify, query-by-id, query-by-example, paged-query and delete-by-example operations
 * of BaseService. Beyond these it adds batch add and batch modify over lists, plus queryTree,
 * which takes a QueryParamWapper, and queryChildren, which takes a single String.
 */
package com.selbelor.huayang.address.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.address.pojo.AddressConfig;
import com.selbelor.huayang.address.pojo.AddressConfigExample;

import java.util.List;

public interface AddressConfigService  extends BaseService<AddressConfig, AddressConfigExample, String> {

    @Override
    void addObj(AddressConfig addressConfig);

    @Override
    void deleteObjById(String id);

    @Override
    void modifyObj(AddressConfig addressConfig);

    @Override
    AddressConfig queryObjById(String id);

    @Override
    List<AddressConfig> queryAllObjByExample(AddressConfigExample addressConfigExample);

    @Override
    PageView<AddressConfig> queryObjByPage(AddressConfigExample addressConfigExample);

    @Override
    void deleteByExample(AddressConfigExample addressConfigExample);

    void addAll(List<AddressConfig> list);

    List<AddressConfig> queryTree(QueryParamWapper wapper);

    List<AddressConfig> queryChildren(String string);

    void modifyAllObj(List<AddressConfig> list);
}
