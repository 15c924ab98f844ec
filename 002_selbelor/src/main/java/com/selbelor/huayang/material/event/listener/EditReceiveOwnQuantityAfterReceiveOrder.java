/*
 * Spring listener that reacts to an OrderReceiveEvent by writing each received quantity back to
 * the material plan through MaterialPlanService. For each entry in the event's list, it resolves
 * the supplier id to a Company, takes that company's SAP code, and passes the material number,
 * code, quantity and receive date to editReceiveQuantity. Entries whose company is not found are
 * logged and skipped, while the remaining entries are still handled.
 */
package com.selbelor.huayang.material.event.listener;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.huayang.material.service.MaterialPlanService;
import com.selbelor.huayang.purchase.entity.ReceiveOrderEventVO;
import com.selbelor.huayang.purchase.event.OrderReceiveEvent;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * 接收订单之后，回写供应计划表的接收数量。
 */
@Component
public class EditReceiveOwnQuantityAfterReceiveOrder implements ApplicationListener<OrderReceiveEvent> {

    /**
     * Shared by all instances; only the missing-company warning is written through it.
     */
    private static Logger logger = LoggerFactory.getLogger(EditReceiveOwnQuantityAfterReceiveOrder.class);

    @Resource
    private MaterialPlanService materialPlanService;
    @Resource
    private CompanyService companyService;

    @Override
    public void onApplicationEvent(OrderReceiveEvent event) {
        List<ReceiveOrderEventVO> receiveOrderEventList = event.getReceiveOrderEventList();
        // A null or empty list returns at once, with no lookup and no write.
        if (CollectionUtils.isEmpty(receiveOrderEventList)) {
            return;
        }
        for (ReceiveOrderEventVO vo : receiveOrderEventList) {
            // The receive date fills the planDate argument, so the plan entry is matched by the
            // day the goods arrived.
            editReceiveOwnQuatity(vo.getMaterialNo(), vo.getSupplierId(), vo.getReceiveQuatity(), vo.getReceiveDate());
        }
    }

    /**
     * 回写供应计划表的接收数量
     *
     * @param materialCode
     * @param supCompanyId
     * @param receiveQuantity
     * @param planDate
     */
    private void editReceiveOwnQuatity(String materialCode, String supCompanyId, BigDecimal receiveQuantity, Date planDate) {
        // The plan is keyed by supplier code, so the supplier id from the event is first resolved
        // to its Company.
        Company company = companyService.queryObjById(supCompanyId);
        if (company == null) {
            logger.warn("company id[{}] is not found", supCompanyId);
            // Skips just this entry; the loop goes on. An exception from either service call would
            // stop the remaining entries.
            return;
        }
        String supCompanyCode = company.getCompanySapCode();
        // Uses editReceiveQuantity, whereas the back-order listener calls editBackQuantity with
        // the same four arguments.
        materialPlanService.editReceiveQuantity(materialCode,supCompanyCode,receiveQuantity,planDate);
    }
}
