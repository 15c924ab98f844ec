/*
 * Wraps KpiAdverseEventServiceImpl.supSubmitAppeal in around advice. An event without an OA id, or
 * any type other than "1", simply proceeds. For type "1" with an OA id, the advice does four
 * things in order. It uploads the countermeasure report attachments to OA, writes the appeal data
 * onto the OA adverse-event row through the mapper, runs the original method, then calls
 * FinishOAService. Any failure along this path is logged with the event's identifiers and rethrown
 * as a CommonException.
 */
package com.selbelor.huayang.oa.aspect;

import com.alibaba.fastjson.JSONArray;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.huayang.oa.dao.UfAdverseEventMapper;
import com.selbelor.huayang.oa.entity.UfAdverseEvent;
import com.selbelor.huayang.oa.service.FinishOAService;
import com.selbelor.huayang.restCloud.service.RestCloudService;
import com.selbelor.huayang.restCloud.vo.OAUploadVo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Aspect
@Component
public class KpiFailedReportAdayoAppealAspect {
    private static Logger logger = LoggerFactory.getLogger(KpiFailedReportAdayoAppealAspect.class);

    /**
     * Turns the event start time into a date-only string for the OA happen date.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Resource
    private UfAdverseEventMapper ufAdverseEventMapper;

	@Resource
	private FinishOAService finishOAService;

	@Resource
	private RestCloudService restCloudService;

    /**
     * The (..) pattern matches supSubmitAppeal whatever its parameter list.
     */
    @Pointcut(" execution( * com.selbelor.base.performance.service.impl.KpiAdverseEventServiceImpl.supSubmitAppeal(..) ) ")
    public void pointCut() {
    }

    @Around(value = "pointCut()")
    @Transactional(rollbackFor = Exception.class)
    public Object process(ProceedingJoinPoint joinPoint) {
        Object res = null;
        Object[] args = joinPoint.getArgs();
        // Assumes the event is the first argument and the type the second; another signature fails
        // this cast outside the try block.
        KpiAdverseEvent kpiAdverseEvent = (KpiAdverseEvent) args[0];
        // String.valueOf turns a null type into "null". That never equals "1", so a null type
        // proceeds without any OA work.
        String type = String.valueOf(args[1]);

		try {
			//判断oaId是否存在，OAID存在走新的OA流程
			if (kpiAdverseEvent.getOaId() == null) {
				res = joinPoint.proceed(args);
			}else {
				if("1".equals(type)){
					//上传附件
					String countermeasureReportSup = kpiAdverseEvent.getCountermeasureReportSup();
					if(!StringUtils.isEmpty(countermeasureReportSup)){
						// The report field holds a JSON array of FileData. Each id maps to its
						// file name, so a duplicate id keeps the last name.
						List<FileData> fileDataList = JSONArray.parseArray(countermeasureReportSup, FileData.class);
						OAUploadVo oaUploadVo = new OAUploadVo();
						oaUploadVo.setRequestId(kpiAdverseEvent.getOaId());
						Map<String, String> fileIdAndFileName = new HashMap<>();
						for(FileData fileData : fileDataList){
							fileIdAndFileName.put(fileData.getId(), fileData.getFileName());
						}
						oaUploadVo.setFileIdAndFileName(fileIdAndFileName);
						restCloudService.oAuploadFile(oaUploadVo);
					}

					//更新DBLINK
					logger.info("[OA申诉切面]开始调用OA DBLINK===================");

					UfAdverseEvent ufAdverseEvent = new UfAdverseEvent();
					ufAdverseEvent.setRequestId(kpiAdverseEvent.getOaId());

					String appealPoint = kpiAdverseEvent.getAppealPoint();
					// Translates the appeal score into the OA-side score id. An unknown score
					// aborts before the original method runs.
					String pointId = ufAdverseEventMapper.getOAPointId(appealPoint);
					if (pointId == null) {
						String msg = String.format("[OA申诉切面]分数->%s获取OA分数ID为空", appealPoint);
						logger.error(msg);
						throw new CommonException(msg);
					}
					ufAdverseEvent.setDeduction(pointId);

					ufAdverseEvent.setAppealDeny(kpiAdverseEvent.getReasonRemark());

					// Stays null when the event has no start time.
					String happenDate = null;
					if (kpiAdverseEvent.getStartTime() != null) {
						happenDate = sdf.format(kpiAdverseEvent.getStartTime());
					}
					ufAdverseEvent.setHappenDate(happenDate);
					// Marks the OA row as appealed; the finish advice writes "0" instead.
					ufAdverseEvent.setIsAppeal("1");
					int count = ufAdverseEventMapper.updateOAAdverseEvent(ufAdverseEvent);
					// Zero updated rows means no OA row matched this request id. That aborts the
					// appeal here, unlike the finish advice, which still proceeds.
					if (count == 0) {
						logger.error("[OA申诉切面]OA DBLINK更新数量为0");
						throw new CommonException("[OA申诉切面]OA DBLINK更新数量为0");
					}
					logger.info("[OA申诉切面]结束调用OA DBLINK===================");

					// The original appeal runs only after the OA row has been updated, and OA
					// finishing only after the appeal returns.
					res = joinPoint.proceed(args);

					logger.info("[OA申诉切面]开始调用OA 接口===================");
					// A false result becomes an exception even though the attachments, the OA row
					// and the original method have already completed.
					if (!finishOAService.FinishOA(kpiAdverseEvent, type)) {
						throw new CommonException("[OA申诉切面]调用OA接口失败");
					}
					logger.info("[OA申诉切面]结束调用OA 接口===================");

				}else {
					res = joinPoint.proceed(args);
				}
			}
		}catch (Throwable throwable) {
			logger.error(String.format("[OA申诉切面]错误，单据号=%s,ID=%s,OAID=%s", kpiAdverseEvent.getAdverseEventNo(), kpiAdverseEvent.getId(), kpiAdverseEvent.getOaId()), throwable);
			// The caller sees only the message; the full throwable goes to the log above.
			throw new CommonException(throwable.getMessage());
		}
        return res;
    }
}
