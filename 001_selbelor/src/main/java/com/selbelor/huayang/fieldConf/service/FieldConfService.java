/*
 * Declares a service contract over TAdayoFieldConf records covering batch removal, saving, lookup
 * by data type and paged queries driven by a QueryParamWapper. The write methods return a String.
 */
package com.selbelor.huayang.fieldConf.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConf;

import java.util.List;

/**
 * 字段配置
 *
 */
public interface FieldConfService {

    String deleteData(List<TAdayoFieldConf> tAdayoFieldConfList);

    String addOrUpdateData(TAdayoFieldConf tAdayoFieldConf);

    List<TAdayoFieldConf> getAllFieldsConfigByDataType(String dataType);

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper queryParam);
}
