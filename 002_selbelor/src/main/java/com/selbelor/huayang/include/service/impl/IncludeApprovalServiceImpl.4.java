package com.selbelor.huayang.include.service.impl;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.huayang.include.Enum.ConfigEnum;
import com.selbelor.huayang.include.Enum.SapTypeEnum;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeParameterService;
import com.selbelor.huayang.include.service.IncludeStockService;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Approval-quota service: whole-pack purchase and supply plans, the final plan
 * for a material, SAP code resolution and consumption of approved quantities.
 */
@Service
public class IncludeApprovalServiceImpl implements IncludeApprovalService {

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;
    @Resource
    private MaterialMapper materialMapper;
    @Resource
    private RedissonClient redissonClient;
    @Resource
    private IncludeStockService stockService;
    @Resource
    private CompanySapRelationService sapRelationService;
    @Resource
    private IncludeParameterService includeParameterService;

    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

	
	@Override
	public DataVo querySupFinalPlanByMaterialCode(String materialCode, String type) {
		// 0.供应商信息
        Company company = CompanyUtils.currentCompany();
        if (company == null){
            throw new CommonException("无法获取当前供应商");
        }
        logger.info("[审批数据]原始料号->{}", materialCode);

        // 1.料号
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        logger.info("[审批数据]填充料号->{}", padMaterialCode);

        String companySrmCode = company.getCompanyCode();
        String companySapCode = getSapCodeBySrmCodeAndType(companySrmCode, type);

        // 2.备损，关联计算天数
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);
        String planDay = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        // A missing loss amount counts as zero, while a missing planDay is not defaulted.
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }

        // 3.在途
        BigDecimal onWayNum = getOnWayNum(materialCode);


        // 4.最小包装
        BigDecimal minPack = getMinPack(padMaterialCode);

        // 5.库存
		BigDecimal stock = stockService.getStockByMaterialCode(materialCode);

        // 5.需求列表
        List<NeedVo> needVoList;
        // 存在委外需求时走md04w
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        if (count > 0) {
            logger.info("【根据物料号获取供方计划数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = getWNeedList(padMaterialCode);
        } else {
            needVoList = getNeedList(padMaterialCode);
        }

        // 6.计划数
        BigDecimal planNum;
        // 计划天数为x时算所有
        if ("x".equalsIgnoreCase(planDay)) {
            planNum = getPlanNumAllWithNegate(needVoList, stock);
        } else {
            // 否则按计划天数计算
            planNum = getPlanNumByPreDayWithNegate(needVoList, stock, new Date(), Integer.valueOf(planDay));
        }
        // 7.审批数计算
        return getFinalPlan(planNum, lossAmount, onWayNum, minPack);
		
	}

    private DataVo getWholePackPlan(Integer preDay, List<NeedVo> needVoList, BigDecimal stock,
                                    BigDecimal lossAmount, BigDecimal onWayNum, BigDecimal minPack, Date now,
                                    BigDecimal wholePack) {

        if (needVoList == null) {
            throw new CommonException("需求列表为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (stock == null) {
            throw new CommonException("库存为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (lossAmount == null) {
            throw new CommonException("备损为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (onWayNum == null) {
            throw new CommonException("在途为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (minPack == null) {
            throw new CommonException("最小包装为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (wholePack == null) {
            throw new CommonException("整包数为空，无法计算整包购方计划数、整包供方计划数");
        }
        // A zero pack size is rejected here because it is used as a divisor below.
        if (BigDecimal.ZERO.compareTo(wholePack) == 0) {
            throw new CommonException("整包数为0，无法计算整包购方计划数、整包供方计划数");
        }
        // 按参数A配置的天数获取审批数
        Integer paramsA = new Integer(includeParameterService.getIncludeParameter(ConfigEnum.PARAMSA.getCode()));
        BigDecimal paramsAPlanNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, paramsA);
        DataVo paramsAFinalPlan = getFinalPlan(paramsAPlanNum, lossAmount, onWayNum, minPack);
        BigDecimal paramsAFinalPlanNum = paramsAFinalPlan.getFinalPlanNum();

        // 按照配置天数获取审批数
        BigDecimal planNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, preDay);
        DataVo finalPlan = getFinalPlan(planNum, lossAmount, onWayNum, minPack);
        BigDecimal finalPlanNum = finalPlan.getFinalPlanNum();

        // 取大值
        BigDecimal purWholePackPlanNum;
        // The purchaser-side whole-pack figure is the larger of the two final plans, one from
        // parameter A's window and one from the configured preDay window.
        if (finalPlanNum.compareTo(paramsAFinalPlanNum) > 0){
            purWholePackPlanNum = finalPlanNum;
        } else {
            purWholePackPlanNum = paramsAFinalPlanNum;
        }
        
        // 整包供方计划数 = 向上取整(审批数/每包数量)*每包数量
        BigDecimal supWholePackPlanNum = finalPlanNum.divide(wholePack, 0, BigDecimal.ROUND_UP).multiply(wholePack);

        DataVo wholePackPlan = new DataVo();
        wholePackPlan.setPurWholePackPlanNum(purWholePackPlanNum);
        wholePackPlan.setSupWholePackPlanNum(supWholePackPlanNum);
        return wholePackPlan;
    }

	@Override
	public String getSapCodeBySrmCodeAndType(String companyCode, String type) {
		//1. 获取基础数据
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria()
                .andIsEnableEqualTo(Constant.YES_INT)
                .andSapSupplierCodeIsNotNull()
                .andCompanyCodeEqualTo(companyCode);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);

        String msg;
        // Only enabled relations with a non-null SAP supplier code are considered. If none exist
        // for the SRM code, this throws before any type check.
        if (CollectionUtils.isEmpty(sapRelationList)) {
            msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,未获取到相关数据", companyCode);
            throw new CommonException(msg);
        }
        String sapCode;
        //2. 分类型获取
        //2.1 根据供方/委外获取
        if (SapTypeEnum.DELIVERY.getType().equals(type)) {
    		// 以1开头为正式的，以3开头为临时的，多条报错
        	List<CompanySapRelation> qualifiedSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("1"))
	                .collect(Collectors.toList());
        	List<CompanySapRelation> tempSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("3"))
	                .collect(Collectors.toList());
            //2.2 如果正式内购的SAP编码不为空，返回第一条，若大于1条，报错
            if (CollectionUtils.isNotEmpty(qualifiedSapList)) {
                if (qualifiedSapList.size() > 1) {
                    msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取正式内购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = qualifiedSapList.get(0).getSapSupplierCode();
            }
            //2.3 否则返回临时内购的第一条，若大于1条，报错
            else {
            	// If there is no formal code and no temporary code either, tempSapList is empty.
            	// The get(0) below then throws IndexOutOfBoundsException rather than a
            	// CommonException.
            	if (tempSapList.size() > 1) {
            		msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取临时内购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = tempSapList.get(0).getSapSupplierCode();
            }
		}
        else if (SapTypeEnum.INVOICE.getType().equals(type)) {
        	// 以2开头为正式的，以4开头为临时的，多条报错
        	List<CompanySapRelation> qualifiedSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("2"))
	                .collect(Collectors.toList());
        	List<CompanySapRelation> tempSapList = sapRelationList.stream()
	                .filter(item -> item.getSapSupplierCode().startsWith("4"))
	                .collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(qualifiedSapList)) {
                if (qualifiedSapList.size() > 1) {
                    msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取正式外购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = qualifiedSapList.get(0).getSapSupplierCode();
            } else {
            	if (tempSapList.size() > 1) {
            		msg = String.format("【根据类型和SRM编码获取SAP编码】根据SRM编码->%s,获取临时外购SAP编码存在多条", companyCode);
                    throw new CommonException(msg);
                }
                sapCode = tempSapList.get(0).getSapSupplierCode();
            }
        } else {
            msg = String.format("【根据类型和SRM编码获取SAP编码】未知类型->%s", type);
            throw new CommonException(msg);
        }
        logger.info("【根据类型和SRM编码获取SAP编码】SRM编码->{},类型->{},获取到SAP编码->{}", companyCode, type, sapCode);
        return sapCode;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void subtractNum(List<DataVo> dataVoList) {
		// An empty or null list is a no-op. The current supplier is only required when there is
		// something to consume.
		if (CollectionUtils.isEmpty(dataVoList)) {
			return;
		}
		Company company = CompanyUtils.currentCompany();
        if (company == null){
            throw new CommonException("未获取到当前供应商");
        }
		for (DataVo dataVo : dataVoList) {
			String materialCode = dataVo.getMaterialCode();
	        String companySrmCode = company.getCompanyCode();
	        BigDecimal num = dataVo.getUseNum();
			// 校验数据
	        if (StringUtils.isEmpty(materialCode)) {
                throw new CommonException("物料编码为空");
            }
			if (StringUtils.isEmpty(companySrmCode)) {
                throw new CommonException("供应商SRM编码为空");
            }
			if (num == null) {
				throw new CommonException("消耗数量为空");
			}
			// 判断扣减的数量
			if (BigDecimal.ZERO.compareTo(num) > 0) {
				logger.info("[超交审批消耗]供应商->{},物料号->{},无法消耗小于0的数量->{}，跳过处理", companySrmCode, materialCode, num);
				continue;
			} else if (BigDecimal.ZERO.compareTo(num) == 0) {
				logger.info("[超交审批消耗]供应商编码->{},物料号->{},消耗数量为0，跳过处理", companySrmCode, materialCode);
				continue;
			}
			// 按物料号+供应商加锁
			String materialAndSrmCode = materialCode + "_" + companySrmCode;
			RLock rLock = redissonClient.getLock(Config.APPROVAL_LOCK_KEY + materialAndSrmCode);
			try {
				
		// 分布式锁
				rLock.lock(50, TimeUnit.SECONDS);
				//2. 数据库修改，根据物料号+供应商
				List<TAdayoIncludeApproval> approvalList = 
						includeApprovalMapper.getVaildApproval(materialCode, companySrmCode, "asc");
				if (CollectionUtils.isEmpty(approvalList)) {
					logger.info("[超交审批消耗]供应商编码->{},物料号->{},无可消耗数量", companySrmCode, materialCode);
					throw new CommonException(companySrmCode+"-"+materialCode+"无可消耗数量");
				}
				List<TAdayoIncludeApproval> eachNumList = new ArrayList<TAdayoIncludeApproval>();
				for (TAdayoIncludeApproval tAdayoIncludeApproval : approvalList) {
					BigDecimal finalOverNum = tAdayoIncludeApproval.getFinalOverNum();
					BigDecimal useNum = tAdayoIncludeApproval.getUseNum();
					// 2.1 剩余审批
					BigDecimal availableNum = finalOverNum.subtract(useNum);
					if(BigDecimal.ZERO.compareTo(availableNum) >= 0) {
						continue;
					}
					// 2.2 比消耗大
					if(availableNum.compareTo(num) >= 0) {
						tAdayoIncludeApproval.setUseNum(useNum.add(num));
						eachNumList.add(tAdayoIncludeApproval);
						num = BigDecimal.ZERO;
						break;
					}
					// 2.3 比消耗小
					tAdayoIncludeApproval.setUseNum(useNum.add(availableNum));
					eachNumList.add(tAdayoIncludeApproval);
					num = num.subtract(availableNum);
				}
				// If the records together cannot cover the requested quantity, nothing has been
				// written yet. The throw then leaves every record unchanged, because updates only
				// happen after this check.
				if (BigDecimal.ZERO.compareTo(num) != 0) {
					throw new CommonException( "待消耗数量不足");
				}
				// Updates are written only once the full quantity has been allocated, so a single
				// item is never partly consumed.
				for (TAdayoIncludeApproval tAdayoIncludeApproval : eachNumList) {
					includeApprovalMapper.updateByPrimaryKeySelective(tAdayoIncludeApproval);
				}
			} catch (Exception e) {
				logger.error("减少数量失败", e);
				throw new CommonException(e.getMessage());
			} finally {
				rLock.unlock();
			}
		}
	}
}
