/*
 * Accepts a batch of annex records through a SOAP endpoint and saves each one as an Annex header
 * with numbered AnnexItem rows. Within one transactional call, it looks up the company with code
 * "50000000" once. For each record in turn it then validates the record, finds the supplier
 * company by SAP code, saves the header, and then saves the items that point at that header. A
 * failed check stops the loop, so records later in the list are not processed.
 */
package com.selbelor.huayang.quality.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.quality.annex.entity.Annex;
import com.selbelor.base.quality.annex.entity.AnnexItem;
import com.selbelor.base.quality.annex.service.AnnexItemService;
import com.selbelor.base.quality.annex.service.AnnexService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.quality.service.AnnexWebService;
import com.selbelor.huayang.quality.vo.AnnexItemVO;
import com.selbelor.huayang.quality.vo.AnnexVO;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("annexWebService")
@WebService(name = "annexWebService", serviceName = "annexWebService", targetNamespace = "http://service.AnnexWebService.huayang.selbelor.com/",
endpointInterface = "com.selbelor.huayang.quality.service.AnnexWebService")
public class AnnexWebServiceImpl implements AnnexWebService{
	
	@Resource
	private CompanyService companyService;
	@Resource
	protected GenerateCodeService generateCodeService;
	@Resource
	protected AnnexService annexService;
	@Resource
	protected AnnexItemService annexItemService;

	@Override
	@Transactional
	public ResponseResult acceptAnnexData(List<AnnexVO> voList) {
		// Rejects a null or empty list before any company lookup runs.
		Assert.isNotEmpty(voList, "传参不能为空!");
		
		// Looked up once per call and shared by every record. It may be null, and then headers get
		// no project or purchaser fields.
		Company purCompany=getPurCompany();
		for (AnnexVO vo : voList) {
			//第一步:验证接口传入的参数
			verificateSapData(vo);
			//第二步:查询出供应商数据
			Company supCompany=getSupCompanyInfo(vo.getSupCompanySapCode());
			
			//第三步:创建Annex单条数据
			Annex annex=new Annex();
			// Only the bill creator name comes from the caller. setAnnexInfo fills and saves the
			// rest, so it must run before completeAnnexItemInfo, which reads the header's id,
			// project, number and time.
			annex.setCreateBillName(vo.getCreateBillName());
			setAnnexInfo(annex, purCompany, supCompany);
			
			//第四步:创建AnnexItem数据
			completeAnnexItemInfo(annex, vo);
		}
		
		// Reached only when every record in the list passed its checks and was saved.
		return ResponseResult.success();
	}
	
	private void setAnnexInfo(Annex annex,Company purCompany,Company supCompany) {
		// Each header gets a fresh UUID, which its items store as annexId.
		annex.setId(UUIDGenerator.generateUUID());
		if(purCompany!=null) {
			annex.setProjectId(purCompany.getProjectId());
			annex.setPurCompanyId(purCompany.getId());
			annex.setPurCompanyName(purCompany.getCompanyName());
			annex.setPurCompanyFullName(purCompany.getCompanyFullName());
			annex.setPurCompanySrmCode(purCompany.getCompanyCode());
		}
		annex.setSupCompanyId(supCompany.getId());
		annex.setSupCompanyName(supCompany.getCompanyName());
		annex.setSupCompanyFullName(supCompany.getCompanyFullName());
		annex.setSupCompanySrmCode(supCompany.getCompanyCode());
		annex.setSupCompanySapCode(supCompany.getCompanySapCode());
		// Each header takes one new value from the sequence keyed "QUALITY_ANNEX_CONTACTS_NO", and
		// all of its items share it.
		annex.setDocumentNumber(generateCodeService.getNextCode("QUALITY_ANNEX_CONTACTS_NO"));
		annex.setCreateBillTime(new Date());
		// New headers start enabled, with bill and send status both set to Constant.NO_INT.
		annex.setIsEnable(Constant.YES_INT);
		annex.setBillStatus(Constant.NO_INT);
		annex.setSendStatus(Constant.NO_INT);
		annexService.addObj(annex);
	}
	
	private void completeAnnexItemInfo(Annex annex,AnnexVO vo) {
		List<AnnexItemVO> itemVoList=vo.getItemVoList();
		// Sort numbers start at 1 and follow list order, so three items get 1, 2 and 3.
		int i=1;
		for (AnnexItemVO annexItemVO : itemVoList) {
			AnnexItem item=new AnnexItem();
			item.setProjectId(annex.getProjectId());
			item.setAnnexId(annex.getId());
			item.setAppendageType(annexItemVO.getAppendageType());
			item.setItemSupRemarks(annexItemVO.getItemSupRemarks());
			item.setSupReplyName(annexItemVO.getSupReplyName());
			// Items copy the header's creation time and document number, so each item matches its
			// header exactly.
			item.setCreateTime(annex.getCreateBillTime());	
			item.setDocumentNumber(annex.getDocumentNumber());
			item.setSortNumber(i);i=i+1;
			annexItemService.addObj(item);
		}
	}
	
	/**
	 * Checks only that the fields are present, in order, so the first missing one decides the
	 * message. The non-empty item list checked here is what completeAnnexItemInfo later loops
	 * over.
	 */
	private void verificateSapData(AnnexVO vo) {
		Assert.isNotBlank(vo.getSupCompanyName(), "供应商简称不能为空!");
		Assert.isNotBlank(vo.getSupCompanyFullName(), "供应商全称不能为空!");
		Assert.isNotBlank(vo.getSupCompanySapCode(), "供应商SAP编码不能为空!");
		List<AnnexItemVO> itemVoList=vo.getItemVoList();
		Assert.isNotEmpty(itemVoList, "行项目不能为空!");
		for (AnnexItemVO annexItemVO : itemVoList) {
			Assert.isNotBlank(annexItemVO.getAppendageType(), "附件类型不能为空!");
			Assert.isNotBlank(annexItemVO.getSupReplyName(), "附件名称不能为空!");
		}
	}
	
	private Company getPurCompany() {
		CompanyExample example=new CompanyExample();
		// Only the first company with this code is used.
		example.createCriteria().andCompanyCodeEqualTo("50000000");
		List<Company> companyList=companyService.queryAllObjByExample(example);
		if(CollectionUtils.isNotEmpty(companyList)) {
			return companyList.get(0);
		}else {
			return null;
		}
	}
			
	private Company getSupCompanyInfo(String supCompanySapCode) {
		CompanyExample example=new CompanyExample();
		example.createCriteria().andCompanySapCodeEqualTo(supCompanySapCode);
		List<Company> companyList=companyService.queryAllObjByExample(example);
		// An unknown SAP code stops the whole call, with a message that names the code.
		Assert.isNotEmpty(companyList, "SAP编码为"
				+supCompanySapCode+"的供应商在SRM系统中查询不到供应商数据,请先维护数据");
		// If several companies share the SAP code, the first one returned is used.
		Company supCom=companyList.get(0);
		return supCom;
	}
	
}
