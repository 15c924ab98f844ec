/*
 * Declares the operations on access applications: generating and fetching one application, paging
 * applications by an AccessPageQuery, listing the persons, cars and interviewees tied to one
 * application id, and reading, submitting and paging time-change data.
 */
package com.selbelor.huayang.access.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.dto.AccessPageQuery;
import com.selbelor.huayang.access.dto.ChangeTimeSubmitDto;
import com.selbelor.huayang.access.dto.GenerateAccessApplicationDto;
import com.selbelor.huayang.access.vo.AccessApplicationVo;
import com.selbelor.huayang.access.vo.AccessCarVo;
import com.selbelor.huayang.access.vo.AccessIntervieweeVo;
import com.selbelor.huayang.access.vo.AccessPersonVo;
import com.selbelor.huayang.access.vo.AccessTimeChangeDataVo;

import java.util.List;

public interface AccessApplicationService {

    /**
     * Takes a list of company ids but yields a single Company.
     */
    Company getAccessCompany(List<String> companyIds);

    AccessApplicationVo generateAccessApplication(GenerateAccessApplicationDto generateAccessApplicationDto);

    AccessApplicationVo getAccessApplication(String id);

    PageView selectByPage(int pageNo, int pageSize, AccessPageQuery accessPageQuery);

    List<AccessPersonVo> selectPersonList(String applicationId);

    List<AccessCarVo> selectCarList(String applicationId);

    List<AccessIntervieweeVo> selectIntervieweeVo(String applicationId);

    /**
     * Accepts several application ids at once and returns one combined AccessTimeChangeDataVo,
     * unlike the lookups that take one application id.
     */
    AccessTimeChangeDataVo getTimeChangeData(List<String> applicationIds);

    void changeTimeSubmit(ChangeTimeSubmitDto changeTimeSubmitDto);

    PageView changePage(int pageNo, int pageSize, QueryParamWapper wapper);

    void change(String personId, String accessTimeChangeItemId);
}
