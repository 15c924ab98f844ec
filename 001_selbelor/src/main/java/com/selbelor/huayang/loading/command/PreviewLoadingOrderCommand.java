/*
 * Builds an unsaved loading order from a set of loading plan ids, for display before saving. Plans
 * are loaded by id, and each must have a planned time, must not already be loaded, and must fall
 * on the same calendar day as the first one; any breach throws CommonException. The order gets a
 * fresh number from the invoker's code generator, the purchasing company's name, code and id, a
 * creation time, a not-confirmed status and the plan list.
 */
package com.selbelor.huayang.loading.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingPlanService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * generate loading order command
 *
 */
public class PreviewLoadingOrderCommand extends AbstractOrderCommand<LoadingOrder> {

	/**
	 * Key passed to the code generator to draw the next loading order number.
	 */
	public static final String GENERATE_CODE_LOADING_ORDER = "GENERATE_CODE_LOADING_ORDER";
	private List<String> loadingPlanIds;

	public PreviewLoadingOrderCommand(List<String> loadingPlanIds) {
		this.loadingPlanIds = loadingPlanIds;
	}

	@Override
	public LoadingOrder execute(OrderComandInvoker context) {
		//assertion
		Assert.isNotEmpty(loadingPlanIds, "上料计划不能为空");

		LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
		loadingPlanExample.createCriteria().andIdIn(loadingPlanIds);
		List<LoadingPlan> loadingPlanList = this.getLoadingPlanService().queryAllObjByExample(loadingPlanExample);
		// Catches the case where the ids are non-empty but match no stored plan.
		Assert.isNotEmpty(loadingPlanList, "上料计划不能为空");
		String dateStr = null;
		for (LoadingPlan loadingPlan : loadingPlanList) {
			if (loadingPlan.getLoadingPlanTime() == null) {
				throw new CommonException("计划上料的时间不能为空");
			}
			if (Constant.YES_INT.equals(loadingPlan.getLoadingStatus())) {
				throw new CommonException("已上料的INVOICE单无法再上料");
			}
			// Days are compared as yyyy-MM-dd strings, so a plan at 23:00 and one at 01:00 the
			// next day are rejected even though they are two hours apart, while 08:00 and 20:00 on
			// one day pass. The first plan's day becomes the reference.
			String planDateStr = DateFormatUtils.format(loadingPlan.getLoadingPlanTime(), "yyyy-MM-dd");
			if (StringUtils.isBlank(dateStr)) {
				dateStr = planDateStr;
			}
			if (!dateStr.equals(planDateStr)) {
				throw new CommonException(String.format("[%s]上料计划与其他计划不在同一天上料，不能创建到一个上料单", loadingPlan.getDeliveryOrderNo()));
			}
		}
		LoadingOrder loadingOrder = new LoadingOrder();
		loadingOrder.setLoadingNo(context.getGenerateCodeService().getNextCode(GENERATE_CODE_LOADING_ORDER));
		loadingOrder.setPurUserName(getPurCompany().getCompanyFullName());
		loadingOrder.setPurUserCode(getPurCompany().getCompanyCode());
		loadingOrder.setPurUserId(getPurCompany().getId());
		loadingOrder.setCreatdTime(new Date());
		loadingOrder.setConfirmStatus(Constant.NO_INT);
		loadingOrder.setLoadingPlanList(loadingPlanList);
		return loadingOrder;
	}

	public LoadingPlanService getLoadingPlanService() {
		return SpringContextHolder.getOneBean(LoadingPlanService.class);
	}
}
