/*
 * Spring service for adverse events. It has the usual mapper-backed CRUD, plus the appeal and
 * confirmation steps and a lookup of a supplier's project type. supSubmitAppeal and
 * updateConfirmStatus only set fields on the incoming event and save it through modifyObj, so both
 * need the event's id and both go through its blank-id check. getProjectNameByCompanyCode goes
 * from a supplier's two codes to a CompanySapRelation, and from there to a dictionary entry.
 */
package com.selbelor.base.performance.service.impl;

import com.selbelor.base.performance.dao.KpiAdverseEventMapper;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.entity.KpiAdverseEventExample;
import com.selbelor.base.performance.service.KpiAdverseEventService;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.performance.enums.KpiAdverseEventStatus;
import com.selbelor.base.core.utils.Assert;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("kpiAdverseEventService")
public class KpiAdverseEventServiceImpl implements KpiAdverseEventService {

    /** The purchaser refuses the appeal (KpiFailedReportAdayoService.operation). */
    private static final String APPEAL_REJECT = "4";

    /** The purchaser grants the appeal with its points (KpiFailedReportAdayoService.operation). */
    private static final String APPEAL_ACCEPT = "5";

    /** The event is confirmed and closed (FinishOAScheduleJob closes again the OA requests of these). */
    private static final String CONFIRMED = "6";

    @Resource
    protected KpiAdverseEventMapper kpiAdverseEventMapper;

    /**
     * Used only by getProjectNameByCompanyCode, to find the relation between a supplier's
     * supCompanySrmCode and supCompanySapCode.
     */
    @Resource
    protected CompanySapRelationService companySapRelationService;

    @Override
    public void addObj(KpiAdverseEvent t) {
        kpiAdverseEventMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        kpiAdverseEventMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(KpiAdverseEvent t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        kpiAdverseEventMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public KpiAdverseEvent queryObjById(String id) {
        return kpiAdverseEventMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<KpiAdverseEvent> queryAllObjByExample(KpiAdverseEventExample example) {
        return kpiAdverseEventMapper.selectByExample(example);
    }

    @Override
    public PageView<KpiAdverseEvent> queryObjByPage(KpiAdverseEventExample example) {
        PageView<KpiAdverseEvent> pageView = example.getPageView();
        pageView.setQueryResult(kpiAdverseEventMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(KpiAdverseEventExample example) {
        // An example with no criteria groups fails this assertion, so it never reaches the mapper
        // delete.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        kpiAdverseEventMapper.deleteByExample(example);
    }

    /**
     * Like updateConfirmStatus, one transaction with the OA aspect around it (the transaction advice
     * is applied first), so what OA refuses rolls the event and its OA form back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void supSubmitAppeal(KpiAdverseEvent kpiAdverseEvent, String appealType) {
        // Putting the constant first keeps a null appealType from throwing. With "4", the status
        // becomes IS_FINISH and the points go back to initPoint. With "5", the status becomes
        // IS_FINISH and the points come from appealPoint. Any other value, null included, sets
        // APPEALING and leaves the points as they were sent.
        if (APPEAL_REJECT.equals(appealType)) {
            // the appeal is refused: the points first given stand
            kpiAdverseEvent.setStatus(KpiAdverseEventStatus.IS_FINISH.getValue());
            kpiAdverseEvent.setPoints(kpiAdverseEvent.getInitPoint());
        } else if (APPEAL_ACCEPT.equals(appealType)) {
            // the appeal is granted: the appealed points are executed
            kpiAdverseEvent.setStatus(KpiAdverseEventStatus.IS_FINISH.getValue());
            kpiAdverseEvent.setPoints(kpiAdverseEvent.getAppealPoint());
        } else {
            kpiAdverseEvent.setStatus(KpiAdverseEventStatus.APPEALING.getValue());
        }
        // Every branch stores the raw appealType and the current time, so the row records the last
        // appeal step and when it happened.
        kpiAdverseEvent.setAppealType(appealType);
        kpiAdverseEvent.setAppealTime(new Date());
        // Because the save goes through modifyObj, a blank id throws before any write, and with
        // rollbackFor = Exception that exception rolls the whole call back.
        modifyObj(kpiAdverseEvent);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateConfirmStatus(KpiAdverseEvent kpiAdverseEvent, String type) {
        // The status is forced to CONFIRMED whatever the incoming event held, and the rest of the
        // event is passed to modifyObj as it was received.
        kpiAdverseEvent.setStatus(CONFIRMED);
        modifyObj(kpiAdverseEvent);
    }

    @Override
    public DicGroupItem getProjectNameByCompanyCode(String supCompanySrmCode, String supCompanySapCode) {
        CompanySapRelation relation = companySapRelationService.findBySrmCodeAndSapCode(supCompanySrmCode,
                supCompanySapCode);
        // If there is no relation, or it has no classificationThree, the method returns null
        // instead of querying the dictionary with a blank code, so callers must handle null.
        if (relation == null || StringUtils.isBlank(relation.getClassificationThree())) {
            return null;
        }
        // classificationThree is used as the item code inside the sup_company_type dictionary
        // group.
        return DicUtils.getDicGroupItemByCode("sup_company_type", relation.getClassificationThree());
    }
}
