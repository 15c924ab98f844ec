/*
 * Serves the delivery license screens. It reads and pages license rows through
 * TAdayoDeliveryLicenseMapper, exports them as an xls file, sets or clears Redis lock keys, and
 * hands calculation, notice and approval-figure requests to DeliveryLicenseService3Impl. Pages and
 * exports build their query with createCriteria, which limits rows to the user's own company when
 * that user belongs to a supplier. selectLock and getCurrentAllowCreateDelivery filter by SAP code
 * instead. Apart from its injected beans the class keeps no state; lock state lives only in Redis
 * keys built by RedisKeyUtils.
 */
package com.selbelor.huayang.include.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.huayang.include.Enum.AutoCreateDeliveryNewTypeEnum;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;
import com.selbelor.huayang.include.service.DeliveryLicenseService;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.include.vo.DateMappingVO;
import com.selbelor.huayang.include.vo.LicenseExportExcelVo;
import com.selbelor.huayang.include.vo.LicenseLockVo;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Delivery licenses (发货许可). The calculation, the notices and the approval figures of one
 * material are the ones of DeliveryLicenseService3Impl, which this class calls; the rest reads
 * T_ADAYO_DELIVERY_LICENSE and the Redis locks of RedisKeyUtils. Keeps its default bean name:
 * InitDeliveryLicenseAllJob injects a DeliveryLicenseService3 under the name
 * "deliveryLicenseService".
 */
@Service
public class DeliveryLicenseServiceImpl implements DeliveryLicenseService {

    /**
     * Used only by exportExcel, to log the cause before it is turned into a CommonException.
     */
    private static Logger logger = LoggerFactory.getLogger(DeliveryLicenseServiceImpl.class);

    @Resource
    private DeliveryLicenseService3Impl deliveryLicenseService3;

    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;

