package com.selbelor.huayang.oa.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.certification.company.entity.Supplier;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.huayang.oa.vo.AssessmentCategoryVO;
import com.selbelor.huayang.oa.vo.KpiAdverseEventVO;

import java.util.List;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 *  @Description 绩效不良上报
 */
public interface KpiFailedReportAdayoService {


    /**
     *  根据公司形态查询可发起的OA列表（采购）
     * @param supCompanyType 供应商形态
     * @return
     */
    List<AssessmentCategoryVO> assessmentCategory2(Integer supCompanyType, QueryParamWapper queryParamWapper);

    /**
     *  根据公司形态查询可发起的OA列表(供应商)
     * @param supCompanyType 供应商形态
     * @return
     */
     JSONArray assessmentCategory(Integer supCompanyType, QueryParamWapper queryParamWapper);


    /**
     *  根据部门code--> 人-事关系
     * @param code 部门code
     * @return
     */
    List<DicGroupItem> departmentRelCategory(String code);

    /**
     * 绩效评估-根据当前登录人bu层级获取可上报不良事件的人员姓名等信息
     * @param bu 用户bu值
     * @param userName 用户姓名-搜索框值
     * @return
     */
    List<User> findUsersInDepartment(String bu ,String userName);

    /**
     * 分页获取需供应商信息
     * @param supplierClassify 供应商分类
     * @param queryParamWapper 分页参数
     * @return
     */
    List<Supplier> findByPage(String supplierClassify ,QueryParamWapper queryParamWapper);

    /**
     *  推送到SAE平台，并生成不良事件
     * @param list 不良事件List
     * @return
     */
    ResponseResult<String> surfaceCreate(List<KpiAdverseEventVO> list);


    /**
     *  创建不良事件
     * @param kpiAdverseEvent --不良事件实体
     * @param sByKey --EBIZ_KPI_ADVERSE_EVENT primaryKey
     * @param contractCode 合同号
     * @return
     */
    ResponseResult<JSONObject> create(KpiAdverseEventVO kpiAdverseEvent, String sByKey , String contractCode);



    /**
     *  根据大类的值查找对应的产品名称
     * @param mainClass 大类
     * @param bu 不属于任何采购组织是否过滤
     * @return
     */
    List<DicGroupItem> findByPage(String mainClass,String bu);


    /**
     *  获取需要上传的责任证
     * @param fileDropRequest
     * @return
     */
    ResponseResult<FileData> upload(MultipartHttpServletRequest fileDropRequest);


    /**
     *  根据不良事件的id 进行对应的操作
     * @param ids --不良事件的id
     * @param type --操作类型
     * @return
     */
    String operation(List<KpiAdverseEvent> ids, String type , String remark);

    /**
     * 根据供应商sapCode查询供应商PMC信息
     * @param sapCode
     * @return
     */
    ResponseResult<List<String>> getPMCBySapCode(String sapCode);
    
    /**
     * Records a batch of adverse events of the lost-work kind; the returned string is the outcome
     * message for the batch.
     */
    String addlostWorkKpiAdverseEvent(List<KpiAdverseEvent> list);
}
