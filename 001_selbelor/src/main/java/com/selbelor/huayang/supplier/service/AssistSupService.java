/*
 * Declares operations over TemporarySupVO records: saving, creating or updating by an isNew flag,
 * lookup by SAP code, and status changes by ids.
 */
package com.selbelor.huayang.supplier.service;

import com.selbelor.huayang.supplier.vo.TemporarySupVO;

import java.util.List;

public interface AssistSupService {

    TemporarySupVO saveTemp(TemporarySupVO temporarySupVO);

    TemporarySupVO createOrUpdate(TemporarySupVO temporarySupVO, Boolean isNew);

    TemporarySupVO getTempTemporarySupVOBySapCode(String sapCode, String companyId);

    String changeStatus(String companyId, String apply, List<String> ids);

}
