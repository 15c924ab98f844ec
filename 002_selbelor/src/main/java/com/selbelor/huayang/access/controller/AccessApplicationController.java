/*
 * Exposes the access-application operations as POST endpoints under /accessApplication. Each
 * handler passes its bound input straight to the injected AccessApplicationService and wraps
 * whatever comes back with ResponseResult.success. Inputs arrive in two ways. DTO, list and
 * QueryParamWapper arguments are read from the JSON body, while plain String and int arguments
 * come from request parameters. The controller keeps no state besides the service reference, so at
 * this layer no call depends on another having run first.
 */
package com.selbelor.huayang.access.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.dto.AccessPageQuery;
import com.selbelor.huayang.access.dto.ChangeTimeSubmitDto;
import com.selbelor.huayang.access.dto.GenerateAccessApplicationDto;
import com.selbelor.huayang.access.service.AccessApplicationService;
import com.selbelor.huayang.access.vo.AccessApplicationVo;
import com.selbelor.huayang.access.vo.AccessCarVo;
import com.selbelor.huayang.access.vo.AccessIntervieweeVo;
import com.selbelor.huayang.access.vo.AccessPersonVo;
import com.selbelor.huayang.access.vo.AccessTimeChangeDataVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/accessApplication")
public class AccessApplicationController {

    /**
     * The only collaborator, injected by Spring; every handler below delegates to it and adds
     * nothing but the response wrapper.
     */
    @Autowired
    private AccessApplicationService accessApplicationService;


    /**
     * 根据审批列表id生成访问申请
     * @param generateAccessApplicationDto
     * @return
     */
    @PostMapping("/generateAccessApplication")
    public ResponseResult<AccessApplicationVo> generateAccessApplication(@RequestBody GenerateAccessApplicationDto generateAccessApplicationDto){
        // The whole DTO is read from the JSON body, and creation happens in the service. The
        // created application comes back in the payload, so the caller does not need a second
        // fetch.
        AccessApplicationVo accessApplicationVo = accessApplicationService.generateAccessApplication(generateAccessApplicationDto);
        return ResponseResult.success(accessApplicationVo);
    }

    /**
     * 根据accessApplicationId获取访问信息详情
     * @param accessId
     * @return
     */
    @PostMapping("/getAccessApplication")
    public ResponseResult<AccessApplicationVo> getAccessApplication(String accessId){
        // accessId has no annotation, so Spring binds it as an optional request parameter. When it
        // is absent, null is handed to the service unchanged.
        AccessApplicationVo accessApplicationVo = accessApplicationService.getAccessApplication(accessId);
        return ResponseResult.success(accessApplicationVo);
    }

    /**
     * 根据访问号获取访问信息所属的公司
     * @param dnoList
     * @return
     */
    @PostMapping("/getAccessCompany")
    public ResponseResult<Company> getAccessCompany(@RequestBody List<String> dnoList){
        // Several numbers may be posted, but the response holds a single Company, so picking one
        // across the list is left to the service.
        Company company = accessApplicationService.getAccessCompany(dnoList);
        return ResponseResult.success(company);
    }

    /**
     * 分页查询访问申请列表信息
     *
     * @param pageNo 为当前页
     * @param pageSize 为页面大小
     * @param accessPageQuery 查询参数
     * @return
     */
    @PostMapping("/selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody AccessPageQuery accessPageQuery) {
        // pageNo and pageSize are primitive ints taken from request parameters. If either is
        // omitted, Spring cannot supply null for an int, and the request fails before the service
        // runs.
        return ResponseResult.success(accessApplicationService.selectByPage(pageNo, pageSize, accessPageQuery));
    }

    /**
     * 根据访问id查询访问人员信息
     *
     * @param accessId 访问id
     * @return
     */
    @PostMapping("/selectPersonList")
    public ResponseResult<List<AccessPersonVo>> selectPersonList(String accessId){
        // As with the other accessId lookups, a missing parameter reaches the service as null.
        List<AccessPersonVo> list = accessApplicationService.selectPersonList(accessId);
        return ResponseResult.success(list);
    }

    /**
     * 根据访问id查询车辆信息
     *
     * @param accessId 访问id
     * @return
     */
    @PostMapping("/selectCarList")
    public ResponseResult<List<AccessCarVo>> selectCarList(String accessId){
        List<AccessCarVo> list = accessApplicationService.selectCarList(accessId);
        return ResponseResult.success(list);
    }

    /**
     * 根据访问id查询被访人所属公司信息
     *
     * @param accessId 访问id
     * @return
     */
    @PostMapping("/selectIntervieweeList")
    public ResponseResult<List<AccessIntervieweeVo>> selectIntervieweeVo(String accessId){
        // The route ends in selectIntervieweeList while the Java method and the service method are
        // named selectIntervieweeVo, so clients must use the route name.
        List<AccessIntervieweeVo> list = accessApplicationService.selectIntervieweeVo(accessId);
        return ResponseResult.success(list);
    }

    /**
     * 根据accessId获取改时间数据
     * @param accessIds
     * @return
     */
    @PostMapping("/getTimeChange")
    public ResponseResult<AccessTimeChangeDataVo> getTimeChangeData(@RequestBody List<String> accessIds){

        // Takes a JSON array of ids and returns one combined AccessTimeChangeDataVo covering all
        // of them, not one result per id.
        AccessTimeChangeDataVo timeChangeDataVo = accessApplicationService.getTimeChangeData(accessIds);
        return ResponseResult.success(timeChangeDataVo);
    }

    /**
     * 改时间提交
     * @param changeTimeSubmitDto
     * @return
     */
    @PostMapping("/changeTimeSubmit")
    public ResponseResult<?> changeTimeSubmit(@RequestBody ChangeTimeSubmitDto changeTimeSubmitDto){

        // The service returns nothing, so success() with no data is reached only when
        // changeTimeSubmit completes without throwing. Otherwise the exception propagates out of
        // this method.
        accessApplicationService.changeTimeSubmit(changeTimeSubmitDto);
        return ResponseResult.success();
    }

    /**
     * A second paging endpoint that filters with the generic QueryParamWapper instead of
     * AccessPageQuery. The same primitive int binding rules apply to pageNo and pageSize.
     */
    @PostMapping("/change/selectByPage")
    public ResponseResult<PageView> changePage(int pageNo,int pageSize,@RequestBody QueryParamWapper wapper){
        PageView pageView = this.accessApplicationService.changePage(pageNo, pageSize, wapper);
        return ResponseResult.success(pageView);
    }

    /**
     * 撤销 / 失效
     * @param id id
     * @param type 操作类型：撤销 / 失效
     * @return ResponseResult<?>
     */
    @PostMapping("/operateChangeStatus")
    public ResponseResult<?> change(@RequestParam String id, @RequestParam String type){
        // Unlike the other handlers, both arguments carry @RequestParam and are therefore
        // required. A request missing id or type is rejected by Spring before the service is
        // called, and the type string is passed through without interpretation.
        this.accessApplicationService.change( id, type);
        return ResponseResult.success();
    }

}
