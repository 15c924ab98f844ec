/*
 * Obtains a new SAP supplier code for an approved application. It re-validates the stored
 * application, then sends the supplier type and name to the coding system over HTTP. It parses the
 * code out of the plain-text reply and checks that neither the company table nor the code relation
 * table gives that code to another supplier. Only then does it write the code and the new status
 * back to the application. Any failed step throws CommonException before that write, and the
 * coding system's URL is read once from the service_sap resource bundle when the class loads.
 */
package com.selbelor.huayang.apply.service.impl;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.certification.newcode.utils.CompanyNewCodeApplyEnum;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.huayang.apply.service.CompanyApplySapCodeService;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("CompanyApplySapCodeService")
public class CompanyApplySapCodeServiceImpl implements CompanyApplySapCodeService {

    /**
     * Shared by all instances and set only by the static initializer below.
     */
    private static String url;

    private static Logger log = LoggerFactory.getLogger(CompanyApplySapCodeServiceImpl.class);

    @Resource
    private CompanyService companyService;

    @Resource
    private CompanySupplierApplyService companySupplierApplyService;

    @Resource
    private CompanySapRelationService companySapRelationService;

    @Resource
    private CompanyMapper companyMapper;

    static{
        // A missing bundle or key throws during class initialization, so the class cannot be used
        // at all.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        url = rb.getString("soap.face.newcode.url");
    }

    @Override
    public String applySapNewCode(CompanySupplierApply data) throws Exception {
        //校验单据是否合法
        isLegalBill(data.getId());
        //向编码系统申请SAP编码
        String result = applySupCompanySapCode(data);
        //去除空格,换行
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        // The pattern removes every whitespace character, including spaces inside the reply, so
        // "0: name - V1001" becomes "0:name-V1001" before parsing.
        Matcher  m  =  p.matcher(result);
        result = m.replaceAll("");

        log.debug("【新供应商编码】返回结果为{}", result);
        //处理返回结果
        if(StringUtils.isEmpty(result)){
            throw new CommonException("新供应商编码申请接口异常：返回的数据为空!");
        }
        String supCompanySapCode = dealHttpResult(result);
        if(StringUtils.isEmpty(supCompanySapCode)){
            throw new CommonException("解析后的SAP编码为空,解析编码系统返回数据失败!");
        }
        //校验SAP编码是否存在
        isSapCodeExist(supCompanySapCode);
        //校验是否在编码关系维护表里存在
        isExistSapRelation(data, supCompanySapCode);
        //申请SAP编码成功,修改状态
        updateCompanySupplierApplyData(supCompanySapCode, data.getId());
        // This is reached only after the stored record has been updated; the controller returns
        // this code to the caller.
        return supCompanySapCode;
    }

    /**
     * 申请SAP编码逻辑
     * @param data
     * @return
     * @throws Exception
     */
    public String applySupCompanySapCode(CompanySupplierApply data) throws Exception{
        log.debug("【新供应商编码申请】请求的url为{},SRM编码为{}", url, data.getSupCompanySrmCode());
        //组装请求地址
        StringBuffer urlData = new StringBuffer(url);
        // The parameters go in the query string of a POST with no body: kind is the supplier
        // type's string form and cus_name is the UTF-8 URL-encoded name. For example, type 1 and
        // name "A&B" give ?kind=1&cus_name=A%26B.
        urlData.append("?");
        urlData.append("kind=" + data.getSupplierType());
        urlData.append("&");
        urlData.append("cus_name=" + URLEncoder.encode(data.getSupCompanyName(), "UTF-8"));
        //执行网络请求
        HttpPost httpPost = new HttpPost(urlData.toString());
        httpPost.setConfig(RequestConfig.custom().setConnectTimeout(30000).setConnectionRequestTimeout(30000)
                .setSocketTimeout(30000).build());
        HttpClientBuilder builder = HttpClientBuilder.create();
        // A new client is built for each call and closed after it, with the 30 s timeouts of the
        // other SAP calls, so a stalled coding system fails the request instead of holding it.
        try (CloseableHttpClient client = builder.build()) {
            HttpResponse httpResponse = client.execute(httpPost);
            // The reply is read as text in the charset from its content type, falling back to
            // ISO-8859-1 when none is given.
            String result = EntityUtils.toString(httpResponse.getEntity());
            return result;
        }
    }

