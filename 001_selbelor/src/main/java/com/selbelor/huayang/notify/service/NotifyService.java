/*
 * Declares create-or-update, batch delete, paged search and full listing of TAdayoNotify records;
 * both write methods report their outcome as a String.
 */
package com.selbelor.huayang.notify.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.notify.entity.TAdayoNotify;

import java.util.List;

public interface NotifyService {

    String deleteData(List<TAdayoNotify> entityList);

    String addOrUpdateData(TAdayoNotify entity);

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);

    List<TAdayoNotify> getNotifyList();
}
