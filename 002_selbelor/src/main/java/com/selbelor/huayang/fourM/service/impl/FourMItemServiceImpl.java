/*
 * Manages the line items of a 4M report, one per supplier under a parent report, through listing,
 * creation, deletion, Excel export and a status workflow. Every change of status or attachment
 * goes through changeStatusAndDatail. It appends a timestamped entry to the item's JSON "detail"
 * log, saves the row at once, and gathers the notification mails that the new status calls for,
 * then sends them in one batch. The statuses are the codes 0 to 4 that statusConverter shows: not
 * submitted, awaiting supplier, awaiting purchaser, purchaser rejected and complete. The "sqe"
 * field holds a JSON array of people, which the listing and the export refresh from the company's
 * current SQE directors before returning.
 */
package com.selbelor.huayang.fourM.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.msg.Message;
import com.selbelor.base.msg.mail.service.ImMailService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.fourM.dao.TBaseFourMDao;
import com.selbelor.huayang.fourM.dao.TBaseFourMItemDao;
import com.selbelor.huayang.fourM.entity.TBaseFourM;
import com.selbelor.huayang.fourM.entity.TBaseFourMExample;
import com.selbelor.huayang.fourM.entity.TBaseFourMItem;
import com.selbelor.huayang.fourM.entity.TBaseFourMItemExample;
import com.selbelor.huayang.fourM.service.FourMItemService;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class FourMItemServiceImpl implements FourMItemService {

    @Resource
    private TBaseFourMItemDao tBaseFourMItemDao;

    @Resource
    private TBaseFourMDao tBaseFourMDao;

    @Resource
    private CompanySapRelationService companySapRelationService;

    @Resource
    private UserService userService;

    @Resource
    private ImMailService iMailService;

    @Resource
    private CompanyPurRefService companyPurRefService;

    @Resource
    private CompanyService companyService;

    @Resource
    private CompanyAuthService companyAuthService;

    @Resource
    private CompanyMapper companyMapper;

    /**
     * SimpleDateFormat is not thread-safe, and this instance is static and shared by every
     * request, so it is only ever used through formatDate, which locks on it.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

    protected Logger logger = LoggerFactory.getLogger(FourMItemServiceImpl.class);

    /**
     * Serialises use of a shared formatter by locking on the formatter itself, so the two static
     * formats never block each other.
     */
    private static String formatDate(SimpleDateFormat format, Date date) {
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * The sqe argument is free text matched against company nick names, not a person. When it is
     * given, it narrows the query to those companies' codes before the wrapper's filters are added
     * and the paged query runs.
     */
    @Override
    public PageView<TBaseFourMItem> selectFourMItemPage(int pageSize, int pageNo, String sqe, QueryParamWapper wapper) {

        TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();

        PageView<TBaseFourMItem> pageView = tBaseFourMItemExample.getPageView();

        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);


        if(sqe != null ){
            List<Company> companyList = companyMapper.selectCompanyByNickName("%"+sqe+"%");
            List<String> companyCodeList = null;
            if(!CollectionUtils.isEmpty(companyList)){
                companyCodeList = companyList.stream().filter(item->item.getCompanyCode()!=null).map(Company::getCompanyCode).distinct().collect(Collectors.toList());
            }
            // No company code matched, so the method returns an empty page without running the
            // item query at all.
            if(CollectionUtils.isEmpty(companyCodeList)){
                pageView.setQueryResult(new ArrayList<>());
                return pageView;
            }
            tBaseFourMItemExample.createCriteria().andCompanyCodeIn(companyCodeList);
        }

        CriteriaUtils.addExample(tBaseFourMItemExample,wapper);

        List<TBaseFourMItem> tBaseFourMItemList = tBaseFourMItemDao.selectByExampleByPage(tBaseFourMItemExample);


        // Replaces each returned item's sqe with the company's current directors as JSON; this
        // only changes the returned objects and is not saved. Items whose company or directors
        // cannot be found are logged and keep their stored sqe value.
        for (TBaseFourMItem item : tBaseFourMItemList) {
            Company company = companyService.queryCompanyByCode(item.getCompanyCode());
            if(company == null){
                logger.error("[4M]未找到SRM编码->{}对应的供应商主数据",item.getCompanyCode());
                continue;
            }

            List<Director> sqes = companyAuthService.getSqeByCompanyId(company.getId());
            if(CollectionUtils.isEmpty(sqes)){
                logger.error("[4M]未找到SRM编码->{}对应的SQE担当",item.getCompanyCode());
                continue;
            }

            item.setSqe(JSONObject.toJSONString(sqes));
        }

        pageView.setQueryResult(tBaseFourMItemList);
        return pageView;
    }

    /**
     * Logs an attachment change: type "0" records a deletion and any other value an upload, both
     * with the file name. It needs a logged-in user, because the nickname is read with no null
     * check.
     */
    @Override
    public int updateFourMItemById(TBaseFourMItem tBaseFourMItem, String type, String fileName) {
        // The upload time is set before changeStatusAndDatail runs, so its selective update
        // already writes it. Passing a null status leaves the status unchanged and sends no mail;
        // the final update repeats the write and returns its row count.
        tBaseFourMItem.setUploadTime(new Date());
        StringBuffer stringBuffer = new StringBuffer();
        if("0".equals(type)){
            stringBuffer.append(SpringSecurityUtils.getLoginUser().getNickName()).append("删除了附件-").append(fileName);
        }else {
            stringBuffer.append(SpringSecurityUtils.getLoginUser().getNickName()).append("上传了附件-").append(fileName);
        }

        changeStatusAndDatail(Arrays.asList(tBaseFourMItem),stringBuffer.toString(),null);

        return tBaseFourMItemDao.updateByPrimaryKeySelective(tBaseFourMItem);
    }


    /**
     * Moves the whole batch to the target status in type, or moves none of it. Only these moves
     * are allowed: 0 to 1, 1 or 3 to 2, 2 to 3, and 2 to 4. Statuses are read from the objects
     * passed in rather than reloaded, so the caller must pass current ones. Problems come back as
     * message strings, not exceptions; a thrown exception rolls the transaction back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String changeStatus(List<TBaseFourMItem> tBaseFourMItems, String type, String reason) {

        StringBuffer stringBuffer = null;

        User user = SpringSecurityUtils.getLoginUser();
        String name = "System";

        if(user != null){
            name = user.getNickName();
        }

        switch (type) {
            case "1":
                //本来状态
                List<String> shipCodes1 = Arrays.asList("0");

                // A true result means at least one item is outside the allowed source statuses,
                // and the whole batch is refused without any update.
                if( changeStatusCheckNq(tBaseFourMItems,shipCodes1)){
                    return "已提交，请勿重复提交";
                }

                stringBuffer = new StringBuffer();
                stringBuffer.append(name).append("发送给供应方");

                changeStatusAndDatail(tBaseFourMItems,stringBuffer.toString(),type);

                return "操作成功";
            case "2":  //供应方

                // Supplier submission needs every item fully filled in, meaning all five 4M flags
                // and the file. This check runs before the status check, so an incomplete batch
                // reports incompleteness even if it was already submitted.
                List<TBaseFourMItem> list = checkComplete(tBaseFourMItems);
                if(list.size()>0){
                    return "行项存在未完成";
                }

                //本来状态
                List<String> shipCodes2 = Arrays.asList("1","3");

                if(changeStatusCheckNq(tBaseFourMItems,shipCodes2)){
                    return "已提交，请勿重复提交";
                }

                // Both branches move the items to status 2. A null reason records a countermeasure
                // submission, while a non-null reason records an appeal and puts the reason on a
                // second line of the log entry.
                if(reason == null){
                    stringBuffer = new StringBuffer();
                    stringBuffer.append(name).append("提交对策");
                    changeStatusAndDatail(tBaseFourMItems,stringBuffer.toString(),type);
                    return "操作成功";
                }else {
                    stringBuffer = new StringBuffer();
                    stringBuffer.append(name).append("提交申诉").append("\n").append("申诉原因: ").append(reason);
                    changeStatusAndDatail(tBaseFourMItems,stringBuffer.toString(),type);
                    return "操作成功";
                }

            case "3": //驳回

                //本来状态
                List<String> shipCodes3 = Arrays.asList("2");

                // Rejection is allowed only from status 2. The reason is appended as given, so a
                // null reason appears in the log as the text "null".
                if(!changeStatusCheckNq(tBaseFourMItems,shipCodes3)){
                    stringBuffer = new StringBuffer();
                    stringBuffer.append(name).append("驳回对策").append("\n").append("驳回原因: ").append(reason);
                    changeStatusAndDatail(tBaseFourMItems,stringBuffer.toString(),type);
                    return "操作成功";
                }

                return "操作失败";
            case "4": //完成

                //本来状态
                List<String> shipCodes4 = Arrays.asList("2");

                // Approval also needs every item to be in status 2 and moves them to 4 with no
                // mail, because changeStatusAndDatail sends mail only for statuses 1 and 2.
                if(!changeStatusCheckNq(tBaseFourMItems,shipCodes4)){
                    stringBuffer = new StringBuffer();
                    stringBuffer.append(name).append("批准对策");
                    changeStatusAndDatail(tBaseFourMItems,stringBuffer.toString(),type);
                    return "操作成功";
                }

                return "操作失败";
            default:
                break;
        }

        return "操作失败";
    }

    /**
     * Creates one status-0 item under parentId for each supplier relation matching sapCodes, but
     * only when none of those codes already has an item under that parent. For example, with codes
     * A and B where B already exists, nothing is inserted and the method returns B's company name
     * followed by the "already exists" text.
     */
    @Override
    public String addFourMItem(String parentId, List<String> sapCodes) {

        TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();

        tBaseFourMItemExample.createCriteria().andParentIdEqualTo(parentId).andSapSupplierCodeIn(sapCodes);

        List<TBaseFourMItem> tBaseFourMItems = tBaseFourMItemDao.selectByExample(tBaseFourMItemExample);
        //只有全部都不存在时才插入

        if( tBaseFourMItems.size() == 0){
            CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
            sapRelationExample.createCriteria().andSapSupplierCodeIn(sapCodes);

            // There may be several relation rows for one SAP code, or none. Each matching row
            // becomes one item, so the number inserted follows the relations found, not the size
            // of sapCodes.
            List<CompanySapRelation> companySapRelations = companySapRelationService.queryAllObjByExample(sapRelationExample);

            TBaseFourMExample tBaseFourMExample = new TBaseFourMExample();
            tBaseFourMExample.createCriteria().andIdEqualTo(parentId);

            // The parent report supplies the fourMDate copied onto every new item, and a missing
            // parent stops the method before anything is built.
            TBaseFourM tBaseFourM = tBaseFourMDao.selectByPrimaryKey(parentId);

            if(tBaseFourM == null){
                return "报表不存在";
            }

            for (CompanySapRelation companySapRelation : companySapRelations) {
                TBaseFourMItem tBaseFourMItem = new TBaseFourMItem();
                tBaseFourMItem.setCompanyCode(companySapRelation.getCompanyCode());
                tBaseFourMItem.setCompanyName(companySapRelation.getCompanyName());
                tBaseFourMItem.setSapSupplierCode(companySapRelation.getSapSupplierCode());
                tBaseFourMItem.setStatus(Short.valueOf("0"));
                tBaseFourMItem.setParentId(parentId);
                tBaseFourMItem.setCreateMan(SpringSecurityUtils.getLoginUserId());
                tBaseFourMItem.setCreateTime(new Date());
                tBaseFourMItem.setFourMDate(tBaseFourM.getFourMDate());


                CompanyPurRefExample companyPurRefExample = new CompanyPurRefExample();
                // The initial sqe list comes from purchaser-side users linked to this supplier
                // company in the current project, stored as JSON objects with id and nickName.
                companyPurRefExample.createCriteria().andProjectIdEqualTo(ProjectUtils.getProjectId()).andSupCompanyIdEqualTo(companySapRelation.getCompanyId());
                List<CompanyPurRef> companyPurRefs = companyPurRefService.queryAllObjByExample(companyPurRefExample);

                List<String> userIds = new ArrayList<>();

                if(companyPurRefs != null){
                    userIds = companyPurRefs.stream().map(CompanyPurRef::getUserId).collect(Collectors.toList());
                }

                UserExample userExample = new UserExample();
                userExample.createCriteria().andIdIn(userIds);

                // The empty-id case skips the user query, so the query never runs with an empty IN
                // list; the item then gets "[]" as its sqe.
                List<com.selbelor.base.core.entity.user.User> users = userIds.isEmpty() ? new ArrayList<>() : userService.queryAllObjByExample(userExample);

                JSONArray jsonArray = new JSONArray();

                users.stream().forEach(item->{
                    JSONObject obj = new JSONObject();
                    obj.put("id",item.getId());
                    obj.put("nickName",item.getNickName());
                    jsonArray.add(obj);
                });

                tBaseFourMItem.setSqe(jsonArray.toJSONString());

                tBaseFourMItem.setId(UUIDGenerator.generateUUID());

                // New items go into the list returned by the existence query, which is empty at
                // this point, so that same list becomes the batch to insert.
                tBaseFourMItems.add(tBaseFourMItem);
            }

            try {
                tBaseFourMItemDao.insertBatch(tBaseFourMItems);
                return "操作成功";
            }catch (Exception e){
                // Marks the surrounding transaction rollback-only before rethrowing, so nothing
                // from the failed batch insert is committed.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                logger.error("批量插入操作失败");
                throw new CommonException("操作失败");
            }
        }else {
            //返回已存在的供应商名称
            List<String> companyName = tBaseFourMItems.stream().map(TBaseFourMItem::getCompanyName).collect(Collectors.toList());
            StringBuffer result = new StringBuffer();
            result.append(companyName.toString()).append("已存在");
            return result.toString();
        }
    }

    /**
     * Deletes by id without checking how many rows matched, so unknown or empty ids still return
     * success.
     */
    @Override
    public String deleteFourMItem(List<String> ids) {
        TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();
        tBaseFourMItemExample.createCriteria().andIdIn(ids);
        tBaseFourMItemDao.deleteByExample(tBaseFourMItemExample);
        return "操作成功";
    }

    /**
     * Loads every item of the parent report and refreshes each sqe the same way the paged listing
     * does. It then writes an .xls file straight to the response. If colSetting is empty, nothing
     * is written and no error is raised. Any failure, including a missing parent report, becomes a
     * CommonException for export failure.
     */
    @Override
    public void exportExcel(HttpServletResponse response, String parentId, String colSetting) {

        TBaseFourM tBaseFourM = tBaseFourMDao.selectByPrimaryKey(parentId);

        TBaseFourMItemExample tBaseFourMItemExample = new TBaseFourMItemExample();

        tBaseFourMItemExample.createCriteria().andParentIdEqualTo(parentId);

        List<TBaseFourMItem> tBaseFourMItems = tBaseFourMItemDao.selectByExample(tBaseFourMItemExample);

        if(!CollectionUtils.isEmpty(tBaseFourMItems)){
            for (TBaseFourMItem item : tBaseFourMItems) {
                Company company = companyService.queryCompanyByCode(item.getCompanyCode());
                if(company == null){
                    logger.error("[4M]未找到SRM编码->{}对应的供应商主数据",item.getCompanyCode());
                    continue;
                }

                List<Director> sqes = companyAuthService.getSqeByCompanyId(company.getId());
                if(CollectionUtils.isEmpty(sqes)){
                    logger.error("[4M]未找到SRM编码->{}对应的SQE担当",item.getCompanyCode());
                    continue;
                }

                item.setSqe(JSONObject.toJSONString(sqes));
            }
        }

        try{
            List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
            if(!StringUtils.isEmpty(colSetting)) {

                // Maps the 4M yes/no flags: 1 becomes yes, 0 becomes no, and null or any other
                // value becomes blank.
                ObjToStrConverter<Short> shortConverter = new ObjToStrConverter<Short>() {
                    @Override
                    public String convert(Short aShort, Object o, int i) {
                        if (Short.valueOf("1").equals(aShort)) {
                            return "是";
                        } else if (Short.valueOf("0").equals(aShort)) {
                            return "否";
                        } else {
                            return "";
                        }
                    }
                };

                ObjToStrConverter<Short> statusConverter = new ObjToStrConverter<Short>() {
                    @Override
                    public String convert(Short aShort, Object o, int i) {
                        // String.valueOf turns a null status into "null", which falls through to
                        // the blank default.
                        switch (String.valueOf(aShort)) {
                            case "0":
                                return "未提交";
                            case "1":
                                return "待供方确认";
                            case "2":
                                return "待购方确认";
                            case "3":
                                return "购方驳回";
                            case "4":
                                return "完成";
                            default:
                                return "";
                        }
                    }
                };

                // Joins the JSON log entries with a trailing slash: a detail of ["a","b"] exports
                // as "a/b/".
                ObjToStrConverter<String> detailConverter = new ObjToStrConverter<String>() {
                    @Override
                    public String convert(String s, Object o, int i) {
                        JSONArray jsonArray = JSONArray.parseArray(s);
                        List<String> strings = jsonArray.toJavaList(String.class);
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String str : strings) {
                            stringBuffer.append(str).append("/");
                        }
                        return stringBuffer.toString();
                    }
                };

                // Exports only each person's nickName, so an sqe of [{"id":"1","nickName":"X"}]
                // becomes "X/".
                ObjToStrConverter<String> sqeConverter = new ObjToStrConverter<String>() {
                    @Override
                    public String convert(String s, Object o, int i) {
                        JSONArray jsonArray = JSONArray.parseArray(s);
                        List<JSONObject> jsonObjects = jsonArray.toJavaList(JSONObject.class);
                        StringBuffer stringBuffer = new StringBuffer();
                        for (JSONObject jsonObject : jsonObjects) {
                            stringBuffer.append(jsonObject.getString("nickName")).append("/");
                        }
                        return stringBuffer.toString();
                    }
                };

                ObjToStrConverter<Date> fourMDateConverter = new ObjToStrConverter<Date>() {
                    @Override
                    public String convert(Date date, Object o, int i) {
                        return formatDate(dateFormat, date);
                    }
                };

                // colSetting is a JSON array of column definitions, parsed with net.sf.json into
                // TitleAndModelKey objects that fix both the order of columns and their titles.
                titleAndModelKeys = new ArrayList(net.sf.json.JSONArray.toCollection(net.sf.json.JSONArray.fromObject(colSetting), TitleAndModelKey.class));

                // Attaches a converter to each column whose model key names a coded field; any
                // other column uses the exporter's default conversion.
                for (TitleAndModelKey key : titleAndModelKeys) {
                    if ("members".equals(key.getModelKey())) {
                        key.setToStrConverter(shortConverter);
                    }
                    if ("machinery".equals(key.getModelKey())) {
                        key.setToStrConverter(shortConverter);
                    }
                    if ("materiel".equals(key.getModelKey())) {
                        key.setToStrConverter(shortConverter);
                    }
                    if ("measure".equals(key.getModelKey())) {
                        key.setToStrConverter(shortConverter);
                    }
                    if ("environment".equals(key.getModelKey())) {
                        key.setToStrConverter(shortConverter);
                    }
                    if ("status".equals(key.getModelKey())) {
                        key.setToStrConverter(statusConverter);
                    }
                    if ("detail".equals(key.getModelKey())) {
                        key.setToStrConverter(detailConverter);
                    }
                    if ("sqe".equals(key.getModelKey())) {
                        key.setToStrConverter(sqeConverter);
                    }
                    if ("fourMDate".equals(key.getModelKey())) {
                        key.setToStrConverter(fourMDateConverter);
                    }
                }

                // Resetting clears anything already buffered in the response, so the attachment
                // headers and the binary body are not mixed with earlier output.
                response.reset();
                StringBuffer header = new StringBuffer("attachment;");
                // The filename is the parent report's month in yyyy-MM form plus the 4M report
                // suffix. It is URL-encoded so the Chinese characters survive in the header.
                header.append("filename=\"" + URLEncoder.encode(formatDate(dateFormat, tBaseFourM.getFourMDate()) + "_4M报告.xls", "UTF-8") + "\";");

                response.setHeader("Content-Disposition",header.toString());
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/vnd.ms-excel");
                OutputStream outputStream = response.getOutputStream();
                // The workbook must be written before it is closed, and the stream is flushed
                // after writing so the client receives the whole file.
                WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, tBaseFourMItems, "4M报告", null, 0);
                writableWorkbook.write();
                outputStream.flush();
                writableWorkbook.close();
                outputStream.close();
            }

        }catch (Exception e){
            e.printStackTrace();
            throw new CommonException("导出excel失败");
        }
    }

    /**
     * Builds, but does not send, the mail telling a supplier that an item awaits it. It returns
     * null if the item is gone.
     */
    @Override
    public MimeMessage getCreateMail(String id) {
        TBaseFourMItem tBaseFourMItem = tBaseFourMItemDao.selectByPrimaryKey(id);
        if(tBaseFourMItem==null){
            logger.error("4m报表未填写行项ID:{}邮件发送失败,行项不存在", id);
            return null;
        }
        Message<TBaseFourMItem> msg = Message.init(tBaseFourMItem);

        //按供应商编码及编码加q查找供应商账号
        UserExample example = new UserExample();

        UserExample.Criteria criteria = example.createCriteria();

        // Supplier accounts are found by login name, which must equal the company code or the code
        // plus "q". For example, code S001 matches accounts S001 and S001q.
        criteria.andLoginNameIn(Arrays.asList(tBaseFourMItem.getCompanyCode(),tBaseFourMItem.getCompanyCode()+"q"));

        List<com.selbelor.base.core.entity.user.User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(example);

        List<String> companyUserId = users.stream().map(com.selbelor.base.core.entity.user.User::getId).collect(Collectors.toList());

        logger.info("4m报表未填写行项ID:{},供应商邮件接收者ID:{}",id,companyUserId);


        return iMailService.getSimpleMail(companyUserId, "FOUR_M_SEND", msg);
    }

    /**
     * Builds the overdue mail for the supplier accounts. When the item has a stored sqe, the
     * company's current SQE directors are added as recipients. A missing company makes the whole
     * method return null, so the supplier gets no mail either.
     */
    @Override
    public MimeMessage getMailOver(String id) {
        TBaseFourMItem tBaseFourMItem = tBaseFourMItemDao.selectByPrimaryKey(id);
        if(tBaseFourMItem==null){
            logger.error("4m报表逾期行项ID:{}邮件发送失败,行项不存在", id);
            return null;
        }

        //按供应商编码及编码加q查找供应商账号
        UserExample example = new UserExample();

        UserExample.Criteria criteria = example.createCriteria();

        criteria.andLoginNameIn(Arrays.asList(tBaseFourMItem.getCompanyCode(),tBaseFourMItem.getCompanyCode()+"q"));

        List<com.selbelor.base.core.entity.user.User> users = SpringContextHolder.getOneBean(UserService.class).queryAllObjByExample(example);

        List<String> userId = users.stream().map(com.selbelor.base.core.entity.user.User::getId).collect(Collectors.toList());

        logger.info("4m报表逾期行项ID:{},供应商邮件接收者ID:{}",id,userId);

        // SQE 邮箱获取
        if( tBaseFourMItem.getSqe() != null){

            Company company = companyService.queryCompanyByCode(tBaseFourMItem.getCompanyCode());
            if(company == null){
                logger.error("[4M]未找到SRM编码->{}对应的供应商主数据",tBaseFourMItem.getCompanyCode());
                return null;
            }

            // The stored sqe value only decides whether SQE people are added. The recipients
            // themselves are always looked up fresh from the company's directors.
            List<Director> jsonObjects = companyAuthService.getSqeByCompanyId(company.getId());
            if(!CollectionUtils.isEmpty(jsonObjects)){
                List<String> sqeUserId = jsonObjects.stream().map(jsonObject -> jsonObject.getId()).collect(Collectors.toList());
                logger.info("4m报表逾期行项ID:{},SQE担当邮件接收者ID:{}",id,sqeUserId);
                userId.addAll(sqeUserId);
            }else {
                logger.error("[4M]未找到SRM编码->{}对应的SQE担当",tBaseFourMItem.getCompanyCode());
            }

        }

        Message<TBaseFourMItem> msg = Message.init(tBaseFourMItem);

        return iMailService.getSimpleMail(userId, "FOUR_M_SEND_OVER", msg);
    }

    /**
     * Builds one SQE mail per director, each with a JSON payload of id, nickName and the item's
     * company name. It returns null if the item or company is missing, and an empty list if sqe is
     * null or the company has no directors.
     */
    @Override
    public List<MimeMessage> getMailSQE(String id) {
        TBaseFourMItem tBaseFourMItem = tBaseFourMItemDao.selectByPrimaryKey(id);

        if(tBaseFourMItem==null){
            logger.error("4m报表已填写行项ID:{}邮件发送失败,行项不存在", id);
            return null;
        }

        List<MimeMessage> mimeMessages = new ArrayList<>();
        if( tBaseFourMItem.getSqe() != null){
            Company company = companyService.queryCompanyByCode(tBaseFourMItem.getCompanyCode());
            if(company == null){
                logger.error("[4M]未找到SRM编码->{}对应的供应商主数据",tBaseFourMItem.getCompanyCode());
                return null;
            }

            List<Director> directors = companyAuthService.getSqeByCompanyId(company.getId());
            if(!CollectionUtils.isEmpty(directors)){
                for (Director director : directors) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id",director.getId());
                    jsonObject.put("nickName",director.getNickName());
                    jsonObject.put("companyName",tBaseFourMItem.getCompanyName());
                    Message<JSONObject> msg = Message.init(jsonObject);
                    String sqeUserId = director.getId();
                    logger.info("4m报表已填写行项ID:{},SQE担当邮件接收者ID:{}",id,sqeUserId);
                    MimeMessage mimeMessage = iMailService.getSimpleMail(Arrays.asList(sqeUserId), "FOUR_M_SEND_SQE", msg);
                    // A template call that yields null is skipped, so the list holds only real
                    // messages.
                    if(mimeMessage!=null){
                        mimeMessages.add(mimeMessage);
                    }
                }
            }
        }

        return mimeMessages;
    }

    /**
     * Returns the items that still lack any of the five 4M flags or the attachment. The list is
     * empty when every item is complete.
     */
    private List<TBaseFourMItem> checkComplete(List<TBaseFourMItem> tBaseFourMItems) {
        List<TBaseFourMItem> list = tBaseFourMItems.stream().filter(item -> {
            if(item.getMembers() == null || item.getMachinery()== null || item.getMateriel() == null
                    || item.getMeasure()== null || item.getEnvironment()==null|| item.getFourMFile()==null){
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        return list != null ? list : new ArrayList<>();
    }

    //存在状态不在types中的行项时返回true
    private Boolean changeStatusCheckNq(List<TBaseFourMItem> tBaseFourMItems,List<String> types) {
        // A null status becomes the text "null", which is never in types, so an item with no
        // status always counts as outside the allowed set.
        List<TBaseFourMItem> list = tBaseFourMItems.stream().filter(item -> {
            if (!types.contains(String.valueOf(item.getStatus()))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if(list.size() > 0){
            return true;
        }
        return false;
    }


    /**
     * Applies one log message, and the status when one is given, to each item, saving every row as
     * it goes. Then it sends all gathered mail in a single call. Status "1" builds supplier mail
     * and "2" builds SQE mail; any other status or null sends nothing. Each mail is built after
     * its row is saved, so it reads the updated item.
     */
    public void changeStatusAndDatail(List<TBaseFourMItem> tBaseFourMItems,String msg,String status){
        User user = SpringSecurityUtils.getLoginUser();
        String name = "System";

        if(user != null){
            name = user.getNickName();
        }

        StringBuffer stringBuffer = new StringBuffer();
        // Prefixes the message with a yyyy-MM-dd HH:mm:ss timestamp, so each detail entry reads as
        // the time, a space, then the text.
        stringBuffer.append(formatDate(simpleDateFormat, new Date())).append(" ").append(msg);

        msg = stringBuffer.toString();

        List<MimeMessage> mimeMessageList = new ArrayList<>();
        for (TBaseFourMItem tBaseFourMItem : tBaseFourMItems) {

            if(status!=null){
                tBaseFourMItem.setStatus(Short.valueOf(status));
            }
            String detail = tBaseFourMItem.getDetail();

            // Appends to the existing JSON log, or starts a new one-entry array when detail is
            // null, so the log only grows. For example, a null detail becomes an array holding
            // just this entry.
            if(detail != null ) {
                JSONArray jsonArray = JSONObject.parseArray(detail);
                jsonArray.add(msg);

                tBaseFourMItem.setDetail(jsonArray.toJSONString());
            }else {
                JSONArray jsonArray = new JSONArray();
                jsonArray.add(msg);

                tBaseFourMItem.setDetail(jsonArray.toJSONString());
            }

            tBaseFourMItem.setUpdateTime(new Date());
            // updateMan stores the nickname, or "System" when no one is logged in, whereas
            // addFourMItem stores the user id in createMan.
            tBaseFourMItem.setUpdateMan(name);

            tBaseFourMItemDao.updateByPrimaryKeySelective(tBaseFourMItem);

            //发送邮件
            if("1".equals(status)){
                MimeMessage mimeMessage = getCreateMail(tBaseFourMItem.getId());
                if(mimeMessage!=null){
                    mimeMessageList.add(mimeMessage);
                }
            }

            if("2".equals(status)){
                List<MimeMessage> mimeMessages = getMailSQE(tBaseFourMItem.getId());
                if(!CollectionUtils.isEmpty(mimeMessages)){
                    mimeMessageList.addAll(mimeMessages);
                }
            }
        }

        // Called once after every row is saved, even when no mail was gathered, so mail goes out
        // only after the whole batch is updated.
        iMailService.sendSimpleMailAll(mimeMessageList);
    }
}
