/*
 * Manages visitor access applications that are created from supplier delivery orders, and handles
 * the later time-change and change-request decisions on them. Generation validates the form, loads
 * the delivery orders, checks that they share one supplier and that any old application is
 * unsubmitted, and inserts a new application with a barcode and a mini-program QR code. It then
 * rebinds the orders, creates interviewee rows from the access-control rows matched by the orders'
 * loggr codes, deletes old applications left with no orders, and returns a view object. Listing
 * and paging queries are limited to the current company's code unless that code is 50000000.
 */
package com.selbelor.huayang.access.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.access.dao.TAdayoAccessApplicationMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessCarMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessIntervieweeMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessPersonMapper;
import com.selbelor.huayang.access.dto.AccessPageQuery;
import com.selbelor.huayang.access.dto.ChangeTimeSubmitDto;
import com.selbelor.huayang.access.dto.GenerateAccessApplicationDto;
import com.selbelor.huayang.access.entity.TAdayoAccessApplication;
import com.selbelor.huayang.access.entity.TAdayoAccessApplicationExample;
import com.selbelor.huayang.access.entity.TAdayoAccessCar;
import com.selbelor.huayang.access.entity.TAdayoAccessCarExample;
import com.selbelor.huayang.access.entity.TAdayoAccessInterviewee;
import com.selbelor.huayang.access.entity.TAdayoAccessIntervieweeExample;
import com.selbelor.huayang.access.entity.TAdayoAccessPerson;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonExample;
import com.selbelor.huayang.access.enums.AccessReasonEnum;
import com.selbelor.huayang.access.enums.AccessStatusEnum;
import com.selbelor.huayang.access.enums.AccessTypeEnum;
import com.selbelor.huayang.access.enums.DeliveryTypeEnum;
import com.selbelor.huayang.access.service.AccessApplicationService;
import com.selbelor.huayang.access.util.QRCodeUtils;
import com.selbelor.huayang.access.vo.AccessApplicationChangePageVo;
import com.selbelor.huayang.access.vo.AccessApplicationPageVo;
import com.selbelor.huayang.access.vo.AccessApplicationVo;
import com.selbelor.huayang.access.vo.AccessCarVo;
import com.selbelor.huayang.access.vo.AccessIntervieweeVo;
import com.selbelor.huayang.access.vo.AccessPersonVo;
import com.selbelor.huayang.access.vo.AccessTimeChangeDataVo;
import com.selbelor.huayang.scan.service.MiniService;
import com.selbelor.huayang.sequence.service.SequenceService;
import com.selbelor.huayang.visitor.dao.AccessControlMapper;
import com.selbelor.huayang.visitor.entity.AccessControl;
import com.selbelor.huayang.visitor.entity.AccessControlExample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccessApplicationServiceImpl implements AccessApplicationService {


    @Resource
    private TAdayoAccessApplicationMapper accessApplicationMapper;

    @Resource
    private DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    private CompanyService companyService;

    @Resource
    private SequenceService sequenceService;

    @Resource
    private MiniService miniService;

    @Resource
    private TAdayoAccessCarMapper accessCarMapper;

    @Resource
    private TAdayoAccessPersonMapper accessPersonMapper;

    @Resource
    private AccessControlMapper accessControlMapper;

    @Resource
    private TAdayoAccessIntervieweeMapper accessIntervieweeMapper;

    /**
     * Prefix that is put in front of stored head-image paths for persons and cars to build preview
     * addresses.
     */
    @Value("${scan.access.headImgPreviewUrl}")
    private String previewUrl;

    /**
     * Sequence key passed to the sequence service, so every application ID draws from one shared
     * counter.
     */
    private static String sequenceType = "access_application";

    /**
     * Builds the primary key as company code + current date as yyyyMMdd + counter; for example,
     * counter 7 gives the suffix "007".
     */
    private String generationAccessId(String companyCode){
        // 访问单ID 由公司编码 + 新建时间（8位）+ 自增序列（至少3位）组成
        final String dateStr = DateUtil.format(new Date(), "yyyyMMdd");
        Integer sequence = sequenceService.getSequenceByType(sequenceType);
        // The padding only sets a minimum width: 1234 stays "1234", so IDs grow longer instead of
        // wrapping once the counter passes 999.
        final String serial = StringUtils.leftPad(sequence.toString(), 3, "0");
        return companyCode + dateStr + serial;
    }

    /**
     * Works out the supplier for a set of delivery-order numbers without creating anything; unlike
     * generation, it does not check received status or linked applications.
     */
    @Override
    public Company getAccessCompany(List<String> dnoList) {
        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        deliveryOrderExample.createCriteria()
                .andDeliveryOrderNoIn(dnoList);
        List<DeliveryOrder> deliveryOrderList = deliveryOrderMapper.selectByExample(deliveryOrderExample);
        Assert.isNotEmpty(deliveryOrderList, "根据单号未找到单据信息");
        // Collecting company IDs into a set folds duplicates, so ten orders from one supplier give
        // a set of size one.
        Set<String> companyIdSet = deliveryOrderList.stream()
                .map(DeliveryOrder::getCompanyId)
                .collect(Collectors.toSet());
        if(companyIdSet.size() > 1){
            throw new CommonException("只能选择同一供应商的送货单");
        }
        // The set is known to be non-empty because the order list was asserted non-empty, so index
        // 0 always exists here.
        ArrayList<String> companyIdList = ListUtil.toList(companyIdSet);
        String companyId = companyIdList.get(0);
        Company company = companyService.queryObjById(companyId);
        Assert.isNotNull(company, "根据公司id查询到公司为空");

        return company;
    }

    /**
     * 1. 单号检查（是否已经被接受）
     * 2. 更新访问单构建
     * 3. 解绑访问单
     * @param dto 表单数据
     */
    @Override
    @Transactional
    public AccessApplicationVo generateAccessApplication(GenerateAccessApplicationDto dto) {
        // 0.参数为空检查
        checkParamIsNull(dto);
        // 1. 单号检查（是否已经被接受）
        List<DeliveryOrder> deliveryOrderList = checkAndGetDeliveryOrders(dto);
        // 1.1 检查并获取单号对应的公司
        Company company = checkAndGetCompany(deliveryOrderList);

        // 2.1 插入新的access_application
        String newAccessId = insertAccessApplication(dto, company, deliveryOrderList);

        // 2.2 原访问单处理，未提交的访问单检查以及解绑
        unBindDeliveryOrderAndAccess(deliveryOrderList, newAccessId);

        // 3. 构造返回值
        return createReturnData(newAccessId);
    }

    @Override
    public AccessApplicationVo getAccessApplication(String accessId) {
        // Returns the same view that generation returns, read again from the stored application
        // and its interviewees.
        return createReturnData(accessId);
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, AccessPageQuery pageQuery) {
        PageView<AccessApplicationPageVo> pageView = new PageView<>(pageNo, pageSize);
        Company company = CompanyUtils.currentCompany();
        // The company code 50000000 skips the filter, so that account pages across all companies;
        // every other account has its own code forced onto the query, which overrides any code the
        // caller sent.
        if(!"50000000".equals(company.getCompanyCode())){
            pageQuery.setCompanyCode(company.getCompanyCode());
        }
        // The mapper receives the page view together with the query, so paging happens in that
        // query.
        List<TAdayoAccessApplication> list = accessApplicationMapper.selectByPage(pageView, pageQuery);

        List<AccessApplicationPageVo> result = list.stream().map(item -> BeanUtil.copyProperties(item, AccessApplicationPageVo.class))
                .collect(Collectors.toList());
        result.forEach(item->{
            item.setTypeDesc(AccessTypeEnum.getDescByCode(item.getType()));
            item.setReasonDesc(AccessReasonEnum.getDescByCode(item.getReason()));
            // The status text also takes the company name, so the same status code can read
            // differently per company.
            item.setStatusDesc(AccessStatusEnum.getDescByCode(item.getStatus(), item.getCompanyName()));
        });
        pageView.setQueryResult(result);
        return pageView;
    }

    @Override
    public List<AccessPersonVo> selectPersonList(String accessId) {
        TAdayoAccessPersonExample example = new TAdayoAccessPersonExample();
        example.createCriteria()
                .andAccessIdEqualTo(accessId);
        List<TAdayoAccessPerson> accessPersonList = accessPersonMapper.selectByExample(example);
        List<AccessPersonVo> result = accessPersonList.stream().map(item ->
                        BeanUtil.copyProperties(item, AccessPersonVo.class))
                .collect(Collectors.toList());
        result.forEach( item -> {
            // Blank image paths become null rather than a bare prefix, so the client can tell that
            // no image exists.
            item.setHeadImg(StringUtils.isBlank(item.getHeadImg())? null : previewUrl + item.getHeadImg());
            // A flag of 0 reads as "进" (in) and any other non-null value as "出" (out); null stays
            // null.
            item.setGateAccessFlagDesc(item.getGateAccessFlag() == null ?
                    null : item.getGateAccessFlag() == 0? "进" : "出");
        });
        return result;
    }

    @Override
    public List<AccessCarVo> selectCarList(String accessId) {
        TAdayoAccessCarExample example = new TAdayoAccessCarExample();
        example.createCriteria()
                .andAccessIdEqualTo(accessId);
        List<TAdayoAccessCar> carList = accessCarMapper.selectByExample(example);
        List<AccessCarVo> result = carList.stream().map(item ->
                        BeanUtil.copyProperties(item, AccessCarVo.class))
                .collect(Collectors.toList());
        result.forEach( item -> {
            item.setHeadImg(StringUtils.isBlank(item.getHeadImg())? null : previewUrl + item.getHeadImg());
            // Same mapping as for persons: 0 is "进", any other non-null value is "出", null stays
            // null.
            item.setPlatformAccessFlagDesc(item.getPlatformAccessFlag() == null ?
                    null : item.getPlatformAccessFlag() == 0? "进" : "出");
        });
        return result;
    }

    @Override
    public List<AccessIntervieweeVo> selectIntervieweeVo(String accessId) {
        // 查询被访人信息
        TAdayoAccessIntervieweeExample example = new TAdayoAccessIntervieweeExample();
        example.createCriteria()
                .andAccessIdEqualTo(accessId);
        List<TAdayoAccessInterviewee> interviewees = accessIntervieweeMapper.selectByExample(example);
        // Interviewee rows are copied field by field with no extra fields derived, unlike the
        // person and car lists.
        return interviewees.stream().map(item->
                        BeanUtil.copyProperties(item, AccessIntervieweeVo.class))
                .collect(Collectors.toList());
    }

    @Override
    public AccessTimeChangeDataVo getTimeChangeData(List<String> ids) {
        // Exactly one ID is required; an empty list or two IDs both give the same error.
        if(CollectionUtils.isEmpty(ids) || ids.size() != 1){
            throw new CommonException("请选择一条数据");
        }
        String id = ids.get(0);
        Company company = CompanyUtils.currentCompany();
        TAdayoAccessApplication accessApplication = accessApplicationMapper.selectByPrimaryKey(id);
        // Only the company that owns the application may review its time change; the 50000000
        // exemption used elsewhere does not apply here.
        if(!company.getCompanyCode().equals(accessApplication.getCompanyCode())){
            throw new CommonException("非单据审批者无法审批时间");
        }
        // The application must be in the visitor-time-change status, which is the state that holds
        // a proposed new schedule.
        if(!AccessStatusEnum.VISITOR_TIME_CHANGE.getCode().equals(accessApplication.getStatus())){
            throw new CommonException("行程未修改，无需审批");
        }
        AccessTimeChangeDataVo vo = new AccessTimeChangeDataVo();
        vo.setId(accessApplication.getId());
        vo.setOriginalDepartureTime(accessApplication.getOriginalDepartureTime());
        vo.setOriginalArrivalTime(accessApplication.getOriginalArrivalTime());
        // The update fields and the final departure/arrival fields are both filled from the
        // current stored times, so the form starts with the proposed schedule as the final one.
        vo.setUpdateDepartureTime(accessApplication.getDepartureTime());
        vo.setUpdateArrivalTime(accessApplication.getArrivalTime());
        vo.setDepartureTime(accessApplication.getDepartureTime());
        vo.setArrivalTime(accessApplication.getArrivalTime());
        return vo;
    }

    /**
     * Applies the approver's final times to an application in the visitor-time-change status,
     * using the same owner and status checks as getTimeChangeData.
     */
    @Override
    @Transactional
    public void changeTimeSubmit(ChangeTimeSubmitDto dto) {
        String id = dto.getId();
        // 检查是不是单据的所有者
        Company company = CompanyUtils.currentCompany();
        TAdayoAccessApplication accessApplication = accessApplicationMapper.selectByPrimaryKey(id);
        if(!company.getCompanyCode().equals(accessApplication.getCompanyCode())){
            throw new CommonException("非单据审批者无法审批时间");
        }
        if(!AccessStatusEnum.VISITOR_TIME_CHANGE.getCode().equals(accessApplication.getStatus())){
            throw new CommonException("当前单据无需审批时间");
        }
        if(null == dto.getDepartureTime()){
            throw new CommonException("最终确认出发时间不能为空");
        }
        if(null == dto.getArrivalTime()){
            throw new CommonException("最终确认到达时间不能为空");
        }

        TAdayoAccessApplication updateApplication = new TAdayoAccessApplication();
        updateApplication.setId(id);
        Date originalDepartureTime = dto.getOriginalDepartureTime();
        Date originalArrivalTime = dto.getOriginalArrivalTime();
        Date departureTime = dto.getDepartureTime();
        Date arrivalTime = dto.getArrivalTime();
        final String format = "yyyyMMddHHmm";
        // Times are compared as yyyyMMddHHmm strings, so only minute precision counts: 09:00:30
        // and 09:00:59 both format to ...0900 and are treated as equal.
        boolean departureTimeNotEqual = !StringUtils.equals(DateUtil.format(originalDepartureTime, format),
                DateUtil.format(departureTime, format));
        boolean arrivalTimeNotEqual = !StringUtils.equals(DateUtil.format(originalArrivalTime, format),
                DateUtil.format(arrivalTime, format));
        // When neither time differs, no times are written and the status is recomputed from the
        // persons on the application.
        if(!departureTimeNotEqual && !arrivalTimeNotEqual){
            // 行程没有变化，设置状态
            setAccessApplicationStatus(accessApplication);
        }else{
            // Only a time that differs is written, together with its dto original; the unchanged
            // time keeps its stored value because the update is selective.
            if(departureTimeNotEqual){
                updateApplication.setDepartureTime(departureTime);
                updateApplication.setOriginalDepartureTime(originalDepartureTime);
            }
            if(arrivalTimeNotEqual){
                updateApplication.setArrivalTime(arrivalTime);
                updateApplication.setOriginalArrivalTime(originalArrivalTime);
            }
            // Any change hands the application to the approver-time-change status and stamps the
            // update time.
            updateApplication.setStatus(AccessStatusEnum.APPROVER_TIME_CHANGE.getCode());
            updateApplication.setUpdateTime(new Date());
            accessApplicationMapper.updateByPrimaryKeySelective(updateApplication);
        }
    }

    /**
     * Pages applications with an open change request (changeStatus 1), using the same company
     * scoping as selectByPage plus the caller's extra conditions.
     */
    @Override
    public PageView changePage(int pageNo, int pageSize, QueryParamWapper wapper) {
        PageView<AccessApplicationChangePageVo> pageView = new PageView<>(pageNo, pageSize);
        TAdayoAccessApplicationExample example = new TAdayoAccessApplicationExample();
        // The page view is attached to the example, so selectChangeByPage pages through the
        // example instead of through a separate argument.
        example.setPageView(pageView);
        TAdayoAccessApplicationExample.Criteria criteria = example.createCriteria();
        criteria.andChangeStatusEqualTo(1);
        Company company = CompanyUtils.currentCompany();
        if(!"50000000".equals(company.getCompanyCode())){
            criteria.andCompanyCodeEqualTo(company.getCompanyCode());
        }
        // The caller's dynamic conditions are added after the fixed changeStatus and company
        // conditions, on the same criteria.
        CriteriaUtils.addCriterion(criteria, wapper);
        List<TAdayoAccessApplication> list = accessApplicationMapper.selectChangeByPage(example);
        List<AccessApplicationChangePageVo> result = list.stream()
                .map(item -> BeanUtil.copyProperties(item, AccessApplicationChangePageVo.class))
                .collect(Collectors.toList());
        for (AccessApplicationChangePageVo vo : result) {
            vo.setTypeDesc(AccessTypeEnum.getDescByCode(vo.getType()));
            vo.setReasonDesc(AccessReasonEnum.getDescByCode(vo.getReason()));
            vo.setStatusDesc(AccessStatusEnum.getDescByCode(vo.getStatus(), vo.getCompanyName()));
        }
        pageView.setQueryResult(result);
        return pageView;
    }

    /**
     * Decides an open change request. The owner company or 50000000 may act, and only while
     * changeStatus is 1.
     */
    @Override
    public void change(String id, String type) {
        TAdayoAccessApplication accessApplication = accessApplicationMapper.selectByPrimaryKey(id);
        Company company = CompanyUtils.currentCompany();
        if(!"50000000".equals(company.getCompanyCode())
                && !company.getCompanyCode().equals(accessApplication.getCompanyCode())){
            throw new CommonException("非单据所有者无法操作");
        }
        if(accessApplication.getChangeStatus() != 1){
            throw new CommonException("只能操作变更中的来访申请单据");
        }
        TAdayoAccessApplication update = new TAdayoAccessApplication();
        update.setId(id);
        update.setUpdateTime(new Date());
        // Every decision closes the request by setting changeStatus to 0, whatever the type.
        update.setChangeStatus(0);
        // Only the exact string "agree" moves the application back to not-submitted; any other
        // type just closes the request and leaves the status unchanged.
        if("agree".equals(type)){
            update.setStatus(AccessStatusEnum.NOT_SUBMIT.getCode());
        }
        accessApplicationMapper.updateByPrimaryKeySelective(update);
    }

    /**
     * 根据人员数量来设置访问单状态
     */
    private void setAccessApplicationStatus(TAdayoAccessApplication accessApplication){
        // The status is chosen from the persons registered on the application and the stored
        // totalPersonNum.
        TAdayoAccessPersonExample example = new TAdayoAccessPersonExample();
        example.createCriteria().andAccessIdEqualTo(accessApplication.getId());
        List<TAdayoAccessPerson> accessPersonList = accessPersonMapper.selectByExample(example);
        TAdayoAccessApplication updateStatusApplication = new TAdayoAccessApplication();
        updateStatusApplication.setId(accessApplication.getId());
        // The stored update time is copied over instead of using the current time.
        updateStatusApplication.setUpdateTime(accessApplication.getUpdateTime());
        // With no persons, the application is denied and its total is reset to 0.
        if(CollectionUtils.isEmpty(accessPersonList)){
            updateStatusApplication.setStatus(AccessStatusEnum.ACCESS_DENIED.getCode());
            updateStatusApplication.setTotalPersonNum(0);
        }else{
            Integer totalPersonNum = accessApplication.getTotalPersonNum();
            int currentPersonSize = accessPersonList.size();
            // A person counts as approved when an expiration time is set; allMatch needs every
            // person to have one.
            boolean allApprovalSuccess = accessPersonList.stream()
                    .allMatch(item -> item.getExpirationTime() != null);
            if(allApprovalSuccess){
                // Example: stored total 3 and 3 persons, all with expiration times, give the
                // approval-success status; 2 persons give the name-list-change status.
                if(totalPersonNum.intValue() == currentPersonSize){
                    updateStatusApplication.setStatus(AccessStatusEnum.HUAYANG_APPROVAL_SUCCESS.getCode());
                }else{
                    updateStatusApplication.setStatus(AccessStatusEnum.NAME_LIST_CHANGE.getCode());
                }
            }else{
                // At least one person without an expiration time keeps the application in the
                // registration-approval status.
                updateStatusApplication.setStatus(AccessStatusEnum.REG_APPROVAL.getCode());
            }
        }
        accessApplicationMapper.updateByPrimaryKeySelective(updateStatusApplication);
    }

    /**
     * 设置返回值
     */
    private AccessApplicationVo createReturnData(String newAccessId){
        // Reads the application fresh by ID, so the view reflects what insertAccessApplication and
        // the binding updates stored.
        TAdayoAccessApplication accessApplication = accessApplicationMapper.selectByPrimaryKey(newAccessId);
        // 查询被访人信息
        TAdayoAccessIntervieweeExample intervieweeExample = new TAdayoAccessIntervieweeExample();
        intervieweeExample.createCriteria()
                .andAccessIdEqualTo(newAccessId);
        List<TAdayoAccessInterviewee> interviewees = accessIntervieweeMapper.selectByExample(intervieweeExample);
        AccessApplicationVo result = BeanUtil.copyProperties(accessApplication, AccessApplicationVo.class);
        result.setTypeDesc(AccessTypeEnum.getDescByCode(result.getType()));
        // Interviewees are returned as their preformatted totalInfo strings, one per interviewee
        // row.
        result.setInterviewees(interviewees.stream()
                .map(TAdayoAccessInterviewee::getTotalInfo)
                .collect(Collectors.toList()));
        return result;
    }

    /**
     * 分离送货单和访问单的关联关系，如果原访问单已没有关联的送货单，删除其相关的所有信息
     */
    private void unBindDeliveryOrderAndAccess(List<DeliveryOrder> deliveryOrderList, String newAccessId){
        // Collects the distinct, non-blank application IDs that the orders pointed to before
        // generation; this list comes from rows loaded before they were rebound.
        List<String> oldAccessIdList = deliveryOrderList.stream().map(DeliveryOrder::getAccessId)
                .distinct()
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
        // Orders with no previous application produce an empty list, and then nothing is deleted.
        if(CollectionUtils.isNotEmpty(oldAccessIdList)){
            for (String oldAccessId : oldAccessIdList) {
                // 把不再关联送货单的访问单删除
                DeliveryOrderExample example = new DeliveryOrderExample();
                example.createCriteria()
                        .andAccessIdEqualTo(oldAccessId);
                // This runs after the orders were rebound to the new application, so the count
                // only includes orders that still reference the old one. For example, an old
                // application covering orders A and B, where only A was selected, keeps B and
                // survives.
                int count = deliveryOrderMapper.countByExample(example);
                if(count == 0){
                    // Removal is only for applications left with zero orders, and it also removes
                    // their persons, cars and interviewees.
                    deleteAccessApplication(oldAccessId);
                }
            }
        }
    }

    /**
     * 根据送货单查找公司
     */
    private Company checkAndGetCompany(List<DeliveryOrder> deliveryOrderList){
        // Same single-supplier rule as getAccessCompany, but a missing company raises a
        // supplier-data error.
        Set<String> companyIdSet = deliveryOrderList.stream().map(DeliveryOrder::getCompanyId)
                .collect(Collectors.toSet());
        if(companyIdSet.size() > 1){
            throw new CommonException("只能选择同一供应商的送货单");
        }
        ArrayList<String> companyIdList = ListUtil.toList(companyIdSet);
        // Index 0 is safe because checkAndGetDeliveryOrders already rejected an empty order list.
        String companyId = companyIdList.get(0);
        Company company = companyService.queryObjById(companyId);
        if(null == company){
            throw new CommonException("供应商公司信息异常");
        }
        return company;
    }

    /**
     * 检查送货单的状态是否满足
     * 1. 状态不能为已收货
     * 2. 已关联的访问单状态必须是未提交
     */
    private List<DeliveryOrder> checkAndGetDeliveryOrders(GenerateAccessApplicationDto dto){
        List<String> dnoList = dto.getDnoList();
        DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
        deliveryOrderExample.createCriteria()
                .andDeliveryOrderNoIn(dnoList);
        // Numbers that match no order are not reported; only a completely empty result fails.
        List<DeliveryOrder> deliveryOrderList = deliveryOrderMapper.selectByExample(deliveryOrderExample);
        if(CollectionUtils.isEmpty(deliveryOrderList)){
            throw new CommonException("根据单号未找到单据信息");
        }
        for (DeliveryOrder deliveryOrder : deliveryOrderList) {
            String dno = deliveryOrder.getDeliveryOrderNo();
            Integer deliveryStatus = deliveryOrder.getDeliveryStatus();
            String accessId = deliveryOrder.getAccessId();
            // Any fully received order stops the whole generation, and its number appears in the
            // error message.
            if(DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryStatus)){
                String msg = String.format("送货单单号->%s已收货，无法操作", dno);
                throw new CommonException(msg);
            }
            // An order already linked to an application may only be moved if that application
            // exists and is still not submitted.
            if(StringUtils.isNotEmpty(accessId)){
                TAdayoAccessApplication tAdayoAccessApplication = accessApplicationMapper.selectByPrimaryKey(accessId);
                if(null == tAdayoAccessApplication){
                    throw new CommonException("根据accessId找不到访问信息");
                }
                if(!AccessStatusEnum.NOT_SUBMIT.getCode().equals(tAdayoAccessApplication.getStatus())){
                    throw new CommonException(String.format("送货单->%s,访问已提交，无法操作", dno));
                }
            }
        }
        return deliveryOrderList;
    }

    /**
     * 插入一条访问单
     */
    private String insertAccessApplication(GenerateAccessApplicationDto dto, Company company, List<DeliveryOrder> deliveryOrderList){
        // 新建访问单
        TAdayoAccessApplication newAccess = new TAdayoAccessApplication();
        // The ID is generated first because the barcode and the QR code both encode it.
        String newAccessId = generationAccessId(company.getCompanyCode());
        newAccess.setId(newAccessId);
        newAccess.setStatus(AccessStatusEnum.NOT_SUBMIT.getCode());
        // The express delivery type gives an express-type application; every other delivery type
        // gives a supplier-type one.
        newAccess.setType(DeliveryTypeEnum.EXPRESS_DELIVERY.getValue().equals(dto.getDeliveryType()) ?
                AccessTypeEnum.EXPRESS.getCode() : AccessTypeEnum.SUPPLIER.getCode());
        newAccess.setReason(AccessReasonEnum.DELIVERY.getCode());
        newAccess.setDepartureAddress(dto.getDepartureAddress());
        newAccess.setExpressNumber(dto.getExpressNumber());
        newAccess.setExpressCompany(dto.getExpressCompany());
        newAccess.setDepartureTime(dto.getDepartureTime());
        newAccess.setArrivalTime(dto.getArrivalTime());
        newAccess.setAccessCompany(dto.getAccessCompany());
        newAccess.setCompanyId(company.getId());
        newAccess.setCompanyCode(company.getCompanyCode());
        newAccess.setCompanyName(company.getCompanyName());
        newAccess.setCreateTime(new Date());
        // New applications start with no persons; the total is used later by
        // setAccessApplicationStatus.
        newAccess.setTotalPersonNum(0);
        // One-dimensional barcode of the ID, 160 by 64, stored as Base64.
        String mergeQR = QRCodeUtils.generateOneDimensionalCodeBase64(newAccessId, 160, 64);
        newAccess.setMergeQrcode(mergeQR);
        String accessWechatQR = generateAccessWechatQR(newAccessId);
        newAccess.setWechatQrcode(accessWechatQR);
        // The insert must come before the binding loop and the loggr lookup, because both refer to
        // this ID.
        accessApplicationMapper.insertSelective(newAccess);
        // 单号和访问单绑定
        for (DeliveryOrder deliveryOrder : deliveryOrderList) {
            // A fresh object carrying only ID and accessId, so the selective update changes
            // nothing else on the order.
            DeliveryOrder temp = new DeliveryOrder();
            temp.setId(deliveryOrder.getId());
            temp.setAccessId(newAccessId);
            deliveryOrderMapper.updateByPrimaryKeySelective(temp);
        }

        // 根据仓管组编码在门禁对照表中查询出门禁被访人和被访人联系方式
        // 根据送货单查询所有的仓管组编码
        List<String> loggrList = deliveryOrderMapper.getLoggrByAccessId(newAccessId);
        // 去空去重
        loggrList = loggrList.stream().filter(StringUtils::isNotBlank)
                .distinct()
                .collect(Collectors.toList());
        // An application whose orders have no loggr code is rejected, with the access ID in the
        // message.
        if(CollectionUtils.isEmpty(loggrList)){
            String msg = String.format("newAccessId->%s,无仓管组编码", newAccessId);
            throw new CommonException(msg);
        }
        AccessControlExample accessControlExample = new AccessControlExample();
        accessControlExample.createCriteria()
                .andAddressCodeIn(loggrList);
        // Each matching access-control row becomes one interviewee, so a single loggr code can
        // produce several interviewees.
        List<AccessControl> accessControls = accessControlMapper.selectByExample(accessControlExample);
        if(CollectionUtils.isEmpty(accessControls)){
            String msg = String.format("仓管组->%s在门禁对照表中不存在，请联系采购处理", loggrList);
            throw new CommonException(msg);
        }
        for (AccessControl accessControl : accessControls) {
            TAdayoAccessInterviewee interviewee = new TAdayoAccessInterviewee();
            interviewee.setId(UUIDGenerator.generateUUID());
            interviewee.setAccessId(newAccessId);
            interviewee.setWorkNo(accessControl.getResponsiblePersonWorkNo());
            interviewee.setName(accessControl.getResponsiblePersonName());
            interviewee.setPhone(accessControl.getResponsiblePersonPhone());
            interviewee.setCreateTime(new Date());
            String address = String.format("%s区%s号门%s号楼%s楼%s门%s",
                    accessControl.getArea(),
                    accessControl.getAreaDoorNumber(),
                    accessControl.getBuilding(),
                    accessControl.getLayer(),
                    accessControl.getOuter(),
                    accessControl.getInner());
            // The format is "[addressCode]address, namephone"; name and phone are joined with no
            // separator.
            String totalInfo = "[" + accessControl.getAddressCode() + "]"
                    + address
                    + ", " + accessControl.getResponsiblePersonName() + accessControl.getResponsiblePersonPhone();
            interviewee.setTotalInfo(totalInfo);
            accessIntervieweeMapper.insert(interviewee);
        }
        return newAccessId;
    }

    /**
     * Deletes the application first, then every person, car and interviewee row keyed to its ID.
     */
    private void deleteAccessApplication(String oldAccessId){
        // 删除访问单
        accessApplicationMapper.deleteByPrimaryKey(oldAccessId);
        // 删除人员信息
        TAdayoAccessPersonExample personExample = new TAdayoAccessPersonExample();
        personExample.createCriteria()
                .andAccessIdEqualTo(oldAccessId);
        accessPersonMapper.deleteByExample(personExample);
        // 删除车辆信息
        TAdayoAccessCarExample carExample = new TAdayoAccessCarExample();
        carExample.createCriteria()
                .andAccessIdEqualTo(oldAccessId);
        accessCarMapper.deleteByExample(carExample);
        // 删除被访人信息
        TAdayoAccessIntervieweeExample intervieweeExample = new TAdayoAccessIntervieweeExample();
        intervieweeExample.createCriteria()
                .andAccessIdEqualTo(oldAccessId);
        accessIntervieweeMapper.deleteByExample(intervieweeExample);
    }

    /**
     * 检查参数是否为空
     */
    private void checkParamIsNull(GenerateAccessApplicationDto dto){
        // The checks run in a fixed order and stop at the first failure, so the caller sees one
        // message at a time.
        List<String> dnoList = dto.getDnoList();
        if(CollectionUtils.isEmpty(dnoList)){
            throw new CommonException("送货单合集为空");
        }
        if(StringUtils.isBlank(dto.getAccessCompany())){
            throw new CommonException("来访单位不能为空");
        }
        if(null == dto.getDepartureTime()){
            throw new CommonException("出发时间不能为空");
        }
        if(null == dto.getArrivalTime()){
            throw new CommonException("到达时间不能为空");
        }
        if(StringUtils.isBlank(dto.getDepartureAddress())){
            throw new CommonException("出发地点不能为空");
        }
        // Only a strictly earlier arrival is rejected; an arrival equal to the departure passes.
        if(dto.getArrivalTime().before(dto.getDepartureTime())){
            throw new CommonException("到达时间不能早于出发时间");
        }
        if(null == dto.getDeliveryType()){
            throw new CommonException("送货方式不能为空");
        }
        // The express number and express company are required only for express delivery; isEmpty
        // lets whitespace-only values through.
        if(DeliveryTypeEnum.EXPRESS_DELIVERY.getValue().equals(dto.getDeliveryType())){
            if(StringUtils.isEmpty(dto.getExpressNumber())){
                throw new CommonException("快递单号不能为空");
            }
            if(StringUtils.isEmpty(dto.getExpressCompany())){
                throw new CommonException("快递公司不能为空");
            }
        }
    }

    /**
     * Builds the request for the mini-program QR code: the access ID goes in as the scene and the
     * page is the access page. The service returns the image as Base64.
     */
    private String generateAccessWechatQR(String accessId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("scene", accessId);
        jsonObject.put("page", "pages/access/index");
        return miniService.getUnlimitedQRCodeAsBase64(jsonObject);
    }
}
