/*
 * Maintains access-area records under /accessArea through paged listing, batch delete, batch save,
 * Excel import, template download, Excel export and a dictionary lookup, all delegated to
 * AccessAreaService. Every handler uses @RequestMapping without a method, so each path answers any
 * HTTP method. The two download handlers return void and hand the servlet response to the service,
 * which writes the response content itself instead of a ResponseResult.
 */
package com.selbelor.huayang.access.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.entity.TAdayoAccessArea;
import com.selbelor.huayang.access.service.AccessAreaService;
import com.selbelor.huayang.include.vo.ExportExcelVo;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("accessArea")
public class AccessAreaController {
    /**
     * Injected through javax.annotation.Resource; it is the only dependency, and every handler
     * forwards to it.
     */
    @Resource
    private AccessAreaService accessAreaService;

    /**
     * 分页查询
     * @param pageNo
     * @param pageSize
     * @param wapper
     * @return
     */
    @RequestMapping("selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper wapper){
        // pageNo and pageSize are primitive ints bound from request parameters, so omitting either
        // fails the request, while the filter must be the JSON body.
        return ResponseResult.success(accessAreaService.selectByPage(pageNo,pageSize,wapper));
    }

    /**
     * 删除
     * @param accessAreaList
     * @return
     */
    @RequestMapping("deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoAccessArea> accessAreaList){
        // The whole list goes to the service in one call, and its String result becomes the
        // success payload, so any outcome message is produced by the service.
        return ResponseResult.success(accessAreaService.deleteData(accessAreaList));
    }

    /**
     * 新增/修改
     * @return
     */
    @RequestMapping("addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoAccessArea> accessAreaList){
        // The second argument is fixed to false on this path; this controller never passes any
        // other value.
        return ResponseResult.success(accessAreaService.addOrUpdateData(accessAreaList,false));
    }

    /**
     * 导入
     * @return
     */
    @RequestMapping("importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request){
        // The parameter type requires a multipart request. For a plain request Spring cannot
        // supply a MultipartHttpServletRequest, and the call fails before reaching the service.
        return ResponseResult.success(accessAreaService.importExcel(request));
    }

    /**
     * 获取导入模板
     */
    @RequestMapping(value = "getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletRequest request, HttpServletResponse response){
        accessAreaService.getImportExcelTemplate(request,response);
    }

    /**
     * 导出
     * @param exportExcelVo
     * @param httpResponse
     */
    @RequestMapping("exportExcel")
    public void exportExcel(ExportExcelVo exportExcelVo, HttpServletResponse httpResponse){
        // ExportExcelVo has no @RequestBody, so its fields are bound from request parameters
        // rather than JSON.
        accessAreaService.exportExcel(exportExcelVo,httpResponse);
    }

    /**
     * 获取字典数据
     * @return
     */
    @RequestMapping("getDicList")
    public ResponseResult<Map<String,Object>> getDicList(){
        // Takes no input; the keys and contents of the returned map are defined entirely by the
        // service.
        Map<String, Object> map = accessAreaService.getDicList();
        return ResponseResult.success(map);
    }
}
