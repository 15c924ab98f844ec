/*
 * Manages login notifications that are tied to CMS articles, and each supplier company's
 * confirmation of them. A notification row uses its article's id as its own key. checkOne and
 * unCheckOne flip its isSelect flag, and findArticleByPage reads that flag back onto each listed
 * article. getLoginNotifyList shows the current company the selected notifications it has not yet
 * confirmed for all of its SAP relations. companyConfirm writes one detail row per relation so the
 * notification drops out of that list, and those detail rows feed the paged detail view and the
 * Excel export, both scoped by a notification id.
 */
package com.selbelor.huayang.notify.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.cms.article.entity.Article;
import com.selbelor.base.cms.article.entity.ArticleExample;
import com.selbelor.base.cms.article.service.ArticleService;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.ObjToStrConverter;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.notify.Enum.LoginNotifyStatusEnum;
import com.selbelor.huayang.notify.dao.TAdayoLoginNotifyDetailMapper;
import com.selbelor.huayang.notify.dao.TAdayoLoginNotifyMapper;
import com.selbelor.huayang.notify.entity.TAdayoLoginNotify;
import com.selbelor.huayang.notify.entity.TAdayoLoginNotifyDetail;
import com.selbelor.huayang.notify.entity.TAdayoLoginNotifyDetailExample;
import com.selbelor.huayang.notify.entity.TAdayoLoginNotifyExample;
import com.selbelor.huayang.notify.service.LoginNotifyService;
import com.selbelor.huayang.notify.vo.ArticleVo;
import com.selbelor.huayang.notify.vo.LoginNotifyDetailExportExcelVo;
import com.selbelor.huayang.notify.vo.TAdayoLoginNotifyDetailVo;
import com.selbelor.huayang.notify.vo.TAdayoLoginNotifyVo;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LoginNotifyServiceImpl implements LoginNotifyService
{
	@Autowired
	private TAdayoLoginNotifyMapper loginNotifyMapper;
	@Autowired
	private TAdayoLoginNotifyDetailMapper loginNotifyDetailMapper;
	@Resource
	private ArticleService articleService;
	@Resource
	private CompanySapRelationMapper companySapRelationMapper;
	
	/**
	 * Marks each given article as a selected login notification, inserting the notification row
	 * the first time. The call runs in one transaction that rolls back on any exception, so if the
	 * third entry has an empty id, the rows written for the first two are undone too.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
    public String checkOne(List<ArticleVo> articleVoList) {
		User user = SpringSecurityUtils.getLoginUser();
		for (ArticleVo articleVo : articleVoList) {
			if(StringUtils.isEmpty(articleVo.getId())) {
				throw new CommonException("选中ID不能为空");
			}
			TAdayoLoginNotify notify = loginNotifyMapper.selectByPrimaryKey(articleVo.getId());
			if(notify == null) {
				TAdayoLoginNotify temp = new TAdayoLoginNotify();
				temp.setIsSelect(1);
				temp.setSelectDate(new Date());
				// Only new rows record who selected and when; the update branch leaves any stored
				// selectDate and selectUser as they were.
				temp.setSelectUser(user.getNickName());
				// The notification id is the article id, which is how findArticleByPage finds this
				// row again.
				temp.setId(articleVo.getId());
				loginNotifyMapper.insertSelective(temp);
			}else {
				// A fresh object with only id and isSelect set means the selective update touches
				// just the isSelect column.
				TAdayoLoginNotify temp = new TAdayoLoginNotify();
				temp.setId(notify.getId());
				temp.setIsSelect(1);
				loginNotifyMapper.updateByPrimaryKeySelective(temp);
			}
		}
		return "操作成功";
    }

	/**
	 * Clears the isSelect flag for all given ids in one update; ids with no notification row match
	 * nothing, so no row is created for them.
	 */
	@Override
    public String unCheckOne(List<ArticleVo> articleVoList) {
		List<String> idList = articleVoList.stream().map(item->item.getId()).collect(Collectors.toList());
		TAdayoLoginNotifyExample example = new TAdayoLoginNotifyExample();
		example.createCriteria().andIdIn(idList);
		TAdayoLoginNotify temp = new TAdayoLoginNotify();
		temp.setIsSelect(0);
		loginNotifyMapper.updateByExampleSelective(temp, example);
		return "操作成功";
    }

	/**
	 * Returns the selected notifications the current company still has to confirm. It returns
	 * null, not an empty list, when there are none, when the company has no SAP relations, or when
	 * nothing is selected.
	 */
	@Override
    public List<TAdayoLoginNotifyVo> getLoginNotifyList() {
		Company company = CompanyUtils.currentCompany();
    	if (company == null) {
    		throw new CommonException("无法获取当前账号供应商信息");
		}
		// this company code gets no login notifications
		if("50000000".equals(company.getCompanyCode())) {
			return null;
		}
		CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
		sapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
		List<CompanySapRelation> sapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);
		List<TAdayoLoginNotifyVo> temp = new ArrayList<TAdayoLoginNotifyVo>();
		if(CollectionUtils.isEmpty(sapRelationList)) {
			return null;
		}
		// These are relation ids, not SAP supplier codes; detail rows reference relations by this
		// id.
		List<String> sapIdList = sapRelationList.stream().map(item->item.getId()).collect(Collectors.toList());
		TAdayoLoginNotifyExample example = new TAdayoLoginNotifyExample();
		example.createCriteria().andIsSelectEqualTo(1);
		List<TAdayoLoginNotifyVo> notifyList = loginNotifyMapper.selectVoByExample(example);
		if(CollectionUtils.isEmpty(notifyList)) {
			return null;
		}
		// keep notifications not yet confirmed for every SAP relation of the company
		for (TAdayoLoginNotifyVo notifyVo : notifyList) {
			TAdayoLoginNotifyDetailExample detailExample = new TAdayoLoginNotifyDetailExample();
			detailExample.createCriteria().andCompanySapRelationIdIn(sapIdList).andLoginNotifyIdEqualTo(notifyVo.getId());
			Long count = loginNotifyDetailMapper.countByExample(detailExample);
			// The count covers detail rows of any status. Example: with three SAP relations and
			// detail rows for two of them, 2 != 3, so the notification is kept; once
			// companyConfirm has written rows for all three, it is dropped.
			if(count.intValue() != sapIdList.size()) {
				temp.add(notifyVo);
			}
		}
		if(temp.size() == 0) {
			return null;
		}
		return temp;
    }

	/**
	 * Records the current company's confirmation of one notification by giving every SAP relation
	 * of the company a detail row with CONFIRM status, either updating the existing row or
	 * inserting one. If the company has no relations, nothing is written, yet the success message
	 * is still returned.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
    public String companyConfirm(TAdayoLoginNotifyVo notifyVo) {
		Company company = CompanyUtils.currentCompany();
    	if (company == null) {
    		throw new CommonException("无法获取当前账号供应商信息");
		}
    	if(StringUtils.isEmpty(notifyVo.getId())) {
    		throw new CommonException("无主信息ID，无法确认");
    	}
    	CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
		sapRelationExample.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
		List<CompanySapRelation> sapRelationList = companySapRelationMapper.selectByExample(sapRelationExample);
		if(CollectionUtils.isNotEmpty(sapRelationList)) {
			TAdayoLoginNotifyDetailExample detailExample = new TAdayoLoginNotifyDetailExample();
			for (CompanySapRelation sapRelation : sapRelationList) {
				// clear() drops the previous relation's criteria so each query filters only by the
				// current relation and this notification.
				detailExample.clear();
				detailExample.createCriteria().andCompanySapRelationIdEqualTo(sapRelation.getId()).andLoginNotifyIdEqualTo(notifyVo.getId());
				List<TAdayoLoginNotifyDetail> detailList = loginNotifyDetailMapper.selectByExample(detailExample);
				if(CollectionUtils.isNotEmpty(detailList)) {
					// If several rows match, only the first one is updated.
					TAdayoLoginNotifyDetail detail = detailList.get(0);
					TAdayoLoginNotifyDetail temp = new TAdayoLoginNotifyDetail();
					temp.setId(detail.getId());
					temp.setStatus(LoginNotifyStatusEnum.CONFIRM.getStatus());
					loginNotifyDetailMapper.updateByPrimaryKeySelective(temp);
					
				}else {
					TAdayoLoginNotifyDetail temp = new TAdayoLoginNotifyDetail();
					temp.setLoginNotifyId(notifyVo.getId());
					// The new row copies both the SAP supplier code and the company code from the
					// relation, alongside the relation id that getLoginNotifyList counts by.
					temp.setCompanySapCode(sapRelation.getSapSupplierCode());
					temp.setCompanySrmCode(sapRelation.getCompanyCode());
					temp.setCompanySapRelationId(sapRelation.getId());
					temp.setCreateDate(new Date());
					temp.setStatus(LoginNotifyStatusEnum.CONFIRM.getStatus());
					loginNotifyDetailMapper.insertSelective(temp);
				}
			}
		}
		return "操作成功";
    }

	/**
	 * Streams the detail rows of one notification, filtered by the wrapper, to the response as an
	 * .xls file whose columns come from the caller's title and key list. An empty column list is
	 * rejected before any query runs.
	 */
	@Override
    public void exportExcel(LoginNotifyDetailExportExcelVo exportExcelVo, HttpServletResponse httpResponse) {
		List<TitleAndModelKey> modelKeyList = exportExcelVo.getModelKeyList();
		QueryParamWapper wapper = exportExcelVo.getWapper();
		String loginNotifyId = exportExcelVo.getLoginNotifyId();
		if(CollectionUtils.isNotEmpty(modelKeyList)) {
			for (TitleAndModelKey titleAndModelKey : modelKeyList) {
				// The status column is rendered as text: a value of 1 becomes "是" and any other
				// value becomes "否".
				if("status".equals(titleAndModelKey.getModelKey())) {
					titleAndModelKey.setToStrConverter(new ObjToStrConverter<Integer>() {
						@Override
						public String convert(Integer integer, Object obj, int index) {
							if(integer.intValue() == 1) {
								return "是";
							}
							return "否";
						}
					});
				}
			}
			TAdayoLoginNotifyDetailExample example = new TAdayoLoginNotifyDetailExample();
			example.createCriteria();
			CriteriaUtils.addExample(example, wapper);
			List<TAdayoLoginNotifyDetailVo> notifyList = loginNotifyDetailMapper.selectVoByLoginNotifyIdAndExample(loginNotifyId, example);
			try {
                // reset() discards any headers or buffered body already set, so the attachment
                // headers below are the only ones sent.
                httpResponse.reset();
                final StringBuffer header = new StringBuffer("attachment;");
                // The file name is URL-encoded as UTF-8 so the non-ASCII name survives in the
                // header.
                header.append("filename=\""+URLEncoder.encode("许可数.xls" ,"UTF-8")+"\";");
                httpResponse.setHeader("Content-Disposition", header.toString());
                httpResponse.setCharacterEncoding("UTF-8");
                httpResponse.setContentType("application/vnd.ms-excel");
                OutputStream outputStream = httpResponse.getOutputStream();
                WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, modelKeyList, notifyList,
                        "跟踪明细", null, 0);
                // The workbook is written into the stream before the stream is flushed and closed,
                // so the client receives the complete file.
                writableWorkbook.write();
                outputStream.flush();
                writableWorkbook.close();
                outputStream.close();
            } catch (Exception e) {
                throw new CommonException("导出excel失败");
            }
		}else {
			throw new CommonException("列配置为空，无法导出");
		}
    }

	/**
	 * Pages the detail rows of one notification. The PageView is attached to the example before
	 * the query and is then returned carrying the rows.
	 */
	@Override
    public PageView selectDetailByPage(int pageNo, int pageSize, String loginNotifyId, QueryParamWapper wapper) {
		PageView pageView = new PageView(pageNo, pageSize);
		TAdayoLoginNotifyDetailExample example = new TAdayoLoginNotifyDetailExample();
		example.setPageView(pageView);
		example.createCriteria();
		CriteriaUtils.addExample(example, wapper);
		List<TAdayoLoginNotifyDetailVo> notifyList = loginNotifyDetailMapper.selectVoByLoginNotifyIdAndExampleByPage(loginNotifyId, example);
		pageView.setQueryResult(notifyList);
	    return pageView;
    }
	
	/**
	 * Pages articles newest first and marks each with whether it is selected as a login
	 * notification. Unlike the other paged queries here, a null wrapper is allowed and means no
	 * extra filter.
	 */
	@Override
    public PageView findArticleByPage(int pageNo,int pageSize,QueryParamWapper wapper) {
		PageView pageView = new PageView(pageNo, pageSize);
    	ArticleExample example=new ArticleExample();
    	example.setOrderByClause("CREATE_TIME desc");
    	example.setPageView(pageView);
    	if(wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
    	PageView<Article> pageData = articleService.queryObjByPage(example);
		List<Article> articleList = pageData.getQueryResult();
		List<ArticleVo> articleVoList = new ArrayList<ArticleVo>();
		if(CollectionUtils.isNotEmpty(articleList)) {
			// One example object is reused for every article; clear() before each query keeps
			// earlier article ids out of the criteria.
			TAdayoLoginNotifyExample notifyExample = new TAdayoLoginNotifyExample();
			for (Article article : articleList) {
				ArticleVo articleVo = new ArticleVo();
				BeanUtils.copyProperties(article, articleVo);
				notifyExample.clear();
				notifyExample.createCriteria().andIdEqualTo(article.getId());
				List<TAdayoLoginNotify> notifyList = loginNotifyMapper.selectByExample(notifyExample);
				// An article that was never selected has no notification row and reports
				// Constant.NO_INT; otherwise the stored flag is used, which unCheckOne may have
				// reset to 0.
				if(CollectionUtils.isEmpty(notifyList)) {
					articleVo.setIsSelect(Constant.NO_INT);
				}else {
					articleVo.setIsSelect(notifyList.get(0).getIsSelect());
				}
				articleVoList.add(articleVo);
			}
		}
		// The converted list goes into the locally built pageView, not into the pageData returned
		// by the article service.
		pageView.setQueryResult(articleVoList);
	    return pageView;
    }
}
