/*
 * REST endpoints under "dictionItem" for paging, listing, creating and editing dictionary group
 * items. Items are always reached through their group: the page endpoint filters by group id plus
 * optional query conditions, and findByDicGroupCodeSort resolves a group code to exactly one group
 * and then lists its items by id. badScore reuses findByDicGroupCodeSort and sorts its list. When
 * an item belongs to the group coded sup_company_type, create returns a reminder message and edit
 * copies the item's name onto the top-level assessment category whose code equals the item's
 * value.
 */
package com.selbelor.huayang.sysmanage.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.performance.entity.AssessmentCategory;
import com.selbelor.base.performance.entity.AssessmentCategoryExample;
import com.selbelor.base.performance.service.AssessmentCategoryService;
import com.selbelor.huayang.comparators.BadScoreComparator;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("dictionItem")
public class DictionItemController {

	private static final Logger LOGGER = LoggerFactory.getLogger(DictionItemController.class);

	@Resource
	protected DicGroupItemService dicGroupItemService;

	@Resource
	protected DicGroupService dicGroupService;

	@Resource
	protected AssessmentCategoryService assessmentCategoryService;

	@PostMapping("page")
	public ResponseResult<PageView<DicGroupItem>> findByPage(
			@ApiParam(value = "分组id") String dicGroupId,
			@ApiParam(value = "所在页", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			@ApiParam(value = "查询条件") @RequestBody(required = false) List<QueryParam> queryParams) {
		DicGroupItemExample example = new DicGroupItemExample();
		// pageNo and pageSize default to 1 and 10; ordering by ascending id keeps the page
		// boundaries stable between requests.
		example.setPageView(new PageView(pageNo, pageSize));
		example.setOrderByClause("id asc");
		DicGroupItemExample.Criteria cri1=example.createCriteria();
		// The group id condition is always applied, and any query params are added to the same
		// criteria object, so they narrow the result within that group.
		cri1.andGroupIdEqualTo(dicGroupId);

		if (CollectionUtils.isNotEmpty(queryParams)) {
			CriteriaUtils.addCriterion(cri1, queryParams);
		}
		PageView<DicGroupItem> pageView = dicGroupItemService
				.queryObjByPage(example);
		return ResponseResult.success(pageView);
	}

	@ApiOperation(value = "根据字典组的code值，查询所有子项", httpMethod = "GET")
	@RequestMapping(value = { "service/findByDicGroupCodeSort",
			"front/findByDicGroupCodeSort" })
	@ResponseBody
	public ResponseResult<List<DicGroupItem>> findByDicGroupCodeSort(
			String dicGroupCode) {
		DicGroupExample dicGroupExample = new DicGroupExample();
		dicGroupExample.createCriteria().andCodeEqualTo(dicGroupCode);
		List<DicGroup> groupList = dicGroupService
				.queryAllObjByExample(dicGroupExample);
		// When no group has the code, this returns null rather than a ResponseResult; when more
		// than one does, it throws a RuntimeException, so the code must identify exactly one
		// group.
		if (CollectionUtils.isEmpty(groupList)) {
			return null;
		} else if (groupList.size()>1){
			throw new RuntimeException( "数据异常，dicGroupCode下,数据多余一条");
		}
		DicGroup dicGroup = groupList.get(0);
		DicGroupItemExample dicGroupItemExample = new DicGroupItemExample();
		dicGroupItemExample.createCriteria()
				.andGroupIdEqualTo(dicGroup.getId());
		dicGroupItemExample.setOrderByClause("id ASC");
		return ResponseResult.success(dicGroupItemService.queryAllObjByExample(dicGroupItemExample));
	}

	@ApiOperation(value = "创建字典组子项", httpMethod = "POST")
	@RequestMapping(value = { "service/create" })
	@ResponseBody
	public ResponseResult<String> create(@RequestBody DicGroupItem dicGroupItem) {
		String tipMsg = "";
		// The group lookup only decides the tip message; the item is added in every case,
		// including when the group is not found.
		DicGroup group=dicGroupService.queryObjById(dicGroupItem.getGroupId());
		if(group!=null&&group.getCode().equals("sup_company_type")){
			tipMsg="请及时去【评估项管理】中新增顶级评估项，以免影响月报的生成。";
		}
		dicGroupItemService.addObj(dicGroupItem);
		// The response has the Success code, the tip as its message and no data; the tip is empty
		// for every group except sup_company_type.
		return new ResponseResult(ResponseCode.Success.getCode(),tipMsg, null);
	}

	@ApiOperation(value = "编辑字典组子项", httpMethod = "POST")
	@RequestMapping(value = { "service/edit" })
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody DicGroupItem dicGroupItem) {
		// The item is saved before the name sync, so the edit persists even when no matching
		// category exists.
		dicGroupItemService.modifyObj(dicGroupItem);
		DicGroup group=dicGroupService.queryObjById(dicGroupItem.getGroupId());
		if(group!=null&&group.getCode().equals("sup_company_type")){
			//同步顶级评估项的名称
			AssessmentCategoryExample
					example=new AssessmentCategoryExample();
			// A top-level category is one with a null parentId, matched by a categoryCode equal to
			// the item's value; for example, an item with value "A" renames the root category
			// coded "A".
			example.createCriteria().andParentIdIsNull().andCategoryCodeEqualTo(dicGroupItem.getValue());
			List<AssessmentCategory> categoryList=assessmentCategoryService.queryAllObjByExample(example);
			if(categoryList!=null&&categoryList.size()!=0){
				// If several categories match, only the first one returned is renamed.
				categoryList.get(0).setCategoryName(dicGroupItem.getName());
				assessmentCategoryService.modifyObj(categoryList.get(0));
			}else{
				LOGGER.info("编辑字典组子项，未找到关联的评估项，无法同步名称");
			}
		}
		return ResponseResult.success();
	}

	/**
	 * 查询badScore字典项，并用BadScoreComparator排序
	 */
	@GetMapping("badScore")
	public ResponseResult<List<DicGroupItem>> badScore() {
		String name="badScore";
		// This calls the controller method directly, so it returns the same null for a missing
		// group and the same exception for a duplicated group code.
		ResponseResult<List<DicGroupItem>> result = findByDicGroupCodeSort(name);
		// A null result or a Fail result is passed back unchanged, without sorting.
		if(result == null || ResponseCode.Fail.getCode().equals(result.getCode())){
			return result;
		}

		List<DicGroupItem> items = result.getData();

		if(items==null || items.isEmpty()){
			return result;
		}
		//创建排序比较器
		Comparator<DicGroupItem> comparator = new BadScoreComparator();
		//进行排序
		Collections.sort(items,comparator);

		return result;
	}
}
