/*
 * Moves a supplier to the eliminated partner role for a purchasing company, telling SAP first when
 * the supplier has already been written there. eliminateSapSupplier first checks that the supplier
 * exists and holds the qualified, waiting-for-elimination or bounded role. It then decides from
 * the company's SAP write status whether a SOAP call is needed, and updates the partner role and
 * user roles. Finally it stores a status change log entry and mails a fixed list of users. The
 * SOAP endpoint settings are read once from the service_sap bundle.
 */
package com.selbelor.huayang.supplier.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.utils.IsWriteSapSuccessEnum;
import com.selbelor.base.certification.rolechange.entity.CompanyStatusChangeLog;
import com.selbelor.base.certification.rolechange.service.CompanyStatusChangeLogService;
import com.selbelor.base.certification.rolechange.utils.ChangeEventEnum;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.msg.mail.utils.MailUtil;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.supplier.sap.ZsrmLifnrResponse;
import com.selbelor.huayang.supplier.service.EliminateSapSupplierService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.mail.internet.MimeMessage;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("EliminateSapSupplierService")
public class EliminateSapSupplierServiceImpl implements EliminateSapSupplierService {

    private static Logger log = LoggerFactory.getLogger(EliminateSapSupplierServiceImpl.class);

    @Resource
    private CompanyService companyService;

    @Resource
    private RoleService roleService;

    @Resource
    private CompanyPartnerMapper companyPartnerMapper;

    @Resource
    private CompanyUserRefService companyUserRefService;

    @Resource
    private CompanyStatusChangeLogService companyStatusChangeLogService;

    /**
     * Login names of the users who receive the notification mail. If none of them is found
     * enabled, sendEmail throws.
     */
    private static List<String> LOGINNAMELIST= Arrays.asList("u00001");

    @Resource
    private UserRoleService userRoleService;

    @Resource
    private MailUtil mailUtil;

    @Resource
    private UserMapper userMapper;

    /**
     * The SOAP endpoint settings are static and are filled only once, by the static block, when
     * the class is loaded.
     */
    private static String serviceUrl;

    private static String serviceNameSpace;

    private static String serviceMethod;

    private static String username;

    private static String password;

    private static final String SAP_SUCCESS_SIGN = "SUCCESS";

    static {
        // ResourceBundle.getString throws MissingResourceException for an absent key, so all five
        // keys must exist in service_sap or the class fails to initialise.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.supplier.url");
        serviceNameSpace = rb.getString("soap.face.supplier.ns");
        serviceMethod = rb.getString("soap.face.supplier.method");
        username = rb.getString("soap.face.supplier.username");
        password = rb.getString("soap.face.supplier.password");
    }

    /**
     * Runs the checks, the optional SAP call, the partner-role and user-role updates, the
     * change-log insert and finally the notification mail. A failed check or SAP reply throws
     * before any local write. A mail failure throws only after the updates and the log insert have
     * been issued.
     */
    @Override
    @Transactional
    public void eliminateSapSupplier(CompanySupplierApply vo, String purCompanyId, User loginUser) {
        // This local log is the change-log entity, not the static logger. isExistSupplierCompany
        // fills its supplier fields and addCompanyStatusChangeLogData completes and saves it.
        CompanyStatusChangeLog log = new CompanyStatusChangeLog();
        //step1: 判断供应商是否存在,存在则记录日志
        isExistSupplierCompany(vo, log);

        //step2: 判断供应商类型
        isSatisfied(vo, purCompanyId);

        //step3: 判断信息是否已写SAP，若否；直接修改状态为 淘汰供应商；若是；进入step4
        boolean flag = isWriteSapSuccess(vo);
        // When the supplier was already written to SAP, its SAP code is required and SAP must
        // answer with the success sign before any local update. Otherwise only the local status
        // and roles change.
        if (flag) {
            if (StringUtils.isEmpty(vo.getSupCompanySapCode())) {
                throw new CommonException("传递的供应商SAP编码为空!");
            }
            //step4: 将供应商信息传递给SAP,成功则把供应商状态修改成淘汰供应商
            Object result = this.sendSupplierDataToSap(vo);
            // The comparison ignores case, so a reply of success or Success is accepted. Any other
            // non-empty reply is put into the error message.
            if (!SAP_SUCCESS_SIGN.equalsIgnoreCase((String) result)) {
                throw new CommonException("淘汰SAP供应商接口访问异常:" + result);
            }

            //状态+权限修改
            this.changeSupplierStatusAndAuthority(vo, purCompanyId);
        } else {
            //状态+权限修改
            this.changeSupplierStatusAndAuthority(vo, purCompanyId);
        }

        //step5: 添加供应商状态转变记录数据
        addCompanyStatusChangeLogData(log, loginUser, vo);

        //step6: 发送邮件
        this.sendEmail(vo,loginUser);
    }

