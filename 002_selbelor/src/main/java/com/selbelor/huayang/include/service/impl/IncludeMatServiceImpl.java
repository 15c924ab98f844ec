/*
 * Manages material-level parameter records (one per `materialCode` plus `companySapCode` pair):
 * paged listing, saving, approval, deletion, xls import and export, and a unit price lookup. A
 * save from `addOrUpdateData` or `importExcel` first drops rows identical to what is stored.
 * `vaildData` then checks and normalises each row, `setCompanyInfo` fills in supplier details, and
 * the row is re-inserted. Leaders and admins (`isLeaderOrAdmin`) save rows as approved and replace
 * every stored row for the pair. Other users save pending rows that `allowData` later approves,
 * replacing the previously approved row. Non-leaders can list, export and delete only rows whose
 * `purUser` equals their own login name.
 */
package com.selbelor.huayang.include.service.impl;

import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.vo.PriceVo;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.dao.TAdayoIncludeMatMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeMat;
import com.selbelor.huayang.include.entity.TAdayoIncludeMatExample;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeMatService;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 纳入参数表基础管理
 */
@Service
public class IncludeMatServiceImpl implements IncludeMatService {

    /**
     * Every read, delete and insert of the parameter records goes through this mapper.
     */
    @Resource
    private TAdayoIncludeMatMapper includeMatMapper;
    @Resource
    private UserMapper userMapper;
    @Resource
    private CompanyMapper companyMapper;
    @Resource
    private CompanySapRelationMapper companySapRelationMapper;
    /**
     * Supplies `isLeaderOrAdmin`, which decides whether saves are approved directly and whether
     * queries are limited to the caller's own rows.
     */
    @Resource
    private IncludeConfigService configService;
    /**
     * Pads material codes, checks that a material belongs to a supplier code, and supplies price
     * rows for `getUnitPrice`.
     */
    @Resource
    private MaterialMapper materialMapper;

    private static Logger logger = LoggerFactory.getLogger(IncludeMatServiceImpl.class);

    /**
     * Accepts an optional sign, then either 0 or an integer without a leading zero, then an
     * optional fraction: "12" and "-0.5" match, but "007", "1.", ".5" and "" do not. Because
     * `matches()` must cover the whole input, any value that passes can be parsed by `new
     * BigDecimal`.
     */
    private static Pattern pattern = Pattern.compile("[+-]?(0|([1-9]\\d*))(\\.\\d+)?$");

