/*
 * Declares a service contract over TAdayoFieldSelect records covering batch removal, saving,
 * lookup by field key and paged queries driven by a QueryParamWapper. The write methods return a
 * String.
 */
package com.selbelor.huayang.fieldConf.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelect;

import java.util.List;

/**
 * 列表数据
 *
 */
public interface FieldSelectService {

    String deleteData(List<TAdayoFieldSelect> tAdayoFieldConfList);

    String addOrUpdateData(TAdayoFieldSelect tAdayoFieldConf);

    List<TAdayoFieldSelect> getSelectDataByFieldKey(String fieldKey);

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper queryParam);
}