    /**
     * Reloads the supplier company for the mail body and resolves the enabled users whose login
     * names are in LOGINNAMELIST to their ids. It then sends one message built from the
     * TABLE_DEFAULT template with the HTML table, tip and subject.
     */
    private void sendEmail(CompanySupplierApply vo, User loginUser) {
        String companyId = vo.getSupCompanyId();
        Company company=companyService.queryObjById(companyId);
        if (company==null){
            String msg= String.format("根据供应商ID->%s未找到供应商信息,无法发送邮件", companyId);
            throw  new CommonException(msg);
        }

        //查询领用户信息
        UserExample userExample=new UserExample();
        // Only accounts whose isEnable equals 1 count as recipients.
        userExample.createCriteria().andLoginNameIn(LOGINNAMELIST).andIsEnableEqualTo(1);
        List<com.selbelor.base.core.entity.user.User> userList=userMapper.selectByExample(userExample);
        if (CollectionUtils.isEmpty(userList)){
            String msg= String.format("根据账号->%s未找到用户信息,无法发送邮件", LOGINNAMELIST);
            throw  new CommonException(msg);
        }

        // getToUserIdMail takes user ids, so the found users are reduced to their ids.
        List<String> userIdList= userList.stream().map(item->item.getId()).collect(Collectors.toList());
        String htmlTable=getEmailHtmlTable(company,vo.getRemark(), loginUser);
        // 邮件信息
        Map<String, Object> data = new Hashtable<>();
        data.put("defaultMsg", htmlTable);
        data.put("tip", "以下为待淘汰转淘汰记录");
        data.put("subject", "SRM系统供应商转状态信息");
        MimeMessage message = mailUtil.getToUserIdMail(userIdList, data,
                "TABLE_DEFAULT");
        //执行发送方法
        mailUtil.sendSimpleMailAll(Arrays.asList(message));
    }

    /**
     * Builds a one-row table with five column headers. The single data row holds, in the same
     * order, the supplier's full name and code, the operator's nickname and login name, and the
     * remark.
     */
    private String getEmailHtmlTable(Company company,String remark,User loginUser){
        List<String> colName=new ArrayList<>();
        colName.add("供应商名称");
        colName.add("供应商SRM编码");
        colName.add("操作人员名称");
        colName.add("操作人员工号");
        colName.add("原因");

        List<List<String>> data=new ArrayList<>();
        List<String> item=new ArrayList<>();
        item.add(company.getCompanyFullName());
        item.add(company.getCompanyCode());
        item.add(loginUser.getNickName());
        item.add(loginUser.getLoginName());
        item.add(remark);
        data.add(item);

        return mailUtil.getSimpleTableHtml(colName, data);
    }

    private void changeSupplierStatusAndAuthority(CompanySupplierApply vo, String purCompanyId) {
        //step1: 状态修改
        this.changeSupplierCompanyStatus(vo, purCompanyId);

        //step2: 权限修改
        this.changeSupplierAuthority(vo, purCompanyId);
    }

