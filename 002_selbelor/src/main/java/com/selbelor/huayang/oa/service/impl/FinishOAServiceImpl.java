package com.selbelor.huayang.oa.service.impl;

import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.huayang.oa.dao.UfAdverseEventMapper;
import com.selbelor.huayang.oa.entity.UfAdverseEvent;
import com.selbelor.huayang.oa.service.FinishOAService;
import com.selbelor.huayang.oa.workflow.OAWorkFlowUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Finishes the SRM step of the OA request of an adverse event: submits the request (its OA id) as
 * the OA user that created it, with the OA form of the event (T_UF_ADVERSE_EVENT) as the main table
 * and the remark as the comment. OA goes on to the appeal step when the form says isAppeal=1, else
 * it archives the request.
 */
@Service
public class FinishOAServiceImpl implements FinishOAService {

    private static final Logger logger = LoggerFactory.getLogger(FinishOAServiceImpl.class);

    @Resource
    private UfAdverseEventMapper ufAdverseEventMapper;

    @Override
    public Boolean FinishOA(KpiAdverseEvent event, String remark) {
        // Both ids go through Integer.parseInt below. isNumeric is false for null, empty, signed
        // or decimal text, so such events are logged and refused here instead of failing in the
        // parse.
        if (!StringUtils.isNumeric(event.getOaId()) || !StringUtils.isNumeric(event.getOaCreator())) {
            logger.error("[完结OA]单据->{},OAID->{},OA创建人->{}不是OA的编号", event.getAdverseEventNo(), event.getOaId(), event.getOaCreator());
            return false;
        }
        Map<String, String> mainTable = new HashMap<>();
        // Without a form row the map stays empty and the request is still submitted, just without
        // form fields.
        UfAdverseEvent form = ufAdverseEventMapper.selectByRequestId(event.getOaId());
        if (form != null) {
            putIfNotNull(mainTable, "isAppeal", form.getIsAppeal());
            putIfNotNull(mainTable, "appealDeny", form.getAppealDeny());
            putIfNotNull(mainTable, "deduction", form.getDeduction());
            putIfNotNull(mainTable, "happenDate", form.getHappenDate());
        }
        boolean finished = OAWorkFlowUtil.submitRequest(Integer.parseInt(event.getOaId()), -1, 0,
                Integer.parseInt(event.getOaCreator()), event.getAdverseEventNo(), "0", remark, mainTable, null,
                new StringJoiner("|"));
        logger.info("[完结OA]单据->{},OAID->{},结果->{}", event.getAdverseEventNo(), event.getOaId(), finished);
        return finished;
    }

    /**
     * A null form value is left out of the map rather than sent as an empty field.
     */
    private static void putIfNotNull(Map<String, String> mainTable, String field, String value) {
        if (value != null) {
            mainTable.put(field, value);
        }
    }
}
