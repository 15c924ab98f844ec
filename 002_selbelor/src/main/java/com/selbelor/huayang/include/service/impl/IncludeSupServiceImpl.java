/*
 * Manages supplier-level inclusion parameters keyed by SAP supplier code, with a pending and an
 * approved state. Saves from the page or from an Excel import both go through addOrUpdateData. It
 * drops unchanged rows, validates and normalizes fields in vaildData, and fills supplier name and
 * SRM code in setCompanyInfo. A leader or admin then gets approved rows written directly; other
 * users get a pending row. allowData later promotes pending rows and replaces any earlier approved
 * row with the same SAP code. Query, export and delete use the same role check, so ordinary users
 * only reach rows whose purchaser is their own login name.
 */
package com.selbelor.huayang.include.service.impl;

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
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.dao.TAdayoIncludeSupMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeSup;
import com.selbelor.huayang.include.entity.TAdayoIncludeSupExample;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeSupService;

import java.io.OutputStream;
import java.math.BigDecimal;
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

@Service
public class IncludeSupServiceImpl implements IncludeSupService {

    @Resource
    private TAdayoIncludeSupMapper includeSupMapper;

    @Resource
    private UserMapper userMapper;

    @Resource
    private CompanyMapper companyMapper;

    @Resource
    private CompanySapRelationMapper companySapRelationMapper;

    /**
     * Its isLeaderOrAdmin result decides, in each method that asks, whether the caller writes
     * approved rows and sees all data, or writes only pending rows and sees only their own.
     */
    @Resource
    private IncludeConfigService configService;


    private static Logger logger = LoggerFactory.getLogger(IncludeSupServiceImpl.class);

    /**
     * Matches an optional sign, then either 0 or an integer without a leading zero, then an
     * optional fraction. Because matches() needs the whole string, "12" and "-0.5" pass, while
     * "012", ".5", "1." and "1e3" fail. It is used for print-order days, receiving days and loss
     * amount.
     */
    private static Pattern pattern = Pattern.compile("[+-]?(0|([1-9]\\d*))(\\.\\d+)?$");


