/*
 * Manages delivery packing rows: an inner box points to its outer box through pid, and rows
 * sharing a rid are bound through collectionId. Edit methods validate volume and weight input,
 * parse a volume string such as 10X11X12 into length, width and height, and mark each changed row
 * with haveChange 2. Removal clears a child's pid and recomputes the outer box total, while
 * unbinding clears collectionId. Paged views take their page settings from the example's PageView,
 * and the extended views copy each row into a DeliveryPackingExtend enriched from its QrcodePrint
 * row.
 */
package com.selbelor.huayang.qrcode.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.qrcode.dao.DeliveryPackingMapper;
import com.selbelor.huayang.qrcode.dao.QrcodePrintMapper;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtend;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtendExample;
import com.selbelor.huayang.qrcode.pojo.K3MaterialCIQ;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.service.DeliveryPackingService;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DeliveryPackingServiceImpl implements DeliveryPackingService {
	
	private static Logger LOGGER = LoggerFactory.getLogger(DeliveryPackingServiceImpl.class);
	
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

	/**
	 * Used only to load the QrcodePrint row that supplies the label fields for the two
	 * queryVOByPage methods.
	 */
	@Resource
	QrcodePrintMapper qrcodePrintMapper;
	
	@Resource
	DeliveryPackingMapper deliveryPackingMapper;
	
	@Override
	public void addObj(DeliveryPacking qrcodePrint) {
		
	}

	@Transactional
	@Override
	public void deleteObjById(String id) {
		// The id must name an existing row, since its rid and type are read without a null check.
		// @Transactional makes both updates commit or roll back together.
		DeliveryPacking deliveryPacking = deliveryPackingMapper.selectByPrimaryKey(id);
		//解除子数据的关联信息
		DeliveryPackingExample example = new DeliveryPackingExample();
		DeliveryPackingExample.Criteria criteria = example.createCriteria();
		// Every row with the same rid, this one included, gets collectionId set to an empty
		// string, and the update record carries no other field.
		criteria.andRidEqualTo(deliveryPacking.getRid());
		DeliveryPacking record = new DeliveryPacking();
		record.setCollectionId("");
		deliveryPackingMapper.updateByExampleSelective(record, example);	
		if (deliveryPacking.getType() == 1) {
			//如果是外箱，解除外箱对应的内箱关联关系
			example = new DeliveryPackingExample();
			criteria = example.createCriteria();
			// For an outer box, inner boxes are found by pid equal to the outer box's primary key
			// id.
			criteria.andPidEqualTo(deliveryPacking.getId());
			record = new DeliveryPacking();
			record.setCollectionId("");
			deliveryPackingMapper.updateByExampleSelective(record, example);
		}
		LOGGER.info("解除绑定:" + deliveryPacking.getRid());
	}

	@Override
	public void modifyObj(DeliveryPacking qrcodePrint) {
		
	}
	
	@Transactional
	@Override
	public void modifyAllObj(List<DeliveryPacking> deliveryPackings) {
		// CommonException is thrown here without a throws clause, so it is unchecked. The default
		// @Transactional therefore rolls back the updates already made for earlier rows in the
		// list.
		for (int i = 0; i < deliveryPackings.size(); i++) {
			DeliveryPacking deliveryPacking = deliveryPackings.get(i);
			// A child with a pid but no tempBoxNo inherits the tempBoxNo of its outer box. The
			// outer box is also marked haveChange 2 and saved.
			if(!StringUtils.isEmpty(deliveryPacking.getPid())&&StringUtils.isEmpty(deliveryPacking.getTempBoxNo())) {
				DeliveryPacking outBox = deliveryPackingMapper.selectByPrimaryKey(deliveryPacking.getPid());
				outBox.setHaveChange(2L);
				deliveryPacking.setTempBoxNo(outBox.getTempBoxNo());
				deliveryPackingMapper.updateByPrimaryKeySelective(outBox);
			}
			
			if(!StringUtils.isEmpty(deliveryPacking.getVolumeStr())) {
				// The split is on upper-case X only: 10X11X12 gives length 10, width 11 and height
				// 12, while 10x11x12 is rejected.
				if(!deliveryPacking.getVolumeStr().contains("X")) {
					throw new CommonException("体积填写请使用X分割，格式：长X宽X高，例如：10X11X12");
				}else {
					String[] volumeStr = deliveryPacking.getVolumeStr().split("X");
					deliveryPacking.setLength(new BigDecimal(volumeStr[0]));
					deliveryPacking.setWidth(new BigDecimal(volumeStr[1]));
					deliveryPacking.setHeight(new BigDecimal(volumeStr[2]));
				}
			}
			deliveryPacking.setHaveChange(2L);
			// deliveryPackings.get(i) is the same object as deliveryPacking, so the parsed
			// dimensions, the inherited tempBoxNo and haveChange are all written.
			deliveryPackingMapper.updateByPrimaryKeySelective(deliveryPackings.get(i));
		}
		
	}

	@Override
	@Transactional
	public void removeObj(List<DeliveryPacking> deliveryPackings) {
		for (int i = 0; i < deliveryPackings.size(); i++) {
			// The old pid is kept before it is cleared with an empty string, because the recount
			// below needs it.
			String pid = deliveryPackings.get(i).getPid();
			deliveryPackings.get(i).setPid("");
			deliveryPackingMapper.updateByPrimaryKeySelective(deliveryPackings.get(i));
			//重新计算上级的内箱数量
			DeliveryPackingExample example = new DeliveryPackingExample();
			DeliveryPackingExample.Criteria criteria = example.createCriteria();
			criteria.andPidEqualTo(pid);
			List<DeliveryPacking> innerPacking = deliveryPackingMapper.selectByExample(example);
			BigDecimal count = innerPacking.stream().map(DeliveryPacking::getTotalQuantity).reduce(BigDecimal.ZERO, BigDecimal::add);
			// A fresh record with only id, haveChange and totalQuantity set is written to the
			// outer box.
			DeliveryPacking deliveryPacking = new DeliveryPacking();
			deliveryPacking.setId(pid);
			deliveryPacking.setHaveChange(2L);
			deliveryPacking.setTotalQuantity(count);
			deliveryPackingMapper.updateByPrimaryKeySelective(deliveryPacking);
		}
	}

	@Override
	public DeliveryPacking queryObjById(String id) {
		return deliveryPackingMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<DeliveryPacking> queryAllObjByExample(DeliveryPackingExample example) {
		return deliveryPackingMapper.selectByExample(example);
	}

	@Override
	public List<DeliveryPacking> queryAllObjByExampleAndTable(DeliveryPackingExample example) {
		return deliveryPackingMapper.selectByExampleAndTable(example);
	}
	
	@Override
	public PageView<DeliveryPacking> queryObjByPage(DeliveryPackingExample example) {
		// The page settings travel inside the example, and the result list is attached to that
		// same PageView.
		PageView<DeliveryPacking> pageView = example.getPageView();
		List<DeliveryPacking> qrcodePrints = deliveryPackingMapper.selectByExampleByPage(example);
		// Builds the display string the edit methods parse back, such as "10X11X12". Rows missing
		// any dimension get no volume string.
		qrcodePrints.stream().filter(deliveryPacking -> deliveryPacking.getLength() != null
				&& deliveryPacking.getWidth() != null && deliveryPacking.getHeight() != null)
				.forEach(deliveryPacking -> deliveryPacking
				.setVolumeStr(deliveryPacking.getLength() + "X" + deliveryPacking.getWidth() + "X" + deliveryPacking.getHeight()));
		return pageView.setQueryResult(qrcodePrints);
	}

	@Override
	public void deleteByExample(DeliveryPackingExample example) {
	}

	@Override
	public void addAll(List<DeliveryPacking> list) {
		
	}

	@Override
	public PageView<DeliveryPackingExtend> queryVOByPage(String id, DeliveryPackingExample example) {
		// One QrcodePrint, found by the given id, supplies the label fields for every row on the
		// page. The id must exist, since its getters are called without a null check.
		QrcodePrint qrcodePrint = qrcodePrintMapper.selectByPrimaryKey(id);
		
		PageView<DeliveryPacking> pageView = example.getPageView();
		List<DeliveryPacking> deliveryPackings = deliveryPackingMapper.selectByExampleByPage(example);
		List<DeliveryPackingExtend> deliveryPackingExtends = new ArrayList<DeliveryPackingExtend>();
		
		for (int i = 0; i < deliveryPackings.size(); i++) {
			DeliveryPackingExtend deliveryPackingExtend = new DeliveryPackingExtend();
			BeanUtils.copyProperties(deliveryPackings.get(i), deliveryPackingExtend);
			deliveryPackingExtend.setSupplierMaterialDesc(qrcodePrint.getSupplierMaterialDesc());
			deliveryPackingExtend.setSver(qrcodePrint.getSver());
			// ln joins the company SAP code, the invalid date and the product batch with &, for
			// example C1&D1&B1. invalidDate is passed on as an Object and cast to String in
			// getFormatContent.
			String ln = getFormatContent(qrcodePrint.getCompanySapCode(),deliveryPackingExtend.getInvalidDate(),qrcodePrint.getProductBatch());
			deliveryPackingExtend.setLn(ln);
			String spec = getFormatContent(qrcodePrint.getMsdlv(), qrcodePrint.getEsdlv(),qrcodePrint.getLedlv(), qrcodePrint.getPcblv());
			deliveryPackingExtend.setSpec(spec);
			// Outer boxes (type 1) have their material and supplier fields cleared. Inner boxes
			// (type 0) get outterRid from their outer box when the pid names an existing row.
			if (deliveryPackingExtend.getType() == 1) {
				deliveryPackingExtend.setMaterialNo(null);
				deliveryPackingExtend.setMaterialVersion(null);
				deliveryPackingExtend.setMaterialDesc(null);
				deliveryPackingExtend.setSupplierMaterialCode(null);
				deliveryPackingExtend.setSupplierMaterialDesc(null);
				deliveryPackingExtend.setSupplierMaterialVersion(null);
			}
			if (deliveryPackingExtend.getType() == 0) {
				if(!StringUtils.isEmpty(deliveryPackingExtend.getPid())) {
					DeliveryPacking parentPacking = deliveryPackingMapper.selectByPrimaryKey(deliveryPackingExtend.getPid());
					if(parentPacking!=null) {
						deliveryPackingExtend.setOutterRid(parentPacking.getRid());
					}
				}
			}
			deliveryPackingExtends.add(deliveryPackingExtend);
		}
		
		DeliveryPackingExtendExample deliveryPackingExtendExample = new DeliveryPackingExtendExample();
		// A new PageView is built because the element type changes, and the page number, size and
		// row count are copied from the query's PageView.
		PageView<DeliveryPackingExtend> page = new PageView<DeliveryPackingExtend>();
		page.setPageNo(pageView.getPageNo());
		page.setPageSize(pageView.getPageSize());
		page.setRowCount(pageView.getRowCount());
		deliveryPackingExtendExample.setPageView(page);
		page.setQueryResult(deliveryPackingExtends);
		return page;
	}

	@Override
	public PageView<DeliveryPackingExtend> queryVOByPage(int type, DeliveryPackingExample example) {
		PageView<DeliveryPacking> pageView = example.getPageView();
		
		List<DeliveryPacking> deliveryPackings = deliveryPackingMapper.selectByExampleByPage(example);
		
		// These are the ids of the rows on this page. A child whose outer box is already on the
		// page is skipped. Otherwise the child is replaced by its outer box, whose id is then added
		// here so the same outer box appears only once.
		List<String> pids = deliveryPackings.stream().map(DeliveryPacking::getId).collect(Collectors.toList());

		List<DeliveryPackingExtend> deliveryPackingExtends = new ArrayList<DeliveryPackingExtend>();
		// Caches QrcodePrint by qrid, so each distinct qrid is looked up once. A missing row is
		// cached as null too, since containsKey still finds the key.
		Map<String,QrcodePrint> map = new HashMap<>();
		// With type 1, take page rows A (outer, id a), B (pid a), and C and D (both pid x, with x
		// not on the page). A is shown, B is skipped, C is replaced by box x, and D is skipped.
		// With any other type, every row is listed as it is.
		for (int i = 0; i < deliveryPackings.size(); i++) {
			DeliveryPacking deliveryPacking = deliveryPackings.get(i);
			//如果存在内箱属性，就不显示内箱信息
			if(type==1&&StringUtils.isNotEmpty(deliveryPacking.getPid())) {
				if(pids.contains(deliveryPacking.getPid())) {
					continue;
				}else {
					pids.add(deliveryPacking.getPid());
					deliveryPacking = deliveryPackingMapper.selectByPrimaryKey(deliveryPacking.getPid());
				}
			}
			DeliveryPackingExtend deliveryPackingExtend = new DeliveryPackingExtend();
			BeanUtils.copyProperties(deliveryPacking, deliveryPackingExtend);
			
			QrcodePrint qrcodePrint =null;
			if(map.containsKey(deliveryPackingExtend.getQrid())) {
				qrcodePrint = map.get(deliveryPackingExtend.getQrid());
			}else {
				qrcodePrint = qrcodePrintMapper.selectByPrimaryKey(deliveryPackingExtend.getQrid());
				map.put(deliveryPackingExtend.getQrid(), qrcodePrint);
			}
			// Rows whose QrcodePrint is missing get no ln, spec, sver or supplier description from
			// it.
			if(qrcodePrint!=null) {
				deliveryPackingExtend.setSupplierMaterialDesc(qrcodePrint.getSupplierMaterialDesc());
				deliveryPackingExtend.setSver(qrcodePrint.getSver());
				String ln = getFormatContent(qrcodePrint.getCompanySapCode(),deliveryPackingExtend.getInvalidDate(),qrcodePrint.getProductBatch());
				deliveryPackingExtend.setLn(ln);
				String spec = getFormatContent(qrcodePrint.getMsdlv(), qrcodePrint.getEsdlv(),qrcodePrint.getLedlv(), qrcodePrint.getPcblv());
				deliveryPackingExtend.setSpec(spec);
			}
			deliveryPackingExtends.add(deliveryPackingExtend);
			
		}
		
		DeliveryPackingExtendExample deliveryPackingExtendExample = new DeliveryPackingExtendExample();
		PageView<DeliveryPackingExtend> page = new PageView<DeliveryPackingExtend>();
		page.setPageNo(pageView.getPageNo());
		page.setPageSize(pageView.getPageSize());
		// The row count is the one from the raw page query, taken before type 1 skips or replaces
		// rows.
		page.setRowCount(pageView.getRowCount());
		deliveryPackingExtendExample.setPageView(page);
		page.setQueryResult(deliveryPackingExtends);
		return page;
	}
	
	@Override
	public PageView<DeliveryPacking> queryByPage(DeliveryPackingExample example) {
		PageView<DeliveryPacking> pageView = example.getPageView();
		List<DeliveryPacking> deliveryPackings = deliveryPackingMapper.selectByExampleByPage(example);
		return pageView.setQueryResult(deliveryPackings);
	}
	
	@Override
	public PageView<DeliveryPacking> queryTableByPage(DeliveryPackingExample example) {
		PageView<DeliveryPacking> pageView = example.getPageView();
		// Uses the sub-table paged statement, again with the page settings taken from the example.
		List<DeliveryPacking> deliveryPackings = deliveryPackingMapper.selectSubTableByExampleByPage(example);
		return pageView.setQueryResult(deliveryPackings);
	}
	
	
	@Override
	public DeliveryPacking queryObjByIdAndTableName(String id, String tableName) {
		return this.deliveryPackingMapper.selectByIdAndTableName(id,tableName);
	}

	@Override
	public List<K3MaterialCIQ> queryAllObjByMaterialNo(String materialNo) {
		return this.deliveryPackingMapper.selectByMaterialNo(materialNo);
	}

    /**
     * 发货堆放 修改毛重、体积功能
     *
     * @param deliveryPackings
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public String editGrossWeightAndVolume(List<DeliveryPacking> deliveryPackings) {
        // A null or empty list is rejected before anything is written. With rollbackFor Exception,
        // any exception thrown later rolls back the rows already updated.
        if (CollectionUtils.isEmpty(deliveryPackings)) {
            throw new CommonException("保存修改数据为空");
        }
        Date now = new Date();
        for (DeliveryPacking item : deliveryPackings) {
            // Rows without a rid are skipped silently and are not validated.
            if (StringUtils.isEmpty(item.getRid())) {
                continue;
            }
            // Only the id and the validated fields are set, on this fresh record rather than on
            // the incoming item.
            DeliveryPacking updateData = new DeliveryPacking();
            updateData.setId(item.getId());
            if (!StringUtils.isEmpty(item.getVolumeStr())) {
                if (!item.getVolumeStr().contains("X")) {
                    throw new CommonException("体积填写请使用X分割，格式：长X宽X高，例如：10X11X12");
                } else {
                    String[] volumeStr = item.getVolumeStr().split("X");
                    // Exactly three parts are required: 10X11X12 passes, while 10X11 or
                    // 10X11X12X13 is rejected.
                    if (volumeStr.length != 3) {
                        throw new CommonException("体积填写格式不正确, 格式：长X宽X高，例如：10X11X12");
                    }
                    updateData.setLength(new BigDecimal(volumeStr[0]));
                    updateData.setWidth(new BigDecimal(volumeStr[1]));
                    updateData.setHeight(new BigDecimal(volumeStr[2]));
                }
            }
            BigDecimal grossWeight = item.getGrossWeight(); // 毛重
            BigDecimal netWeight = item.getNetWeight(); // 净重
            if (grossWeight == null) {
                throw new CommonException("毛重不能为空");
            }
            if (netWeight == null) {
                throw new CommonException("净重不能为空");
            }
            /** 净重不能大于等于毛重 */
            if (netWeight.compareTo(grossWeight) >= 0) {
                // Net weight must be strictly below gross weight: net 10 with gross 10 is
                // rejected, and net 9.5 with gross 10 passes. compareTo ignores scale, so 10 and
                // 10.0 count as equal.
                String msg = String.format("rid->%s,净重不能大于等于毛重", item.getRid());
                throw new CommonException(msg);
            }
            // Net weight is only checked and never written. Gross weight, haveChange 2 and one
            // update time, taken before the loop, are saved.
            updateData.setGrossWeight(grossWeight); // 毛重
            updateData.setHaveChange(2L);
            updateData.setUpdateTime(now);
            this.deliveryPackingMapper.updateByPrimaryKeySelective(updateData);
        }
        return "操作成功";
    }
	
	
	/**
	 * Builds a pattern such as {0}&{1}&{2} and fills it, turning null or blank values into empty
	 * strings, so (C1, null, B1) gives C1&&B1. Each argument is cast to String, so a non-String
	 * argument throws ClassCastException.
	 */
	private String getFormatContent(Object ... objects ) {
		StringBuffer sb = new StringBuffer();
		String[] data = new String[objects.length]; 
		for (int i = 0; i < objects.length; i++) {
			sb.append("{" + i + "}&");
			data[i] = StringUtils.defaultIfBlank((String)objects[i], "");
		}
		String format = sb.substring(0,sb.lastIndexOf("&"));
		return MessageFormat.format(format, data);
	}
	

}