    /**
     * The figures of the approval's material and supplier (SAP code of the approval).
     */
    @Override
    public MaterialItem queryApprovalInfoByMaterialCode(MaterialItem materialItem, String approvalId) {
        // Looks up the approval by id; an unknown id ends in CommonException before any material
        // data is read.
        TAdayoIncludeApprovalExample example = new TAdayoIncludeApprovalExample();
        example.createCriteria().andIdEqualTo(approvalId);
        List<TAdayoIncludeApproval> approvalList = includeApprovalMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(approvalList)) {
            throw new CommonException("审批单不存在");
        }
        TAdayoIncludeApproval approval = approvalList.get(0);
        // Only the first row is used. Its material code is written into the caller's item before
        // the lookup, so that item is changed even though a result is returned.
        materialItem.setMaterialCode(approval.getMaterialCode());
        return deliveryLicenseService3.queryApprovalInfoByMaterialCodeAndSapCode(materialItem, approval.getMaterialCode(), approval.getCompanySapCode());
    }

    @Override
    public String unLockJudgeCanCalRedisKe(String sapCode) {
        // Deletes the per-supplier calculation key. The result of delete is ignored, so the same
        // message comes back whether or not a key existed.
        RedisKeyUtils.getRedisTemplate().delete(RedisKeyUtils.getCalDeliveryLicenseRedisKey(sapCode));
        return "解锁成功";
    }

    /**
     * Clears the open flags (invoice and delivery) of the supplier's auto-create page; the flags are
     * kept per login name, which for a supplier is its code.
     */
    @Override
    public String unLockOpenAutoCreateDeliveryNewRedisKey(String sapCode) {
        // Every enum value is visited, so the flags of all auto-create page types for this code
        // are cleared in one call; a missing key is just skipped by delete.
        for (AutoCreateDeliveryNewTypeEnum type : AutoCreateDeliveryNewTypeEnum.values()) {
            RedisKeyUtils.getRedisTemplate().delete(RedisKeyUtils.getOpenAutoCreateDeliveryNewRedisKey(sapCode, type.getType()));
        }
        return "解锁成功";
    }

    /**
     * The materials of the supplier that may still be delivered (allow-create number above zero).
     */
    @Override
    public List<MaterialItem> getCurrentAllowCreateDelivery(String sapCode) {
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        // The test is strictly greater than zero. A license whose allow-create number is exactly 0
        // is left out, and so is a row where it is null, since an SQL comparison with null is not
        // true.
        example.createCriteria().andCompanySapCodeEqualTo(sapCode).andAllowCreateNumGreaterThan(BigDecimal.ZERO);
        List<MaterialItem> result = new ArrayList<>();
        // The lock view's lossNum is copied into the item's lossAmount. An empty result yields an
        // empty list, never null.
        for (LicenseLockVo lockVo : licenseMapper.selectLockByExample(example)) {
            MaterialItem item = new MaterialItem();
            item.setMaterialCode(lockVo.getMaterialCode());
            item.setAllowCreateNum(lockVo.getAllowCreateNum());
            item.setOnWayNum(lockVo.getOnWayNum());
            item.setLossAmount(lockVo.getLossNum());
            item.setLockNum(lockVo.getLockNum());
            result.add(item);
        }
        return result;
    }

    /**
     * Licenses with their lock figures; type 1 keeps only those that may still be created.
     */
    @Override
    public List selectLock(String sapCode, QueryParamWapper queryParamWapper, int type) {
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        TAdayoDeliveryLicenseExample.Criteria criteria = example.createCriteria();
        // A null or empty sapCode adds no supplier filter, so licenses of all suppliers come back.
        if (StringUtils.isNotEmpty(sapCode)) {
            criteria.andCompanySapCodeEqualTo(sapCode);
        }
        // Any type other than 1 keeps licenses whatever their allow-create number.
        if (type == 1) {
            criteria.andAllowCreateNumGreaterThan(BigDecimal.ZERO);
        }
        CriteriaUtils.addExample(example, queryParamWapper);
        return licenseMapper.selectLockByExample(example);
    }

    /**
     * One page of licenses; noSendCode, when given, is the supplier SAP code to show.
     */
    @Override
    public PageView selectByPage(int page, int pageSize, String noSendCode, QueryParamWapper queryParamWapper) {
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        // createCriteria may already restrict rows to the supplier user's company; the noSendCode
        // filter goes onto the same criteria, so both must hold.
        TAdayoDeliveryLicenseExample.Criteria criteria = createCriteria(example);
        if (StringUtils.isNotEmpty(noSendCode)) {
            criteria.andCompanySapCodeEqualTo(noSendCode);
        }
        CriteriaUtils.addExample(example, queryParamWapper);
        // The same PageView is given to the example, then filled with the result list, and that
        // object is what the caller gets back.
        PageView pageView = new PageView(page, pageSize);
        example.setPageView(pageView);
        pageView.setQueryResult(licenseMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void exportExcel(LicenseExportExcelVo licenseExportExcelVo, HttpServletResponse response) {
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        // The returned criteria is not needed; the call is made for the supplier-company
        // restriction it adds to the example.
        createCriteria(example);
        CriteriaUtils.addExample(example, licenseExportExcelVo.getWapper());
        // All matching rows are loaded at once, without paging.
        List<TAdayoDeliveryLicense> list = licenseMapper.selectByExample(example);
        try {
            // reset clears headers and buffered output set earlier, so only the file goes out; it
            // must run before anything is written.
            response.reset();
            // The Chinese file name is URL-encoded in UTF-8 so it can be carried in the header.
            response.setHeader("Content-Disposition", "attachment;filename=\"" + URLEncoder.encode("发货许可.xls", "UTF-8") + "\";");
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            // Columns come from the caller's model key list.
            WritableWorkbook workbook = ExcelUtils.exportDataToExcel(outputStream, licenseExportExcelVo.getModelKeyList(), list, "发货许可", null, 0);
            // The workbook is written and the stream flushed before either is closed; any failure
            // in this block is logged and rethrown as CommonException.
            workbook.write();
            outputStream.flush();
            workbook.close();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }

    /**
     * A supplier's user is shown only its own licences, as it calculates only its own.
     */
    private TAdayoDeliveryLicenseExample.Criteria createCriteria(TAdayoDeliveryLicenseExample example) {
        TAdayoDeliveryLicenseExample.Criteria criteria = example.createCriteria();
        // Users outside supplier companies get no restriction and see every company's licences.
        if (CompanyUtils.isSupCompany()) {
            criteria.andCompanyCodeEqualTo(CompanyUtils.currentCompany().getCompanyCode());
        }
        return criteria;
    }

    /**
     * The notice goes to the suppliers of these SAP codes, as the SRM-side notice does.
     */
    @Override
    public void sendLicenseNotifyBaseSAPBySapCodeList(List<String> sapCodeList) {
        // Makes the same call with the same argument 1 as sendLicenseNotifyBaseSRMBySapCodeList
        // below, so the two methods have the same effect.
        deliveryLicenseService3.sendLicenseNotifyBaseSRMBySapCodeList(sapCodeList, 1);
    }

    @Override
    public void sendLicenseNotifyBaseSRMBySapCodeList(List<String> sapCodeList) {
        deliveryLicenseService3.sendLicenseNotifyBaseSRMBySapCodeList(sapCodeList, 1);
    }

    @Override
    public void sendLicenseNotifyBaseSRMBySrmCodeList(List<String> srmCodeList) {
        deliveryLicenseService3.sendLicenseNotifyBaseSRMBySrmCodeList(srmCodeList);
    }

    @Override
    public String initDeliveryLicense(String sapCode, Boolean checkAuth, String type, String srmCodeBySapCode) {
        // The current user's company is read here and passed on, so the calculation receives it as
        // an argument.
        Company company = CompanyUtils.getCompanyOfCurrentUser();
        return deliveryLicenseService3.initDeliveryLicense(sapCode, checkAuth, type, srmCodeBySapCode, company);
    }

    @Override
    public String initDeliveryLicenseByAll(String sapCode, Boolean checkAuth) {
        return deliveryLicenseService3.initDeliveryLicenseByAll(sapCode, checkAuth);
    }

    /**
     * Sets (true) or clears (false) the global lock under which no license is calculated.
     */
    @Override
    public String lockDeliveryLicense(Boolean lock) {
        // Boolean.TRUE.equals treats null like false, so a null argument unlocks.
        if (Boolean.TRUE.equals(lock)) {
            // setIfAbsent stores the key, with its own name as value, only when it is missing, in
            // one atomic Redis step. A false or null result means the key was already there.
            Boolean set = RedisKeyUtils.getRedisTemplate().opsForValue().setIfAbsent(RedisKeyUtils.getRedisAllKey(), RedisKeyUtils.getRedisAllKey());
            return Boolean.TRUE.equals(set) ? "锁定成功" : "已锁定";
        }
        // The delete runs whether or not the key exists, so unlocking twice returns the same
        // message.
        RedisKeyUtils.getRedisTemplate().delete(RedisKeyUtils.getRedisAllKey());
        return "解锁成功";
    }

    @Override
    public MaterialItem queryApprovalInfoByMaterialCodeAndSapCode(MaterialItem materialItem, String materialCode, String sapCode) {
        return deliveryLicenseService3.queryApprovalInfoByMaterialCodeAndSapCode(materialItem, materialCode, sapCode);
    }

    @Override
    public List<DateMappingVO> getDynamicDate() {
        return deliveryLicenseService3.getDynamicDate();
    }

    @Override
    public String initDeliveryLicenseNew(String sapCode, Boolean checkAuth, String type, String srmCodeBySapCode) {
        // The New variants delegate to the plain ones and behave the same.
        return initDeliveryLicense(sapCode, checkAuth, type, srmCodeBySapCode);
    }

    @Override
    public String initDeliveryLicenseByAllNew(String sapCode, Boolean checkAuth) {
        return initDeliveryLicenseByAll(sapCode, checkAuth);
    }

    /**
     * Number of licenses written today (0 when today's calculation has not run yet).
     */
    @Override
    public Integer checkBIImportTime() {
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        // DateUtils.truncate cuts the current time to midnight of today in the JVM's default time
        // zone. A call at 15:20 counts rows with a createDate at or after 00:00 today.
        example.createCriteria().andCreateDateGreaterThanOrEqualTo(DateUtils.truncate(new Date(), java.util.Calendar.DATE));
        // The count is cast to int here.
        return (int) licenseMapper.countByExample(example);
    }
}