    /**
     * Only a leader or admin may approve, and every row gets one shared timestamp and approver.
     * The whole loop runs in one transaction, so an exception on any row rolls back the deletes
     * and updates of earlier rows. Rows already deleted or already approved are only logged and
     * skipped.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String allowData(List<TAdayoIncludeSup> adayoIncludeSupList) {
        if (!configService.isLeaderOrAdmin()) {
            throw new CommonException("无权限操作");
        }
        Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        for (TAdayoIncludeSup includeSup : adayoIncludeSupList) {
            allowAndReplace(includeSup, user, now);
        }
        return "操作成功";
    }

    /**
     * Re-reads the row by id only to check its current state. The delete and the update both use
     * the caller's object, so its SAP code and its non-null fields are what get written. Deleting
     * the approved rows of that SAP code first keeps one approved row per code: approving a
     * pending row for code S removes the old approved S row, then flips this one to approved.
     */
    private void allowAndReplace(TAdayoIncludeSup includeSup, User user, Date now) {
        if (user == null) {
            throw new CommonException("当前操作人员为空，无法执行操作");
        }
        TAdayoIncludeSup sup = includeSupMapper.selectByPrimaryKey(includeSup.getId());
        if (sup == null) {
            String msg = String.format("SRM编码->%s,已被删除,跳过", includeSup.getCompanySrmCode());
            logger.error(msg);
            return;
        }
        if (SupAndMatStatusEnum.APPROVED.getCode().equals(sup.getStatus())) {
            String msg = String.format("SRM编码->%s,已审批，跳过", sup.getCompanySrmCode());
            logger.error(msg);
            return;
        }
        //删除已审批数据
        TAdayoIncludeSupExample example = new TAdayoIncludeSupExample();
        // Matches on the SAP code sent by the caller, not the stored one. The row being approved
        // is still pending, so the status filter keeps it out of this delete.
        example.createCriteria().andCompanySapCodeEqualTo(includeSup.getCompanySapCode()).andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode());
        includeSupMapper.deleteByExample(example);
        //更新为已审批
        includeSup.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
        includeSup.setApprovalUser(user.getNickName());
        includeSup.setApprovalDate(now);
        includeSup.setIsEnable(1L);
        includeSupMapper.updateByPrimaryKeySelective(includeSup);

    }

    /**
     * Non-leaders get a purchaser filter on the criteria created here, so they page only through
     * rows whose purUser equals their login name.
     */
    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        TAdayoIncludeSupExample example = new TAdayoIncludeSupExample();
        PageView pageView = new PageView(pageNo, pageSize);
        example.setPageView(pageView);
        TAdayoIncludeSupExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        if (!configService.isLeaderOrAdmin()) {
            //查看自己数据
            User user = SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        List<TAdayoIncludeSup> list = includeSupMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * Unchanged rows are found by serializing the stored row and the incoming one to JSON and
     * comparing the strings, so any difference in representation counts as a change, for example
     * "5" against "5.0". If nothing is left the call fails. Otherwise validation and company
     * lookup run over the whole list before any write, so one bad row aborts the batch before
     * anything is written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateData(List<TAdayoIncludeSup> adayoIncludeSupList) {
        Boolean flag = configService.isLeaderOrAdmin();
        //过滤掉无任何改变的数据
        if (CollectionUtils.isNotEmpty(adayoIncludeSupList)) {
            adayoIncludeSupList = adayoIncludeSupList.stream().filter(adayoIncludeSup -> {
                // Rows without an id, or whose id no longer exists, are kept as new data.
                if (StringUtils.isNotEmpty(adayoIncludeSup.getId())) {
                    TAdayoIncludeSup includeSup = includeSupMapper.selectByPrimaryKey(adayoIncludeSup.getId());
                    if (includeSup != null) {
                        String oracleJson = JSONObject.toJSONString(includeSup);
                        String nativeJson = JSONObject.toJSONString(adayoIncludeSup);
                        if (oracleJson.equals(nativeJson)) {
                            return false;
                        }
                    }
                }
                return true;
            }).collect(Collectors.toList());
        }

        if (CollectionUtils.isEmpty(adayoIncludeSupList)) {
            throw new CommonException("无数据更新,无法保存修改");
        }
        vaildData(adayoIncludeSupList);
        setCompanyInfo(adayoIncludeSupList);
        Date now = new Date();
        User user = SpringSecurityUtils.getLoginUser();
        // Every row ends up as a fresh insert. If two rows share SAP code S in one batch, the
        // second write deletes the first, so the last one wins.
        for (TAdayoIncludeSup adayoIncludeSup : adayoIncludeSupList) {
            adayoIncludeSup.setIsEnable(1L);
            if (flag) {
                adayoIncludeSup.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
                adayoIncludeSup.setApprovalDate(now);
                adayoIncludeSup.setApprovalUser(user.getNickName());
                operateLeader(adayoIncludeSup, user, now);
            } else {
                adayoIncludeSup.setStatus(SupAndMatStatusEnum.UN_APPROVE.getCode());
                operateUser(adayoIncludeSup);
            }
        }
        return "操作成功";
    }

    /**
     * Replaces any pending row with the same SAP code by this one and leaves the approved row of
     * that code until allowData promotes the new row. The id is cleared so insertSelective omits
     * it and a new row is created even when an existing row is edited. If the edited original was
     * pending, the delete removes it; if it was approved, it stays.
     */
    private void operateUser(TAdayoIncludeSup adayoIncludeSup) {
        adayoIncludeSup.setStatus(SupAndMatStatusEnum.UN_APPROVE.getCode());
        TAdayoIncludeSupExample example = new TAdayoIncludeSupExample();
        //删除同SAP编码的未审批数据
        example.createCriteria().andCompanySapCodeEqualTo(adayoIncludeSup.getCompanySapCode()).andStatusEqualTo(SupAndMatStatusEnum.UN_APPROVE.getCode());
        includeSupMapper.deleteByExample(example);
        adayoIncludeSup.setId(null);
        includeSupMapper.insertSelective(adayoIncludeSup);
    }

    /**
     * Deletes every row with this SAP code, pending or approved, then inserts the incoming data as
     * the only row for that code, already approved. Clearing the id makes the insert create a new
     * row rather than reuse the edited row's id.
     */
    private void operateLeader(TAdayoIncludeSup adayoIncludeSup, User user, Date now) {
        adayoIncludeSup.setStatus(SupAndMatStatusEnum.APPROVED.getCode());
        adayoIncludeSup.setApprovalDate(now);
        adayoIncludeSup.setApprovalUser(user.getNickName());
        TAdayoIncludeSupExample example = new TAdayoIncludeSupExample();
        example.createCriteria().andCompanySapCodeEqualTo(adayoIncludeSup.getCompanySapCode());
        //先删除 ，防止一个接口 有重复的sap编码
        includeSupMapper.deleteByExample(example);
        adayoIncludeSup.setId(null);
        includeSupMapper.insertSelective(adayoIncludeSup);
    }

    /**
     * Builds a single delete from the id list. Entries without an id are ignored, and if none
     * remain the method returns success without touching the table. For non-leaders the purchaser
     * filter makes ids of other users' rows match nothing, so those rows are skipped without an
     * error.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(List<TAdayoIncludeSup> adayoIncludeSupList) {
        if (CollectionUtils.isEmpty(adayoIncludeSupList)) {
            throw new CommonException("数据不能为空");
        }
        //过滤掉id为空的
        List<String> ids = adayoIncludeSupList.stream().filter(item -> !StringUtils.isEmpty(item.getId())).map(item -> item.getId()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ids)) {
            return "操作成功";
        }
        TAdayoIncludeSupExample example = new TAdayoIncludeSupExample();
        TAdayoIncludeSupExample.Criteria criteria = example.createCriteria().andIdIn(ids);
        if (!configService.isLeaderOrAdmin()) {
            //只能删除自己数据
            User user = SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        includeSupMapper.deleteByExample(example);
        return "操作成功";
    }

    /**
     * Any failure in parsing, validation or saving is logged and rethrown as a CommonException
     * carrying the original message, which rolls back the whole import. addOrUpdateData is called
     * through this, so it runs inside this method's transaction and does not start its own.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String importExcel(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        //创建表头
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        try {
            // Parses the first sheet into entity objects using the column list from
            // createExcelHeaderColumn, the same list that builds the template.
            List<TAdayoIncludeSup> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, TAdayoIncludeSup.class);
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("导入数据不能为空");
            }
            this.addOrUpdateData(list);
            return "操作成功";
        } catch (Exception e) {
            logger.error("[供应商级纳入参数]excel导入失败", e);
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * Sends an .xls download built from the shared column list and an empty data list. reset
     * clears any buffered output and headers first. The file name is URL-encoded so the non-ASCII
     * name fits in the Content-Disposition header.
     */
    @Override
    public void getImportExcelTemplate(HttpServletResponse response) {
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        OutputStream outputStream = null;
        WritableWorkbook writableWorkbook = null;
        try {
            response.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("导入模板.xls", "UTF-8") + "\";");
            response.setHeader("Content-Disposition", header.toString());
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            outputStream = response.getOutputStream();
            writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, new ArrayList<>(), "导入模板", null, 0);
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same filter and role scoping as selectByPage but without a PageView, so every
     * matching row is loaded and written into one workbook. The headers are set before the output
     * stream is taken because they cannot change once the response is committed.
     */
    @Override
    public void exportExcel(QueryParamWapper wapper, HttpServletResponse httpResponse) {
        TAdayoIncludeSupExample example = new TAdayoIncludeSupExample();
        TAdayoIncludeSupExample.Criteria criteria = example.createCriteria();
        CriteriaUtils.addExample(example, wapper);
        if (!configService.isLeaderOrAdmin()) {
            //查看自己数据
            User user = SpringSecurityUtils.getLoginUser();
            criteria.andPurUserEqualTo(user.getLoginName());
        }
        List<TAdayoIncludeSup> dataList = includeSupMapper.selectByExample(example);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        try {
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            header.append("filename=\"" + URLEncoder.encode("供应商级纳入参数.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = httpResponse.getOutputStream();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, dataList, "供应商级纳入参数", null, 0);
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
     * Accepts exactly one uploaded part. Since the size is checked first, the loop runs once and
     * leaves file holding that single entry. The extension check is case-sensitive, so "a.XLS" and
     * "a.xlsx" are rejected.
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
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }

    /**
     * Splits a list into consecutive sublists of groupSize elements, with the last one shorter.
     * With 7 elements and groupSize 3, num is (7 + 2) / 3 = 3 and the groups are [0,3), [3,6) and
     * [6,7). Each group is a subList view backed by the input list.
     */
    private <T> List<List<T>> splitList(List<T> list, int groupSize) {
        int length = list.size();
        // 计算可以分成多少组
        int num = (length + groupSize - 1) / groupSize;
        List<List<T>> newList = new ArrayList<>(num);
        for (int i = 0; i < num; i++) {
            // 开始位置
            int fromIndex = i * groupSize;
            // 结束位置
            int toIndex = (i + 1) * groupSize < length ? (i + 1) * groupSize : length;
            newList.add(list.subList(fromIndex, toIndex));
        }
        return newList;
    }


    /**
     * Fills supplier name and SRM company code from the SAP-to-company relation table, using the
     * first enabled relation. Results are cached per SAP code, so a batch with repeated codes
     * queries once per distinct code. A code with no enabled relation gets a placeholder Company
     * with name and code "无", and that placeholder is cached too.
     */
    private void setCompanyInfo(List<TAdayoIncludeSup> adayoIncludeSupList) {
        // 设置供应商名称 ， SRM编码
        if (CollectionUtils.isEmpty(adayoIncludeSupList)) {
            return;
        }
        Map<String, Company> sapMapping = new HashMap<>();
        for (TAdayoIncludeSup adayoIncludeSup : adayoIncludeSupList) {
            String sapCode = adayoIncludeSup.getCompanySapCode();
            if (StringUtils.isEmpty(sapCode)) {
                //前面已经校验过该字段
                return;
            }
            Company company = sapMapping.get(sapCode);
            if (company == null) {
                //去关系表查询
                CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
                sapRelationExample.createCriteria().andSapSupplierCodeEqualTo(sapCode).andIsEnableEqualTo(1);
                List<CompanySapRelation> companySapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);
                Company temp;
                if (!CollectionUtils.isEmpty(companySapRelationList)) {
                    CompanySapRelation companySapRelation = companySapRelationList.get(0);
                    temp = companyMapper.selectByPrimaryKey(companySapRelation.getCompanyId());
                } else {
                    temp = new Company();
                    temp.setCompanyCode("无");
                    temp.setCompanyName("无");
                }

                adayoIncludeSup.setCompanyName(temp.getCompanyName());
                adayoIncludeSup.setCompanySrmCode(temp.getCompanyCode());
                sapMapping.put(sapCode, temp);
            } else {
                adayoIncludeSup.setCompanyName(company.getCompanyName());
                adayoIncludeSup.setCompanySrmCode(company.getCompanyCode());
            }
        }
    }


    /**
     * Checks each row and normalizes it in place, throwing a CommonException that names the row's
     * SAP code at the first failure. Empty numeric fields become "0", purchaser codes are
     * lower-cased and trimmed, and a null loss reason becomes an empty string.
     */
    private void vaildData(List<TAdayoIncludeSup> adayoIncludeSupList) {
        if (CollectionUtils.isEmpty(adayoIncludeSupList)) {
            throw new CommonException("数据不能为空");
        }
        //非管理员，或者非leader只能导入自己数据  ， 管理员默认填写SAP编码就行
        User user = SpringSecurityUtils.getLoginUser();
        Boolean flag = configService.isLeaderOrAdmin();
        //校验采购员是否存在
        Map<String, Integer> userMapping = new HashMap<>();
        for (TAdayoIncludeSup adayoIncludeSup : adayoIncludeSupList) {
            if (StringUtils.isEmpty(adayoIncludeSup.getCompanySapCode())) {
                throw new CommonException("SAP编码不能为空");
            }
            //提前打单
            if (StringUtils.isEmpty(adayoIncludeSup.getPrintOrderDay())) {
                adayoIncludeSup.setPrintOrderDay("0");
            } else {
                // A numeric day count other than zero needs a reason. Zero is tested with
                // compareTo, so "0", "0.0" and "-0" all pass without a reason, while "2" with an
                // empty reason is rejected.
                if (pattern.matcher(adayoIncludeSup.getPrintOrderDay()).matches()) {
                    BigDecimal bigDecimal = new BigDecimal(adayoIncludeSup.getPrintOrderDay());
                    //打单天数不为0必须填写原因
                    if (BigDecimal.ZERO.compareTo(bigDecimal) != 0 && StringUtils.isEmpty(adayoIncludeSup.getPrintOrderReason())) {
                        String msg = String.format("【SAP编码->%s】提前打单依据不能为空", adayoIncludeSup.getCompanySapCode());
                        throw new CommonException(msg);
                    }
                } else {
                    // 非数字填写X
                    if (!"x".equalsIgnoreCase(adayoIncludeSup.getPrintOrderDay())) {
                        String msg = String.format("【SAP编码->%s】提前打单天数非数字或'x'", adayoIncludeSup.getCompanySapCode());
                        throw new CommonException(msg);
                    }
                    //必须填写原因
                    if (StringUtils.isEmpty(adayoIncludeSup.getPrintOrderReason())) {
                        String msg = String.format("【SAP编码->%s】提前打单依据不能为空", adayoIncludeSup.getCompanySapCode());
                        throw new CommonException(msg);
                    }
                }
            }

            // Receiving days only need to be numeric. No reason is required for any value, and "x"
            // is rejected here.
            if (StringUtils.isEmpty(adayoIncludeSup.getReceivingDay())) {
                adayoIncludeSup.setReceivingDay("0");
            } else {
                if (!pattern.matcher(adayoIncludeSup.getReceivingDay()).matches()) {
                    String msg = String.format("【SAP编码->%s】收货处理天数非数字", adayoIncludeSup.getCompanySapCode());
                    throw new CommonException(msg);
                }
            }

            //为空从当前人员中获取
            if (StringUtils.isEmpty(adayoIncludeSup.getPurUser())) {
                // A purchaser filled in from the login user is not checked against the user table.
                adayoIncludeSup.setPurUser(user.getLoginName());
            } else {
                // Lower-casing before the cache lookup and the query means "AB12 " and "ab12"
                // share one cache entry and are both looked up as "ab12".
                String purUser = adayoIncludeSup.getPurUser().toLowerCase().trim();
                adayoIncludeSup.setPurUser(purUser);
                // Leaders and admins may name any purchaser, while others may only name
                // themselves, compared case-insensitively. In both cases a named purchaser must
                // exist as a login name. The count is cached, so each distinct purchaser is
                // queried once per batch.
                if (!flag && !purUser.equalsIgnoreCase(user.getLoginName())) {
                    String msg = String.format("【SAP编码->%s】采购员非本人，无法操作", adayoIncludeSup.getCompanySapCode());
                    throw new CommonException(msg);
                } else {
                    Integer userCount = userMapping.get(purUser);
                    if (userCount == null) {
                        UserExample userExample = new UserExample();
                        userExample.createCriteria().andLoginNameEqualTo(purUser);
                        int count = (int) userMapper.countByExample(userExample);
                        if (count == 0) {
                            String msg = String.format("【SAP编码->%s】不存在采购员工号->%s", adayoIncludeSup.getCompanySapCode(), purUser);
                            throw new CommonException(msg);
                        } else {
                            userMapping.put(purUser, count);
                        }
                    }
                }
            }

            if (adayoIncludeSup.getLossReason() == null) {
                adayoIncludeSup.setLossReason("");
            }
            // Loss amount follows the print-order numeric rule without the "x" option: a
            // non-numeric value fails, and a non-zero amount needs a loss reason.
            if (StringUtils.isEmpty(adayoIncludeSup.getLossAmount())) {
                adayoIncludeSup.setLossAmount("0");
            } else {
                if (!pattern.matcher(adayoIncludeSup.getLossAmount()).matches()) {
                    String msg = String.format("【SAP编码->%s】备损量非数字", adayoIncludeSup.getCompanySapCode());
                    throw new CommonException(msg);
                } else {
                    BigDecimal bigDecimal = new BigDecimal(adayoIncludeSup.getLossAmount());
                    //不为0必须填写原因
                    if (BigDecimal.ZERO.compareTo(bigDecimal) != 0 && StringUtils.isEmpty(adayoIncludeSup.getLossReason())) {
                        String msg = String.format("【SAP编码->%s】备损量依据不能为空", adayoIncludeSup.getCompanySapCode());
                        throw new CommonException(msg);
                    }
                }
            }


        }
    }

    /**
     * The eight entries map sheet titles to entity property names. Their order sets the column
     * order of the template and the export, and the importer parses with the same list, so a
     * change here affects all three.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("SAP编码", "companySapCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("提前打单天数依据", "printOrderReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("提前打单天数", "printOrderDay"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("收货处理天数", "receivingDay"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备损量依据", "lossReason"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备损量", "lossAmount"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购员(工号)", "purUser"));
        return titleAndModelKeys;
    }
}
