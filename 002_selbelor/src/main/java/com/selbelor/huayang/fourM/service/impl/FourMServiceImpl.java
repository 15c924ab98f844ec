/*
 * Implements the 4M report workflow on top of the supplier relation service and the two 4M
 * mappers. Suppliers are flagged through updateFourMSupplier. createFourM then builds a report
 * header for one date and copies the suppliers returned for fourMSelected 1 and the QUALIFIED role
 * into line items under it. submitFourM and deleteFourM act on reports by id and reach their items
 * through parentId, with status changes delegated to FourMItemService. createFourM, deleteFourM
 * and submitFourM each run in one transaction that is rolled back on any Exception.
 */
package com.selbelor.huayang.fourM.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.dao.project.ProjectMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.fourM.dao.TBaseFourMDao;
import com.selbelor.huayang.fourM.dao.TBaseFourMItemDao;
import com.selbelor.huayang.fourM.entity.TBaseFourM;
import com.selbelor.huayang.fourM.entity.TBaseFourMExample;
import com.selbelor.huayang.fourM.entity.TBaseFourMItem;
import com.selbelor.huayang.fourM.entity.TBaseFourMItemExample;
import com.selbelor.huayang.fourM.service.FourMItemService;
import com.selbelor.huayang.fourM.service.FourMService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class FourMServiceImpl implements FourMService {

    @Resource
    private CompanySapRelationService companySapRelationService;

    @Resource
    private TBaseFourMDao tBaseFourMDao;

    @Resource
    private TBaseFourMItemDao tBaseFourMItemDao;

    @Resource
    private ProjectMapper projectMapper;

    @Resource
    private CompanyPurRefService companyPurRefService;

    @Resource
    private FourMItemService fourMItemService;


    @Resource
    private DepartmentService departmentService;

    @Resource
    private CompanyUserRefService companyUserRefService;

    @Resource
    private UserService userService;

    @Resource
    private CompanyService companyService;

    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");


    protected Logger logger = LoggerFactory.getLogger(FourMServiceImpl.class);



    @Override
    public String updateFourMSupplier(List<String> ids, String type) {
        try {
            // Matches relations by id and sets fourMSelected on all of them to type parsed as a
            // Short, so "1" becomes 1. A non-numeric type or any failure in the update is caught
            // and printed, then turned into the failure message instead of an exception.
            CompanySapRelationExample selectExample = new CompanySapRelationExample();
            selectExample.createCriteria().andIdIn(ids);
            CompanySapRelation selectCompanySapRelation = new CompanySapRelation();
            selectCompanySapRelation.setFourMSelected(Short.valueOf(type));
            companySapRelationService.modifyByExample(selectCompanySapRelation,selectExample);
            return "操作成功";
        } catch (Exception e) {
            e.printStackTrace();
            return "操作失败";
        }
    }

    @Override
    public PageView<CompanySapRelation> selectPage(int pageSize, int pageNo, QueryParamWapper wapper) {
        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        // The page view belongs to the example, so the page number and size set here travel with
        // it into the paged query.
        PageView<CompanySapRelation> pageView = companySapRelationExample.getPageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        // Applies the caller's query params to the example as criteria before the role list is
        // applied by the service call.
        CriteriaUtils.addExample(companySapRelationExample,wapper);
        // Paging covers the QUALIFIED, BOUNDED and TEMPORARY roles. This is wider than
        // createFourM, which copies only QUALIFIED suppliers into items.
        List<String> roleList = new ArrayList<>();
        roleList.add(PartnerRoleEnum.QUALIFIED.getCode());
        roleList.add(PartnerRoleEnum.BOUNDED.getCode());
        roleList.add(PartnerRoleEnum.TEMPORARY.getCode());
        pageView.setQueryResult(companySapRelationService.queryCompanyByRoleListAndExampleByPage(companySapRelationExample,roleList));
        return pageView;
    }

    @Override
    public PageView<TBaseFourM> selectFourMPage(int pageSize, int pageNo, QueryParamWapper wapper) {
        TBaseFourMExample tBaseFourMExample = new TBaseFourMExample();
        PageView<TBaseFourM> pageView = tBaseFourMExample.getPageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        CriteriaUtils.addExample(tBaseFourMExample,wapper);
        // Sorts by CREATE_TIME with no direction, which SQL treats as ascending.
        tBaseFourMExample.setOrderByClause("CREATE_TIME");
        pageView.setQueryResult(tBaseFourMDao.selectByExampleByPage(tBaseFourMExample));
        return pageView;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createFourM(Date fourMDate,String type,Boolean returnId) {
        //若报表已存在则拦截
        TBaseFourMExample tBaseFourMExample = new TBaseFourMExample();
        // Equality on fourMDate means a report counts as existing only for the exact same date
        // value. Finding one throws before anything is written.
        tBaseFourMExample.createCriteria().andFourMDateEqualTo(fourMDate);
        List<TBaseFourM> tBaseFourMS = tBaseFourMDao.selectByExample(tBaseFourMExample);
        if (!CollectionUtils.isEmpty(tBaseFourMS)){
            throw new CommonException("4M报表已存在,请勿重复创建");
        }


        Date now = new Date();
        //报表主表基础信息插入
        TBaseFourM tBaseFourM = new TBaseFourM();
        // No id is set here; the items below take their parentId from this object after the
        // insert.
        tBaseFourM.setCreateMan(SpringSecurityUtils.getLoginUserId());
        tBaseFourM.setCreateTime(now);
        tBaseFourM.setReportType(type);
        tBaseFourM.setFourMDate(fourMDate);
        tBaseFourMDao.insertSelective(tBaseFourM);


        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
        //4M选中标志
        companySapRelationExample.createCriteria().andFourMSelectedEqualTo(Short.valueOf("1"));
        //角色筛选
        List<String> roleList = new ArrayList<>();
        roleList.add(PartnerRoleEnum.QUALIFIED.getCode());
        //筛选4M相关合格供应商
        List<CompanySapRelation> companySapRelations = companySapRelationService.queryCompanyByRoleListAndExample(companySapRelationExample,roleList);
        //批量插入行项记录
        List<TBaseFourMItem> tBaseFourMItems = new ArrayList<>();
        // Each item copies the supplier's company code, name and SAP code and starts at status 0.
        // All items share one creation time and the header's fourMDate.
        for (CompanySapRelation companySapRelation:companySapRelations){
            TBaseFourMItem tBaseFourMItem = new TBaseFourMItem();
            tBaseFourMItem.setCompanyCode(companySapRelation.getCompanyCode());
            tBaseFourMItem.setCompanyName(companySapRelation.getCompanyName());
            tBaseFourMItem.setSapSupplierCode(companySapRelation.getSapSupplierCode());
            tBaseFourMItem.setStatus(Short.valueOf("0"));
            tBaseFourMItem.setParentId(tBaseFourM.getId());
            tBaseFourMItem.setCreateMan(SpringSecurityUtils.getLoginUserId());
            tBaseFourMItem.setCreateTime(now);
            tBaseFourMItem.setFourMDate(tBaseFourM.getFourMDate());
            tBaseFourMItem.setId(UUIDGenerator.generateUUID());
            tBaseFourMItems.add(tBaseFourMItem);
        }
        try {
            tBaseFourMItemDao.insertBatch(tBaseFourMItems);
            // returnId selects the result: false, as the controller passes, gives the success
            // message, and true gives the new header's id.
            if (!returnId){
                return "操作成功";
            }else {
                return tBaseFourM.getId();
            }
        } catch (Exception e) {
            // Marking the transaction rollback-only undoes the header insert too, and the
            // CommonException then propagates to the caller.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("批量插入操作失败");
            throw new CommonException("操作失败");
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteFourM(List<String> ids) {
        // For each id, the header is deleted first and then every item whose parentId matches. An
        // id with no header or items simply deletes nothing.
        for (String id : ids){
            tBaseFourMDao.deleteByPrimaryKey(id);
            //删除行项
            TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();
            tBaseFourMItemExample.createCriteria().andParentIdEqualTo(id);
            tBaseFourMItemDao.deleteByExample(tBaseFourMItemExample);
        }
        return "操作成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String submitFourM(List<String> ids) {
        // The items of each report are loaded by parentId and passed to changeStatus with type "1"
        // and no reason.
        for (String id : ids){
            TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();
            tBaseFourMItemExample.createCriteria().andParentIdEqualTo(id);
            List<TBaseFourMItem> tBaseFourMItems = tBaseFourMItemDao.selectByExample(tBaseFourMItemExample);
            String msg = fourMItemService.changeStatus(tBaseFourMItems, "1", null);
            // Any reply other than the success message stops the loop and throws with the report
            // id. Later ids are not processed, and the transaction rolls back.
            if (!"操作成功".equals(msg)){
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("报表号: ").append(id)
                        .append(" 提交失败，存在已提交行项");
                throw new CommonException(stringBuffer.toString());
            }
        }
        return "操作成功";
    }
}
