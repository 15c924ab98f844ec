/*
 * Runs an ordered chain of rule functions over one DataVo to settle its approval flag. Each rule
 * reads quantities from the DataVo and throws CommonException when an input it needs is null. It
 * then writes approval and continueJudge back, sometimes also deductionValue or an error message,
 * and appends an explanation to approvalJudgeMsg. judegApproavl applies the rules in list order
 * and stops after the first rule that clears continueJudge, so the flags left by that rule, or by
 * the last rule, are the result.
 */
package com.selbelor.huayang.include.util;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.include.Enum.ConfigEnum;
import com.selbelor.huayang.include.service.IncludeParameterService;
import com.selbelor.huayang.include.vo.DataVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApproavalJudgeUtil {

    /**
     * This field is static so the static lambdas can reach it. It stays null until Spring creates
     * this component and calls the setter, so wholePackJudgeThree and wholePackJudgeFour cannot
     * run before then.
     */
    private static IncludeParameterService parameterService;


    @Autowired
    public void setParameterService(IncludeParameterService parameterService) {
        ApproavalJudgeUtil.parameterService = parameterService;
    }

    /**
     * Mutates and returns the same DataVo. The Strings the rules return are ignored, and only
     * continueJudge steers the loop. A null or empty list is rejected with CommonException.
     */
    public static DataVo judegApproavl(List<Function<DataVo,String>> functionList, DataVo dataVo){

        if(CollectionUtils.isEmpty(functionList)){
            throw new CommonException("条件链不能为空");
        }

        for (Function<DataVo, String> function : functionList) {
             function.apply(dataVo);
             // continueJudge is read after each rule. A rule that leaves it true hands over to the
             // next rule, and after the last rule the loop ends either way.
             if(!dataVo.getContinueJudge()){
                 break;
             }
        }
        return dataVo;
    }

    /**
     * Creates the message list on first use so rules can append without a null check; messages
     * keep chain order.
     */
    private static void addDetailMsg(DataVo dataVo,String msg){
        if(dataVo.getApprovalJudgeMsg()==null){
            dataVo.setApprovalJudgeMsg(new ArrayList<>());
            dataVo.getApprovalJudgeMsg().add(msg);
        }else{
            dataVo.getApprovalJudgeMsg().add(msg);
        }
    }


    /**
     * 发货数> 采购计划数+待消化超交数量
     */
    public static Function<DataVo,String> sendNumGreaterThenJudge = (params)->{
        // This rule needs all three inputs. Example with plan 100 and awaitUse 30: send 150
        // exceeds 130, so approval is set and the chain continues; send 120 does not, so the chain
        // stops without approval.
        BigDecimal paramsSendNum = params.getSendNum();
        BigDecimal paramsFinalPlanNum = params.getFinalPlanNum();
        BigDecimal paramsAwaitUse = params.getAwaitUse();
        if(paramsSendNum==null){
            throw new CommonException("[sendNumGreaterThen]发货数为空，无法判断超交");
        }

        if(paramsAwaitUse==null){
            throw new CommonException("[sendNumGreaterThen]待消耗数为空，无法判断超交");
        }

        if(paramsFinalPlanNum==null){
            throw new CommonException("[sendNumGreaterThen]购方计划数为空，无法判断超交");
        }


        if(paramsSendNum.compareTo(paramsFinalPlanNum.add(paramsAwaitUse))>0){

            params.setContinueJudge(true);
            params.setApproval(true);


            String msg = String.format("[满足]发货数(%s)>购方计划数(%s)+待消化超交数(%s)",
                    paramsSendNum,paramsFinalPlanNum,paramsAwaitUse);

            addDetailMsg(params,msg);


        }else {

            params.setContinueJudge(false);
            params.setApproval(false);
            // deductionValue is send minus plan. For send 120 and plan 100 it is 20, and for send
            // 80 it is -20.
            params.setDeductionValue(paramsSendNum.subtract(paramsFinalPlanNum));

            String msg = String.format("[不满足]发货数(%s)>购方计划数(%s)+待消化超交数(%s),正常建单，超过购方计划数的部分要消耗待消耗超交数",
                    paramsSendNum,paramsFinalPlanNum,paramsAwaitUse);

            addDetailMsg(params,msg);
        }



        return "";
    };

    /**
     * 购方计划数 + 待消化超交数量>0
     */
    public static Function<DataVo,String> planNumAndAwaitUseGreaterThenJudge = (params)->{

        // If plan plus awaitUse is not positive, for example plan 0 with awaitUse 0, the chain
        // stops with approval true. Otherwise approval is cleared and checking goes on.
        BigDecimal paramsFinalPlanNum = params.getFinalPlanNum();
        BigDecimal paramsAwaitUse = params.getAwaitUse();
        if(paramsAwaitUse==null){
            throw new CommonException("[planNumAndAwaitUseGreaterThenJudge]待消耗数为空，无法判断超交");
        }
        if(paramsFinalPlanNum==null){
            throw new CommonException("[planNumAndAwaitUseGreaterThenJudge]购方计划数为空，无法判断超交");
        }


        if(paramsFinalPlanNum.add(paramsAwaitUse).compareTo(BigDecimal.ZERO)>0){
            params.setContinueJudge(true);
            params.setApproval(false);


            String msg = String.format("[满足]购方计划数(%s)+待消化超交数(%s)>0",paramsFinalPlanNum,paramsAwaitUse);

            addDetailMsg(params,msg);
        }else {

            params.setContinueJudge(false);
            params.setApproval(true);

            String msg = String.format("[不满足]购方计划数(%s)+待消化超交数(%s)>0,按购方计划数计算超交",paramsFinalPlanNum,paramsAwaitUse);

            addDetailMsg(params,msg);
        }
        return "";
    };
    /**
     * 购方计划数 >0
     */
    public static Function<DataVo,String> planNumGreaterThenJudge = (params)->{

        // A plan of zero or below ends the chain with approval true; a positive plan clears
        // approval and moves on to the pack checks.
        BigDecimal paramsFinalPlanNum = params.getFinalPlanNum();

        if(paramsFinalPlanNum==null){
            throw new CommonException("[planNumGreaterThenJudge]购方计划数为空，无法判断超交");
        }
        if(paramsFinalPlanNum.compareTo(BigDecimal.ZERO)>0){
            params.setContinueJudge(true);
            params.setApproval(false);

            String msg = String.format("[满足]购方计划数(%s)>0",paramsFinalPlanNum);

            addDetailMsg(params,msg);
        }else {

            params.setContinueJudge(false);
            params.setApproval(true);

            String msg = String.format("[不满足]购方计划数(%s)>0,按购方计划数计算超交",paramsFinalPlanNum);

            addDetailMsg(params,msg);
        }

        return "";
    };



    /**
     * 是否存在整包
     */
    public static Function<DataVo,String> existWholePackJudge = (params)->{

        // A null Boolean from isExistWholePack is rejected. Without a whole pack the chain stops
        // with approval true, and wholePack appears only in the message.
        Boolean paramsExistWholePack = params.isExistWholePack();

        if(paramsExistWholePack==null){
            throw new CommonException("[existWholePack]是否存在整包数为空，无法判断超交");
        }


        if(paramsExistWholePack){
            params.setContinueJudge(true);
            params.setApproval(false);

            String msg = String.format("[满足]存在整包数(%s)",params.getWholePack());

            addDetailMsg(params,msg);
        }else {

            params.setContinueJudge(false);
            params.setApproval(true);

            String msg = String.format("[不满足]存在整包数(%s),按购方计划数计算超交",params.getWholePack());

            addDetailMsg(params,msg);
        }

        return "";
    };


    /**
     * 判断包装超交1 发货数-（购方计划数+待消化超交数）<= 判断包装超化2
     * 判断包装超化2 ：整包数-【（购方计划数+待消化超交数）对整包数取余】
     */

    public static Function<DataVo,String> wholePackJudgeOne = (params)->{

        // Compares the excess over plan plus awaitUse with the gap up to the next whole pack.
        // Example with plan 100, awaitUse 30 and wholePack 50: 130 remainder 50 is 30, so the gap
        // is 20. Send 145 gives an excess of 15, which fits, so approval is cleared and checking
        // goes on. Send 160 gives 30, which stops the chain with approval true.
        BigDecimal paramsSendNum = params.getSendNum();
        BigDecimal paramsFinalPlanNum = params.getFinalPlanNum();
        BigDecimal paramsAwaitUse = params.getAwaitUse();
        //整包数
        BigDecimal paramsWholePack = params.getWholePack();

        if(paramsSendNum==null){
            throw new CommonException("[wholePackJudgeOne]发货数为空，无法判断超交");
        }

        if(paramsAwaitUse==null){
            throw new CommonException("[wholePackJudgeOne]待消耗数为空，无法判断超交");
        }

        if(paramsFinalPlanNum==null){
            throw new CommonException("[wholePackJudgeOne]购方计划数为空，无法判断超交");
        }

        if(paramsWholePack==null){
            throw new CommonException("[wholePackJudgeOne]整包数为空，无法判断超交");
        }


        //判断包装超化2 ：整包数 - ((购方计划数+待消化超交数）对整包数取余）
        BigDecimal temp = paramsFinalPlanNum.add(paramsAwaitUse).remainder(paramsWholePack);


        // The remainder above throws ArithmeticException when wholePack is zero.
        Boolean flag1 = paramsSendNum.subtract(paramsFinalPlanNum.add(paramsAwaitUse)).compareTo(paramsWholePack.subtract(temp))<=0;


        if(flag1){
            params.setContinueJudge(true);
            params.setApproval(false);

            String msg = String.format("[满足]发货数(%s)-（购方计划数(%s)+待消化超交数(%s)）<= 整包数(%s)-【(购方计划数(%s)+待消化超交数(%s))对整包数(%s)取余】",
                    paramsSendNum,paramsFinalPlanNum,paramsAwaitUse,paramsWholePack,
                    paramsFinalPlanNum,paramsAwaitUse,paramsWholePack);
            addDetailMsg(params,msg);



        }else {

            params.setContinueJudge(false);
            params.setApproval(true);

            String msg = String.format("[不满足]发货数(%s)-（购方计划数(%s)+待消化超交数(%s)）<= 整包数(%s)-【(购方计划数(%s)+待消化超交数(%s))对整包数(%s)取余】,按购方计划数计算超交",
                    paramsSendNum,paramsFinalPlanNum,paramsAwaitUse,paramsWholePack,
                    paramsFinalPlanNum,paramsAwaitUse,paramsWholePack);
            addDetailMsg(params,msg);
        }

        return "";
    };


    /**
     * 判断包装超交3 发货数-整包购方计划数>参数C
     */
    public static Function<DataVo,String> wholePackJudgeThree = (params)->{

        // awaitUse, used for the deduction below, is not checked here; in defaultFunctionList,
        // earlier rules already reject a null one.
        BigDecimal paramsPurWholePackPlanNum = params.getPurWholePackPlanNum();
        BigDecimal paramsSendNum = params.getSendNum();

        if(paramsPurWholePackPlanNum==null){
            throw new CommonException("[wholePackJudgeThree]整包购方计划数为空，无法判断超交");
        }
        if(paramsSendNum==null){
            throw new CommonException("[wholePackJudgeThree]发货数为空，无法判断超交");
        }

        // Parameter C is requested from parameterService on every call and parsed with new
        // BigDecimal(String), so a non-numeric value throws NumberFormatException.
        BigDecimal paramsC = new BigDecimal(parameterService.getIncludeParameter(ConfigEnum.PARAMSC.getCode()));

        // Example with purWholePackPlanNum 150 and C 5: send 160 exceeds the plan by 10, so
        // approval stays set and rule four runs. Send 153 exceeds it by 3, so the chain stops
        // without approval and the whole awaitUse becomes the deduction.
        if(paramsSendNum.subtract(paramsPurWholePackPlanNum).compareTo(paramsC)>0){

            params.setContinueJudge(true);
            params.setApproval(true);
            String msg = String.format("[满足]发货数(%s)-整包购方计划数(%s)>参数C(%s)",
                            paramsSendNum,paramsPurWholePackPlanNum,paramsC);
            addDetailMsg(params,msg);
        }else {

            params.setContinueJudge(false);
            params.setApproval(false);

            //当前物料的待消化超交全额抵扣
            params.setDeductionValue(params.getAwaitUse());

            String msg = String.format("[不满足]发货数(%s)-整包购方计划数(%s)>参数C(%s),正常建单，待消耗超交被抵扣值=待消耗超交数",
                    paramsSendNum,paramsPurWholePackPlanNum,paramsC);
            addDetailMsg(params,msg);
        }

        return "";
    };


    /**
     * 判断包装超交4 发货数-整包购方计划数>整包数* 参数B 返回提示
     */
    public static Function<DataVo,String> wholePackJudgeFour = (params)->{
        //整包购方计划数
        BigDecimal paramsPurWholePackPlanNum = params.getPurWholePackPlanNum();
        //整包数
        BigDecimal paramsWholePack = params.getWholePack();

        BigDecimal paramsSendNum = params.getSendNum();

        if(paramsWholePack==null){
            throw new CommonException("[wholePackJudgeFour]整包购方计划数为空，无法判断超交");
        }
        if(paramsPurWholePackPlanNum==null){
            throw new CommonException("[wholePackJudgeFour]整包购方计划数为空，无法判断超交");
        }

        if(paramsSendNum==null){
            throw new CommonException("[wholePackJudgeFour]发货数为空，无法判断超交");
        }

        // Parameter B is parsed the same way as C and multiplies wholePack to form the allowed
        // margin.
        BigDecimal paramsB = new BigDecimal(parameterService.getIncludeParameter(ConfigEnum.PARAMSB.getCode()));

        // Example with purWholePackPlanNum 150, wholePack 50 and B 0.1: the margin is 5.0. Send
        // 160, an excess of 10, keeps approval and quotes 150 as the most allowed delivery. Send
        // 154 clears approval and deducts the whole awaitUse.
        if(paramsSendNum.subtract(paramsPurWholePackPlanNum).compareTo(paramsWholePack.multiply(paramsB))>0){


            params.setContinueJudge(true);
            params.setApproval(true);

            String value = String.format("最多允许交货数（%s）", paramsPurWholePackPlanNum);
            params.setHaveErrorMsg(value);

            String msg = String.format("[满足]发货数(%s)-整包购方计划数(%s)>整包数(%s)* 参数B(%s),按购方计划数计算超交",
                    paramsSendNum,paramsPurWholePackPlanNum,paramsWholePack,paramsB);
            addDetailMsg(params,msg);
        }else{
            params.setContinueJudge(false);
            params.setApproval(false);

            //当前物料的待消化超交全额抵扣
            params.setDeductionValue(params.getAwaitUse());
            String msg = String.format("[不满足]发货数(%s)-整包购方计划数(%s)>整包数(%s)* 参数B(%s)，待消耗超交被抵扣值=待消耗超交数",
                    paramsSendNum,paramsPurWholePackPlanNum,paramsWholePack,paramsB);
            addDetailMsg(params,msg);
        }

        return "";
    };


     /**
      * Order matters because judegApproavl stops at the first rule that ends the chain. This field
      * must stay below the lambda fields, since static initializers run top to bottom and an
      * earlier position would fill the list with nulls. Arrays.asList gives a fixed-size list.
      */
     public static List<Function<DataVo,String>> defaultFunctionList = Arrays.asList(
             sendNumGreaterThenJudge,
             planNumAndAwaitUseGreaterThenJudge,
             planNumGreaterThenJudge,
             existWholePackJudge,
             wholePackJudgeOne,
             wholePackJudgeThree,
             wholePackJudgeFour
     );
}
