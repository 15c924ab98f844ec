/*
 * Exposes login-notice operations under the "loginNotify" path and passes each request straight to
 * LoginNotifyService. Every endpoint except exportExcel wraps the service's return value in
 * ResponseResult.success. The controller keeps no state and adds no checks of its own, so marking
 * articles, company confirmation, detail paging and article paging are all decided by the service.
 * exportExcel returns nothing and hands the servlet response to the service instead.
 */
package com.selbelor.huayang.notify.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.notify.service.LoginNotifyService;
import com.selbelor.huayang.notify.vo.ArticleVo;
import com.selbelor.huayang.notify.vo.LoginNotifyDetailExportExcelVo;
import com.selbelor.huayang.notify.vo.TAdayoLoginNotifyVo;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("loginNotify")
public class LoginNotifyController {

    @Resource
    private LoginNotifyService loginNotifyService;

    @RequestMapping("checkOne")
    public ResponseResult<String> checkOne(@RequestBody List<ArticleVo> articleVoList){
        return ResponseResult.success(loginNotifyService.checkOne(articleVoList));
    }
    @RequestMapping("unCheckOne")
    public ResponseResult<String> unCheckOne(@RequestBody List<ArticleVo> articleVoList){
        return ResponseResult.success(loginNotifyService.unCheckOne(articleVoList));
    }
    @RequestMapping("exportExcel")
    public void exportExcel(@RequestBody LoginNotifyDetailExportExcelVo exportExcelVo, HttpServletResponse httpResponse){
        loginNotifyService.exportExcel(exportExcelVo,httpResponse);
    }
    @RequestMapping("selectDetailByPage")
    public ResponseResult<PageView> selectDetailByPage(int pageNo, int pageSize, String loginNotifyId, @RequestBody QueryParamWapper wapper){
        return ResponseResult.success(loginNotifyService.selectDetailByPage(pageNo,pageSize,loginNotifyId,wapper));
    }
    @RequestMapping("getLoginNotifyList")
    public ResponseResult<List<TAdayoLoginNotifyVo>> getLoginNotifyList(){
        return ResponseResult.success(loginNotifyService.getLoginNotifyList());
    }
    @RequestMapping("companyConfirm")
    public ResponseResult<String> companyConfirm(@RequestBody TAdayoLoginNotifyVo notifyVo){
        return ResponseResult.success(loginNotifyService.companyConfirm(notifyVo));
    }
    @RequestMapping("findArticleByPage")
    public ResponseResult<PageView<ArticleVo>> findArticleByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                @RequestParam(defaultValue = "10") int pageSize,
                                                                @RequestBody(required = false) QueryParamWapper wapper){
        return ResponseResult.success(loginNotifyService.findArticleByPage(pageNo,pageSize,wapper));
    }
}
