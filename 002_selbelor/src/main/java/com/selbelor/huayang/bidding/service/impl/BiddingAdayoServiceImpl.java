/*
 * Builds bid evaluation result PDFs, one for each element of the input offer list. For each
 * element it reloads every offer with that element's bidding number and groups the offers by
 * project description. It computes untaxed and taxed totals per offer and collects them into a
 * head row per project and a supplier-keyed offer map. That data is rendered through the Beetl
 * template biddingResult.html into HTML. The HTML is converted to an A4 PDF stored as a FileData
 * that expires after 30 minutes. Repeated bidding numbers in the input are processed again and
 * give repeated PDFs.
 */
package com.selbelor.huayang.bidding.service.impl;

import com.selbelor.base.bidding.dao.BiddingOfferMapper;
import com.selbelor.base.bidding.entity.BiddingOffer;
import com.selbelor.base.bidding.entity.BiddingOfferExample;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.huayang.bidding.pojo.BiddingResultHeadVO;
import com.selbelor.huayang.bidding.pojo.BiddingResultVO;
import com.selbelor.huayang.bidding.service.BiddingAdayoService;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.beetl.core.Configuration;
import org.beetl.core.GroupTemplate;
import org.beetl.core.Template;
import org.beetl.core.resource.FileResourceLoader;
import org.springframework.stereotype.Service;

/**
 * 获取评标结果
 *
 */
@Service
public class BiddingAdayoServiceImpl implements BiddingAdayoService {

    /**
     * The template directory is the "SRMTemplateFile" folder under the process working directory.
     * It is resolved once, when the class loads.
     */
    private static String ROOT_SOURCE = System.getProperty("user.dir") + File.separator + "SRMTemplateFile";
    @Resource
    BiddingOfferMapper biddingOfferMapper;
    @Resource
    CompanySapRelationMapper companySapRelationMapper;

