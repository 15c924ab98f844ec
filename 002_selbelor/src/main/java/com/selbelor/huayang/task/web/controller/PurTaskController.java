/*
 * Serves HTTP endpoints under "purTask" to create, save, edit, delete, advance and page purchase
 * task records, handing storage to PurTaskService. save stamps the current company on the task,
 * then branches on whether an id is present. With no id it fills creation fields (unsent state,
 * buyer user, a task number from GenerateCodeService) and calls create. With an id it clears the
 * buyer fields, stamps update info and calls edit. handle turns an action type into a new confirm
 * state plus a date or refusal fields, and also ends in edit. Both paging queries sort newest
 * first by creation time; the supplier query adds fixed company and state filters.
 */
package com.selbelor.huayang.task.web.controller;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.purchase.enums.TaskStatusEnum;
import com.selbelor.huayang.task.entity.PurTask;
import com.selbelor.huayang.task.entity.PurTaskExample;
import com.selbelor.huayang.task.service.PurTaskService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 任务管理功能 Controller
 */
@Api(value = "任务管理功能")
@Controller
@RequestMapping("purTask")
public class PurTaskController {

    /**
     * 任务管理功能 Service
     */
    @Resource
    protected PurTaskService purTaskService;

    /**
     * 任务管理功能 单据号生成 service
     */
    @Resource
    protected GenerateCodeService generateCodeService;

    /**
     * 创建 任务管理功能
     *
     * @param purTask 要创建的 对象
     * @return String 创建之后的 主键ID
     */
    @ApiOperation(httpMethod = "POST", value = "创建任务管理功能")
    @RequestMapping(value = "/service/create")
    @ResponseBody
    public ResponseResult<String> create(@RequestBody PurTask purTask) {
        // The id returned is read back from purTask after addObj, so it is whatever id the object
        // holds once the service call returns.
        purTaskService.addObj(purTask);
        return ResponseResult.success(purTask.getId());
    }

    /**
     * 保存 任务管理功能
     *
     * @param purTask 要保存的 任务管理功能
     * @return String 保存成功后任务管理功能的 ID
     */
    @ApiOperation(httpMethod = "POST", value = "保存任务管理功能")
    @RequestMapping(value = "/service/save")
    @ResponseBody
    public ResponseResult<String> save(@RequestBody PurTask purTask) {
        // Company and login user are fetched before the null check, so both are needed even when
        // the body is empty.
        Company company = CompanyUtils.currentCompany();
        User user = SpringSecurityUtils.getLoginUser();
        if (purTask != null) {
            //实体类不为空的情况：
            purTask.setPurCompanyId(company.getId());
            purTask.setPurCompanySrmCode(company.getCompanyCode());
            purTask.setPurCompanyName(company.getCompanyName());
            // Only a null id selects creation; any non-null id, even a blank one, goes to edit,
            // which rejects blank ids with Assert.isNotBlank.
            if (purTask.getId() == null) {
                //ID 为空走创建逻辑
                purTask.setConfirmState(TaskStatusEnum.UNSENT.getCode());
                purTask.setPurUserId(user.getId());
                // Prefers the nickname and falls back to the login name when the nickname is null,
                // empty or only whitespace.
                purTask.setPurUserName(StringUtils.isNotBlank(user.getNickName()) ? user.getNickName() : user.getLoginName());
                //生成任务编号
                String taskNo = generateCodeService.getNextCode("TASK_NO");
                purTask.setTaskNo(taskNo);
                purTask.setCreateTime(new Date());
                //保存数据
                create(purTask);
            } else {
                // Buyer user fields are nulled on update, so buyer values from the request body
                // are not passed on to modifyObj.
                purTask.setPurUserId(null);
                purTask.setPurUserName(null);
                purTask.setLastUpdateTime(new Date());
                purTask.setLastUpdateUser(user.getUsername());
                edit(purTask);
            }
        }
        // On the create path this is the id set during create; on the update path it is the id the
        // client sent.
        return ResponseResult.success(purTask.getId());
    }

