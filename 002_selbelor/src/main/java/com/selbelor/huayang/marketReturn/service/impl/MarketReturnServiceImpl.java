/*
 * Implements the market return bills: creating, paging and exporting them, uploading 8D report
 * files, changing their status, and building a single sign-on link into K3. Each bill keeps two
 * JSON arrays as text: report8d holds the uploaded file records, and detail holds log lines that
 * every write extends through addLog. Updates load the stored bill with queryById, then send a new
 * record that holds only the id and the changed fields to updateByPrimaryKeySelective. The K3
 * settings are read once, when the class loads, from the service_sap resource bundle.
 */
package com.selbelor.huayang.marketReturn.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.quality.report.entity.Upload8DReport;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.marketReturn.dao.TAdayoMarketReturnDao;
import com.selbelor.huayang.marketReturn.entity.TAdayoMarketReturnExample;
import com.selbelor.huayang.marketReturn.entity.TAdayoMarketReturnWithBLOBs;
import com.selbelor.huayang.marketReturn.service.MarketReturnService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
public class MarketReturnServiceImpl implements MarketReturnService {

    private static final Logger logger = LoggerFactory.getLogger(MarketReturnServiceImpl.class);

    /** The K3 Cloud server (the address the login URL is under) and the K3 account of service_sap. */
    private static String k3ServerUrl;
    private static String k3AcctId;
    private static String k3UserName;
    private static String k3Password;
    private static String k3Lcid;

    static {
        // If the bundle or any of these keys is missing, ResourceBundle throws
        // MissingResourceException during class initialisation, so the service cannot be created
        // without them.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        String loginUrl = rb.getString("soap.face.sealif.loginurl");
        // This keeps the login URL up to and including its last slash, so a/b/login gives a/b/;
        // with no slash, lastIndexOf is -1 and the base becomes empty.
        k3ServerUrl = loginUrl.substring(0, loginUrl.lastIndexOf('/') + 1);
        k3AcctId = rb.getString("soap.face.sealif.loginparam");
        k3UserName = rb.getString("soap.face.sealif.loginUsername");
        k3Password = rb.getString("soap.face.sealif.loginPassword");
        k3Lcid = rb.getString("soap.face.sealif.loginLcid");
    }

    @Resource
    private TAdayoMarketReturnDao tAdayoMarketReturnDao;

    @Override
    public ResponseResult<FileData> uploadFile(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        // The bill is checked before the files, so an unknown id answers 4001 even when no file
        // was sent.
        TAdayoMarketReturnWithBLOBs marketReturn = queryById(request.getParameter("id"));
        if (marketReturn == null) {
            return new ResponseResult<FileData>("4001", "市场退货单不存在: " + request.getParameter("id"), null);
        }
        if (MapUtils.isEmpty(fileMap)) {
            return new ResponseResult<FileData>("4002", "上传文件为空 ", null);
        }
        // Exactly one file is accepted: an empty map gives 4002, and two or more files give 4003.
        if (fileMap.size() > 1) {
            return new ResponseResult<FileData>("4003", "不接受多个文件上传 ", null);
        }
        MultipartFile file = fileMap.values().iterator().next();
        String fileSuffix = FilenameUtils.getExtension(file.getOriginalFilename());
        // A file with content but no extension, such as one named report, still fails with 4004.
        if (file.isEmpty() || StringUtils.isBlank(fileSuffix)) {
            return new ResponseResult<FileData>("4004", "不接受空文件或后缀名为空的文件 ", null);
        }
        FileData fileUpload = new FileData();
        fileUpload.setProjectId(ProjectUtils.getProjectId());
        fileUpload.setCompanyId(ProjectUtils.getCompanyId());
        fileUpload.setFileName(file.getOriginalFilename());
        // The suffix is stored in lower case, so PDF and pdf are kept alike.
        fileUpload.setFileSuffix(fileSuffix.toLowerCase());
        fileUpload.setIsEncrypt(request.getParameter("isEncrypt"));
        FileData result;
        try {
            result = FileManagerFactory.getFileManager().write(file, fileUpload);
        } catch (IOException e) {
            logger.error("上传文件失败->{}", e.getMessage());
            throw new CommonException("上传文件失败");
        }
        // The stored text is a JSON array of earlier uploads. When parsing gives null, as for a
        // bill with no report yet, a new array starts, and the new FileData is appended to
        // whichever array results.
        JSONArray report = JSONArray.parseArray(marketReturn.getReport8d());
        if (report == null) {
            report = new JSONArray();
        }
        report.add(result);
        // Only the id, report, log and update fields are set on this fresh record; all other
        // fields stay null on it.
        TAdayoMarketReturnWithBLOBs record = new TAdayoMarketReturnWithBLOBs();
        record.setId(marketReturn.getId());
        record.setReport8d(report.toJSONString());
        record.setDetail(addLog(marketReturn.getDetail(), "上传8D报告-" + result.getFileName()));
        record.setUpdateTime(new Date());
        record.setUpdateMan(operatorName());
        tAdayoMarketReturnDao.updateByPrimaryKeySelective(record);
        return ResponseResult.success(result);
    }