    /**
     * 判断单据是否合法
     * @param id
     */
    public void isLegalBill(String id){
        // The record is loaded by id instead of trusting the submitted body, so a stale client
        // copy cannot skip these checks.
        CompanySupplierApply applyData = companySupplierApplyService.queryObjById(id);
        if(null == applyData){
            throw new CommonException("单据不存在!");
        }
        if(StringUtils.isNotEmpty(applyData.getSupCompanySapCode())){
            throw new CommonException("SAP编码已申请,无需重复申请,请刷新单据列表!");
        }
        CompanySupplierApplyExample example = new CompanySupplierApplyExample();
        // A second query requires the same id to be approved and enabled. An empty result rejects
        // the record even though the first lookup found it.
        example.createCriteria().andIdEqualTo(id)
                .andApproveStatusEqualTo(CompanyNewCodeApplyEnum.STATUS_APPROVE_SUCCESS.getStatus())
                .andIsEnableEqualTo(Constant.YES_INT);
        List<CompanySupplierApply> list = companySupplierApplyService.queryAllObjByExample(example);
        if(CollectionUtils.isEmpty(list)){
            throw new CommonException("只有审核通过的单据才可以申请SAP编码!");
        }
    }

    public void isSapCodeExist(String supCompanySapCode){
        CompanyExample example = new CompanyExample();
        example.createCriteria().andCompanySapCodeEqualTo(supCompanySapCode);
        // Any company row that already holds this code blocks the assignment, whichever supplier
        // it belongs to.
        if(companyMapper.countByExample(example) > 0){
            throw new CommonException("新申请的SAP编码"+"'"+supCompanySapCode+"'"+"已被其他供应商使用,请联系系统管理员,检查系统是否存在多个同名的供应商或者存在缓存问题!");
        }
    }

    // 编码关系表里判断
    private void isExistSapRelation(CompanySupplierApply data, String companySapCode) {
        CompanySapRelationExample example = new CompanySapRelationExample();
        example.createCriteria().andSapSupplierCodeEqualTo(companySapCode);
        List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
        if (CollectionUtils.isNotEmpty(list)) {
            for (CompanySapRelation companySapRelation : list) {
                // A relation row passes only when its company code equals this applicant's SRM
                // code. No rows, or only matching rows, pass; one row for another company rejects
                // the code.
                if (!data.getSupCompanySrmCode().equals(companySapRelation.getCompanyCode())) {
                    throw new CommonException("该SAP编码"+"'"+companySapCode+"'"+"已在编码关系维护表里被其他供应商使用,请联系系统管理员!");
                }
            }
        }
    }

    /**
     * 申请SAP编码成功,修改状态
     * @param companySapCode
     * @param id
     */
    private void updateCompanySupplierApplyData(String companySapCode, String id){
        CompanySupplierApply applyData = new CompanySupplierApply();
        applyData.setId(id);
        applyData.setSupCompanySapCode(companySapCode);
        // Moving the status away from approved makes isLegalBill's approved-status query reject a
        // second application for this record.
        applyData.setApproveStatus(CompanyNewCodeApplyEnum.STATUS_APPLY_SAP_CODE.getStatus());
        applyData.setUpdateTime(new Date());
        companySupplierApplyService.modifyObj(applyData);
    }

    /**
     * 解析编码系统返回数据
     * @param result
     * @return
     */
    private String dealHttpResult(String result){
        // The part before the first colon is the status code. For 0 or 1, the second part is split
        // at hyphens and its second piece is taken as the SAP code, so "1:ABC-V2001" gives status
        // 1 and code V2001.
        String[] strs = result.split(":");
        String code = strs[0];
        log.debug("【新供应商编码申请】申请编码返回code为{}", code);
        String supCompanySapCode = "";
        if("0".equals(code) || "1".equals(code)){
            String value = strs[1];
            String[] data = value.split("-");
            supCompanySapCode = data[1].trim();
            log.debug("【新供应商编码申请】最终的编码为{}", supCompanySapCode);
        }else if("2".equals(code)){
            // Codes 2 and 4 map to fixed messages and carry no SAP code.
            throw new CommonException("新供应商编码申请接口异常：供应商名称和内外购类别不能为空!");
        }else if("4".equals(code)){
            throw new CommonException("新供应商编码申请接口异常：其他异常，操作失败!");
        }else{
            // Any other status puts the whole stripped reply into the exception message.
            throw new CommonException("新供应商编码申请接口异常:" + result);
        }
        return supCompanySapCode;
    }

}