    /**
     * 审批通过，移除原有记录
     *
     * @param adayoIncludeMatList
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String allowData(List<TAdayoIncludeMat> adayoIncludeMatList) {
        // The permission check runs before any row is touched, so a non-leader call changes
        // nothing.
        if (!configService.isLeaderOrAdmin()) {
            throw new CommonException("非采购领导或者管理员，无权限操作");
        }
        // One timestamp and one user serve the whole batch, so every row approved in this call
        // carries the same `approvalDate` and approver.
        Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        // All rows share one transaction, so an exception from any row rolls back the approvals
        // already made. Rows that are skipped only log, and the loop goes on.
        for (TAdayoIncludeMat adayoIncludeMat : adayoIncludeMatList) {
            allowAndReplace(adayoIncludeMat, user, now);
        }
        return "操作成功";
    }

    /**
     * Approves one pending row. A row that was deleted or is already approved is logged and
     * skipped rather than raising an error, so one stale row in the batch does not block the
     * others.
     */
    private void allowAndReplace(TAdayoIncludeMat adayoIncludeMat, User user, Date now) {
        if (user == null) {
            throw new CommonException("当前操作人员为空，无法执行操作");
        }
        // The stored row is re-read by id, and the skip decisions use its status rather than the
        // status in the caller's copy.
        TAdayoIncludeMat mat = includeMatMapper.selectByPrimaryKey(adayoIncludeMat.getId());
        if (mat == null) {
            String msg = String.format("SRM编码->%s，物料编码->%s,已被删除,跳过", adayoIncludeMat.getCompanySrmCode(),
                    adayoIncludeMat.getMaterialCode());
            logger.error(msg);
            return;
        }
        if (SupAndMatStatusEnum.APPROVED.getCode().equals(mat.getStatus())) {
            String msg = String.format("SRM编码->%s，物料编码->%s,已审批，跳过", mat.getCompanySrmCode(),
                    mat.getMaterialCode());
            logger.error(msg);
            return;
        }
        // Deletes the currently approved row for the same material code and supplier code, taken
        // from the caller's object. After the update below, this row is the only approved one for
        // the pair.
        TAdayoIncludeMatExample example = new TAdayoIncludeMatExample();
        example.createCriteria().andMaterialCodeEqualTo(adayoIncludeMat.getMaterialCode())
                .andCompanySapCodeEqualTo(adayoIncludeMat.getCompanySapCode())
                .andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode());
        includeMatMapper.deleteByExample(example);
        // The selective update writes only the non-null fields of the caller's object. Fields the
        // caller left null keep their stored values, while any other fields the caller changed are
        // written along with the approval.
        adayoIncludeMat.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
        adayoIncludeMat.setApprovalUser(user.getNickName());
        adayoIncludeMat.setApprovalDate(now);
        adayoIncludeMat.setIsEnable(1L);
        includeMatMapper.updateByPrimaryKeySelective(adayoIncludeMat);
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        TAdayoIncludeMatExample example = new TAdayoIncludeMatExample();
        // The `PageView` travels inside the example, carrying page number and size into the paged
        // select and the result list back to the caller.
        PageView pageView = new PageView(pageNo, pageSize);
        example.setPageView(pageView);
        TAdayoIncludeMatExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        // Non-leaders see only rows whose `purUser` equals their login name. Leaders and admins
        // see every row that matches the query.
        if (!configService.isLeaderOrAdmin()) {
            User user = SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        List<TAdayoIncludeMat> list = includeMatMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * 采购领导操作，默认通过，移除原有记录
     * 采购员操作，重新保存输入中的记录，1:如果输入记录与数据库记录一致，提示无数据更新；2：输入记录与数据库中区别点，保存并更新为录入状态
     * 采购领导导入：默认通过，和普通导入一样，进入update方法
     *
     * @param adayoIncludeMatList
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateData(List<TAdayoIncludeMat> adayoIncludeMatList) {
        // Read once, so the whole batch follows either the approved path or the pending path.
        Boolean flag = configService.isLeaderOrAdmin();
        if (CollectionUtils.isNotEmpty(adayoIncludeMatList)) {
            // Drops rows that have an id and whose stored record serialises to exactly the same
            // JSON as the incoming object. Rows without an id, with an unknown id, or with any
            // field changed are kept. For example, re-saving an untouched row with id "a1" removes
            // it from the list, and if every row is removed the save is rejected below.
            adayoIncludeMatList = adayoIncludeMatList.stream().filter(adayoIncludeMat1 -> {
                if (StringUtils.isNotEmpty(adayoIncludeMat1.getId())) {
                    TAdayoIncludeMat includeMat = includeMatMapper.selectByPrimaryKey(adayoIncludeMat1.getId());
                    if (includeMat != null) {
                        String oracleJson = JSONObject.toJSONString(includeMat);
                        String nativeJson = JSONObject.toJSONString(adayoIncludeMat1);
                        if (oracleJson.equals(nativeJson)) {
                            return false;
                        }
                    }
                }
                return true;
            }).collect(Collectors.toList());
        }
        // Also fires when the caller passes a null or empty list.
        if (CollectionUtils.isEmpty(adayoIncludeMatList)) {
            throw new CommonException("无数据更新,无法保存修改");
        }
        // Validation runs first and also normalises fields: blank day and amount fields become
        // "0", `purUser` is lowercased and trimmed, and `haspull` becomes 0 when it is not 1. The
        // values stored are therefore the normalised ones.
        vaildData(adayoIncludeMatList);
        setCompanyInfo(adayoIncludeMatList);
        Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        // Every row is inserted as a new record, with its id cleared inside `operateLeader` or
        // `operateUser`. An edited row therefore replaces its old record through a delete by
        // material and supplier code, not through an update by id.
        for (TAdayoIncludeMat adayoIncludeMat : adayoIncludeMatList) {
            adayoIncludeMat.setIsEnable(1L);
            if (flag) {
                adayoIncludeMat.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
                adayoIncludeMat.setApprovalDate(now);
                adayoIncludeMat.setApprovalUser(user.getNickName());
                operateLeader(adayoIncludeMat, user, now);
            } else {
                adayoIncludeMat.setStatus(SupAndMatStatusEnum.UN_APPROVE.getCode());
                operateUser(adayoIncludeMat);
            }
        }
        return "操作成功";
    }

    /**
     * Removes only pending rows for the same pair, so an approved row stays active until
     * `allowData` replaces it. For example, editing an approved row Y leaves Y in place and adds a
     * new pending row. Editing a pending row X deletes X and inserts its replacement.
     */
    private void operateUser(TAdayoIncludeMat adayoIncludeMat) {
        adayoIncludeMat.setStatus(SupAndMatStatusEnum.UN_APPROVE.getCode());
        //删除之前录入的信息
        TAdayoIncludeMatExample example = new TAdayoIncludeMatExample();
        example.createCriteria().andMaterialCodeEqualTo(adayoIncludeMat.getMaterialCode())
                .andCompanySapCodeEqualTo(adayoIncludeMat.getCompanySapCode())
                .andStatusEqualTo(SupAndMatStatusEnum.UN_APPROVE.getCode());
        includeMatMapper.deleteByExample(example);


        // Clearing the id makes `insertSelective` create a new record instead of reusing the
        // caller's id.
        adayoIncludeMat.setId(null);
        includeMatMapper.insertSelective(adayoIncludeMat);
    }

    /**
     * Saves a row as approved at once, without a separate approval step.
     */
    private void operateLeader(TAdayoIncludeMat adayoIncludeMat, User user, Date now) {
        adayoIncludeMat.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
        adayoIncludeMat.setApprovalDate(now);
        adayoIncludeMat.setApprovalUser(user.getNickName());

        //删除原有信息
        TAdayoIncludeMatExample example = new TAdayoIncludeMatExample();
        // No status filter here, so both approved and pending rows for the pair are deleted,
        // leaving exactly the newly inserted row for that material and supplier code.
        example.createCriteria().andMaterialCodeEqualTo(adayoIncludeMat.getMaterialCode())
                .andCompanySapCodeEqualTo(adayoIncludeMat.getCompanySapCode());
        includeMatMapper.deleteByExample(example);
        adayoIncludeMat.setId(null);
        includeMatMapper.insertSelective(adayoIncludeMat);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(List<TAdayoIncludeMat> adayoIncludeMatList) {
        if (CollectionUtils.isEmpty(adayoIncludeMatList)) {
            throw new CommonException("数据不能为空");
        }
        // Rows without an id are ignored. If none of the rows carries an id, the method reports
        // success without touching the database.
        List<String> ids = adayoIncludeMatList.stream().filter(item -> !StringUtils.isEmpty(item.getId()))
                .map(item -> item.getId()).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(ids)) {
            return "操作成功";
        }
        TAdayoIncludeMatExample example = new TAdayoIncludeMatExample();
        TAdayoIncludeMatExample.Criteria criteria = example.createCriteria().andIdIn(ids);
        // For non-leaders the delete is also restricted to their own `purUser`, so ids belonging
        // to other buyers are left untouched without an error.
        if (!configService.isLeaderOrAdmin()) {
            User user = SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        includeMatMapper.deleteByExample(example);

        return "操作成功";
    }

    /**
     * 导入数据
     *
     * @param request
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcel(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // Ensures exactly one uploaded file, with a name ending in ".xls", before any parsing.
        MultipartFile file = vaildFile(fileMap);

        // The same column list drives the template, the export and the import, so a sheet that was
        // exported or downloaded as a template can be filled in and imported again.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();

        try {
            List<TAdayoIncludeMat> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0,
                    1, 0, titleAndModelKeys, TAdayoIncludeMat.class);
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("导入数据不能为空");
            }
            // Imported rows follow the same path as a manual save, including the filtering of
            // unchanged rows, validation and the leader or non-leader status rules.
            addOrUpdateData(list);
            return "操作成功";
        } catch (Exception e) {
            logger.error("[物料级纳入参数表]excel导入失败", e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * 　获取导入模板
     *
     * @param response
     */
    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {
        // Produces a header-only workbook by passing an empty data list with the shared column
        // list.
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        OutputStream outputStream = null;
        WritableWorkbook writableWorkbook = null;
        try {
            // Clears any headers and buffered output before the download headers are set. The file
            // name is URL-encoded in UTF-8 so the non-ASCII name survives in
            // `Content-Disposition`.
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            outputStream = response.getOutputStream();

            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList(),
                    "导入模板", null, 0);
            // The workbook is written and the stream flushed before either is closed. The workbook
            // is closed before the underlying stream.
            writableWorkbook.write();
            outputStream.flush();

            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 导出
     *
     * @param wapper
     * @param httpResponse
     */
    @Override
    public void exportExcel(QueryParamWapper wapper, HttpServletResponse httpResponse) {
        // Uses the same query and non-leader scoping as `selectByPage`, but without paging, so
        // every matching row is exported.
        TAdayoIncludeMatExample example = new TAdayoIncludeMatExample();
        TAdayoIncludeMatExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        if (!configService.isLeaderOrAdmin()) {
            User user = SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        List<TAdayoIncludeMat> dataList = includeMatMapper.selectByExample(example);

        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        try {
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("物料级纳入参数.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();

            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys,
                    dataList, "物料级纳入参数", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }

    /**
     * Returns the stored price divided by the price unit. `verpr` (logged as the moving average
     * price) is used unless it is null or zero, in which case `stprs` (logged as the standard
     * price) is used. Example: `verpr` 0, `stprs` 250 and `peinh` 100 give 2.5. Zero is returned
     * when there are no rows, when both prices are null or zero, or when `peinh` is null or zero.
     * More than one price row raises an error.
     */
    @Override
    public BigDecimal getUnitPrice(String padMaterialCode) {
        List<PriceVo> unitPriceList = materialMapper.getUnitPrice(padMaterialCode);
        if (CollectionUtils.isEmpty(unitPriceList)) {
            logger.info("[获取价格]物料号->{},未查询到数据，价格直接返回0", padMaterialCode);
            return BigDecimal.ZERO;
        }
        if (unitPriceList.size() != 1) {
            String msg = String.format("[获取价格]物料号->%s,移动平均价存在多个", padMaterialCode);
            throw new CommonException(msg);
        }
        PriceVo priceVo = unitPriceList.get(0);
        BigDecimal checkPrice = priceVo.getVerpr();
        if (priceVo.getVerpr() == null || BigDecimal.ZERO.compareTo(priceVo.getVerpr()) == 0) {
            if (priceVo.getStprs() == null || BigDecimal.ZERO.compareTo(priceVo.getStprs()) == 0) {
                logger.info("[获取价格]物料号->{},移动平均价和标准价格均为空或0,价格直接返回0", padMaterialCode);
                return BigDecimal.ZERO;
            }
            checkPrice = priceVo.getStprs();
            logger.info("[获取价格]物料号->{},移动平均价为0或空，使用标准价格->{}", padMaterialCode, checkPrice);
        }
        if (priceVo.getPeinh() == null) {
            logger.info("[获取价格]物料号->{},价格单位为空,价格直接返回0", padMaterialCode);
            return BigDecimal.ZERO;
        }
        if (BigDecimal.ZERO.compareTo(priceVo.getPeinh()) == 0) {
            logger.info("[获取价格]物料号->{},价格单位为0,价格直接返回0", padMaterialCode);
            return BigDecimal.ZERO;
        }
        // `DECIMAL128` limits the quotient to 34 significant digits with half-even rounding, so a
        // quotient that never terminates, such as 10/3, returns a rounded value instead of
        // throwing `ArithmeticException`.
        BigDecimal price = checkPrice.divide(priceVo.getPeinh(), MathContext.DECIMAL128);
        logger.info("[获取价格]物料号->{},标准价格->{},移动平均价格->{},价格单位->{},价格->{}", padMaterialCode,
                priceVo.getStprs(), priceVo.getVerpr(), priceVo.getPeinh(), price);
        return price;
    }

    /**
     * Rejects an empty upload with the error code "file_isNull" and rejects more than one file.
     * With exactly one entry, the loop simply picks that file.
     */
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        // The suffix check is case-sensitive: "data.XLS" and "data.xlsx" are both rejected.
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }

    /**
     * 设置供应商名称
     *
     * @param adayoIncludeMatList
     */
    private void setCompanyInfo(List<TAdayoIncludeMat> adayoIncludeMatList) {
        if (CollectionUtils.isEmpty(adayoIncludeMatList)) {
            return;
        }
        Map<String, Company> sapMapping = new HashMap<String, Company>();
        for (TAdayoIncludeMat adayoIncludeMat : adayoIncludeMatList) {
            String sapCode = adayoIncludeMat.getCompanySapCode();
            // A blank code ends the whole loop, leaving that row and all later rows unfilled. On
            // the `addOrUpdateData` path, `vaildData` has already rejected blank codes.
            if (StringUtils.isEmpty(sapCode)) {
                return;
            }
            Company company = sapMapping.get(sapCode);
            if (company == null) {
                CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                sapRelationExample.createCriteria().andSapSupplierCodeEqualTo(sapCode)
                        .andIsEnableEqualTo(1);
                List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);
                Company temp = null;
                // Only the first enabled relation row is used. When there is none, a placeholder
                // company named "无" is cached, so later rows with the same code also get "无".
                if (!CollectionUtils.isEmpty(companySapRelationList)) {
                    CompanySapRelation companySapRelation = companySapRelationList.get(0);
                    temp = companyMapper.selectByPrimaryKey(companySapRelation.getCompanyId());
                } else {
                    temp = new Company();
                    temp.setCompanyCode("无");
                    temp.setCompanyName("无");
                }
                adayoIncludeMat.setCompanyName(temp.getCompanyName());
                adayoIncludeMat.setCompanySrmCode(temp.getCompanyCode());
                sapMapping.put(sapCode, temp);
            } else {
                adayoIncludeMat.setCompanyName(company.getCompanyName());
                adayoIncludeMat.setCompanySrmCode(company.getCompanyCode());
            }
        }
    }

    /**
     * 数据校验：
     * 1：sap code,物料编码不能为空
     * 2：sap与物料编码是否对应
     * 3：如果为空，默认给0
     * 4: 是否非数字
     * 5：提前打单天数和备损量，"提前打单天数不是0,备损量不是0，依据不能为空|非数字"
     * 6：拉动物料：1：最高最低天数、依据 2：行情调整天数、依据
     * 7：最高/最低库存天数加行情调整天数必须大于0
     *
     * @param adayoIncludeMatList
     */
    private void vaildData(List<TAdayoIncludeMat> adayoIncludeMatList) {
        if (CollectionUtils.isEmpty(adayoIncludeMatList)) {
            throw new CommonException("数据不能为空");
        }
        User user = SpringSecurityUtils.getLoginUser();
        Boolean flag = configService.isLeaderOrAdmin();
        Map<String, Integer> userMapping = new HashMap<String, Integer>();
        for (TAdayoIncludeMat adayoIncludeMat : adayoIncludeMatList) {
            if (StringUtils.isEmpty(adayoIncludeMat.getCompanySapCode())) {
                throw new CommonException("SAP编码不能为空");
            }
            if (StringUtils.isEmpty(adayoIncludeMat.getMaterialCode())) {
                throw new CommonException("物料编码不能为空");
            }
            // The material code is padded by the mapper and the supplier code is left-padded with
            // zeros to 10 characters ("12345" becomes "0000012345") before the association count
            // is checked. A count of 0 rejects the row.
            String padMaterialCode = materialMapper.padMaterialCode(adayoIncludeMat.getMaterialCode());
            String padSapCode = StringUtils.leftPad(adayoIncludeMat.getCompanySapCode(), 10, "0");
            Integer materialSapCount = materialMapper.materialIsAssociatedSapCode(padMaterialCode, padSapCode);
            if (materialSapCount == 0) {
                String msg = String.format("SAP编码->%s与物料编码->%s不对应", adayoIncludeMat.getCompanySapCode(),
                        adayoIncludeMat.getMaterialCode());
                logger.error(msg);
                throw new CommonException(msg);
            }
            // A blank `printOrderDay` becomes "0". A number other than zero requires
            // `printOrderReason`, so "3" without a reason fails while "0" or "0.0" passes. "x" or
            // "X" is also accepted but always needs a reason. Anything else is rejected.
            if (StringUtils.isEmpty(adayoIncludeMat.getPrintOrderDay())) {
                adayoIncludeMat.setPrintOrderDay("0");
            } else {
                if (pattern.matcher(adayoIncludeMat.getPrintOrderDay()).matches()) {
                    BigDecimal bigDecimal = new BigDecimal(adayoIncludeMat.getPrintOrderDay());
                    if (BigDecimal.ZERO.compareTo(bigDecimal) != 0 && StringUtils.isEmpty(adayoIncludeMat.getPrintOrderReason())) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】提前打单依据不能为空"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                } else {
                    if ("x".equalsIgnoreCase(adayoIncludeMat.getPrintOrderDay())) {
                        if (StringUtils.isEmpty(adayoIncludeMat.getPrintOrderReason())) {
                            String msg = String.format("【SAP编码->%s,物料编码->%s】提前打单依据不能为空"
                                    , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                            throw new CommonException(msg);
                        }
                    } else {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】提前打单天数非数字或'x'"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                }
            }
            // A blank `receivingDay` becomes "0". Otherwise it must be numeric, and no reason
            // field is required for it.
            if (StringUtils.isEmpty(adayoIncludeMat.getReceivingDay())) {
                adayoIncludeMat.setReceivingDay("0");
            } else {
                if (!pattern.matcher(adayoIncludeMat.getReceivingDay()).matches()) {
                    String msg = String.format("【SAP编码->%s,物料编码->%s】收货处理天数非数字"
                            , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                    throw new CommonException(msg);
                }
            }

            // A blank `purUser` becomes the caller's login name. A given value is lowercased and
            // trimmed, must equal the caller's login for non-leaders, and must exist in the user
            // table. `userMapping` caches each checked name, so a buyer repeated across rows is
            // counted only once per batch.
            if (StringUtils.isEmpty(adayoIncludeMat.getPurUser())) {
                adayoIncludeMat.setPurUser(user.getLoginName());
            } else {
                String purUser = adayoIncludeMat.getPurUser().toLowerCase().trim();
                adayoIncludeMat.setPurUser(purUser);
                if (!flag) {
                    if (!purUser.equalsIgnoreCase(user.getLoginName())) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】采购员非本人，无法操作"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                }
                Integer userCount = userMapping.get(purUser);
                if (userCount == null) {
                    UserExample userExample = new UserExample();
                    userExample.createCriteria().andLoginNameEqualTo(purUser);
                    int count = (int) userMapper.countByExample(userExample);
                    if (count == 0) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】不存在采购员工号->%s"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode(), purUser);
                        throw new CommonException(msg);
                    } else {
                        userMapping.put(purUser, count);
                    }
                }
            }
            // A null reason becomes an empty string, so `insertSelective` stores "" rather than
            // leaving the column out.
            if (adayoIncludeMat.getLossReason() == null) {
                adayoIncludeMat.setLossReason("");
            }
            // A blank `lossAmount` becomes "0". Otherwise it must match the number pattern, and a
            // value other than zero needs `lossReason`. For example, "2.5" with no reason fails.
            if (StringUtils.isEmpty(adayoIncludeMat.getLossAmount())) {
                adayoIncludeMat.setLossAmount("0");
            } else {
                if (!pattern.matcher(adayoIncludeMat.getLossAmount()).matches()) {
                    String msg = String.format("【SAP编码->%s,物料编码->%s】备损量非数字"
                            , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                    throw new CommonException(msg);
                }
                BigDecimal bigDecimal = new BigDecimal(adayoIncludeMat.getLossAmount());
                if (BigDecimal.ZERO.compareTo(bigDecimal) != 0 && StringUtils.isEmpty(adayoIncludeMat.getLossReason())) {
                    String msg = String.format("【SAP编码->%s,物料编码->%s】备损量依据不能为空"
                            , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                    throw new CommonException(msg);
                }
            }
            // Only a `haspull` equal to 1 triggers these checks: the maximum days, minimum days
            // and their shared reason are all required.
            if (ObjectUtil.equal(adayoIncludeMat.getHaspull(), 1L)) {
                //校验最高库存天数，最低库存天数，最高最低库存天数依据，必须不能为空;
                if (StringUtils.isEmpty(adayoIncludeMat.getMaxStockDay())) {
                    String msg = String.format("【SAP编码->%s,物料编码->%s】最高库存天数不能为空"
                            , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                    throw new CommonException(msg);
                }
                if (StringUtils.isEmpty(adayoIncludeMat.getMinStockDay())) {
                    String msg = String.format("【SAP编码->%s,物料编码->%s】最低库存天数不能为空"
                            , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                    throw new CommonException(msg);
                }
                if (StringUtils.isEmpty(adayoIncludeMat.getMaxminReason())) {
                    String msg = String.format("【SAP编码->%s,物料编码->%s】最高最低库存天数依据不能为空"
                            , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                    throw new CommonException(msg);
                }
                // An adjustment other than empty or exactly "0" must be numeric and have a reason.
                // Both the maximum and the minimum days plus the adjustment must then stay above
                // zero. Note that "0.0" is not "0", so it still enters this branch. Example:
                // maximum 10, minimum 5, adjustment -6 gives 4 and -1, so the minimum check fails.
                if (!StringUtils.isEmpty(adayoIncludeMat.getAdjustDay()) &&
                        !"0".equals(adayoIncludeMat.getAdjustDay())) {
                    //校验行情调整 和 最高最低天数
                    if (!pattern.matcher(adayoIncludeMat.getAdjustDay()).matches()) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】行情调整天数非数字"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                    if (!pattern.matcher(adayoIncludeMat.getAdjustDay()).matches()) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】行情调整天数非数字"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                    if (StringUtils.isEmpty(adayoIncludeMat.getAdjustReason())) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】调整依据不能为空"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                    BigDecimal maxBd = new BigDecimal(adayoIncludeMat.getMaxStockDay());
                    BigDecimal minBd = new BigDecimal(adayoIncludeMat.getMinStockDay());
                    BigDecimal adjustBd = new BigDecimal(adayoIncludeMat.getAdjustDay());
                    maxBd = maxBd.add(adjustBd);
                    if (maxBd.compareTo(BigDecimal.ZERO) <= 0) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】最高库存天数+行情调整天数不能为0或者负数"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                    minBd = minBd.add(adjustBd);
                    if (minBd.compareTo(BigDecimal.ZERO) <= 0) {
                        String msg = String.format("【SAP编码->%s,物料编码->%s】最低库存天数+行情调整天数不能为0或者负数"
                                , adayoIncludeMat.getCompanySapCode(), adayoIncludeMat.getMaterialCode());
                        throw new CommonException(msg);
                    }
                }
            } else {
                // Any `haspull` other than 1, including null, is stored as 0.
                adayoIncludeMat.setHaspull(0L);
            }


        }
    }

    /**
     * Each entry pairs a sheet header with the `TAdayoIncludeMat` property it maps to. The list
     * order sets the column order of both the template and the export.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP编码", "companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料编码", "materialCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("提前打单天数依据", "printOrderReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("提前打单天数", "printOrderDay"));

        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货处理天数", "receivingDay"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备损量依据", "lossReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备损量", "lossAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最高最低库存天数依据", "maxminReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最高库存天数", "maxStockDay"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("最低库存天数", "minStockDay"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("调整依据", "adjustReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行情调整天数", "adjustDay"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("拉动物料", "haspull"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购员(工号)", "purUser"));
        return titleAndModelKeys;
    }
}
