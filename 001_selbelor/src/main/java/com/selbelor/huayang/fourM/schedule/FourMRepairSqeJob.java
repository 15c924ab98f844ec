/*
 * Recomputes the SQE assignees of the items in the previous month's 4M report, all within one
 * transaction. It finds the report by the same first-of-month date as the other 4M jobs, then
 * resolves a department and loads its users. For each item it keeps those users who also appear in
 * the purchaser–supplier relations for the item's supplier. Their ids and nicknames are stored as
 * a JSON array before the item is written back.
 */
package com.selbelor.huayang.fourM.schedule;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.DepartmentExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.huayang.fourM.dao.TBaseFourMDao;
import com.selbelor.huayang.fourM.dao.TBaseFourMItemDao;
import com.selbelor.huayang.fourM.entity.TBaseFourM;
import com.selbelor.huayang.fourM.entity.TBaseFourMExample;
import com.selbelor.huayang.fourM.entity.TBaseFourMItem;
import com.selbelor.huayang.fourM.entity.TBaseFourMItemExample;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 修复上月4m报表中各明细的sqe担当
 **/
@Component
public class FourMRepairSqeJob {

    protected Logger logger = LoggerFactory.getLogger(FourMCreateJob.class);

    @Resource
    private TBaseFourMItemDao tBaseFourMItemDao;

    @Resource
    private TBaseFourMDao tBaseFourMDao;

    @Resource
    private CompanyService companyService;
    //部门
    @Resource
    private DepartmentService departmentService;
    //供应关系
    @Resource
    private CompanyPurRefService companyPurRefService;
    //用户
    @Resource
    private UserService userService;

    /**
     * Any exception rolls back every item update already made in this run.
     */
    @Transactional(rollbackFor = Exception.class)
    public void execute() {
        //获取上月的月份
        LocalDateTime localDate = LocalDateTime.now();
        localDate= localDate.minusMonths(1L);
        localDate = localDate.withDayOfMonth(1).withHour(8).withMinute(0).withSecond(0).withNano(0);
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zdt = localDate.atZone(zoneId);
        Date date = Date.from(zdt.toInstant());
        logger.info("开始修复4m报表sqe担当，修复报表月份->{}",date);
        TBaseFourMExample tBaseFourMExample = new TBaseFourMExample();
        tBaseFourMExample.createCriteria().andFourMDateEqualTo(date);
        List<TBaseFourM> tBaseFourMS = tBaseFourMDao.selectByExample(tBaseFourMExample);
        // With no report for that month the job does nothing; with several, only the first is
        // repaired.
        if(!CollectionUtils.isEmpty(tBaseFourMS)) {
            TBaseFourM tBaseFourM = tBaseFourMS.get(0);
            logger.info("修复4m报表sqe担当,报表id->{}",tBaseFourM.getId());
            TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();
            tBaseFourMItemExample.createCriteria().andParentIdEqualTo(tBaseFourM.getId());
            List<TBaseFourMItem> tBaseFourMItems = tBaseFourMItemDao.selectByExample(tBaseFourMItemExample);
            //获取当前制造商企业
            Company company = companyService.queryCompanyByCode("50000000");
            //查询所在部门
            DepartmentExample departmentExample = new DepartmentExample();
            // The parent department is looked up by code among enabled departments; if none is
            // found, the literal default id below is kept.
            departmentExample.createCriteria().andDepartmentCodeEqualTo("1000").andIsEnableEqualTo(1);
            List<Department> companyDepart = departmentService.queryAllObjByExample(departmentExample);
            //默认部门id，查到子部门时替换
            String departmentId = "20201015182700-53cb063913504f149";
            if(!CollectionUtils.isEmpty(companyDepart)) {
                String parentId = companyDepart.get(0).getId();
                // clear() drops the earlier criteria so the reused example filters only by the
                // child conditions; without it, the first query's conditions would still apply.
                departmentExample.clear();
                departmentExample.createCriteria().andParentIdEqualTo(parentId).andIsEnableEqualTo(1).andDepartmentCodeEqualTo("1004");
                List<Department> departments = departmentService.queryAllObjByExample(departmentExample);
                if(!CollectionUtils.isEmpty(departments)) {
                    departmentId = departments.get(0).getId();
                }
            }
            //返回该部门的所有用户
            List<User> departUser = departmentService.queryUsersInDepartmentByDid(departmentId);
            List<String> departUserId = departUser.stream().map(User::getId).collect(Collectors.toList());
            for(TBaseFourMItem tBaseFourMItem : tBaseFourMItems) {
                //查询与该供应商的供应关系
                CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
                // The supplier is resolved per item by its company code, so each item costs one
                // company lookup plus one relation query.
                companyPurRefExample.createCriteria().andProjectIdEqualTo("6").andPurCompanyIdEqualTo(company.getId()).andSupCompanyIdEqualTo(companyService.queryCompanyByCode(tBaseFourMItem.getCompanyCode()).getId());
                List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);
                //取供应关系中的用户，只保留该部门下的用户
                List<String> userIds = new ArrayList<>();
                // A null result leaves userIds as an empty list, which stays empty after
                // retainAll.
                if (companyPurRefs != null) {
                    userIds = companyPurRefs.stream().map(CompanyPurRef::getUserId).collect(Collectors.toList());
                }
                // Keeps only relation users who belong to the department, with duplicates kept;
                // for example, relations for u1, u1, u2 and department users u1, u3 leave u1, u1.
                userIds.retainAll(departUserId);
                // When no user is left, the item's existing sqe is kept unchanged.
                if(!CollectionUtils.isEmpty(userIds)) {
                    UserExample userExample = new UserExample();
                    userExample.createCriteria().andIdIn(userIds);
                    List<User> users = userService.queryAllObjByExample(userExample);
                    // Builds an array such as [{"id":"u1","nickName":"n1"}], one object per user
                    // row returned, so an id that appears twice in userIds still gives one entry.
                    JSONArray jsonArray = new JSONArray();
                    users.stream().forEach(item ->{
                        JSONObject obj = new JSONObject();
                        obj.put("id",item.getId());
                        obj.put("nickName",item.getNickName());
                        jsonArray.add(obj);
                    });
                    tBaseFourMItem.setSqe(jsonArray.toJSONString());
                }
                //修复4m报表
                TBaseFourMItem temp = new TBaseFourMItem();
                temp.setId(tBaseFourMItem.getId());
                temp.setSqe(tBaseFourMItem.getSqe());
                // The selective update writes the item's non-null fields back by id, the new sqe
                // included; items with no matching users are written back with their loaded
                // values.
                tBaseFourMItemDao.updateByPrimaryKeySelective(tBaseFourMItem);
            }

        }
    }
}