    /**
     * 编辑 任务管理功能
     *
     * @param purTask 要编辑的对象
     * @return 编辑结果 状态
     */
    @ApiOperation(httpMethod = "POST", value = "编辑任务管理功能")
    @RequestMapping(value = "/service/edit")
    @ResponseBody
    public ResponseResult<String> edit(@RequestBody PurTask purTask) {
        // edit is reached directly by its endpoint and internally from save and handle, so this
        // check guards all three routes.
        Assert.isNotBlank(purTask.getId(), "id 为空，保存失败");
        //更新数据
        purTaskService.modifyObj(purTask);
        return ResponseResult.success();
    }

    /**
     * 删除 任务管理功能
     *
     * @param ids 要删除的 List 对象
     * @return String 删除结果 状态
     */
    @ApiOperation(httpMethod = "POST", value = "删除任务管理功能")
    @RequestMapping(value = "/service/deleteByIds")
    @ResponseBody
    public ResponseResult<String> deleteByIds(@RequestBody(required = true) List<String> ids) {
        Assert.isNotEmpty(ids, "删除失败,id不能为空");
        PurTaskExample example = new PurTaskExample();
        // Deletion matches only listed ids that also belong to the current purchasing company; ids
        // of other companies' tasks match nothing.
        example.createCriteria().andIdIn(ids).andPurCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
        purTaskService.deleteByExample(example);
        return ResponseResult.success();
    }

    /**
     * 发送 回复 确认 拒绝操作
     */
    @ApiOperation(httpMethod = "POST", value = "发送回复确认拒绝操作")
    @RequestMapping(value = "/service/handle")
    @ResponseBody
    public ResponseResult<String> handle(String id, String type, String rejectTimes, String rejectReason) {
        //验证各个字段是否合法
        if (StringUtils.isBlank(id)) {
            throw new CommonException("操作失败，任务ID不能为空");
        }
        if (StringUtils.isBlank(type)) {
            throw new CommonException("操作失败，操作类型不能为空");
        }
        // The comparison is case-sensitive, so for example "sent" is rejected; this filter also
        // guarantees that one branch below always sets taskStatus.
        if (!"SENT".equals(type) && !"ANSWER".equals(type) && !"CONFIRM".equals(type) && !"REFUSE".equals(type)) {
            //未出现上述四种类型
            throw new CommonException("参数错误，发送操作:SENT，回复操作:ANSWER，确认操作:CONFIRM，拒绝操作:REFUSE");
        }
        User user = SpringSecurityUtils.getLoginUser();
        Date curnDate = new Date();
        // Dates are stored as yyyy-MM-dd strings in the server's default time zone; the formatter
        // is local because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String curnDateStr = sdf.format(curnDate);
        PurTask purTask = new PurTask();
        String taskStatus = "";
        // Transitions: SENT sets UNANSWER and sendDate, ANSWER sets UNCONFIRM and replyStartDate,
        // CONFIRM sets COMPLETE and confirmDate, and REFUSE returns to UNANSWER with a reason and
        // a count.
        if ("SENT".equals(type)) {
            //发送操作
            taskStatus = TaskStatusEnum.UNANSWER.getCode();
            purTask.setSendDate(curnDateStr);
        } else if ("ANSWER".equals(type)) {
            taskStatus = TaskStatusEnum.UNCONFIRM.getCode();
            //回复操作
            purTask.setReplyStartDate(curnDateStr);
        } else if ("CONFIRM".equals(type)) {
            taskStatus = TaskStatusEnum.COMPLETE.getCode();
            //确认操作
            purTask.setConfirmDate(curnDateStr);
        } else if ("REFUSE".equals(type)) {
            taskStatus = TaskStatusEnum.UNANSWER.getCode();
            //拒绝操作
            purTask.setRejectReason(rejectReason);
            // The refusal count comes from the client's previous value plus one: "2" becomes "3",
            // and null or "" becomes "1".
            int count = 1;
            if (StringUtils.isNotEmpty(rejectTimes)) {
                // A non-numeric rejectTimes, including whitespace such as " ", makes parseInt
                // throw NumberFormatException.
                count = Integer.parseInt(rejectTimes) + 1;
            }
            purTask.setRejectTimes(count + "");
        }
        // The object holds only the id, the update stamp, the new state and the fields set by its
        // type before it passes through edit's id check.
        purTask.setId(id);
        purTask.setLastUpdateTime(curnDate);
        purTask.setLastUpdateUser(user.getUsername());
        purTask.setConfirmState(taskStatus);
        this.edit(purTask);
        return ResponseResult.success();
    }