    @Override
    public List<FileData> printPdf(List<BiddingOffer> biddingOffers) throws IOException, InterruptedException {
        List<FileData> fileDataList = new ArrayList<>();
        // Only the bidding number of each input offer is used; every other field comes from the
        // database query below.
        for (int i = 0; i < biddingOffers.size(); i++) {
            String biddingNo = biddingOffers.get(i).getBiddingNo();
            BiddingOfferExample example = new BiddingOfferExample();
            // The ordering only affects the order of offers inside each group. Groups come from
            // Collectors.groupingBy, whose default HashMap does not keep the query order of
            // projects.
            example.setOrderByClause(" PROJECT_NO DESC,SUP_COMPANY_SRM_CODE DESC ");
            example.createCriteria().andBiddingNoEqualTo(biddingNo);
            List<BiddingOffer> reportList = biddingOfferMapper.selectByExample(example);

            BiddingResultVO biddingResultVO = new BiddingResultVO();
            List<BiddingResultHeadVO> head = new ArrayList<>();
            // This map is shared by all projects of one bidding and keyed by supplier SRM code.
            // The LinkedHashMap keeps suppliers in first-seen order, and a supplier's offers from
            // different projects end up in one list.
            Map<String, List<BiddingOffer>> map = new LinkedHashMap<>();
            // Collectors.groupingBy throws a NullPointerException if any offer has a null project
            // description.
            Map<String, List<BiddingOffer>> projectMap = reportList.stream().collect(Collectors.groupingBy(BiddingOffer::getProjectDesc));
            for (Map.Entry<String, List<BiddingOffer>> project : projectMap.entrySet()) {
                // Each project's offers are re-sorted ascending by SRM code, replacing the
                // descending database order for that field.
                project.getValue().sort(Comparator.comparing(BiddingOffer::getSupCompanySrmCode));
                BiddingResultHeadVO biddingResultHeadVO = new BiddingResultHeadVO();
                for (int k = 0; k < project.getValue().size(); k++) {
                    BiddingOffer biddingOffer = project.getValue().get(k);
                    //计算不含税总价=汇率*报价单价*数量（存入汇率字段），含税总价为空时=不含税总价*(1+税率)
                    if(biddingOffer.getBiddingQuantity()==null){
                        // With a null quantity, the exchange rate is set to zero and the check
                        // below is skipped. Such an offer keeps zero in that field and gets no
                        // computed taxed total.
                        biddingOffer.setExchangeRate(BigDecimal.ZERO);
                    }
                    if (biddingOffer.getExchangeRate() != null && biddingOffer.getBiddingQuantity() != null) {
                        // The exchange-rate field is overwritten with the untaxed total. For
                        // example, rate 1 times unit price 12.5 times quantity 4 gives 50.
                        // longValue drops any fractional part of the quantity, so 2.5 counts as 2.
                        BigDecimal untaxedTotalPrice = biddingOffer.getExchangeRate().multiply(new BigDecimal(biddingOffer.getOfferUnitPrice())).multiply(new BigDecimal(biddingOffer.getBiddingQuantity().longValue()));
                        biddingOffer.setExchangeRate(untaxedTotalPrice);
                        if (biddingOffer.getTaxedTotalPrice() == null) {
                            // The text before "%" is read as a percentage. For example, "13%"
                            // becomes 0.13 + 1 ≈ 1.13, and an untaxed total of 50 then gives a
                            // taxed total of about 56.5. Because the factor is computed in double,
                            // the string can carry rounding digits.
                            String rate = Double.parseDouble(biddingOffer.getCurrentRate().split("%")[0])/100d + 1 + "";
                            biddingOffer.setTaxedTotalPrice(untaxedTotalPrice.multiply(new BigDecimal(rate)));
                        }
                    }
                    //一个项目多个供应商中标
                    String srmCode = biddingOffer.getSupCompanySrmCode();
                    // The head fields come from the first offer after sorting, which is the one
                    // with the lowest SRM code in the project.
                    if (k == 0) {
                        biddingResultHeadVO.setProjectNo(biddingOffer.getProjectNo());
                        biddingResultHeadVO.setProjectDesc(biddingOffer.getProjectDesc());
                        biddingResultHeadVO.setProjectName(biddingOffer.getProjectName());
                        biddingResultHeadVO.setMaterialFeatures(biddingOffer.getMaterialFeatures());
                        biddingResultHeadVO.setBiddingQuantity(biddingOffer.getBiddingQuantity());
                        biddingResultHeadVO.setUnit(biddingOffer.getUnit());
                    }
                    // A supplier already seen, in this project or an earlier one, reuses the name
                    // chosen for its first offer instead of querying the database again.
                    if (map.containsKey(srmCode)) {
                        List<BiddingOffer> list = map.get(srmCode);
                        biddingOffer.setSupCompanyName(list.get(0).getSupCompanyName());
                        list.add(biddingOffer);
                    } else {
                        List<BiddingOffer> list = new ArrayList<>();
                        CompanySapRelationExample companySapRelationExample = new CompanySapRelationExample();
                        CompanySapRelationExample.Criteria criteria1 = companySapRelationExample.createCriteria();
                        // The company lookup matches on SRM code, and on SAP code only when that
                        // code is not blank. The first match's name is used if it is non-blank;
                        // otherwise the offer keeps its own supplier name.
                        criteria1.andCompanyCodeEqualTo(biddingOffer.getSupCompanySrmCode());
                        if (!StringUtils.isBlank(biddingOffer.getSupCompanySapCode())) {
                            criteria1.andCompanySapCodeEqualTo(biddingOffer.getSupCompanySapCode());
                        }
                        List<CompanySapRelation> companySapRelations = companySapRelationMapper.selectByExample(companySapRelationExample);
                        if(!CollectionUtils.isEmpty(companySapRelations) && !StringUtils.isBlank(companySapRelations.get(0).getCompanyName())){
                            biddingOffer.setSupCompanyName(companySapRelations.get(0).getCompanyName());
                        }
                        list.add(biddingOffer);
                        map.put(srmCode, list);
                    }
                    // Offers flagged "1" are winners. When a project has several winners, their
                    // names are joined with commas in ascending SRM-code order.
                    if ("1".equals(biddingOffer.getIsBidding())) {
                        if (biddingResultHeadVO.getCompanyName() != null) {
                            biddingResultHeadVO.setCompanyName(biddingResultHeadVO.getCompanyName() + "," + biddingOffer.getSupCompanyName());
                        } else {
                            biddingResultHeadVO.setCompanyName(biddingOffer.getSupCompanyName());
                        }
                    }
                }
                head.add(biddingResultHeadVO);
            }
            biddingResultVO.setBiddingNo(biddingNo);
            biddingResultVO.setHead(head);
            biddingResultVO.setOffer(map);
            // A new resource loader and GroupTemplate are built for every bidding number. The
            // template is read from ROOT_SOURCE as UTF-8.
            FileResourceLoader resourceLoader = new FileResourceLoader(ROOT_SOURCE, "utf-8");
            FileData pdfFile = null;
            // 获取模板
            // =====================获取并填充模板==============================
            // 生成要填链的数据Map对象
            Map<String, Object> params = new HashMap<>();
            // The template reaches all values through the single "data" variable: the bidding
            // number, the head list and the supplier offer map.
            params.put("data", biddingResultVO);
            Configuration cfg = Configuration.defaultConfiguration();
            GroupTemplate gt = new GroupTemplate(resourceLoader, cfg);
            Template t = gt.getTemplate(File.separator + "biddingResult.html");
            t.binding(params); // 将map绑定到模板上
            String html = t.render(); // 渲染得到已填充数据的html字符串
            // =====================获取并填充模板ending==============================

            //生成pdf文件
            String filename = "评标结果_"+ biddingNo;
            pdfFile = new FileData();
            pdfFile.setProjectId("6");
            pdfFile.setCompanyId("50000000");
            pdfFile.setFileName(filename+".pdf");
            pdfFile.setFileSuffix("pdf");
            pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
            // The stored file expires 30 minutes after creation.
            pdfFile.setExpiryDay(DateUtils.addMinutes(new Date(),30));
            // The empty file is registered with the file manager first. The File obtained from it
            // is the target that HtmlToPdfUtils writes the A4 PDF into.
            FileManagerFactory.getFileManager().createEmptyFile(pdfFile);
            File file1 = pdfFile.toFile();
            HtmlToPdfUtils.generatePdf(html, file1, "A4", true, filename);
            fileDataList.add(pdfFile);
        }
        // The list holds one FileData per input offer, in input order; an empty input returns an
        // empty list.
        return fileDataList;
    }
}