    @Override
    public String createMarketReturn(TAdayoMarketReturnWithBLOBs marketReturn) {
        // The SRM code is the only field checked, and a null bill fails with the same error.
        if (marketReturn == null || StringUtils.isBlank(marketReturn.getSrmCode())) {
            throw new CommonException("供应商SRM编码不能为空");
        }
        // Any id, report or log the caller sent is replaced: the bill gets a new UUID, no report,
        // and a log holding only the creation line.
        marketReturn.setId(UUIDGenerator.generateUUID());
        if (marketReturn.getStatus() == null) {
            // Status defaults to 0 only when the caller gives none.
            marketReturn.setStatus(Short.valueOf("0"));
        }
        marketReturn.setCreateTime(new Date());
        marketReturn.setReport8d(null);
        marketReturn.setDetail(addLog(null, "创建市场退货单"));
        tAdayoMarketReturnDao.insertSelective(marketReturn);
        return marketReturn.getId();
    }

    @Override
    public PageView<TAdayoMarketReturnWithBLOBs> selectByPage(int pageSize, int pageNo, QueryParamWapper wapper) {
        TAdayoMarketReturnExample example = new TAdayoMarketReturnExample();
        PageView<TAdayoMarketReturnWithBLOBs> pageView = new PageView<TAdayoMarketReturnWithBLOBs>(pageNo, pageSize);
        example.setPageView(pageView);
        // Newest bills come first; the wrapper's conditions are added after the order and page
        // view are set.
        example.setOrderByClause("CREATE_TIME DESC");
        CriteriaUtils.addExample(example, wapper);
        pageView.setQueryResult(tAdayoMarketReturnDao.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public String doAction(TAdayoMarketReturnWithBLOBs marketReturn, Short type, String reason) {
        // Only the id of the passed bill is used, and a null bill or blank id ends in the
        // missing-bill error.
        TAdayoMarketReturnWithBLOBs stored = queryById(marketReturn == null ? null : marketReturn.getId());
        if (stored == null) {
            throw new CommonException("市场退货单不存在");
        }
        // report8d is passed as null, so no report value is set on the update record.
        changeStatus(stored, type, "状态变更为" + type, reason, null);
        return "操作成功";
    }

    @Override
    public String finish(Upload8DReport upload8DReport, Short type, String reason) {
        // A null upload8DReport gives a null id, so queryById returns null and the error is thrown
        // before getReport is reached.
        TAdayoMarketReturnWithBLOBs stored = queryById(upload8DReport == null ? null : upload8DReport.getId());
        if (stored == null) {
            throw new CommonException("市场退货单不存在");
        }
        // A report sent in the request takes precedence over the stored one; a blank one falls
        // back to what uploadFile stored.
        String report = StringUtils.isNotBlank(upload8DReport.getReport()) ? upload8DReport.getReport() : stored.getReport8d();
        // An empty JSON array counts as no report: a stored [] with no report in the request is
        // rejected.
        if (StringUtils.isBlank(report) || "[]".equals(report)) {
            throw new CommonException("8D报告未上传");
        }
        changeStatus(stored, type, "审批8D报告,状态变更为" + type, reason, report);
        return "操作成功";
    }

    /**
     * Any non-null type becomes the new status. A non-blank reason goes on a new line of the same
     * log entry, after a reason label.
     */
    private void changeStatus(TAdayoMarketReturnWithBLOBs stored, Short type, String action, String reason, String report8d) {
        if (type == null) {
            throw new CommonException("状态不能为空");
        }
        TAdayoMarketReturnWithBLOBs record = new TAdayoMarketReturnWithBLOBs();
        record.setId(stored.getId());
        record.setStatus(type);
        record.setReport8d(report8d);
        record.setDetail(addLog(stored.getDetail(), StringUtils.isBlank(reason) ? action : action + "\n原因: " + reason));
        record.setUpdateTime(new Date());
        record.setUpdateMan(operatorName());
        tAdayoMarketReturnDao.updateByPrimaryKeySelective(record);
    }

    @Override
    public void exportExcel(HttpServletResponse response, String type, String colSetting) {
        // colSetting is a JSON array of title and model-key pairs that chooses and names the
        // columns; a blank value is rejected before any query.
        if (StringUtils.isBlank(colSetting)) {
            throw new CommonException("导出列设置为空");
        }
        TAdayoMarketReturnExample example = new TAdayoMarketReturnExample();
        example.setOrderByClause("CREATE_TIME DESC");
        TAdayoMarketReturnExample.Criteria criteria = example.createCriteria();
        // 供应商界面只导出当前公司的退货单
        if ("1".equals(type)) {
            Company company = CompanyUtils.currentCompany();
            // Other type values add no condition, so every bill is exported.
            criteria.andSrmCodeEqualTo(company == null ? "" : company.getCompanyCode());
        }
        // All matching bills are loaded at once, with their text columns, and no paging is
        // applied.
        List<TAdayoMarketReturnWithBLOBs> list = tAdayoMarketReturnDao.selectByExampleWithBLOBs(example);
        try {
            List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>(
                    net.sf.json.JSONArray.toCollection(net.sf.json.JSONArray.fromObject(colSetting), TitleAndModelKey.class));
            // reset clears earlier headers and buffered output. The file name is then URL-encoded
            // as UTF-8 before it goes into the Content-Disposition header.
            response.reset();
            response.setHeader("Content-Disposition", "attachment;filename=\"" + URLEncoder.encode("市场退货.xls", "UTF-8") + "\";");
            response.setCharacterEncoding("UTF-8");
            response.setContentType("application/vnd.ms-excel");
            OutputStream outputStream = response.getOutputStream();
            // The workbook is written and closed before the stream is closed. A failure at any
            // step, including a malformed colSetting, is logged and reported as a single
            // CommonException.
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, list, "市场退货", null, 0);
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
     * K3 Cloud's single sign-on address: html5/index.aspx?ud= with the login data (data centre,
     * user, app, signature, time, language) as Base64 JSON. The user is the current user's login
     * name; the data centre is the K3 account id of the settings, whose user name and password are
     * the app id and app secret; the signature is the SHA-256 of those values and the time, sorted
     * and joined.
     */
    @Override
    public String getK3LoginLink() {
        String userName = SpringSecurityUtils.getLoginUserName();
        if (StringUtils.isBlank(userName)) {
            throw new CommonException("获取登录人信息为空");
        }
        // The timestamp is in whole seconds, and the same string goes into both the signature and
        // the JSON.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String[] signed = {k3AcctId, userName, k3UserName, k3Password, timestamp};
        // The five values are sorted as strings before they are joined, so the signature depends
        // on the values alone and not on the order they are listed in.
        Arrays.sort(signed);
        // The true argument makes the fastjson object keep insertion order, so the keys appear in
        // the JSON in the order they are put.
        JSONObject ud = new JSONObject(true);
        ud.put("dbid", k3AcctId);
        ud.put("username", userName);
        ud.put("appid", k3UserName);
        ud.put("signeddata", DigestUtils.sha256Hex(String.join("", signed)));
        ud.put("timestamp", timestamp);
        ud.put("lcid", k3Lcid);
        ud.put("origintype", "SimPas");
        ud.put("entryrole", "");
        ud.put("formid", "");
        ud.put("formtype", "");
        ud.put("pkid", "");
        ud.put("otherargs", "");
        try {
            // The JSON is encoded as UTF-8, then as Base64, then URL-encoded, because Base64
            // output can contain +, / and =, which carry meaning in a query string.
            return k3ServerUrl + "html5/index.aspx?ud="
                    + URLEncoder.encode(Base64.getEncoder().encodeToString(ud.toJSONString().getBytes(StandardCharsets.UTF_8)), "UTF-8");
        } catch (IOException e) {
            // URLEncoder's UnsupportedEncodingException is an IOException, and it is rethrown with
            // its message only.
            throw new CommonException(e.getMessage());
        }
    }

    private TAdayoMarketReturnWithBLOBs queryById(String id) {
        // A blank id returns null without a query. Otherwise the method returns the first matching
        // row, with its text columns, or null when there is none.
        if (StringUtils.isBlank(id)) {
            return null;
        }
        TAdayoMarketReturnExample example = new TAdayoMarketReturnExample();
        example.createCriteria().andIdEqualTo(id);
        List<TAdayoMarketReturnWithBLOBs> list = tAdayoMarketReturnDao.selectByExampleWithBLOBs(example);
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    private static String operatorName() {
        User user = SpringSecurityUtils.getLoginUser();
        // Writes made without a logged-in user are stamped and logged as System.
        return user == null ? "System" : user.getNickName();
    }

    /** The log with one more line: the time, who and what. */
    private static String addLog(String detail, String msg) {
        // detail holds a JSON array of strings, and parsing null or blank text starts an empty
        // log. With no user logged in, a creation line reads like yyyy-MM-dd HH:mm:ss System
        // 创建市场退货单.
        JSONArray log = JSONArray.parseArray(detail);
        if (log == null) {
            log = new JSONArray();
        }
        // A new SimpleDateFormat is made on each call because the class keeps internal state and
        // cannot be shared safely between threads.
        log.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + operatorName() + " " + msg);
        return log.toJSONString();
    }
}
