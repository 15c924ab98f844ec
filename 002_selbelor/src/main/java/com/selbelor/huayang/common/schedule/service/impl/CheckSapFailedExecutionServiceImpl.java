/*
 * Re-sends failed SAP-to-SRM interface calls. execute fetches log records for a recent date window
 * from a SOAP log service through getExecutionDO. It keeps records whose remark is not SUCCESS and
 * whose voucher number has no row in the voucher table, checked by checkIfReExecuted. It passes
 * each kept record to HySapService.notify. The connection settings are read once, in the static
 * block, from the service_sap bundle and shared by every run.
 */
package com.selbelor.huayang.common.schedule.service.impl;

import com.selbelor.huayang.common.schedule.pojo.OutDataWrapper;
import com.selbelor.huayang.common.schedule.pojo.SapExecutionDO;
import com.selbelor.huayang.common.schedule.pojo.WbLogResponseWrapper;
import com.selbelor.huayang.common.schedule.service.CheckSapFailedExecutionService;
import com.selbelor.huayang.common.service.HySapService;
import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherExample;
import com.selbelor.huayang.voucher.service.VoucherService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CheckSapFailedExecutionServiceImpl implements CheckSapFailedExecutionService {

    private static final Logger LOGGER = LoggerFactory.getLogger(CheckSapFailedExecutionServiceImpl.class);

    private static final String SUCCESS_FLAG = "SUCCESS";

    private static final String SERVICE_URL;
    private static final String SERVICE_NAME_SPACE;
    private static final String SERVICE_METHOD;
    private static final String USERNAME;
    private static final String PASSWORD;

    static {
        ResourceBundle bundle = ResourceBundle.getBundle("service_sap");
        SERVICE_URL = bundle.getString("soap.face.weblog.url");
        SERVICE_NAME_SPACE = bundle.getString("soap.face.weblog.ns");
        SERVICE_METHOD = bundle.getString("soap.face.weblog.method");
        USERNAME = bundle.getString("soap.face.weblog.username");
        PASSWORD = bundle.getString("soap.face.weblog.password");
    }

    @Resource
    private HySapService hySapService;

    @Resource
    private VoucherService voucherService;

    @Override
    public void execute() {
        LOGGER.debug("开始执行检查SAP调用SRM接口失败记录任务");
        List<SapExecutionDO> executionDOList = getExecutionDO();
        // getExecutionDO returns null on a non-2xx reply or a missing OutData, and either case
        // lands in the else branch.
        if (executionDOList != null && executionDOList.size() >= 1) {
            executionDOList.stream().filter(executionDO -> {
                // A null remark counts as a failure, since equalsIgnoreCase(null) is false.
                // Because of the short-circuit, the voucher table is queried only for records not
                // marked SUCCESS.
                if (!SUCCESS_FLAG.equalsIgnoreCase(executionDO.getRemark()) && !checkIfReExecuted(executionDO)) {
                    return true;
                }
                return false;
            }).forEach(executionDO -> {
                // param1 carries the voucher number, the same value checkIfReExecuted looks up.
                // keyId and webService are passed through unchanged and the last two arguments are
                // always null.
                hySapService.notify(executionDO.getKeyId(), executionDO.getWebService(), executionDO.getParam1(), null, null);
                LOGGER.debug("检测到执行失败日志记录，重新执行.凭证号:{}", executionDO.getParam1());
            });
        } else {
            LOGGER.debug("此次定时任务未查找到有失败日志调用记录");
        }
        LOGGER.debug("结束执行检查SAP调用SRM接口失败记录任务");
    }

    /**
     * 根据失败记录 检查凭证表中是否已创建要重新执行的凭证.避免重复执行.
     * 如果已执行则不需要再次执行.
     * @return true- 已执行过,false-不存在该凭证号的记录
     */
    private boolean checkIfReExecuted(SapExecutionDO executionDO) {
        VoucherExample example = new VoucherExample();
        // The voucher's own number is matched exactly against the record's param1.
        example.or().andVoicherNoEqualTo(executionDO.getParam1());
        List<Voucher> voucherList = voucherService.queryAllObjByExample(example);
        // A null or empty query result gives false, so the record is re-sent. One or more matching
        // vouchers gives true, so it is skipped.
        return CollectionUtils.isNotEmpty(voucherList) && voucherList.size() > 0;
    }

    /**
     * 调用SAP接口 获取最近执行失败的记录
     */
    private List<SapExecutionDO> getExecutionDO() {
        List<SapExecutionDO> executionDOList = null;
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(SERVICE_URL);
        request.setMethodName(SERVICE_METHOD);
        if (StringUtils.isNotBlank(SERVICE_NAME_SPACE)) {
            request.setNamespace(SERVICE_NAME_SPACE);
        }
        // The Authorization header is added only when a username is configured. The header value
        // is Basic followed by the Base64 of the trimmed username:password, built from the
        // platform default charset bytes.
        if (StringUtils.isNotBlank(USERNAME)) {
            String src = USERNAME.trim() + ":" + PASSWORD.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        StringBuffer buffer = new StringBuffer();
        // The window runs from four days before today to yesterday. Today's records are excluded
        // from the query.
        String beginDate = getDateFromNowStr(-4);
        String endDate = getDateFromNowStr(-1);
        buffer.append("<Cdate><item><Sign>I</Sign><Option>BT</Option>");
        buffer.append("<Low>" + beginDate + "</Low>");
        buffer.append("<High>" + endDate + "</High></item></Cdate>");
        // OutData and Rmk are sent as empty elements so the response can fill them.
        buffer.append("<OutData/><Rmk/>");
        request.setXmlParams(buffer.toString());
        HttpCallbackResultVO<WbLogResponseWrapper> vo = request.execute(WbLogResponseWrapper.class);
        // Only a 2xx status is parsed. Any other status is logged and the method returns null
        // rather than an empty list.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            // A null result or a null OutData leaves executionDOList null instead of throwing.
            Optional<WbLogResponseWrapper> wrapperOpt = Optional.ofNullable(vo.getResult());
            Optional<OutDataWrapper> outDataWrapperOpt = wrapperOpt.map(WbLogResponseWrapper::getOutData);
            if (outDataWrapperOpt.isPresent()) {
                executionDOList = outDataWrapperOpt.get().getItem();
            }
        } else {
            LOGGER.error("--> http status {}", vo.getStatus());
            LOGGER.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            LOGGER.error("--> error {}", vo.getError());
            return null;
        }
        return executionDOList;
    }

    /**
     * 返回距今 addDays 天的日期(yyyy-MM-dd),用作去SAP查询失败记录的时间范围
     * 如：3-11号执行任务，开始时间就是3-7,结束时间就是3-10
     */
    private String getDateFromNowStr(Integer addDays) {
        // Calendar.add carries across month and year boundaries in the default time zone, so a
        // negative offset early in a month gives a date in the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, addDays);
        Date date = calendar.getTime();
        return DateFormatUtils.format(date, "yyyy-MM-dd");
    }
}