    /**
     * 采购方查询 分页查询 任务管理功能
     *
     * @param pageNo  分页的页码，默认从 0 开始
     * @param pageSize 每页显示的条数，一页默认为 10 条
     * @param wapper  查询条件封装,具体使用请参照 QueryParamWapper 类
     * @return PageView<PurTask> 分页的 任务管理功能 列表
     */
    @ApiOperation(httpMethod = "POST", value = "采购方查询任务管理功能")
    @ApiImplicitParams({//配置参数
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurTask", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<PurTask>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                        @RequestParam(defaultValue = "10") int pageSize,
                                                        @RequestBody(required = false) QueryParamWapper wapper) {
        PurTaskExample example = new PurTaskExample();
        // pageNo and pageSize go into PageView unchanged; with the defaults this is page 0 holding
        // 10 rows.
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause(" CREATE_TIME DESC");
        // A criteria is created here so the example has one even when no wrapper is sent.
        example.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        //调用分页用的方法
        PageView<PurTask> pageData = purTaskService.queryObjByPage(example);
        //返回成功请求
        return ResponseResult.success(pageData);
    }

    /**
     * 供应商查询 分页查询 任务管理功能
     *
     * @param pageNo  分页的页码，默认从 0 开始
     * @param pageSize 每页显示的条数，一页默认为 10 条
     * @param wapper  查询条件封装,具体使用请参照 QueryParamWapper 类
     * @return PageView<PurTask> 分页的 任务管理功能 列表
     */
    @ApiOperation(httpMethod = "POST", value = "供应商查询任务管理功能")
    @ApiImplicitParams({//配置参数
            @ApiImplicitParam(name = "pageNo", required = false, value = "所在页", paramType = "query", dataType = "String", defaultValue = "0"),
            @ApiImplicitParam(name = "pageSize", required = false, value = "每页数量", paramType = "query", dataType = "String", defaultValue = "10"),
            @ApiImplicitParam(name = "wapper", required = false, value = "查询条件,属性名请参考 PurTask", paramType = "body", dataType = "QueryParamWapper")
    })
    @RequestMapping(value = "/service/findByPageForSup")
    @ResponseBody
    public ResponseResult<PageView<PurTask>> findByPageForSup(@RequestParam(defaultValue = "0") int pageNo,
                                                              @RequestParam(defaultValue = "10") int pageSize,
                                                              @RequestBody(required = false) QueryParamWapper wapper) {
        //查询指定状态的数据
        List<String> listStatus = new ArrayList<>();
        // Suppliers see only these three states, so tasks still in UNSENT stay hidden until the
        // SENT action moves them to UNANSWER.
        listStatus.add(TaskStatusEnum.UNANSWER.getCode());
        listStatus.add(TaskStatusEnum.UNCONFIRM.getCode());
        listStatus.add(TaskStatusEnum.COMPLETE.getCode());
        PurTaskExample example = new PurTaskExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause(" CREATE_TIME DESC");
        PurTaskExample.Criteria criteria = example.createCriteria();
        //只查询当前供应商的任务
        criteria.andSupCompanyIdEqualTo(CompanyUtils.currentCompany().getId());
        criteria.andConfirmStateIn(listStatus);
        if (wapper != null) {
            // Wrapper conditions are added after the fixed supplier and state filters have been
            // set on the example.
            CriteriaUtils.addExample(example, wapper);
        }
        //调用分页用的方法
        PageView<PurTask> pageData = purTaskService.queryObjByPage(example);
        //返回成功请求
        return ResponseResult.success(pageData);
    }
}
