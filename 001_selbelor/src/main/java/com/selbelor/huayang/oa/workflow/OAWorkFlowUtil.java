package com.selbelor.huayang.oa.workflow;

import com.selbelor.huayang.oa.workflow.webservice.WorkflowServicePortTypeProxy;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.commons.lang3.StringUtils;

public class OAWorkFlowUtil {

    /**
     * An eager singleton is created here, but every method is static, so the instance holds no
     * state.
     */
    private static OAWorkFlowUtil instance = new OAWorkFlowUtil();

    private OAWorkFlowUtil() {
    }

    public static OAWorkFlowUtil getInstance() {
        return instance;
    }

    /**
     * 创建一个工作流
     *
     * @param workflowid 工作流路径ID
     * @param requestname 请求标题
     * @param createid 创建人ID
     * @param requestlevel 工作流重要级别
     * @param recordOrder 记录顺序号
     * @param mainTable 工作流主表明细
     * @param detailData 工作流详细表明细
     * @return
     */
    public static int createWorkflow(int workflowid, String requestname, int createid, String requestlevel,
                                     int recordOrder, Map<String, String> mainTable, List<List<Map<String, String>>> detailData, StringJoiner fileNameSj ) {
        // Zero is the failure result: it is returned for a null or empty main table, for a thrown
        // exception, and for an empty or non-numeric reply.
        int requestid = 0;
        if (mainTable != null && mainTable.size() > 0) {
            try {
                // Passing -1 makes `initData` leave the request id unset, because it only sets ids
                // greater than zero.
                WorkflowRequestInfo wri = initData(-1, workflowid, recordOrder, mainTable, detailData, fileNameSj);
                wri.setCreatorId(createid + "");
                wri.setRequestLevel(requestlevel);
                wri.setRequestName(requestname);

                // 创建 OA WebService 代理对象
                WorkflowServicePortTypeProxy service = new WorkflowServicePortTypeProxy();
                String tprequestid = service.doCreateWorkflowRequest(wri, createid);
                if (tprequestid != null && !tprequestid.equals("")) {
                    try {
                        // For example, a reply of "12345" gives 12345, while "abc" falls to the
                        // catch and gives 0.
                        requestid = Integer.parseInt(tprequestid);
                    } catch (Exception e) {
                        requestid = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return requestid;
    }

    /**
     * 提交一个创建好的工作流请求
     *
     * @param requestid 请求ID(创建工作流请求返回的requestid)
     * @param workflowid 类型ID(createWorkflow() 方法传入的workflowid)
     * @param recordOrder 记录顺序号
     * @param operatorid 创建者ID
     * @param title 请求标题
     * @param requestlevel 工作流重要级别
     * @param message 提交意见
     * @param mainTable 工作流主表明细
     * @param detailData 工作流详细表明细
     * @return
     */
    public static boolean submitRequest(int requestid, int workflowid, int recordOrder, int operatorid, String title, String requestlevel,
                                        String message, Map<String, String> mainTable, List<List<Map<String, String>>> detailData
            , StringJoiner fileNameSj) {
        boolean flag = false;
        try {
            // If `mainTable` is null, `initData` returns null; the call on the next line then
            // throws, the outer catch takes it, and the method returns false.
            WorkflowRequestInfo wri = initData(requestid, workflowid, recordOrder, mainTable, detailData, fileNameSj);
            wri.setRequestName(title);

            WorkflowServicePortTypeProxy service = new WorkflowServicePortTypeProxy();
            // The action is "submit", and `message` is passed to the service as the submission
            // remark.
            String result = service.submitWorkflowRequest(wri, requestid, operatorid, "submit", message);
            // The comparison is case-insensitive, so "SUCCESS" also counts; any other reply is
            // printed with the request id.
            if (result != null && result.toLowerCase().equals("success")) {
                flag = true;
            } else {
                System.out.println(requestid+" result:"+result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;

    }

    /**
     * 初始化工作流请求信息请求参数
     *
     * @param requestid 请求ID(创建工作流请求返回的requestid 或 -1)
     * @param workflowid 类型ID(createWorkflow() 方法传入的workflowid 或 -1)
     * @param recordOrder
     * @param mainTable 工作流主表明细
     * @param detailData 工作流详细表明细
     * @return
     */
    public static WorkflowRequestInfo initData(int requestid, int workflowid, Integer recordOrder, Map<String, String> mainTable,
                                               List<List<Map<String, String>>> detailData, StringJoiner fileNameSj) {
        // A null main table yields null, which callers must expect.
        if (mainTable != null) {
            // 工作流主表信息
            WorkflowRequestTableField[] wrti = new WorkflowRequestTableField[mainTable.size()];
            // Fields follow the map's iteration order, and `index` keeps the array filled without
            // gaps.
            int index = 0;
            // 工作流主表信息键值对封装处理
            for (String key : mainTable.keySet()) {
                String value = mainTable.get(key);
                wrti[index] = new WorkflowRequestTableField();

                wrti[index].setFieldName(key); // 字段名称
                // URL values become attachments: the field type becomes "http:" followed by the
                // file names, and the last path segment of each URL is URL-encoded. Other values
                // keep their text, and their field type is left unset.
                if(value.startsWith("http://")||value.startsWith("https://")){

                    // Several URLs in one value are separated by "|".
                    if(value.indexOf("|")>-1){
                        String[] values = value.split("\\|");
                        String tp = "";
                        String vl = "";
                        String name ="";
                        for (String s:values){
                            // The file name is the text after the last "/", URL-decoded; if
                            // decoding fails, the raw segment is kept.
                            name =s.substring(s.lastIndexOf("/") + 1);
                            try{
                                name = URLDecoder.decode(name,"UTF-8");
                            }catch (Exception e){

                            }
                            tp += tp.equals("")?"http:"+name:"|"+name;
                            try{
                                // The URL is rebuilt from its prefix plus the encoded last
                                // segment. If encoding fails, `s` stays as it was.
                                String x = s.substring(0,s.lastIndexOf("/") + 1)+ URLEncoder.encode(s.substring(s.lastIndexOf("/") + 1),"UTF-8");
                                s = x;
                            }catch (Exception e){

                            }
                            vl += vl.equals("")?s:"|"+s;
                        }

                        // A non-empty `fileNameSj` replaces the derived names. With
                        // "r1.pdf|r2.pdf" the type becomes "http:r1.pdf|r2.pdf". An empty joiner
                        // contains no "|", so only the first test decides. `fileNameSj` must be
                        // non-null whenever a value is a URL.
                        if (!StringUtils.isEmpty(fileNameSj.toString())||fileNameSj.toString().indexOf("|")>-1){
                            String[] fileNames = fileNameSj.toString().split("\\|");
                            tp = "http:";
                            for(int i =0;i<fileNames.length;i++){
                                if ("http:".equals(tp)){
                                    tp+= fileNames[i];
                                }else{
                                    tp+= "|"+fileNames[i];
                                }
                            }
                        }

                        // The stored value is the re-encoded URLs joined by "|".
                        value = vl;
                        wrti[index].setFieldType(tp); // 字段类型，文件类型为：http:+文件名
                    }else{
                        String name ="";
                        // A single URL gets the same decoding of its name and encoding of its last
                        // segment as in the multi-URL branch.
                        name =value.substring(value.lastIndexOf("/") + 1);
                        try{
                            name = URLDecoder.decode(name,"UTF-8");
                        }catch (Exception e){

                        }
                        try{
                            String x = value.substring(0,value.lastIndexOf("/") + 1)+ URLEncoder.encode(value.substring(value.lastIndexOf("/")+1),"UTF-8");
                            value = x;
                        }catch (Exception e){

						}
                        // Here a non-empty `fileNameSj` is used whole as the name, including any
                        // "|" it contains.
                        if (!StringUtils.isEmpty(fileNameSj.toString())){
                            name = fileNameSj.toString();

                        }
                        wrti[index].setFieldType("http:" + name); // 字段类型，文件类型为：http:+文件名
                    }
                }
                // Every main-table field is marked visible and editable but not mandatory.
                wrti[index].setFieldValue(value); // 字段值
                wrti[index].setView(true); // 字段是否可见
                wrti[index].setEdit(true); // 字段是否可编辑
                wrti[index].setMand(false); // 字段是否可必传
                index++;
            }

            // The main table is always sent as exactly one record, carrying the given
            // `recordOrder`.
            WorkflowRequestTableRecord[] wrtri = new WorkflowRequestTableRecord[1];
            wrtri[0] = new WorkflowRequestTableRecord();
            wrtri[0].setWorkflowRequestTableFields(wrti);
            wrtri[0].setRecordOrder(recordOrder);
            WorkflowMainTableInfo wmi = new WorkflowMainTableInfo();
            wmi.setRequestRecords(wrtri);
            WorkflowDetailTableInfo[] wdti = null;
            // Each inner list becomes one detail table, and each map in it becomes one row.
            if (detailData != null && detailData.size() > 0) {
                // 明细表数据
                wdti = new WorkflowDetailTableInfo[detailData.size()];
                int tbindex = 0;
                for (List<Map<String, String>> detaillist : detailData) {
                    // 明细表数据
                    if (detaillist != null && detaillist.size() > 0) {
                        wrtri = new WorkflowRequestTableRecord[detaillist.size()];
                        int rowindex = 0;
                        for (Map<String, String> detail : detaillist) {
                            // A null or empty row map leaves its slot null, but `rowindex` still
                            // advances, so rows keep their input positions.
                            if (detail != null && detail.size() > 0) {
                                wrti = new WorkflowRequestTableField[detail.size()];
                                int colindex = 0;
                                // 明细表中放置一行数据
                                for (String dt : detail.keySet()) {
                                    wrti[colindex] = new WorkflowRequestTableField();
                                    wrti[colindex].setFieldName(dt); // 字段名称
                                    wrti[colindex].setFieldValue(detail.get(dt));// 字段值
                                    wrti[colindex].setView(true); // 字段是否可见
                                    wrti[colindex].setEdit(true); // 字段是否可编辑
                                    colindex++;
                                }
                                wrtri[rowindex] = new WorkflowRequestTableRecord();
                                wrtri[rowindex].setWorkflowRequestTableFields(wrti);
                            }
                            rowindex++;
                        }
                    }
                    wdti[tbindex] = new WorkflowDetailTableInfo();
                    wdti[tbindex].setWorkflowRequestTableRecords(wrtri);
                    tbindex++;
                }

            }

            WorkflowBaseInfo wbi = new WorkflowBaseInfo();
            // A `workflowid` of zero or less leaves the workflow id unset on the base info.
            if (workflowid > 0) {
                wbi.setWorkflowId(workflowid + "");
            }

            WorkflowRequestInfo wri = new WorkflowRequestInfo();
            wri.setWorkflowMainTableInfo(wmi);// 工作流主表信息
            wri.setWorkflowBaseInfo(wbi);// 工作流类别信息
            // A signature remark is not required, no confirmation is forced, and `isnextflow` "1"
            // is set for every request.
            wri.setMustInputRemark(false);// 签字意见必传
            wri.setNeedAffirmance(false);// 强制确认
            wri.setIsnextflow("1");// 是否执行后续动作
            wri.setWorkflowDetailTableInfos(wdti);// 工作流明细表数据
            if (requestid > 0) {
                wri.setRequestId(requestid + "");
            }

            return wri;
        } else {
            return null;
        }

    }


    /**
     * Wraps `createWorkflow` with a fixed workflow id, level "1", record order 0 and no detail
     * tables. The loop returns on its first pass, so only the first map in the list is sent. An
     * empty list, or an exception, returns 1.
     */
    public static int CreateOAWorkflow(List MainTablelist,String requestname,int createid,StringJoiner fileNameSj){
        int ss=0;
        try {
            OAWorkFlowUtil service = new OAWorkFlowUtil();
            int workflowid =120021;
            String requestlevel = "1";
            int recordOrder = 0;

            // 主表数据，只处理第一组
            for(int i = 0;i<MainTablelist.size();i++){
                // The raw list is cast without a check, so each element must be a `Map<String,
                // String>` for the call to work.
                Map<String, String> mainTable = (Map<String, String>) MainTablelist.get(i);
                // 工作流明细表数据集合
                List<List<Map<String, String>>> detailData = new ArrayList<List<Map<String, String>>>();
                // 一个明细一行数据
                List<Map<String, String>> detailData1 = new ArrayList<Map<String, String>>();
                // 每行一个MAP
                Map<String, String> detail = new HashMap<String, String>();

                 // The static method is called through a new instance; the value it returns,
                 // including 0 on failure, is passed straight back to the caller.
                 ss = service.createWorkflow(workflowid, requestname, createid, requestlevel,
                        recordOrder, mainTable, detailData ,fileNameSj);

                System.out.println("返回值=====》"+ss);
                return ss;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Builds a sample workflow id, creator, title and main-table values, but sends no request.
     */
    public static void main(String[] args) {
        try {
            OAWorkFlowUtil service = new OAWorkFlowUtil();
            int workflowid = 4521;
            // 发起人
            int createid = 20670;
            // 请求标题
            String requestname = "wms测试";
            String requestlevel = "1";
            // 主表数据
            Map<String, String> mainTable = new HashMap<String, String>();
            mainTable.put("createNo", "Y4635");
            mainTable.put("dutyDeptCenter", "103000");
            mainTable.put("wmsdh", "0000000853");
            mainTable.put("fdApprovalNo", "Y4635");

            // 工作流明细表数据集合
            List<List<Map<String, String>>> detailData = new ArrayList<List<Map<String, String>>>();
            // 一个明细一行数据
            List<Map<String, String>> detailData1 = new ArrayList<Map<String, String>>();
            // 每行一个MAP
            Map<String, String> detail = new HashMap<String, String>();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