    /**
     * Returns true when the supplier's company row has isWriteSapSuccess equal to the WRITE,
     * DELETE or APPROVE_FAIL code, which sends eliminateSapSupplier down the SAP branch. Any other
     * value, or none, matches no row and returns false.
     */
    private boolean isWriteSapSuccess(CompanySupplierApply vo) {
        boolean flag = false;
        List<Integer> statusList = new ArrayList<>();
        statusList.add(IsWriteSapSuccessEnum.WRITE.getCode());
        statusList.add(IsWriteSapSuccessEnum.DELETE.getCode());
        statusList.add(IsWriteSapSuccessEnum.APPROVE_FAIL.getCode());
        CompanyExample example = new CompanyExample();
        example.createCriteria().andIdEqualTo(vo.getSupCompanyId()).andIsWriteSapSuccessIn(statusList);
        List<Company> list = companyService.queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            flag = true;
        }
        return flag;
    }

    /**
     * Sends one SOAP request to the configured endpoint and returns the text of the response's
     * PReturn field. A non-2xx HTTP status throws SapException, a missing response body throws
     * SapException, and an empty PReturn throws CommonException.
     */
    private Object sendSupplierDataToSap(CompanySupplierApply data) {
        log.debug("【淘汰SAP供应商接口】sap的url为{}", serviceUrl);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        // Basic authentication is added only when a user name is configured. User and password are
        // trimmed, joined with a colon and Base64-encoded: for example, user a and password b give
        // the header value Basic YTpi.
        if (!StringUtils.isEmpty(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);

        StringBuffer sbBuffer = new StringBuffer();

        // Every element of InLifnr is sent empty except Lifnr and Status. Only the supplier's SAP
        // code and the Status value S are filled in.
        sbBuffer.append("<InExtwg></InExtwg>");
        sbBuffer.append("<InLifnr>");
        // The SAP code is XML-escaped, so a code containing & or < is sent as &amp; or &lt;
        // instead of breaking the request body.
        sbBuffer.append("<Lifnr>" + StringEscapeUtils.escapeXml(data.getSupCompanySapCode()) + "</Lifnr>");
        sbBuffer.append("<Bukrs></Bukrs>");
        sbBuffer.append("<Ekorg></Ekorg>");
        sbBuffer.append("<Ktokk></Ktokk>");
        sbBuffer.append("<Name1></Name1>");
        sbBuffer.append("<Name2></Name2>");
        sbBuffer.append("<Sort1></Sort1>");
        sbBuffer.append("<Street></Street>");
        sbBuffer.append("<Country></Country>");
        sbBuffer.append("<Region></Region>");
        sbBuffer.append("<TelNumber></TelNumber>");
        sbBuffer.append("<FaxNumber></FaxNumber>");
        sbBuffer.append("<SmtpAddr></SmtpAddr>");
        sbBuffer.append("<Konzs></Konzs>");
        sbBuffer.append("<J1kfrepre></J1kfrepre>");
        sbBuffer.append("<J1kftbus></J1kftbus>");
        sbBuffer.append("<J1kftind></J1kftind>");
        sbBuffer.append("<Brsch></Brsch>");
        sbBuffer.append("<Emnfr></Emnfr>");
        sbBuffer.append("<Zterm></Zterm>");
        sbBuffer.append("<Waers></Waers>");
        sbBuffer.append("<Inco1></Inco1>");
        sbBuffer.append("<Inco2></Inco2>");
        sbBuffer.append("<Verkf></Verkf>");
        sbBuffer.append("<Telf1></Telf1>");
        sbBuffer.append("<Ekgrp></Ekgrp>");
        sbBuffer.append("<Plifz></Plifz>");
        sbBuffer.append("<Status>S</Status>");
        sbBuffer.append("</InLifnr>");

        request.setXmlParams(sbBuffer.toString());

        log.debug("【淘汰SAP供应商接口】开始将数据传送SAP");
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZsrmLifnrResponse> vo = request.execute(ZsrmLifnrResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【淘汰SAP供应商接口】结束调用sap接口,用时为[{}]", endTime - startTime);
        // Any status from 200 to 299 counts as a reply, for example 200 or 204. A 404 or 500 goes
        // to the error branch, which logs the status, reason phrase and error before throwing.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            log.debug("【淘汰SAP供应商接口】返回结果为", vo.getResult());
            ZsrmLifnrResponse respone = vo.getResult();
            if (null == respone) {
                throw new SapException("淘汰SAP供应商接口,返回数据为空");
            }
            String result =respone.getPReturn();
            if (StringUtils.isEmpty(result)) {
                throw new CommonException("淘汰SAP供应商接口,返回数据为空!");
            }
            log.debug("【淘汰SAP供应商接口】最终返回结果为{}", result);
            return result;
        } else {
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            throw new SapException("淘汰SAP供应商接口异常!");
        }
    }

    /**
     * Throws when the supplier id matches no company. Otherwise it copies the supplier's id, SRM
     * code, SAP code, full name and name into the change-log entry, which is saved only later in
     * addCompanyStatusChangeLogData.
     */
    private void isExistSupplierCompany(CompanySupplierApply vo, CompanyStatusChangeLog log) {
        Company company = this.companyService.queryObjById(vo.getSupCompanyId());
        if (null == company) {
            throw new CommonException("该供应商不存在!");
        }
        log.setSupCompanyId(vo.getSupCompanyId());
        log.setSupCompanySrmCode(company.getCompanyCode());
        log.setSupCompanySapCode(company.getCompanySapCode());
        log.setSupCompanyFullName(company.getCompanyFullName());
        log.setSupCompanyName(company.getCompanyName());
    }

    /**
     * Allows elimination only when purCompanyId already has the supplier as a partner with the
     * QUALIFIED, WAIT_ELIMINATE or BOUNDED code. A supplier already at ELIMINATE, or one with no
     * partner row, gives a count of zero and is refused.
     */
    private void isSatisfied(CompanySupplierApply vo, String purCompanyId) {
        List<String> roleCodeList = new ArrayList<>();
        roleCodeList.add(PartnerRoleEnum.QUALIFIED.getCode());
        roleCodeList.add(PartnerRoleEnum.WAIT_ELIMINATE.getCode());
        roleCodeList.add(PartnerRoleEnum.BOUNDED.getCode());

        CompanyPartnerExample example = new CompanyPartnerExample();
        CompanyPartnerExample.Criteria criteria = example.createCriteria();
        criteria.andCompanyIdEqualTo(purCompanyId).andPartnerCompanyIdEqualTo(vo.getSupCompanyId()).andPartnerRoleCodeIn(roleCodeList);
        if (this.companyPartnerMapper.countByExample(example) <= 0) {
            throw new CommonException("只有合格供应商、待淘汰供应商、受限供应商才可以转成淘汰供应商!");
        }
    }

    private void changeSupplierCompanyStatus(CompanySupplierApply vo, String purCompanyId) {
        CompanyPartnerExample example = new CompanyPartnerExample();
        // There is no role filter here, so every partner row between the two companies gets the
        // ELIMINATE code and name, the remark and the current time as change time.
        example.createCriteria().andCompanyIdEqualTo(purCompanyId).andPartnerCompanyIdEqualTo(vo.getSupCompanyId());
        CompanyPartner companyPartner = new CompanyPartner();
        companyPartner.setRemark(vo.getRemark());
        companyPartner.setChangeTime(new Date());
        companyPartner.setPartnerRoleCode(PartnerRoleEnum.ELIMINATE.getCode());
        companyPartner.setPartnerRoleName(PartnerRoleEnum.ELIMINATE.getName());
        this.companyService.updatePartnerRole(companyPartner, example);
    }

    private void changeSupplierAuthority(CompanySupplierApply vo, String purCompanyId) {
        RoleExample roleExample = new RoleExample();
        // If no role has the ELIMINATE user role code, nothing changes. Otherwise only the user of
        // the first company-user link is touched, so the supplier needs at least one link. Each of
        // that user's UserRole rows is saved once per matching role and ends with the last one's
        // id and a fresh create time.
        roleExample.createCriteria().andRoleCodeEqualTo(PartnerRoleEnum.ELIMINATE.getUserRoleCode());
        List<Role> list = this.roleService.queryAllObjByExample(roleExample);
        if (CollectionUtils.isNotEmpty(list)) {
            CompanyUserRefExample companyUserExample = new CompanyUserRefExample();
            companyUserExample.createCriteria().andCompanyIdEqualTo(vo.getSupCompanyId());
            List<CompanyUserRef> companyUserRef = this.companyUserRefService.queryAllObjByExample(companyUserExample);
            UserRoleExample userRoleExample = new UserRoleExample();
            userRoleExample.createCriteria().andUserIdEqualTo(companyUserRef.get(0).getUserId());
            List<UserRole> userRole = this.userRoleService.queryAllObjByExample(userRoleExample);
            for (UserRole ur : userRole) {
                for (Role role : list) {
                    ur.setRoleId(role.getId());
                    ur.setCreateTime(new Date());
                    this.userRoleService.modifyObj(ur);
                }
            }
        }
    }

    /**
     * Completes the entry begun in isExistSupplierCompany with the ELIMINATE event, the operator's
     * id, login name and nickname, the current time and the remark, then inserts it. It must run
     * after isExistSupplierCompany, or the supplier fields stay unset.
     */
    private void addCompanyStatusChangeLogData(CompanyStatusChangeLog log, User loginUser, CompanySupplierApply vo) {
        log.setOperateEvent(ChangeEventEnum.ELIMINATE.getCode());
        log.setOperateEventDesc(ChangeEventEnum.ELIMINATE.getName());
        log.setOperatorUserId(loginUser.getId());
        log.setOperatorAccount(loginUser.getLoginName());
        log.setOperatorName(loginUser.getNickName());
        log.setCreateTime(new Date());
        log.setRemark(vo.getRemark());
        companyStatusChangeLogService.addObj(log);
    }
}
